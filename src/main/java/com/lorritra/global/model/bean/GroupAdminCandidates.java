package com.lorritra.global.model.bean;

import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;

/**
 * 添加群管理员的候选项
 */
public class GroupAdminCandidates {
    private ParticipantChannel extraData;
    private GroupParticipantSearchResult searchResult;
    private boolean admin;
    private boolean adminChecked;
    private boolean candidates;
    private boolean candidatesChecked;
    // 候选项半透明(已达上限)
    private boolean candidatesLucency;

    public ParticipantChannel getExtraData() {
        return extraData;
    }

    public void setExtraData(ParticipantChannel extraData) {
        this.extraData = extraData;
    }

    public GroupParticipantSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(GroupParticipantSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isAdminChecked() {
        return adminChecked;
    }

    public void setAdminChecked(boolean adminChecked) {
        this.adminChecked = adminChecked;
    }

    public boolean isCandidates() {
        return candidates;
    }

    public void setCandidates(boolean candidates) {
        this.candidates = candidates;
    }

    public boolean isCandidatesChecked() {
        return candidatesChecked;
    }

    public void setCandidatesChecked(boolean candidatesChecked) {
        this.candidatesChecked = candidatesChecked;
    }

    public boolean isCandidatesLucency() {
        return candidatesLucency;
    }

    public void setCandidatesLucency(boolean candidatesLucency) {
        this.candidatesLucency = candidatesLucency;
    }
}
