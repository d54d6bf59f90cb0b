package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnNoneSubscriber;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/** 群组 */
public class GroupRepository {

  private static final GroupRepository mInstance = new GroupRepository();

  public static GroupRepository getInstance() {
    return mInstance;
  }

  private GroupRepository() {}

  // 构建群组的缓存
  public void buildCache() {
    getObservable(
            new OnSubscribe<List<ChannelBeanDB>>() {
              @Override
              protected List<ChannelBeanDB> get() {
                return DBFactory.getGroupDao().queryAll();
              }
            })
        .doOnNext(
            new Consumer<List<ChannelBeanDB>>() {
              @Override
              public void accept(List<ChannelBeanDB> list) throws Exception {
                CacheFactory.getGroupCache().save(ObjUtil.convertChannelBean(list));
                LogUtil.i("构建群组缓存完成");
              }
            })
        .subscribe(new OnNoneSubscriber());
  }

  /** 保存或者更新群组 */
  public void saveOrUpdate(final List<ChannelBeanDB> groups) {
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<List<ChannelBeanDB>>() {
                @Override
                protected List<ChannelBeanDB> get() {
                  save(groups);
                  return groups;
                }
              })
          .subscribe(new OnNoneSubscriber<List<ChannelBeanDB>>());
    } else {
      save(groups);
    }
  }

  private void save(List<ChannelBeanDB> groups) {
    DBFactory.getGroupDao().saveOrUpdate(groups);
    CacheFactory.getGroupCache().save(ObjUtil.convertChannelBean(groups));
  }

  /** 根据群id查询群组，先查缓存再查数据库 */
  public ChannelBean queryGroupById(String groupId) {
    ChannelBean group = CacheFactory.getGroupCache().getGroup(groupId);
    if (group != null) return group;
    ChannelBeanDB channelBeanDB = DBFactory.getGroupDao().queryByGroupId(groupId);
    if (channelBeanDB != null) {
      ChannelBean channelBean = ObjUtil.convert(channelBeanDB);
      CacheFactory.getGroupCache().save(channelBean);
      return channelBean;
    }
    return null;
  }

  private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
    return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
  }
}
