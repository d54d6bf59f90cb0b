package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLACK_LIST_ENTITY_DB".
*/
public class BlackListEntityDBDao extends AbstractDao<BlackListEntityDB, String> {

    public static final String TABLENAME = "BLACK_LIST_ENTITY_DB";

    /**
     * Properties of entity BlackListEntityDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChatChannelDto = new Property(0, String.class, "chatChannelDto", false, "CHAT_CHANNEL_DTO");
        public final static Property BlockTimeLong = new Property(1, long.class, "blockTimeLong", false, "BLOCK_TIME_LONG");
        public final static Property ContactNumber = new Property(2, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Id = new Property(5, String.class, "id", true, "ID");
        public final static Property LastName = new Property(6, String.class, "lastName", false, "LAST_NAME");
        public final static Property Nickname = new Property(7, String.class, "nickname", false, "NICKNAME");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property PhoneCode = new Property(9, String.class, "phoneCode", false, "PHONE_CODE");
        public final static Property PhotoBackground = new Property(10, String.class, "photoBackground", false, "PHOTO_BACKGROUND");
        public final static Property PhoneHidden = new Property(11, int.class, "phoneHidden", false, "PHONE_HIDDEN");
        public final static Property ShowPhone = new Property(12, int.class, "showPhone", false, "SHOW_PHONE");
        public final static Property PhotoFileId = new Property(13, String.class, "photoFileId", false, "PHOTO_FILE_ID");
        public final static Property ReviseFlag = new Property(14, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property TargetUserName = new Property(16, String.class, "targetUserName", false, "TARGET_USER_NAME");
        public final static Property TargetUserNamePinyin = new Property(17, String.class, "targetUserNamePinyin", false, "TARGET_USER_NAME_PINYIN");
        public final static Property Title = new Property(18, String.class, "title", false, "TITLE");
        public final static Property Username = new Property(19, String.class, "username", false, "USERNAME");
        public final static Property UserNamePinyin = new Property(20, String.class, "userNamePinyin", false, "USER_NAME_PINYIN");
    }


    public BlackListEntityDBDao(DaoConfig config) {
        super(config);
    }
    
    public BlackListEntityDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_LIST_ENTITY_DB\" (" + //
                "\"CHAT_CHANNEL_DTO\" TEXT," + // 0: chatChannelDto
                "\"BLOCK_TIME_LONG\" INTEGER NOT NULL ," + // 1: blockTimeLong
                "\"CONTACT_NUMBER\" TEXT," + // 2: contactNumber
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"GENDER\" TEXT," + // 4: gender
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 5: id
                "\"LAST_NAME\" TEXT," + // 6: lastName
                "\"NICKNAME\" TEXT," + // 7: nickname
                "\"PHONE\" TEXT," + // 8: phone
                "\"PHONE_CODE\" TEXT," + // 9: phoneCode
                "\"PHOTO_BACKGROUND\" TEXT," + // 10: photoBackground
                "\"PHONE_HIDDEN\" INTEGER NOT NULL ," + // 11: phoneHidden
                "\"SHOW_PHONE\" INTEGER NOT NULL ," + // 12: showPhone
                "\"PHOTO_FILE_ID\" TEXT," + // 13: photoFileId
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 14: reviseFlag
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"TARGET_USER_NAME\" TEXT," + // 16: targetUserName
                "\"TARGET_USER_NAME_PINYIN\" TEXT," + // 17: targetUserNamePinyin
                "\"TITLE\" TEXT," + // 18: title
                "\"USERNAME\" TEXT," + // 19: username
                "\"USER_NAME_PINYIN\" TEXT);"); // 20: userNamePinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_LIST_ENTITY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackListEntityDB entity) {
        stmt.clearBindings();
 
        String chatChannelDto = entity.getChatChannelDto();
        if (chatChannelDto != null) {
            stmt.bindString(1, chatChannelDto);
        }
        stmt.bindLong(2, entity.getBlockTimeLong());
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(3, contactNumber);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(10, phoneCode);
        }
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(11, photoBackground);
        }
        stmt.bindLong(12, entity.getPhoneHidden());
        stmt.bindLong(13, entity.getShowPhone());
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(14, photoFileId);
        }
        stmt.bindLong(15, entity.getReviseFlag());
        stmt.bindLong(16, entity.getStatus());
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(17, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(18, targetUserNamePinyin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(20, username);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(21, userNamePinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackListEntityDB entity) {
        stmt.clearBindings();
 
        String chatChannelDto = entity.getChatChannelDto();
        if (chatChannelDto != null) {
            stmt.bindString(1, chatChannelDto);
        }
        stmt.bindLong(2, entity.getBlockTimeLong());
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(3, contactNumber);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(10, phoneCode);
        }
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(11, photoBackground);
        }
        stmt.bindLong(12, entity.getPhoneHidden());
        stmt.bindLong(13, entity.getShowPhone());
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(14, photoFileId);
        }
        stmt.bindLong(15, entity.getReviseFlag());
        stmt.bindLong(16, entity.getStatus());
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(17, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(18, targetUserNamePinyin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(20, username);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(21, userNamePinyin);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    @Override
    public BlackListEntityDB readEntity(Cursor cursor, int offset) {
        BlackListEntityDB entity = new BlackListEntityDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatChannelDto
            cursor.getLong(offset + 1), // blockTimeLong
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phoneCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photoBackground
            cursor.getInt(offset + 11), // phoneHidden
            cursor.getInt(offset + 12), // showPhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // photoFileId
            cursor.getInt(offset + 14), // reviseFlag
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // targetUserName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // targetUserNamePinyin
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // title
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // username
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // userNamePinyin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlackListEntityDB entity, int offset) {
        entity.setChatChannelDto(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBlockTimeLong(cursor.getLong(offset + 1));
        entity.setContactNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoneCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhotoBackground(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoneHidden(cursor.getInt(offset + 11));
        entity.setShowPhone(cursor.getInt(offset + 12));
        entity.setPhotoFileId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReviseFlag(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setTargetUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTargetUserNamePinyin(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUsername(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserNamePinyin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BlackListEntityDB entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(BlackListEntityDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackListEntityDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
