package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnNoneSubscriber;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.contact.ContactBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/** 联系人 */
public class ContactRepository {

  private static final ContactRepository mInstance = new ContactRepository();

  public static ContactRepository getInstance() {
    return mInstance;
  }

  private ContactRepository() {}

  // 构建联系人的缓存
  public void buildCache() {
    // The query and cache save run on the io scheduler, so this returns before the cache is
    // filled.
    Observable.create(
            new OnSubscribe<List<ContactDBBean>>() {
              @Override
              protected List<ContactDBBean> get() {
                return DBFactory.getContactDao().queryAll();
              }
            })
        .subscribeOn(RxSchedulers.io())
        .doOnNext(
            new Consumer<List<ContactDBBean>>() {
              @Override
              public void accept(List<ContactDBBean> list) throws Exception {
                CacheFactory.getContactCache().save(ObjUtil.convertContact(list));
                LogUtil.i("构建联系人缓存完成");
              }
            })
        .subscribe(new OnNoneSubscriber());
  }

  /** 从服务器同步我的联系人：保存联系人及其用户，再重建联系人的缓存 */
  public void syncContacts() {
    ContactApiFactory.getInstance()
        .listMyContact()
        .doOnNext(
            new Consumer<ContactBean>() {
              @Override
              public void accept(ContactBean bean) throws Exception {
                // A null content list returns before any write, so stored contacts and the cache
                // stay as they were. An empty list still goes on to both saves and the cache
                // rebuild.
                if (bean.getContent() == null) return;
                List<ContactDBBean> contacts = new ArrayList<>();
                for (ContentBean contact : bean.getContent()) contacts.add(ObjUtil.convert(contact));
                // Users are saved first, then contacts, and the cache is rebuilt only after both
                // writes, so it reflects the stored rows.
                UserRepository.getInstance()
                    .saveOrUpdate(ObjUtil.convertDBUser(ObjUtil.convertContactUser(bean.getContent())));
                DBFactory.getContactDao().saveOrUpdate(contacts);
                CacheFactory.getContactCache().buildCache();
              }
            })
        .subscribe(new OnNoneSubscriber());
  }

  /** 根据好友的userId查询联系人，先查缓存再查数据库 */
  public ContentBean queryContactById(String userId) {
    ContentBean contact = CacheFactory.getContactCache().getData(userId);
    if (contact != null) return contact;
    // A database hit is copied into the cache so later lookups skip the query. Null means neither
    // source has this user.
    ContactDBBean contactDB = DBFactory.getContactDao().queryByUserId(userId);
    if (contactDB != null) {
      ContentBean contentBean = ObjUtil.convert(contactDB);
      CacheFactory.getContactCache().save(contentBean);
      return contentBean;
    }
    return null;
  }

  /** 查询全部联系人 */
  public List<ContentBean> queryContacts() {
    // An empty cache always falls through to the database, so with no stored contacts every call
    // queries again.
    if (!CacheFactory.getContactCache().isEmpty()) {
      return CacheFactory.getContactCache().getData();
    }
    List<ContentBean> contacts = ObjUtil.convertContact(DBFactory.getContactDao().queryAll());
    CacheFactory.getContactCache().save(contacts);
    return contacts;
  }
}
