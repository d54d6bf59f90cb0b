package com.lorritra.global.ui.adapter;

import android.app.Dialog;

import com.lorritra.global.model.bean.CountryBean;

/**
 * 国家/地区选择回调
 */
public interface OnPickListener {
    void onPick(int position, CountryBean country, Dialog dialog);

    void onCancel();
}
