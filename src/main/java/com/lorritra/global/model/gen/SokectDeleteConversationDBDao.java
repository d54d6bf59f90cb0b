package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.channel.SokectDeleteConversationDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SOKECT_DELETE_CONVERSATION_DB".
*/
public class SokectDeleteConversationDBDao extends AbstractDao<SokectDeleteConversationDB, String> {

    public static final String TABLENAME = "SOKECT_DELETE_CONVERSATION_DB";

    /**
     * Properties of entity SokectDeleteConversationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
    }


    public SokectDeleteConversationDBDao(DaoConfig config) {
        super(config);
    }
    
    public SokectDeleteConversationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOKECT_DELETE_CONVERSATION_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: channelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOKECT_DELETE_CONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SokectDeleteConversationDB entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SokectDeleteConversationDB entity) {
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
    public SokectDeleteConversationDB readEntity(Cursor cursor, int offset) {
        SokectDeleteConversationDB entity = new SokectDeleteConversationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // channelId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SokectDeleteConversationDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SokectDeleteConversationDB entity, long rowId) {
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(SokectDeleteConversationDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SokectDeleteConversationDB entity) {
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
