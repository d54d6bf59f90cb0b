package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.model.bean.RecallBean;

/**
 * 召回列表里显示联系人的召回方式：有手机号时显示号码(通过短信召回)
 */
public class RecallTypeCell extends AppCompatTextView {

    public RecallTypeCell(Context context) {
        this(context, null);
    }

    public RecallTypeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecall(RecallBean recall) {
        String phone = recall.getPhoneNumber();
        setVisibility(StringUtils.isNotBlank(phone) ? VISIBLE : GONE);
        setText(phone);
    }
}
