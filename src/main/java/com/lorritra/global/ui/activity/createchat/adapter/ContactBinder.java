/*
 * Binds one contact search-result row: the name line, an optional highlighted secondary line, the
 * avatar and the divider. convert first sets the divider from the row's position in the shared
 * data list. It then shows either the plain display name, when there is no search keyword, or the
 * two highlighted spans built by createMainInfo and createMinorInfo from the bean's LightText
 * fields. Both helpers return an empty span when their LightText is null, and convert uses that
 * empty text to hide the secondary line.
 */
package com.lorritra.global.ui.activity.createchat.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.common.BaseBinderItem;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.widget.SearchKey;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ContactBinder extends BaseBinder<ContentBean> {

    /**
     * The list is kept as mData and read by setDivider to find the last row, so it has to be the
     * same list the adapter displays.
     */
    public ContactBinder(List<BaseBinderItem> mData) {
        super(mData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_create_group_chat;
    }

    @Override
    public void convert(BaseViewHolder holder, ContentBean data) {
        setDivider(holder);

        TextView tvMainName = holder.getView(R.id.tv_main_name);
        TextView tvMinorInfo = holder.getView(R.id.tv_minor_info);

        // With no keyword the row is not a search hit, so only the user's display name is shown,
        // and the secondary line is cleared and hidden.
        if(TextUtils.isEmpty(data.getKeyWord())){//搜索关键字为空
            tvMainName.setVisibility(View.VISIBLE);
            tvMinorInfo.setVisibility(View.GONE);

            String name = UserHelper.getDisplayName(data.getTargetUserId());
            tvMainName.setText(name);
            tvMinorInfo.setText("");
        }else{
            tvMainName.setVisibility(View.VISIBLE);
            tvMinorInfo.setVisibility(View.VISIBLE);

            tvMainName.setText(createMainInfo(data));
            tvMinorInfo.setText(createMinorInfo(data));
            // Hide the secondary line when createMinorInfo produced no text, for example when
            // minorInfo is null.
            if(TextUtils.isEmpty(tvMinorInfo.getText().toString())){
                tvMinorInfo.setVisibility(View.GONE);
            }else{
                tvMinorInfo.setVisibility(View.VISIBLE);
            }
        }

        // Stays empty when there is no target user or no photo id; GlideUtils then receives an
        // empty URL, with the default avatar resource passed alongside.
        String photoFileId = "";
        if (data.getTargetUser() != null && data.getTargetUser().getPhotoFileId() != null){
            photoFileId = GetFileUrlUtil.getFileUrl(data.getTargetUser().getPhotoFileId());
        }
        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
        GlideUtils.load(mContext, photoFileId, rivAvatar, R.drawable.icon_default_avatar);

        CheckBox2 cbAdd = (CheckBox2) holder.getView(R.id.cb_add);
        cbAdd.setTag(data.isChecked());
        // initiate(20) runs only when this view has no checkbox base yet, so recycled rows skip
        // it. The box is then hidden, so the checked state is held only in its tag.
        if (cbAdd.getCheckBoxBase() == null) {
            cbAdd.initiate(20);
        }
        cbAdd.setVisibility(View.GONE);
    }

    /**
     * The last row gets a full-width divider (left margin 0), and every other row's divider starts
     * 60dp in, converted to pixels by dip2px. The divider's layout params must be
     * FrameLayout.LayoutParams or the cast fails. Both branches set the margin because views are
     * recycled and a row may move from last to middle.
     */
    private void setDivider(BaseViewHolder helper) {
        int position = helper.getAdapterPosition();
        View divider = helper.getView(R.id.item_divider);
        if (position == mData.size() - 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) divider.getLayoutParams();
            layoutParams.leftMargin = 0;
            divider.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) divider.getLayoutParams();
            layoutParams.leftMargin = AppUtils.dip2px(60f);
            divider.setLayoutParams(layoutParams);
        }
    }

    /**
     * 创建主要信息
     */
    private SpannableString createMainInfo(ContentBean data) {
        SpannableString span;
        LightText mainInfo = data.mainInfo;
        if (mainInfo == null) {
            return new SpannableString("");
        }

        // Only a workable LightText is highlighted, between its start and end offsets; otherwise
        // the text is shown plain.
        if (mainInfo.isLightWorkable()) {
            int color = mContext.getResources().getColor(R.color.c_29C449);
            span = SearchKey.lightText(color, mainInfo.getText(), mainInfo.getStart(), mainInfo.getEnd());
        } else {
            span = new SpannableString(mainInfo.getText());
        }

        return span;
    }

    /**
     * 创建次要信息
     */
    private SpannableString createMinorInfo(ContentBean data) {
        SpannableString span;
        LightText minorInfo = data.minorInfo;
        int minorInfoMatchType = data.minorInfoMatchType;
        if (minorInfo == null) {
            return new SpannableString("");
        }
        // Match types 2 and 22 get the nickname label, 3 the ID label and 4 the phone label. Any
        // other type gets no label but is still highlighted.
        if (minorInfo.isLightWorkable()) {
            String minorInfoHead = "";
            if (minorInfoMatchType == 2) {
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
            } else if (minorInfoMatchType == 3) {
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_id);
            } else if (minorInfoMatchType == 4) {
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_phone);
            } else if (minorInfoMatchType == 22) {
                minorInfoHead = ResUtil.getString(R.string.search_minor_info_head_nick_name);
            }

            // Offsets are shifted by the label length so the highlight still covers the matched
            // part. With a 4-character label and a match at 2..5 in the raw text, the span covers
            // 6..9.
            String targetText = minorInfoHead + minorInfo.getText();
            int start = minorInfoHead.length() + minorInfo.getStart();
            int end = minorInfoHead.length() + minorInfo.getEnd();

            int color = mContext.getResources().getColor(R.color.c_29C449);
            span = SearchKey.lightText(color, targetText, start, end);
        } else {
            // Text that is not highlighted is shown without any label.
            span = new SpannableString(minorInfo.getText());
        }

        return span;
    }
}
