/*
 * Builds a row for a location message whose place name or address contains the keyword. initMatch
 * takes the sender name, channel, local id and creation time from the message. createMinorInfo
 * parses the message text as JSON into an MLocation and highlights the first field that matches.
 * The avatar comes from the local user table in LocalRepository.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;
import com.lorritra.imui.commons.models.IUser;
import com.lorritra.imui.commons.models.MLocation;
import com.google.gson.reflect.TypeToken;

/**
 * 位置消息查询结果展示bean
 * 
 */
public class LocationSearchResult extends BaseSearchResult {

    // 搜索的关键字
    private String keyword;
    // 头像
    private String avatarUrl;
    // 发送人名称
    private LightText mainInfo;
    // 地名或地址名
    private LightText minorInfo;
    // message所在会话id
    private String chatChanelId;
    private String localMessageId;
    // 消息发送时间
    private long sendAtLong;

    /**
     * Fields are set before the match result is checked, so they hold this message's data even
     * when false is returned. False means neither the name nor the address matched, or the JSON
     * parse gave no location.
     */
    public boolean initMatch(String keyword, MyMessage message) {
        this.keyword = keyword;
        this.avatarUrl = getAvatarUrl(message);
        this.mainInfo = new LightText(message.getFromUser().getDisplayName(message.getChannelId()), 0, 0);
        this.minorInfo = createMinorInfo(keyword, message);
        this.chatChanelId = message.getChannelId();
        this.localMessageId = message.getLocalId();
        this.sendAtLong = message.getCreatedAt().getTime();
        if (minorInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the stored photo file id, or an empty string when the message has no sender or no
     * local user record exists for that id.
     */
    private String getAvatarUrl(MyMessage message) {
        IUser user = message.getFromUser();
        if (user != null) {
            MUserInfoDB dbUser = LocalRepository.getInstance().getMUserInfoDB(user.getId());
            if (dbUser != null) {
                return dbUser.getPhotoFileId();
            }
        }
        return "";
    }

    /**
     * The message text must be the JSON form of an MLocation, parsed through a Gson TypeToken. The
     * name is tried before the address, so a keyword present in both highlights the name. A null
     * parse result returns null here, which initMatch treats as no match.
     */
    private LightText createMinorInfo(String keyword, MyMessage messageModel) {
        String json = messageModel.getText();
        MLocation location = (MLocation) JSONUtil.toBean(json, new TypeToken<MLocation>() {
        }.getType());
        if (location == null) {
            return null;
        }
        LightText lightText1 = KeyWordMatchUtils.matchText(keyword, location.getName());
        if (lightText1 != null) {
            return lightText1;
        }
        LightText lightText2 = KeyWordMatchUtils.matchText(keyword, location.getAddress());
        if (lightText2 != null) {
            return lightText2;
        }
        return null;
    }

    public String getKeyword() {
        return keyword;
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

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }
}
