package com.lorritra.global.ui.fragment.collection;

import com.lorritra.global.R;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

/**
 * 收藏的图片大图
 */
public class ForwardImageFragment extends ForwardPreviewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_image;
    }

    @Override
    public void initView() {
        String url = requireArguments().getString("IMAGE_URL");
        GlideUtils.load(mContext, url.startsWith("/") ? url : GetFileUrlUtil.getFileUrl(url), requireView().findViewById(R.id.image_view), R.drawable.chat_file_pic);
    }
}
