/*
 * Maps the entity EmojiPackageBeanDB to the table EMOJI_PACKAGE_BEAN_DB for greenDAO, keyed by its
 * String id. Properties fixes each field's ordinal and column name, and createTable lays the
 * columns out in that order. Both bindValues methods write an entity into a statement by position,
 * and both readEntity methods rebuild one from a cursor row starting at a given column offset. The
 * session passed at construction is given to each entity the DAO attaches, and the key methods
 * tell AbstractDao where the id lives.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.emoji.EmojiPackageBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMOJI_PACKAGE_BEAN_DB".
*/
public class EmojiPackageBeanDBDao extends AbstractDao<EmojiPackageBeanDB, String> {

    public static final String TABLENAME = "EMOJI_PACKAGE_BEAN_DB";

    /**
     * Properties of entity EmojiPackageBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are cursor column indexes relative to the offset and one less than the
         * statement bind index; Id has ordinal 6, is read at offset + 6 and bound at index 7.
         * Reordering a property means changing createTable, both bindValues and both readEntity
         * methods together.
         */
        public final static Property CoverPic = new Property(0, String.class, "coverPic", false, "COVER_PIC");
        public final static Property CreatedAt = new Property(1, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedAtLong = new Property(2, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAt = new Property(3, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedAtLong = new Property(4, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property DownCount = new Property(5, long.class, "downCount", false, "DOWN_COUNT");
        /**
         * The only primary key property, which makes the DAO's key a String rather than the SQLite
         * row id.
         */
        public final static Property Id = new Property(6, String.class, "id", true, "ID");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Quantity = new Property(8, int.class, "quantity", false, "QUANTITY");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property IsNew = new Property(10, boolean.class, "isNew", false, "IS_NEW");
        public final static Property PicZip = new Property(11, String.class, "picZip", false, "PIC_ZIP");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to the entity.
     */
    private DaoSession daoSession;


    public EmojiPackageBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiPackageBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table untouched; with false it
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns may hold NULL to match the String fields, while the primitive fields get
        // INTEGER NOT NULL, with isNew stored as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_PACKAGE_BEAN_DB\" (" + //
                "\"COVER_PIC\" TEXT," + // 0: coverPic
                "\"CREATED_AT\" TEXT," + // 1: createdAt
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 2: createdAtLong
                "\"UPDATED_AT\" TEXT," + // 3: updatedAt
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 4: updatedAtLong
                "\"DOWN_COUNT\" INTEGER NOT NULL ," + // 5: downCount
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: id
                "\"NAME\" TEXT," + // 7: name
                "\"QUANTITY\" INTEGER NOT NULL ," + // 8: quantity
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"IS_NEW\" INTEGER NOT NULL ," + // 10: isNew
                "\"PIC_ZIP\" TEXT);"); // 11: picZip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error; all rows
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_PACKAGE_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiPackageBeanDB entity) {
        // Clearing first matters because null String fields are skipped below rather than bound;
        // without it, a statement reused for the next entity would keep the previous entity's
        // value in that slot instead of NULL.
        stmt.clearBindings();
 
        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(1, coverPic);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(2, createdAt);
        }
        // Primitive fields are always bound, so a zero value is written as 0, not NULL.
        stmt.bindLong(3, entity.getCreatedAtLong());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(4, updatedAt);
        }
        stmt.bindLong(5, entity.getUpdatedAtLong());
        stmt.bindLong(6, entity.getDownCount());
 
        // A null id leaves the primary key slot NULL, which the NOT NULL constraint on ID rejects
        // on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getQuantity());
        stmt.bindLong(10, entity.getStatus());
        // The boolean goes in as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
 
        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(12, picZip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiPackageBeanDB entity) {
        // Same mapping for the raw Android statement type; the two overloads must stay identical
        // or rows written through one path would differ from rows written through the other.
        stmt.clearBindings();
 
        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(1, coverPic);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(2, createdAt);
        }
        stmt.bindLong(3, entity.getCreatedAtLong());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(4, updatedAt);
        }
        stmt.bindLong(5, entity.getUpdatedAtLong());
        stmt.bindLong(6, entity.getDownCount());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getQuantity());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);
 
        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(12, picZip);
        }
    }

    @Override
    protected final void attachEntity(EmojiPackageBeanDB entity) {
        // The base class handles the entity first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from column offset + 6; with offset 3, as when this entity's columns follow
        // three others in a row, that is column 9.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    @Override
    public EmojiPackageBeanDB readEntity(Cursor cursor, int offset) {
        EmojiPackageBeanDB entity = new EmojiPackageBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // coverPic
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createdAt
            cursor.getLong(offset + 2), // createdAtLong
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updatedAt
            cursor.getLong(offset + 4), // updatedAtLong
            cursor.getLong(offset + 5), // downCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getInt(offset + 8), // quantity
            cursor.getInt(offset + 9), // status
            cursor.getShort(offset + 10) != 0, // isNew
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // picZip
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmojiPackageBeanDB entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor call above.
        entity.setCoverPic(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAtLong(cursor.getLong(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedAtLong(cursor.getLong(offset + 4));
        entity.setDownCount(cursor.getLong(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuantity(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setIsNew(cursor.getShort(offset + 10) != 0);
        entity.setPicZip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(EmojiPackageBeanDB entity, long rowId) {
        // The key is the id the entity already carries, so the SQLite rowId from the insert is
        // ignored and the entity is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(EmojiPackageBeanDB entity) {
        // getKey accepts a null entity and returns null, whereas hasKey below reads the id
        // directly and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiPackageBeanDB entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports the entity type as updateable, in line with attachEntity giving each entity its
        // session.
        return true;
    }
    
}
