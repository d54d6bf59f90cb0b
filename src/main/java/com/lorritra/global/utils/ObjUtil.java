/*
 * Converts between the app's in-memory model beans and their database entity classes for contacts,
 * conversations, messages, users, channel members, robots, online status, blacklist entries,
 * channels, favourites, emoji and sync-conversation records, with one overloaded static method per
 * direction. Booleans are stored as 0/1 ints, and nested objects such as channels, users,
 * at-mention info and operators are stored as JSON strings via JSONUtil, then parsed back with
 * Gson TypeTokens. Some conversions do more than copy fields. convert(BCConversation, true) saves
 * the conversation's channel through LocalRepository, and several entity-to-bean methods look up
 * users through UserRepository. Message conversions rewrite at-mention placeholders to the
 * localized "all" string and mark the at-me flag against the cached person id. Most list helpers
 * convert each element in order and drop results that come back null.
 */
package com.lorritra.global.utils;

import android.text.TextUtils;

import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.model.PhoneContact;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.BlackListUserBean;
import com.lorritra.global.model.bean.BlackUserBean;
import com.lorritra.global.model.bean.ChatContactDto;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OnlineBean;
import com.lorritra.global.model.bean.im.OperatorBean;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.collect.CollectItemDB;
import com.lorritra.global.model.dbmodel.collect.CollectionDetailBeanDB;
import com.lorritra.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.lorritra.global.model.dbmodel.emoji.ShopEmojiDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.message.SynMsgConversationDB;
import com.lorritra.global.model.dbmodel.online.OnlineBeanDB;
import com.lorritra.global.model.dbmodel.robot.RobotBeanDB;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.AltUser;
import com.lorritra.imui.commons.models.MLocation;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * All methods are static and the class has no fields, so conversions share no state of their own;
 * the only outside state they touch is the two repositories and the cached person id from
 * WeTalkCacheUtil.
 */
public class ObjUtil {

    /**
     * 联系人的转化
     *
     * @param dto
     * @return
     */
    public static ContactDBBean convert(ContentBean dto) {
        // Null input gives null. The private channel and both users are flattened to JSON strings
        // and the two booleans to 1/0, so convert(ContactDBBean) can rebuild them; a field added
        // to ContentBean must be added to both methods to survive a round trip.
        if (dto == null) return null;
        ContactDBBean dbBean = new ContactDBBean();
        dbBean.setAddedFrom(dto.getAddedFrom());
        dbBean.setCreateAt(dto.getCreateAt());
        dbBean.setPrivateChannel(JSONUtil.toJson(dto.getPrivateChannel()));
        dbBean.setSourceUser(JSONUtil.toJson(dto.getSourceUser()));
        dbBean.setSourceUserId(dto.getSourceUserId());
        dbBean.setStatus(dto.getStatus());
        dbBean.setTargetUser(JSONUtil.toJson(dto.getTargetUser()));
        dbBean.setTargetUserId(dto.getTargetUserId());
        dbBean.setTargetUserName(dto.getTargetUserName());
        dbBean.setUpdatedAt(dto.getUpdatedAt());
        dbBean.setContactNotify(dto.isContactNotify() ? 1 : 0);
        dbBean.setCreatedAtLong(dto.getCreatedAtLong());
        dbBean.setId(dto.getId());
        dbBean.setLastChatAt(dto.getLastChatAt());
        dbBean.setLastChatAtLong(dto.getLastChatAtLong());
        dbBean.setReviseFlag(dto.isReviseFlag() ? 1 : 0);
        dbBean.setTargetUserNamePinyin(dto.getTargetUserNamePinyin());
        dbBean.setUpdatedAtLong(dto.getUpdatedAtLong());
        return dbBean;
    }

    /**
     * 联系人的转化List
     *
     * @param dtos
     * @return
     */

    public static List<ContentBean> convertContact(List<ContactDBBean> dtos) {
        // Each row goes through convert(ContactDBBean), where a null element yields null and is
        // skipped, so the result can be shorter than the input; the list itself must be non-null
        // for the for-each loop.
        List<ContentBean> datas = new ArrayList<>();
        for (ContactDBBean dto : dtos) {
            ContentBean bean = convert(dto);
            if (bean != null)
                datas.add(bean);
        }
        return datas;
    }

    /**
     * 联系人的转化
     *
     * @param dbBean
     * @return
     */
    public static ContentBean convert(ContactDBBean dbBean) {
        // Rebuilds the channel and both users from the JSON written by convert(ContentBean) using
        // TypeTokens; the two flags become true only when stored as exactly 1, so any other int
        // reads as false.
        if (dbBean == null) return null;
        ContentBean contentBean = new ContentBean();
        contentBean.setAddedFrom(dbBean.getAddedFrom());
        contentBean.setCreateAt(dbBean.getCreateAt());
        contentBean.setPrivateChannel(JSONUtil.toBean(dbBean.getPrivateChannel(), new TypeToken<ChannelBean>() {
        }.getType()));
        contentBean.setSourceUser(JSONUtil.toBean(dbBean.getSourceUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        contentBean.setSourceUserId(dbBean.getSourceUserId());
        contentBean.setStatus(dbBean.getStatus());
        contentBean.setTargetUser(JSONUtil.toBean(dbBean.getTargetUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        contentBean.setTargetUserId(dbBean.getTargetUserId());
        contentBean.setTargetUserName(dbBean.getTargetUserName());
        contentBean.setUpdatedAt(dbBean.getUpdatedAt());
        contentBean.setContactNotify(dbBean.getContactNotify() == 1);
        contentBean.setCreatedAtLong(dbBean.getCreatedAtLong());
        contentBean.setId(dbBean.getId());
        contentBean.setLastChatAt(dbBean.getLastChatAt());
        contentBean.setLastChatAtLong(dbBean.getLastChatAtLong());
        contentBean.setReviseFlag(dbBean.getReviseFlag() == 1);
        contentBean.setTargetUserNamePinyin(dbBean.getTargetUserNamePinyin());
        contentBean.setUpdatedAtLong(dbBean.getUpdatedAtLong());
        return contentBean;
    }


    /**
     * Defaults to saving the embedded channel as a side effect; callers that only need the entity
     * can use the two-argument overload with false.
     */
    public static BCConversationDB convert(BCConversation bcConversation) {
        return convert(bcConversation, true);
    }

    /**
     * Copies a conversation into its row, turning flags into 1/0 and the public user into JSON. It
     * also mutates the input: when publicUser is null, a placeholder user is set on bcConversation
     * itself. With isSave true, the embedded channel is converted and saved through
     * LocalRepository. bcConversation must be non-null.
     */
    public static BCConversationDB convert(BCConversation bcConversation, boolean isSave) {
        BCConversationDB bcConversationDB = new BCConversationDB();
        bcConversationDB.setUserId(bcConversation.getUserId());
        bcConversationDB.setChatId(bcConversation.getChatId());
        bcConversationDB.setMessage(bcConversation.getMessage());
        bcConversationDB.setMessageArchive(bcConversation.isMessageArchive()?1:0);
        bcConversationDB.setMessageType(bcConversation.getMessageType());
        bcConversationDB.setChannelId(bcConversation.getChannelId());
        bcConversationDB.setTitle(bcConversation.getTitle());
        bcConversationDB.setStatus(bcConversation.getStatus());
        bcConversationDB.setMsgSecretKey(bcConversation.getMsgSecretKey());
        bcConversationDB.setUnreadMessage(bcConversation.getUnreadMessage());
        bcConversationDB.setTargetUserId(bcConversation.getTargetUserId());
        bcConversationDB.setImageId(bcConversation.getImageId());
        bcConversationDB.setImageUrl(bcConversation.getImageUrl());
        bcConversationDB.setSendAt(bcConversation.getSendAt());
        bcConversationDB.setSendAtLong(bcConversation.getSendAtLong());
        bcConversationDB.setStartReadAt(bcConversation.getStartReadAt());
        bcConversationDB.setStartReadAtLong(bcConversation.getStartReadAtLong());
        bcConversationDB.setStickyOnTop(bcConversation.isStickyOnTop()?1:0);
        bcConversationDB.setMuteNotifications(bcConversation.isMuteNotifications()?1:0);
        // Type and, when the conversation title is blank, the channel name come from the embedded
        // channel; without a channel, type stays unset and the title stays as copied above.
        // Example: title blank and channel name "Team" stores title "Team".
        if(bcConversation.getChannel()!=null){
            bcConversationDB.setType(bcConversation.getChannel().getType());
            if(StringUtils.isBlank(bcConversation.getTitle())){
                bcConversationDB.setTitle(bcConversation.getChannel().getName());
            }
        }
        // saveAddressBook is stored only when both the channel and its participant record exist;
        // otherwise the row keeps its default.
        if(bcConversation.getChannel()!=null && bcConversation.getChannel().getParticipant() !=null){
            bcConversationDB.setSaveAddressBook(bcConversation.getChannel().getParticipant().getSaveAddressBook());
        }
        // The placeholder user takes targetUserId as id and the conversation's own title for both
        // nickname setters, and it stays on bcConversation after this call, so later reads of the
        // bean see it too.
        if (bcConversation.getPublicUser() == null) {
            MUserInfo user = new MUserInfo();
            user.setId(bcConversation.getTargetUserId());
            user.setNickname(bcConversation.getTitle());
            user.setNickName(bcConversation.getTitle());
            bcConversation.setPublicUser(user);
        }
        bcConversationDB.setPublicUser(JSONUtil.toJson(bcConversation.getPublicUser()));
        bcConversationDB.setDraftRelevancyLocalId(bcConversation.getDraftRelevancyLocalId());
        bcConversationDB.setDraftText(bcConversation.getDraftText());
        bcConversationDB.setDraftOrgText(bcConversation.getDraftOrgText());
        bcConversationDB.setStickyOnTopAt(bcConversation.getStickyOnTopAt());
        bcConversationDB.setStickyOnTopAtLong(bcConversation.getStickyOnTopAtLong());
        bcConversationDB.setLastReadChatId(bcConversation.getLastReadChatId());
        bcConversationDB.setMaxReceivedChatId(bcConversation.getMaxReceivedChatId());
        bcConversationDB.setHasAitUnRead(bcConversation.isHasAitUnRead()?1:0);
        bcConversationDB.setLastUpdateTime(bcConversation.getLastUpdateTime());
        bcConversationDB.setDraftRelevancyType(bcConversation.getDraftRelevancyType());
        bcConversationDB.setUpdatedAtLong(bcConversation.getUpdatedAtLong());
        bcConversationDB.setCreatedAtLong(bcConversation.getCreatedAtLong());
        // Before saving, the channel row's status is overwritten with the conversation's status,
        // so the saved channel carries the conversation's status rather than the channel's own.
        if(isSave) {
            ChannelBeanDB channel = ObjUtil.convert(bcConversation.getChannel());
            if (channel != null) {
                channel.setStatus(bcConversation.getStatus());
                LocalRepository.getInstance().saveChannel(channel);
            }
        }
        return bcConversationDB;
    }

    public static BCConversation BCConversationDBConvertToBCConversation(BCConversationDB bcConversationDB) {
        return convert(bcConversationDB);
    }

    public static List<BCConversation> convertConversation(List<BCConversationDB> dtos) {
        List<BCConversation> datas = new ArrayList<>();
        for (BCConversationDB dto : dtos) {
            BCConversation bean = convert(dto);
            if (bean != null)
                datas.add(bean);
        }
        return datas;
    }

    /**
     * Rebuilds a conversation from its row: 1/0 ints become booleans, publicUser is parsed from
     * JSON, and the channel is converted with the matching convert overload. Unlike the forward
     * method, type is read straight from the row, and nothing is written to LocalRepository. The
     * input must be non-null.
     */
    public static BCConversation convert(BCConversationDB bcConversationDB) {
        BCConversation bcConversation = new BCConversation();
        bcConversation.setUserId(bcConversationDB.getUserId());
        bcConversation.setChatId(bcConversationDB.getChatId());
        bcConversation.setMessage(bcConversationDB.getMessage());
        // Flags are true only when stored as exactly 1, matching the 1/0 written by
        // convert(BCConversation).
        bcConversation.setMessageArchive(bcConversationDB.getMessageArchive()==1);
        bcConversation.setMessageType(bcConversationDB.getMessageType());
        bcConversation.setChannelId(bcConversationDB.getChannelId());
        bcConversation.setTitle(bcConversationDB.getTitle());
        bcConversation.setStatus(bcConversationDB.getStatus());
        bcConversation.setMsgSecretKey(bcConversationDB.getMsgSecretKey());
        bcConversation.setUnreadMessage(bcConversationDB.getUnreadMessage());
        bcConversation.setTargetUserId(bcConversationDB.getTargetUserId());
        bcConversation.setImageId(bcConversationDB.getImageId());
        bcConversation.setImageUrl(bcConversationDB.getImageUrl());
        bcConversation.setSendAt(bcConversationDB.getSendAt());
        bcConversation.setSendAtLong(bcConversationDB.getSendAtLong());
        bcConversation.setStartReadAt(bcConversationDB.getStartReadAt());
        bcConversation.setStartReadAtLong(bcConversationDB.getStartReadAtLong());
        bcConversation.setStickyOnTop(bcConversationDB.getStickyOnTop()==1);
        bcConversation.setMuteNotifications(bcConversationDB.getMuteNotifications()==1);
        bcConversation.setType(bcConversationDB.getType());
        bcConversation.setStickyOnTopAt(bcConversationDB.getStickyOnTopAt());
        bcConversation.setStickyOnTopAtLong(bcConversationDB.getStickyOnTopAtLong());
        bcConversation.setLastReadChatId(bcConversationDB.getLastReadChatId());
        bcConversation.setMaxReceivedChatId(bcConversationDB.getMaxReceivedChatId());
        bcConversation.setPublicUser(JSONUtil.toBean(bcConversationDB.getPublicUser(), new TypeToken<MUserInfo>() {
        }.getType()));
        bcConversation.setChannel(ObjUtil.convert(bcConversationDB.getChannel()));
        bcConversation.setDraftRelevancyLocalId(bcConversationDB.getDraftRelevancyLocalId());
        bcConversation.setDraftText(bcConversationDB.getDraftText());
        bcConversation.setDraftOrgText(bcConversationDB.getDraftOrgText());
        bcConversation.setHasAitUnRead((bcConversationDB.getHasAitUnRead()==1)?true:false);
        bcConversation.setDraftRelevancyType(bcConversationDB.getDraftRelevancyType());
        bcConversation.setUpdatedAtLong(bcConversationDB.getUpdatedAtLong());
        bcConversation.setCreatedAtLong(bcConversationDB.getCreatedAtLong());
        // The online value is optional: any exception while converting it is swallowed, so the
        // rest of the conversation is still returned with that value left unset.
        try {
            bcConversation.setOnlineJson(convert(bcConversationDB.getOnlineJson()));
        } catch (Exception ex) {
        }
        bcConversation.setLastUpdateTime(bcConversationDB.getLastUpdateTime());

        return bcConversation;
    }

    public static void MyMessageSetAltUserName(MyMessage msg) {
        AitInfo aitInfo = msg.getAitInfo();
        if (aitInfo == null || "0".equals(aitInfo.getAitType()))
            return;
        String str = msg.getAddedMessage();
        if (StringUtils.isNotBlank(str)){
                // String.replace swaps every occurrence, e.g. "[@*] hi [@*]" becomes the all
                // string, " hi ", and the all string again.
                msg.setAddedMessage(str.replace("[@*]", AppUtils.getApplication().getString(R.string.all)));
        }
            String str2 = msg.getMessage();
            if (StringUtils.isNotBlank(str2)){
                msg.setMessage(str2.replace("[@*]", AppUtils.getApplication().getString(R.string.all)));
            }
    }

    /**
     * Overwrites oldmsg with newmsg's fields, keeping the same oldmsg object for anything that
     * holds it. localId, needFixImage, msgReceived, clicked and aitMe are not copied, so oldmsg
     * keeps its own values for those. addedMessage and message get the same "[@*]" replacement as
     * MyMessageSetAltUserName, but only when non-blank; blank or null text is copied unchanged.
     */
    public static void NewMsgCopyToOldMsg(MyMessage oldmsg,MyMessage newmsg) {
        oldmsg.setId(newmsg.getId());
        oldmsg.setUuid(newmsg.getUuid());
        oldmsg.setCollectId(newmsg.getCollectId());
        oldmsg.setOriginal(newmsg.isOriginal());
        oldmsg.setLocalMediaId(newmsg.getLocalMediaId());
        oldmsg.setUserId(newmsg.getUserId());
        oldmsg.setUserName(newmsg.getUserName());
        oldmsg.setAitInfo(newmsg.getAitInfo());
        String str = newmsg.getAddedMessage();
        if (StringUtils.isNotBlank(str))
            oldmsg.setAddedMessage(str.replace("[@*]", AppUtils.getApplication().getString(R.string.all)));
        else
            oldmsg.setAddedMessage(str);

        String str2 = newmsg.getMessage();
        if (StringUtils.isNotBlank(str2))
            oldmsg.setMessage(str2.replace("[@*]", AppUtils.getApplication().getString(R.string.all)));
        else
            oldmsg.setMessage(str2);

        oldmsg.setAltMessage(newmsg.getAltMessage());
        oldmsg.setAltInfo(newmsg.getAltInfo());
        oldmsg.setChannelId(newmsg.getChannelId());
        oldmsg.setStatus(newmsg.getStatus());
        oldmsg.setType(newmsg.getType());
        oldmsg.setStyle(newmsg.getStyle());
        oldmsg.setCreatedAt(newmsg.getCreatedAt());
        oldmsg.setCreatedAtLong(newmsg.getCreatedAtLong());
        oldmsg.setUpdatedAt(newmsg.getUpdatedAt());
        oldmsg.setUpdatedAtLong(newmsg.getUpdatedAtLong());
        oldmsg.setTempKey(newmsg.getTempKey());
        oldmsg.setFileWidth(newmsg.getFileWidth());
        oldmsg.setFileHeight(newmsg.getFileHeight());
        oldmsg.setFileSize(newmsg.getFileSize());
        oldmsg.setOther(newmsg.isOther());
        oldmsg.setSourceId(newmsg.getSourceId());
        oldmsg.setOperated(newmsg.getOperated());
        oldmsg.setOperators(newmsg.getOperators());
        oldmsg.setForwardedUser(newmsg.getForwardedUser());
        oldmsg.setForwardedUserId(newmsg.getForwardedUserId());
        oldmsg.setDestruct(newmsg.isDestruct());
        oldmsg.setDestructSeconds(newmsg.getDestructSeconds());
        oldmsg.setNeedClick(newmsg.isNeedClick());
        oldmsg.setRead(newmsg.isRead());
        oldmsg.setVoiceRead(newmsg.isVoiceRead());
        oldmsg.setReadTime(newmsg.getReadTime());
        oldmsg.setMsgReadTime(newmsg.getMsgReadTime());
        oldmsg.setBatchNo(newmsg.getBatchNo());
        oldmsg.setSenderType(newmsg.getSenderType());
        oldmsg.setFileName(newmsg.getFileName());
        oldmsg.setThumbnail(newmsg.getThumbnail());
        oldmsg.setTranslateStatus(newmsg.getTranslateStatus());
        oldmsg.setTranslateText(newmsg.getTranslateText());
        oldmsg.setExpired(newmsg.isExpired());
    }

    /**
     * 消息的转化
     *
     * @param myMsg
     * @return
     */
    public static MyMessageDB convert(MyMessage myMsg) {
        // Converts a message for storage and mutates the input on the way. MyMessageSetAltUserName
        // rewrites "[@*]" first, so the stored text already holds the all string, and the
        // at-mention check at the end may set aitMe on myMsg.
        MyMessageSetAltUserName(myMsg);
        MyMessageDB myMsgDB = new MyMessageDB();
        myMsgDB.setLocalId(myMsg.getLocalId());
        // The string id becomes the row's numeric id through StringUtils.parseLong;
        // convert(MyMessageDB) turns it back with String.valueOf.
        myMsgDB.setId(StringUtils.parseLong(myMsg.getId()));
        myMsgDB.setUuid(myMsg.getUuid());
        myMsgDB.setCollectId(myMsg.getCollectId());
        // mUserId is the cached person id at the time of saving, not a field of the message.
        myMsgDB.setMUserId(WeTalkCacheUtil.readPersonID());
        myMsgDB.setOriginal(myMsg.isOriginal() ? 1 : 0);
        myMsgDB.setLocalMediaId(myMsg.getLocalMediaId());
        myMsgDB.setUserId(myMsg.getUserId());
        myMsgDB.setUserName(myMsg.getUserName());
        // aitInfo is kept as JSON, and convert(MyMessageDB) parses it back with a TypeToken.
        myMsgDB.setAitInfo(JSONUtil.toJson(myMsg.getAitInfo()));
        myMsgDB.setAddedMessage(myMsg.getAddedMessage());
        String Message = myMsg.getMessage();

        myMsgDB.setMessage(Message);

        //位置消息：解析出位置名称和地址
        if(myMsg.getType() == ChatType.LOCAL_CHAT.getValue())
        {
            // The raw location JSON stays in message; name and address go to their own columns
            // only when parsing gives a non-null MLocation.
            MLocation mLocation = JSONUtil.toBean(Message,MLocation.class);
            if(mLocation != null)
            {
                myMsgDB.setLocationName(mLocation.getName());
                myMsgDB.setLocationDetail(mLocation.getAddress());
            }

        }

        myMsgDB.setAltMessage(myMsg.getAltMessage());
        myMsgDB.setAltInfo(myMsg.getAltInfo());
        myMsgDB.setChannelId(myMsg.getChannelId());
        myMsgDB.setStatus(myMsg.getStatus());
        myMsgDB.setType(myMsg.getType());
        myMsgDB.setIsNeedFixImage(myMsg.isNeedFixImage() ? 1 : 0);
        myMsgDB.setStyle(myMsg.getStyle());
        // createdAt and updatedAt are stored as epoch milliseconds via getTime(), so both must be
        // non-null on the message.
        myMsgDB.setCreatedAt(myMsg.getCreatedAt().getTime());
        myMsgDB.setUpdatedAt(myMsg.getUpdatedAt().getTime());
        myMsgDB.setTempKey(myMsg.getTempKey());
        myMsgDB.setFileWidth(myMsg.getFileWidth());
        myMsgDB.setFileHeight(myMsg.getFileHeight());
        myMsgDB.setFileSize(myMsg.getFileSize());
        myMsgDB.setIsOther(myMsg.isOther() ? 1 : 0);
        // operated and operators are both stored as JSON; the reverse parses operated as a List of
        // OperatorBean and operators as a single OperatorBean.
        myMsgDB.setOperated(JSONUtil.toJson(myMsg.getOperated()));
        myMsgDB.setOperators(JSONUtil.toJson(myMsg.getOperators()));
        myMsgDB.setForwardedUser(JSONUtil.toJson(myMsg.getForwardedUser()));
        myMsgDB.setForwardedUserId(myMsg.getForwardedUserId());
        myMsgDB.setSourceChatId(myMsg.getSourceId());
        myMsgDB.setDestruct(myMsg.isDestruct()?1:0);
        myMsgDB.setDestructSeconds(myMsg.getDestructSeconds());
        myMsgDB.setNeedClick(myMsg.isNeedClick() ? 1 : 0);
        myMsgDB.setRead(myMsg.isRead() ? 1 : 0);
        myMsgDB.setMsgReceived(myMsg.isMsgReceived());
        myMsgDB.setVoiceRead(myMsg.isVoiceRead() ? 1 : 0);
        myMsgDB.setBatchNo(myMsg.getBatchNo());
        myMsgDB.setSenderType(myMsg.getSenderType());
        myMsgDB.setReadTime(myMsg.getReadTime());
        myMsgDB.setMsgReadTime(myMsg.getMsgReadTime());
        myMsgDB.setFileName(myMsg.getFileName());
        myMsgDB.setClicked(myMsg.isClicked()?1:0);
        myMsgDB.setThumbnail(myMsg.getThumbnail());
        myMsgDB.setTranslateStatus(myMsg.getTranslateStatus());
        myMsgDB.setTranslateText(myMsg.getTranslateText());
        myMsgDB.setExpired(myMsg.isExpired() ?1:0);
        // At-me detection: aitType "1" marks the row and the message at-me at once and returns,
        // skipping the member scan. Any other type compares each listed member's userId with the
        // cached person id and stops at the first match. Example: members [u1, u7] with cached id
        // u7 set the flag on the second pass. Without at-mention info, the flag is left untouched.
        if (myMsg.getAitInfo() != null){
            AitInfo aitInfo = myMsg.getAitInfo();
            if ("1".equals(aitInfo.getAitType())){
                    myMsgDB.setIsAitMe(true);
                    myMsg.setAitMe(true);
                    return myMsgDB;
            }else{
                List<AitGroupUser> list = aitInfo.getAitMembers();
                if (list != null){
                    for (AitGroupUser users:list) {
                        // Each listed member must have a non-null userId, since equals is called
                        // on it.
                        if (users.getUserId().equals(WeTalkCacheUtil.readPersonID())){
                            myMsgDB.setIsAitMe(true);
                            myMsg.setAitMe(true);
                            break;
                        }

                    }
                }
            }
        }
        return myMsgDB;
    }

    /**
     * Rebuilds a message from its row. Any exception during the copy is logged with the whole row
     * as JSON and rethrown as IllegalStateException, so callers see one exception type. Each call
     * queries UserRepository for the sender, which costs one lookup per message in list loads.
     */
    public static MyMessage convert(MyMessageDB myMsgDB) throws IllegalStateException {
        MyMessage myMsg = null;
        try {
            myMsg = new MyMessage();
            myMsg.setId(String.valueOf(myMsgDB.getId()));
            myMsg.setUuid(myMsgDB.getUuid());
            myMsg.setCollectId(myMsgDB.getCollectId());
            myMsg.setOriginal(myMsgDB.getOriginal() == 1);
            myMsg.setLocalMediaId(myMsgDB.getLocalMediaId());
            myMsg.setUserId(myMsgDB.getUserId());
            myMsg.setUserName(myMsgDB.getUserName());
            myMsg.setAitInfo(JSONUtil.toBean(myMsgDB.getAitInfo(), new TypeToken<AitInfo>() {
            }.getType()));
            myMsg.setAddedMessage(myMsgDB.getAddedMessage());
            myMsg.setMessage(myMsgDB.getMessage());
            myMsg.setAltMessage(myMsgDB.getAltMessage());
            myMsg.setAltInfo(myMsgDB.getAltInfo());
            myMsg.setChannelId(myMsgDB.getChannelId());
            myMsg.setStatus(myMsgDB.getStatus());
            myMsg.setType(myMsgDB.getType());
            myMsg.setNeedFixImage(myMsgDB.getIsNeedFixImage() == 1);
            myMsg.setStyle(myMsgDB.getStyle());
            // createdAt is passed as the decimal text of the stored milliseconds, while updatedAt
            // is wrapped in a java.sql.Timestamp built from the stored milliseconds.
            myMsg.setCreatedAt(String.valueOf(myMsgDB.getCreatedAt()));
            myMsg.setUpdatedAt(new Timestamp(myMsgDB.getUpdatedAt()));
            myMsg.setTempKey(myMsgDB.getTempKey());
            myMsg.setUser(UserRepository.getInstance().queryUserById(myMsgDB.getUserId()));
            myMsg.setFileWidth(myMsgDB.getFileWidth());
            myMsg.setFileHeight(myMsgDB.getFileHeight());
            myMsg.setFileSize(myMsgDB.getFileSize());
            myMsg.setOther(myMsgDB.getIsOther() == 1);
            myMsg.setSourceId(myMsgDB.getSourceChatId());
            myMsg.setOperated(JSONUtil.toBean(myMsgDB.getOperated(), new TypeToken<List<OperatorBean>>() {
            }.getType()));
            myMsg.setOperators(JSONUtil.toBean(myMsgDB.getOperators(), new TypeToken<OperatorBean>() {
            }.getType()));
            myMsg.setForwardedUser(JSONUtil.toBean(myMsgDB.getForwardedUser(), new TypeToken<MUserInfo>() {
            }.getType()));
            myMsg.setForwardedUserId(myMsgDB.getForwardedUserId());
            myMsg.setDestruct(myMsgDB.getDestruct()==1);
            myMsg.setDestructSeconds(myMsgDB.getDestructSeconds());
            myMsg.setNeedClick(myMsgDB.getNeedClick() == 1);
            myMsg.setRead(myMsgDB.getRead() == 1);
            myMsg.setMsgReceived(myMsgDB.getMsgReceived());
            myMsg.setVoiceRead(myMsgDB.getVoiceRead() == 1);
            myMsg.setReadTime(myMsgDB.getReadTime());
            myMsg.setMsgReadTime(myMsgDB.getMsgReadTime());
            myMsg.setBatchNo(myMsgDB.getBatchNo());
            myMsg.setSenderType(myMsgDB.getSenderType());
            myMsg.setFileName(myMsgDB.getFileName());
            myMsg.setClicked(myMsgDB.getClicked()==1);
            myMsg.setThumbnail(myMsgDB.getThumbnail());
            // Runs after message and addedMessage are loaded, so any "[@*]" left in stored text is
            // replaced on load as well.
            MyMessageSetAltUserName(myMsg);
            myMsg.setTranslateStatus(myMsgDB.getTranslateStatus());
            myMsg.setTranslateText(myMsgDB.getTranslateText());
            myMsg.setExpired(myMsgDB.getExpired()==1);
            // aitMe comes straight from the flag convert(MyMessage) stored; it is not recomputed
            // against the current person id here.
            myMsg.setAitMe(myMsgDB.getIsAitMe());
        } catch (Exception e) {
            LogUtil.e("转化消息错误:"  + JSONUtil.toJson(myMsgDB));
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误", e);
        }

        return myMsg;
    }

    /**
     * Collects each contact's targetUser in order and skips contacts without one; a null contact
     * element would throw on getTargetUser.
     */
    public static List<MUserInfo> convertContactUser(List<ContentBean> dtos) {
        List<MUserInfo> datas = new ArrayList<>();
        for (ContentBean dto : dtos) {
            MUserInfo user = dto.getTargetUser();
            if (user != null)
                datas.add(user);
        }
        return datas;
    }


    /**
     * Single-item form: a null contact or a missing targetUser both give null.
     */
    public static MUserInfo convertContactUser(ContentBean dto) {
        MUserInfo user = null;
        if (dto != null) {
            user = dto.getTargetUser();
        }
        return user;
    }


    /**
     * Null rows convert to null and are skipped, so the result may be shorter than dbUsers.
     */
    public static List<MUserInfo> convertUser(List<MUserInfoDB> dbUsers) {
        List<MUserInfo> users = new ArrayList<>();
        for (MUserInfoDB dbUser : dbUsers) {
            MUserInfo user = convert(dbUser);
            if (user != null)
                users.add(user);
        }
        return users;
    }

    public static MUserInfo MUserInfoDBConvertToMUserInfo(MUserInfoDB muser) {
        return convert(muser);
    }

    /**
     * Copies a stored user into MUserInfo, mapping the 1/0 flags to booleans and parsing the
     * channel list and contact record from JSON. Null input gives null. Any other exception is
     * logged and rethrown as IllegalStateException. showEmail, showPhone and showPromoteActivity
     * are passed through as they are, with no 1/0 mapping.
     */
    public static MUserInfo convert(MUserInfoDB muser) throws IllegalStateException {
        MUserInfo user = null;
        try {
            user = new MUserInfo();
            if (null == muser)
                return null;
            user.setId(muser.getId());
            user.setAddress(muser.getAddress());
            user.setBackICFileId(muser.getBackICFileId());
            user.setBcId(muser.getBcId());
            user.setContactNumber(muser.getContactNumber());
            user.setCountry(muser.getCountry());
            user.setEmail(muser.getEmail());
            user.setFirstName(muser.getFirstName());
            user.setFrontICFileId(muser.getFrontICFileId());
            user.setGender(muser.getGender());
            // isFriend is true only for a stored 1, matching the 1/0 written by
            // convert(MUserInfo).
            user.setFriend(muser.getIsFriend() == 1);
            user.setShowInputState(muser.getShowInputState() == 1);
            user.setEmailHidden(muser.getEmailHidden() == 1);
            user.setShowEmail(muser.getShowEmail());
            user.setFindByNearby(muser.getFindByNearby() == 1);
            user.setFindByMoment(muser.getFindByMoment() == 1);
            user.setShowPhone(muser.getShowPhone());
            user.setShowMoment(muser.getShowMoment() == 1);
            user.setPasswordSet(muser.getPasswordSet() == 1);
            user.setLastName(muser.getLastName());
            user.setMainRole(muser.getMainRole());
            user.setNickname(muser.getNickname());
            user.setPhone(muser.getPhone());
            user.setPhoneCode(muser.getPhoneCode());
            user.setPhotoFileId(muser.getPhotoFileId());
            user.setQrCode(muser.getQrCode());
            user.setSilence(muser.getSilence());
            user.setStatus(muser.getStatus());
            user.setUsername(muser.getUsername());
            user.setUserNamePinyin(muser.getUserNamePinyin());
            user.setPhotoBackground(muser.getPhotoBackground());
            user.setChatChannelDtoList(JSONUtil.toBean(muser.getChatChannelDtoList(), new TypeToken<List<ChannelBean>>() {
            }.getType()));
            user.setChatContactDto(JSONUtil.toBean(muser.getChatContactDto(), new TypeToken<ChatContactDto>() {
            }.getType()));
            user.setFindByEmail(muser.getFindByEmail() == 1);
            user.setShowPromoteActivity(muser.getShowPromoteActivity());
        } catch (Exception e) {
            LogUtil.e("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误", e);
        }
        return user;
    }

    /**
     * Converts each user in input order with convert(MUserInfo).
     */
    public static List<MUserInfoDB> convertDBUser(List<MUserInfo> users) {
        List<MUserInfoDB> dbUsers = new ArrayList<>();
        for (MUserInfo user : users) {
            MUserInfoDB dbUser = convert(user);
            if (user != null)
                dbUsers.add(dbUser);
        }
        return dbUsers;
    }

    /**
     * Inverse of convert(MUserInfoDB): booleans become 1/0, and the channel list and contact
     * record become JSON. Null input returns null; any other exception is logged and rethrown as
     * IllegalStateException.
     */
    public static MUserInfoDB convert(MUserInfo user) throws IllegalStateException {
        MUserInfoDB dbUser = null;
        try {
            dbUser = new MUserInfoDB();
            if (null == user)
                return null;
            dbUser.setAddress(user.getAddress());
            dbUser.setId(user.getId());
            dbUser.setBackICFileId(user.getBackICFileId());
            dbUser.setBcId(user.getBcId());
            dbUser.setContactNumber(user.getContactNumber());
            dbUser.setCountry(user.getCountry());
            dbUser.setEmail(user.getEmail());
            dbUser.setFirstName(user.getFirstName());
            dbUser.setFrontICFileId(user.getFrontICFileId());
            dbUser.setGender(user.getGender());
            dbUser.setIsFriend(user.isFriend()?1:0);
            dbUser.setShowInputState(user.isShowInputState()?1:0);
            dbUser.setEmailHidden(user.isEmailHidden()?1:0);
            dbUser.setShowEmail(user.isShowEmail());
            dbUser.setShowMoment(user.isShowMoment()?1:0);
            dbUser.setFindByNearby(user.isFindByNearby()?1:0);
            dbUser.setFindByMoment(user.isFindByMoment()?1:0);
            dbUser.setPasswordSet(user.isPasswordSet()?1:0);
            dbUser.setShowPhone(user.isShowPhone());
            dbUser.setLastName(user.getLastName());
            dbUser.setMainRole(user.getMainRole());
            dbUser.setNickname(user.getNickname());
            dbUser.setPhone(user.getPhone());
            dbUser.setPhoneCode(user.getPhoneCode());
            dbUser.setPhotoFileId(user.getPhotoFileId());
            dbUser.setQrCode(user.getQrCode());
            dbUser.setSilence(user.getSilence());
            dbUser.setStatus(user.getStatus());
            dbUser.setUsername(user.getUsername());
            dbUser.setUserNamePinyin(user.getUserNamePinyin());
            dbUser.setChatChannelDtoList(JSONUtil.toJson(user.getChatChannelDtoList()));
            dbUser.setChatContactDto(JSONUtil.toJson(user.getChatContactDto()));
            dbUser.setFindByEmail(user.isFindByEmail()?1:0);
            dbUser.setPhotoBackground(user.getPhotoBackground());
            dbUser.setShowPromoteActivity(user.isShowPromoteActivity());
        } catch (Exception e) {
            LogUtil.e("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误", e);
        }
        return dbUser;
    }

    /**
     * Builds an AltInfo from a message. Times are written both as toString text and as
     * epoch-millisecond strings, numeric sizes become strings, and altInfo and altMessage start
     * blank. createdAt and updatedAt must be non-null.
     */
    public static AltInfo convertToAlt(MyMessage message) throws IllegalStateException {
        AltInfo altInfo = new AltInfo();
        altInfo.setId(message.getId());
        String addedMessage = message.getAddedMessage();
        altInfo.setAddedMessage(addedMessage);
        altInfo.setAddedMsgString(addedMessage);
        altInfo.setAltInfo("");
        altInfo.setAltMessage("");
        altInfo.setChannelId(message.getChannelId());
        altInfo.setCreatedAt(message.getCreatedAt().toString());
        altInfo.setCreatedAtLong(message.getCreatedAt().getTime() + "");
        altInfo.setFileHeight(message.getFileHeight());
        altInfo.setFileSize(message.getFileSize() + "");
        altInfo.setFileWidth(message.getFileWidth() + "");
        altInfo.setMessage(message.getMessage());
        altInfo.setNeedExtTopH(false);
        altInfo.setOriginal(message.isOriginal());
        // style 为 2 时沿用 altInfo 中记录的 sourceChatId
        if (message.getStyle() == 2) {
            // With style 2, sourceChatId is carried over from the AltInfo JSON already stored on
            // the message, and stays unset when that JSON is blank. Any other style uses the
            // message's own id. Example: style 0 with id 501 gives sourceChatId 501.
            String altInfoStr = message.getAltInfo();
            if (StringUtils.isNotBlank(altInfoStr)) {
                AltInfo altInfoOld = JSONUtil.toBean(altInfoStr, new TypeToken<AltInfo>() {
                }.getType());
                altInfo.setSourceChatId(altInfoOld.getSourceChatId());
            }
        } else {
            altInfo.setSourceChatId(message.getId());
        }
        altInfo.setStatus(message.getStatus() + "");
        altInfo.setStyle(message.getStyle());
        altInfo.setTempKey(message.getTempKey());
        altInfo.setType(message.getType());
        altInfo.setUpdatedAt(message.getUpdatedAt().toString());
        altInfo.setUpdatedAtLong(message.getUpdateTimeString());
        // The sender is converted by serializing MUserInfo to JSON and parsing it as AltUser, so
        // only fields whose JSON names match carry over. userId prefers that AltUser's id and
        // falls back to the message's userId when there is no user.
        AltUser altUser = JSONUtil.toBean(JSONUtil.toJson(message.getUser()), new TypeToken<AltUser>() {
        }.getType());
        altInfo.setUser(altUser);
        altInfo.setUserId(altUser != null ? altUser.getId() : message.getUserId());
        altInfo.setUserName(message.getUserName());
        altInfo.setAitInfo(message.getAitInfo());

        return altInfo;
    }


    /**
     * Turns a phone-book contact into a ContentBean. A non-blank remark becomes targetUserName
     * plus an upper-case pinyin index of the trimmed remark; otherwise the name is set blank and
     * reviseFlag false. Null input gives null, and any exception, such as from a null phone, is
     * logged and rethrown as IllegalStateException.
     */
    public static ContentBean convert(PhoneContact contact) throws IllegalStateException {
        ContentBean contentBean = null;
        try {
            contentBean = new ContentBean();
            if (null == contact)
                return null;
            if (StringUtils.isNotBlank(contact.getRemark())) {
                contentBean.setTargetUserName(contact.getRemark());
                contentBean.setBaseIndexPinyin(PinYinUtil.getPinyin(contact.getRemark().trim()).toUpperCase());
            } else {
                contentBean.setReviseFlag(false);
                contentBean.setTargetUserName("");
            }
            MUserInfo info = new MUserInfo();
            info.setEmail(contact.getEmail());
            info.setPhotoFileId(contact.getPhoto());
            // Every space is removed from the phone, e.g. "12 34 56" becomes "123456".
            info.setPhone(contact.getPhone().replace(" ", ""));
            contentBean.setTargetUser(info);
        } catch (Exception e) {
            LogUtil.e("转化消息错误:");
            e.printStackTrace();
            throw new IllegalStateException("转化消息错误", e);
        }
        return contentBean;
    }


    /**
     * Copies a channel member into its row: owner and admin become 1/0, while reviseFlag and
     * saveAddressBook are copied as they are. dto must be non-null.
     */
    public static ParticipantChannelDB convert(ParticipantChannel dto) {
        ParticipantChannelDB dbbean = new ParticipantChannelDB();
        dbbean.setChannelId(dto.getChannelId());
        dbbean.setCreatedAt(dto.getCreatedAt());
        // localId combines channelId and userId with the + operator, and
        // convert(ParticipantChannelDB) copies the stored value back unchanged.
        dbbean.setLocalId(dto.getChannelId() + dto.getUserId());
        dbbean.setId(dto.getId());
        dbbean.setLastSeen(dto.getLastSeen());
        dbbean.setOwner(dto.isOwner() ? 1 : 0);
        dbbean.setAdmin(dto.isAdmin() ? 1 : 0);
        dbbean.setReviseFlag(dto.getReviseFlag());
        dbbean.setSaveAddressBook(dto.getSaveAddressBook());
        dbbean.setStatus(dto.getStatus());
        dbbean.setUpdatedAt(dto.getUpdatedAt());
        dbbean.setUserId(dto.getUserId());
        dbbean.setUserName(dto.getUserName());
        dbbean.setUsernamePinyin(dto.getUsernamePinyin());
        dbbean.setDisableSendMsg(dto.getDisableSendMsg());
        dbbean.setDisableSendMsgTimeLong(dto.getDisableSendMsgTimeLong());
        return dbbean;
    }

    /**
     * Converts each row in order with convert(ParticipantChannelDB), which does one UserRepository
     * lookup per row.
     */
    public static List<ParticipantChannel> convertParticipant(List<ParticipantChannelDB> dtos) {
        List<ParticipantChannel> datas = new ArrayList<>();
        for (ParticipantChannelDB dto : dtos) {
            ParticipantChannel bean = convert(dto);
            if (bean != null)
                datas.add(bean);
        }
        return datas;
    }

    /**
     * 频道成员的转化
     *
     * @param dbbean
     * @return
     */
    public static ParticipantChannel convert(ParticipantChannelDB dbbean) {
        // Rebuilds a member from its row, turning 1 into true for owner and admin, and attaches
        // the user looked up in UserRepository by userId. The row must be non-null.
        ParticipantChannel dto = new ParticipantChannel();
        dto.setChannelId(dbbean.getChannelId());
        dto.setId(dbbean.getId());
        dto.setLocalId(dbbean.getLocalId());
        dto.setCreatedAt(dbbean.getCreatedAt());
        dto.setLastSeen(dbbean.getLastSeen());
        dto.setOwner(dbbean.getOwner() == 1);
        dto.setAdmin(dbbean.getAdmin() == 1);
        dto.setReviseFlag(dbbean.getReviseFlag());
        dto.setSaveAddressBook(dbbean.getSaveAddressBook());
        dto.setStatus(dbbean.getStatus());
        dto.setUpdatedAt(dbbean.getUpdatedAt());
        dto.setUserId(dbbean.getUserId());
        dto.setUserName(dbbean.getUserName());
        dto.setUsernamePinyin(dbbean.getUsernamePinyin());
        dto.setUser(UserRepository.getInstance().queryUserById(dbbean.getUserId()));
        dto.setDisableSendMsg(dbbean.getDisableSendMsg());
        dto.setDisableSendMsgTimeLong(dbbean.getDisableSendMsgTimeLong());
        return dto;
    }


    /**
     * 联系人的转化
     *
     * @param dbbean
     * @return
     */
    public static ContentBean convertContact(ParticipantChannelDB dbbean) {
        // Builds a contact entry for a channel member. The name is chosen in order: the remark on
        // the user's contact record, then the member's userName in the channel, then the user's
        // display name, then blank. Example: no remark and userName "member1" gives "member1" even
        // when the user record exists.
        ContentBean bean = new ContentBean();
        MUserInfo user = UserRepository.getInstance().queryUserById(dbbean.getUserId());
        bean.setTargetUser(user);
        String targetUserName = "";
        if(user != null && user.getChatContactDto() != null){
            targetUserName = user.getChatContactDto().getTargetUserName();
        }

        String userNane = dbbean.getUserName();

        if(StringUtils.isNotBlank(targetUserName)){
            bean.setTargetUserName(targetUserName);
        }else if(StringUtils.isNotBlank(userNane)){
            bean.setTargetUserName(userNane);
        }else if(user != null){
            bean.setTargetUserName(user.getDisplayName(""));
        }else{
            bean.setTargetUserName("");
        }

        bean.setTargetUserId(dbbean.getUserId());
        // The pinyin index is computed from whichever name was chosen above, trimmed and
        // upper-cased.
        bean.setBaseIndexPinyin(PinYinUtil.getPinyin(bean.getTargetUserName().trim()).toUpperCase());
        return bean;
    }
    /**
     * Field-for-field copy of a robot row with no null guard, so entity must be non-null.
     */
    public static RobotBean convert(RobotBeanDB entity){
        RobotBean robotBean = new RobotBean();
        robotBean.setAccessKey(entity.getAccessKey());
        robotBean.setApiKey(entity.getApiKey());
        robotBean.setChannelId(entity.getChannelId());
        robotBean.setCreateUserId(entity.getCreateUserId());
        robotBean.setCreatedAtLong(entity.getCreatedAtLong());
        robotBean.setId(entity.getId());
        robotBean.setNeedSign(entity.getNeedSign());
        robotBean.setPushStatus(entity.getPushStatus());
        robotBean.setRobotLogo(entity.getRobotLogo());
        robotBean.setRobotName(entity.getRobotName());
        robotBean.setRobotRemark(entity.getRobotRemark());
        robotBean.setRobotType(entity.getRobotType());
        robotBean.setStatus(entity.getStatus());
        robotBean.setUpdatedAtLong(entity.getUpdatedAtLong());
        return robotBean;
    }
    /**
     * Inverse of the method above; both must list the same fields for a round trip to keep all
     * robot data.
     */
    public static RobotBeanDB convert(RobotBean entity){
        RobotBeanDB robotBean = new RobotBeanDB();
        robotBean.setAccessKey(entity.getAccessKey());
        robotBean.setApiKey(entity.getApiKey());
        robotBean.setChannelId(entity.getChannelId());
        robotBean.setCreateUserId(entity.getCreateUserId());
        robotBean.setCreatedAtLong(entity.getCreatedAtLong());
        robotBean.setId(entity.getId());
        robotBean.setNeedSign(entity.isNeedSign());
        robotBean.setPushStatus(entity.getPushStatus());
        robotBean.setRobotLogo(entity.getRobotLogo());
        robotBean.setRobotName(entity.getRobotName());
        robotBean.setRobotRemark(entity.getRobotRemark());
        robotBean.setRobotType(entity.getRobotType());
        robotBean.setStatus(entity.getStatus());
        robotBean.setUpdatedAtLong(entity.getUpdatedAtLong());
        return robotBean;
    }

    /**
     * Null-safe; the stored online int becomes true only when it equals 1.
     */
    public static OnlineBean convert(OnlineBeanDB onlineBeanDB) {
        if (null == onlineBeanDB) {
            return null;
        }
        OnlineBean onlineBean = new OnlineBean();
        onlineBean.setChannelId(onlineBeanDB.getChannelId());
        onlineBean.setLastOnlineTime(onlineBeanDB.getLastOnlineTime());
        onlineBean.setOnline(onlineBeanDB.getOnline() == 1);
        onlineBean.setUserId(onlineBeanDB.getUserId());
        return onlineBean;
    }

    /**
     * Null-safe inverse: online true is stored as 1 and false as 0.
     */
    public static OnlineBeanDB convert(OnlineBean onlineBean) {
        if (null == onlineBean) {
            return null;
        }
        OnlineBeanDB onlineBeanDB = new OnlineBeanDB();
        onlineBeanDB.setChannelId(onlineBean.getChannelId());
        onlineBeanDB.setLastOnlineTime(onlineBean.getLastOnlineTime());
        onlineBeanDB.setOnline(onlineBean.isOnline() ? 1 : 0);
        onlineBeanDB.setUserId(onlineBean.getUserId());
        return onlineBeanDB;
    }

    /**
     * Flattens the blocked user's profile into one row next to blockTimeLong, with the user's chat
     * channel stored as JSON and booleans as 1/0. A null bean gives null, but bean.getUser() must
     * be non-null.
     */
    public static BlackListEntityDB convert(BlackListUserBean bean) {
        if (null == bean) {
            return null;
        }
        BlackListEntityDB entityDB = new BlackListEntityDB();
        entityDB.setChatChannelDto(JSONUtil.toJson(bean.getUser().getChatChannelDto()));
        entityDB.setBlockTimeLong(bean.getBlockTimeLong());
        entityDB.setContactNumber(bean.getUser().getContactNumber());
        entityDB.setFirstName(bean.getUser().getFirstName());
        entityDB.setGender(bean.getUser().getGender());
        entityDB.setId(bean.getUser().getId());
        entityDB.setLastName(bean.getUser().getLastName());
        entityDB.setLastName(bean.getUser().getLastName());
        entityDB.setNickname(bean.getUser().getNickname());
        entityDB.setPhone(bean.getUser().getPhone());
        entityDB.setPhoneCode(bean.getUser().getPhoneCode());
        entityDB.setPhotoBackground(bean.getUser().getPhotoBackground());
        entityDB.setPhoneHidden(bean.getUser().isPhoneHidden() ? 1 : 0);
        entityDB.setShowPhone(bean.getUser().isShowPhone() ? 1 : 0);
        entityDB.setPhotoFileId(bean.getUser().getPhotoFileId());
        entityDB.setReviseFlag(bean.getUser().isReviseFlag() ? 1 : 0);
        entityDB.setStatus(bean.getUser().getStatus());
        entityDB.setTargetUserName(bean.getUser().getTargetUserName());
        entityDB.setTargetUserNamePinyin(bean.getUser().getTargetUserNamePinyin());
        entityDB.setTitle(bean.getUser().getTitle());
        entityDB.setUsername(bean.getUser().getUsername());
        entityDB.setUserNamePinyin(bean.getUser().getUserNamePinyin());
        return entityDB;
    }

    /**
     * Rebuilds the entry as a BlackListUserBean wrapping a BlackUserBean profile, with
     * blockTimeLong on the outer bean.
     */
    public static BlackListUserBean convert(BlackListEntityDB entityDB) {
        if (null == entityDB) {
            return null;
        }
        BlackUserBean dbBean = new BlackUserBean();
        BlackListUserBean bean = new BlackListUserBean();
        bean.setBlockTimeLong(entityDB.getBlockTimeLong());
        dbBean.setChatChannelDto(JSONUtil.toBean(entityDB.getChatChannelDto(),ChannelBean.class));
        dbBean.setContactNumber(entityDB.getContactNumber());
        dbBean.setFirstName(entityDB.getFirstName());
        dbBean.setGender(entityDB.getGender());
        dbBean.setId(entityDB.getId());
        dbBean.setLastName(entityDB.getLastName());
        dbBean.setNickname(entityDB.getNickname());
        dbBean.setPhone(entityDB.getPhone());
        dbBean.setPhoneCode(entityDB.getPhoneCode());
        // Here any non-zero int reads as true, e.g. 2 gives true, unlike the equals-1 tests used
        // by the other conversions in this class.
        dbBean.setPhoneHidden(entityDB.getPhoneHidden()==0?false:true);
        dbBean.setShowPhone(entityDB.getShowPhone()==0?false:true);
        dbBean.setPhotoFileId(entityDB.getPhotoFileId());
        dbBean.setPhotoBackground(entityDB.getPhotoBackground());
        dbBean.setReviseFlag(entityDB.getReviseFlag()==0?false:true);
        dbBean.setStatus(entityDB.getStatus());
        dbBean.setTargetUserName(entityDB.getTargetUserName());
        dbBean.setTargetUserNamePinyin(entityDB.getTargetUserNamePinyin());
        dbBean.setTitle(entityDB.getTitle());
        dbBean.setUsername(entityDB.getUsername());
        dbBean.setUserNamePinyin(entityDB.getUserNamePinyin());
        bean.setUser(dbBean);
        return bean;
    }


    /**
     * ChannelBean列表转ChannelBeanDB
     *
     * @param dtos
     * @return
     */
    public static List<ChannelBeanDB> convertChannelDB(List<ChannelBean> dtos) {
        // Input that EmptyUtil.isEmpty reports as empty gives a new empty list; null elements
        // convert to null and are skipped.
        List<ChannelBeanDB> datas = new ArrayList<>();
        if (EmptyUtil.isEmpty(dtos))
            return datas;
        for (ChannelBean dto : dtos) {
            ChannelBeanDB bean = convert(dto);
            if (bean != null)
                datas.add(bean);
        }
        return datas;
    }

    /**
     * ChannelBean转ChannelBeanDB
     *
     * @param dto
     * @return
     */
    public static ChannelBeanDB convert(ChannelBean dto) {
        // Copies a channel to its row with flags as 1/0; null gives null.
        ChannelBeanDB bean = null;
        if (null == dto)
            return null;
        bean = new ChannelBeanDB();
        bean.setAddress(dto.getAddress());
        bean.setAdmin(dto.isAdmin() ? 1 : 0);
        bean.setCreatedAtLong(dto.getCreatedAtLong());
        bean.setCreatedBy(dto.getCreatedBy());
        bean.setDescription(dto.getDescription());
        bean.setDestruct(dto.isDestruct() ? 1 : 0);
        bean.setDestructType(dto.getDestructType());
        bean.setDisableSendMsg(dto.getDisableSendMsg());
        bean.setFindByGroupNum(dto.isFindByGroupNum() ? 1 : 0);
        bean.setGroupNum(dto.getGroupNum());
        bean.setHidePersonalInfo(dto.getHidePersonalInfo());
        bean.setId(dto.getId());
        bean.setInviteAudit(dto.getInviteAudit());
        bean.setName(dto.getName());
        bean.setNamePinyin(dto.getNamePinyin());
        bean.setNeedClick(dto.isNeedClick() ? 1 : 0);
        bean.setOwnerId(dto.getOwnerId());
        // The embedded participant is stored as a single JSON object, and convert(ChannelBeanDB)
        // parses it back into one ParticipantChannel.
        bean.setParticipant(JSONUtil.toJson(dto.getParticipant()));
        bean.setParticipantCount(dto.getParticipantCount());
        bean.setStatus(dto.getStatus());
        bean.setSubtitle(dto.getSubtitle());
        bean.setSubtype(dto.getSubtype());
        bean.setThumbnailId(dto.getThumbnailId());
        bean.setType(dto.getType());
        bean.setUpdatedAt(dto.getUpdatedAt());
        return bean;
    }

    /**
     * ChannelBeanDB列表转ChannelBean
     *
     * @param dtos
     * @return
     */
    public static List<ChannelBean> convertChannelBean(List<ChannelBeanDB> dtos) {
        // Same rules as convertChannelDB in the other direction: empty input gives a new empty
        // list, and null results are skipped.
        List<ChannelBean> datas = new ArrayList<>();
        if (EmptyUtil.isEmpty(dtos))
            return datas;
        for (ChannelBeanDB dto : dtos) {
            ChannelBean bean = convert(dto);
            if (bean != null)
                datas.add(bean);
        }
        return datas;
    }

    /**
     * ChannelBeanDB转ChannelBean
     *
     * @param dto
     * @return
     */
    public static ChannelBean convert(ChannelBeanDB dto) {
        // Reverse of convert(ChannelBean): a stored 1 maps to true for admin, destruct,
        // findByGroupNum and needClick, and null gives null.
        ChannelBean bean = null;
        if (null == dto)
            return null;
        bean = new ChannelBean();
        bean.setAddress(dto.getAddress());
        bean.setAdmin(dto.getAdmin() == 1);
        bean.setCreatedAtLong(dto.getCreatedAtLong());
        bean.setCreatedBy(dto.getCreatedBy());
        bean.setDescription(dto.getDescription());
        bean.setDestruct(dto.getDestruct() == 1);
        bean.setDestructType(dto.getDestructType());
        bean.setDisableSendMsg(dto.getDisableSendMsg());
        bean.setFindByGroupNum(dto.getFindByGroupNum() == 1);
        bean.setGroupNum(dto.getGroupNum());
        bean.setHidePersonalInfo(dto.getHidePersonalInfo());
        bean.setId(dto.getId());
        bean.setInviteAudit(dto.getInviteAudit());
        bean.setName(dto.getName());
        bean.setNamePinyin(dto.getNamePinyin());
        bean.setNeedClick(dto.getNeedClick() == 1);
        bean.setOwnerId(dto.getOwnerId());
        bean.setParticipant(JSONUtil.toBean(dto.getParticipant(), ParticipantChannel.class));
        bean.setParticipantCount(dto.getParticipantCount());
        bean.setStatus(dto.getStatus());
        bean.setSubtitle(dto.getSubtitle());
        bean.setSubtype(dto.getSubtype());
        bean.setThumbnailId(dto.getThumbnailId());
        bean.setType(dto.getType());
        bean.setUpdatedAt(dto.getUpdatedAt());
        return bean;
    }

    /**
     * Builds an unsaved conversation for a channel: the title and image come from the channel name
     * and thumbnail id, and userId comes from the cached person id. Null channel gives null.
     */
    public static BCConversation convertConversation(ChannelBean channelBean) {
        if(channelBean == null){
            return null;
        }
        BCConversation msgHistoryBean = new BCConversation();
        msgHistoryBean.setTitle(channelBean.getName());
        msgHistoryBean.setImageUrl(channelBean.getThumbnailId());
        // The participant's channelId is preferred, and the channel's own id is used only when
        // there is no participant; the public user also comes from that participant.
        msgHistoryBean.setChannelId(channelBean.getParticipant() != null ? channelBean.getParticipant().getChannelId() : channelBean.getId());
        msgHistoryBean.setChannel(channelBean);
        if (channelBean.getParticipant() != null) {
            msgHistoryBean.setPublicUser(channelBean.getParticipant().getUser());
        }
        msgHistoryBean.setUserId(WeTalkCacheUtil.readPersonID());
        return msgHistoryBean;
    }


    /**********************收藏相关转换********************************/
    public static CollectItemBean convert(CollectItemDB collectItemDB) {
        // Converts a favourite with its details. When the detail list is present but empty, the
        // whole item converts to null; when it is absent, the item is returned with no details
        // set.
        if (collectItemDB == null) {
            return null;
        }
        CollectItemBean item = new CollectItemBean();
        item.setId(collectItemDB.getId());
        item.setChannelId(collectItemDB.getChannelId());
        item.setCreatedAtLong(collectItemDB.getCreatedAtLong());
        item.setNickname(collectItemDB.getNickname());
        item.setPhotoBackground(collectItemDB.getPhotoBackground());
        item.setSourceName(collectItemDB.getSourceName());
        item.setSourceRemark(collectItemDB.getSourceRemark());
        item.setStatus(collectItemDB.getStatus());
        item.setType(collectItemDB.getType());
        item.setUpdatedAtLong(collectItemDB.getUpdatedAtLong());
        item.setUserId(collectItemDB.getUserId());
        item.setChatRecord(collectItemDB.getIsChatRecord());
        item.setHasVoice(collectItemDB.getIsHasVoice());
        item.setHasFile(collectItemDB.getIsHasFile());
        item.setHasLocation(collectItemDB.getIsHasLocation());
        item.setHasPic(collectItemDB.getIsHasPic());
        item.setHasVideo(collectItemDB.getIsHasVideo());
        item.setTempKey(collectItemDB.getTempKey());
        if (collectItemDB.getCollectDetail() != null) {
            ArrayList<CollectionDetailBean> list = new ArrayList<CollectionDetailBean>();
            // The sort works in place on the entity's own list, so the entity's detail order
            // changes too.
            List<CollectionDetailBeanDB> details = collectItemDB.getCollectDetail();
            //按创建时间正序排序
            sortCollectionDetailBean(details);
            if (details == null || details.size() <= 0) {
                return null;
            }
            for (CollectionDetailBeanDB collectionDetailBeanDB : details) {
                // A detail with a blank collectionId converts to null, and that null is still
                // added to the list.
                list.add(convert(collectionDetailBeanDB));
            }
            item.setCollectDetails(list);
        }
        return item;
    }

    private static void sortCollectionDetailBean(List<CollectionDetailBeanDB> details) {
        // Sorts ascending by comparing the decimal text of createdAtLong with String.compareTo,
        // e.g. 1699 before 1700 because "1699" is less than "1700".
        Collections.sort(details, (o1, o2) -> {
            String time1 = String.valueOf(o1.getCreatedAtLong());
            String time2 = String.valueOf(o2.getCreatedAtLong());
            return time1.compareTo(time2);
        });
    }

    /**
     * CollectionDetailBeanDB转CollectionDetailBean
     *
     * @param detail
     * @return
     */
    public static CollectionDetailBean convert(CollectionDetailBeanDB detail) {
        // Null or a blank collectionId gives null. Each call looks up the sender in UserRepository
        // and parses aitInfo from JSON.
        if (detail == null || StringUtils.isBlank(detail.getCollectionId())) {
            return null;
        }
        CollectionDetailBean item = new CollectionDetailBean();
        item.setId(detail.getId());
        item.setCollectionId(detail.getCollectionId());
        item.setUserId(detail.getUserId());
        item.setUserName(detail.getUserName());
        item.setMessage(detail.getMessage());
        item.setAltMessage(detail.getAltMessage());
        item.setAltInfo(detail.getAltInfo());
        item.setChannelId(detail.getChannelId());
        item.setStatus(detail.getStatus());
        item.setType(detail.getType());
        item.setStyle(detail.getStyle());
        item.setCreatedAt(detail.getCreatedAt());
        item.setUpdatedAt(detail.getUpdatedAt());
        item.setTempKey(detail.getTempKey());
        item.setFileName(detail.getFileName());
        item.setFileWidth(detail.getFileWidth());
        item.setFileHeight(detail.getFileHeight());
        item.setFileSize(detail.getFileSize());
        item.setOriginal(detail.getOriginal());
        item.setRead(detail.getRead());
        item.setReadTime(detail.getReadTime());
        item.setThumbnail(detail.getThumbnail());
        item.setNeedClick(detail.getNeedClick());
        item.setClicked(detail.getClicked());
        item.setSenderType(detail.getSenderType());
        item.setUpdatedAtLong(detail.getUpdatedAtLong());
        item.setCreatedAtLong(detail.getCreatedAtLong());
        item.setReadTimeLong(detail.getReadTimeLong());
        item.setItemType(detail.getItemType());
        item.setForwardedUserId(detail.getForwardedUserId());
        item.setSourceChatId(detail.getSourceChatId());
        item.setUser(UserRepository.getInstance().queryUserById(detail.getUserId()));
        item.setAddedMessage(detail.getAddedMessage());
        item.setAitInfo(JSONUtil.toBean(detail.getAitInfo(), new TypeToken<AitInfo>() {}.getType()));

        return item;
    }

    /**
     * CollectionDetailBean转CollectionDetailBeanDB
     *
     * @param detail
     * @return
     */
    public static CollectionDetailBeanDB convert(CollectionDetailBean detail) {
        // Same null rule as the reverse. Location messages also store the parsed name and address,
        // as convert(MyMessage) does.
        if (detail == null || StringUtils.isBlank(detail.getCollectionId())) {
            return null;
        }
        CollectionDetailBeanDB item = new CollectionDetailBeanDB();
        item.setId(detail.getId());
        item.setCollectionId(detail.getCollectionId());
        item.setCollectionLocalId(detail.getCollectionLocalId());
        item.setUserId(detail.getUserId());
        item.setUserName(detail.getUserName());

        String Message = detail.getMessage();
        item.setMessage(Message);

        //位置消息：解析出位置名称和地址
        if(detail.getType() == ChatType.LOCAL_CHAT.getValue())
        {
            MLocation mLocation = JSONUtil.toBean(Message,MLocation.class);
            if(mLocation != null)
            {
                item.setLocationName(mLocation.getName());
                item.setLocationDetail(mLocation.getAddress());
            }

        }

        item.setAddedMessage(detail.getAddedMessage());
        item.setAltMessage(detail.getAltMessage());
        item.setAltInfo(detail.getAltInfo());
        item.setChannelId(detail.getChannelId());
        item.setStatus(detail.getStatus());
        item.setType(detail.getType());
        item.setStyle(detail.getStyle());
        item.setCreatedAt(detail.getCreatedAt());
        item.setUpdatedAt(detail.getUpdatedAt());
        item.setTempKey(detail.getTempKey());
        item.setFileName(detail.getFileName());
        item.setFileWidth(detail.getFileWidth());
        item.setFileHeight(detail.getFileHeight());
        item.setFileSize(detail.getFileSize());
        item.setOriginal(detail.isOriginal());
        item.setRead(detail.isRead());
        item.setReadTime(detail.getReadTime());
        item.setThumbnail(detail.getThumbnail());
        // destruct is always written as false for stored favourite details, whatever the source
        // message had.
        item.setDestruct(false);
        item.setNeedClick(detail.isNeedClick());
        item.setClicked(detail.isClicked());
        item.setSenderType(detail.getSenderType());
        item.setUpdatedAtLong(detail.getUpdatedAtLong());
        item.setCreatedAtLong(detail.getCreatedAtLong());
        item.setReadTimeLong(detail.getReadTimeLong());
        item.setItemType(detail.getItemType());
        item.setForwardedUserId(detail.getForwardedUserId());
        item.setSourceChatId(detail.getSourceChatId());
        item.setAitInfo(JSONUtil.toJson(detail.getAitInfo()));
        return item;
    }

    /**
     * CollectItemBean转CollectItemDB
     *
     * @param item
     * @return
     */
    public static CollectItemDB convert(CollectItemBean item) {
        // Copies a favourite's header fields only; no detail entries are written by this method.
        if (item == null) {
            return null;
        }
        CollectItemDB collectItemDB = new CollectItemDB();
        collectItemDB.setChannelId(item.getChannelId());
        collectItemDB.setCreatedAtLong(item.getCreatedAtLong());
        collectItemDB.setId(item.getId());
        collectItemDB.setNickname(item.getNickname());
        collectItemDB.setPhotoBackground(item.getPhotoBackground());
        collectItemDB.setSourceName(item.getSourceName());
        if (StringUtils.isBlank(item.getSourceRemark())) {
            // A blank sourceRemark falls back to sourceName, e.g. remark null and name "Team"
            // store remark "Team".
            collectItemDB.setSourceRemark(item.getSourceName());
        } else {
            collectItemDB.setSourceRemark(item.getSourceRemark());
        }
        collectItemDB.setStatus(item.getStatus());
        collectItemDB.setType(item.getType());
        collectItemDB.setUpdatedAtLong(item.getUpdatedAtLong());
        collectItemDB.setUserId(item.getUserId());
        collectItemDB.setIsChatRecord(item.isChatRecord());
        collectItemDB.setIsHasFile(item.isHasFile());
        collectItemDB.setIsHasLocation(item.isHasLocation());
        collectItemDB.setIsHasPic(item.isHasPic());
        collectItemDB.setIsHasVideo(item.isHasVideo());
        collectItemDB.setIsHasVoice(item.isHasVoice());
        collectItemDB.setTempKey(item.getTempKey());
        return collectItemDB;
    }

    /**
     * Turns a favourite's first detail into a MyMessage, parsed from JSON either way. Null input
     * gives null.
     */
    public static MyMessage convertMessage(CollectItemBean collectItemBean) {
        if (collectItemBean == null) {
            return null;
        }
        String collectDetailBean;
        if (!TextUtils.isEmpty(collectItemBean.getCollectDetail())) {
            // The raw collectDetail text is preferred: it is parsed as an array and element 0 is
            // re-serialized. Only when that text is empty is the first entry of collectDetails
            // serialized, so that list must then hold at least one entry.
            collectDetailBean = JSONUtil.toJSONArray(collectItemBean.getCollectDetail()).opt(0).toString();
        } else {
            collectDetailBean = JSONUtil.toJson(collectItemBean.getCollectDetails().get(0));
        }

        return JSONUtil.toBean(collectDetailBean, MyMessage.class);
    }
    /**
     * Expands at-mention tokens for display. With isCopy true, the message is deep-copied through
     * a JSON round trip so the caller's object stays unchanged; otherwise it is edited in place.
     */
    public static MyMessage setMyMessageAltUserName(MyMessage messageold ,boolean isCopy) {
        MyMessage message;
        if(isCopy){
            message = JSONUtil.toBean(JSONUtil.toJson(messageold), MyMessage.class);
        }else{
            message = messageold;
        }

        if(message != null){
            AitInfo aitInfo = message.getAitInfo();
            String strContent = message.getAddedMessage();
            if (StringUtils.isNotBlank(strContent)){
                // In addedMessage, both "[@*]" and "(@*)" become the localized all string.
                String nicknameContent = strContent.replace("[@*]",
                        AppUtils.getApplication().getString(R.string.all)).replace("(@*)",
                        AppUtils.getApplication().getString(R.string.all));

                if (aitInfo != null && aitInfo.getAitMembers() != null
                        && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitGroupUser :
                            aitInfo.getAitMembers()) {
                        String aitId = aitGroupUser.getUserId();
                        String aitName = aitGroupUser.getUserName();
                        // Each member's "[@id]" and "(@id)" become " @name " with spaces around
                        // it, e.g. "hi [@42]" with member 42 named "member1" becomes "hi  @member1
                        // ".
                        nicknameContent = nicknameContent.replace("[@" + aitId + "]", " @" + aitName + " ").replace("(@" + aitId + ")", " @" + aitName + " ");

                    }
                }
                message.setAddedMessage(nicknameContent);
            }



            String strMsg = message.getMessage();
            if (StringUtils.isNotBlank(strMsg)){
                // In message, only the square-bracket forms are replaced; parenthesised tokens
                // stay as they are.
                String nicknameMsg = strMsg.replace("[@*]",
                        AppUtils.getApplication().getString(R.string.all));

                if (aitInfo != null && aitInfo.getAitMembers() != null
                        && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitGroupUser :
                            aitInfo.getAitMembers()) {
                        String aitId = aitGroupUser.getUserId();
                        String aitName = aitGroupUser.getUserName();
                        nicknameMsg = nicknameMsg.replace("[@" + aitId + "]", " @" + aitName + " ");
                    }
                }
                message.setMessage(nicknameMsg);
            }
            return message;
        }
        // Reached only when the message to edit is null, as from a null input or a failed copy;
        // the input is returned as it came.
        return messageold;
    }

    /**
     * Same expansion as setMyMessageAltUserName, but only on translateText, with both bracket
     * forms, leaving message and addedMessage alone.
     */
    public static MyMessage setTransMyMessageAltUserName(MyMessage messageold ,boolean isCopy){
        MyMessage message;
        if(isCopy){
            message = JSONUtil.toBean(JSONUtil.toJson(messageold), MyMessage.class);
        }else{
            message = messageold;
        }

        if(message != null){
            AitInfo aitInfo = message.getAitInfo();
            String strContent = message.getTranslateText();
            if (StringUtils.isNotBlank(strContent)){
                String nicknameContent = strContent.replace("[@*]",
                        AppUtils.getApplication().getString(R.string.all)).
                        replace("(@*)",
                                AppUtils.getApplication().getString(R.string.all));

                if (aitInfo != null && aitInfo.getAitMembers() != null
                        && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser aitGroupUser :
                            aitInfo.getAitMembers()) {
                        String aitId = aitGroupUser.getUserId();
                        String aitName = aitGroupUser.getUserName();
                        nicknameContent = nicknameContent.replace("[@" + aitId + "]", " @" + aitName + " ").replace("(@" + aitId + ")", " @" + aitName + " ");
                    }
                }
                message.setTranslateText(nicknameContent);
            }
            return message;
        }
        return messageold;
    }

    /**
     * Straight copy of an emoji package; isNew maps to the entity's isNew, and data must be
     * non-null.
     */
    public static EmojiPackageBeanDB convert(EmojiPackageBean data){
        EmojiPackageBeanDB bean = new EmojiPackageBeanDB();
        bean.setCoverPic(data.getCoverPic());
        bean.setCreatedAt(data.getCreatedAt());
        bean.setCreatedAtLong(data.getCreatedAtLong());
        bean.setUpdatedAt(data.getUpdatedAt());
        bean.setUpdatedAtLong(data.getUpdatedAtLong());
        bean.setDownCount(data.getDownCount());
        bean.setId(data.getId());
        bean.setName(data.getName());
        bean.setQuantity(data.getQuantity());
        bean.setStatus(data.getStatus());
        bean.setIsNew(data.isNew());
        bean.setPicZip(data.getPicZip());
        return bean;
    }

    /**
     * Inverse of the package conversion above; no null guard.
     */
    public static EmojiPackageBean convert(EmojiPackageBeanDB data){
        EmojiPackageBean bean = new EmojiPackageBean();
        bean.setCoverPic(data.getCoverPic());
        bean.setCreatedAt(data.getCreatedAt());
        bean.setCreatedAtLong(data.getCreatedAtLong());
        bean.setUpdatedAt(data.getUpdatedAt());
        bean.setUpdatedAtLong(data.getUpdatedAtLong());
        bean.setDownCount(data.getDownCount());
        bean.setId(data.getId());
        bean.setName(data.getName());
        bean.setQuantity(data.getQuantity());
        bean.setStatus(data.getStatus());
        bean.setNew(data.getIsNew());
        bean.setPicZip(data.getPicZip());
        return bean;
    }

    /**
     * Straight copy of one sticker; isNew maps to the entity's isNew, and data must be non-null.
     */
    public static ShopEmojiDB convert(ShopEmoji data){
        ShopEmojiDB bean = new ShopEmojiDB();
        bean.setCreatedAt(data.getCreatedAt());
        bean.setCreatedAtLong(data.getCreatedAtLong());
        bean.setId(data.getId());
        bean.setOrigPic(data.getOrigPic());
        bean.setStickerId(data.getStickerId());
        bean.setThumbnail(data.getThumbnail());
        bean.setUuid(data.getUuid());
        bean.setIsNew(data.isNew());
        bean.setPicZip(data.getPicZip());
        return bean;
    }

    /**
     * Inverse of the sticker conversion above; no null guard.
     */
    public static ShopEmoji convert(ShopEmojiDB data){
        ShopEmoji bean = new ShopEmoji();
        bean.setCreatedAt(data.getCreatedAt());
        bean.setCreatedAtLong(data.getCreatedAtLong());
        bean.setId(data.getId());
        bean.setOrigPic(data.getOrigPic());
        bean.setStickerId(data.getStickerId());
        bean.setThumbnail(data.getThumbnail());
        bean.setUuid(data.getUuid());
        bean.setNew(data.getIsNew());
        bean.setPicZip(data.getPicZip());
        return bean;
    }

    /**
     * Builds the sync-conversation row. Unlike convert(BCConversation), it keeps the whole channel
     * as JSON in channelJson and saves nothing to LocalRepository. It writes no type, secret key,
     * public user, draft, at-unread or saveAddressBook fields.
     */
    public static  SynMsgConversationDB convertSynMsg(BCConversation bcConversation) {
        SynMsgConversationDB temp = new SynMsgConversationDB();
        temp.setUserId(bcConversation.getUserId());
        temp.setChatId(bcConversation.getChatId());
        temp.setMessage(bcConversation.getMessage());
        temp.setMessageArchive(bcConversation.isMessageArchive()?1:0);
        temp.setMessageType(bcConversation.getMessageType());
        temp.setChannelId(bcConversation.getChannelId());
        temp.setTitle(bcConversation.getTitle());
        temp.setStatus(bcConversation.getStatus());
        temp.setUnreadMessage(bcConversation.getUnreadMessage());
        temp.setTargetUserId(bcConversation.getTargetUserId());
        temp.setImageId(bcConversation.getImageId());
        temp.setImageUrl(bcConversation.getImageUrl());
        temp.setSendAt(bcConversation.getSendAt());
        temp.setSendAtLong(bcConversation.getSendAtLong());
        temp.setStartReadAt(bcConversation.getStartReadAt());
        temp.setStartReadAtLong(bcConversation.getStartReadAtLong());
        temp.setStickyOnTop(bcConversation.isStickyOnTop()?1:0);
        temp.setMuteNotifications(bcConversation.isMuteNotifications()?1:0);
        temp.setStickyOnTopAt(bcConversation.getStickyOnTopAt());
        temp.setStickyOnTopAtLong(bcConversation.getStickyOnTopAtLong());
        temp.setLastReadChatId(bcConversation.getLastReadChatId());
        temp.setMaxReceivedChatId(bcConversation.getMaxReceivedChatId());
        temp.setLastUpdateTime(bcConversation.getLastUpdateTime());
        temp.setUpdatedAtLong(bcConversation.getUpdatedAtLong());
        temp.setCreatedAtLong(bcConversation.getCreatedAtLong());
        temp.setChannelJson(JSONUtil.toJson(bcConversation.getChannel()));
        return temp;
    }


    /**
     * Reverse of convertSynMsg(BCConversation): type is read from the row's own field, and the
     * channel is parsed back from channelJson.
     */
    public static BCConversation convertSynMsg(SynMsgConversationDB temp) {
        BCConversation bcConversation = new BCConversation();
        bcConversation.setUserId(temp.getUserId());
        bcConversation.setChatId(temp.getChatId());
        bcConversation.setMessage(temp.getMessage());
        bcConversation.setMessageArchive(temp.getMessageArchive()==1);
        bcConversation.setMessageType(temp.getMessageType());
        bcConversation.setChannelId(temp.getChannelId());
        bcConversation.setTitle(temp.getTitle());
        bcConversation.setStatus(temp.getStatus());
        bcConversation.setUnreadMessage(temp.getUnreadMessage());
        bcConversation.setTargetUserId(temp.getTargetUserId());
        bcConversation.setImageId(temp.getImageId());
        bcConversation.setImageUrl(temp.getImageUrl());
        bcConversation.setSendAt(temp.getSendAt());
        bcConversation.setSendAtLong(temp.getSendAtLong());
        bcConversation.setStartReadAt(temp.getStartReadAt());
        bcConversation.setStartReadAtLong(temp.getStartReadAtLong());
        bcConversation.setStickyOnTop(temp.getStickyOnTop()==1);
        bcConversation.setMuteNotifications(temp.getMuteNotifications()==1);
        bcConversation.setType(temp.getType());
        bcConversation.setStickyOnTopAt(temp.getStickyOnTopAt());
        bcConversation.setStickyOnTopAtLong(temp.getStickyOnTopAtLong());
        bcConversation.setLastReadChatId(temp.getLastReadChatId());
        bcConversation.setMaxReceivedChatId(temp.getMaxReceivedChatId());
        bcConversation.setUpdatedAtLong(temp.getUpdatedAtLong());
        bcConversation.setCreatedAtLong(temp.getCreatedAtLong());
        bcConversation.setLastUpdateTime(temp.getLastUpdateTime());
        bcConversation.setChannel(JSONUtil.toBean(temp.getChannelJson(),ChannelBean.class));
        return bcConversation;
    }

}
