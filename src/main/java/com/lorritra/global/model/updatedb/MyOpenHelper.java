/*
 * When the stored schema version is older than the new one, this helper logs both versions and
 * hands GreenDAO's MigrationHelper a list of DAO classes, along with callbacks that create and
 * drop every table through the generated DaoMaster.
 */
package com.lorritra.global.model.updatedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.gen.BCConversationDBDao;
import com.lorritra.global.model.gen.BlackListEntityDBDao;
import com.lorritra.global.model.gen.ChannelBeanDBDao;
import com.lorritra.global.model.gen.CollectItemDBDao;
import com.lorritra.global.model.gen.CollectionDetailBeanDBDao;
import com.lorritra.global.model.gen.ContactDBBeanDao;
import com.lorritra.global.model.gen.DaoMaster;
import com.lorritra.global.model.gen.LocalExtendChannelDBDao;
import com.lorritra.global.model.gen.MUserInfoDBDao;
import com.lorritra.global.model.gen.MyMessageDBDao;
import com.lorritra.global.model.gen.OnlineBeanDBDao;
import com.lorritra.global.model.gen.ParticipantChannelDBDao;
import com.lorritra.global.model.gen.RobotBeanDBDao;
import com.lorritra.global.model.gen.SokectDeleteConversationDBDao;
import com.lorritra.global.model.gen.SynMsgConversationDBDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.DevOpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // An equal or lower new version skips the block entirely, so this override then neither
        // migrates nor drops anything.
        if (newVersion > oldVersion) {
            LogUtil.i("onUpgrade --> oldVersion:" + oldVersion + " newVersion:" + newVersion);
            // Both callbacks pass the ifNotExists and ifExists flags unchanged to DaoMaster, so
            // MigrationHelper decides whether the create and drop steps tolerate tables that
            // already exist or are missing.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, ContactDBBeanDao.class,
                    BCConversationDBDao.class,
                    SynMsgConversationDBDao.class,
                    BlackListEntityDBDao.class,
                    ChannelBeanDBDao.class,
                    CollectionDetailBeanDBDao.class,
                    CollectItemDBDao.class,
                    LocalExtendChannelDBDao.class,
                    MUserInfoDBDao.class,
                    MyMessageDBDao.class,
                    ContactDBBeanDao.class,
                    OnlineBeanDBDao.class,
                    ParticipantChannelDBDao.class,
                    RobotBeanDBDao.class,
                    SokectDeleteConversationDBDao.class);
        }
    }
}
