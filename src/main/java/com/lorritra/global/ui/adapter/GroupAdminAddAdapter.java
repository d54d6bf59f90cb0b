package com.lorritra.global.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.GroupAdminCandidates;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;

import java.util.List;

/**
 * 添加群管理员：已是管理员的勾选且不可改，候选成员可勾选，达到上限后候选项半透明
 */
public class GroupAdminAddAdapter extends BaseQuickAdapter<GroupAdminCandidates, BaseViewHolder> {

    private EventListener eventListener;

    public GroupAdminAddAdapter(List<GroupAdminCandidates> data) {
        super(R.layout.item_group_admin_add, data);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupAdminCandidates item) {
        ParticipantChannel participant = item.getExtraData();
        ItemViewHelper.loadUserAvatar(mContext, helper.getView(R.id.riv_avatar), participant.getItemAvatar());

        GroupParticipantSearchResult searchResult = item.getSearchResult();
        if (searchResult != null) {
            helper.setText(R.id.tv_main_name, LightWordUtils.createLightWord(mContext, searchResult.getMainInfo()));
            SpannableString minorInfo = LightWordUtils.createLightWord(mContext, searchResult.getMinorInfo());
            helper.setText(R.id.tv_minor_info, minorInfo);
            helper.setGone(R.id.tv_minor_info, !TextUtils.isEmpty(minorInfo));
        } else {
            helper.setText(R.id.tv_main_name, GroupHelper.getMemberDisplayName(participant.getChannelId(), participant.getUserId()));
            helper.setGone(R.id.tv_minor_info, false);
        }

        CheckBox2 cbAdd = helper.getView(R.id.cb_add);
        if (cbAdd.getCheckBoxBase() == null) {
            cbAdd.initiate(20);
        }
        cbAdd.setChecked(item.isAdmin() ? item.isAdminChecked() : item.isCandidatesChecked(), false);
        cbAdd.setAlpha(item.isAdmin() ? 0.5f : 1f);
        helper.itemView.setAlpha(item.isCandidatesLucency() ? 0.5f : 1f);

        helper.getView(R.id.root).setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickItem(v, item);
            }
        });
        helper.getView(R.id.iv_info).setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickInfoIcon(v, item);
            }
        });
    }

    public interface EventListener {
        void onClickItem(View view, GroupAdminCandidates item);

        void onClickInfoIcon(View view, GroupAdminCandidates item);
    }
}
