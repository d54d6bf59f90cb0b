package com.lorritra.global.ui.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.CollectionSubPicListActivity;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.imagevideo.ViewerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的图片/视频按月份分组，每组一个方格列表，点击预览该月的图片视频
 */
public class CollectionPicsAdapter extends BaseQuickAdapter<CollectionSubPicListActivity.CollectionPicBean, BaseViewHolder> {

    private final BCConversation bcConversation;

    public CollectionPicsAdapter(List<CollectionSubPicListActivity.CollectionPicBean> data, BCConversation bcConversation) {
        super(R.layout.item_collection_pics, data);
        this.bcConversation = bcConversation;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionSubPicListActivity.CollectionPicBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        RecyclerView rvPics = helper.getView(R.id.rv_pics);
        rvPics.setLayoutManager(new GridLayoutManager(mContext, 4));
        PicAdapter picAdapter = new PicAdapter(item.getDatas());
        picAdapter.setOnItemClickListener((adapter, view, position) -> preview(item.getDatas(), position));
        rvPics.setAdapter(picAdapter);
    }

    private void preview(List<CollectionDetailBean> details, int position) {
        List<MyMessage> messages = new ArrayList<>();
        for (CollectionDetailBean detail : details) {
            messages.add(toMessage(detail));
        }
        ViewerHelper.INSTANCE.provideImageViewerBuilder((BaseActivity) mContext, messages.get(position), messages).show();
    }

    private MyMessage toMessage(CollectionDetailBean detail) {
        MyMessage message = new MyMessage();
        message.setCollectId(detail.getCollectionId());
        message.setId(detail.getId());
        message.setChannelId(StringUtils.isNotBlank(detail.getChannelId()) || bcConversation == null
                ? detail.getChannelId() : bcConversation.getChannelId());
        message.setCreatedAt(detail.getCreatedAt());
        message.setUser(detail.getUser());
        message.setMessage(detail.getMessage());
        message.setType(detail.getType());
        message.setFileHeight(detail.getFileHeight());
        message.setFileWidth(detail.getFileWidth());
        message.setUserId(detail.getUserId());
        message.setTempKey(detail.getTempKey());
        message.setLoadNet(true);
        return message;
    }

    private static class PicAdapter extends BaseQuickAdapter<CollectionDetailBean, BaseViewHolder> {

        PicAdapter(List<CollectionDetailBean> data) {
            super(R.layout.item_collection_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectionDetailBean item) {
            ImageView ivPic = helper.getView(R.id.iv_pic);
            GlideUtils.load(mContext, item.getMessage(), ivPic, R.drawable.icon_group_default);
            helper.setGone(R.id.iv_play_icon, item.getType() == ChatType.VIDEO_CHAT.getValue());
        }
    }
}
