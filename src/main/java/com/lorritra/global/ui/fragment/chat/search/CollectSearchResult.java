/*
 * Wraps one chat message as a search result for a keyword. initMatch must run first: it stores the
 * keyword, the message and the sender id, picks the text to search based on the message type, and
 * caches the channel id, local id and send time. Its return value says whether the keyword
 * matched. The getters then build display data from that stored state: sender name, avatar,
 * highlighted text, date and mentioned users.
 */
package com.lorritra.global.ui.fragment.chat.search;

import android.text.SpannableString;

import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;
import com.lorritra.global.ui.adapter.search.LightWordUtils;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.lorritra.imui.commons.models.MLocation;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CollectSearchResult extends  BaseSearchResult {
    private String keyword;
    private LightText matchText;
    private String userId;
    private MyMessage message;

    private String chatChanelId;
    private String msgLocalId;
    private long sendAtLong;

    /**
     * The fields are filled even when nothing matches, so the caller must check the returned flag
     * rather than assume a null-free result.
     */
    public boolean initMatch(@NotNull String keyword, @NotNull MyMessage message) {
        //记录关键字
        this.keyword = keyword;
        //记录原始对象
        this.message = message;
        //记录发送人
        userId = this.message.getFromUser() != null ?
                this.message.getFromUser().getId() : null;
        //寻找关键字
        if (message.getType() == ChatType.FILE_CHAT.value) {
            // File messages are searched by file name only, never by their text.
            matchText = KeyWordMatchUtils.matchText(keyword, message.getFileName());
        } else if (message.getType() == ChatType.LOCAL_CHAT.value) {
            // Location messages keep their data as JSON in the text field, so they need their own
            // matching.
            matchText = getLocation(keyword, message);
        } else {
            matchText = KeyWordMatchUtils.matchText(keyword, message.getText());
        }
        this.chatChanelId = message.getChannelId();
        this.msgLocalId = message.getMsgLocalId();
        this.sendAtLong = message.getCreatedAtLong();
        return (matchText != null);
    }

    private LightText getLocation(@NotNull String keyword, @NotNull MyMessage message) {
        // If the text does not parse into a location, the message counts as not matched.
        MLocation mLocation = (MLocation) JSONUtil.toBean(message.getText(), new TypeToken<MLocation>(){}.getType());
        if (mLocation == null) {
            return null;
        } else {
            // The name is tried first, and the address only when the name fails. A keyword that
            // appears in both is therefore highlighted in the name.
            LightText lightText = KeyWordMatchUtils.matchText(keyword, mLocation.getName());
            if (lightText != null) {
                return lightText;
            }
            lightText = KeyWordMatchUtils.matchText(keyword, mLocation.getAddress());
            return lightText;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public LightText getMatchText() {
        return matchText;
    }

    public String getChanelId() {
        return chatChanelId;
    }

    public String getMsgLocalId() {
        return msgLocalId;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public MyMessage getMessage() {
        return message;
    }

    public String getSendDate() {
        long date = this.message.getCreatedAtLong();
        // A creation time of 0 shows as a single space instead of a formatted time.
        return date == 0
                ? " "
                : TimeSwitchUtils.formatConversationTime(date);
    }

    public String getSenderName() {
        // userId is null when the message had no sender, and it is passed on unchanged.
        return UserHelper.getDisplayName(userId);
    }
    public String getPhotoUrl() {
        return UserHelper.getAvatar(userId);
    }
    public SpannableString getLightWord() {
        // Highlights the matchText stored by initMatch, so it is only meaningful after a
        // successful match.
        return LightWordUtils.createLightWord(AppUtils.getApplication(), matchText);
    }

    public List<AitGroupUser> getAitUsers() {
        // Without mention info this returns null. Otherwise each member returned by getAitMembers
        // gets its user name overwritten in place with the current display name.
        if (message.getAitInfo() == null) return null;
        List<AitGroupUser> aitMembers = message.getAitInfo().getAitMembers();
        for (AitGroupUser aitMember : aitMembers) {
            aitMember.setUserName(UserHelper.getDisplayName(aitMember.getUserId()));
        }
        return aitMembers;
    }
}
