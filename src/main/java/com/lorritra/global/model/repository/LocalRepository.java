/*
 * Stores and reads the app's local chat data through one greenDAO DaoSession: messages,
 * conversations, channels, group members, users, contacts, blacklist, collections, emoji packages,
 * robots, presence and link-preview JSON. The class is a lazily built singleton. getInstance
 * creates it only once a person ID is cached, and destroy drops it so the next call reopens the
 * session. Writes mostly wrap entities in lists for insertOrReplaceInTx, and some kinds are handed
 * to the session, group, group-member, user and contact repositories. Reads use QueryBuilder
 * conditions or raw SQL whose cursor rows are copied column by column into beans. Most message
 * queries share one visibility rule: a row passes when destruct is 0, or when destruct is 1 and
 * msgReadTime is still later than now.
 */
package com.lorritra.global.model.repository;

import android.content.Context;
import android.database.Cursor;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.lib.combinebitmap.helper.Utils;
import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChannelBeanLocalExtra;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OnlineBean;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;
import com.lorritra.global.model.dbmodel.channel.LocalExtendChannelDB;
import com.lorritra.global.model.dbmodel.channel.SokectDeleteConversationDB;
import com.lorritra.global.model.dbmodel.collect.CollectItemDB;
import com.lorritra.global.model.dbmodel.collect.CollectionDetailBeanDB;
import com.lorritra.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.lorritra.global.model.dbmodel.emoji.ShopEmojiDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.message.SynMsgConversationDB;
import com.lorritra.global.model.dbmodel.online.OnlineBeanDB;
import com.lorritra.global.model.dbmodel.robot.RobotBeanDB;
import com.lorritra.global.model.dbmodel.shortchain.UrlExtentDB;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.gen.BCConversationDBDao;
import com.lorritra.global.model.gen.ChannelBeanDBDao;
import com.lorritra.global.model.gen.CollectItemDBDao;
import com.lorritra.global.model.gen.CollectionDetailBeanDBDao;
import com.lorritra.global.model.gen.ContactDBBeanDao;
import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.model.gen.EmojiPackageBeanDBDao;
import com.lorritra.global.model.gen.MUserInfoDBDao;
import com.lorritra.global.model.gen.MyMessageDBDao;
import com.lorritra.global.model.gen.ParticipantChannelDBDao;
import com.lorritra.global.model.gen.RobotBeanDBDao;
import com.lorritra.global.model.gen.ShopEmojiDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.messages.MessageFilter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LocalRepository {
    private static final String TAG = LocalRepository.class.getSimpleName();
    /**
     * Volatile so that a thread seeing a non-null value at the unlocked first check in getInstance
     * also sees a fully constructed repository, not one whose mSession is still being assigned.
     */
    private volatile static LocalRepository sInstance;

    /**
     * The session used by every direct DAO call in this class. It is assigned once in the
     * constructor, and a new session only comes into use when destroy clears the singleton and
     * getInstance builds a new repository.
     */
    private DaoSession mSession;

    /**
     * Private, so instances come only from getInstance. The session is taken from the DaoDbHelper
     * singleton for the given context, so this repository reads and writes whatever database that
     * helper currently has open.
     */
    private LocalRepository(Context context) {

        mSession = DaoDbHelper.getInstance(context).getSession();
    }

    /**
     * Double-checked lazy creation. While readPersonID returns a blank value no instance is built
     * and null is returned, so every caller must cope with null. Once built, the same instance is
     * returned until destroy clears it.
     */
    public static LocalRepository getInstance() {
        if (sInstance == null) {
            synchronized(LocalRepository.class) {
                // The null test is repeated under the class lock so two threads that both passed
                // the outer check build only one instance. Because of the blank-ID test, a call
                // made before an ID is cached leaves the field null, and a later call tries again.
                if (sInstance == null && StringUtils.isNotBlank(WeTalkCacheUtil.readPersonID())) {
                    sInstance = new LocalRepository(AppUtils.getApplication());
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized on the class, like the creation block in getInstance, so a teardown cannot
     * interleave with a construction. The helper is destroyed before the field is cleared; the
     * next getInstance then builds a fresh repository and asks the helper for a session again.
     */
    public static synchronized  void destroy() {
        DaoDbHelper.getInstance(AppUtils.getApplication()).destroy();
        sInstance = null;
    }

    /**
     * Wraps the single entity in a list so it can go through insertOrReplaceInTx. That call writes
     * inside its own transaction and replaces any existing row with the same primary key. The same
     * single-item-list pattern recurs in many save methods below.
     */
    public void saveLocalExtendChannelDB(LocalExtendChannelDB localExtendChannelDB) {
        List<LocalExtendChannelDB> localExtendChannelDBS = new ArrayList<>();
        localExtendChannelDBS.add(localExtendChannelDB);
        mSession.getLocalExtendChannelDBDao().insertOrReplaceInTx(localExtendChannelDBS);
    }

    /**
     * Upserts the batch in one transaction. Rows whose keys match are replaced and others are
     * added; entries already stored but absent from the list are kept, so this does not replace
     * the whole blacklist.
     */
    public void saveBlackList(List<BlackListEntityDB> blackListEntityDBS) {
        mSession.getBlackListEntityDBDao().insertOrReplaceInTx(blackListEntityDBS);
    }

    /**
     * For each collection item, parses its JSON detail string into detail beans, stores those in
     * the detail table linked to the item's id, and attaches them back onto the bean before the
     * item itself is converted. All items are then upserted in one transaction. A null input list
     * ends in an upsert of an empty list, and an item with a blank detail string is saved without
     * details.
     */
    public void saveCollectionList(List<CollectItemBean> collectBeanList) {
        List<CollectItemDB> collectItemDBList = new ArrayList<>();
        if (collectBeanList != null) {
            for (CollectItemBean collectItemBean : collectBeanList) {
                if (StringUtils.isNotBlank(collectItemBean.getCollectDetail())) {
                    // The anonymous TypeToken subclass keeps the generic
                    // List<CollectionDetailBean> type at runtime, so the JSON parser can build
                    // typed detail beans rather than untyped maps.
                    List<CollectionDetailBean> collectionDetailBeans = JSONUtil.toBean(collectItemBean.getCollectDetail(), new TypeToken<List<CollectionDetailBean>>() {

                    }.getType());
                    // Parsing may yield null. In that case no detail rows are written, but
                    // setCollectDetails still receives the null, so the item is converted with no
                    // details attached.
                    if (collectionDetailBeans != null)
                        saveCollectionDetailList(collectionDetailBeans,collectItemBean.getId());
                    collectItemBean.setCollectDetails(collectionDetailBeans);
                }
                // Runs after setCollectDetails, so the bean handed to the converter already
                // carries the parsed details.
                collectItemDBList.add(ObjUtil.convert(collectItemBean));
            }
        }
        // The item batch is written only after every item's detail rows have been saved through
        // saveCollectionDetailList.
        mSession.getCollectItemDBDao().insertOrReplaceInTx(collectItemDBList);
    }

    /**
     * Stamps each detail with the owning collection id, converts it, and gathers user rows to save
     * alongside. A user already stored only gets its contact and channel-list JSON columns
     * refreshed, and is queued only when at least one of the two was present. An unknown user is
     * converted whole. All users are saved first, then the details are upserted in one
     * transaction.
     */
    public void saveCollectionDetailList(List<CollectionDetailBean> collectionDetailBeans, String collectionId) {
        List<CollectionDetailBeanDB> collectionDetailBeanDBList = new ArrayList<>();
        List<MUserInfoDB> mUserInfoDBList = new ArrayList<>();
        for (CollectionDetailBean collectionDetailBean : collectionDetailBeans) {
            // The collection id is set on the bean before conversion, so the stored detail row
            // carries it; getCollectDetailListByKey and deleteCollection find details through that
            // column.
            collectionDetailBean.setCollectionId(collectionId);
            CollectionDetailBeanDB collectionDetailBeanDB = ObjUtil.convert(collectionDetailBean);
            MUserInfo mUserInfo = collectionDetailBean.getUser();
            if(mUserInfo != null) {
                // The stored user is looked up by the detail's userId field, not by the embedded
                // user object's own id.
                MUserInfoDB mUserInfoDB = getMUserInfoDBFormDB(collectionDetailBean.getUserId());
                if (mUserInfoDB != null) {
                    if (mUserInfo.getChatContactDto() != null) {
                        mUserInfoDB.setChatContactDto(JSONUtil.toJson(mUserInfo.getChatContactDto()));
                    }
                    if (mUserInfo.getChatChannelDtoList() != null){
                        mUserInfoDB.setChatChannelDtoList(JSONUtil.toJson(mUserInfo.getChatChannelDtoList()));
                    }
                    // Saving only when one of the fields was supplied avoids rewriting a stored
                    // user with nothing new. For example, a user with contact data but a null
                    // channel list gets just the contact column refreshed and is still saved.
                    if (mUserInfo.getChatChannelDtoList() != null || mUserInfo.getChatContactDto() != null){
                        mUserInfoDBList.add(mUserInfoDB);
                    }
                }else{
                    // With no stored row yet, the embedded user object is converted in full and
                    // queued as a new record.
                    mUserInfoDBList.add(ObjUtil.convert(collectionDetailBean.getUser()));
                }
            }
            collectionDetailBeanDBList.add(collectionDetailBeanDB);
        }
        // Users go through UserRepository before the detail rows are written, each as one batch
        // call.
        saveMUserInfoDBList(mUserInfoDBList);
        mSession.getCollectionDetailBeanDBDao().insertOrReplaceInTx(collectionDetailBeanDBList);
    }

    /**
     * Converts the presence bean and upserts it as a one-item batch; getOnlineBeanByChannelId
     * reads it back by key.
     */
    public void saveOneOnlineBean(OnlineBean onlineBean) {
        List<OnlineBeanDB> onlineBeanDBList = new ArrayList<>();
        OnlineBeanDB onlineBeanDB = ObjUtil.convert(onlineBean);
        onlineBeanDBList.add(onlineBeanDB);
        mSession.getOnlineBeanDBDao().insertOrReplaceInTx(onlineBeanDBList);
    }

    /**
     * Splits the batch by channel type with getTypeMap. Type 2 channels go to
     * GroupRepository.saveOrUpdate, and every other type is upserted directly into the channel
     * table. The list must not be null, because getTypeMap iterates it directly.
     */
    public void saveChannelList(List<ChannelBeanDB> channelBeanDBS) {
        Map<Integer,List<ChannelBeanDB>> typeMap = getTypeMap(channelBeanDBS);
        for (Map.Entry<Integer, List<ChannelBeanDB>> entry : typeMap.entrySet()){
            int type = entry.getKey();
            List<ChannelBeanDB> channelBeanDBList = entry.getValue();
            // Type 2 rows are handed to the group repository, so they never pass through this
            // class's channel upsert.
            if (type == 2){
                GroupRepository.getInstance().saveOrUpdate(channelBeanDBList);
            }else{
                mSession.getChannelBeanDBDao().insertOrReplaceInTx(channelBeanDBList);
            }
        }
    }

    /**
     * Groups channels by getType and keeps input order within each group. For example, types [2,
     * 1, 2] give {2: [first, third], 1: [second]}. The result is a HashMap, so saveChannelList
     * visits the type groups in no fixed order.
     */
    private Map<Integer,List<ChannelBeanDB>> getTypeMap(List<ChannelBeanDB> channelBeanDBList){
        Map<Integer,List<ChannelBeanDB>> typeMap = new HashMap<>();
        for (ChannelBeanDB channelBeanDB : channelBeanDBList){
            int type = channelBeanDB.getType();
            List<ChannelBeanDB> typeList = typeMap.get(type);
            // The first channel of a type creates that type's list and registers it in the map;
            // later channels of the type append to it.
            if (typeList == null){
                typeList = new ArrayList<>();
                typeMap.put(type,typeList);
            }
            typeList.add(channelBeanDB);
        }
        return typeMap;
    }

    /**
     * Single-channel form of saveChannelList, with the same routing: type 2 goes to
     * GroupRepository and any other type goes to a direct upsert.
     */
    public void saveChannel(ChannelBeanDB channelBeanDB) {
        if (channelBeanDB.getType() == 2){
            GroupRepository.getInstance().saveOrUpdate(Collections.singletonList(channelBeanDB));
        }else{
            List<ChannelBeanDB> channelBeanDBS = new ArrayList<>();
            channelBeanDBS.add(channelBeanDB);
            mSession.getChannelBeanDBDao().insertOrReplaceInTx(channelBeanDBS);
        }
    }

    /**
     * Converts the UI-side bean with its static toChannelBeanLocalExtraDB helper and delegates to
     * the DB overload.
     */
    public void saveChannelBeanLocalExtra(ChannelBeanLocalExtra bean) {
        saveChannelBeanLocalExtra(ChannelBeanLocalExtra.toChannelBeanLocalExtraDB(bean));
    }

    /**
     * Upserts the one row. getChannelBeanLocalExtra loads it back by the same primary key.
     */
    public void saveChannelBeanLocalExtra(ChannelBeanLocalExtraDB channelBeanLocalExtraDB) {
        List<ChannelBeanLocalExtraDB> channelBeanLocalExtraDBS = new ArrayList<>();
        channelBeanLocalExtraDBS.add(channelBeanLocalExtraDB);
        mSession.getChannelBeanLocalExtraDBDao().insertOrReplaceInTx(channelBeanLocalExtraDBS);
    }

    /**
     * Hands the batch unchanged to SessionRepository.saveOrUpdate. Unlike saveBCConversation,
     * blank user IDs are not filled in here.
     */
    public void saveBCConversationList(List<BCConversationDB> data) {
        SessionRepository.getInstance().saveOrUpdate(data);
    }

    /**
     * Direct batch upsert into the sync conversation table. getSynMsgConversationDBAll reads these
     * rows back, and deleteSynMsgConversationList removes them one key at a time.
     */
    public void saveSynMsgConversationList(List<SynMsgConversationDB> data) {
        mSession.getSynMsgConversationDBDao().insertOrReplaceInTx(data);
    }

    /**
     * Fills a blank userId with the current person ID before saving. getChatList and the other
     * conversation queries filter on that column, so a row saved with a blank owner would not
     * appear in them.
     */
    public void saveBCConversation(BCConversationDB data) {
        if (StringUtils.isBlank(data.getUserId())) {
            data.setUserId(WeTalkCacheUtil.readPersonID());
        }
        SessionRepository.getInstance().saveOrUpdate(Collections.singletonList(data));
    }

    /**
     * Posts the conversation event on RxBus before the database write, then converts with the
     * false flag and saves through saveBCConversation. A subscriber that reacts to the event by
     * reading the database may therefore still see the previous row.
     */
    public void saveBCConversationAndUpdateUI(BCConversation bean) {
        ConversationEvent conversationEvent = new ConversationEvent(bean);
        RxBus.getInstance().post(conversationEvent);

        BCConversationDB conversationDB = ObjUtil.convert(bean, false);
        saveBCConversation(conversationDB);
    }

    /**
     * Works in the opposite order to saveBCConversationAndUpdateUI. The row is saved first, then
     * an event with a null conversation and refreshOneByChannelId set is posted, so subscribers
     * that refresh that single channel read data that is already stored.
     */
    public void saveBCConversationAndUpdateUI2(BCConversation bean) {
        BCConversationDB conversationDB = ObjUtil.convert(bean);
        saveBCConversation(conversationDB);

        ConversationEvent conversationEvent = new ConversationEvent(null);
        conversationEvent.refreshOneByChannelId = bean.getChannelId();
        RxBus.getInstance().post(conversationEvent);
    }

    /**
     * Saves each row through saveOneMessageDB, so every item gets the same skip rules,
     * destruct-time fill and filter flags. Each row is written in its own transaction rather than
     * as one batch.
     */
    public void saveMessageDBList(List<MyMessageDB> msgList) {
        for (MyMessageDB msg : msgList) {
            saveOneMessageDB(msg);
        }
    }

    /**
     * Batch save for MyMessage beans. Each message may get its destruct read time computed, is
     * skipped when ChatManger.IsNoHandle says so, is converted, and has its received and read
     * flags merged by handleMessage before being collected. Senders with no stored user row are
     * collected too. All messages are written in one transaction, then the new users.
     */
    public void saveMessageList(List<MyMessage> msgList, boolean updateDestructTime) {
        LogUtil.i("message --> saveMessageList");
        List<MyMessageDB> myMessageDBList = new ArrayList<>();
        List<MUserInfoDB> mUserInfoDBList = new ArrayList<>();
        for (MyMessage msg : msgList) {
            // When asked to, a message with isDestruct set and a creation time gets msgReadTime =
            // createdAt + destructSeconds × 1000, but only if its current value is 0 or greater
            // than 0x3fffffff_ffffffffL. For example, createdAt 1,700,000,000,000 ms and 30
            // seconds give 1,700,000,030,000.
            if (updateDestructTime) {
                if (msg.isDestruct() && msg.getCreatedAt() != null) {
                    if (msg.getMsgReadTime() == 0 || msg.getMsgReadTime() > 0x3fffffff_ffffffffL) {
                        msg.setMsgReadTime(msg.getCreatedAt().getTime() + msg.getDestructSeconds() * 1000);
                    }
                }
            }
            // This batch path calls the two-argument IsNoHandle with true, while saveOneMessage
            // uses the one-argument form. A message it flags is neither saved nor has its sender
            // recorded.
            if (ChatManger.getInstance().IsNoHandle(msg, true)) {
                continue;
            }
            MyMessageDB messageDB = ObjUtil.convert(msg);
            handleMessage(messageDB);
            myMessageDBList.add(messageDB);
            MUserInfo mUserInfo = msg.getUser();
            // Only senders with no stored row are queued, so a stored user record is never
            // overwritten by the copy embedded in a message.
            if (mUserInfo != null && mSession.getMUserInfoDBDao().load(msg.getUser().getId()) == null) {
                MUserInfoDB mUserInfoDB = ObjUtil.convert(msg.getUser());
                mUserInfoDBList.add(mUserInfoDB);
            }
        }
        // Messages are written before users. A reader between the two calls can see a message
        // whose sender row is not yet stored.
        saveMessages(myMessageDBList);
        saveMUserInfoDBList(mUserInfoDBList);
    }

    /**
     * Decides whether the destruct read time is computed before saving. It is computed only for a
     * destruct message in a channel whose stored row has type 2. When the channel id is blank, the
     * channel row is missing, or it has another type, the time is left as given.
     */
    public void saveOneMessage(MyMessage msg) {
        if (StringUtils.isNotBlank(msg.getChannelId()) && msg.isDestruct()) {
            ChannelBeanDB bean = getChannelByChannelId(msg.getChannelId());
            if (bean != null && bean.getType() == 2) {
                saveOneMessage(msg, true);
            } else {
                saveOneMessage(msg, false);
            }
        } else {
            saveOneMessage(msg, false);
        }
    }

    /**
     * Synchronized on the repository, so concurrent single saves run one at a time together with
     * the other synchronized methods here. The steps are: optional destruct time, the ChatManger
     * filter, conversion, carrying over a stored read flag, storing an unknown sender, merging
     * filter flags, and the upsert.
     */
    public synchronized void saveOneMessage(MyMessage msg, boolean updateDestructTime) {
        LogUtil.i("message --> saveOneMessage", msg.getId());
        if (updateDestructTime) {
            if (msg.isDestruct() && msg.getCreatedAt() != null) {
                // Same rule as in saveMessageList: a read time of 0, or one above
                // 0x3fffffff_ffffffffL, is replaced with createdAt + destructSeconds × 1000.
                if (msg.getMsgReadTime() == 0 || msg.getMsgReadTime() > 0x3fffffff_ffffffffL) {
                    msg.setMsgReadTime(msg.getCreatedAt().getTime() + msg.getDestructSeconds() * 1000);
                }
            }
        }

        if (ChatManger.getInstance().IsNoHandle(msg)) {
            return;
        }

        MyMessageDB messageDB = ObjUtil.convert(msg);

        // The stored copy is loaded by local id, the message table's primary key. If that copy
        // already has read 1, the flag is kept, so an incoming copy with read 0 cannot turn a read
        // message back to unread when the upsert replaces the row.
        MyMessageDB messageDB1 = getOneMessageDBByLocalId(msg.getLocalId());
        if (messageDB1 != null && messageDB1.getRead() == 1) {
            messageDB.setRead(messageDB1.getRead());
        }

        MUserInfo mUserInfo = msg.getUser();
        // As in saveMessageList, the sender is stored only when no user row exists for its id.
        if (mUserInfo != null && mSession.getMUserInfoDBDao().load(msg.getUser().getId()) == null) {
            MUserInfoDB mUserInfoDB = ObjUtil.convert(msg.getUser());
            saveMUserInfoDB(mUserInfoDB);
        }
        // handleMessage runs after the read carry-over, so a filter hit can still raise read to 1
        // but nothing here lowers it.
        handleMessage(messageDB);
        saveMessage(messageDB);
    }

    /**
     * Single-row upsert. It is synchronized on the same repository monitor as saveOneMessage and
     * handleMessage.
     */
    private synchronized void saveMessage(MyMessageDB messageDB) {
        List<MyMessageDB> myMessageDBList = new ArrayList<>();
        myMessageDBList.add(messageDB);
        mSession.getMyMessageDBDao().insertOrReplaceInTx(myMessageDBList);
    }

    /**
     * Batch form used by saveMessageList: one transaction for the whole list.
     */
    private synchronized void saveMessages(List<MyMessageDB> myMessageDBList) {
        mSession.getMyMessageDBDao().insertOrReplaceInTx(myMessageDBList);
    }

    /**
     * Merges flags that MessageFilter has recorded for this server id into the row before it is
     * written, so a received or read state noted locally is not lost when a copy without it
     * arrives. Flags are only raised: msgReceived goes from false to true, and read goes from any
     * value other than 1 to 1.
     */
    private synchronized void handleMessage(MyMessageDB messageDB) {
        // MessageFilter is queried with the server id rendered as a string, not with the local id.
        String msgId = String.valueOf(messageDB.getId());
        if (!messageDB.getMsgReceived() && MessageFilter.isFilterReceived(msgId)) {
            LogUtil.w("message --> 本地消息Received:" + msgId);
            messageDB.setMsgReceived(true);
        }

        //已读、未读 状态过滤
        int oldRead = messageDB.getRead();
        if (oldRead != 1 && MessageFilter.isFilterRead(msgId)) {
            LogUtil.w("message --> 本地消息Read:" + msgId);
            messageDB.setRead(1);
        }
    }

    /**
     * True only when a stored row with this server id exists and has status 10. A missing row
     * counts as false.
     */
    public synchronized boolean isSentMessage(String msgId) {
        MyMessageDB myMessageDB = DBFactory.getMessageDao().queryMessage(msgId);
        return myMessageDB != null && myMessageDB.getStatus() == 10;
    }

    /**
     * True only when a stored row with this server id exists and has msgReceived set.
     */
    public synchronized boolean isReceivedMessage(String msgId) {
        MyMessageDB myMessageDB = DBFactory.getMessageDao().queryMessage(msgId);
        return myMessageDB != null && myMessageDB.getMsgReceived();
    }

    /**
     * True only when a stored row with this server id exists and its read column equals 1.
     */
    public synchronized boolean isReadMessage(String msgId) {
        MyMessageDB myMessageDB = DBFactory.getMessageDao().queryMessage(msgId);
        return myMessageDB != null && myMessageDB.getRead() == 1;
    }

    /**
     * Upserts one blacklist entry. getBlackList and the raw queries that exclude blacklisted users
     * see it as soon as this returns.
     */
    public void addBlackList(BlackListEntityDB blackListEntityDB) {
        List<BlackListEntityDB> blackListEntityDBList = new ArrayList<>();
        blackListEntityDBList.add(blackListEntityDB);
        mSession.getBlackListEntityDBDao().insertOrReplaceInTx(blackListEntityDBList);
    }

    /**
     * Saves an already converted row. Rows of type 11, and rows of type 14 with style 27, are
     * dropped without being written. For a destruct 1 row in a type 2 channel with a nonzero
     * createdAt, the read time is filled as in saveOneMessage. Filter flags are then merged and
     * the row is upserted.
     */
    public void saveOneMessageDB(MyMessageDB messageDB) {
        if ((messageDB.getType() == 14 && messageDB.getStyle() == 27) || messageDB.getType() == 11) {
            return;
        }
        if (StringUtils.isNotBlank(messageDB.getChannelId()) && messageDB.getDestruct() == 1) {
            ChannelBeanDB beanDB = getChannelByChannelId(messageDB.getChannelId());
            // The 0L check keeps a missing creation time from producing a read time of only
            // destructSeconds × 1000 after the epoch. Such a value would make the row fail the
            // visibility rule at once.
            if (beanDB != null && beanDB.getType() == 2 && 0L != messageDB.getCreatedAt()) {
                if (messageDB.getMsgReadTime() == 0 || messageDB.getMsgReadTime() > 0x3fffffff_ffffffffL) {
                    messageDB.setMsgReadTime(messageDB.getCreatedAt() + messageDB.getDestructSeconds() * 1000);
                }
            }
        }
        handleMessage(messageDB);
        saveMessage(messageDB);
    }

    /**
     * Delegates a single user row to UserRepository.saveOrUpdate.
     */
    public void saveMUserInfoDB(MUserInfoDB mUserInfoDB) {
        UserRepository.getInstance().saveOrUpdate(mUserInfoDB);
    }

    /**
     * Delegates a batch of user rows to UserRepository.saveOrUpdate; callers in this class pass
     * lists that may be empty.
     */
    public void saveMUserInfoDBList(List<MUserInfoDB> mUserInfoDBList) {
        UserRepository.getInstance().saveOrUpdate(mUserInfoDBList);
    }

    /**
     * For each member that carries a user object, builds a new user row when none is stored.
     * Otherwise it copies last name, first name, pinyin, nickname and a non-blank photo id onto
     * the stored row. All touched users are saved first, then every member is handed to
     * GroupMemberRepository.saveOrUpdate in one call.
     */
    public void saveAllGroupUser(List<ParticipantChannel> participantChannels) {
        List<ParticipantChannelDB> participantChannelDBS = new ArrayList<>();
        List<MUserInfoDB> mUserInfoDBList = new ArrayList<>();
        for (ParticipantChannel bean : participantChannels) {
            MUserInfo mUserInfo = bean.getUser();
            if (mUserInfo != null) {
                // The stored user is looked up by the member's userId field.
                MUserInfoDB mUserInfoDB = mSession.getMUserInfoDBDao().load(bean.getUserId());
                if (mUserInfoDB == null) {
                    mUserInfoDB = ObjUtil.convert(bean.getUser());
                    mUserInfoDBList.add(mUserInfoDB);
                } else {
                    mUserInfoDB.setLastName(mUserInfo.getLastName());
                    mUserInfoDB.setFirstName(mUserInfo.getFirstName());
                    mUserInfoDB.setUserNamePinyin(mUserInfo.getUserNamePinyin());
                    // A blank photo id keeps the stored one, so a payload without a photo does not
                    // erase a known avatar. The name and nickname fields are overwritten even when
                    // the incoming values are null.
                    if (StringUtils.isNotBlank(mUserInfo.getPhotoFileId())) {
                        mUserInfoDB.setPhotoFileId(mUserInfo.getPhotoFileId());
                    }
                    mUserInfoDB.setNickname(mUserInfo.getNickname());
                    mUserInfoDBList.add(mUserInfoDB);
                }
            }
            // Every member is converted and saved, including members that carry no user object.
            ParticipantChannelDB participantChannelDB = ObjUtil.convert(bean);
            participantChannelDBS.add(participantChannelDB);
        }
        saveMUserInfoDBList(mUserInfoDBList);
        GroupMemberRepository.getInstance().saveOrUpdate(participantChannelDBS);
    }

    /**
     * Converts the robot and upserts it as a one-item batch.
     */
    public void saveOneGroupRobot(RobotBean bean) {
        RobotBeanDB robotBeanDB = ObjUtil.convert(bean);
        List<RobotBeanDB> robotBeanDBS = new ArrayList<>();
        robotBeanDBS.add(robotBeanDB);
        mSession.getRobotBeanDBDao().insertOrReplaceInTx(robotBeanDBS);
    }

    /**
     * Wraps one member in a singleton list for GroupMemberRepository.saveOrUpdate.
     */
    public void saveOneGroupUser(ParticipantChannelDB bean) {
        GroupMemberRepository.getInstance().saveOrUpdate(Collections.singletonList(bean));
    }

    /**
     * Upserts one record into the socket-deletion table. getAllSokectDeleteConversationDB lists
     * these records and deleteSokectDeleteConversationDB removes them by id.
     */
    public void saveSokectDeleteConversationDB(SokectDeleteConversationDB sokectDeleteConversationDB) {
        List<SokectDeleteConversationDB> sokectDeleteConversationDBList = new ArrayList<>();
        sokectDeleteConversationDBList.add(sokectDeleteConversationDB);
        mSession.getSokectDeleteConversationDBDao().insertOrReplaceInTx(sokectDeleteConversationDBList);
    }

    /**
     * Packages whose status byte is not 10 are deleted by package id. Status 10 packages have
     * their emoji details upserted immediately and are collected. All collected packages are
     * upserted in one transaction at the end.
     */
    public void saveEmojiPackageBeanList(List<EmojiPackageBean> beanList) {
        List<EmojiPackageBeanDB> emojiPackageBeanDBList = new ArrayList<>();
        for (EmojiPackageBean bean : beanList) {
            //remove deleted or exception emoji
            if (bean.getStatus() != (byte) 10) {
                // Only the package row is removed here; its emoji detail rows stay in their table.
                // deleteAllEmojiPackage and deleteEmojiPackageDetail are the calls that clear
                // detail rows.
                deleteEmojiPackage(bean.getEmojiPackageId());
            } else {
                emojiPackageBeanDBList.add(ObjUtil.convert(bean));
                // getDetails must not be null, because saveEmojiBeanList iterates it directly.
                saveEmojiBeanList(bean.getDetails());
            }
        }
        mSession.getEmojiPackageBeanDBDao().insertOrReplaceInTx(emojiPackageBeanDBList);
    }

    /**
     * Converts each emoji and upserts the batch in one transaction. A null list throws before
     * anything is written.
     */
    public void saveEmojiBeanList(List<ShopEmoji> beanList) {
        List<ShopEmojiDB> detailList = new ArrayList<>();
        for (ShopEmoji bean : beanList) {
            detailList.add(ObjUtil.convert(bean));
        }
        mSession.getShopEmojiDBDao().insertOrReplaceInTx(detailList);
    }

    /**
     * The row key is Utils.hashKeyFormUrl(url), the same key getUrlExtentDB computes. Saving again
     * for the same URL therefore replaces the stored JSON.
     */
    public void saveUrlExtentDB(String url, String json) {
        UrlExtentDB urlExtentDB = new UrlExtentDB();
        urlExtentDB.setUuId(Utils.hashKeyFormUrl(url));
        urlExtentDB.setJson(json);
        List<UrlExtentDB> list = new ArrayList<>();
        list.add(urlExtentDB);
        mSession.getUrlExtentDBDao().insertOrReplaceInTx(list);
    }

    /**
     * Marks as read every unread row in the channel sent by someone other than the current person
     * whose createdAt is at or below maxMessageId; the bound is compared against the CreatedAt
     * column. Unless isFilterDestruct is true, setDestructTimeBeforeChatId runs first. The order
     * matters because that update only touches rows whose read is still 0.
     */
    public int setIsReadBeforeChatId(String channelId, String maxMessageId, boolean isFilterDestruct) {
        if (!isFilterDestruct) {
            setDestructTimeBeforeChatId(channelId, maxMessageId);
        }
        // The ? placeholders are bound from conditionArgs in order: the upper bound, the channel
        // id, then the current person ID.
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.Read.columnName + " = 1 " + " where " +
                MyMessageDBDao.Properties.CreatedAt.columnName + " <= ? " + " and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and " +
                MyMessageDBDao.Properties.UserId.columnName + " != ?" + " and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0" +
                ";";
        String[] conditionArgs = new String[]{
                maxMessageId,
                channelId,
                WeTalkCacheUtil.readPersonID()
        };
        // The update is issued through rawQuery inside a transaction. moveToNext steps the cursor;
        // if it yields a row, the first column is returned as the count after commit. Otherwise
        // the transaction is committed, the cursor is closed, message entities are detached and 0
        // is returned. The same pattern repeats in the update methods below.
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        // detachAll clears greenDAO's identity scope for messages, so later loads read the changed
        // flags from the table instead of returning stale cached entities.
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Same read-flag update as setIsReadBeforeChatId, but bounded by the Id column (Id <= chatId)
     * and covering every sender, including the current person. It is synchronized, and it does not
     * touch destruct read times.
     */
    public synchronized int setIsReadBeforeByChatId(String channelId, String chatId) {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.Read.columnName + " = 1 " + " where " +
                MyMessageDBDao.Properties.Id.columnName + " <= ? " + " and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0" +
                ";";
        String[] conditionArgs = new String[]{
                chatId,
                channelId
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Counterpart for the received flag. Only the current person's own messages in the channel
     * with Id <= chatId and msgReceived 0 are set to received.
     */
    public synchronized int setIsReceivedBeforeByChatId(String channelId, String chatId) {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.MsgReceived.columnName + " = 1 " + " where " +
                MyMessageDBDao.Properties.Id.columnName + " <= ? " + " and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and " +
                MyMessageDBDao.Properties.UserId.columnName + " = ?" + " and " +
                MyMessageDBDao.Properties.MsgReceived.columnName + " = 0" +
                ";";
        String[] conditionArgs = new String[]{
                chatId,
                channelId,
                WeTalkCacheUtil.readPersonID()
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Like setIsReadBeforeByChatId, but restricted to rows sent by others. Unlike that method, it
     * is not synchronized.
     */
    public int setOtherMsgIsReadBeforeByChatId(String channelId, String chatId) {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.Read.columnName + " = 1 " + " where " +
                MyMessageDBDao.Properties.Id.columnName + " <= ? " + " and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and " +
                MyMessageDBDao.Properties.UserId.columnName + " != ?" + " and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0" +
                ";";
        String[] conditionArgs = new String[]{
                chatId,
                channelId,
                WeTalkCacheUtil.readPersonID()
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Starts the countdown from now. Each unread row from another sender in the channel with
     * createdAt <= chatId and needClick 0 gets msgReadTime = now + destructSeconds × 1000. For
     * example, now 1,000,000 ms and 10 seconds give 1,010,000. Destruct is not tested, but rows
     * with destruct 0 still pass the visibility rule whatever their read time.
     */
    public int setDestructTimeBeforeChatId(String channelId, String chatId) {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.MsgReadTime.columnName + " = ? +  " +
                MyMessageDBDao.Properties.DestructSeconds.columnName + " * 1000 " + " where " +
                MyMessageDBDao.Properties.CreatedAt.columnName + " <= ? " + " and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0" + " and " +
                MyMessageDBDao.Properties.UserId.columnName + " != ?" + " and " +
                MyMessageDBDao.Properties.NeedClick.columnName + " = 0 " +
                ";";
        // The current time is read once and bound as a string, so every matched row gets the same
        // base time.
        String[] conditionArgs = new String[]{
                String.valueOf(System.currentTimeMillis()),
                chatId,
                channelId,
                WeTalkCacheUtil.readPersonID()
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Recomputes msgReadTime for every needClick 0 row in the channel as createdAt +
     * destructSeconds × 1000, whatever its read state or sender. For example, createdAt 5,000 and
     * 20 seconds give 25,000. Unlike setDestructTimeBeforeChatId, the countdown is measured from
     * the send time, not from now.
     */
    public int setGroupDestructTimeBeforeChatId(String channelId) {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.MsgReadTime.columnName + " = " + MyMessageDBDao.Properties.CreatedAt.columnName + " +  " +
                MyMessageDBDao.Properties.DestructSeconds.columnName + " * 1000 " + " where " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? " + " and "  +
                MyMessageDBDao.Properties.NeedClick.columnName + " = 0 " +
                ";";
        String[] conditionArgs = new String[]{
                channelId
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return 0;
    }

    /**
     * Hashes the URL the same way saveUrlExtentDB does and loads by that key. It returns null when
     * nothing was saved for the URL.
     */
    public UrlExtentDB getUrlExtentDB(String url) {
        String uuid = Utils.hashKeyFormUrl(url);
        return mSession.getUrlExtentDBDao().load(uuid);
    }

    /**
     * Primary-key load by channel id; null when no row exists.
     */
    public LocalExtendChannelDB getLocalExtendChannelDB(String channelId) {
        return mSession.getLocalExtendChannelDBDao().load(channelId);
    }

    /**
     * Returns type 2, status 10 channels whose name or name pinyin contains key, newest
     * createdAtLong first. The key is placed between % wildcards without escaping, so any % or _
     * inside it also acts as a wildcard. The same holds for every like search below.
     */
    public List<ChannelBeanDB> getGroupChannelListByLike(String key) {
        QueryBuilder<ChannelBeanDB> queryBuilder = mSession.getChannelBeanDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(ChannelBeanDBDao.Properties.Type.eq(2),
                ChannelBeanDBDao.Properties.Status.eq(10),
                queryBuilder.or(ChannelBeanDBDao.Properties.Name.like("%" + key + "%"),
                        ChannelBeanDBDao.Properties.NamePinyin.like("%" + key + "%")
                ))).orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong).list();
    }

    /**
     * All channels of type 5, newest createdAtLong first, with no owner or status filter.
     */
    public List<ChannelBeanDB> getAllPrivateChannel() {
        return mSession.getChannelBeanDBDao().queryBuilder().where(ChannelBeanDBDao.Properties.Type.eq(5))
                .orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong).list();
    }


    /**
     * Primary-key load; null when absent. saveOneMessage and saveOneMessageDB use it to read the
     * channel type.
     */
    public ChannelBeanDB getChannelByChannelId(String channelId) {
        return mSession.getChannelBeanDBDao().load(channelId);
    }

    /**
     * Loads the local-extra row by the key it was saved under; null when absent.
     */
    public ChannelBeanLocalExtraDB getChannelBeanLocalExtra(String addressString) {
        return mSession.getChannelBeanLocalExtraDBDao().load(addressString);
    }

    /**
     * Every channel row, in the DAO's default order.
     */
    public List<ChannelBeanDB> getChannelAll() {
        return mSession.getChannelBeanDBDao().loadAll();
    }

    /**
     * Counts unread messages in one channel that come from someone else and have status 10 or 1.
     * They must also have a style other than 4, a type listed in getMsgTypeCondition, and pass the
     * visibility rule. A channel accepted by SessionHelper.isCollect returns 0 without querying.
     */
    public int getOneConversationUnReadNum(String channelId) {
        if (SessionHelper.isCollect(channelId)) {
            return 0;
        }
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.UserId.notEq(WeTalkCacheUtil.readPersonID());
        // Both status 10 and status 1 count here, while the list and first-unread queries below
        // accept only 10.
        WhereCondition whereCondition3 = queryBuilder.or(MyMessageDBDao.Properties.Status.eq(10), MyMessageDBDao.Properties.Status.eq(1));
        WhereCondition whereCondition4 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition whereCondition5 = getMsgTypeCondition(queryBuilder);
        // Visibility rule: rows with destruct 0 always pass, and destruct 1 rows pass only while
        // msgReadTime is later than now. For example, a read time of 1,010,000 passes at now
        // 1,005,000 but not at 1,010,000, because gt is strict. Now is read once while the
        // condition is built.
        WhereCondition whereCondition6 = queryBuilder.or(
                MyMessageDBDao.Properties.Destruct.eq(0),
                queryBuilder.and(
                        MyMessageDBDao.Properties.Destruct.eq(1),
                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis())));
        int size = (int) queryBuilder.where(queryBuilder.and(whereCondition,
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                whereCondition2, whereCondition3, whereCondition4, whereCondition5, whereCondition6)).count();
        // count() returns a long; it is narrowed to int and negative values are replaced with 0.
        return size < 0 ? 0 : size;
    }

    /**
     * Uses the same filters as getOneConversationUnReadNum, except status must be exactly 10 and
     * there is no collect-channel shortcut. The list can therefore be shorter than that count.
     * Rows are converted to MyMessage in the order the query returns them, since no ordering is
     * requested.
     */
    public List<MyMessage> getOneConversationUnReadList(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.UserId.notEq(WeTalkCacheUtil.readPersonID());
        WhereCondition whereCondition3 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition whereCondition4 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition whereCondition5 = getMsgTypeCondition(queryBuilder);
        WhereCondition whereCondition6 = queryBuilder.or(
                MyMessageDBDao.Properties.Destruct.eq(0),
                queryBuilder.and(
                        MyMessageDBDao.Properties.Destruct.eq(1),
                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis())));
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(whereCondition,
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                whereCondition2, whereCondition3, whereCondition4, whereCondition5, whereCondition6)).list();
        List<MyMessage> myMessageList = new ArrayList<>();
        for (MyMessageDB myMessageDB : list) {
            myMessageList.add(ObjUtil.convert(myMessageDB));
        }
        return myMessageList;
    }

    /**
     * Unread total across all channels for rows owned by the current person (mUserId) and sent by
     * others. Rows need status 10, a style other than 4, a counted type, and must pass the
     * visibility rule. Unlike the per-channel count, status 1 is not counted and no channel is
     * skipped.
     */
    public int getAllUnReadNum() {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return (int) queryBuilder.where(queryBuilder.and(MyMessageDBDao.Properties.Read.eq(0),
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.UserId.notEq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.Status.eq(10),
                MyMessageDBDao.Properties.Style.notEq(4),
                getMsgTypeCondition(queryBuilder),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).count();
    }

    /**
     * Oldest unread message by createdAt, using the same filters as getOneConversationUnReadList.
     * Up to 15 rows are fetched but only the first is returned, or null when none match.
     */
    public MyMessageDB getFirstUnReadMessage(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.UserId.notEq(WeTalkCacheUtil.readPersonID());
        WhereCondition whereCondition3 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition whereCondition4 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition whereCondition5 = getMsgTypeCondition(queryBuilder);
        WhereCondition whereCondition6 = queryBuilder.or(
                MyMessageDBDao.Properties.Destruct.eq(0),
                queryBuilder.and(
                        MyMessageDBDao.Properties.Destruct.eq(1),
                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis())));
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(whereCondition,
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                whereCondition2, whereCondition3, whereCondition4, whereCondition5, whereCondition6)).orderAsc(MyMessageDBDao.Properties.CreatedAt)
                .offset(0)
                .limit(15)
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Rewrites every row with status 999 to the bound value -1, across all channels and owners. It
     * uses the same rawQuery and transaction handling as the update methods above but returns
     * nothing. getAllSendingOrFailMsg lists the rows that have status 999.
     */
    public void setMessageDBSendingToFail() {
        String sql = "update " + "MY_MESSAGE_DB" + " set " + MyMessageDBDao.Properties.Status.columnName + " = ? " + " where " +
                MyMessageDBDao.Properties.Status.columnName + " = 999 " +
                ";";
        String[] conditionArgs = new String[]{
                "-1"
        };
        Database db = mSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            return;
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        mSession.getMyMessageDBDao().detachAll();

        return;
    }

    /**
     * Returns the newest 15 visible messages of the channel owned by the current person, newest
     * first. Callers that need chronological order must reverse the list;
     * getMessageDBListBeforeCreatedAt fetches the next older page.
     */
    public List<MyMessageDB> getMessageDBList(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderDesc(MyMessageDBDao.Properties.CreatedAt)
                .offset(0)
                .limit(15)
                .list();
    }

    /**
     * Latest visible message of the channel by createdAt, skipping type -1. Unlike most message
     * queries here, it does not filter by owner. getCommonGroupUserList falls back to it when
     * ChatManger has no latest message for the channel.
     */
    public synchronized MyMessageDB getOneNewMessageDB(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = queryBuilder.or(
                MyMessageDBDao.Properties.Destruct.eq(0),
                queryBuilder.and(
                        MyMessageDBDao.Properties.Destruct.eq(1),
                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis())));
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.Type.notEq(-1), whereCondition)).orderDesc(MyMessageDBDao.Properties.CreatedAt)
                .offset(0)
                .limit(1)
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Loads by local id, the primary key that saveOneMessage and deleteOneMessageDB use. Unlike
     * the server-id lookups, it applies no visibility rule.
     */
    public MyMessageDB getOneMessageDBByLocalId(String localId) {
        return mSession.getMyMessageDBDao().load(localId);
    }

    /**
     * The current person's rows with status 999, in no requested order.
     */
    public List<MyMessageDB> getAllSendingOrFailMsg() {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.Status.eq(999)
        )).list();
    }

    /**
     * Looks up a message by server id within one channel for the current owner. A destruct message
     * whose read time has passed is treated as absent, and null is returned.
     */
    public synchronized MyMessageDB getOneMessageDBByMsgId(String channelId, String msgId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.Id.eq(msgId),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup without the channel filter. When several rows share the server id, the first row
     * the query returns is used.
     */
    public synchronized MyMessageDB getOneMessageDBByMsgId(String msgId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.Id.eq(msgId),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Returns one entry per channel carrying the highest Id in that channel. The inner query
     * groups non-null ids by channel, and the outer join fetches the matching rows. Only Id and
     * ChannelId are copied into otherwise empty MyMessageDB objects. No owner, status or
     * visibility filter applies.
     */
    public List<MyMessageDB> getAllMessageDBFirstSucceed() {
        String columnName = MyMessageDBDao.Properties.ChannelId.columnName;
        String sql = "select t.* from  (" +
                " select CHANNEL_ID, max( ID ) AS ID from " + "MY_MESSAGE_DB" + " where " +
                MyMessageDBDao.Properties.Id.columnName + " is not null " +
                " GROUP BY " + columnName + " ) a " +
                " LEFT JOIN " + "MY_MESSAGE_DB" + " t ON t.CHANNEL_ID = a.CHANNEL_ID " +
                " AND t.ID = a.ID ";
        String[] conditionArgs = new String[]{
        };
        Cursor cursor = mSession.getMyMessageDBDao().getDatabase().rawQuery(sql, conditionArgs);
        List<MyMessageDB> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            MyMessageDB messageDB = new MyMessageDB();
            long id = cursor.getLong(cursor.getColumnIndex(MyMessageDBDao.Properties.Id.columnName));
            String channelId = cursor.getString(cursor.getColumnIndex(MyMessageDBDao.Properties.ChannelId.columnName));
            messageDB.setId(id);
            messageDB.setChannelId(channelId);
            list.add(messageDB);
        }
        cursor.close();

        return list;
    }

    /**
     * Latest visible message of the channel for the current owner whose status is 10, 0, 1 or 2,
     * whose type is not -1 and whose Id is set. Returns null when none match.
     */
    public MyMessageDB getMessageDBFirstSucceed(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Status.eq(10),
                        MyMessageDBDao.Properties.Status.eq(0),
                        MyMessageDBDao.Properties.Status.eq(1),
                        MyMessageDBDao.Properties.Status.eq(2)),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))),
                MyMessageDBDao.Properties.Type.notEq(-1),
                MyMessageDBDao.Properties.Id.isNotNull())).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns at most one row: the newest visible message strictly later than createdAt with
     * status 10, 0, 1 or 2. An empty list means none. Unlike getMessageDBFirstSucceed, type -1
     * rows and rows without an Id are not excluded.
     */
    public List<MyMessageDB> getAfterMessageDBFirstSucceed(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.CreatedAt.gt(createdAt),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Status.eq(10),
                        MyMessageDBDao.Properties.Status.eq(0),
                        MyMessageDBDao.Properties.Status.eq(1),
                        MyMessageDBDao.Properties.Status.eq(2)),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
    }

    /**
     * All visible messages at or after createdAt (inclusive), newest first, with no status filter
     * or limit.
     */
    public List<MyMessageDB> getAfterMessageDBAll(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.CreatedAt.ge(createdAt),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Pages backwards: up to 15 visible messages strictly older than createdAt, newest first.
     * Passing the oldest createdAt of the previous page gives the next older page, but any other
     * message with exactly that timestamp is skipped, because lt excludes equal values.
     */
    public List<MyMessageDB> getMessageDBListBeforeCreatedAt(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.CreatedAt.lt(createdAt),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(15).list();
    }

    /**
     * Messages of type JOIN_CONFIRM with style 29, 85 or 90 in the channel for the current owner,
     * newest first. No visibility rule is applied.
     */
    public List<MyMessageDB> getJoinGroupConfirmMsg(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.Type.eq(ChatType.JOIN_CONFIRM.getValue()),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Style.eq(29),
                        MyMessageDBDao.Properties.Style.eq(85),
                        MyMessageDBDao.Properties.Style.eq(90)))
        ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Messages flagged isAitMe at or after createdAt for the current owner, oldest first. Here
     * createdAt arrives as a String and is bound as given, and no visibility rule is applied.
     */
    public List<MyMessageDB> getAitMsgAfterMsg(String channelId, String createdAt) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.CreatedAt.ge(createdAt),
                MyMessageDBDao.Properties.IsAitMe.eq(Boolean.TRUE)
        )).orderAsc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Newest visible message strictly older than createdAt whose status is 10, 0, 1 or 2. Returns
     * null when none match.
     */
    public MyMessageDB getOneMessageDBBeforeCreatedAt(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.CreatedAt.lt(createdAt),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Status.eq(10),
                        MyMessageDBDao.Properties.Status.eq(0),
                        MyMessageDBDao.Properties.Status.eq(1),
                        MyMessageDBDao.Properties.Status.eq(2)),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Up to 500 visible image or video messages of the channel for the current owner, oldest
     * first. Because ordering is ascending before the limit, a channel with more than 500 loses
     * its newest ones, not its oldest.
     */
    public List<MyMessageDB> getImageAndVideoMessageDBList(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID());
        return queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.ChannelId.eq(channelId),
                whereCondition,
                queryBuilder.or(
                        MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue()),
                        MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue())),
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))).orderAsc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(500).list();
    }

    /**
     * Text search in one channel: GENERAL_CHAT messages of the current owner whose message or
     * addedMessage contains key and that pass the visibility rule, newest first.
     */
    public List<MyMessageDB> queryMessageByKey(String channelId, String key) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID());
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition whereCondition3 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.value);
        WhereCondition whereCondition4 = queryBuilder.or(MyMessageDBDao.Properties.AddedMessage.like("%" + key + "%"), MyMessageDBDao.Properties.Message.like("%" + key + "%"));
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                whereCondition,  whereCondition2, whereCondition3,
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))), whereCondition4)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
        return list;
    }

    /**
     * Broader channel search for the current owner. It matches text in general messages, the file
     * name in file messages, or the location name or detail in location messages. No visibility
     * rule is applied, so destruct rows past their read time still match.
     */
    public List<MyMessageDB> queryAllMessageByKey(String channelId, String key) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.ChannelId.eq(channelId), MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID())),
                        queryBuilder.or(
                                queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.value),
                                        queryBuilder.or(MyMessageDBDao.Properties.AddedMessage.like("%" + key + "%"), MyMessageDBDao.Properties.Message.like("%" + key + "%"))),
                                queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue()), MyMessageDBDao.Properties.FileName.like("%" + key + "%")),
                                queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue()),
                                        queryBuilder.or(MyMessageDBDao.Properties.LocationName.like("%" + key + "%"), MyMessageDBDao.Properties.LocationDetail.like("%" + key + "%")))
                        ))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Same text search as the channel overload, across every channel of the current owner.
     */
    public List<MyMessageDB> queryMessageByKey(String key) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID());
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.value);
        WhereCondition whereCondition3 = queryBuilder.or(MyMessageDBDao.Properties.AddedMessage.like("%" + key + "%"), MyMessageDBDao.Properties.Message.like("%" + key + "%"));
        List<MyMessageDB> list = queryBuilder.where(queryBuilder.and(
                whereCondition, whereCondition2,
                queryBuilder.or(
                        MyMessageDBDao.Properties.Destruct.eq(0),
                        queryBuilder.and(
                                MyMessageDBDao.Properties.Destruct.eq(1),
                                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))), whereCondition3)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
        return list;
    }


    /**
     * File messages in any channel whose file name contains keyword and that pass the visibility
     * rule, newest first. No owner filter is applied.
     */
    public List<MyMessageDB> searchFileMessages(final String keyword) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue()),
                                MyMessageDBDao.Properties.FileName.like("%" + keyword + "%")),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Destruct.eq(0),
                                queryBuilder.and(
                                        MyMessageDBDao.Properties.Destruct.eq(1),
                                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * All visible file messages of one channel, newest first; the argument is a channel id, not a
     * search term. No owner filter is applied.
     */
    public List<MyMessageDB> searchChannelFileMessages(final String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue()),
                                MyMessageDBDao.Properties.ChannelId.eq(channelId)),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Destruct.eq(0),
                                queryBuilder.and(
                                        MyMessageDBDao.Properties.Destruct.eq(1),
                                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * All visible AUDIO_CHAT messages of one channel, newest first, with no owner filter.
     */
    public List<MyMessageDB> queryVoiceMessages(final String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.AUDIO_CHAT.getValue()),
                                MyMessageDBDao.Properties.ChannelId.eq(channelId)),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Destruct.eq(0),
                                queryBuilder.and(
                                        MyMessageDBDao.Properties.Destruct.eq(1),
                                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * All visible LOCAL_CHAT messages of one channel, newest first, with no owner filter.
     */
    public List<MyMessageDB> queryLocationMessages(final String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue()),
                                MyMessageDBDao.Properties.ChannelId.eq(channelId)),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Destruct.eq(0),
                                queryBuilder.and(
                                        MyMessageDBDao.Properties.Destruct.eq(1),
                                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Location messages in any channel whose location name or detail contains keyword and that
     * pass the visibility rule, newest first.
     */
    public List<MyMessageDB> searchLocationMessages(String keyword) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        queryBuilder.and(MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue()),
                                queryBuilder.or(MyMessageDBDao.Properties.LocationName.like("%" + keyword + "%"), MyMessageDBDao.Properties.LocationDetail.like("%" + keyword + "%"))),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Destruct.eq(0),
                                queryBuilder.and(
                                        MyMessageDBDao.Properties.Destruct.eq(1),
                                        MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()))))
                ).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Messages one participant sent in the channel, for the current owner, restricted to the types
     * listed in getMsgTypeCondition. No visibility rule is applied.
     */
    public List<MyMessageDB> searchGroupParticipantChats(final String channelId, final String personId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                        MyMessageDBDao.Properties.ChannelId.eq(channelId),
                        MyMessageDBDao.Properties.UserId.eq(personId),
                        getMsgTypeCondition(queryBuilder)
                )).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Image and video messages of the channel for the current owner with status 10, 1 or 999,
     * newest first. Unlike getImageAndVideoMessageDBList, there is no visibility rule and no
     * limit.
     */
    public List<MyMessageDB> searchGroupImageAndVideo(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        MyMessageDBDao.Properties.ChannelId.eq(channelId),
                        MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue()),
                                MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue())),
                        queryBuilder.or(
                                MyMessageDBDao.Properties.Status.eq(10),
                                MyMessageDBDao.Properties.Status.eq(1),
                                MyMessageDBDao.Properties.Status.eq(999)))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Every message of the channel for the current owner, oldest first, with no type, status or
     * visibility filter.
     */
    public List<MyMessageDB> searGroupChats(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(
                        MyMessageDBDao.Properties.MUserId.eq(WeTalkCacheUtil.readPersonID()),
                        MyMessageDBDao.Properties.ChannelId.eq(channelId)
                )).orderAsc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Contacts whose source user is the current person, in no requested order.
     */
    public List<ContactDBBean> getContactList() {
        return mSession.getContactDBBeanDao().queryBuilder().where(ContactDBBeanDao.Properties.SourceUserId.eq(WeTalkCacheUtil.readPersonID()))
                .list();
    }

    /**
     * Raw SQL returning the current person's contacts whose target user id has no row in the
     * blacklist table. Each cursor row is copied column by column into a new ContactDBBean, so a
     * column added to the entity must also be read here or it stays at its default.
     */
    public List<ContactDBBean> getContactListRemoveBL() {
        String sql = "select * from " + "CONTACT_DBBEAN" + " c where not exists (select * from " + "BLACK_LIST_ENTITY_DB" + " t "
                + " where c.TARGET_USER_ID = t.ID )"
                + " and " + ContactDBBeanDao.Properties.SourceUserId.columnName + "=? ";
        String[] conditionArgs = new String[]{
                WeTalkCacheUtil.readPersonID()
        };
        Cursor cursor = mSession.getContactDBBeanDao().getDatabase().rawQuery(sql, conditionArgs);
        List<ContactDBBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContactDBBean bean = new ContactDBBean();
            bean.setId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.Id.columnName)));
            bean.setAddedFrom(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.AddedFrom.columnName)));
            bean.setContactNotify(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ContactNotify.columnName)));
            bean.setCreateAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreateAt.columnName)));
            bean.setCreatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreatedAtLong.columnName)));
            bean.setLastChatAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAt.columnName)));
            bean.setLastChatAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAtLong.columnName)));
            bean.setPrivateChannel(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.PrivateChannel.columnName)));
            bean.setReviseFlag(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ReviseFlag.columnName)));
            bean.setSourceUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUser.columnName)));
            bean.setSourceUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUserId.columnName)));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.Status.columnName)));
            bean.setTargetUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserId.columnName)));
            bean.setTargetUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUser.columnName)));
            bean.setTargetUserName(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserName.columnName)));
            bean.setTargetUserNamePinyin(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserNamePinyin.columnName)));
            bean.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAt.columnName)));
            bean.setUpdatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAtLong.columnName)));
            list.add(bean);
        }
        cursor.close();

        return list;
    }

    /**
     * Reads through ContactRepository.queryContactById and converts the result to the DB entity
     * form.
     */
    public ContactDBBean getContactByFriendId(String friendId) {
        return ObjUtil.convert(ContactRepository.getInstance().queryContactById(friendId));
    }

    /**
     * Delegates to the contact DAO's queryByKey, passing the argument on as given.
     */
    public List<ContactDBBean> getContactLikeList(String whereCaluse) {
        return DBFactory.getContactDao().queryByKey(whereCaluse);
    }

    /**
     * First conversation with type 5, status 10 and this target user, with no owner filter.
     * Returns null when none match.
     */
    public BCConversationDB getPrivateBCConversationDBByTargetUserId(String targetUserId) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        List<BCConversationDB> list = queryBuilder.where(queryBuilder.and(
                BCConversationDBDao.Properties.Type.eq(5),
                BCConversationDBDao.Properties.Status.eq(10),
                BCConversationDBDao.Properties.TargetUserId.eq(targetUserId)
        )).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * All conversations owned by the current person, most recent sendAtLong first.
     */
    public List<BCConversationDB> getChatList() {
        return mSession.getBCConversationDBDao().queryBuilder().where(BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * The current person's conversations with messageArchive 0, most recent first.
     */
    public List<BCConversationDB> getChatArchNotList() {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()),
                        BCConversationDBDao.Properties.MessageArchive.eq(0)))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Raw SQL returning the current person's unarchived conversations, newest first, each
     * left-joined with its channel row. Conversations whose target user is blacklisted are
     * dropped, while those with a null target user are always kept. Each row becomes a
     * BCConversation, and a ChannelBean is built from the joined columns when a channel matched.
     */
    public List<BCConversation> getBCExcludeBLAndArch() {
        String sql = "select * from " + "BCCONVERSATION_DB" + " c " +
                " left join " + "CHANNEL_BEAN_DB" + " x" +
                " on c.CHANNEL_ID = x.ID " +
                " where " + BCConversationDBDao.Properties.UserId.columnName + "=? " +
                " and " + BCConversationDBDao.Properties.MessageArchive.columnName + "=0 " +
                " and ( c.TARGET_USER_ID is null or not exists (select * from " + "BLACK_LIST_ENTITY_DB" + " t " +
                " where c.TARGET_USER_ID = t.ID )" + " ) " +
                " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] conditionArgs = new String[]{
                WeTalkCacheUtil.readPersonID()
        };
        // Runs on the database behind the contact DAO; DAOs from one greenDAO session share one
        // database, so the conversation, channel and blacklist tables are all reachable from it.
        Cursor cursor = mSession.getContactDBBeanDao().getDatabase().rawQuery(sql, conditionArgs);
        List<BCConversation> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation bean = new BCConversation();
            // Columns are located by name, so these reads depend on the entity's column names
            // matching the table schema.
            bean.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            bean.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            bean.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            bean.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            bean.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            bean.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            bean.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            bean.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            bean.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            bean.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            bean.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            bean.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            bean.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            // Booleans are stored as integers. Only 1 maps to true; any other value maps to false.
            bean.setStickyOnTop(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            bean.setMuteNotifications(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            bean.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            // The public user is stored as JSON text and parsed back with a TypeToken for
            // MUserInfo.
            Type type = new TypeToken<MUserInfo>() {
            }.getType();
            String publicUserStr = cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName));
            bean.setPublicUser(JSONUtil.toBean(publicUserStr, type));
            bean.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            bean.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            bean.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            bean.setHasAitUnRead(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)));
            bean.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            bean.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            bean.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            bean.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            bean.setMessageArchive(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)));
            // The value read under the channel Id column name decides the branch. When it is
            // blank, the conversation is added without a channel object and the remaining channel
            // columns are not read.
            String id = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.columnName));
            if (StringUtils.isBlank(id)) {
                list.add(bean);
                continue;
            }
            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(id);
            channelBean.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.columnName)));
            channelBean.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.columnName)) == 1);
            channelBean.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.columnName)));
            channelBean.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.columnName)) == 1);
            channelBean.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.columnName)));
            channelBean.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.columnName)));
            channelBean.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.columnName)));
            channelBean.setGroupNum(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.GroupNum.columnName)));
            channelBean.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.columnName)));
            channelBean.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.columnName)));
            channelBean.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.columnName)));
            channelBean.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.columnName)) == 1);
            channelBean.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.columnName)));
            // The participant column holds JSON for a single ParticipantChannel.
            channelBean.setParticipant(JSONUtil.toBean(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.columnName)), ParticipantChannel.class));
            channelBean.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.columnName)));
            channelBean.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.columnName)));
            channelBean.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.columnName)));
            channelBean.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.columnName)));
            channelBean.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.columnName)));
            channelBean.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.columnName)));
            channelBean.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.columnName)));
            channelBean.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.columnName)));
            channelBean.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.columnName)));
            bean.setChannel(channelBean);
            list.add(bean);
        }
        cursor.close();

        return list;
    }

    /**
     * The current person's archived conversations (messageArchive 1), most recent first.
     */
    public List<BCConversationDB> getChatArchList() {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        return queryBuilder.where(
                queryBuilder.and(BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()),
                        BCConversationDBDao.Properties.MessageArchive.eq(1)))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Archived counterpart of getBCExcludeBLAndArch, with the same join, blacklist rule and row
     * mapping. The one difference is that the group number is not copied into the channel.
     */
    public List<BCConversation> getChatArchExcludeBL() {
        String sql = "select * from " + "BCCONVERSATION_DB" + " c " +
                " left join " + "CHANNEL_BEAN_DB" + " x" +
                " on c.CHANNEL_ID = x.ID " +
                " where " + BCConversationDBDao.Properties.UserId.columnName + "=? " +
                " and " + BCConversationDBDao.Properties.MessageArchive.columnName + "=1 " +
                " and ( c.TARGET_USER_ID is null or not exists (select * from " + "BLACK_LIST_ENTITY_DB" + " t " +
                " where c.TARGET_USER_ID = t.ID )" + " ) " +
                " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] conditionArgs = new String[]{
                WeTalkCacheUtil.readPersonID()
        };
        Cursor cursor = mSession.getContactDBBeanDao().getDatabase().rawQuery(sql, conditionArgs);
        List<BCConversation> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation bean = new BCConversation();
            bean.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            bean.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            bean.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            bean.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            bean.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            bean.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            bean.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            bean.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            bean.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            bean.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            bean.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            bean.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            bean.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            bean.setStickyOnTop(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            bean.setMuteNotifications(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            bean.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            Type type = new TypeToken<MUserInfo>() {
            }.getType();
            String publicUserStr = cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName));
            bean.setPublicUser(JSONUtil.toBean(publicUserStr, type));
            bean.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            bean.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            bean.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            bean.setHasAitUnRead(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)));
            bean.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            bean.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            bean.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            bean.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            bean.setMessageArchive(1 == cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)));
            String id = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.columnName));
            if (StringUtils.isBlank(id)) {
                list.add(bean);
                continue;
            }
            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(id);
            channelBean.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.columnName)));
            channelBean.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.columnName)) == 1);
            channelBean.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.columnName)));
            channelBean.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.columnName)) == 1);
            channelBean.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.columnName)));
            channelBean.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.columnName)));
            channelBean.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.columnName)));
            channelBean.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.columnName)));
            channelBean.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.columnName)));
            channelBean.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.columnName)));
            channelBean.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.columnName)) == 1);
            channelBean.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.columnName)));
            channelBean.setParticipant(JSONUtil.toBean(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.columnName)), ParticipantChannel.class));
            channelBean.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.columnName)));
            channelBean.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.columnName)));
            channelBean.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.columnName)));
            channelBean.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.columnName)));
            channelBean.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.columnName)));
            channelBean.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.columnName)));
            channelBean.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.columnName)));
            channelBean.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.columnName)));
            channelBean.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.columnName)));
            bean.setChannel(channelBean);
            list.add(bean);
        }
        cursor.close();

        return list;
    }

    /**
     * A plain greenDAO update, not an upsert: it changes the row with this key and inserts
     * nothing. As in saveBCConversation, a blank userId is first filled with the current person
     * ID.
     */
    public void updateConversation(BCConversationDB db1) {
        if (StringUtils.isBlank(db1.getUserId())) {
            db1.setUserId(WeTalkCacheUtil.readPersonID());
        }
        mSession.getBCConversationDBDao().update(db1);
    }

    /**
     * Type 2 conversations of the current person whose title contains key, newest first.
     */
    public List<BCConversationDB> getChatGroupListByKey(String key) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        WhereCondition whereCondition = BCConversationDBDao.Properties.Type.eq(2);
        WhereCondition whereCondition2 = BCConversationDBDao.Properties.Title.like("%" + key + "%");
        return queryBuilder.where(
                queryBuilder.and(whereCondition, BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()), whereCondition2))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Same query and result as getChatGroupListByKey.
     */
    public List<BCConversationDB> getChatGroupAddressBookListByKey(String key) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        WhereCondition whereCondition = BCConversationDBDao.Properties.Type.eq(2);
        WhereCondition whereCondition2 = BCConversationDBDao.Properties.Title.like("%" + key + "%");
        return queryBuilder.where(
                queryBuilder.and(whereCondition, BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()), whereCondition2))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Type 1 conversations of the current person whose title contains key and whose target user id
     * matches a target user id in the contact table, through an inner join, newest first.
     */
    public List<BCConversationDB> getNoRecentChatListByKey(String key) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        WhereCondition whereCondition = BCConversationDBDao.Properties.Type.eq(1);
        WhereCondition whereCondition2 = BCConversationDBDao.Properties.Title.like("%" + key + "%");
        WhereCondition whereCondition3 = BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID());
        queryBuilder.join(BCConversationDBDao.Properties.TargetUserId, ContactDBBean.class, ContactDBBeanDao.Properties.TargetUserId);
        return queryBuilder.where(
                queryBuilder.and(whereCondition, whereCondition3, whereCondition2))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * The opposite set to getNoRecentChatListByKey: type 1 conversations of the current person
     * with no contact row for the target user and a title containing key, newest first. The key is
     * bound as a parameter. Only the columns up to the draft text are copied; the remaining fields
     * keep their defaults.
     */
    public List<BCConversationDB> getRecentChatListByKey(String key) {
        String sql = "select * from " + "BCCONVERSATION_DB" + " c where not exists (select * from " + "CONTACT_DBBEAN" + " t "
                + " where c.TARGET_USER_ID = t.TARGET_USER_ID )"
                + " and " + BCConversationDBDao.Properties.UserId.columnName + "=? "
                + " and " + BCConversationDBDao.Properties.Type.columnName + "=1 "
                + " and " + BCConversationDBDao.Properties.Title.columnName + " like ? "
                + " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] conditionArgs = new String[]{
                WeTalkCacheUtil.readPersonID(),
                "%" + key + "%"
        };
        Cursor cursor = mSession.getContactDBBeanDao().getDatabase().rawQuery(sql, conditionArgs);
        List<BCConversationDB> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB bcConversationDB = new BCConversationDB();
            bcConversationDB.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            bcConversationDB.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            bcConversationDB.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            bcConversationDB.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            bcConversationDB.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            bcConversationDB.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            bcConversationDB.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            bcConversationDB.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            bcConversationDB.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            bcConversationDB.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            bcConversationDB.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            bcConversationDB.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            bcConversationDB.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            bcConversationDB.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            bcConversationDB.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            bcConversationDB.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            bcConversationDB.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            bcConversationDB.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)));
            bcConversationDB.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            bcConversationDB.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            list.add(bcConversationDB);
        }
        cursor.close();

        return list;
    }

    /**
     * Same rule as getRecentChatListByKey, without the title filter. This version copies every
     * column, including the archive flag, and attaches the session to each entity it builds by
     * hand, since these objects did not come from a DAO load.
     */
    public List<BCConversationDB> getRecentChatList() {
        String sql = "select * from " + "BCCONVERSATION_DB" + " c where not exists (select * from " + "CONTACT_DBBEAN" + " t "
                + " where c.TARGET_USER_ID = t.TARGET_USER_ID )"
                + " and " + BCConversationDBDao.Properties.UserId.columnName + "=? "
                + " and " + BCConversationDBDao.Properties.Type.columnName + "=1"
                + " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] conditionArgs = new String[]{
                WeTalkCacheUtil.readPersonID()
        };
        Cursor cursor = mSession.getContactDBBeanDao().getDatabase().rawQuery(sql, conditionArgs);
        List<BCConversationDB> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB bcConversationDB = new BCConversationDB();
            bcConversationDB.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            bcConversationDB.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            bcConversationDB.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            bcConversationDB.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            bcConversationDB.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            bcConversationDB.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            bcConversationDB.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            bcConversationDB.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            bcConversationDB.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            bcConversationDB.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            bcConversationDB.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            bcConversationDB.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            bcConversationDB.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            bcConversationDB.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            bcConversationDB.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            bcConversationDB.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            bcConversationDB.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            bcConversationDB.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)));
            bcConversationDB.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            bcConversationDB.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            bcConversationDB.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            bcConversationDB.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)));
            bcConversationDB.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            bcConversationDB.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            bcConversationDB.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            bcConversationDB.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            bcConversationDB.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)));
            bcConversationDB.__setDaoSession(mSession);
            list.add(bcConversationDB);
        }
        cursor.close();

        return list;
    }

    /**
     * Conversations of the current person whose title contains the text, any type, newest first.
     */
    public List<BCConversationDB> getBCConversationDBListByLikeKey(String like) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(BCConversationDBDao.Properties.Title.like("%" + like + "%"),
                BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID())))
                .orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Primary-key load of a conversation row; null when absent.
     */
    public BCConversationDB getConversationByID(String id) {
        return mSession.getBCConversationDBDao().load(id);
    }

    /**
     * Delegates to SessionRepository.querySessionById and returns its bean form.
     */
    public BCConversation getSessionByID(String id) {
        return SessionRepository.getInstance().querySessionById(id);
    }

    /**
     * MAX over updatedAtLong across all conversation rows. MAX of an empty table yields NULL,
     * which the cursor's getLong reads as 0, so 0 means nothing is stored.
     */
    public long getConversationMaxUpdateTime() {
        String sql = "select max(" + BCConversationDBDao.Properties.UpdatedAtLong.columnName + ") " +
                "from " + "BCCONVERSATION_DB" + " " +
                ";";
        String[] conditionArgs = new String[]{
        };
        Cursor cursor = mSession.getBCConversationDBDao().getDatabase().rawQuery(sql, conditionArgs);
        long maxUpdateAt = 0;
        // An aggregate without GROUP BY yields one row, so the loop body runs once.
        while (cursor.moveToNext()) {
            maxUpdateAt = cursor.getLong(0);
        }
        cursor.close();

        return maxUpdateAt;
    }

    /**
     * Every conversation row, regardless of owner.
     */
    public List<BCConversationDB> getConversationAll() {
        return mSession.getBCConversationDBDao().loadAll();
    }

    /**
     * Loads every sync row and converts each with ObjUtil.convertSynMsg, keeping the DAO's order.
     */
    public List<BCConversation> getSynMsgConversationDBAll() {
        List<BCConversation> list = new ArrayList<>();
        List<SynMsgConversationDB> synMsgConversationDBs = mSession.getSynMsgConversationDBDao().loadAll();
        for (SynMsgConversationDB synMsgConversationDB : synMsgConversationDBs) {
            list.add(ObjUtil.convertSynMsg(synMsgConversationDB));
        }
        return list;
    }

    /**
     * First type 1 conversation of the current person with this target user; null when none match.
     */
    public BCConversationDB getConversationByUserId(String userId) {
        QueryBuilder<BCConversationDB> queryBuilder = mSession.getBCConversationDBDao().queryBuilder();
        WhereCondition whereCondition = BCConversationDBDao.Properties.TargetUserId.eq(userId);
        WhereCondition whereCondition2 = BCConversationDBDao.Properties.Type.eq(1);
        List<BCConversationDB> list = queryBuilder.where(queryBuilder.and(whereCondition,
                BCConversationDBDao.Properties.UserId.eq(WeTalkCacheUtil.readPersonID()),
                whereCondition2)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns an Observable that, when subscribed on RxSchedulers.io(), adds the current person ID
     * read through CacheUserData to the given ids. It then asks getCommonGroupUserList for
     * channels shared by all of them. Nothing is queried until subscription.
     */
    public Observable<List<BCConversation>> querySameMemberGroup(final List<String> userIds) {
        return getObservable(new OnSubscribe<List<BCConversation>>() {
            @Override
            protected List<BCConversation> get() {
                // Copies the list so that adding the current person's id does not change the
                // caller's list.
                List<String> allIds = new ArrayList<>(userIds);
                String mine = CacheUserData.getInstance().readPersonID();
                allIds.add(mine);
                // Goes through getInstance at subscription time, which returns null if no person
                // ID is cached by then.
                return LocalRepository.getInstance().getCommonGroupUserList(allIds);
            }
        });
    }

    /**
     * All collection items, newest createdAtLong first.
     */
    public List<CollectItemDB> getCollectionList() {
        return mSession.getCollectItemDBDao().queryBuilder().orderDesc(CollectItemDBDao.Properties.CreatedAtLong).list();
    }


    /**
     * Every blacklist row.
     */
    public List<BlackListEntityDB> getBlackList() {
        return mSession.getBlackListEntityDBDao().loadAll();
    }

    /**
     * Primary-key load by user id; a non-null result means the user is blacklisted locally.
     */
    public BlackListEntityDB getOneBlackList(String userId) {
        return mSession.getBlackListEntityDBDao().load(userId);
    }

    /**
     * Presence row for one channel by key; null when absent.
     */
    public OnlineBeanDB getOnlineBeanByChannelId(String channelId) {
        return mSession.getOnlineBeanDBDao().load(channelId);
    }

    /**
     * Every presence row.
     */
    public List<OnlineBeanDB> getOnlineBeanAll() {
        return mSession.getOnlineBeanDBDao().loadAll();
    }

    /**
     * Reads through UserRepository.queryUserById and converts the result. getMUserInfoDBFormDB
     * instead loads straight from this session's DAO.
     */
    public MUserInfoDB getMUserInfoDB(String userId) {
        return ObjUtil.convert(UserRepository.getInstance().queryUserById(userId));
    }

    /**
     * Direct primary-key load from the user table; null when absent.
     */
    public MUserInfoDB getMUserInfoDBFormDB(String userId) {
        return mSession.getMUserInfoDBDao().load(userId);
    }

    /**
     * Every stored user row.
     */
    public List<MUserInfoDB> getAllMUserInfoDB() {
        return mSession.getMUserInfoDBDao().loadAll();
    }

    /**
     * First user whose phone column equals the argument exactly; null when none match.
     */
    public MUserInfoDB getMUserInfoDBByPhone(String phone) {
        List<MUserInfoDB> list = mSession.getMUserInfoDBDao().queryBuilder().where(MUserInfoDBDao.Properties.Phone.eq(phone)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns ids of channels in which every given user has a status 10 membership row. One ? is
     * generated per id, and a channel qualifies when its matching row count equals the number of
     * ids. For example, ids [a, b] build ",?,?", trimmed to "?,?". Duplicate ids, or several
     * status 10 rows for one user in a channel, change that count.
     */
    public List<String> getContainsGroupUserList(List<String> userIds) {
        String where = "";
        List<String> userIdArgs = new ArrayList<>();
        for (String time : userIds) {
            where += ",?";
            userIdArgs.add(String.valueOf(time));
        }
        where = where.replaceFirst(",", "");
        // After the leading comma is removed, the placeholders go inside IN. The expected count is
        // appended to the SQL as a literal rather than bound.
        String sql = "select " + ParticipantChannelDBDao.Properties.ChannelId.columnName
                + " from " + "PARTICIPANT_CHANNEL_DB"
                + " where " + ParticipantChannelDBDao.Properties.UserId.columnName + " in ( " + where + " ) "
                + " and " + ParticipantChannelDBDao.Properties.Status.columnName + " = 10 "
                + " GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.columnName
                + " HAVING  COUNT ( " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " ) = " + userIds.size()
                + " ;";
        String[] conditionArgs = userIdArgs.toArray(new String[0]);
        Cursor cursor = mSession.getParticipantChannelDBDao().getDatabase().rawQuery(sql, conditionArgs);
        List<String> idList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String channelId = cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.columnName));
            idList.add(channelId);
        }
        cursor.close();
        return idList;
    }

    /**
     * Finds channels shared by all given users and turns them into conversation beans. The inner
     * query keeps channels with as many rows for these ids as there are ids, in any status. The
     * outer query then requires the channel's status 10 rows, counting every member, to number
     * exactly the same. So for ids [me, a, b], a channel whose only active members are those three
     * matches, and one with a fourth active member does not.
     */
    public List<BCConversation> getCommonGroupUserList(final List<String> userIds) {
        String where = "";
        List<String> userIdArgs = new ArrayList<>();
        for (String time : userIds) {
            where += ",?";
            userIdArgs.add(String.valueOf(time));
        }
        where = where.replaceFirst(",", "");
        final String channelId = ParticipantChannelDBDao.Properties.ChannelId.columnName;
        final String userId = ParticipantChannelDBDao.Properties.UserId.columnName;
        String sql = "SELECT " + channelId + " FROM " + "PARTICIPANT_CHANNEL_DB"
                + " WHERE " + ParticipantChannelDBDao.Properties.Status.columnName
                + " = 10 "
                + " and " + channelId + " IN ( " +
                " SELECT  " + channelId + " FROM " + "PARTICIPANT_CHANNEL_DB"
                + " WHERE " + userId + " IN ( " + where + " ) "
                + " GROUP BY " + channelId
                + " HAVING  COUNT( " + channelId + " ) = " + userIds.size()
                + ")"
                + " GROUP BY " + channelId
                + " HAVING COUNT( " + channelId + " ) = " + userIds.size()
                + " ;";
        String[] conditionArgs = userIdArgs.toArray(new String[0]);
        Cursor cursor = mSession.getParticipantChannelDBDao().getDatabase().rawQuery(sql, conditionArgs);
        List<String> idList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.columnName));
            idList.add(id);
        }
        cursor.close();

        // Loads the channel rows for the found ids; ids with no channel row are dropped silently.
        List<ChannelBeanDB> channelBeanDBList = mSession.getChannelBeanDBDao().
                queryBuilder().where(ChannelBeanDBDao.Properties.Id.in(idList))
                .list();
        List<BCConversation> channelBeans = new ArrayList<>();
        for (ChannelBeanDB channelBeanDB : channelBeanDBList) {
            BCConversation bcConversation = new BCConversation();
            bcConversation.setChannel(ObjUtil.convert(channelBeanDB));
            bcConversation.setChannelId(channelBeanDB.getId());
            bcConversation.setType(channelBeanDB.getType());
            bcConversation.setTitle(channelBeanDB.getName());
            bcConversation.setStatus(channelBeanDB.getStatus());
            // Keeps only channels for which GroupHelper.isMyGroup is true and isDisableSendMsgToMe
            // is false. The send time comes from ChatManger's latest message for the channel or,
            // failing that, from getOneNewMessageDB, and stays unset when neither has one.
            if (GroupHelper.isMyGroup(channelBeanDB.getId()) && !GroupHelper.isDisableSendMsgToMe(channelBeanDB.getId())) {
                MyMessageDB newMsg = ChatManger.getInstance().getNewMsgDBByChannelId(channelBeanDB.getId());
                if (newMsg == null) {
                    newMsg = LocalRepository.getInstance().getOneNewMessageDB(channelBeanDB.getId());
                }
                if (newMsg != null) {
                    bcConversation.setSendAtLong(newMsg.getCreatedAt());
                }
                channelBeans.add(bcConversation);
            }
        }

        return channelBeans;
    }

    /**
     * Counts the channel's membership rows with status 10; rows with status 18 are not counted.
     */
    public int getGroupUserNum(String channelId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        return (int) queryBuilder.where(
                queryBuilder.and(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId), ParticipantChannelDBDao.Properties.Status.eq(10))).count();
    }

    /**
     * Members with status 10 or 18. Owner rows come first (descending owner), then the rest by
     * lastSeen and id ascending.
     */
    public List<ParticipantChannelDB> getGroupUserList(String channelId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                ParticipantChannelDBDao.Properties.ChannelId.eq(channelId),
                queryBuilder.or(
                        ParticipantChannelDBDao.Properties.Status.eq(10),
                        ParticipantChannelDBDao.Properties.Status.eq(18))
        )).orderDesc(ParticipantChannelDBDao.Properties.Owner).orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id).list();
    }

    /**
     * Robots attached to the channel through their ChannelId column, oldest createdAtLong first.
     */
    public List<RobotBeanDB> getGroupRobotList(String channelId) {
        return mSession.getRobotBeanDBDao().queryBuilder().where(
                RobotBeanDBDao.Properties.ChannelId.eq(channelId)
        ).orderAsc(RobotBeanDBDao.Properties.CreatedAtLong).list();
    }

    /**
     * The first four members in the same order as getGroupUserList.
     */
    public List<ParticipantChannelDB> getGroupUser4List(String channelId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId),
                queryBuilder.or(
                        ParticipantChannelDBDao.Properties.Status.eq(10),
                        ParticipantChannelDBDao.Properties.Status.eq(18))))
                .orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id)
                .offset(0)
                .limit(4)
                .list();
    }

    /**
     * Status 10 members with disableSendMsg 1. Owners come first, then the most recent
     * disableSendMsgTimeLong, then id descending.
     */
    public List<ParticipantChannelDB> getDisableSendMsgList(String channelId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId),
                ParticipantChannelDBDao.Properties.Status.eq(10),
                ParticipantChannelDBDao.Properties.DisableSendMsg.eq(1)))
                .orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderDesc(ParticipantChannelDBDao.Properties.DisableSendMsgTimeLong, ParticipantChannelDBDao.Properties.Id)
                .list();
    }

    /**
     * The user's status 10 membership rows across all channels.
     */
    public List<ParticipantChannelDB> getAllGroupMembersByUserId(String userId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(ParticipantChannelDBDao.Properties.Status.eq(10),
                ParticipantChannelDBDao.Properties.UserId.eq(userId))).list();
    }


    /**
     * Primary-key load of a collection item; null when absent.
     */
    public CollectItemDB getCollectionItemById(String collectionId) {
        return mSession.getCollectItemDBDao().load(collectionId);
    }

    /**
     * Collection items whose source remark contains key, newest first, each tagged with the key
     * through setKey before being added.
     */
    public List<CollectItemBean> getCollectListByKey(String key) {
        List<CollectItemDB> collectItemDBList = mSession.getCollectItemDBDao().queryBuilder()
                .where(CollectItemDBDao.Properties.SourceRemark.like("%" + key + "%"))
                .orderDesc(CollectItemDBDao.Properties.CreatedAtLong)
                .list();
        List<CollectItemBean> collectItemBeans = new ArrayList<>();
        for (CollectItemDB collectItemDB : collectItemDBList) {
            CollectItemBean bean = ObjUtil.convert(collectItemDB);
            bean.setKey(key);
            if (bean != null)
                collectItemBeans.add(bean);
        }
        return collectItemBeans;
    }

    /**
     * Detail rows of type 4 or 6 across all collections, newest first, converted to beans.
     */
    public List<CollectionDetailBean> getCollectDetailPicList() {
        QueryBuilder<CollectionDetailBeanDB> collectionDetailBeanDBQueryBuilder = mSession.getCollectionDetailBeanDBDao().queryBuilder();
        List<CollectionDetailBeanDB> collectionDetailBeanDBList = collectionDetailBeanDBQueryBuilder.where(
                collectionDetailBeanDBQueryBuilder.or(CollectionDetailBeanDBDao.Properties.Type.eq(4), CollectionDetailBeanDBDao.Properties.Type.eq(6)))
                .orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong)
                .list();
        List<CollectionDetailBean> detailBeans = new ArrayList<>();
        for (CollectionDetailBeanDB collectionDetailBeanDB : collectionDetailBeanDBList) {
            detailBeans.add(ObjUtil.convert(collectionDetailBeanDB));
        }
        return detailBeans;
    }

    /**
     * Searches detail rows: type 1 by message text, type 5 by location name or detail, and type 9
     * by file name. Each match is mapped to its parent collection item. Each parent is added once,
     * tagged with the key, in the order of its first matching detail, newest detail first.
     */
    public List<CollectItemBean> getCollectDetailListByKey(String key) {
        QueryBuilder<CollectionDetailBeanDB> collectionDetailBeanDBQueryBuilder = mSession.getCollectionDetailBeanDBDao().queryBuilder();
        WhereCondition whereCondition = collectionDetailBeanDBQueryBuilder.and(
                CollectionDetailBeanDBDao.Properties.Message.like("%" + key + "%"),
                CollectionDetailBeanDBDao.Properties.Type.eq(1));
        WhereCondition whereCondition2 = CollectionDetailBeanDBDao.Properties.LocationName.like("%" + key + "%");
        WhereCondition whereCondition3 = CollectionDetailBeanDBDao.Properties.LocationDetail.like("%" + key + "%");
        WhereCondition whereCondition4 = collectionDetailBeanDBQueryBuilder.or(whereCondition2, whereCondition3);
        WhereCondition whereCondition5 = CollectionDetailBeanDBDao.Properties.Type.eq(5);
        WhereCondition whereCondition6 = collectionDetailBeanDBQueryBuilder.and(
                whereCondition4,
                whereCondition5);
        WhereCondition whereCondition7 = CollectionDetailBeanDBDao.Properties.FileName.like("%" + key + "%");
        WhereCondition whereCondition8 = CollectionDetailBeanDBDao.Properties.Type.eq(9);
        WhereCondition whereCondition9 = collectionDetailBeanDBQueryBuilder.and(
                whereCondition7,
                whereCondition8);
        List<CollectionDetailBeanDB> contactDBBeans = collectionDetailBeanDBQueryBuilder.where(
                collectionDetailBeanDBQueryBuilder.or(
                        whereCondition,
                        whereCondition6,
                        whereCondition9))
                .orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong)
                .list();
        List<CollectItemBean> collectItemBeans = new ArrayList<>();
        for (CollectionDetailBeanDB collectionDetailBeanDB : contactDBBeans) {
            CollectionDetailBean detailBean = ObjUtil.convert(collectionDetailBeanDB);
            String collectionId = detailBean.getCollectionId();
            // The parent item is loaded by the collection id stamped on the detail when it was
            // saved.
            CollectItemDB collectItemDB = getCollectionItemById(collectionId);
            boolean isAdded = false;
            // Scans the items gathered so far for the same parent id, so a collection with several
            // matching details still appears once.
            for (CollectItemBean itemBean : collectItemBeans) {
                CollectItemBean newBean = ObjUtil.convert(collectItemDB);
                if (itemBean.getId().equals(newBean.getId())) {
                    isAdded = true;
                }
            }
            if (isAdded == false) {
                CollectItemBean newBean = ObjUtil.convert(collectItemDB);
                newBean.setKey(key);
                collectItemBeans.add(newBean);
            }
        }
        return collectItemBeans;
    }

    public CollectionDetailBean getCollectDetailByLocalId(String localId) {
        return ObjUtil.convert(mSession.getCollectionDetailBeanDBDao().load(localId));
    }

    /**
     * Builds the list for a filter position. Positions 2 and 3 read the item table for voice and
     * chat-record items. Positions 1, 4 and 5 read detail rows of types 4 or 6, 5 and 9. Each
     * detail is wrapped in its own CollectItemBean carrying only id, createdAtLong and that one
     * detail, so a collection with two matching details yields two entries. Any other position
     * returns null.
     */
    public List<CollectItemBean> getCollectListByCondition(int position) {
        List<CollectItemBean> collectItemBeans = null;
        QueryBuilder<CollectItemDB> detailBeanQueryBuilder = mSession.getCollectItemDBDao().queryBuilder();
        switch (position) {
            case 2:
                List<CollectItemDB> list = detailBeanQueryBuilder.where(
                        CollectItemDBDao.Properties.IsHasVoice.eq(true))
                        .orderDesc(CollectItemDBDao.Properties.CreatedAtLong)
                        .list();
                collectItemBeans = new ArrayList<>();
                for (CollectItemDB collectItemDB : list) {
                    CollectItemBean bean = ObjUtil.convert(collectItemDB);
                    if (bean != null)
                        collectItemBeans.add(bean);
                }
                break;
            case 3:
                List<CollectItemDB> list1 = detailBeanQueryBuilder.where(
                        CollectItemDBDao.Properties.IsChatRecord.eq(true))
                        .orderDesc(CollectItemDBDao.Properties.CreatedAtLong)
                        .list();
                collectItemBeans = new ArrayList<>();
                for (CollectItemDB collectItemDB : list1) {
                    CollectItemBean bean = ObjUtil.convert(collectItemDB);
                    if (bean != null)
                        collectItemBeans.add(bean);
                }
                break;
        }
        // The second switch covers only the positions the first one did not, so each position is
        // built by exactly one of them.
        QueryBuilder<CollectionDetailBeanDB> collectionDetailBeanDBQueryBuilder = mSession.getCollectionDetailBeanDBDao().queryBuilder();
        switch (position) {
            case 1:
                List<CollectionDetailBeanDB> collectionDetailBeanDBList = collectionDetailBeanDBQueryBuilder.where(
                        collectionDetailBeanDBQueryBuilder.or(CollectionDetailBeanDBDao.Properties.Type.eq(4),
                                CollectionDetailBeanDBDao.Properties.Type.eq(6)))
                        .orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong)
                        .list();
                collectItemBeans = new ArrayList<>();
                for (CollectionDetailBeanDB collectionDetailBeanDB : collectionDetailBeanDBList) {
                    CollectionDetailBean detailBean = ObjUtil.convert(collectionDetailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
                break;
            case 4:
                List<CollectionDetailBeanDB> collectionDetailBeanDBList1 = collectionDetailBeanDBQueryBuilder.where(
                        CollectionDetailBeanDBDao.Properties.Type.eq(5))
                        .orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong)
                        .list();
                collectItemBeans = new ArrayList<>();
                for (CollectionDetailBeanDB collectionDetailBeanDB : collectionDetailBeanDBList1) {
                    CollectionDetailBean detailBean = ObjUtil.convert(collectionDetailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
                break;
            case 5:
                List<CollectionDetailBeanDB> collectionDetailBeanDBList2 = collectionDetailBeanDBQueryBuilder.where(
                        CollectionDetailBeanDBDao.Properties.Type.eq(9))
                        .orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong)
                        .list();
                collectItemBeans = new ArrayList<>();
                for (CollectionDetailBeanDB collectionDetailBeanDB : collectionDetailBeanDBList2) {
                    CollectionDetailBean detailBean = ObjUtil.convert(collectionDetailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
                break;
        }
        return collectItemBeans;
    }

    /**
     * First status 10 member of the channel with owner 1; null when none.
     */
    public ParticipantChannelDB getGroupManager(String channelId) {
        QueryBuilder<ParticipantChannelDB> queryBuilder = mSession.getParticipantChannelDBDao().queryBuilder();
        List<ParticipantChannelDB> beanDBList = queryBuilder.where(queryBuilder.and(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId),
                ParticipantChannelDBDao.Properties.Status.eq(10),
                ParticipantChannelDBDao.Properties.Owner.eq(1))).list();
        if (beanDBList != null && beanDBList.size() > 0) {
            return beanDBList.get(0);
        }
        return null;
    }

    /**
     * Delegates to GroupMemberRepository.queryGroupMember and converts the result; null when the
     * member is not found.
     */
    public ParticipantChannelDB getGroupUserByChannelIdAndUserId(String channelId, String userId) {
        ParticipantChannel bean = GroupMemberRepository.getInstance().queryGroupMember(channelId, userId);
        if (bean != null) {
            return ObjUtil.convert(bean);
        }
        return null;
    }

    /**
     * Matches robots whose Id column equals the argument, although the argument is named
     * channelId; getGroupRobotList filters on the ChannelId column instead. Returns the first
     * match or null.
     */
    public RobotBeanDB getGroupRobotBy(String channelId) {
        List<RobotBeanDB> robotBeanDBS = mSession.getRobotBeanDBDao().queryBuilder().where(
                RobotBeanDBDao.Properties.Id.eq(channelId)).list();
        if (robotBeanDBS != null && robotBeanDBS.size() > 0) {
            return robotBeanDBS.get(0);
        }
        return null;
    }

    /**
     * Every emoji package row.
     */
    public List<EmojiPackageBeanDB> getAllEmojiPackage() {
        return mSession.getEmojiPackageBeanDBDao().loadAll();
    }

    /**
     * MAX over the packages' updatedAtLong, read the same way as getConversationMaxUpdateTime; 0
     * when no packages are stored.
     */
    public long getEmojiPackageMaxUpdateTime() {
        QueryBuilder<EmojiPackageBeanDB> queryBuilder = mSession.getEmojiPackageBeanDBDao().queryBuilder();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.UpdatedAtLong.columnName + ") " +
                "from " + "EMOJI_PACKAGE_BEAN_DB" + " " +
                ";";
        String[] conditionArgs = new String[]{
        };
        Cursor cursor = mSession.getEmojiPackageBeanDBDao().getDatabase().rawQuery(sql, conditionArgs);
        long maxUpdateAt = 0;
        while (cursor.moveToNext()) {
            maxUpdateAt = cursor.getLong(0);
        }
        cursor.close();

        return maxUpdateAt;
    }

    /**
     * MAX over the packages' createdAtLong; 0 when no packages are stored.
     */
    public long getEmojiPackageMaxCreateTime() {
        QueryBuilder<EmojiPackageBeanDB> queryBuilder = mSession.getEmojiPackageBeanDBDao().queryBuilder();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.CreatedAtLong.columnName + ") " +
                "from " + "EMOJI_PACKAGE_BEAN_DB" + " " +
                ";";
        String[] conditionArgs = new String[]{
        };
        Cursor cursor = mSession.getEmojiPackageBeanDBDao().getDatabase().rawQuery(sql, conditionArgs);
        long maxCreateAt = 0;
        while (cursor.moveToNext()) {
            maxCreateAt = cursor.getLong(0);
        }
        cursor.close();

        return maxCreateAt;
    }

    /**
     * Primary-key load of one emoji package; null when absent.
     */
    public EmojiPackageBeanDB getEmojiPackageByPackageId(String packageId) {
        return mSession.getEmojiPackageBeanDBDao().load(packageId);
    }

    /**
     * Emoji rows whose stickerId equals the package id.
     */
    public List<ShopEmojiDB> getEmojiDetailListByPackageId(String packageId) {
        return mSession.getShopEmojiDBDao().queryBuilder().where(
                ShopEmojiDBDao.Properties.StickerId.eq(packageId)
        ).list();
    }

    /**
     * Adds a descending order to queryBuilder using reflection. It looks for a public nested class
     * named Properties on clazz and reads from it the public static Property field named orderBy.
     * If there is no such class, nothing happens; a missing or inaccessible field is logged and
     * the builder is left unchanged.
     */
    private <T> void queryOrderBy(QueryBuilder queryBuilder, Class<T> clazz, String orderBy) {
        // find the generated nested "Properties" holder of the entity
        Class<?> propertiesClass = null;
        Class<?>[] clazzess = clazz.getClasses();
        for (Class<?> inner : clazzess) {
            if (inner.getSimpleName().equals("Properties")) {
                propertiesClass = inner;
                break;
            }
        }
        if (propertiesClass == null) {
            return;
        }
        try {
            // For a static field, Field.get ignores its argument, so passing the Properties class
            // there reads the Property constant itself.
            queryBuilder.orderDesc((Property) propertiesClass.getField(orderBy).get(propertiesClass));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtil.e(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.e(e);
        }
    }

    /**
     * Wraps a query builder in a Single that runs builder.list() only when subscribed. That runs
     * on the subscriber's thread, since no scheduler is set here, and null is replaced with an
     * empty list. An exception thrown by list() is passed to onError by Single.create.
     */
    private <T> Single<List<T>> queryToRx(final QueryBuilder<T> builder) {
        return Single.create(new SingleOnSubscribe<List<T>>() {
            @Override
            public void subscribe(SingleEmitter<List<T>> emitter) throws Exception {
                List<T> dest = builder.list();
                if (dest == null) {
                    dest = new ArrayList<T>(1);
                }
                emitter.onSuccess(dest);
            }
        });
    }

    /**
     * Returns all socket-deletion rows, or a new empty list when the DAO returns null or nothing,
     * so callers can iterate without a null check.
     */
    public List<SokectDeleteConversationDB> getAllSokectDeleteConversationDB() {
        List<SokectDeleteConversationDB> list = mSession.getSokectDeleteConversationDBDao().loadAll();
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Deletes every contact row, for every owner.
     */
    public void deleteContacts() {
        mSession.getContactDBBeanDao().deleteAll();
    }

    /**
     * Delegates the batch deletion to SessionRepository.deleteSession.
     */
    public void deleteChat(List<BCConversationDB> arrayList) {
        SessionRepository.getInstance().deleteSession(arrayList);
    }

    /**
     * A conversation accepted by SessionHelper.isCollect is kept and only has its message set to
     * the empty string; any other conversation is deleted by id through SessionRepository.
     */
    public void deleteChat(String conversationId) {
        if (SessionHelper.isCollect(conversationId)) {
            SessionRepository.getInstance().updateMessage(conversationId, "");
        } else {
            SessionRepository.getInstance().deleteSessionById(conversationId);
        }
    }

    /**
     * Removes the presence row of one channel by key.
     */
    public void deleteOnlineBean(String channelId) {
        mSession.getOnlineBeanDBDao().deleteByKey(channelId);
    }

    /**
     * Deletes rows by local-id keys in one transaction, then posts refresh_delete_message on the
     * event bus, so listeners reload only after the rows are gone.
     */
    public void deleteMessageDBList(List<String> idList) {
        mSession.getMyMessageDBDao().deleteByKeyInTx(idList);
        EventBusUtil.post("refresh_delete_message");
    }

    /**
     * Clears the entire message table, across every channel and owner.
     */
    public void deleteAllMessageDBList(List<MyMessageDB> list) {
        mSession.getMyMessageDBDao().deleteAll();
    }

    /**
     * Deletes one row by local id, the table's primary key.
     */
    public void deleteOneMessageDB(String localId) {
        mSession.getMyMessageDBDao().deleteByKey(localId);
    }

    /**
     * Deletes every row with this server id, in any channel. executeDeleteWithoutDetachingEntities
     * leaves any cached copies of those rows in the session's identity scope.
     */
    public void deleteOneMessageDBByMsgId(String msgId) {
        WhereCondition whereCondition = MyMessageDBDao.Properties.Id.eq(msgId);
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        queryBuilder.where(whereCondition).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same server-id delete restricted to one channel.
     */
    public void deleteOneMessageDBByMsgId2(String channelId, String msgId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                MyMessageDBDao.Properties.Id.eq(msgId)
                , MyMessageDBDao.Properties.ChannelId.eq(channelId))
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every message of the channel, for every owner, with no type or destruct filter.
     */
    public void deleteAllMessageDBByChannelId(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        queryBuilder.where(MyMessageDBDao.Properties.ChannelId.eq(channelId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every row with destruct 1 whose read time is at or before now: exactly the rows the
     * visibility rule already hides. A destruct 1 row whose read time was never set (0) also
     * qualifies and is removed.
     */
    public void deleteAllDestroyMessageDB() {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.Destruct.eq(1);
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.MsgReadTime.le(System.currentTimeMillis());
        // The conditions built above come from Property objects and do not depend on a builder, so
        // they still apply to this new builder.
        queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                whereCondition,
                whereCondition2)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Channel-restricted form of deleteAllDestroyMessageDB, with the same at-or-before-now cutoff.
     */
    public void deleteAllDestroyMessageDBByChannelId(String channelId) {
        QueryBuilder<MyMessageDB> queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        WhereCondition whereCondition = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition whereCondition2 = MyMessageDBDao.Properties.Destruct.eq(1);
        WhereCondition whereCondition3 = MyMessageDBDao.Properties.MsgReadTime.le(System.currentTimeMillis());
        queryBuilder = mSession.getMyMessageDBDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                whereCondition,
                whereCondition2,
                whereCondition3)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Collects each member's local id and asks GroupMemberRepository to mark those members
     * deleted. Rows are not removed from the table here.
     */
    public void deleteGroupMember(List<ParticipantChannel> channels) {
        List<String> idList = new ArrayList<>();
        for (ParticipantChannel channel : channels) {
            idList.add(channel.getLocalId());
        }
        GroupMemberRepository.getInstance().markDeleteByMemberId(idList);
    }

    /**
     * Asks GroupMemberRepository to mark the membership for this channel and user as deleted.
     */
    public void deleteGroupMember(String channelId, String userId) {
        GroupMemberRepository.getInstance().markDeleteByUserId(channelId, userId);
    }

    /**
     * Deletes robots whose Id column equals the argument, the same column getGroupRobotBy matches;
     * deleteGroupRobots removes by the ChannelId column instead.
     */
    public void deleteRobot(String channelId) {
        WhereCondition whereCondition = RobotBeanDBDao.Properties.Id.eq(channelId);
        QueryBuilder<RobotBeanDB> queryBuilder = mSession.getRobotBeanDBDao().queryBuilder();
        queryBuilder.where(whereCondition).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the item row by key, then every detail row carrying its collection id. These are two
     * separate statements, not one transaction.
     */
    public void deleteCollection(String collectionId) {
        mSession.getCollectItemDBDao().deleteByKey(collectionId);
        WhereCondition whereCondition = CollectionDetailBeanDBDao.Properties.CollectionId.eq(collectionId);
        QueryBuilder<CollectionDetailBeanDB> queryBuilder = mSession.getCollectionDetailBeanDBDao().queryBuilder();
        queryBuilder.where(whereCondition).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the row whose key matches the given entity.
     */
    public void deleteBlackList(BlackListEntityDB blackListEntityDB) {
        mSession.getBlackListEntityDBDao().delete(blackListEntityDB);
    }

    /**
     * Empties the blacklist table.
     */
    public void deleteAllBlackList() {
        mSession.getBlackListEntityDBDao().deleteAll();
    }

    /**
     * Deletes the channel row by key; messages, members and conversations of the channel are left
     * untouched.
     */
    public void deleteChannelByChannelId(String channelId) {
        mSession.getChannelBeanDBDao().deleteByKey(channelId);
    }

    /**
     * Deletes the local extension row of one channel by key.
     */
    public void deleteLocalExtendChannelDB(String channelId) {
        mSession.getLocalExtendChannelDBDao().deleteByKey(channelId);
    }


    /**
     * Deletes one socket-deletion record by key.
     */
    public void deleteSokectDeleteConversationDB(String id) {
        mSession.getSokectDeleteConversationDBDao().deleteByKey(id);
    }

    /**
     * Deletes every robot whose ChannelId column matches, with a single delete query.
     */
    public void deleteGroupRobots(String channelId) {
        mSession.getRobotBeanDBDao().queryBuilder().where(RobotBeanDBDao.Properties.ChannelId.eq(channelId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Primary-key delete of one robot, using the same key column that getGroupRobotBy matches on.
     */
    public void deleteSingleGroupRobot(String channelId) {
        mSession.getRobotBeanDBDao().deleteByKey(channelId);
    }

    /**
     * Deletes only the package row; its emoji rows remain until deleteEmojiPackageDetail or
     * deleteAllEmojiPackage removes them.
     */
    public void deleteEmojiPackage(String emojiPackageId) {
        mSession.getEmojiPackageBeanDBDao().deleteByKey(emojiPackageId);
    }

    /**
     * Clears the emoji rows first, then the package rows, leaving both tables empty.
     */
    public void deleteAllEmojiPackage() {
        mSession.getShopEmojiDBDao().deleteAll();
        mSession.getEmojiPackageBeanDBDao().deleteAll();
    }

    /**
     * Removes the emoji rows whose stickerId matches the package id, and leaves the package row in
     * place.
     */
    public void deleteEmojiPackageDetail(String packageId) {
        WhereCondition whereCondition = ShopEmojiDBDao.Properties.StickerId.eq(packageId);
        QueryBuilder<ShopEmojiDB> queryBuilder = mSession.getShopEmojiDBDao().queryBuilder();
        queryBuilder.where(whereCondition).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes one sync conversation row by key.
     */
    public void deleteSynMsgConversationList(String id) {
        mSession.getSynMsgConversationDBDao().deleteByKey(id);
    }

    /**
     * Creates an Observable from the OnSubscribe and subscribes it on RxSchedulers.io(), so the
     * work in its get method runs off the subscribing thread.
     */
    private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
    }


    /**
     * Builds an OR of sixteen ChatType values. The unread counts, the unread list, the
     * first-unread lookup and the participant search consider only messages whose type is one of
     * these. Adding or removing a type here changes all of them at once.
     */
    private WhereCondition getMsgTypeCondition(QueryBuilder<MyMessageDB> builder) {
        final WhereCondition type1 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.getValue());
        final WhereCondition type2 = MyMessageDBDao.Properties.Type.eq(ChatType.CALL_CHAT_VIDEO.getValue());
        final WhereCondition type3 = MyMessageDBDao.Properties.Type.eq(ChatType.CALL_CHAT_VOICE.getValue());
        final WhereCondition type4 = MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue());
        final WhereCondition type5 = MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue());
        final WhereCondition type6 = MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue());
        final WhereCondition type7 = MyMessageDBDao.Properties.Type.eq(ChatType.AUDIO_CHAT.getValue());
        final WhereCondition type8 = MyMessageDBDao.Properties.Type.eq(ChatType.EMOJI_CHAT.getValue());
        final WhereCondition type9 = MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue());
        final WhereCondition type10 = MyMessageDBDao.Properties.Type.eq(ChatType.Card_CHAT.getValue());
        final WhereCondition type11 = MyMessageDBDao.Properties.Type.eq(ChatType.GROUP_CARD_CHAT.getValue());
        final WhereCondition type12 = MyMessageDBDao.Properties.Type.eq(ChatType.COLLECTION.getValue());
        final WhereCondition type13 = MyMessageDBDao.Properties.Type.eq(ChatType.CREATE_GROUP_GAME.getValue());
        final WhereCondition type14 = MyMessageDBDao.Properties.Type.eq(ChatType.SYSTEM_MESSAGE_RICH_TEXT.getValue());
        final WhereCondition type15 = MyMessageDBDao.Properties.Type.eq(ChatType.SYSTEM_MESSAGE_TEXT.getValue());
        final WhereCondition type16 = MyMessageDBDao.Properties.Type.eq(ChatType.MOMENT_SHARED.getValue());
        return builder.or(type1,
                type2, type3,
                type4, type5,
                type6, type7,
                type8, type9,
                type10, type11,
                type12, type13,
                type14, type15,
                type16);
    }
}
