/*
 * Maps MyMessageDB entities to the MY_MESSAGE_DB SQLite table through greenDAO's AbstractDao,
 * keyed by the text column LOCAL_ID. The table has fifty columns in a fixed order: createTable
 * declares them, both bindValues overloads write them as parameters 1 to 50, both readEntity
 * methods read them at cursor offsets 0 to 49, and Properties numbers them 0 to 49, so any column
 * change must be made in all of these places together. Writes go from entity through bindValues
 * into a statement, and plain reads go from cursor through readEntity into an entity. The deep
 * loaders add a LEFT JOIN to MUSER_INFO_DB so each message comes back with its user already set,
 * and they need the session given to the two-argument constructor.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.message.MyMessageDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "MY_MESSAGE_DB".
*/
public class MyMessageDBDao extends AbstractDao<MyMessageDB, String> {

    /**
     * Table name constant; the quoted name in createTable, dropTable and the deep-select FROM
     * clause is written out separately, so a rename has to touch each of those strings too.
     */
    public static final String TABLENAME = "MY_MESSAGE_DB";

    /**
     * Session given by the two-argument constructor; it stays null with the one-argument
     * constructor. attachEntity passes it on to entities, and getSelectDeep and loadCurrentDeep
     * fetch the user DAO from it, so deep loading needs it set.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO with no session of its own: plain reads and writes go through the base class,
     * but the session hand-off in attachEntity and every deep load have no session to use.
     */
    public MyMessageDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a session and keeps its own reference, so that attachEntity and the
     * deep loaders can reach the session and, through it, the MUserInfoDB DAO.
     */
    public MyMessageDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in the same order as the Properties ordinals noted beside them.
        // LOCAL_ID is the TEXT primary key; every primitive field maps to an INTEGER NOT NULL
        // column and every String field to a nullable TEXT column. The booleans MSG_RECEIVED and
        // IS_AIT_ME are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MESSAGE_DB\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"UUID\" TEXT," + // 2: uuid
                "\"COLLECT_ID\" TEXT," + // 3: collectId
                "\"M_USER_ID\" TEXT," + // 4: mUserId
                "\"ORIGINAL\" INTEGER NOT NULL ," + // 5: original
                "\"LOCAL_MEDIA_ID\" TEXT," + // 6: localMediaId
                "\"USER_ID\" TEXT," + // 7: userId
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"ADDED_MESSAGE\" TEXT," + // 9: addedMessage
                "\"AIT_INFO\" TEXT," + // 10: aitInfo
                "\"MESSAGE\" TEXT," + // 11: message
                "\"ALT_MESSAGE\" TEXT," + // 12: altMessage
                "\"ALT_INFO\" TEXT," + // 13: altInfo
                "\"CHANNEL_ID\" TEXT," + // 14: channelId
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"TYPE\" INTEGER NOT NULL ," + // 16: type
                "\"STYLE\" INTEGER NOT NULL ," + // 17: style
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 18: destruct
                "\"DESTRUCT_SECONDS\" INTEGER NOT NULL ," + // 19: destructSeconds
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 20: needClick
                "\"CLICKED\" INTEGER NOT NULL ," + // 21: clicked
                "\"VOICE_READ\" INTEGER NOT NULL ," + // 22: voiceRead
                "\"READ\" INTEGER NOT NULL ," + // 23: read
                "\"MSG_RECEIVED\" INTEGER NOT NULL ," + // 24: msgReceived
                "\"READ_TIME\" TEXT," + // 25: readTime
                "\"MSG_READ_TIME\" INTEGER NOT NULL ," + // 26: msgReadTime
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 27: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 28: updatedAt
                "\"TEMP_KEY\" TEXT," + // 29: tempKey
                "\"FILE_NAME\" TEXT," + // 30: fileName
                "\"FILE_WIDTH\" INTEGER NOT NULL ," + // 31: fileWidth
                "\"FILE_HEIGHT\" INTEGER NOT NULL ," + // 32: fileHeight
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 33: fileSize
                "\"IS_OTHER\" INTEGER NOT NULL ," + // 34: isOther
                "\"THUMBNAIL\" TEXT," + // 35: thumbnail
                "\"IS_NEED_FIX_IMAGE\" INTEGER NOT NULL ," + // 36: isNeedFixImage
                "\"OPERATED\" TEXT," + // 37: operated
                "\"OPERATORS\" TEXT," + // 38: operators
                "\"FORWARDED_USER\" TEXT," + // 39: forwardedUser
                "\"FORWARDED_USER_ID\" TEXT," + // 40: forwardedUserId
                "\"SOURCE_CHAT_ID\" TEXT," + // 41: sourceChatId
                "\"BATCH_NO\" TEXT," + // 42: batchNo
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 43: senderType
                "\"TRANSLATE_STATUS\" INTEGER NOT NULL ," + // 44: translateStatus
                "\"TRANSLATE_TEXT\" TEXT," + // 45: translateText
                "\"EXPIRED\" INTEGER NOT NULL ," + // 46: expired
                "\"LOCATION_NAME\" TEXT," + // 47: locationName
                "\"LOCATION_DETAIL\" TEXT," + // 48: locationDetail
                "\"IS_AIT_ME\" INTEGER NOT NULL );"); // 49: isAitMe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is not there raises no error; when the
        // table exists, its rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MESSAGE_DB\"";
        db.execSQL(sql);
    }

    /**
     * Copies an entity's fields into a prepared statement through greenDAO's DatabaseStatement
     * wrapper, one parameter per column in table order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyMessageDB entity) {
        // Clearing first matters because statements are reused. A null String field is simply not
        // bound, and after clearBindings an unbound parameter is SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        // Parameter indexes are one-based, so each field binds at its column ordinal plus one:
        // localId, ordinal 0, goes to parameter 1. A null localId leaves the parameter NULL, which
        // the NOT NULL primary-key constraint rejects.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
        // ID is an ordinary NOT NULL integer column, not the key. Primitive fields cannot be null
        // and are always bound; int values widen to long for bindLong.
        stmt.bindLong(2, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String collectId = entity.getCollectId();
        if (collectId != null) {
            stmt.bindString(4, collectId);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(5, mUserId);
        }
        stmt.bindLong(6, entity.getOriginal());
 
        String localMediaId = entity.getLocalMediaId();
        if (localMediaId != null) {
            stmt.bindString(7, localMediaId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(10, addedMessage);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(11, aitInfo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(13, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(14, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(15, channelId);
        }
        // Parameters 16 through 24 are the int columns STATUS through READ in table order. All of
        // them have the same type, so swapping two of these lines would store values in the wrong
        // columns with no error.
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getStyle());
        stmt.bindLong(19, entity.getDestruct());
        stmt.bindLong(20, entity.getDestructSeconds());
        stmt.bindLong(21, entity.getNeedClick());
        stmt.bindLong(22, entity.getClicked());
        stmt.bindLong(23, entity.getVoiceRead());
        stmt.bindLong(24, entity.getRead());
        // The boolean is bound as 1 or 0, which matches the getShort(...) != 0 test in readEntity:
        // true is written as 1L and read back as true.
        stmt.bindLong(25, entity.getMsgReceived() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(26, readTime);
        }
        // MSG_READ_TIME, CREATED_AT and UPDATED_AT hold long values, while READ_TIME just above is
        // a separate nullable text column.
        stmt.bindLong(27, entity.getMsgReadTime());
        stmt.bindLong(28, entity.getCreatedAt());
        stmt.bindLong(29, entity.getUpdatedAt());
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(30, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }
        stmt.bindLong(32, entity.getFileWidth());
        stmt.bindLong(33, entity.getFileHeight());
        // FILE_SIZE is a long field, while FILE_WIDTH and FILE_HEIGHT are ints; readEntity reads
        // them back with getLong and getInt to match.
        stmt.bindLong(34, entity.getFileSize());
        stmt.bindLong(35, entity.getIsOther());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(36, thumbnail);
        }
        stmt.bindLong(37, entity.getIsNeedFixImage());
 
        String operated = entity.getOperated();
        if (operated != null) {
            stmt.bindString(38, operated);
        }
 
        String operators = entity.getOperators();
        if (operators != null) {
            stmt.bindString(39, operators);
        }
 
        String forwardedUser = entity.getForwardedUser();
        if (forwardedUser != null) {
            stmt.bindString(40, forwardedUser);
        }
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(41, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(42, sourceChatId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(43, batchNo);
        }
        stmt.bindLong(44, entity.getSenderType());
        stmt.bindLong(45, entity.getTranslateStatus());
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(46, translateText);
        }
        stmt.bindLong(47, entity.getExpired());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(48, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(49, locationDetail);
        }
        // Parameter 50 is the last of the fifty columns; a false isAitMe is stored as 0.
        stmt.bindLong(50, entity.getIsAitMe() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two bodies must stay identical field for field and index for index, or rows written through
     * one path will differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyMessageDB entity) {
        // Clears leftover bindings for the same reason as in the other overload, so skipped null
        // strings end up as SQL NULL.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
        stmt.bindLong(2, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String collectId = entity.getCollectId();
        if (collectId != null) {
            stmt.bindString(4, collectId);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(5, mUserId);
        }
        stmt.bindLong(6, entity.getOriginal());
 
        String localMediaId = entity.getLocalMediaId();
        if (localMediaId != null) {
            stmt.bindString(7, localMediaId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(10, addedMessage);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(11, aitInfo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(13, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(14, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(15, channelId);
        }
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getStyle());
        stmt.bindLong(19, entity.getDestruct());
        stmt.bindLong(20, entity.getDestructSeconds());
        stmt.bindLong(21, entity.getNeedClick());
        stmt.bindLong(22, entity.getClicked());
        stmt.bindLong(23, entity.getVoiceRead());
        stmt.bindLong(24, entity.getRead());
        // Same 1/0 boolean encoding as in the DatabaseStatement overload.
        stmt.bindLong(25, entity.getMsgReceived() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(26, readTime);
        }
        stmt.bindLong(27, entity.getMsgReadTime());
        stmt.bindLong(28, entity.getCreatedAt());
        stmt.bindLong(29, entity.getUpdatedAt());
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(30, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }
        stmt.bindLong(32, entity.getFileWidth());
        stmt.bindLong(33, entity.getFileHeight());
        stmt.bindLong(34, entity.getFileSize());
        stmt.bindLong(35, entity.getIsOther());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(36, thumbnail);
        }
        stmt.bindLong(37, entity.getIsNeedFixImage());
 
        String operated = entity.getOperated();
        if (operated != null) {
            stmt.bindString(38, operated);
        }
 
        String operators = entity.getOperators();
        if (operators != null) {
            stmt.bindString(39, operators);
        }
 
        String forwardedUser = entity.getForwardedUser();
        if (forwardedUser != null) {
            stmt.bindString(40, forwardedUser);
        }
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(41, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(42, sourceChatId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(43, batchNo);
        }
        stmt.bindLong(44, entity.getSenderType());
        stmt.bindLong(45, entity.getTranslateStatus());
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(46, translateText);
        }
        stmt.bindLong(47, entity.getExpired());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(48, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(49, locationDetail);
        }
        stmt.bindLong(50, entity.getIsAitMe() ? 1L: 0L);
    }

    /**
     * After the base-class attachment, gives the entity the session this DAO was built with; with
     * the one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(MyMessageDB entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key, from column offset+0, and returns null for a NULL cell. The
     * offset lets the key be read when this table's columns do not start at column 0 of the row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyMessageDB readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match MyMessageDB's constructor parameters
        // exactly. Nullable TEXT columns are checked with isNull first so that a NULL cell becomes
        // a null String, while NOT NULL numeric columns are read directly. Each column is read at
        // offset plus ordinal; with offset 0, USER_ID is column 7.
        MyMessageDB entity = new MyMessageDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // collectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mUserId
            cursor.getInt(offset + 5), // original
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localMediaId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // addedMessage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // aitInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // altMessage
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // altInfo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // channelId
            cursor.getInt(offset + 15), // status
            cursor.getInt(offset + 16), // type
            cursor.getInt(offset + 17), // style
            cursor.getInt(offset + 18), // destruct
            cursor.getInt(offset + 19), // destructSeconds
            cursor.getInt(offset + 20), // needClick
            cursor.getInt(offset + 21), // clicked
            cursor.getInt(offset + 22), // voiceRead
            cursor.getInt(offset + 23), // read
            cursor.getShort(offset + 24) != 0, // msgReceived
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // readTime
            cursor.getLong(offset + 26), // msgReadTime
            cursor.getLong(offset + 27), // createdAt
            cursor.getLong(offset + 28), // updatedAt
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tempKey
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fileName
            cursor.getInt(offset + 31), // fileWidth
            cursor.getInt(offset + 32), // fileHeight
            cursor.getLong(offset + 33), // fileSize
            cursor.getInt(offset + 34), // isOther
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // thumbnail
            cursor.getInt(offset + 36), // isNeedFixImage
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // operated
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // operators
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // forwardedUser
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // forwardedUserId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // sourceChatId
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // batchNo
            cursor.getInt(offset + 43), // senderType
            cursor.getInt(offset + 44), // translateStatus
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // translateText
            cursor.getInt(offset + 46), // expired
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // locationName
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // locationDetail
            cursor.getShort(offset + 49) != 0 // isAitMe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyMessageDB entity, int offset) {
        // Overwrites every field of an existing entity in place from the row at offset, in the
        // same column order as the constructor-based readEntity, so the caller can reuse an object
        // instead of allocating a new one.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCollectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOriginal(cursor.getInt(offset + 5));
        entity.setLocalMediaId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddedMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAitInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAltMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAltInfo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChannelId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setType(cursor.getInt(offset + 16));
        entity.setStyle(cursor.getInt(offset + 17));
        entity.setDestruct(cursor.getInt(offset + 18));
        entity.setDestructSeconds(cursor.getInt(offset + 19));
        entity.setNeedClick(cursor.getInt(offset + 20));
        entity.setClicked(cursor.getInt(offset + 21));
        entity.setVoiceRead(cursor.getInt(offset + 22));
        entity.setRead(cursor.getInt(offset + 23));
        // Any non-zero stored value reads as true and only 0 reads as false, so a stored 1 becomes
        // true.
        entity.setMsgReceived(cursor.getShort(offset + 24) != 0);
        entity.setReadTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMsgReadTime(cursor.getLong(offset + 26));
        entity.setCreatedAt(cursor.getLong(offset + 27));
        entity.setUpdatedAt(cursor.getLong(offset + 28));
        entity.setTempKey(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFileName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFileWidth(cursor.getInt(offset + 31));
        entity.setFileHeight(cursor.getInt(offset + 32));
        entity.setFileSize(cursor.getLong(offset + 33));
        entity.setIsOther(cursor.getInt(offset + 34));
        entity.setThumbnail(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIsNeedFixImage(cursor.getInt(offset + 36));
        entity.setOperated(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOperators(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setForwardedUser(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setForwardedUserId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setSourceChatId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setBatchNo(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setSenderType(cursor.getInt(offset + 43));
        entity.setTranslateStatus(cursor.getInt(offset + 44));
        entity.setTranslateText(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setExpired(cursor.getInt(offset + 46));
        entity.setLocationName(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setLocationDetail(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setIsAitMe(cursor.getShort(offset + 49) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MyMessageDB entity, long rowId) {
        // The key is the text localId the caller set before inserting, so the SQLite rowId from
        // the insert is ignored. An entity therefore needs its localId assigned before it is
        // inserted.
        return entity.getLocalId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyMessageDB entity) {
        // Null-tolerant: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MyMessageDB entity) {
        // An entity counts as keyed only when its localId is non-null.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates of stored rows for this entity type.
        return true;
    }

    /**
     * Deep-select prefix, built on first use by getSelectDeep and reused afterwards. It is not
     * synchronized, so concurrent first calls may each build it, and they produce the same string.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects this table's columns under alias T first and the user table's under T0
            // second. In every result row the message columns therefore come first, and
            // loadCurrentDeep finds the user's columns starting right after them.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMUserInfoDBDao().getAllColumns());
            builder.append(" FROM MY_MESSAGE_DB T");
            // The LEFT JOIN keeps messages whose USER_ID is NULL or has no match in MUSER_INFO_DB;
            // their T0 columns come back NULL.
            builder.append(" LEFT JOIN MUSER_INFO_DB T0 ON T.\"USER_ID\"=T0.\"ID\"");
            // The trailing space lets callers append a clause directly, as loadDeep does with
            // WHERE and queryDeep does with its where text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MyMessageDB loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the message from column 0 onward. The lock flag tells the base class whether to
        // take the identity-scope lock itself; callers that already hold it pass false.
        MyMessageDB entity = loadCurrent(cursor, 0, lock);
        // With fifty message columns the offset is 50, so the joined user row is read starting at
        // cursor column 50.
        int offset = getAllColumns().length;

        // Reads the joined user through the user DAO at that offset and stores it on the message.
        entity.setUser(loadCurrentOther(daoSession.getMUserInfoDBDao(), cursor, offset));

        return entity;    
    }

    public MyMessageDB loadDeep(Long key) {
        // assertSinglePk throws unless the entity has exactly one primary-key column, which holds
        // here with LOCAL_ID.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the primary-key column under alias T with a ? placeholder,
        // so the query ends in WHERE T."LOCAL_ID"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key's toString() value is the single argument for that placeholder; a Long of 42 is
        // passed as the string 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null. A cursor with more than one row throws IllegalStateException
            // with the row count; two matching rows give a message ending in count was 2.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MyMessageDB objects. */
    public List<MyMessageDB> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity-scope reservation up front. A cursor with 0
        // rows fails moveToFirst and yields an empty list without touching the lock.
        int count = cursor.getCount();
        List<MyMessageDB> list = new ArrayList<MyMessageDB>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop instead of once per row, which
            // is why each row is loaded with lock false. The finally block releases the lock even
            // if loading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but it takes ownership of the cursor and closes it after
     * reading, whether or not reading throws.
     */
    protected List<MyMessageDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MyMessageDB> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim to the deep-select prefix, so it must begin with
        // WHERE or another clause and refer to columns through the aliases T and T0. For example,
        // WHERE T."CHANNEL_ID"=? with one argument returns that channel's messages, each with its
        // user; selectionArg values fill the ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Column metadata for building queries. Each Property holds the ordinal, Java type, field
     * name, primary-key flag and column name, and the ordinal must equal the column's position in
     * createTable and its cursor offset in readEntity. Only LocalId has the primary-key flag set.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true; readKey reads the key from offset+0, which
         * depends on LOCAL_ID staying the first column.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property CollectId = new Property(3, String.class, "collectId", false, "COLLECT_ID");
        public final static Property MUserId = new Property(4, String.class, "mUserId", false, "M_USER_ID");
        public final static Property Original = new Property(5, int.class, "original", false, "ORIGINAL");
        public final static Property LocalMediaId = new Property(6, String.class, "localMediaId", false, "LOCAL_MEDIA_ID");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property AddedMessage = new Property(9, String.class, "addedMessage", false, "ADDED_MESSAGE");
        public final static Property AitInfo = new Property(10, String.class, "aitInfo", false, "AIT_INFO");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        public final static Property AltMessage = new Property(12, String.class, "altMessage", false, "ALT_MESSAGE");
        public final static Property AltInfo = new Property(13, String.class, "altInfo", false, "ALT_INFO");
        public final static Property ChannelId = new Property(14, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
        public final static Property Style = new Property(17, int.class, "style", false, "STYLE");
        public final static Property Destruct = new Property(18, int.class, "destruct", false, "DESTRUCT");
        public final static Property DestructSeconds = new Property(19, int.class, "destructSeconds", false, "DESTRUCT_SECONDS");
        public final static Property NeedClick = new Property(20, int.class, "needClick", false, "NEED_CLICK");
        public final static Property Clicked = new Property(21, int.class, "clicked", false, "CLICKED");
        public final static Property VoiceRead = new Property(22, int.class, "voiceRead", false, "VOICE_READ");
        public final static Property Read = new Property(23, int.class, "read", false, "READ");
        /**
         * Declared as boolean.class but stored in an INTEGER column as 0 or 1, like IsAitMe.
         */
        public final static Property MsgReceived = new Property(24, boolean.class, "msgReceived", false, "MSG_RECEIVED");
        public final static Property ReadTime = new Property(25, String.class, "readTime", false, "READ_TIME");
        public final static Property MsgReadTime = new Property(26, long.class, "msgReadTime", false, "MSG_READ_TIME");
        public final static Property CreatedAt = new Property(27, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(28, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TempKey = new Property(29, String.class, "tempKey", false, "TEMP_KEY");
        public final static Property FileName = new Property(30, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileWidth = new Property(31, int.class, "fileWidth", false, "FILE_WIDTH");
        public final static Property FileHeight = new Property(32, int.class, "fileHeight", false, "FILE_HEIGHT");
        public final static Property FileSize = new Property(33, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsOther = new Property(34, int.class, "isOther", false, "IS_OTHER");
        public final static Property Thumbnail = new Property(35, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsNeedFixImage = new Property(36, int.class, "isNeedFixImage", false, "IS_NEED_FIX_IMAGE");
        public final static Property Operated = new Property(37, String.class, "operated", false, "OPERATED");
        public final static Property Operators = new Property(38, String.class, "operators", false, "OPERATORS");
        public final static Property ForwardedUser = new Property(39, String.class, "forwardedUser", false, "FORWARDED_USER");
        public final static Property ForwardedUserId = new Property(40, String.class, "forwardedUserId", false, "FORWARDED_USER_ID");
        public final static Property SourceChatId = new Property(41, String.class, "sourceChatId", false, "SOURCE_CHAT_ID");
        public final static Property BatchNo = new Property(42, String.class, "batchNo", false, "BATCH_NO");
        public final static Property SenderType = new Property(43, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property TranslateStatus = new Property(44, int.class, "translateStatus", false, "TRANSLATE_STATUS");
        public final static Property TranslateText = new Property(45, String.class, "translateText", false, "TRANSLATE_TEXT");
        public final static Property Expired = new Property(46, int.class, "expired", false, "EXPIRED");
        public final static Property LocationName = new Property(47, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationDetail = new Property(48, String.class, "locationDetail", false, "LOCATION_DETAIL");
        /**
         * Last ordinal, 49, completing the fifty columns declared in createTable.
         */
        public final static Property IsAitMe = new Property(49, boolean.class, "isAitMe", false, "IS_AIT_ME");
    }

}
