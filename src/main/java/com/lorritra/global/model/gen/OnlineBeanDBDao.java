package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.online.OnlineBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ONLINE_BEAN_DB".
*/
public class OnlineBeanDBDao extends AbstractDao<OnlineBeanDB, String> {

    public static final String TABLENAME = "ONLINE_BEAN_DB";

    /**
     * Properties of entity OnlineBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        public final static Property LastOnlineTime = new Property(1, long.class, "lastOnlineTime", false, "LAST_ONLINE_TIME");
        public final static Property Online = new Property(2, int.class, "online", false, "ONLINE");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }


    public OnlineBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public OnlineBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_BEAN_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"LAST_ONLINE_TIME\" INTEGER NOT NULL ," + // 1: lastOnlineTime
                "\"ONLINE\" INTEGER NOT NULL ," + // 2: online
                "\"USER_ID\" TEXT);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineBeanDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getLastOnlineTime());
        stmt.bindLong(3, entity.getOnline());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineBeanDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getLastOnlineTime());
        stmt.bindLong(3, entity.getOnline());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OnlineBeanDB readEntity(Cursor cursor, int offset) {
        OnlineBeanDB entity = new OnlineBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.getLong(offset + 1), // lastOnlineTime
            cursor.getInt(offset + 2), // online
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OnlineBeanDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastOnlineTime(cursor.getLong(offset + 1));
        entity.setOnline(cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OnlineBeanDB entity, long rowId) {
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(OnlineBeanDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlineBeanDB entity) {
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
