package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.subscriber.OnNoneSubscriber;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 群成员 */
public class GroupMemberRepository {

  private static final GroupMemberRepository mInstance = new GroupMemberRepository();

  public static GroupMemberRepository getInstance() {
    return mInstance;
  }

  private GroupMemberRepository() {}

  // 构建群成员的缓存
  public void buildCache() {
    getObservable(
            new OnSubscribe<List<ParticipantChannelDB>>() {
              @Override
              protected List<ParticipantChannelDB> get() {
                return DBFactory.getGroupMemberDao().queryAll();
              }
            })
        .doOnNext(
            new Consumer<List<ParticipantChannelDB>>() {
              @Override
              public void accept(List<ParticipantChannelDB> list) throws Exception {
                CacheFactory.getGroupMemberCache().addData(ObjUtil.convertParticipant(list));
                LogUtil.i("构建群成员缓存完成");
              }
            })
        .subscribe(new OnNoneSubscriber());
  }

  /** 保存或者更新群成员 */
  public void saveOrUpdate(final List<ParticipantChannelDB> members) {
    if (UIHandler.isMainThread()) {
      getObservable(
              new OnSubscribe<List<ParticipantChannelDB>>() {
                @Override
                protected List<ParticipantChannelDB> get() {
                  save(members);
                  return members;
                }
              })
          .subscribe(new OnNoneSubscriber<List<ParticipantChannelDB>>());
    } else {
      save(members);
    }
  }

  private void save(List<ParticipantChannelDB> members) {
    DBFactory.getGroupMemberDao().saveOrUpdate(members);
    CacheFactory.getGroupMemberCache().addData(ObjUtil.convertParticipant(members));
  }

  /** 查询群里的某个成员（包括已退出的成员），先查缓存再查数据库 */
  public ParticipantChannel queryGroupMember(String channelId, String userId) {
    ParticipantChannel member = CacheFactory.getGroupMemberCache().getGroupMember(channelId, userId);
    if (member != null) return member;
    ParticipantChannelDB memberDB = DBFactory.getGroupMemberDao().queryMemberByUserId(channelId, userId);
    if (memberDB != null) {
      ParticipantChannel participant = ObjUtil.convert(memberDB);
      CacheFactory.getGroupMemberCache().addData(participant);
      return participant;
    }
    return null;
  }

  /** 查询群内的成员（群主在前，再按加入时间排序） */
  public List<ParticipantChannel> queryGroupMembers(String channelId) {
    List<ParticipantChannel> members = CacheFactory.getGroupMemberCache().getGroupMembers(channelId);
    if (members == null) {
      members = ObjUtil.convertParticipant(DBFactory.getGroupMemberDao().queryByGroupId(channelId));
      CacheFactory.getGroupMemberCache().setNewData(channelId, members);
    }
    List<ParticipantChannel> result = new ArrayList<>();
    for (ParticipantChannel member : members) {
      if (member.getStatus() == 10 || member.getStatus() == 18) {
        result.add(member);
      }
    }
    return result;
  }

  /** 查询用于拼接群名称、群头像的前几个成员 */
  public List<ParticipantChannel> queryCompoundGroupMembers(String channelId, int count) {
    List<ParticipantChannel> members = queryGroupMembers(channelId);
    return members.size() > count ? members.subList(0, count) : members;
  }

  /** 从服务端拉取多个群的成员 */
  public Observable<List<ParticipantChannel>> queryRemoteGroupMembers(List<String> channelIds) {
    return GroupApiFactory.getInstance()
        .queryGroupMembers(channelIds)
        .map(
            new Function<List<ParticipantListDto>, List<ParticipantChannel>>() {
              @Override
              public List<ParticipantChannel> apply(List<ParticipantListDto> dtos) {
                List<ParticipantChannel> participants = new ArrayList<>();
                for (ParticipantListDto dto : dtos) {
                  if (dto.participants != null) {
                    participants.addAll(dto.participants);
                  }
                }
                return participants;
              }
            });
  }

  /** 将所有群成员标记为已删除，之后由服务端数据重新写入 */
  public Observable<Boolean> markDeleteAll() {
    return getObservable(
        new OnSubscribe<Boolean>() {
          @Override
          protected Boolean get() {
            DBFactory.getGroupMemberDao().markDeleteAll();
            CacheFactory.getGroupMemberCache().clear();
            return true;
          }
        });
  }

  public void markDeleteByGroupId(String groupId) {
    DBFactory.getGroupMemberDao().markDeleteByGroupId(groupId);
  }

  public void markDeleteByMemberId(List<String> memberIds) {
    DBFactory.getGroupMemberDao().markDeleteByMemberId(memberIds);
  }

  // 成员主键由群id与用户id拼接而成
  public void markDeleteByUserId(String channelId, String userId) {
    markDeleteByMemberId(Collections.singletonList(channelId + userId));
  }

  private <T> Observable<T> getObservable(OnSubscribe<T> onSubscribe) {
    return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
  }
}
