/*
 * Builds one greenDAO session over a single database, holding a private configuration copy and one
 * DAO for each of the 18 entity types. The constructor takes each DAO's template config from the
 * supplied map, clones it and gives the clone an identity scope of the requested type. It then
 * constructs each DAO with its config and this session, and registers the DAO under its entity
 * class so the inherited generic operations can find it. clear() empties every identity scope held
 * by those configs, and the getters hand out the DAOs built here.
 */
package com.lorritra.global.model.gen;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each carries the table metadata and the identity scope that
     * caches entities loaded through the matching DAO, which is why clear() resets caches through
     * these fields rather than through the DAOs.
     */
    private final DaoConfig blackListEntityDBDaoConfig;
    private final DaoConfig channelBeanDBDaoConfig;
    private final DaoConfig channelBeanLocalExtraDBDaoConfig;
    private final DaoConfig localExtendChannelDBDaoConfig;
    private final DaoConfig sokectDeleteConversationDBDaoConfig;
    private final DaoConfig collectItemDBDaoConfig;
    private final DaoConfig collectionDetailBeanDBDaoConfig;
    private final DaoConfig emojiPackageBeanDBDaoConfig;
    private final DaoConfig shopEmojiDBDaoConfig;
    private final DaoConfig bCConversationDBDaoConfig;
    private final DaoConfig myMessageDBDaoConfig;
    private final DaoConfig synMsgConversationDBDaoConfig;
    private final DaoConfig onlineBeanDBDaoConfig;
    private final DaoConfig robotBeanDBDaoConfig;
    private final DaoConfig urlExtentDBDaoConfig;
    private final DaoConfig contactDBBeanDaoConfig;
    private final DaoConfig mUserInfoDBDaoConfig;
    private final DaoConfig participantChannelDBDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and shared by every caller of the
     * getters for the life of this session; each is built with the config field of the same name
     * and with this session as its owner.
     */
    private final BlackListEntityDBDao blackListEntityDBDao;
    private final ChannelBeanDBDao channelBeanDBDao;
    private final ChannelBeanLocalExtraDBDao channelBeanLocalExtraDBDao;
    private final LocalExtendChannelDBDao localExtendChannelDBDao;
    private final SokectDeleteConversationDBDao sokectDeleteConversationDBDao;
    private final CollectItemDBDao collectItemDBDao;
    private final CollectionDetailBeanDBDao collectionDetailBeanDBDao;
    private final EmojiPackageBeanDBDao emojiPackageBeanDBDao;
    private final ShopEmojiDBDao shopEmojiDBDao;
    private final BCConversationDBDao bCConversationDBDao;
    private final MyMessageDBDao myMessageDBDao;
    private final SynMsgConversationDBDao synMsgConversationDBDao;
    private final OnlineBeanDBDao onlineBeanDBDao;
    private final RobotBeanDBDao robotBeanDBDao;
    private final UrlExtentDBDao urlExtentDBDao;
    private final ContactDBBeanDao contactDBBeanDao;
    private final MUserInfoDBDao mUserInfoDBDao;
    private final ParticipantChannelDBDao participantChannelDBDao;

    /**
     * The map must hold an entry for every one of the 18 DAO classes looked up below; a missing
     * entry makes get return null, and the clone call on it throws NullPointerException before the
     * session is usable. The type argument decides whether entities are cached per key within this
     * session or not cached at all.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which the generic insert, load and query calls
        // of the registered DAOs go through.
        super(db);

        // Cloning keeps the scope off the shared map entry, so two sessions built from the same
        // map never share cached entities; initIdentityScope then attaches a scope suited to type
        // and to the table's key type, or none when type is None.
        blackListEntityDBDaoConfig = daoConfigMap.get(BlackListEntityDBDao.class).clone();
        blackListEntityDBDaoConfig.initIdentityScope(type);

        channelBeanDBDaoConfig = daoConfigMap.get(ChannelBeanDBDao.class).clone();
        channelBeanDBDaoConfig.initIdentityScope(type);

        channelBeanLocalExtraDBDaoConfig = daoConfigMap.get(ChannelBeanLocalExtraDBDao.class).clone();
        channelBeanLocalExtraDBDaoConfig.initIdentityScope(type);

        localExtendChannelDBDaoConfig = daoConfigMap.get(LocalExtendChannelDBDao.class).clone();
        localExtendChannelDBDaoConfig.initIdentityScope(type);

        sokectDeleteConversationDBDaoConfig = daoConfigMap.get(SokectDeleteConversationDBDao.class).clone();
        sokectDeleteConversationDBDaoConfig.initIdentityScope(type);

        collectItemDBDaoConfig = daoConfigMap.get(CollectItemDBDao.class).clone();
        collectItemDBDaoConfig.initIdentityScope(type);

        collectionDetailBeanDBDaoConfig = daoConfigMap.get(CollectionDetailBeanDBDao.class).clone();
        collectionDetailBeanDBDaoConfig.initIdentityScope(type);

        emojiPackageBeanDBDaoConfig = daoConfigMap.get(EmojiPackageBeanDBDao.class).clone();
        emojiPackageBeanDBDaoConfig.initIdentityScope(type);

        shopEmojiDBDaoConfig = daoConfigMap.get(ShopEmojiDBDao.class).clone();
        shopEmojiDBDaoConfig.initIdentityScope(type);

        bCConversationDBDaoConfig = daoConfigMap.get(BCConversationDBDao.class).clone();
        bCConversationDBDaoConfig.initIdentityScope(type);

        myMessageDBDaoConfig = daoConfigMap.get(MyMessageDBDao.class).clone();
        myMessageDBDaoConfig.initIdentityScope(type);

        synMsgConversationDBDaoConfig = daoConfigMap.get(SynMsgConversationDBDao.class).clone();
        synMsgConversationDBDaoConfig.initIdentityScope(type);

        onlineBeanDBDaoConfig = daoConfigMap.get(OnlineBeanDBDao.class).clone();
        onlineBeanDBDaoConfig.initIdentityScope(type);

        robotBeanDBDaoConfig = daoConfigMap.get(RobotBeanDBDao.class).clone();
        robotBeanDBDaoConfig.initIdentityScope(type);

        urlExtentDBDaoConfig = daoConfigMap.get(UrlExtentDBDao.class).clone();
        urlExtentDBDaoConfig.initIdentityScope(type);

        contactDBBeanDaoConfig = daoConfigMap.get(ContactDBBeanDao.class).clone();
        contactDBBeanDaoConfig.initIdentityScope(type);

        mUserInfoDBDaoConfig = daoConfigMap.get(MUserInfoDBDao.class).clone();
        mUserInfoDBDaoConfig.initIdentityScope(type);

        participantChannelDBDaoConfig = daoConfigMap.get(ParticipantChannelDBDao.class).clone();
        participantChannelDBDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready because each constructor takes its
        // config; passing this gives each DAO the session it hands to the entities it attaches, as
        // EmojiPackageBeanDBDao does in attachEntity.
        blackListEntityDBDao = new BlackListEntityDBDao(blackListEntityDBDaoConfig, this);
        channelBeanDBDao = new ChannelBeanDBDao(channelBeanDBDaoConfig, this);
        channelBeanLocalExtraDBDao = new ChannelBeanLocalExtraDBDao(channelBeanLocalExtraDBDaoConfig, this);
        localExtendChannelDBDao = new LocalExtendChannelDBDao(localExtendChannelDBDaoConfig, this);
        sokectDeleteConversationDBDao = new SokectDeleteConversationDBDao(sokectDeleteConversationDBDaoConfig, this);
        collectItemDBDao = new CollectItemDBDao(collectItemDBDaoConfig, this);
        collectionDetailBeanDBDao = new CollectionDetailBeanDBDao(collectionDetailBeanDBDaoConfig, this);
        emojiPackageBeanDBDao = new EmojiPackageBeanDBDao(emojiPackageBeanDBDaoConfig, this);
        shopEmojiDBDao = new ShopEmojiDBDao(shopEmojiDBDaoConfig, this);
        bCConversationDBDao = new BCConversationDBDao(bCConversationDBDaoConfig, this);
        myMessageDBDao = new MyMessageDBDao(myMessageDBDaoConfig, this);
        synMsgConversationDBDao = new SynMsgConversationDBDao(synMsgConversationDBDaoConfig, this);
        onlineBeanDBDao = new OnlineBeanDBDao(onlineBeanDBDaoConfig, this);
        robotBeanDBDao = new RobotBeanDBDao(robotBeanDBDaoConfig, this);
        urlExtentDBDao = new UrlExtentDBDao(urlExtentDBDaoConfig, this);
        contactDBBeanDao = new ContactDBBeanDao(contactDBBeanDaoConfig, this);
        mUserInfoDBDao = new MUserInfoDBDao(mUserInfoDBDaoConfig, this);
        participantChannelDBDao = new ParticipantChannelDBDao(participantChannelDBDaoConfig, this);

        // Registration maps each entity class to its DAO inside AbstractDaoSession, so generic
        // calls such as insert(entity) or load(Class, key) pick the DAO from the object's class;
        // an entity class left out here would be unknown to those calls even though its DAO still
        // has a getter.
        registerDao(BlackListEntityDB.class, blackListEntityDBDao);
        registerDao(ChannelBeanDB.class, channelBeanDBDao);
        registerDao(ChannelBeanLocalExtraDB.class, channelBeanLocalExtraDBDao);
        registerDao(LocalExtendChannelDB.class, localExtendChannelDBDao);
        registerDao(SokectDeleteConversationDB.class, sokectDeleteConversationDBDao);
        registerDao(CollectItemDB.class, collectItemDBDao);
        registerDao(CollectionDetailBeanDB.class, collectionDetailBeanDBDao);
        registerDao(EmojiPackageBeanDB.class, emojiPackageBeanDBDao);
        registerDao(ShopEmojiDB.class, shopEmojiDBDao);
        registerDao(BCConversationDB.class, bCConversationDBDao);
        registerDao(MyMessageDB.class, myMessageDBDao);
        registerDao(SynMsgConversationDB.class, synMsgConversationDBDao);
        registerDao(OnlineBeanDB.class, onlineBeanDBDao);
        registerDao(RobotBeanDB.class, robotBeanDBDao);
        registerDao(UrlExtentDB.class, urlExtentDBDao);
        registerDao(ContactDBBean.class, contactDBBeanDao);
        registerDao(MUserInfoDB.class, mUserInfoDBDao);
        registerDao(ParticipantChannelDB.class, participantChannelDBDao);
    }
    
    /**
     * Empties each identity scope so later loads read fresh rows instead of returning instances
     * cached earlier in this session; objects already handed out stay in memory but are no longer
     * the cached copies. With IdentityScopeType.None the configs carry no scope and each call does
     * nothing, and rows in the database are never touched.
     */
    public void clear() {
        blackListEntityDBDaoConfig.clearIdentityScope();
        channelBeanDBDaoConfig.clearIdentityScope();
        channelBeanLocalExtraDBDaoConfig.clearIdentityScope();
        localExtendChannelDBDaoConfig.clearIdentityScope();
        sokectDeleteConversationDBDaoConfig.clearIdentityScope();
        collectItemDBDaoConfig.clearIdentityScope();
        collectionDetailBeanDBDaoConfig.clearIdentityScope();
        emojiPackageBeanDBDaoConfig.clearIdentityScope();
        shopEmojiDBDaoConfig.clearIdentityScope();
        bCConversationDBDaoConfig.clearIdentityScope();
        myMessageDBDaoConfig.clearIdentityScope();
        synMsgConversationDBDaoConfig.clearIdentityScope();
        onlineBeanDBDaoConfig.clearIdentityScope();
        robotBeanDBDaoConfig.clearIdentityScope();
        urlExtentDBDaoConfig.clearIdentityScope();
        contactDBBeanDaoConfig.clearIdentityScope();
        mUserInfoDBDaoConfig.clearIdentityScope();
        participantChannelDBDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single instance built in the constructor; the getters below follow the same
     * rule, so callers share one DAO and one cache per entity type.
     */
    public BlackListEntityDBDao getBlackListEntityDBDao() {
        return blackListEntityDBDao;
    }

    public ChannelBeanDBDao getChannelBeanDBDao() {
        return channelBeanDBDao;
    }

    public ChannelBeanLocalExtraDBDao getChannelBeanLocalExtraDBDao() {
        return channelBeanLocalExtraDBDao;
    }

    public LocalExtendChannelDBDao getLocalExtendChannelDBDao() {
        return localExtendChannelDBDao;
    }

    public SokectDeleteConversationDBDao getSokectDeleteConversationDBDao() {
        return sokectDeleteConversationDBDao;
    }

    public CollectItemDBDao getCollectItemDBDao() {
        return collectItemDBDao;
    }

    public CollectionDetailBeanDBDao getCollectionDetailBeanDBDao() {
        return collectionDetailBeanDBDao;
    }

    public EmojiPackageBeanDBDao getEmojiPackageBeanDBDao() {
        return emojiPackageBeanDBDao;
    }

    public ShopEmojiDBDao getShopEmojiDBDao() {
        return shopEmojiDBDao;
    }

    public BCConversationDBDao getBCConversationDBDao() {
        return bCConversationDBDao;
    }

    public MyMessageDBDao getMyMessageDBDao() {
        return myMessageDBDao;
    }

    public SynMsgConversationDBDao getSynMsgConversationDBDao() {
        return synMsgConversationDBDao;
    }

    public OnlineBeanDBDao getOnlineBeanDBDao() {
        return onlineBeanDBDao;
    }

    public RobotBeanDBDao getRobotBeanDBDao() {
        return robotBeanDBDao;
    }

    public UrlExtentDBDao getUrlExtentDBDao() {
        return urlExtentDBDao;
    }

    public ContactDBBeanDao getContactDBBeanDao() {
        return contactDBBeanDao;
    }

    public MUserInfoDBDao getMUserInfoDBDao() {
        return mUserInfoDBDao;
    }

    /**
     * Adding an entity type means adding a config field, a DAO field, the clone and scope step,
     * the construction, the registration, the clear call and a getter like this one.
     */
    public ParticipantChannelDBDao getParticipantChannelDBDao() {
        return participantChannelDBDao;
    }

}
