package com.lorritra.global.ui.adapter.search.bean.content;

import android.text.TextUtils;

import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;

/**
 * 群成员查询结果展示bean
 */
public class GroupParticipantSearchResult extends BaseSearchResult {
    public static final int UN_MATCH = -1;
    public static final int NICK_NAME = 2;
    public static final int NICK_NAME_PY = 22;
    public static final int BCID = 3;
    public static final int PHONE_NUMBER = 4;
    // 副标题匹配类型
    private int minorInfoMatchType = UN_MATCH;
    private ParticipantChannel participantChannel;
    // 群会话id
    private String chatChanelId;
    // 成员id
    private String targetUserId;
    private String avatarUrl = "";
    // 成员展示名（备注 > 群昵称 > 昵称） 匹配时高亮
    private LightText mainInfo = new LightText("", 0, 0);
    // 展示名以外匹配上的字段
    private LightText minorInfo;

    public boolean initMatch(String keyword, ParticipantChannel participant) {
        MUserInfo user = participant.getUser();
        this.participantChannel = participant;
        this.chatChanelId = participant.getChannelId();
        this.targetUserId = participant.getUserId();
        this.avatarUrl = user == null ? "" : user.getPhotoFileId();

        String remarkName = user != null && user.hasRemark() ? user.getDisplayName() : "";
        String groupNickName = participant.getReviseFlag() == 1 ? participant.getUserName() : "";
        String nickName = user == null ? participant.getUserName() : user.getMyDisplayName();
        String displayName = !TextUtils.isEmpty(remarkName) ? remarkName
                : !TextUtils.isEmpty(groupNickName) ? groupNickName : nickName;
        if (displayName == null) {
            displayName = "";
        }

        LightText displayMatch = KeyWordMatchUtils.matchText(keyword, displayName);
        if (displayMatch == null) {
            displayMatch = KeyWordMatchUtils.matchTextPy(keyword, displayName);
        }
        if (displayMatch != null) {
            this.mainInfo = displayMatch;
            return true;
        }
        this.mainInfo = new LightText(displayName, 0, 0);

        for (String name : new String[]{groupNickName, nickName}) {
            if (TextUtils.isEmpty(name) || name.equals(displayName)) {
                continue;
            }
            LightText nameMatch = KeyWordMatchUtils.matchText(keyword, name);
            if (nameMatch != null) {
                return setMinorInfo(nameMatch, NICK_NAME);
            }
            LightText nameMatchPy = KeyWordMatchUtils.matchTextPy(keyword, name);
            if (nameMatchPy != null) {
                return setMinorInfo(nameMatchPy, NICK_NAME_PY);
            }
        }
        if (user == null) {
            return false;
        }
        LightText bcidMatch = KeyWordMatchUtils.matchText(keyword, user.getUsername());
        if (bcidMatch != null) {
            return setMinorInfo(bcidMatch, BCID);
        }
        LightText phoneMatch = KeyWordMatchUtils.matchText(keyword, user.isShowPhone() ? user.getPhone() : "");
        if (phoneMatch != null) {
            return setMinorInfo(phoneMatch, PHONE_NUMBER);
        }
        return false;
    }

    private boolean setMinorInfo(LightText minorInfo, int matchType) {
        this.minorInfo = minorInfo;
        this.minorInfoMatchType = matchType;
        return true;
    }

    public ParticipantChannel getParticipantChannel() {
        return participantChannel;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }
}
