/*
 * Opens one SQLite database per user, named from the stored person id, and exposes the greenDAO
 * DaoMaster and a shared DaoSession built on it. A lazily created, double-checked singleton holds
 * the connection. destroy closes it and clears the instance, so the next getInstance opens the
 * database for whatever person id is stored then.
 */
package com.lorritra.global.model.updatedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.gen.DaoMaster;
import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.utils.WeTalkCacheUtil;

/** DaoDbHelper 单例 */
public class DaoDbHelper {

  /** 数据库的名字 */
  private static final String DB_NAME = "WeTalk_DB";

  private DaoMaster mDaoMaster;
  private DaoSession mSession;
  private SQLiteDatabase mDb;
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile DaoDbHelper sInstance;
  private String databaseName;

  private DaoDbHelper(Context context) {
    String userId = WeTalkCacheUtil.readPersonID();
    LogUtil.i("DaoDbHelper --> userId:" + userId + "  DB_NAME:" + DB_NAME);
    // 每个用户使用单独的数据库
    DaoMaster.DevOpenHelper helper =
        new MyOpenHelper(context, DB_NAME + userId, null);
    mDb = helper.getWritableDatabase();
    databaseName = helper.getDatabaseName();
    mDaoMaster = new DaoMaster(mDb);
    mSession = mDaoMaster.newSession();
  }

  public void destroy() {
    mDb.close();
    // Clearing the instance lets the next getInstance call open a fresh connection, possibly to a
    // different user's database.
    sInstance = null;
  }

  /**
   * The context is only used when the instance is first created; later calls ignore it.
   */
  public static DaoDbHelper getInstance(Context context) {
    if (sInstance == null) {
      synchronized (DaoDbHelper.class) {
        if (sInstance == null) {
          sInstance = new DaoDbHelper(context);
        }
      }
    }
    return sInstance;
  }

  public DaoSession getSession() {
    // Returns the session created once in the constructor, shared by all callers.
    return mSession;
  }

  public SQLiteDatabase getDatabase() {
    return mDb;
  }

  public DaoMaster getDaoMaster() {
    return mDaoMaster;
  }

  public DaoSession getNewSession() {
    // Unlike getSession, each call creates a new DaoSession on the same database.
    return mDaoMaster.newSession();
  }

  public String getDatabaseName() {
    return databaseName;
  }
}
