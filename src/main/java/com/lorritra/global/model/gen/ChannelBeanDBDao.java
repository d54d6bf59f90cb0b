package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHANNEL_BEAN_DB".
*/
public class ChannelBeanDBDao extends AbstractDao<ChannelBeanDB, String> {

    public static final String TABLENAME = "CHANNEL_BEAN_DB";

    /**
     * Properties of entity ChannelBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Address = new Property(0, String.class, "address", false, "ADDRESS");
        public final static Property Admin = new Property(1, int.class, "admin", false, "ADMIN");
        public final static Property CreatedAtLong = new Property(2, String.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property CreatedBy = new Property(3, String.class, "createdBy", false, "CREATED_BY");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Destruct = new Property(5, int.class, "destruct", false, "DESTRUCT");
        public final static Property DestructType = new Property(6, int.class, "destructType", false, "DESTRUCT_TYPE");
        public final static Property DisableSendMsg = new Property(7, int.class, "disableSendMsg", false, "DISABLE_SEND_MSG");
        public final static Property FindByGroupNum = new Property(8, int.class, "findByGroupNum", false, "FIND_BY_GROUP_NUM");
        public final static Property GroupNum = new Property(9, String.class, "groupNum", false, "GROUP_NUM");
        public final static Property HidePersonalInfo = new Property(10, int.class, "hidePersonalInfo", false, "HIDE_PERSONAL_INFO");
        public final static Property Id = new Property(11, String.class, "id", true, "ID");
        public final static Property InviteAudit = new Property(12, int.class, "inviteAudit", false, "INVITE_AUDIT");
        public final static Property Name = new Property(13, String.class, "name", false, "NAME");
        public final static Property NamePinyin = new Property(14, String.class, "namePinyin", false, "NAME_PINYIN");
        public final static Property NeedClick = new Property(15, int.class, "needClick", false, "NEED_CLICK");
        public final static Property OwnerId = new Property(16, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Participant = new Property(17, String.class, "participant", false, "PARTICIPANT");
        public final static Property ParticipantCount = new Property(18, int.class, "participantCount", false, "PARTICIPANT_COUNT");
        public final static Property Status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property Subtitle = new Property(20, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Subtype = new Property(21, int.class, "subtype", false, "SUBTYPE");
        public final static Property ThumbnailId = new Property(22, String.class, "thumbnailId", false, "THUMBNAIL_ID");
        public final static Property Type = new Property(23, int.class, "type", false, "TYPE");
        public final static Property UpdatedAt = new Property(24, String.class, "updatedAt", false, "UPDATED_AT");
    }


    public ChannelBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN_DB\" (" + //
                "\"ADDRESS\" TEXT," + // 0: address
                "\"ADMIN\" INTEGER NOT NULL ," + // 1: admin
                "\"CREATED_AT_LONG\" TEXT," + // 2: createdAtLong
                "\"CREATED_BY\" TEXT," + // 3: createdBy
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 5: destruct
                "\"DESTRUCT_TYPE\" INTEGER NOT NULL ," + // 6: destructType
                "\"DISABLE_SEND_MSG\" INTEGER NOT NULL ," + // 7: disableSendMsg
                "\"FIND_BY_GROUP_NUM\" INTEGER NOT NULL ," + // 8: findByGroupNum
                "\"GROUP_NUM\" TEXT," + // 9: groupNum
                "\"HIDE_PERSONAL_INFO\" INTEGER NOT NULL ," + // 10: hidePersonalInfo
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 11: id
                "\"INVITE_AUDIT\" INTEGER NOT NULL ," + // 12: inviteAudit
                "\"NAME\" TEXT," + // 13: name
                "\"NAME_PINYIN\" TEXT," + // 14: namePinyin
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 15: needClick
                "\"OWNER_ID\" TEXT," + // 16: ownerId
                "\"PARTICIPANT\" TEXT," + // 17: participant
                "\"PARTICIPANT_COUNT\" INTEGER NOT NULL ," + // 18: participantCount
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"SUBTITLE\" TEXT," + // 20: subtitle
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 21: subtype
                "\"THUMBNAIL_ID\" TEXT," + // 22: thumbnailId
                "\"TYPE\" INTEGER NOT NULL ," + // 23: type
                "\"UPDATED_AT\" TEXT);"); // 24: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBeanDB entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        stmt.bindLong(2, entity.getAdmin());
 
        String createdAtLong = entity.getCreatedAtLong();
        if (createdAtLong != null) {
            stmt.bindString(3, createdAtLong);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getDestruct());
        stmt.bindLong(7, entity.getDestructType());
        stmt.bindLong(8, entity.getDisableSendMsg());
        stmt.bindLong(9, entity.getFindByGroupNum());
 
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(10, groupNum);
        }
        stmt.bindLong(11, entity.getHidePersonalInfo());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
        stmt.bindLong(13, entity.getInviteAudit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
 
        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(15, namePinyin);
        }
        stmt.bindLong(16, entity.getNeedClick());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(17, ownerId);
        }
 
        String participant = entity.getParticipant();
        if (participant != null) {
            stmt.bindString(18, participant);
        }
        stmt.bindLong(19, entity.getParticipantCount());
        stmt.bindLong(20, entity.getStatus());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(21, subtitle);
        }
        stmt.bindLong(22, entity.getSubtype());
 
        String thumbnailId = entity.getThumbnailId();
        if (thumbnailId != null) {
            stmt.bindString(23, thumbnailId);
        }
        stmt.bindLong(24, entity.getType());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(25, updatedAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBeanDB entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        stmt.bindLong(2, entity.getAdmin());
 
        String createdAtLong = entity.getCreatedAtLong();
        if (createdAtLong != null) {
            stmt.bindString(3, createdAtLong);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getDestruct());
        stmt.bindLong(7, entity.getDestructType());
        stmt.bindLong(8, entity.getDisableSendMsg());
        stmt.bindLong(9, entity.getFindByGroupNum());
 
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(10, groupNum);
        }
        stmt.bindLong(11, entity.getHidePersonalInfo());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
        stmt.bindLong(13, entity.getInviteAudit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
 
        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(15, namePinyin);
        }
        stmt.bindLong(16, entity.getNeedClick());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(17, ownerId);
        }
 
        String participant = entity.getParticipant();
        if (participant != null) {
            stmt.bindString(18, participant);
        }
        stmt.bindLong(19, entity.getParticipantCount());
        stmt.bindLong(20, entity.getStatus());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(21, subtitle);
        }
        stmt.bindLong(22, entity.getSubtype());
 
        String thumbnailId = entity.getThumbnailId();
        if (thumbnailId != null) {
            stmt.bindString(23, thumbnailId);
        }
        stmt.bindLong(24, entity.getType());
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(25, updatedAt);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }    

    @Override
    public ChannelBeanDB readEntity(Cursor cursor, int offset) {
        ChannelBeanDB entity = new ChannelBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.getInt(offset + 1), // admin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdAtLong
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getInt(offset + 5), // destruct
            cursor.getInt(offset + 6), // destructType
            cursor.getInt(offset + 7), // disableSendMsg
            cursor.getInt(offset + 8), // findByGroupNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupNum
            cursor.getInt(offset + 10), // hidePersonalInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // id
            cursor.getInt(offset + 12), // inviteAudit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // namePinyin
            cursor.getInt(offset + 15), // needClick
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ownerId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // participant
            cursor.getInt(offset + 18), // participantCount
            cursor.getInt(offset + 19), // status
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // subtitle
            cursor.getInt(offset + 21), // subtype
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // thumbnailId
            cursor.getInt(offset + 23), // type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBeanDB entity, int offset) {
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdmin(cursor.getInt(offset + 1));
        entity.setCreatedAtLong(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDestruct(cursor.getInt(offset + 5));
        entity.setDestructType(cursor.getInt(offset + 6));
        entity.setDisableSendMsg(cursor.getInt(offset + 7));
        entity.setFindByGroupNum(cursor.getInt(offset + 8));
        entity.setGroupNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHidePersonalInfo(cursor.getInt(offset + 10));
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInviteAudit(cursor.getInt(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNamePinyin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNeedClick(cursor.getInt(offset + 15));
        entity.setOwnerId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParticipant(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParticipantCount(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setSubtitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubtype(cursor.getInt(offset + 21));
        entity.setThumbnailId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setType(cursor.getInt(offset + 23));
        entity.setUpdatedAt(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChannelBeanDB entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(ChannelBeanDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBeanDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
