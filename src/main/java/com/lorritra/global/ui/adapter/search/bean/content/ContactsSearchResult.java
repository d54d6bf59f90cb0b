/*
 * Turns a contact's names, bcid and phone into a search row and decides what to show as the title
 * and the detail line. A caller fills a ContactsInfo and passes it to initMatch with the keyword.
 * initMatch copies the identity fields, then tests the text fields in a fixed priority and keeps
 * only the first hit. minorInfoMatchType tells the adapter which field the detail line came from.
 * The same ContactsInfo type also feeds PrivateChatsSearchResult.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import android.text.TextUtils;

import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;

/**
 * 联系人查询结果展示bean
 * 
 */
public class ContactsSearchResult extends BaseSearchResult {

    public static final int UN_MATCH = -1;
    public static final int REMARK_NAME = 1;
    public static final int REMARK_NAME_PY = 11;
    public static final int NICK_NAME = 2;
    public static final int NICK_NAME_PY = 22;
    public static final int BCID = 3;
    public static final int PHONE_NUMBER = 4;
    // 当搜索关键字在所有字段中都未匹配上时  匹配的详细信息子字段匹配类型
    private int minorInfoMatchType = UN_MATCH;
    // 搜索的关键字
    private String keyword = "";
    // 搜索的关键字在所有字段中都未匹配上 所以为-1
    private int matchType = UN_MATCH;
    // 头像
    private String avatarUrl = "";
    // 联系人名字 主展示信息 匹配关键字对备注/昵称赋高亮属性
    private LightText mainInfo = new LightText("", 0, 0);
    // 匹配的详细信息 匹配的字以外的内容为空
    private LightText minorInfo = new LightText("", 0, 0);
    // 对方id
    private String targetUserId;
    // 会话id
    public String conversationId;
    // 最近联系时间：与最后一条消息一致
    private long sendAtLong;

    private boolean isContacts = false;

    /**
     * Priority is remark name, remark name via matchTextPy, nickname, nickname via matchTextPy,
     * bcid, then phone. A null from the matcher counts as no hit and moves on to the next field.
     * Identity fields are copied before any matching, so they are set even when false is returned;
     * mainInfo and minorInfo then keep their earlier values. Example: if the keyword hits both the
     * remark name and the phone, only the highlighted remark name is kept and minorInfo becomes
     * null.
     */
    public boolean initMatch(String keyword, ContactsInfo info) {
        this.keyword = keyword;
        this.avatarUrl = info.avatarUrl;
        this.targetUserId = info.targetUserId;
        this.conversationId = info.conversationId;
        this.sendAtLong = info.sendAtLong;
        this.isContacts = info.isContacts;

        LightText remarkNameMatch = KeyWordMatchUtils.matchText(keyword, info.remarkName);
        if (remarkNameMatch != null) {
            this.mainInfo = remarkNameMatch;
            this.minorInfo = null;
            return true;
        }
        LightText remarkNamePyMatch = KeyWordMatchUtils.matchTextPy(keyword, info.remarkName);
        if (remarkNamePyMatch != null) {
            this.mainInfo = remarkNamePyMatch;
            this.minorInfo = null;
            return true;
        }
        LightText nicknameMatch = KeyWordMatchUtils.matchText(keyword, info.nickname);
        // When a remark name exists, the title stays the plain remark name, the highlighted
        // nickname moves to the detail line, and the type is NICK_NAME. With no remark name, the
        // nickname itself becomes the highlighted title, minorInfo is null and minorInfoMatchType
        // is left as it was.
        if (nicknameMatch != null) {
            // 有备注优先展示备注名
            if (!TextUtils.isEmpty(info.remarkName)) {
                this.mainInfo = new LightText(info.remarkName, 0, 0);
                this.minorInfo = nicknameMatch;
                this.minorInfoMatchType = NICK_NAME;
            } else {
                this.mainInfo = nicknameMatch;
                this.minorInfo = null;
            }
            return true;
        }
        // Same placement rules as the plain nickname hit, but the recorded type is NICK_NAME_PY so
        // the adapter can tell the two apart.
        LightText nicknamePyMatch = KeyWordMatchUtils.matchTextPy(keyword, info.nickname);
        if (nicknamePyMatch != null) {
            // 有备注优先展示备注名
            if (!TextUtils.isEmpty(info.remarkName)) {
                this.mainInfo = new LightText(info.remarkName, 0, 0);
                this.minorInfo = nicknamePyMatch;
                this.minorInfoMatchType = NICK_NAME_PY;
            } else {
                this.mainInfo = nicknamePyMatch;
                this.minorInfo = null;
            }
            return true;
        }
        LightText bcidMatch = KeyWordMatchUtils.matchText(keyword, info.bcid);
        if (bcidMatch != null) {
            // The title falls back to the nickname only when the remark name is empty. It is shown
            // without highlight, and the highlighted bcid goes to the detail line.
            String name = TextUtils.isEmpty(info.remarkName) ? info.nickname : info.remarkName;
            this.mainInfo = new LightText(name, 0, 0);
            this.minorInfo = bcidMatch;
            this.minorInfoMatchType = BCID;
            return true;
        }
        LightText phoneNumberMatch = KeyWordMatchUtils.matchText(keyword, info.phone);
        if (phoneNumberMatch != null) {
            // Last stage, using the same title rule as the bcid case. If the phone does not match
            // either, false is returned below.
            String name = TextUtils.isEmpty(info.remarkName) ? info.nickname : info.remarkName;
            this.mainInfo = new LightText(name, 0, 0);
            this.minorInfo = phoneNumberMatch;
            this.minorInfoMatchType = PHONE_NUMBER;
            return true;
        }

        return false;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getMatchType() {
        return matchType;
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

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }

    public boolean isContacts() {
        return isContacts;
    }

    /**
     * Plain input holder that the caller fills before calling initMatch. No field is checked here;
     * handling of null or empty values is left to KeyWordMatchUtils and TextUtils.
     */
    public static class ContactsInfo {

        // 头像
        public String avatarUrl;
        // 对方id
        public String targetUserId;
        // 会话id
        public String conversationId;
        // 最近联系时间：与最后一条消息一致
        public long sendAtLong;
        // 备注名
        public String remarkName;
        // 昵称
        public String nickname;
        // bcId
        public String bcid;
        // 电话号码
        public String phone;
        // 是否为通讯录好友 小助手、私聊会话等都为false
        public boolean isContacts;
    }
}
