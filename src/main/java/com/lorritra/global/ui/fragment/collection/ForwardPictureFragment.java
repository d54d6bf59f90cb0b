package com.lorritra.global.ui.fragment.collection;

import com.lorritra.global.R;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

/**
 * 收藏的图片文件：显示图片本身
 */
public class ForwardPictureFragment extends ForwardFileFragment {

    @Override
    public void initView() {
        super.initView();
        GlideUtils.load(mContext, url.startsWith("/") ? url : GetFileUrlUtil.getFileUrl(url), ivFileIcon, R.drawable.chat_file_pic);
    }
}
