package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.user.ContactDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_DBBEAN".
*/
public class ContactDBBeanDao extends AbstractDao<ContactDBBean, String> {

    public static final String TABLENAME = "CONTACT_DBBEAN";

    /**
     * Properties of entity ContactDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AddedFrom = new Property(0, int.class, "addedFrom", false, "ADDED_FROM");
        public final static Property ContactNotify = new Property(1, int.class, "contactNotify", false, "CONTACT_NOTIFY");
        public final static Property CreateAt = new Property(2, String.class, "createAt", false, "CREATE_AT");
        public final static Property CreatedAtLong = new Property(3, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property Id = new Property(4, String.class, "id", false, "ID");
        public final static Property LastChatAt = new Property(5, String.class, "lastChatAt", false, "LAST_CHAT_AT");
        public final static Property LastChatAtLong = new Property(6, long.class, "lastChatAtLong", false, "LAST_CHAT_AT_LONG");
        public final static Property PrivateChannel = new Property(7, String.class, "privateChannel", false, "PRIVATE_CHANNEL");
        public final static Property ReviseFlag = new Property(8, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property SourceUser = new Property(9, String.class, "sourceUser", false, "SOURCE_USER");
        public final static Property SourceUserId = new Property(10, String.class, "sourceUserId", false, "SOURCE_USER_ID");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property TargetUserId = new Property(12, String.class, "targetUserId", true, "TARGET_USER_ID");
        public final static Property TargetUser = new Property(13, String.class, "targetUser", false, "TARGET_USER");
        public final static Property TargetUserName = new Property(14, String.class, "targetUserName", false, "TARGET_USER_NAME");
        public final static Property TargetUserNamePinyin = new Property(15, String.class, "targetUserNamePinyin", false, "TARGET_USER_NAME_PINYIN");
        public final static Property UpdatedAt = new Property(16, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedAtLong = new Property(17, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
    }


    public ContactDBBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DBBEAN\" (" + //
                "\"ADDED_FROM\" INTEGER NOT NULL ," + // 0: addedFrom
                "\"CONTACT_NOTIFY\" INTEGER NOT NULL ," + // 1: contactNotify
                "\"CREATE_AT\" TEXT," + // 2: createAt
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 3: createdAtLong
                "\"ID\" TEXT," + // 4: id
                "\"LAST_CHAT_AT\" TEXT," + // 5: lastChatAt
                "\"LAST_CHAT_AT_LONG\" INTEGER NOT NULL ," + // 6: lastChatAtLong
                "\"PRIVATE_CHANNEL\" TEXT," + // 7: privateChannel
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 8: reviseFlag
                "\"SOURCE_USER\" TEXT," + // 9: sourceUser
                "\"SOURCE_USER_ID\" TEXT," + // 10: sourceUserId
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"TARGET_USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 12: targetUserId
                "\"TARGET_USER\" TEXT," + // 13: targetUser
                "\"TARGET_USER_NAME\" TEXT," + // 14: targetUserName
                "\"TARGET_USER_NAME_PINYIN\" TEXT," + // 15: targetUserNamePinyin
                "\"UPDATED_AT\" TEXT," + // 16: updatedAt
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL );"); // 17: updatedAtLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDBBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAddedFrom());
        stmt.bindLong(2, entity.getContactNotify());
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(3, createAt);
        }
        stmt.bindLong(4, entity.getCreatedAtLong());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }
 
        String lastChatAt = entity.getLastChatAt();
        if (lastChatAt != null) {
            stmt.bindString(6, lastChatAt);
        }
        stmt.bindLong(7, entity.getLastChatAtLong());
 
        String privateChannel = entity.getPrivateChannel();
        if (privateChannel != null) {
            stmt.bindString(8, privateChannel);
        }
        stmt.bindLong(9, entity.getReviseFlag());
 
        String sourceUser = entity.getSourceUser();
        if (sourceUser != null) {
            stmt.bindString(10, sourceUser);
        }
 
        String sourceUserId = entity.getSourceUserId();
        if (sourceUserId != null) {
            stmt.bindString(11, sourceUserId);
        }
        stmt.bindLong(12, entity.getStatus());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(13, targetUserId);
        }
 
        String targetUser = entity.getTargetUser();
        if (targetUser != null) {
            stmt.bindString(14, targetUser);
        }
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
        stmt.bindLong(18, entity.getUpdatedAtLong());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDBBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAddedFrom());
        stmt.bindLong(2, entity.getContactNotify());
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(3, createAt);
        }
        stmt.bindLong(4, entity.getCreatedAtLong());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }
 
        String lastChatAt = entity.getLastChatAt();
        if (lastChatAt != null) {
            stmt.bindString(6, lastChatAt);
        }
        stmt.bindLong(7, entity.getLastChatAtLong());
 
        String privateChannel = entity.getPrivateChannel();
        if (privateChannel != null) {
            stmt.bindString(8, privateChannel);
        }
        stmt.bindLong(9, entity.getReviseFlag());
 
        String sourceUser = entity.getSourceUser();
        if (sourceUser != null) {
            stmt.bindString(10, sourceUser);
        }
 
        String sourceUserId = entity.getSourceUserId();
        if (sourceUserId != null) {
            stmt.bindString(11, sourceUserId);
        }
        stmt.bindLong(12, entity.getStatus());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(13, targetUserId);
        }
 
        String targetUser = entity.getTargetUser();
        if (targetUser != null) {
            stmt.bindString(14, targetUser);
        }
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
        stmt.bindLong(18, entity.getUpdatedAtLong());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }    

    @Override
    public ContactDBBean readEntity(Cursor cursor, int offset) {
        ContactDBBean entity = new ContactDBBean( //
            cursor.getInt(offset + 0), // addedFrom
            cursor.getInt(offset + 1), // contactNotify
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createAt
            cursor.getLong(offset + 3), // createdAtLong
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastChatAt
            cursor.getLong(offset + 6), // lastChatAtLong
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // privateChannel
            cursor.getInt(offset + 8), // reviseFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sourceUser
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sourceUserId
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // targetUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // targetUser
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // targetUserName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // targetUserNamePinyin
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // updatedAt
            cursor.getLong(offset + 17) // updatedAtLong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactDBBean entity, int offset) {
        entity.setAddedFrom(cursor.getInt(offset + 0));
        entity.setContactNotify(cursor.getInt(offset + 1));
        entity.setCreateAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAtLong(cursor.getLong(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastChatAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastChatAtLong(cursor.getLong(offset + 6));
        entity.setPrivateChannel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReviseFlag(cursor.getInt(offset + 8));
        entity.setSourceUser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSourceUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setTargetUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTargetUser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTargetUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTargetUserNamePinyin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdatedAtLong(cursor.getLong(offset + 17));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContactDBBean entity, long rowId) {
        return entity.getTargetUserId();
    }
    
    @Override
    public String getKey(ContactDBBean entity) {
        if(entity != null) {
            return entity.getTargetUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactDBBean entity) {
        return entity.getTargetUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
