package com.lorritra.global.ui.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.global.R;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;
import com.lorritra.global.ui.ViewHolder.CollectionDetailViewHolder;

import java.io.File;
import java.util.List;

/**
 * 收藏详情（聊天记录）的消息列表：1 文本 2 图片 3 语音 4 视频 5 位置 6 文件
 */
public class CollectionDetailAdapter extends BaseMultiItemQuickAdapter<CollectionDetailBean, CollectionDetailViewHolder> {
    // 语音是否可点击播放
    private boolean allowVoice;

    public CollectionDetailAdapter(List<CollectionDetailBean> data) {
        super(data);
        for (int type = 1; type <= 6; type++) {
            addItemType(type, R.layout.item_collection_detail);
        }
        CollectViewHolderController.getInstance().setMsgListAdapter(this);
    }

    public void setAllowVoice(boolean allowVoice) {
        this.allowVoice = allowVoice;
    }

    // 按消息类型(ChatType)取布局类型
    @Override
    public int getItemViewType(int position) {
        switch (mData.get(position).getType()) {
            case 4:
                return 2;
            case 7:
                return 3;
            case 6:
                return 4;
            case 5:
                return 5;
            case 9:
                return 6;
            default:
                return 1;
        }
    }

    @Override
    protected void convert(CollectionDetailViewHolder helper, CollectionDetailBean item) {
        int type = helper.getItemViewType();
        helper.setGone(R.id.ll_reply_container, false);
        helper.setGone(R.id.tv_forward, false);
        helper.setGone(R.id.tv_add_text, false);
        helper.setGone(R.id.iv_play_icon, false);
        helper.setGone(R.id.tv_text, type == 1);
        helper.setGone(R.id.fl_pic, type == 2 || type == 4);
        helper.setGone(R.id.ll_voice_box, type == 3);
        helper.setGone(R.id.ll_location, type == 5);
        helper.setGone(R.id.ll_file_box, type == 6);
        helper.onBindPosition(helper.getAdapterPosition(), item);

        View voiceBox = helper.getView(R.id.ll_voice_box);
        voiceBox.setOnClickListener(type == 3 && allowVoice ? v -> playVoice(item) : null);
    }

    private void playVoice(CollectionDetailBean item) {
        String sound = item.getMessage();
        if (sound == null) {
            return;
        }
        String path = sound.startsWith("http") ? CollectionManager.getCollectSoundPath(item.getCollectionId(), sound) : sound;
        if (!new File(path).exists()) {
            return;
        }
        CollectViewHolderController controller = CollectViewHolderController.getInstance();
        boolean playing = Boolean.TRUE.equals(controller.getVoiceList().get(item.getCollectionLocalId()));
        if (controller.getMediaPlayer() == null) {
            controller.setMediaPlayer(new MediaPlayer());
        }
        controller.stopVoice();
        if (!playing) {
            controller.addVoiceView(item.getCollectionLocalId(), true);
            controller.playVoice(path);
        }
    }
}
