/*
 * Fills one settings row from a SettingItem. Two icons and three texts are each shown when their
 * field is non-null and hidden when it is null.
 */
package com.lorritra.global.ui.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.model.bean.common.SettingItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SettingBinder extends BaseBinder<SettingItem> {

    @Override
    public void convert(BaseViewHolder helper, SettingItem data) {
        // Every branch sets visibility both ways because holders are reused; without the else, an
        // icon or text from an earlier item would stay visible.
        ImageView imageView = helper.getView(R.id.setting_left_icon_iv);
        if (data.leftIcon != null) {
            imageView.setImageDrawable(data.leftIcon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView = helper.getView(R.id.setting_right_icon_iv);
        if (data.rightIcon != null) {
            imageView.setImageDrawable(data.rightIcon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.setting_left_content_tv);
        if (data.leftContent != null) {
            textView.setText(data.leftContent);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView = helper.getView(R.id.setting_center_content_tv);
        if (data.centerContent != null) {
            textView.setText(data.centerContent);
            textView.setVisibility(View.VISIBLE);
        } else {
            // Unlike the other views, an absent centre text becomes INVISIBLE rather than GONE, so
            // it still keeps its space in the layout.
            textView.setVisibility(View.INVISIBLE);
        }

        textView = helper.getView(R.id.setting_right_content_tv);
        if (data.rightContent != null) {
            textView.setText(data.rightContent);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all five view ids read in convert.
        return R.layout.item_setting_head;
    }

}
