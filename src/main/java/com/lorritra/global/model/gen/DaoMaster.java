package com.lorritra.global.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BlackListEntityDBDao.createTable(db, ifNotExists);
        ChannelBeanDBDao.createTable(db, ifNotExists);
        ChannelBeanLocalExtraDBDao.createTable(db, ifNotExists);
        LocalExtendChannelDBDao.createTable(db, ifNotExists);
        SokectDeleteConversationDBDao.createTable(db, ifNotExists);
        CollectItemDBDao.createTable(db, ifNotExists);
        CollectionDetailBeanDBDao.createTable(db, ifNotExists);
        EmojiPackageBeanDBDao.createTable(db, ifNotExists);
        ShopEmojiDBDao.createTable(db, ifNotExists);
        BCConversationDBDao.createTable(db, ifNotExists);
        MyMessageDBDao.createTable(db, ifNotExists);
        SynMsgConversationDBDao.createTable(db, ifNotExists);
        OnlineBeanDBDao.createTable(db, ifNotExists);
        RobotBeanDBDao.createTable(db, ifNotExists);
        UrlExtentDBDao.createTable(db, ifNotExists);
        ContactDBBeanDao.createTable(db, ifNotExists);
        MUserInfoDBDao.createTable(db, ifNotExists);
        ParticipantChannelDBDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BlackListEntityDBDao.dropTable(db, ifExists);
        ChannelBeanDBDao.dropTable(db, ifExists);
        ChannelBeanLocalExtraDBDao.dropTable(db, ifExists);
        LocalExtendChannelDBDao.dropTable(db, ifExists);
        SokectDeleteConversationDBDao.dropTable(db, ifExists);
        CollectItemDBDao.dropTable(db, ifExists);
        CollectionDetailBeanDBDao.dropTable(db, ifExists);
        EmojiPackageBeanDBDao.dropTable(db, ifExists);
        ShopEmojiDBDao.dropTable(db, ifExists);
        BCConversationDBDao.dropTable(db, ifExists);
        MyMessageDBDao.dropTable(db, ifExists);
        SynMsgConversationDBDao.dropTable(db, ifExists);
        OnlineBeanDBDao.dropTable(db, ifExists);
        RobotBeanDBDao.dropTable(db, ifExists);
        UrlExtentDBDao.dropTable(db, ifExists);
        ContactDBBeanDao.dropTable(db, ifExists);
        MUserInfoDBDao.dropTable(db, ifExists);
        ParticipantChannelDBDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BlackListEntityDBDao.class);
        registerDaoClass(ChannelBeanDBDao.class);
        registerDaoClass(ChannelBeanLocalExtraDBDao.class);
        registerDaoClass(LocalExtendChannelDBDao.class);
        registerDaoClass(SokectDeleteConversationDBDao.class);
        registerDaoClass(CollectItemDBDao.class);
        registerDaoClass(CollectionDetailBeanDBDao.class);
        registerDaoClass(EmojiPackageBeanDBDao.class);
        registerDaoClass(ShopEmojiDBDao.class);
        registerDaoClass(BCConversationDBDao.class);
        registerDaoClass(MyMessageDBDao.class);
        registerDaoClass(SynMsgConversationDBDao.class);
        registerDaoClass(OnlineBeanDBDao.class);
        registerDaoClass(RobotBeanDBDao.class);
        registerDaoClass(UrlExtentDBDao.class);
        registerDaoClass(ContactDBBeanDao.class);
        registerDaoClass(MUserInfoDBDao.class);
        registerDaoClass(ParticipantChannelDBDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
