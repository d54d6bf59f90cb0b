package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHANNEL_BEAN_LOCAL_EXTRA_DB".
*/
public class ChannelBeanLocalExtraDBDao extends AbstractDao<ChannelBeanLocalExtraDB, String> {

    public static final String TABLENAME = "CHANNEL_BEAN_LOCAL_EXTRA_DB";

    /**
     * Properties of entity ChannelBeanLocalExtraDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
    }


    public ChannelBeanLocalExtraDBDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelBeanLocalExtraDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN_LOCAL_EXTRA_DB\" (" + //
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL );"); // 0: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN_LOCAL_EXTRA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBeanLocalExtraDB entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBeanLocalExtraDB entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChannelBeanLocalExtraDB readEntity(Cursor cursor, int offset) {
        ChannelBeanLocalExtraDB entity = new ChannelBeanLocalExtraDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBeanLocalExtraDB entity, int offset) {
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChannelBeanLocalExtraDB entity, long rowId) {
        return entity.getAddress();
    }
    
    @Override
    public String getKey(ChannelBeanLocalExtraDB entity) {
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBeanLocalExtraDB entity) {
        return entity.getAddress() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
