/*
 * Maps MUserInfoDB objects to rows of the SQLite table MUSER_INFO_DB and back, as a greenDAO
 * AbstractDao keyed by the String id. Properties fixes each field's ordinal and column name.
 * createTable lays out the columns in that same order, bindValues writes an entity into statement
 * parameters at ordinal plus one, and both readEntity methods pull values from a cursor at offset
 * plus ordinal. These lists must stay aligned, so adding or moving a field means changing
 * Properties, createTable, both bindValues overloads and both readEntity methods together.
 * Booleans are stored as INTEGER 1 or 0, and nullable strings as TEXT or NULL.
 */
package com.lorritra.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorritra.global.model.dbmodel.user.MUserInfoDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSER_INFO_DB".
*/
public class MUserInfoDBDao extends AbstractDao<MUserInfoDB, String> {

    /**
     * Table name exposed to callers; the SQL built in createTable and dropTable spells the same
     * name out literally, so a rename must change those strings as well.
     */
    public static final String TABLENAME = "MUSER_INFO_DB";

    /**
     * Properties of entity MUserInfoDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only one flagged as primary key, matching the TEXT PRIMARY KEY NOT NULL
         * column, and its ordinal 0 is why readKey reads cursor column offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property PhotoFileId = new Property(2, String.class, "photoFileId", false, "PHOTO_FILE_ID");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        /**
         * Java int fields such as status map to INTEGER NOT NULL columns; they are bound with
         * bindLong and read back with getInt, so no null is ever stored for them.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property ContactNumber = new Property(7, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property PhoneCode = new Property(8, String.class, "phoneCode", false, "PHONE_CODE");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        public final static Property Nickname = new Property(10, String.class, "nickname", false, "NICKNAME");
        public final static Property UserNamePinyin = new Property(11, String.class, "userNamePinyin", false, "USER_NAME_PINYIN");
        public final static Property UploadPhone = new Property(12, int.class, "uploadPhone", false, "UPLOAD_PHONE");
        /**
         * SQLite has no boolean column type, so boolean fields such as phoneHidden live in an
         * INTEGER column as 1 or 0 and are turned back into a boolean by testing the value against
         * zero.
         */
        public final static Property PhoneHidden = new Property(13, boolean.class, "phoneHidden", false, "PHONE_HIDDEN");
        public final static Property ShowPhone = new Property(14, boolean.class, "showPhone", false, "SHOW_PHONE");
        public final static Property ShowPromoteActivity = new Property(15, boolean.class, "showPromoteActivity", false, "SHOW_PROMOTE_ACTIVITY");
        public final static Property ChatContactDto = new Property(16, String.class, "chatContactDto", false, "CHAT_CONTACT_DTO");
        public final static Property ChatChannelDtoList = new Property(17, String.class, "chatChannelDtoList", false, "CHAT_CHANNEL_DTO_LIST");
        public final static Property Address = new Property(18, String.class, "address", false, "ADDRESS");
        public final static Property Enabled = new Property(19, int.class, "enabled", false, "ENABLED");
        /**
         * The column name here is FRONT_ICFILE_ID, not the field name split at each capital;
         * queries built from this Property use the column string, which must equal the one written
         * in createTable.
         */
        public final static Property FrontICFileId = new Property(20, String.class, "frontICFileId", false, "FRONT_ICFILE_ID");
        public final static Property BackICFileId = new Property(21, String.class, "backICFileId", false, "BACK_ICFILE_ID");
        public final static Property MainRole = new Property(22, String.class, "mainRole", false, "MAIN_ROLE");
        public final static Property QrCode = new Property(23, String.class, "qrCode", false, "QR_CODE");
        public final static Property Email = new Property(24, String.class, "email", false, "EMAIL");
        public final static Property FriendConfirmation = new Property(25, int.class, "friendConfirmation", false, "FRIEND_CONFIRMATION");
        public final static Property FindByPhone = new Property(26, int.class, "findByPhone", false, "FIND_BY_PHONE");
        public final static Property FindByMoment = new Property(27, int.class, "findByMoment", false, "FIND_BY_MOMENT");
        public final static Property FindByUsername = new Property(28, int.class, "findByUsername", false, "FIND_BY_USERNAME");
        public final static Property RecommendContacts = new Property(29, int.class, "recommendContacts", false, "RECOMMEND_CONTACTS");
        public final static Property Country = new Property(30, String.class, "country", false, "COUNTRY");
        public final static Property Silence = new Property(31, String.class, "silence", false, "SILENCE");
        public final static Property IsFriend = new Property(32, int.class, "isFriend", false, "IS_FRIEND");
        public final static Property BcId = new Property(33, String.class, "bcId", false, "BC_ID");
        public final static Property ShowInputState = new Property(34, int.class, "showInputState", false, "SHOW_INPUT_STATE");
        public final static Property EmailHidden = new Property(35, int.class, "emailHidden", false, "EMAIL_HIDDEN");
        public final static Property ShowEmail = new Property(36, boolean.class, "showEmail", false, "SHOW_EMAIL");
        public final static Property ShowMoment = new Property(37, int.class, "showMoment", false, "SHOW_MOMENT");
        public final static Property PasswordSet = new Property(38, int.class, "passwordSet", false, "PASSWORD_SET");
        public final static Property FindByEmail = new Property(39, int.class, "findByEmail", false, "FIND_BY_EMAIL");
        public final static Property PhotoBackground = new Property(40, String.class, "photoBackground", false, "PHOTO_BACKGROUND");
        /**
         * Ordinals run from 0 to 41 without gaps, giving 42 columns, so the last bind index used
         * in bindValues is 42 and the last cursor position read is offset + 41.
         */
        public final static Property FindByNearby = new Property(41, int.class, "findByNearby", false, "FIND_BY_NEARBY");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public MUserInfoDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public MUserInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MUSER_INFO_DB"
        // (...), so a call when the table already exists does nothing instead of raising an SQL
        // error; with false the prefix is empty and a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Property ordinals, which matters because bindValues and
        // readEntity address columns by position, not by name. Only ID and the int and boolean
        // fields are NOT NULL; every other String column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSER_INFO_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"PHOTO_FILE_ID\" TEXT," + // 2: photoFileId
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"USERNAME\" TEXT," + // 4: username
                "\"GENDER\" TEXT," + // 5: gender
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CONTACT_NUMBER\" TEXT," + // 7: contactNumber
                "\"PHONE_CODE\" TEXT," + // 8: phoneCode
                "\"PHONE\" TEXT," + // 9: phone
                "\"NICKNAME\" TEXT," + // 10: nickname
                "\"USER_NAME_PINYIN\" TEXT," + // 11: userNamePinyin
                "\"UPLOAD_PHONE\" INTEGER NOT NULL ," + // 12: uploadPhone
                "\"PHONE_HIDDEN\" INTEGER NOT NULL ," + // 13: phoneHidden
                "\"SHOW_PHONE\" INTEGER NOT NULL ," + // 14: showPhone
                "\"SHOW_PROMOTE_ACTIVITY\" INTEGER NOT NULL ," + // 15: showPromoteActivity
                "\"CHAT_CONTACT_DTO\" TEXT," + // 16: chatContactDto
                "\"CHAT_CHANNEL_DTO_LIST\" TEXT," + // 17: chatChannelDtoList
                "\"ADDRESS\" TEXT," + // 18: address
                "\"ENABLED\" INTEGER NOT NULL ," + // 19: enabled
                "\"FRONT_ICFILE_ID\" TEXT," + // 20: frontICFileId
                "\"BACK_ICFILE_ID\" TEXT," + // 21: backICFileId
                "\"MAIN_ROLE\" TEXT," + // 22: mainRole
                "\"QR_CODE\" TEXT," + // 23: qrCode
                "\"EMAIL\" TEXT," + // 24: email
                "\"FRIEND_CONFIRMATION\" INTEGER NOT NULL ," + // 25: friendConfirmation
                "\"FIND_BY_PHONE\" INTEGER NOT NULL ," + // 26: findByPhone
                "\"FIND_BY_MOMENT\" INTEGER NOT NULL ," + // 27: findByMoment
                "\"FIND_BY_USERNAME\" INTEGER NOT NULL ," + // 28: findByUsername
                "\"RECOMMEND_CONTACTS\" INTEGER NOT NULL ," + // 29: recommendContacts
                "\"COUNTRY\" TEXT," + // 30: country
                "\"SILENCE\" TEXT," + // 31: silence
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 32: isFriend
                "\"BC_ID\" TEXT," + // 33: bcId
                "\"SHOW_INPUT_STATE\" INTEGER NOT NULL ," + // 34: showInputState
                "\"EMAIL_HIDDEN\" INTEGER NOT NULL ," + // 35: emailHidden
                "\"SHOW_EMAIL\" INTEGER NOT NULL ," + // 36: showEmail
                "\"SHOW_MOMENT\" INTEGER NOT NULL ," + // 37: showMoment
                "\"PASSWORD_SET\" INTEGER NOT NULL ," + // 38: passwordSet
                "\"FIND_BY_EMAIL\" INTEGER NOT NULL ," + // 39: findByEmail
                "\"PHOTO_BACKGROUND\" TEXT," + // 40: photoBackground
                "\"FIND_BY_NEARBY\" INTEGER NOT NULL );"); // 41: findByNearby
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "MUSER_INFO_DB", which does nothing
        // when the table is missing; with false a missing table makes execSQL throw. Every stored
        // row is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSER_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement, at parameter index ordinal + 1, because
     * statement parameters count from 1 while ordinals count from 0; for example nickname, ordinal
     * 10, goes to parameter 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MUserInfoDB entity) {
        // A statement keeps its bindings between uses, so clearing first makes each skipped null
        // String end up as SQL NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A String field is bound only when non-null; a null leaves the cleared parameter as NULL.
        // For id, the NOT NULL primary key column then rejects the row, so an id has to be set
        // before inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(3, photoFileId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
        // int fields need no null check; bindLong widens the int, so a status of 3 is bound as 3L.
        stmt.bindLong(7, entity.getStatus());
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(8, contactNumber);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(9, phoneCode);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(12, userNamePinyin);
        }
        stmt.bindLong(13, entity.getUploadPhone());
        // Booleans are stored as 1L for true and 0L for false; for example phoneHidden true binds
        // 1 to parameter 14.
        stmt.bindLong(14, entity.getPhoneHidden() ? 1L: 0L);
        stmt.bindLong(15, entity.getShowPhone() ? 1L: 0L);
        stmt.bindLong(16, entity.getShowPromoteActivity() ? 1L: 0L);
 
        String chatContactDto = entity.getChatContactDto();
        if (chatContactDto != null) {
            stmt.bindString(17, chatContactDto);
        }
 
        String chatChannelDtoList = entity.getChatChannelDtoList();
        if (chatChannelDtoList != null) {
            stmt.bindString(18, chatChannelDtoList);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        // enabled is an int column, not a boolean, so its full value is stored: 2 stays 2 rather
        // than being reduced to 1.
        stmt.bindLong(20, entity.getEnabled());
 
        String frontICFileId = entity.getFrontICFileId();
        if (frontICFileId != null) {
            stmt.bindString(21, frontICFileId);
        }
 
        String backICFileId = entity.getBackICFileId();
        if (backICFileId != null) {
            stmt.bindString(22, backICFileId);
        }
 
        String mainRole = entity.getMainRole();
        if (mainRole != null) {
            stmt.bindString(23, mainRole);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(24, qrCode);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
        // The five int fields at ordinals 25 to 29 are bound back to back at parameters 26 to 30,
        // with no null checks between them.
        stmt.bindLong(26, entity.getFriendConfirmation());
        stmt.bindLong(27, entity.getFindByPhone());
        stmt.bindLong(28, entity.getFindByMoment());
        stmt.bindLong(29, entity.getFindByUsername());
        stmt.bindLong(30, entity.getRecommendContacts());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }
 
        String silence = entity.getSilence();
        if (silence != null) {
            stmt.bindString(32, silence);
        }
        // isFriend keeps its whole int value here, unlike the boolean columns that are reduced to
        // 1 or 0.
        stmt.bindLong(33, entity.getIsFriend());
 
        String bcId = entity.getBcId();
        if (bcId != null) {
            stmt.bindString(34, bcId);
        }
        stmt.bindLong(35, entity.getShowInputState());
        stmt.bindLong(36, entity.getEmailHidden());
        // showEmail is converted to 1L or 0L, while emailHidden just above it is an int and is
        // bound as its own number; the two must keep their own types here and in readEntity.
        stmt.bindLong(37, entity.getShowEmail() ? 1L: 0L);
        stmt.bindLong(38, entity.getShowMoment());
        stmt.bindLong(39, entity.getPasswordSet());
        stmt.bindLong(40, entity.getFindByEmail());
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(41, photoBackground);
        }
        // findByNearby fills the last parameter, 42, matching the 42 columns declared in
        // createTable.
        stmt.bindLong(42, entity.getFindByNearby());
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for Android's own SQLiteStatement;
     * the two bodies must be changed together, or rows written through one path would differ from
     * rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MUserInfoDB entity) {
        // Clearing matters here for the same reason: leftover bindings would otherwise fill the
        // parameters of null Strings.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(3, photoFileId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
        stmt.bindLong(7, entity.getStatus());
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(8, contactNumber);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(9, phoneCode);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(12, userNamePinyin);
        }
        stmt.bindLong(13, entity.getUploadPhone());
        // Same 1L or 0L encoding as in the other overload; readEntity decodes it with a nonzero
        // test.
        stmt.bindLong(14, entity.getPhoneHidden() ? 1L: 0L);
        stmt.bindLong(15, entity.getShowPhone() ? 1L: 0L);
        stmt.bindLong(16, entity.getShowPromoteActivity() ? 1L: 0L);
 
        String chatContactDto = entity.getChatContactDto();
        if (chatContactDto != null) {
            stmt.bindString(17, chatContactDto);
        }
 
        String chatChannelDtoList = entity.getChatChannelDtoList();
        if (chatChannelDtoList != null) {
            stmt.bindString(18, chatChannelDtoList);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        stmt.bindLong(20, entity.getEnabled());
 
        String frontICFileId = entity.getFrontICFileId();
        if (frontICFileId != null) {
            stmt.bindString(21, frontICFileId);
        }
 
        String backICFileId = entity.getBackICFileId();
        if (backICFileId != null) {
            stmt.bindString(22, backICFileId);
        }
 
        String mainRole = entity.getMainRole();
        if (mainRole != null) {
            stmt.bindString(23, mainRole);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(24, qrCode);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
        stmt.bindLong(26, entity.getFriendConfirmation());
        stmt.bindLong(27, entity.getFindByPhone());
        stmt.bindLong(28, entity.getFindByMoment());
        stmt.bindLong(29, entity.getFindByUsername());
        stmt.bindLong(30, entity.getRecommendContacts());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }
 
        String silence = entity.getSilence();
        if (silence != null) {
            stmt.bindString(32, silence);
        }
        stmt.bindLong(33, entity.getIsFriend());
 
        String bcId = entity.getBcId();
        if (bcId != null) {
            stmt.bindString(34, bcId);
        }
        stmt.bindLong(35, entity.getShowInputState());
        stmt.bindLong(36, entity.getEmailHidden());
        stmt.bindLong(37, entity.getShowEmail() ? 1L: 0L);
        stmt.bindLong(38, entity.getShowMoment());
        stmt.bindLong(39, entity.getPasswordSet());
        stmt.bindLong(40, entity.getFindByEmail());
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(41, photoBackground);
        }
        // Last parameter, 42, as in the other overload.
        stmt.bindLong(42, entity.getFindByNearby());
    }

    /**
     * offset is where this entity's first column sits in the cursor row; the key is at offset + 0,
     * and a NULL there yields null instead of a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * The key is the TEXT id the entity already carries, so the SQLite rowId passed in is ignored
     * and the entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(MUserInfoDB entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Unlike hasKey, this accepts a null entity and returns null for it.
     */
    @Override
    public String getKey(MUserInfoDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true only when an id is set; getId is called on the entity directly, so the entity
     * itself must not be null.
     */
    @Override
    public boolean hasKey(MUserInfoDB entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao treat MUserInfoDB as updateable; the entity has a setter for
     * every column, as the in-place readEntity overload below shows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from one cursor row through the all-arguments constructor. String
     * columns become null when the value is SQL NULL, int columns are read with getInt, and
     * boolean columns become true for any nonzero value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public MUserInfoDB readEntity(Cursor cursor, int offset) {
        // The constructor takes 42 arguments by position, so its parameter order must match the
        // ordinals; swapping two fields of the same type would put, say, a phone value into
        // nickname without any compile error.
        MUserInfoDB entity = new MUserInfoDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoFileId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contactNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userNamePinyin
            cursor.getInt(offset + 12), // uploadPhone
            cursor.getShort(offset + 13) != 0, // phoneHidden
            cursor.getShort(offset + 14) != 0, // showPhone
            cursor.getShort(offset + 15) != 0, // showPromoteActivity
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // chatContactDto
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // chatChannelDtoList
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // address
            cursor.getInt(offset + 19), // enabled
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // frontICFileId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // backICFileId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // mainRole
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // qrCode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // email
            cursor.getInt(offset + 25), // friendConfirmation
            cursor.getInt(offset + 26), // findByPhone
            cursor.getInt(offset + 27), // findByMoment
            cursor.getInt(offset + 28), // findByUsername
            cursor.getInt(offset + 29), // recommendContacts
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // country
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // silence
            cursor.getInt(offset + 32), // isFriend
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // bcId
            cursor.getInt(offset + 34), // showInputState
            cursor.getInt(offset + 35), // emailHidden
            cursor.getShort(offset + 36) != 0, // showEmail
            cursor.getInt(offset + 37), // showMoment
            cursor.getInt(offset + 38), // passwordSet
            cursor.getInt(offset + 39), // findByEmail
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // photoBackground
            cursor.getInt(offset + 41) // findByNearby
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * reading the same columns at the same offsets as the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MUserInfoDB entity, int offset) {
        // id is overwritten too, so refreshing an entity from a row with a different id changes
        // which row the entity is keyed to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoFileId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setContactNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserNamePinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadPhone(cursor.getInt(offset + 12));
        // Any nonzero short counts as true, so a stored 1 gives true and a stored 0 gives false.
        entity.setPhoneHidden(cursor.getShort(offset + 13) != 0);
        entity.setShowPhone(cursor.getShort(offset + 14) != 0);
        entity.setShowPromoteActivity(cursor.getShort(offset + 15) != 0);
        entity.setChatContactDto(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setChatChannelDtoList(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEnabled(cursor.getInt(offset + 19));
        entity.setFrontICFileId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBackICFileId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMainRole(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQrCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEmail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFriendConfirmation(cursor.getInt(offset + 25));
        entity.setFindByPhone(cursor.getInt(offset + 26));
        entity.setFindByMoment(cursor.getInt(offset + 27));
        entity.setFindByUsername(cursor.getInt(offset + 28));
        entity.setRecommendContacts(cursor.getInt(offset + 29));
        entity.setCountry(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSilence(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsFriend(cursor.getInt(offset + 32));
        entity.setBcId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShowInputState(cursor.getInt(offset + 34));
        // emailHidden is read as an int even though phoneHidden at offset + 13 is a boolean; each
        // must keep its own type here, in the constructor-based readEntity and in both bindValues
        // overloads.
        entity.setEmailHidden(cursor.getInt(offset + 35));
        entity.setShowEmail(cursor.getShort(offset + 36) != 0);
        entity.setShowMoment(cursor.getInt(offset + 37));
        entity.setPasswordSet(cursor.getInt(offset + 38));
        entity.setFindByEmail(cursor.getInt(offset + 39));
        entity.setPhotoBackground(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // findByNearby at offset + 41 is the last column, so the cursor row must hold at least
        // offset + 42 columns for this read to succeed.
        entity.setFindByNearby(cursor.getInt(offset + 41));
     }
    
}
