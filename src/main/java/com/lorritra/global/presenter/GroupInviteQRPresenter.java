package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.GroupInviteQRActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 扫群二维码 / 打开群链接后加入群聊
 */
@SuppressLint("CheckResult")
public class GroupInviteQRPresenter extends BasePresenter<GroupInviteQRActivity> {

    public GroupInviteQRPresenter(GroupInviteQRActivity view) {
        this.view = view;
    }

    /**
     * 群是否开启了进群审核
     */
    public void getGroupInviteAudit(String channelId) {
        GroupApiFactory.getInstance().getGroupInviteAudit(channelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> data) {
                        Integer audit = data.get("inviteAudit");
                        if (view != null) {
                            view.changeBnt(audit != null && audit != 0);
                        }
                    }
                });
    }

    /**
     * 非群成员可见的群信息：头像、名称、人数
     */
    public void getGroupBriefInformation(String channelId) {
        GroupApiFactory.getInstance().getGroupInfo2(channelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean channel) {
                        GroupBriefInformation info = new GroupBriefInformation();
                        info.avatarUrlList = new ArrayList<>();
                        if (StringUtils.isNotBlank(channel.getThumbnailId())) {
                            info.avatarUrlList.add(channel.getThumbnailId());
                        }
                        info.groupName = channel.getName();
                        info.isZuHeGroupName = StringUtils.isBlank(channel.getName());
                        info.groupMemberCount = channel.getParticipantCount();
                        if (view != null) {
                            view.updateJoinGroupPage(info);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    /**
     * 申请进群；已直接入群则进入群聊，否则等待群主审核
     *
     * @param reason 进群理由（开启审核时填写）
     */
    public void confirmGroup(ScanUserInfo scanInfo, String reason) {
        String channelId = scanInfo.getChannel().getId();
        String inviter = scanInfo.getUser() != null ? scanInfo.getUser().getId() : null;
        KProgressHUD progressHUD = ProgressHUD.show(view);
        GroupApiFactory.getInstance()
                .addGroupParticipants(channelId, reason, 2, Collections.singletonList(WeTalkCacheUtil.readPersonID()), inviter)
                .flatMap(response -> {
                    if (response.getStatus() != 3) {
                        // 等待审核：没有会话
                        return Observable.just(new BCConversation());
                    }
                    return GroupApiFactory.getInstance().getGroupInfo(channelId).map(channel -> {
                        BCConversation conversation = ObjUtil.convertConversation(channel);
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                        return conversation;
                    });
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {
                    @Override
                    protected void onSuccess(BCConversation conversation) {
                        progressHUD.dismiss();
                        if (view == null) {
                            return;
                        }
                        if (conversation.getChannel() == null) {
                            ToastUtils.show(view.getString(R.string.wait_for_group_manager_validation));
                        } else {
                            AppRouterUtil.toChatActivity(view, conversation);
                        }
                        view.finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    public static class GroupBriefInformation {
        public List<String> avatarUrlList;
        public boolean isZuHeGroupName;
        public String groupName;
        public int groupMemberCount;
    }
}
