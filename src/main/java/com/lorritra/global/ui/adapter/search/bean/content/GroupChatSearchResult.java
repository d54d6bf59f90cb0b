/*
 * Builds a group-chat search row from either a BCConversation or a ChannelBean, with parallel
 * overloads of initData, createMainInfo and createAvatarUrlList for each source. initData first
 * builds the title through createMainInfo, which highlights the keyword in the remark name, group
 * name or GroupHelper display name. It then falls back to matching the group number, and finally
 * the group's members from the repositories. The first stage that matches sets minorInfoMatchType
 * and the detail line. Avatars come from GroupHelper for the channel id.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import android.text.TextUtils;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.GroupMemberRepository;
import com.lorritra.global.model.repository.GroupParticipantRepository;
import com.lorritra.global.ui.adapter.search.KeyWordMatchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊会话查询结果展示bean
 * 
 */
public class GroupChatSearchResult extends BaseSearchResult {
    /**
     * Values written to minorInfoMatchType name the initData stage that matched. UN_MATCH stays
     * when no stage matched or the keyword was empty.
     */
    public static final int UN_MATCH = -1;
    public static final int GROUP_NAME_MATCH = 0;
    public static final int GROUP_NUM_MATCH = 1;
    public static final int PARTICIPANT_MATCH = 2;
    // 当搜索关键字在所有字段中都未匹配上时  匹配的详细信息子字段匹配类型
    private int minorInfoMatchType = UN_MATCH;
    // 搜索的关键字
    private String keyword = "";
    // 头像列表
    private List<String> avatarUrlList = new ArrayList<>();
    // 群聊标题
    private LightText mainInfo = new LightText("", 0, 0);
    // 群成员列表中匹配到的名字 只取第一个
    private LightText minorInfo = new LightText("", 0, 0);
    // 会话id
    private String chatChanelId = "";

    /**
     * The stages run in order: title, group number, members. A hit in an earlier stage stops the
     * later ones. An empty keyword fills the row for display but returns false, leaving
     * minorInfoMatchType at UN_MATCH. When nothing matches, false is returned and no field is
     * changed.
     */
    public boolean initData(String keyword, BCConversation bcConversation) {
        LightText mainInfo = createMainInfo(keyword, bcConversation);

        if (TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfo;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = bcConversation.getChannelId();
            return false;
        }

        // A title that reports isLightWorkable counts as a name match. The detail line is cleared
        // because the title already shows the hit.
        if (mainInfo.isLightWorkable()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfo;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = bcConversation.getChannelId();
            this.minorInfoMatchType = GROUP_NAME_MATCH;
            return true;
        }

        // On a group number hit, mainInfo is still the unhighlighted fallback title from
        // createMainInfo, and the highlighted number goes to the detail line.
        if (bcConversation != null && bcConversation.getChannel() != null && !TextUtils.isEmpty(bcConversation.getChannel().getGroupNum())) {
            LightText minorInfoGroup = KeyWordMatchUtils.matchText(keyword, bcConversation.getChannel().getGroupNum());
            // 当群名称匹配无结果时 匹配群号
            if (minorInfoGroup != null && minorInfoGroup.isLightWorkable()) {
                this.keyword = keyword;
                this.avatarUrlList = createAvatarUrlList(bcConversation);
                this.mainInfo = mainInfo;
                this.minorInfo = minorInfoGroup;
                this.chatChanelId = bcConversation.getChannelId();
                this.minorInfoMatchType = GROUP_NUM_MATCH;
                return true;
            }
        }

        // Members come from GroupMemberRepository for this channel and are filtered by
        // GroupParticipantRepository.getMatchList. Only the first match is shown, through
        // createMinorInfo.
        List<GroupParticipantSearchResult> participantMatchList = GroupParticipantRepository.getMatchList(keyword, GroupMemberRepository.getInstance().queryGroupMembers(bcConversation.getChannelId()));
        // 当群名称匹配无结果时 匹配群参与人
        if (!participantMatchList.isEmpty()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfo;
            this.minorInfo = createMinorInfo(participantMatchList);
            this.chatChanelId = bcConversation.getChannelId();
            this.minorInfoMatchType = PARTICIPANT_MATCH;
            return true;
        }
        return false;
    }

    /**
     * Runs the same stages as the BCConversation overload, using the channel's id and name. It has
     * no empty-keyword branch, so an empty keyword goes straight into matching.
     */
    public boolean initData(String keyword, ChannelBean channelBean) {
        LightText mainInfo = createMainInfo(keyword, channelBean);

        if (mainInfo.isLightWorkable()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(channelBean);
            this.mainInfo = mainInfo;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = channelBean.getId();
            this.minorInfoMatchType = GROUP_NAME_MATCH;
            return true;
        }

        if (channelBean != null && !TextUtils.isEmpty(channelBean.getGroupNum())) {
            LightText minorInfoGroup = KeyWordMatchUtils.matchText(keyword, channelBean.getGroupNum());
            // 当群名称匹配无结果时 匹配群号
            if (minorInfoGroup != null && minorInfoGroup.isLightWorkable()) {
                this.keyword = keyword;
                this.avatarUrlList = createAvatarUrlList(channelBean);
                this.mainInfo = mainInfo;
                this.minorInfo = minorInfoGroup;
                this.chatChanelId = channelBean.getId();
                this.minorInfoMatchType = GROUP_NUM_MATCH;
                return true;
            }
        }

        List<GroupParticipantSearchResult> participantMatchList = GroupParticipantRepository.getMatchList(keyword, GroupMemberRepository.getInstance().queryGroupMembers(channelBean.getId()));
        // 当群名称匹配无结果时 匹配群参与人
        if (!participantMatchList.isEmpty()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(channelBean);
            this.mainInfo = mainInfo;
            this.minorInfo = createMinorInfo(participantMatchList);
            this.chatChanelId = channelBean.getId();
            this.minorInfoMatchType = PARTICIPANT_MATCH;
            return true;
        }
        return false;
    }


    private List<String> createAvatarUrlList(BCConversation bcConversation) {
        return GroupHelper.getGroupAvatar(bcConversation.getChannelId());
    }

    private List<String> createAvatarUrlList(ChannelBean channelBean) {
        return GroupHelper.getGroupAvatar(channelBean.getId());
    }

    /**
     * Anything that is not a channel of type 2 gets an empty title. Otherwise the remark name,
     * then the title, and then the GroupHelper display name (only when the title is empty) are
     * matched in turn. The first that reports isLightWorkable is returned highlighted. If none
     * does, compatibleLightText holds the first non-empty candidate in that order and is returned
     * plain. Example: with remark "Team", title "Dev Group" and keyword "Dev", the highlighted
     * title is returned; keyword "xyz" returns plain "Team".
     */
    private LightText createMainInfo(String keyword, BCConversation bcConversation) {
        if (bcConversation == null || bcConversation.getChannel() == null || bcConversation.getChannel().getType() != 2) {
            return new LightText("", 0, 0);
        }

        // 未匹配时展示的名称：备注名优先，其次群名，最后群成员拼接的名称
        String compatibleLightText = "";
        if (!StringUtils.isEmpty(BCConversation.getRemarkName(bcConversation))) {
            compatibleLightText = BCConversation.getRemarkName(bcConversation);
            LightText lightText1 = KeyWordMatchUtils.matchText(keyword, compatibleLightText);
            if (lightText1 != null && lightText1.isLightWorkable()) {
                return lightText1;
            }
        }

        if (!TextUtils.isEmpty(bcConversation.getTitle())) {
            String title = bcConversation.getTitle();
            LightText lightText2 = KeyWordMatchUtils.matchText(keyword, title);
            if (lightText2 != null && lightText2.isLightWorkable()) {
                return lightText2;
            } else {
                if (TextUtils.isEmpty(compatibleLightText)) {
                    compatibleLightText = title;
                }
            }
        }

        if (TextUtils.isEmpty(bcConversation.getTitle())) {
            String groupDisplayName = GroupHelper.getGroupDisplayName(bcConversation.getChannelId());
            LightText lightText3 = KeyWordMatchUtils.matchText(keyword, groupDisplayName);
            if (lightText3 != null && lightText3.isLightWorkable()) {
                return lightText3;
            } else {
                if (TextUtils.isEmpty(compatibleLightText)) {
                    compatibleLightText = groupDisplayName;
                }
            }
        }

        return new LightText(compatibleLightText, 0, 0);
    }

    /**
     * Mirrors the BCConversation version. It uses the channel's name in place of the conversation
     * title and the channel's id for the display-name lookup.
     */
    private LightText createMainInfo(String keyword, ChannelBean channelBean) {
        if (channelBean == null || channelBean.getType() != 2) {
            return new LightText("", 0, 0);
        }

        // 未匹配时展示的名称：备注名优先，其次群名，最后群成员拼接的名称
        String compatibleLightText = "";
        if (!StringUtils.isEmpty(ChannelBean.getRemarkName(channelBean))) {
            compatibleLightText = ChannelBean.getRemarkName(channelBean);
            LightText lightText1 = KeyWordMatchUtils.matchText(keyword, compatibleLightText);
            if (lightText1 != null && lightText1.isLightWorkable()) {
                return lightText1;
            }
        }

        if (!TextUtils.isEmpty(channelBean.getName())) {
            String name = channelBean.getName();
            LightText lightText2 = KeyWordMatchUtils.matchText(keyword, name);
            if (lightText2 != null && lightText2.isLightWorkable()) {
                return lightText2;
            } else {
                if (TextUtils.isEmpty(compatibleLightText)) {
                    compatibleLightText = name;
                }
            }
        }

        if (TextUtils.isEmpty(channelBean.getName())) {
            String groupDisplayName = GroupHelper.getGroupDisplayName(channelBean.getId());
            LightText lightText3 = KeyWordMatchUtils.matchText(keyword, groupDisplayName);
            if (lightText3 != null && lightText3.isLightWorkable()) {
                return lightText3;
            } else {
                if (TextUtils.isEmpty(compatibleLightText)) {
                    compatibleLightText = groupDisplayName;
                }
            }
        }
        return new LightText(compatibleLightText, 0, 0);
    }

    /**
     * Expects a non-empty list, which both callers check first. A member with no minorInfo is
     * shown by its own mainInfo alone. Otherwise the text becomes "main(minor)" and the minor
     * highlight is shifted by the length of the prefix. Example: main "Alice" with minor "alice01"
     * marked 0 to 5 gives a prefix "Alice(" of length 6, so the result is "Alice(alice01)" marked
     * 6 to 11.
     */
    private LightText createMinorInfo(List<GroupParticipantSearchResult> participantMatchList) {
        GroupParticipantSearchResult participantSearchResult = participantMatchList.get(0);
        LightText mainInfo = participantSearchResult.getMainInfo();
        LightText minorInfo = participantSearchResult.getMinorInfo();

        if (minorInfo == null) {
            return mainInfo;
        }

        String compatibleText = mainInfo.getText() + "(";
        int begin = compatibleText.length() + minorInfo.getStart();
        int end = compatibleText.length() + minorInfo.getEnd();
        compatibleText += minorInfo.getText() + ")";
        return new LightText(compatibleText, begin, end);
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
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

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }
}
