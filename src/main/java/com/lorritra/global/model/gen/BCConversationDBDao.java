/*
 * Maps a conversation record with 34 fields to and from the SQLite table BCCONVERSATION_DB through
 * greenDAO's AbstractDao, keyed by the text column CHANNEL_ID. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes in both bindValues overloads and the cursor
 * offsets in both readEntity methods all describe the same column sequence and must change
 * together. Writes go through bindValues and reads come back through readEntity or readKey. The
 * deep-load methods build one cached SELECT that left-joins the channel and online tables.
 * loadCurrentDeep then slices each result row by column counts, so they need the DaoSession given
 * to the two-argument constructor.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.message.BCConversationDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "BCCONVERSATION_DB".
*/
public class BCConversationDBDao extends AbstractDao<BCConversationDB, String> {

    /**
     * Same literal that createTable, dropTable and the deep SELECT spell out inline; renaming the
     * table means editing all of them.
     */
    public static final String TABLENAME = "BCCONVERSATION_DB";

    /**
     * Properties of entity BCConversationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark channelId as the single primary key. Each ordinal N
         * below is column N in createTable, bind index N+1 in bindValues and cursor offset N in
         * readEntity.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        /**
         * Properties typed long or int become INTEGER NOT NULL columns and are always bound.
         * String properties become nullable TEXT.
         */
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
        /**
         * sendAt and sendAtLong are stored as two independent columns; this DAO never derives one
         * from the other, so callers must keep them consistent. The same holds for startReadAt,
         * stickyOnTopAt and their Long pairs.
         */
        public final static Property SendAt = new Property(12, String.class, "sendAt", false, "SEND_AT");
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
        public final static Property MsgSecretKey = new Property(26, String.class, "msgSecretKey", false, "MSG_SECRET_KEY");
        public final static Property PublicUser = new Property(27, String.class, "publicUser", false, "PUBLIC_USER");
        public final static Property Type = new Property(28, int.class, "type", false, "TYPE");
        public final static Property DraftRelevancyLocalId = new Property(29, String.class, "draftRelevancyLocalId", false, "DRAFT_RELEVANCY_LOCAL_ID");
        public final static Property DraftRelevancyType = new Property(30, int.class, "draftRelevancyType", false, "DRAFT_RELEVANCY_TYPE");
        public final static Property DraftText = new Property(31, String.class, "draftText", false, "DRAFT_TEXT");
        public final static Property DraftOrgText = new Property(32, String.class, "draftOrgText", false, "DRAFT_ORG_TEXT");
        public final static Property HasAitUnRead = new Property(33, int.class, "hasAitUnRead", false, "HAS_AIT_UN_READ");
    }

    /**
     * Only set by the two-argument constructor; attachEntity and every deep-load method read it.
     */
    private DaoSession daoSession;

    /**
     * Cached text of the joined SELECT, built on first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity hands entities a null session and the deep-load
     * methods cannot run.
     */
    public BCConversationDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that entities can be attached to it and the sibling DAOs can be looked
     * up for joins.
     */
    public BCConversationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is a no-op
        // when the table is already present. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes every cursor offset used by readEntity and by loadCurrentDeep,
        // so new columns must be added in the same position everywhere.
        db.execSQL("CREATE TABLE " + constraint + "\"BCCONVERSATION_DB\" (" + //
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
                "\"MSG_SECRET_KEY\" TEXT," + // 26: msgSecretKey
                "\"PUBLIC_USER\" TEXT," + // 27: publicUser
                "\"TYPE\" INTEGER NOT NULL ," + // 28: type
                "\"DRAFT_RELEVANCY_LOCAL_ID\" TEXT," + // 29: draftRelevancyLocalId
                "\"DRAFT_RELEVANCY_TYPE\" INTEGER NOT NULL ," + // 30: draftRelevancyType
                "\"DRAFT_TEXT\" TEXT," + // 31: draftText
                "\"DRAFT_ORG_TEXT\" TEXT," + // 32: draftOrgText
                "\"HAS_AIT_UN_READ\" INTEGER NOT NULL );"); // 33: hasAitUnRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCCONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BCConversationDB entity) {
        // greenDAO reuses compiled statements, and null strings below are skipped rather than
        // bound. Clearing first makes a skipped parameter NULL instead of the value left over from
        // the previously bound entity.
        stmt.clearBindings();
 
        // A null channelId leaves parameter 1 unbound, i.e. NULL. Inserting that into the NOT NULL
        // primary key column fails in SQLite.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        // Primitive getters cannot return null, so integer columns are bound unconditionally,
        // matching their NOT NULL declaration.
        stmt.bindLong(2, entity.getChatId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        // Indexes are ordinal plus one because SQLite parameters are 1-based; messageArchive is
        // ordinal 4, so it binds to 5.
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
 
        String msgSecretKey = entity.getMsgSecretKey();
        if (msgSecretKey != null) {
            stmt.bindString(27, msgSecretKey);
        }
 
        String publicUser = entity.getPublicUser();
        if (publicUser != null) {
            stmt.bindString(28, publicUser);
        }
        stmt.bindLong(29, entity.getType());
 
        String draftRelevancyLocalId = entity.getDraftRelevancyLocalId();
        if (draftRelevancyLocalId != null) {
            stmt.bindString(30, draftRelevancyLocalId);
        }
        stmt.bindLong(31, entity.getDraftRelevancyType());
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(32, draftText);
        }
 
        String draftOrgText = entity.getDraftOrgText();
        if (draftOrgText != null) {
            stmt.bindString(33, draftOrgText);
        }
        // The last parameter is 34, equal to the column count. A statement with a different column
        // count would misalign every binding.
        stmt.bindLong(34, entity.getHasAitUnRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BCConversationDB entity) {
        // Duplicate of the overload above for Android's own SQLiteStatement; greenDAO picks one
        // depending on the database wrapper, so both bodies must stay identical.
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
 
        String msgSecretKey = entity.getMsgSecretKey();
        if (msgSecretKey != null) {
            stmt.bindString(27, msgSecretKey);
        }
 
        String publicUser = entity.getPublicUser();
        if (publicUser != null) {
            stmt.bindString(28, publicUser);
        }
        stmt.bindLong(29, entity.getType());
 
        String draftRelevancyLocalId = entity.getDraftRelevancyLocalId();
        if (draftRelevancyLocalId != null) {
            stmt.bindString(30, draftRelevancyLocalId);
        }
        stmt.bindLong(31, entity.getDraftRelevancyType());
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(32, draftText);
        }
 
        String draftOrgText = entity.getDraftOrgText();
        if (draftOrgText != null) {
            stmt.bindString(33, draftOrgText);
        }
        stmt.bindLong(34, entity.getHasAitUnRead());
    }

    @Override
    protected final void attachEntity(BCConversationDB entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity after the base class has registered it, so every
        // entity loaded or inserted through this DAO carries the same session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the block starting at offset. It is read as null
        // when the column is NULL, which greenDAO treats as no entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BCConversationDB readEntity(Cursor cursor, int offset) {
        // Only TEXT columns are null-checked; integer columns are NOT NULL in the schema, so
        // getInt or getLong is read directly. Offsets are relative, so the same code reads the
        // conversation block at 0 or a block embedded further right in a joined row.
        BCConversationDB entity = new BCConversationDB( //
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
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // msgSecretKey
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // publicUser
            cursor.getInt(offset + 28), // type
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // draftRelevancyLocalId
            cursor.getInt(offset + 30), // draftRelevancyType
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // draftText
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // draftOrgText
            cursor.getInt(offset + 33) // hasAitUnRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BCConversationDB entity, int offset) {
        // Overwrites every field of an existing instance in place, used by greenDAO refresh. It
        // relies on isEntityUpdateable returning true.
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
        entity.setMsgSecretKey(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPublicUser(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setType(cursor.getInt(offset + 28));
        entity.setDraftRelevancyLocalId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDraftRelevancyType(cursor.getInt(offset + 30));
        entity.setDraftText(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDraftOrgText(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHasAitUnRead(cursor.getInt(offset + 33));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BCConversationDB entity, long rowId) {
        // The key is the caller-supplied channelId, not the SQLite rowid, so rowId is ignored and
        // the entity keeps its own key after insert.
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(BCConversationDB entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BCConversationDB entity) {
        // Unlike getKey this dereferences entity directly, so callers must pass a non-null entity.
        // An entity with a null channelId counts as unsaved.
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh and update cached instances in place rather than treating
        // entities as immutable.
        return true;
    }
    
    protected String getSelectDeep() {
        // Built once per DAO instance and reused; the text depends only on the column lists, which
        // do not change at runtime.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order is conversation (T), then channel (T0), then online (T1).
            // loadCurrentDeep reads offsets in exactly this order, so reordering these appends
            // breaks it.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getChannelBeanDBDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOnlineBeanDBDao().getAllColumns());
            builder.append(" FROM BCCONVERSATION_DB T");
            // LEFT JOIN keeps conversations that have no matching channel or online row; those
            // joined columns come back as NULL.
            builder.append(" LEFT JOIN CHANNEL_BEAN_DB T0 ON T.\"CHANNEL_ID\"=T0.\"ID\"");
            // T1 also has a CHANNEL_ID column, so any caller-supplied WHERE text must qualify that
            // column with T or T1 to avoid an ambiguous-column error.
            builder.append(" LEFT JOIN ONLINE_BEAN_DB T1 ON T.\"CHANNEL_ID\"=T1.\"CHANNEL_ID\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected BCConversationDB loadCurrentDeep(Cursor cursor, boolean lock) {
        // The conversation columns start at cursor index 0; lock lets the base class guard its
        // identity scope for this single read.
        BCConversationDB entity = loadCurrent(cursor, 0, lock);
        // Advances past the conversation block. With 34 conversation columns, the channel block
        // starts at index 34 and the online block at 34 plus the channel column count.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the channel block through the channel DAO at the current offset.
        entity.setChannel(loadCurrentOther(daoSession.getChannelBeanDBDao(), cursor, offset));
        // Advances past the channel columns so the next read lands on the online block.
        offset += daoSession.getChannelBeanDBDao().getAllColumns().length;

        entity.setOnlineJson(loadCurrentOther(daoSession.getOnlineBeanDBDao(), cursor, offset));

        return entity;    
    }
    
    public BCConversationDB loadDeep(Long key) {
        // greenDAO throws here unless the entity has exactly one primary key column, because the
        // WHERE clause below binds a single value.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        // Produces the cached SELECT followed by WHERE T."CHANNEL_ID"=?, a copy so the cached
        // string is not modified.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The Long key is bound as its decimal text, e.g. 42L binds "42", and is compared with the
        // TEXT column CHANNEL_ID.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no conversation with that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A second row fails fast with the row count instead of silently picking one; the
                // finally block still closes the cursor.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer identity-scope lock is held on this single-row path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BCConversationDB objects. */
    public List<BCConversationDB> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor skips the loop and returns an
        // empty list without locking.
        int count = cursor.getCount();
        List<BCConversationDB> list = new ArrayList<BCConversationDB>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope is already locked above; passing true here
                    // would lock it a second time for every row.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so later loads are not blocked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // This method leaves the cursor open; callers own it, or use loadDeepAllAndCloseCursor.
        return list;
    }
    
    protected List<BCConversationDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Wraps loadAllDeepFromCursor so the cursor is closed whether loading succeeds or
            // throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BCConversationDB> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim and must include the WHERE keyword itself, e.g.
        // queryDeep("WHERE T.\"USER_ID\"=?", id). selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
