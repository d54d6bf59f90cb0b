package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.collect.CollectionDetailBeanDB;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "COLLECTION_DETAIL_BEAN_DB".
*/
public class CollectionDetailBeanDBDao extends AbstractDao<CollectionDetailBeanDB, String> {

    public static final String TABLENAME = "COLLECTION_DETAIL_BEAN_DB";

    /**
     * Properties of entity CollectionDetailBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property CollectionLocalId = new Property(0, String.class, "collectionLocalId", true, "COLLECTION_LOCAL_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CollectionId = new Property(2, String.class, "collectionId", false, "COLLECTION_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property LocationName = new Property(6, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationDetail = new Property(7, String.class, "locationDetail", false, "LOCATION_DETAIL");
        public final static Property AddedMessage = new Property(8, String.class, "addedMessage", false, "ADDED_MESSAGE");
        public final static Property AltMessage = new Property(9, String.class, "altMessage", false, "ALT_MESSAGE");
        public final static Property AltInfo = new Property(10, String.class, "altInfo", false, "ALT_INFO");
        public final static Property ChannelId = new Property(11, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property Style = new Property(14, int.class, "style", false, "STYLE");
        public final static Property CreatedAt = new Property(15, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(16, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TempKey = new Property(17, String.class, "tempKey", false, "TEMP_KEY");
        public final static Property FileName = new Property(18, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileWidth = new Property(19, int.class, "fileWidth", false, "FILE_WIDTH");
        public final static Property FileHeight = new Property(20, int.class, "fileHeight", false, "FILE_HEIGHT");
        public final static Property FileSize = new Property(21, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Original = new Property(22, boolean.class, "original", false, "ORIGINAL");
        public final static Property Read = new Property(23, boolean.class, "read", false, "READ");
        public final static Property ReadTime = new Property(24, String.class, "readTime", false, "READ_TIME");
        public final static Property Thumbnail = new Property(25, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Destruct = new Property(26, boolean.class, "destruct", false, "DESTRUCT");
        public final static Property NeedClick = new Property(27, boolean.class, "needClick", false, "NEED_CLICK");
        public final static Property Clicked = new Property(28, boolean.class, "clicked", false, "CLICKED");
        public final static Property SenderType = new Property(29, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property UpdatedAtLong = new Property(30, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property CreatedAtLong = new Property(31, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property ReadTimeLong = new Property(32, long.class, "readTimeLong", false, "READ_TIME_LONG");
        public final static Property ItemType = new Property(33, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property ForwardedUserId = new Property(34, String.class, "forwardedUserId", false, "FORWARDED_USER_ID");
        public final static Property SourceChatId = new Property(35, String.class, "sourceChatId", false, "SOURCE_CHAT_ID");
        public final static Property AitInfo = new Property(36, String.class, "aitInfo", false, "AIT_INFO");
    }

    private Query<CollectionDetailBeanDB> CollectItemDB_CollectDetailQuery;

    public CollectionDetailBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public CollectionDetailBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_DETAIL_BEAN_DB\" (" + //
                "\"COLLECTION_LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: collectionLocalId
                "\"ID\" TEXT," + // 1: id
                "\"COLLECTION_ID\" TEXT," + // 2: collectionId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"MESSAGE\" TEXT," + // 5: message
                "\"LOCATION_NAME\" TEXT," + // 6: locationName
                "\"LOCATION_DETAIL\" TEXT," + // 7: locationDetail
                "\"ADDED_MESSAGE\" TEXT," + // 8: addedMessage
                "\"ALT_MESSAGE\" TEXT," + // 9: altMessage
                "\"ALT_INFO\" TEXT," + // 10: altInfo
                "\"CHANNEL_ID\" TEXT," + // 11: channelId
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"STYLE\" INTEGER NOT NULL ," + // 14: style
                "\"CREATED_AT\" TEXT," + // 15: createdAt
                "\"UPDATED_AT\" TEXT," + // 16: updatedAt
                "\"TEMP_KEY\" TEXT," + // 17: tempKey
                "\"FILE_NAME\" TEXT," + // 18: fileName
                "\"FILE_WIDTH\" INTEGER NOT NULL ," + // 19: fileWidth
                "\"FILE_HEIGHT\" INTEGER NOT NULL ," + // 20: fileHeight
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 21: fileSize
                "\"ORIGINAL\" INTEGER NOT NULL ," + // 22: original
                "\"READ\" INTEGER NOT NULL ," + // 23: read
                "\"READ_TIME\" TEXT," + // 24: readTime
                "\"THUMBNAIL\" TEXT," + // 25: thumbnail
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 26: destruct
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 27: needClick
                "\"CLICKED\" INTEGER NOT NULL ," + // 28: clicked
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 29: senderType
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 30: updatedAtLong
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 31: createdAtLong
                "\"READ_TIME_LONG\" INTEGER NOT NULL ," + // 32: readTimeLong
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 33: itemType
                "\"FORWARDED_USER_ID\" TEXT," + // 34: forwardedUserId
                "\"SOURCE_CHAT_ID\" TEXT," + // 35: sourceChatId
                "\"AIT_INFO\" TEXT);"); // 36: aitInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_DETAIL_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionDetailBeanDB entity) {
        stmt.clearBindings();
 
        String collectionLocalId = entity.getCollectionLocalId();
        if (collectionLocalId != null) {
            stmt.bindString(1, collectionLocalId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(7, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(8, locationDetail);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(9, addedMessage);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(10, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(11, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(12, channelId);
        }
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getStyle());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(18, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(19, fileName);
        }
        stmt.bindLong(20, entity.getFileWidth());
        stmt.bindLong(21, entity.getFileHeight());
        stmt.bindLong(22, entity.getFileSize());
        stmt.bindLong(23, entity.getOriginal() ? 1L: 0L);
        stmt.bindLong(24, entity.getRead() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(25, readTime);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(26, thumbnail);
        }
        stmt.bindLong(27, entity.getDestruct() ? 1L: 0L);
        stmt.bindLong(28, entity.getNeedClick() ? 1L: 0L);
        stmt.bindLong(29, entity.getClicked() ? 1L: 0L);
        stmt.bindLong(30, entity.getSenderType());
        stmt.bindLong(31, entity.getUpdatedAtLong());
        stmt.bindLong(32, entity.getCreatedAtLong());
        stmt.bindLong(33, entity.getReadTimeLong());
        stmt.bindLong(34, entity.getItemType());
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(35, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(36, sourceChatId);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(37, aitInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionDetailBeanDB entity) {
        stmt.clearBindings();
 
        String collectionLocalId = entity.getCollectionLocalId();
        if (collectionLocalId != null) {
            stmt.bindString(1, collectionLocalId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(7, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(8, locationDetail);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(9, addedMessage);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(10, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(11, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(12, channelId);
        }
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getStyle());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(18, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(19, fileName);
        }
        stmt.bindLong(20, entity.getFileWidth());
        stmt.bindLong(21, entity.getFileHeight());
        stmt.bindLong(22, entity.getFileSize());
        stmt.bindLong(23, entity.getOriginal() ? 1L: 0L);
        stmt.bindLong(24, entity.getRead() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(25, readTime);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(26, thumbnail);
        }
        stmt.bindLong(27, entity.getDestruct() ? 1L: 0L);
        stmt.bindLong(28, entity.getNeedClick() ? 1L: 0L);
        stmt.bindLong(29, entity.getClicked() ? 1L: 0L);
        stmt.bindLong(30, entity.getSenderType());
        stmt.bindLong(31, entity.getUpdatedAtLong());
        stmt.bindLong(32, entity.getCreatedAtLong());
        stmt.bindLong(33, entity.getReadTimeLong());
        stmt.bindLong(34, entity.getItemType());
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(35, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(36, sourceChatId);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(37, aitInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CollectionDetailBeanDB readEntity(Cursor cursor, int offset) {
        CollectionDetailBeanDB entity = new CollectionDetailBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // collectionLocalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collectionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationDetail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addedMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // altMessage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // altInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // channelId
            cursor.getInt(offset + 12), // status
            cursor.getInt(offset + 13), // type
            cursor.getInt(offset + 14), // style
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createdAt
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // updatedAt
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tempKey
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fileName
            cursor.getInt(offset + 19), // fileWidth
            cursor.getInt(offset + 20), // fileHeight
            cursor.getLong(offset + 21), // fileSize
            cursor.getShort(offset + 22) != 0, // original
            cursor.getShort(offset + 23) != 0, // read
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // readTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // thumbnail
            cursor.getShort(offset + 26) != 0, // destruct
            cursor.getShort(offset + 27) != 0, // needClick
            cursor.getShort(offset + 28) != 0, // clicked
            cursor.getInt(offset + 29), // senderType
            cursor.getLong(offset + 30), // updatedAtLong
            cursor.getLong(offset + 31), // createdAtLong
            cursor.getLong(offset + 32), // readTimeLong
            cursor.getInt(offset + 33), // itemType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // forwardedUserId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // sourceChatId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // aitInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionDetailBeanDB entity, int offset) {
        entity.setCollectionLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollectionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocationDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddedMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAltMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAltInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChannelId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
        entity.setStyle(cursor.getInt(offset + 14));
        entity.setCreatedAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTempKey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFileName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFileWidth(cursor.getInt(offset + 19));
        entity.setFileHeight(cursor.getInt(offset + 20));
        entity.setFileSize(cursor.getLong(offset + 21));
        entity.setOriginal(cursor.getShort(offset + 22) != 0);
        entity.setRead(cursor.getShort(offset + 23) != 0);
        entity.setReadTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setThumbnail(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDestruct(cursor.getShort(offset + 26) != 0);
        entity.setNeedClick(cursor.getShort(offset + 27) != 0);
        entity.setClicked(cursor.getShort(offset + 28) != 0);
        entity.setSenderType(cursor.getInt(offset + 29));
        entity.setUpdatedAtLong(cursor.getLong(offset + 30));
        entity.setCreatedAtLong(cursor.getLong(offset + 31));
        entity.setReadTimeLong(cursor.getLong(offset + 32));
        entity.setItemType(cursor.getInt(offset + 33));
        entity.setForwardedUserId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSourceChatId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAitInfo(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CollectionDetailBeanDB entity, long rowId) {
        return entity.getCollectionLocalId();
    }
    
    @Override
    public String getKey(CollectionDetailBeanDB entity) {
        if(entity != null) {
            return entity.getCollectionLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionDetailBeanDB entity) {
        return entity.getCollectionLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "collectDetail" to-many relationship of CollectItemDB. */
    public List<CollectionDetailBeanDB> _queryCollectItemDB_CollectDetail(String collectionId) {
        synchronized (this) {
            if (CollectItemDB_CollectDetailQuery == null) {
                QueryBuilder<CollectionDetailBeanDB> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CollectionId.eq(null));
                CollectItemDB_CollectDetailQuery = queryBuilder.build();
            }
        }
        Query<CollectionDetailBeanDB> query = CollectItemDB_CollectDetailQuery.forCurrentThread();
        query.setParameter(0, collectionId);
        return query.list();
    }

}
