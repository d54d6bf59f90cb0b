/*
 * Maps UrlExtentDB entities to two-column rows of the URL_EXTENT_DB table through greenDAO's
 * AbstractDao: a text primary key UU_ID and a nullable JSON text column. AbstractDao writes
 * through bindValues and reads through readKey and readEntity. These rely on the Properties
 * ordinals, the createTable column order, the bind indexes (ordinal plus one) and the cursor
 * offsets all agreeing.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.shortchain.UrlExtentDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "URL_EXTENT_DB".
*/
public class UrlExtentDBDao extends AbstractDao<UrlExtentDB, String> {

    /**
     * createTable and dropTable spell this name as a literal instead of using this constant.
     */
    public static final String TABLENAME = "URL_EXTENT_DB";

    /**
     * Properties of entity UrlExtentDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only UuId is flagged as the primary key; Json, ordinal 1, is read at offset+1 and bound
         * at index 2.
         */
        public final static Property UuId = new Property(0, String.class, "uuId", true, "UU_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public UrlExtentDBDao(DaoConfig config) {
        super(config);
    }
    
    public UrlExtentDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated creation into a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"URL_EXTENT_DB\" (" + //
                "\"UU_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_EXTENT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlExtentDB entity) {
        // Cleared first so that a null json is stored as NULL rather than keeping the previous
        // entity's value. A null uuId likewise stays unbound, and the NOT NULL key column rejects
        // it.
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, so change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlExtentDB entity) {
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    /**
     * The key is the text UU_ID, not the SQLite rowid, so rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(UrlExtentDB entity, long rowId) {
        return entity.getUuId();
    }
    
    @Override
    public String getKey(UrlExtentDB entity) {
        if(entity != null) {
            return entity.getUuId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, and returns false while uuId is unset.
     */
    @Override
    public boolean hasKey(UrlExtentDB entity) {
        return entity.getUuId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /**
     * Both columns are text, so each one turns SQL NULL back into null.
     */
    @Override
    public UrlExtentDB readEntity(Cursor cursor, int offset) {
        UrlExtentDB entity = new UrlExtentDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UrlExtentDB entity, int offset) {
        entity.setUuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
}
