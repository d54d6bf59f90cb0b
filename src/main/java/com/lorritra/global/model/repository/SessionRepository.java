/*
 * Keeps recent conversations in step between the session DAO and the in-memory session cache.
 * Writes go to the database first and then to the cache. Reads try the cache first, fall back to
 * the database and copy any hit back into the cache. Write and delete calls made on the main
 * thread are moved onto the io scheduler and return before the work finishes; calls from other
 * threads run synchronously. buildCache fills the cache from all stored rows, and updateDestruct
 * changes a flag on the server before mirroring it locally.
 */
package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.subscriber.OnNoneSubscriber;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话
 */
public class SessionRepository {

  /**
   * Eagerly created singleton; the private constructor keeps all callers on this one instance.
   */
  private static final SessionRepository mInstance = new SessionRepository();

  public static SessionRepository getInstance() {
    return mInstance;
  }

  private SessionRepository() {}

  // 构建最近会话的缓存
  public void buildCache() {
    // Loads every stored conversation on an io thread and saves the converted list into the cache;
    // nothing happens until the subscribe at the end of the chain.
    queryAllSessions()
        .doOnNext(
            new Consumer<List<BCConversationDB>>() {
              @Override
              public void accept(List<BCConversationDB> list) throws Exception {
                CacheFactory.getSessionCache().save(ObjUtil.convertConversation(list));
                LogUtil.i("构建最近会话缓存完成");
              }
            })
        .subscribeOn(Schedulers.io())
        .subscribe(new OnNoneSubscriber());
  }

  /** 保存或者更新会话 */
  public void saveOrUpdate(final BCConversationDB recentSession) {
    // Wraps the single row in a one-element immutable list so both threading paths share the list
    // save logic.
    saveOrUpdate(Collections.singletonList(recentSession));
  }

  public void saveOrUpdate(final List<BCConversationDB> recentSessions) {
    // On the main thread the save is only scheduled, so a caller there cannot assume the database
    // or cache already holds the row when this returns; on any other thread the save has finished
    // by then.
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<List<BCConversationDB>>() {
                @Override
                protected List<BCConversationDB> get() {
                  save(recentSessions);
                  return recentSessions;
                }
              })
          .subscribe(new OnNoneSubscriber<List<BCConversationDB>>());
    } else {
      save(recentSessions);
    }
  }

  private void save(List<BCConversationDB> recentSessions) {
    // Database before cache: if the DAO call throws, the cache is left unchanged.
    DBFactory.getSessionDao().saveOrUpdate(recentSessions);
    CacheFactory.getSessionCache().save(ObjUtil.convertConversation(recentSessions));
  }

  /**
   * 删除最近会话
   *
   * @param sessionId 会话id
   */
  public void deleteSessionById(final String sessionId) {
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<String>() {
                @Override
                protected String get() {
                  delete(sessionId);
                  return sessionId;
                }
              })
          .subscribe(new OnNoneSubscriber<String>());
    } else {
      delete(sessionId);
    }
  }

  private void delete(String sessionId) {
    DBFactory.getSessionDao().deleteSessionById(sessionId);
    // The cache entry is dropped by the same id the DAO deletes by.
    CacheFactory.getSessionCache().remove(sessionId);
  }

  public void deleteSession(final List<BCConversationDB> recentSessions) {
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<Boolean>() {
                @Override
                protected Boolean get() {
                  delete(recentSessions);
                  return true;
                }
              })
          .subscribe(new OnNoneSubscriber<Boolean>());
    } else {
      delete(recentSessions);
    }
  }

  private void delete(List<BCConversationDB> recentSessions) {
    DBFactory.getSessionDao().delete(recentSessions);
    for (BCConversationDB session : recentSessions) {
      // Each cache entry is removed by the row's channel id, the same key that deleteSessionById
      // and querySessionById pass as the session id.
      CacheFactory.getSessionCache().remove(session.getChannelId());
    }
  }

  /**
   * 获取全部的最近会话
   */
  public Observable<List<BCConversationDB>> queryAllSessions() {
    // Cold observable: the full-table query runs again on an io thread for each subscriber.
    return getObservable(
        new OnSubscribe<List<BCConversationDB>>() {
          @Override
          protected List<BCConversationDB> get() {
            return DBFactory.getSessionDao().queryAll();
          }
        });
  }

  /**
   * 查询单个会话
   */
  public BCConversation querySessionById(String sessionId) {
    // Runs entirely on the caller's thread, including the database fallback. A database hit is
    // converted and cached, so the next call for the same id is served from the cache; null means
    // neither store knows the id.
    BCConversation session = CacheFactory.getSessionCache().getSession(sessionId);
    if (session != null) return session;
    BCConversationDB conversationDB = DBFactory.getSessionDao().querySessionById(sessionId);
    if (conversationDB != null) {
      BCConversation conversation = ObjUtil.convert(conversationDB);
      CacheFactory.getSessionCache().save(conversation);
      return conversation;
    }
    return null;
  }

  /**
   * 查询所有会话
   */
  public List<BCConversation> querySessions() {
    List<BCConversation> allSession = CacheFactory.getSessionCache().getAllSession();
    // An empty cached list counts as a miss, so the database is queried again rather than an empty
    // result being trusted.
    if (EmptyUtil.isNotEmpty(allSession)) {
      return allSession;
    }
    List<BCConversationDB> conversationDBS = DBFactory.getSessionDao().queryAll();
    if (EmptyUtil.isNotEmpty(conversationDBS)) {
      List<BCConversation> conversations = ObjUtil.convertConversation(conversationDBS);
      CacheFactory.getSessionCache().save(conversations);
      return conversations;
    }
    // Returns a new empty list, never null, when both stores are empty.
    return new ArrayList<>();
  }

  /**
   * 开/关阅后即焚
   */
  public Observable<ChannelBean> updateDestruct(String sessionId, boolean isOpen) {
    return SessionApiFactory.getInstance()
        .destructSwitch(sessionId, isOpen)
        .map(
            new Function<ChannelBean, ChannelBean>() {
              @Override
              public ChannelBean apply(ChannelBean bean) throws Exception {
                // 更新缓存和数据库中的阅后即焚开关状态
                BCConversation conversation = querySessionById(sessionId);
                // The server result is passed on unchanged; the local copy is only updated when
                // the conversation and its channel are both known, so an unknown session is
                // skipped without error.
                if (conversation != null && conversation.getChannel() != null) {
                  conversation.getChannel().setDestruct(isOpen);
                  saveOrUpdate(ObjUtil.convert(conversation));
                }
                return bean;
              }
            });
  }

  public void updateMessage(String sessionId, String message) {
    BCConversation conversation = querySessionById(sessionId);
    // Does nothing when the session is not found in the cache or the database.
    if (conversation != null) {
      conversation.setMessage(message);
      saveOrUpdate(ObjUtil.convert(conversation));
    }
  }

  private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
    // Every observable built here subscribes on the io scheduler, which is what moves main-thread
    // writes off the UI thread.
    return Observable.create(onSubscribe).subscribeOn(Schedulers.io());
  }
}
