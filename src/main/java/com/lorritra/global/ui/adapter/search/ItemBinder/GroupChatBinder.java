/*
 * Binds a GroupChatSearchResult to the same row layout ContactsBinder uses: an optional check box,
 * a group avatar, a highlighted name and an optional labelled second line. convert calls
 * setCheckState, then hands the avatar list and channel id to GroupInfoUtil.loadAvatar. It then
 * builds the second line in createMinorInfo, which may add a label in front and shift the
 * highlight. Taps pass to the optional EventListener through onClick.
 */
package com.lorritra.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ResUtil;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GroupChatBinder extends BaseItemBinder<GroupChatSearchResult, BaseViewHolder> {

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_content, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupChatSearchResult data) {
        Context context = holder.itemView.getContext().getApplicationContext();
        setCheckState(holder,data);
        ImageView ivPortrait = holder.getView(R.id.rv_head);
        List<String> avatarUrlList = data.getAvatarUrlList();
        // How the image is chosen, including for a null or empty URL list, is left entirely to
        // GroupInfoUtil, which also receives the channel id.
        GroupInfoUtil.loadAvatar(context, data.getChatChanelId(), avatarUrlList, ivPortrait);

        holder.setText(R.id.tv_main_name, LightWordUtils.createLightWord(context, data.getMainInfo()));

        SpannableString minorInfo = createMinorInfo(context, data);
        holder.setText(R.id.tv_minor_info, minorInfo);
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
    }

    /**
     * Same logic as in ContactsBinder: both branches set visibility, so a recycled row does not
     * keep an earlier item's check box. The checked state is written only when the box is shown.
     */
    private void setCheckState(BaseViewHolder holder, BaseSearchResult data) {
        CheckBox cbAdd = holder.getView(R.id.cb_add);
        if(data.isHasCheckBox){
            cbAdd.setVisibility(View.VISIBLE);
            cbAdd.setChecked(data.isCheckBox);
        }else{
            cbAdd.setVisibility(View.GONE);
        }
    }

    private SpannableString createMinorInfo(Context context, GroupChatSearchResult data) {
        SpannableString minorInfoTemp;
        int matchType = data.getMinorInfoMatchType();
        // Match types other than 1 and 2 leave this empty, and the minor info is then highlighted
        // exactly as it came.
        String minorInfoPrefix = "";
        switch (matchType){
            case 1:
                // Each label ends in a full-width colon "：", which counts as one character in the
                // prefix length used below.
                minorInfoPrefix = ResUtil.getString(R.string.group_id) + "：";
                break;
            case 2:
                minorInfoPrefix = ResUtil.getString(R.string.group_member) + "：";
                break;
        }
        if(TextUtils.isEmpty(minorInfoPrefix)) {
            minorInfoTemp = LightWordUtils.createLightWord(context, data.getMinorInfo());
        }else {
            LightText minorInfo = data.getMinorInfo();
            // Both highlight bounds shift by the prefix length. For example, if group_member
            // resolves to a 2-character string, the prefix is 3 characters, so a match at 0..4 in
            // the member text becomes 3..7.
            String minorInfoTempStr = minorInfoPrefix + minorInfo.getText();
            int start = minorInfoPrefix.length() + minorInfo.getStart();
            int end = minorInfoPrefix.length() + minorInfo.getEnd();
            minorInfoTemp = LightWordUtils.createLightWord(context, new LightText(minorInfoTempStr, start, end));
        }
        return minorInfoTemp;
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, GroupChatSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (null != eventListener) {
            eventListener.onClickItem(data);
        }
    }

    public interface EventListener {
        void onClickItem(GroupChatSearchResult data);
    }


}
