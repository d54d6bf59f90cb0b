/*
 * Keeps user records in step between the user DAO and the in-memory user cache, and fetches the
 * logged-in user's profile from the server. Saves write to the database and then the cache. On the
 * main thread they are scheduled on the io scheduler, and on other threads they run inline.
 * Lookups by id check the cache and then the database, caching any database hit. syncUserInfo
 * stores the fetched account data and retention settings through WeTalkCacheUtil and then
 * announces the new user on RxBus.
 */
package com.lorritra.global.model.repository;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnNoneSubscriber;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/** 用户 */
public class UserRepository {

  private static final UserRepository mInstance = new UserRepository();

  public static UserRepository getInstance() {
    return mInstance;
  }

  private UserRepository() {}

  // 构建用户的缓存
  public void buildCache() {
    // Reads all user rows in the background and pushes them, converted, into the user cache.
    queryAll()
        .doOnNext(
            new Consumer<List<MUserInfoDB>>() {
              @Override
              public void accept(List<MUserInfoDB> list) throws Exception {
                CacheFactory.getUserCache().save(ObjUtil.convertUser(list));
                LogUtil.i("构建用户缓存完成");
              }
            })
        .subscribeOn(Schedulers.io())
        .subscribe(new OnNoneSubscriber());
  }

  /**
   * 保存或者更新用户的信息
   *
   * @param users 用户的集合
   */
  public void saveOrUpdate(final List<MUserInfoDB> users) {
    // Called from the main thread, this returns before the save finishes; from any other thread
    // the save is complete on return.
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<List<MUserInfoDB>>() {
                @Override
                protected List<MUserInfoDB> get() {
                  save(users);
                  return users;
                }
              })
          .subscribe(new OnNoneSubscriber<List<MUserInfoDB>>());
    } else {
      save(users);
    }
  }

  private void save(List<MUserInfoDB> users) {
    DBFactory.getUserDao().saveOrUpdate(users);
    // Cache is only updated after the database call returns without throwing.
    CacheFactory.getUserCache().save(ObjUtil.convertUser(users));
  }

  public void saveOrUpdate(final MUserInfoDB user) {
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<MUserInfoDB>() {
                @Override
                protected MUserInfoDB get() {
                  save(user);
                  return user;
                }
              })
          .subscribe(new OnNoneSubscriber<MUserInfoDB>());
    } else {
      // Single-user variant: same threading rule, but it uses the DAO's single-row save and a
      // single conversion.
      save(user);
    }
  }

  private void save(MUserInfoDB user) {
    DBFactory.getUserDao().saveOrUpdate(user);
    CacheFactory.getUserCache().save(ObjUtil.convert(user));
  }

  /**
   * 根据用户的userId查询用户
   *
   * @param userId 用户的id
   * @return 用户
   */
  public MUserInfo queryUserById(String userId) {
    // Synchronous on the caller's thread; a database hit is cached so repeated lookups skip the
    // DAO, and null is returned when neither store has the id.
    MUserInfo user = CacheFactory.getUserCache().getUser(userId);
    if (user != null) return user;
    MUserInfoDB mUserInfoDB = DBFactory.getUserDao().queryUserById(userId);
    if (mUserInfoDB != null) {
      MUserInfo userInfo = ObjUtil.convert(mUserInfoDB);
      CacheFactory.getUserCache().save(userInfo);
      return userInfo;
    }
    return null;
  }

  /**
   * 查询所有的用户
   *
   * @return 用户的数据集合
   */
  public Observable<List<MUserInfoDB>> queryAll() {
    return getObservable(
            new OnSubscribe<List<MUserInfoDB>>() {
              @Override
              protected List<MUserInfoDB> get() {
                // Each subscription runs a fresh full-table query.
                return DBFactory.getUserDao().queryAll();
              }
            })
        .subscribeOn(RxSchedulers.io());
  }

  /** 同步获取用户信息 */
  public void syncUserInfo() {
    // Skips the request entirely when not logged in, so nothing is stored and no event is posted.
    if (!WeTalkCacheUtil.isLogin()) return;
    Observable<MUserBean> mUserBeanSingle =
        UserApiFactory.getInstance()
            .getUserInfo("2")
            .compose(RxSchedulerUtils::toSimpleSingle);
    mUserBeanSingle.subscribe(
        new ResponseSubscriber<MUserBean>() {
          @Override
          protected void onSuccess(MUserBean bean) {
            // A null bean or null user leaves every stored value untouched and posts no event.
            if (bean != null && bean.getUser() != null) {
              MUserInfo user = bean.getUser();
              WeTalkCacheUtil.keepToken(user.getAuthKey());
              WeTalkCacheUtil.keepPersonID(user.getId());
              WeTalkCacheUtil.keepUserInfo(user);
              // 保存消息保留天数
              long TextRetentionTime = (long) (bean.getMsgRetentionTime() * (24 * 3600 * 1000L));
              long FileRetentionTime = (long) (bean.getFileRetentionTime() * (24 * 3600 * 1000L));
              WeTalkCacheUtil.setTextRetentionTime(TextRetentionTime);
              WeTalkCacheUtil.setFileRetentionTime(FileRetentionTime);
              UserInfoEvent userInfoEvent = new UserInfoEvent(user);
              // Posted only after token, id, user info and retention times are stored, so a
              // listener reading WeTalkCacheUtil sees the new values.
              RxBus.getInstance().post(userInfoEvent);
            }
          }
        });
  }

  private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
    return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
  }
}
