/*
 * Binds recall candidates into item_recall rows: a name, an avatar, a checkbox mirroring the
 * item's checked flag, and a RecallTypeCell fed the whole item.
 */
package com.lorritra.global.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.RecallBean;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.RecallTypeCell;

import java.util.List;

public class RecallAdapter extends BaseQuickAdapter<RecallBean, BaseViewHolder> {

    public RecallAdapter(List<RecallBean> data) {
        super(R.layout.item_recall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecallBean item) {

        TextView nickName = helper.getView(R.id.tv_name);
        // A blank name falls back to the empty_text string, so a row never keeps a recycled name.
        if (StringUtils.isNotBlank(item.getName())) {
            nickName.setText(item.getName());
        } else {
            nickName.setText(mContext.getResources().getString(R.string.empty_text));
        }

        RoundedImageView userIcon = helper.getView(R.id.riv_avatar);
        GlideUtils.load(mContext, item.getHeadPath(), userIcon, R.drawable.icon_default_avatar);

        CheckBox checkBox = helper.getView(R.id.cb_add);
        // The checkbox is set from the item on every bind, so it follows the model rather than the
        // recycled view. The adapter adds no listener to it.
        checkBox.setChecked(item.isChecked());

        RecallTypeCell typeCell = helper.getView(R.id.id_type);
        typeCell.setRecall(item);
    }

}
