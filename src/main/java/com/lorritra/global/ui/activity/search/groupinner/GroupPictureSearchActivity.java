package com.lorritra.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.MediaPreviewActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

/**
 * 会话里的图片和视频（新的在前），点开大图浏览
 */
public class GroupPictureSearchActivity extends BaseMvpActivity<BasePresenter> {

    private static final int SPAN = 4;

    private String mChannelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_picture_search;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initView() {
        List<MyMessageDB> media = LocalRepository.getInstance().searchGroupImageAndVideo(mChannelId);
        findViewById(R.id.tv_empty).setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN));
        BaseQuickAdapter<MyMessageDB, BaseViewHolder> adapter = new BaseQuickAdapter<MyMessageDB, BaseViewHolder>(R.layout.item_selected_media, media) {
            @Override
            protected void convert(BaseViewHolder holder, MyMessageDB item) {
                boolean video = item.getType() == ChatType.VIDEO_CHAT.getValue();
                String path = video && StringUtils.isNotBlank(item.getThumbnail()) ? item.getThumbnail() : item.getMessage();
                GlideUtils.load(getContext(), path.startsWith("/") ? path : GetFileUrlUtil.getFileUrl(path), holder.getView(R.id.iv_media), R.drawable.chat_file_pic);
                holder.setVisible(R.id.iv_video, video);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, MediaPreviewActivity.class);
            intent.putExtra("ChannelId", mChannelId);
            intent.putExtra("message_localId", media.get(position).getLocalId());
            startActivityWithAnim(intent);
        });
        recyclerView.setAdapter(adapter);
    }
}
