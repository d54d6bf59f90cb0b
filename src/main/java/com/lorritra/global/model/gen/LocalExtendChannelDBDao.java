package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.channel.LocalExtendChannelDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_EXTEND_CHANNEL_DB".
*/
public class LocalExtendChannelDBDao extends AbstractDao<LocalExtendChannelDB, String> {

    public static final String TABLENAME = "LOCAL_EXTEND_CHANNEL_DB";

    /**
     * Properties of entity LocalExtendChannelDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
    }


    public LocalExtendChannelDBDao(DaoConfig config) {
        super(config);
    }
    
    public LocalExtendChannelDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_EXTEND_CHANNEL_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: channelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_EXTEND_CHANNEL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalExtendChannelDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalExtendChannelDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LocalExtendChannelDB readEntity(Cursor cursor, int offset) {
        LocalExtendChannelDB entity = new LocalExtendChannelDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // channelId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalExtendChannelDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LocalExtendChannelDB entity, long rowId) {
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(LocalExtendChannelDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalExtendChannelDB entity) {
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
