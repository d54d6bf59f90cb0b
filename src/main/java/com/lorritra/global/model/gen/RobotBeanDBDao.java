package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.robot.RobotBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROBOT_BEAN_DB".
*/
public class RobotBeanDBDao extends AbstractDao<RobotBeanDB, String> {

    public static final String TABLENAME = "ROBOT_BEAN_DB";

    /**
     * Properties of entity RobotBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AccessKey = new Property(0, String.class, "accessKey", false, "ACCESS_KEY");
        public final static Property ApiKey = new Property(1, String.class, "apiKey", false, "API_KEY");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property CreateUserId = new Property(3, String.class, "createUserId", false, "CREATE_USER_ID");
        public final static Property CreatedAtLong = new Property(4, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property Id = new Property(5, String.class, "id", true, "ID");
        public final static Property NeedSign = new Property(6, boolean.class, "needSign", false, "NEED_SIGN");
        public final static Property PushStatus = new Property(7, int.class, "pushStatus", false, "PUSH_STATUS");
        public final static Property RobotLogo = new Property(8, String.class, "robotLogo", false, "ROBOT_LOGO");
        public final static Property RobotName = new Property(9, String.class, "robotName", false, "ROBOT_NAME");
        public final static Property RobotRemark = new Property(10, String.class, "robotRemark", false, "ROBOT_REMARK");
        public final static Property RobotType = new Property(11, int.class, "robotType", false, "ROBOT_TYPE");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property UpdatedAtLong = new Property(13, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
    }


    public RobotBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public RobotBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROBOT_BEAN_DB\" (" + //
                "\"ACCESS_KEY\" TEXT," + // 0: accessKey
                "\"API_KEY\" TEXT," + // 1: apiKey
                "\"CHANNEL_ID\" TEXT," + // 2: channelId
                "\"CREATE_USER_ID\" TEXT," + // 3: createUserId
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 4: createdAtLong
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 5: id
                "\"NEED_SIGN\" INTEGER NOT NULL ," + // 6: needSign
                "\"PUSH_STATUS\" INTEGER NOT NULL ," + // 7: pushStatus
                "\"ROBOT_LOGO\" TEXT," + // 8: robotLogo
                "\"ROBOT_NAME\" TEXT," + // 9: robotName
                "\"ROBOT_REMARK\" TEXT," + // 10: robotRemark
                "\"ROBOT_TYPE\" INTEGER NOT NULL ," + // 11: robotType
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL );"); // 13: updatedAtLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROBOT_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RobotBeanDB entity) {
        stmt.clearBindings();
 
        String accessKey = entity.getAccessKey();
        if (accessKey != null) {
            stmt.bindString(1, accessKey);
        }
 
        String apiKey = entity.getApiKey();
        if (apiKey != null) {
            stmt.bindString(2, apiKey);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindString(4, createUserId);
        }
        stmt.bindLong(5, entity.getCreatedAtLong());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
        stmt.bindLong(7, entity.getNeedSign() ? 1L: 0L);
        stmt.bindLong(8, entity.getPushStatus());
 
        String robotLogo = entity.getRobotLogo();
        if (robotLogo != null) {
            stmt.bindString(9, robotLogo);
        }
 
        String robotName = entity.getRobotName();
        if (robotName != null) {
            stmt.bindString(10, robotName);
        }
 
        String robotRemark = entity.getRobotRemark();
        if (robotRemark != null) {
            stmt.bindString(11, robotRemark);
        }
        stmt.bindLong(12, entity.getRobotType());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getUpdatedAtLong());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RobotBeanDB entity) {
        stmt.clearBindings();
 
        String accessKey = entity.getAccessKey();
        if (accessKey != null) {
            stmt.bindString(1, accessKey);
        }
 
        String apiKey = entity.getApiKey();
        if (apiKey != null) {
            stmt.bindString(2, apiKey);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        String createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindString(4, createUserId);
        }
        stmt.bindLong(5, entity.getCreatedAtLong());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
        stmt.bindLong(7, entity.getNeedSign() ? 1L: 0L);
        stmt.bindLong(8, entity.getPushStatus());
 
        String robotLogo = entity.getRobotLogo();
        if (robotLogo != null) {
            stmt.bindString(9, robotLogo);
        }
 
        String robotName = entity.getRobotName();
        if (robotName != null) {
            stmt.bindString(10, robotName);
        }
 
        String robotRemark = entity.getRobotRemark();
        if (robotRemark != null) {
            stmt.bindString(11, robotRemark);
        }
        stmt.bindLong(12, entity.getRobotType());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getUpdatedAtLong());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    @Override
    public RobotBeanDB readEntity(Cursor cursor, int offset) {
        RobotBeanDB entity = new RobotBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accessKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apiKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createUserId
            cursor.getLong(offset + 4), // createdAtLong
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.getShort(offset + 6) != 0, // needSign
            cursor.getInt(offset + 7), // pushStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // robotLogo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // robotName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // robotRemark
            cursor.getInt(offset + 11), // robotType
            cursor.getInt(offset + 12), // status
            cursor.getLong(offset + 13) // updatedAtLong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RobotBeanDB entity, int offset) {
        entity.setAccessKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApiKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAtLong(cursor.getLong(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNeedSign(cursor.getShort(offset + 6) != 0);
        entity.setPushStatus(cursor.getInt(offset + 7));
        entity.setRobotLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRobotName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRobotRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRobotType(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setUpdatedAtLong(cursor.getLong(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RobotBeanDB entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(RobotBeanDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RobotBeanDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
