package com.lorritra.global.ui.fragment.collection;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.CollectionDetailBean;

/**
 * 收藏的文档文件（表格、演示、文档、文本、PDF）：按类型显示图标
 */
public class ForwardWebFragment extends ForwardFileFragment {

    private static final int[] DOC_ICONS = {R.drawable.chat_file_excel, R.drawable.chat_file_ppt,
            R.drawable.chat_file_word, R.drawable.chat_file_txt, R.drawable.chat_file_pdf};

    public static ForwardWebFragment getForwardFileFragment(CollectionDetailBean collectionDetailBean) {
        ForwardWebFragment fragment = new ForwardWebFragment();
        fragment.setArguments(ForwardFileFragment.getForwardFileFragment(collectionDetailBean).getArguments());
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        if (fileMsgType >= 1 && fileMsgType <= DOC_ICONS.length) {
            previewID = DOC_ICONS[fileMsgType - 1];
        }
    }
}
