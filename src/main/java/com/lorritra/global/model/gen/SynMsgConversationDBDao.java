/*
 * Maps SynMsgConversationDB entities to and from rows of the SYN_MSG_CONVERSATION_DB table through
 * greenDAO's AbstractDao, keyed by the text column CHANNEL_ID. Four places describe the same
 * 28-column layout: the Properties ordinals, the column order in createTable, the 1-based bind
 * indexes in bindValues and the 0-based cursor offsets in readEntity. A column that is added or
 * moved must be changed in all four together. AbstractDao calls bindValues when it writes a row
 * and readKey or readEntity when it reads one, and it tracks an entity's identity through getKey,
 * hasKey and updateKeyAfterInsert. Text fields may be null, while numeric fields are primitives
 * stored in NOT NULL columns.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.message.SynMsgConversationDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYN_MSG_CONVERSATION_DB".
*/
public class SynMsgConversationDBDao extends AbstractDao<SynMsgConversationDB, String> {

    /**
     * createTable and dropTable spell this same name as a literal instead of using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "SYN_MSG_CONVERSATION_DB";

    /**
     * Properties of entity SynMsgConversationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and the column name; only ChannelId has the flag set, matching the PRIMARY KEY in
         * createTable. The ordinal is the cursor offset used in readEntity and is one less than
         * the bind index, so ChatId, ordinal 1, is read at offset+1 and bound at index 2.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        public final static Property ChatId = new Property(1, long.class, "chatId", false, "CHAT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property MessageArchive = new Property(4, int.class, "messageArchive", false, "MESSAGE_ARCHIVE");
        public final static Property MessageType = new Property(5, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property UnreadMessage = new Property(8, int.class, "unreadMessage", false, "UNREAD_MESSAGE");
        public final static Property TargetUserId = new Property(9, String.class, "targetUserId", false, "TARGET_USER_ID");
        public final static Property ImageId = new Property(10, String.class, "imageId", false, "IMAGE_ID");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property SendAt = new Property(12, String.class, "sendAt", false, "SEND_AT");
        /**
         * Several times are kept both as a String and as a long (sendAt and sendAtLong,
         * startReadAt and startReadAtLong, stickyOnTopAt and stickyOnTopAtLong). Each is its own
         * column, and this class writes and reads them independently without keeping the pair in
         * step.
         */
        public final static Property SendAtLong = new Property(13, long.class, "sendAtLong", false, "SEND_AT_LONG");
        public final static Property StartReadAt = new Property(14, String.class, "startReadAt", false, "START_READ_AT");
        public final static Property StartReadAtLong = new Property(15, long.class, "startReadAtLong", false, "START_READ_AT_LONG");
        public final static Property StickyOnTop = new Property(16, int.class, "stickyOnTop", false, "STICKY_ON_TOP");
        public final static Property StickyOnTopAt = new Property(17, String.class, "stickyOnTopAt", false, "STICKY_ON_TOP_AT");
        public final static Property StickyOnTopAtLong = new Property(18, long.class, "stickyOnTopAtLong", false, "STICKY_ON_TOP_AT_LONG");
        public final static Property LastReadChatId = new Property(19, String.class, "lastReadChatId", false, "LAST_READ_CHAT_ID");
        public final static Property MaxReceivedChatId = new Property(20, String.class, "maxReceivedChatId", false, "MAX_RECEIVED_CHAT_ID");
        public final static Property MuteNotifications = new Property(21, int.class, "muteNotifications", false, "MUTE_NOTIFICATIONS");
        public final static Property SaveAddressBook = new Property(22, int.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property LastUpdateTime = new Property(23, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreatedAtLong = new Property(24, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAtLong = new Property(25, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property Type = new Property(26, int.class, "type", false, "TYPE");
        /**
         * Ordinal 27 is the last column, so it is read at offset+27 and bound at index 28; a new
         * property would take ordinal 28 and bind index 29.
         */
        public final static Property ChannelJson = new Property(27, String.class, "channelJson", false, "CHANNEL_JSON");
    }


    public SynMsgConversationDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao, unlike the one-argument constructor above.
     */
    public SynMsgConversationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op on an existing table instead of
        // raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: String fields become nullable TEXT, and int and long
        // fields become INTEGER NOT NULL. That is why readEntity reads the numeric columns without
        // an isNull check, and why an entity needs a channelId before it can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"SYN_MSG_CONVERSATION_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 1: chatId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"MESSAGE\" TEXT," + // 3: message
                "\"MESSAGE_ARCHIVE\" INTEGER NOT NULL ," + // 4: messageArchive
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 5: messageType
                "\"TITLE\" TEXT," + // 6: title
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"UNREAD_MESSAGE\" INTEGER NOT NULL ," + // 8: unreadMessage
                "\"TARGET_USER_ID\" TEXT," + // 9: targetUserId
                "\"IMAGE_ID\" TEXT," + // 10: imageId
                "\"IMAGE_URL\" TEXT," + // 11: imageUrl
                "\"SEND_AT\" TEXT," + // 12: sendAt
                "\"SEND_AT_LONG\" INTEGER NOT NULL ," + // 13: sendAtLong
                "\"START_READ_AT\" TEXT," + // 14: startReadAt
                "\"START_READ_AT_LONG\" INTEGER NOT NULL ," + // 15: startReadAtLong
                "\"STICKY_ON_TOP\" INTEGER NOT NULL ," + // 16: stickyOnTop
                "\"STICKY_ON_TOP_AT\" TEXT," + // 17: stickyOnTopAt
                "\"STICKY_ON_TOP_AT_LONG\" INTEGER NOT NULL ," + // 18: stickyOnTopAtLong
                "\"LAST_READ_CHAT_ID\" TEXT," + // 19: lastReadChatId
                "\"MAX_RECEIVED_CHAT_ID\" TEXT," + // 20: maxReceivedChatId
                "\"MUTE_NOTIFICATIONS\" INTEGER NOT NULL ," + // 21: muteNotifications
                "\"SAVE_ADDRESS_BOOK\" INTEGER NOT NULL ," + // 22: saveAddressBook
                "\"LAST_UPDATE_TIME\" TEXT," + // 23: lastUpdateTime
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 24: createdAtLong
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 25: updatedAtLong
                "\"TYPE\" INTEGER NOT NULL ," + // 26: type
                "\"CHANNEL_JSON\" TEXT);"); // 27: channelJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails with an SQLite error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYN_MSG_CONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SynMsgConversationDB entity) {
        // Null text fields are skipped rather than bound, and SQLite treats an unbound parameter
        // as NULL. Clearing first is what stores those fields as NULL; without it, a value bound
        // for the previous entity on this statement would stay in that slot and be written again.
        stmt.clearBindings();
 
        // Parameters are 1-based, so each field binds at its Property ordinal plus one; channelId,
        // ordinal 0, goes to index 1. A null channelId stays unbound, which the NOT NULL key
        // column rejects.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        // Primitive getters cannot return null, so numeric fields are bound unconditionally, with
        // int values widened to long for bindLong.
        stmt.bindLong(2, entity.getChatId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getMessageArchive());
        stmt.bindLong(6, entity.getMessageType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUnreadMessage());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(10, targetUserId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(11, imageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String sendAt = entity.getSendAt();
        if (sendAt != null) {
            stmt.bindString(13, sendAt);
        }
        stmt.bindLong(14, entity.getSendAtLong());
 
        String startReadAt = entity.getStartReadAt();
        if (startReadAt != null) {
            stmt.bindString(15, startReadAt);
        }
        stmt.bindLong(16, entity.getStartReadAtLong());
        stmt.bindLong(17, entity.getStickyOnTop());
 
        String stickyOnTopAt = entity.getStickyOnTopAt();
        if (stickyOnTopAt != null) {
            stmt.bindString(18, stickyOnTopAt);
        }
        stmt.bindLong(19, entity.getStickyOnTopAtLong());
 
        String lastReadChatId = entity.getLastReadChatId();
        if (lastReadChatId != null) {
            stmt.bindString(20, lastReadChatId);
        }
 
        String maxReceivedChatId = entity.getMaxReceivedChatId();
        if (maxReceivedChatId != null) {
            stmt.bindString(21, maxReceivedChatId);
        }
        stmt.bindLong(22, entity.getMuteNotifications());
        stmt.bindLong(23, entity.getSaveAddressBook());
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(24, lastUpdateTime);
        }
        stmt.bindLong(25, entity.getCreatedAtLong());
        stmt.bindLong(26, entity.getUpdatedAtLong());
        stmt.bindLong(27, entity.getType());
 
        // Index 28 is the last parameter; the statement must have exactly as many parameters as
        // the table has columns.
        String channelJson = entity.getChannelJson();
        if (channelJson != null) {
            stmt.bindString(28, channelJson);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement.
     * Change both together, or rows will be written differently depending on which statement type
     * AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SynMsgConversationDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getChatId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getMessageArchive());
        stmt.bindLong(6, entity.getMessageType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUnreadMessage());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(10, targetUserId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(11, imageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String sendAt = entity.getSendAt();
        if (sendAt != null) {
            stmt.bindString(13, sendAt);
        }
        stmt.bindLong(14, entity.getSendAtLong());
 
        String startReadAt = entity.getStartReadAt();
        if (startReadAt != null) {
            stmt.bindString(15, startReadAt);
        }
        stmt.bindLong(16, entity.getStartReadAtLong());
        stmt.bindLong(17, entity.getStickyOnTop());
 
        String stickyOnTopAt = entity.getStickyOnTopAt();
        if (stickyOnTopAt != null) {
            stmt.bindString(18, stickyOnTopAt);
        }
        stmt.bindLong(19, entity.getStickyOnTopAtLong());
 
        String lastReadChatId = entity.getLastReadChatId();
        if (lastReadChatId != null) {
            stmt.bindString(20, lastReadChatId);
        }
 
        String maxReceivedChatId = entity.getMaxReceivedChatId();
        if (maxReceivedChatId != null) {
            stmt.bindString(21, maxReceivedChatId);
        }
        stmt.bindLong(22, entity.getMuteNotifications());
        stmt.bindLong(23, entity.getSaveAddressBook());
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(24, lastUpdateTime);
        }
        stmt.bindLong(25, entity.getCreatedAtLong());
        stmt.bindLong(26, entity.getUpdatedAtLong());
        stmt.bindLong(27, entity.getType());
 
        String channelJson = entity.getChannelJson();
        if (channelJson != null) {
            stmt.bindString(28, channelJson);
        }
    }

    /**
     * The key is the text CHANNEL_ID, not the SQLite rowid, so rowId is ignored and the key the
     * entity already carries is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(SynMsgConversationDB entity, long rowId) {
        return entity.getChannelId();
    }
    
    /**
     * Tolerates null: a null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(SynMsgConversationDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the argument must be non-null; it returns false
     * while channelId is unset.
     */
    @Override
    public boolean hasKey(SynMsgConversationDB entity) {
        return entity.getChannelId() != null;
    }

    /**
     * Returning true lets AbstractDao refill an existing instance through the three-argument
     * readEntity instead of always building a new one.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is where this entity's columns begin in the cursor row, which allows other columns to
     * come first; the key is the first of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /**
     * Builds a new entity by passing the 28 columns to the constructor in ordinal order. The
     * compiler checks the arguments only by type, so swapping two String columns or two int
     * columns would compile and silently store values in the wrong fields.
     */
    @Override
    public SynMsgConversationDB readEntity(Cursor cursor, int offset) {
        // Text columns turn SQL NULL back into null; numeric columns are NOT NULL and are read
        // directly with getInt or getLong.
        SynMsgConversationDB entity = new SynMsgConversationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.getLong(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.getInt(offset + 4), // messageArchive
            cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.getInt(offset + 7), // status
            cursor.getInt(offset + 8), // unreadMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetUserId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sendAt
            cursor.getLong(offset + 13), // sendAtLong
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startReadAt
            cursor.getLong(offset + 15), // startReadAtLong
            cursor.getInt(offset + 16), // stickyOnTop
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // stickyOnTopAt
            cursor.getLong(offset + 18), // stickyOnTopAtLong
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastReadChatId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // maxReceivedChatId
            cursor.getInt(offset + 21), // muteNotifications
            cursor.getInt(offset + 22), // saveAddressBook
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lastUpdateTime
            cursor.getLong(offset + 24), // createdAtLong
            cursor.getLong(offset + 25), // updatedAtLong
            cursor.getInt(offset + 26), // type
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // channelJson
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, channelId included, using the same offsets
     * as the constructor form, so the two readEntity methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, SynMsgConversationDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChatId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageArchive(cursor.getInt(offset + 4));
        entity.setMessageType(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setUnreadMessage(cursor.getInt(offset + 8));
        entity.setTargetUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSendAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSendAtLong(cursor.getLong(offset + 13));
        entity.setStartReadAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStartReadAtLong(cursor.getLong(offset + 15));
        entity.setStickyOnTop(cursor.getInt(offset + 16));
        entity.setStickyOnTopAt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStickyOnTopAtLong(cursor.getLong(offset + 18));
        entity.setLastReadChatId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMaxReceivedChatId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMuteNotifications(cursor.getInt(offset + 21));
        entity.setSaveAddressBook(cursor.getInt(offset + 22));
        entity.setLastUpdateTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreatedAtLong(cursor.getLong(offset + 24));
        entity.setUpdatedAtLong(cursor.getLong(offset + 25));
        entity.setType(cursor.getInt(offset + 26));
        entity.setChannelJson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
}
