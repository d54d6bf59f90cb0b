package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PARTICIPANT_CHANNEL_DB".
*/
public class ParticipantChannelDBDao extends AbstractDao<ParticipantChannelDB, String> {

    public static final String TABLENAME = "PARTICIPANT_CHANNEL_DB";

    /**
     * Properties of entity ParticipantChannelDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
        public final static Property Id = new Property(3, int.class, "id", false, "ID");
        public final static Property LastSeen = new Property(4, String.class, "lastSeen", false, "LAST_SEEN");
        public final static Property Owner = new Property(5, int.class, "owner", false, "OWNER");
        public final static Property Admin = new Property(6, int.class, "admin", false, "ADMIN");
        public final static Property ReviseFlag = new Property(7, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property SaveAddressBook = new Property(8, int.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property UpdatedAt = new Property(10, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(12, String.class, "userName", false, "USER_NAME");
        public final static Property UsernamePinyin = new Property(13, String.class, "usernamePinyin", false, "USERNAME_PINYIN");
        public final static Property DisableSendMsg = new Property(14, int.class, "disableSendMsg", false, "DISABLE_SEND_MSG");
        public final static Property DisableSendMsgTimeLong = new Property(15, long.class, "disableSendMsgTimeLong", false, "DISABLE_SEND_MSG_TIME_LONG");
    }

    private DaoSession daoSession;

    private String selectDeep;

    public ParticipantChannelDBDao(DaoConfig config) {
        super(config);
    }
    
    public ParticipantChannelDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARTICIPANT_CHANNEL_DB\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"CREATED_AT\" TEXT," + // 2: createdAt
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"LAST_SEEN\" TEXT," + // 4: lastSeen
                "\"OWNER\" INTEGER NOT NULL ," + // 5: owner
                "\"ADMIN\" INTEGER NOT NULL ," + // 6: admin
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 7: reviseFlag
                "\"SAVE_ADDRESS_BOOK\" INTEGER NOT NULL ," + // 8: saveAddressBook
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"UPDATED_AT\" TEXT," + // 10: updatedAt
                "\"USER_ID\" TEXT," + // 11: userId
                "\"USER_NAME\" TEXT," + // 12: userName
                "\"USERNAME_PINYIN\" TEXT," + // 13: usernamePinyin
                "\"DISABLE_SEND_MSG\" INTEGER NOT NULL ," + // 14: disableSendMsg
                "\"DISABLE_SEND_MSG_TIME_LONG\" INTEGER NOT NULL );"); // 15: disableSendMsgTimeLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTICIPANT_CHANNEL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParticipantChannelDB entity) {
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
        stmt.bindLong(4, entity.getId());
 
        String lastSeen = entity.getLastSeen();
        if (lastSeen != null) {
            stmt.bindString(5, lastSeen);
        }
        stmt.bindLong(6, entity.getOwner());
        stmt.bindLong(7, entity.getAdmin());
        stmt.bindLong(8, entity.getReviseFlag());
        stmt.bindLong(9, entity.getSaveAddressBook());
        stmt.bindLong(10, entity.getStatus());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(11, updatedAt);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(13, userName);
        }
 
        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(14, usernamePinyin);
        }
        stmt.bindLong(15, entity.getDisableSendMsg());
        stmt.bindLong(16, entity.getDisableSendMsgTimeLong());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParticipantChannelDB entity) {
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }
        stmt.bindLong(4, entity.getId());
 
        String lastSeen = entity.getLastSeen();
        if (lastSeen != null) {
            stmt.bindString(5, lastSeen);
        }
        stmt.bindLong(6, entity.getOwner());
        stmt.bindLong(7, entity.getAdmin());
        stmt.bindLong(8, entity.getReviseFlag());
        stmt.bindLong(9, entity.getSaveAddressBook());
        stmt.bindLong(10, entity.getStatus());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(11, updatedAt);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(13, userName);
        }
 
        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(14, usernamePinyin);
        }
        stmt.bindLong(15, entity.getDisableSendMsg());
        stmt.bindLong(16, entity.getDisableSendMsgTimeLong());
    }

    @Override
    protected final void attachEntity(ParticipantChannelDB entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ParticipantChannelDB readEntity(Cursor cursor, int offset) {
        ParticipantChannelDB entity = new ParticipantChannelDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdAt
            cursor.getInt(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastSeen
            cursor.getInt(offset + 5), // owner
            cursor.getInt(offset + 6), // admin
            cursor.getInt(offset + 7), // reviseFlag
            cursor.getInt(offset + 8), // saveAddressBook
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updatedAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // usernamePinyin
            cursor.getInt(offset + 14), // disableSendMsg
            cursor.getLong(offset + 15) // disableSendMsgTimeLong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParticipantChannelDB entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setLastSeen(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner(cursor.getInt(offset + 5));
        entity.setAdmin(cursor.getInt(offset + 6));
        entity.setReviseFlag(cursor.getInt(offset + 7));
        entity.setSaveAddressBook(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setUpdatedAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUsernamePinyin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDisableSendMsg(cursor.getInt(offset + 14));
        entity.setDisableSendMsgTimeLong(cursor.getLong(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ParticipantChannelDB entity, long rowId) {
        return entity.getLocalId();
    }
    
    @Override
    public String getKey(ParticipantChannelDB entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParticipantChannelDB entity) {
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMUserInfoDBDao().getAllColumns());
            builder.append(" FROM PARTICIPANT_CHANNEL_DB T");
            builder.append(" LEFT JOIN MUSER_INFO_DB T0 ON T.\"USER_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ParticipantChannelDB loadCurrentDeep(Cursor cursor, boolean lock) {
        ParticipantChannelDB entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setUser(loadCurrentOther(daoSession.getMUserInfoDBDao(), cursor, offset));

        return entity;    
    }

    public ParticipantChannelDB loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ParticipantChannelDB objects. */
    public List<ParticipantChannelDB> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ParticipantChannelDB> list = new ArrayList<ParticipantChannelDB>(count);
        
        if (cursor.moveToFirst()) {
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
    
    protected List<ParticipantChannelDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ParticipantChannelDB> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
