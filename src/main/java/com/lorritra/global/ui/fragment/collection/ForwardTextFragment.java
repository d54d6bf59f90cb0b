package com.lorritra.global.ui.fragment.collection;

import android.widget.TextView;

import com.lorritra.global.R;

/**
 * 收藏的文字全文
 */
public class ForwardTextFragment extends ForwardPreviewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_text;
    }

    @Override
    public void initView() {
        ((TextView) requireView().findViewById(R.id.tv_content)).setText(requireArguments().getString("TEXT_CONTEXT"));
    }
}
