/*
 * Builds and filters the group conversations shown on a common-group search screen for a given
 * user. convertData turns the user's channels into BCConversation items and hands them to the
 * view's onLoad. It reuses any existing session and otherwise assembles a new item, either from
 * the user's own channel list or from locally stored channels. searchTempList then filters such a
 * list by keyword and passes the matches to searchKeyWordSuccess. It tries conversation fields
 * first and falls back to group members through checkGroupMember. Both methods run their work
 * inside Single.create, compose it with RxSchedulerUtils.toSimpleSingle, and register the
 * subscription with addDisposable.
 */
package com.lorritra.global.presenter;

import android.text.TextUtils;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CommonGroupSearchActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupSearchPresenter extends BasePresenter<CommonGroupSearchActivity> {


    public CommonGroupSearchPresenter(CommonGroupSearchActivity view){
        this.view = view;
    }

    /**
     * A null user returns at once, so the view gets no onLoad call at all. A non-empty channel
     * list on the user takes priority; only otherwise is GroupInfoUtil asked for common group ids.
     * A session found by SessionHelper is added as is and never modified here.
     */
    public void convertData(MUserInfo userBean){
        if (userBean == null) return;
        addDisposable(Single.create(emitter -> {
            List<BCConversation> beanList = new ArrayList<>();
            if (userBean.getChatChannelDtoList() !=null && userBean.getChatChannelDtoList().size() >0) {

                for(ChannelBean channelBean : userBean.getChatChannelDtoList()) {
                    BCConversation conversation = SessionHelper.getSession(channelBean.getId());
                    if (conversation == null) {
                        conversation = new BCConversation();
                        conversation.setTitle(channelBean.getName());
                        // Image url and image id both come from the user's photo file id, not from
                        // the channel.
                        conversation.setImageUrl(GetFileUrlUtil.getFileUrl(userBean.getPhotoFileId()));
                        conversation.setImageId(GetFileUrlUtil.getFileUrl(userBean.getPhotoFileId()));
                        conversation.setChannelId(channelBean.getId());
                        conversation.setChannel(channelBean);
                        conversation.setPublicUser(userBean);
                        conversation.setUserId(WeTalkCacheUtil.readPersonID());
                    }
                    beanList.add(conversation);
                }
            } else {
                // In this fallback path a new conversation is filled from the locally stored
                // channel record converted with ObjUtil.convert. Its channel id, status, type and
                // title all come from that converted bean.
                List<String> commonGroup = GroupInfoUtil.getCommonGroupList(userBean.getId());
                for (String channelId : commonGroup) {
                    BCConversation conversation = SessionHelper.getSession(channelId);
                    if (conversation == null) {
                        conversation = new BCConversation();
                        ChannelBean channelBean = ObjUtil.convert(LocalRepository.getInstance().getChannelByChannelId(channelId));
                        conversation.setChannel(channelBean);
                        conversation.setChannelId(channelBean.getId());
                        conversation.setStatus(channelBean.getStatus());
                        conversation.setType(channelBean.getType());
                        conversation.setTitle(channelBean.getName());
                        conversation.setUserId(WeTalkCacheUtil.readPersonID());
                    }
                    beanList.add(conversation);
                }

            }
            // The list is emitted even when empty, so the view still receives onLoad with no
            // items.
            emitter.onSuccess(beanList);
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(o -> {
            if (o != null) {
                if (view != null) {
                    view.onLoad((List<BCConversation>) o);
                }
            }
        },Throwable::printStackTrace));


    }

    /**
     * Matching is case-sensitive, because it uses String.contains. The items of tempList are
     * mutated in place: their keyword label is cleared and then set again on a match.
     * Conversations the user is not in, groups with messages disabled, and dissolved groups are
     * skipped. The first matching rule wins, checked in this order: display name, group number,
     * title, then members. Any exception thrown in the loop reaches the error handler and becomes
     * searchKeyWordFail with an empty message.
     */
    public void searchTempList(String keyword,List<BCConversation> tempList){
        addDisposable(Single.create(emitter -> {
            List<BCConversation> result = new ArrayList<>();
            for (BCConversation conversation : tempList) {
                // Clearing the label first stops a label from an earlier keyword staying on a
                // conversation that now matches differently or not at all.
                conversation.setKeyWord(null);
                if (!GroupHelper.isInGroup(conversation.getChannelId(), conversation.getUserId())
                        || GroupHelper.isDisableSendMsgToMe(conversation.getChannelId()) || GroupHelper.isDissolutionGroup(conversation)) {
                    continue;
                }
                String displayName = SessionHelper.getDisplayName(conversation);
                if (!TextUtils.isEmpty(displayName) && displayName.contains(keyword)) {
                    result.add(conversation);
                    continue;
                }

                String groupNumber = GroupHelper.getGroupNumber(conversation.getChannelId());
                if (!TextUtils.isEmpty(groupNumber) && groupNumber.contains(keyword)) {
                    // For example, keyword "12" against group number "51234" gives the group_id
                    // string, a colon, then "51234". Display-name and title matches leave the
                    // label null.
                    conversation.setKeyWord(view.getString(R.string.group_id) + ":" + groupNumber);
                    result.add(conversation);
                    continue;
                }
                // A blank title and a title that does not contain the keyword both fall through to
                // the member search.
                if (StringUtils.isNotBlank(conversation.getTitle())) {
                    if (conversation.getTitle().contains(keyword)) {
                        result.add(conversation);
                    } else checkGroupMember(keyword, conversation, result);
                } else checkGroupMember(keyword, conversation, result);
            }
            emitter.onSuccess(result);
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(o -> {
            if (o != null) {
                if (view !=null) {
                    view.searchKeyWordSuccess(keyword, (List<BCConversation>) o);
                }
            } else {
                if (view !=null) {
                    view.searchKeyWordFail(keyword, "");
                }
            }
        },e->{
            if (view !=null) {
                view.searchKeyWordFail(keyword, "");
            }
        }));


    }



    /**
     * Loads the group's participants from LocalRepository and looks each one up in UserRepository.
     * For each member it checks, in order, the per-group display name, the username and then the
     * phone number. At the first member that matches, it adds the conversation once with a member
     * label and stops. A group with no stored participants is never added.
     */
    private void checkGroupMember(String keyword,BCConversation conversation,List<BCConversation> result) {
        List<ParticipantChannelDB> groupUserList = LocalRepository.getInstance().getGroupUserList(conversation.getChannelId());
        if (groupUserList == null || groupUserList.isEmpty()) {
            return;
        }
        for (ParticipantChannelDB participantChannelDB : groupUserList) {
            MUserInfo mUserInfo = UserRepository.getInstance().queryUserById(participantChannelDB.getUserId());
            if (StringUtils.isNotBlank(mUserInfo.getDisplayName(conversation.getChannelId()))
                    && mUserInfo.getDisplayName(conversation.getChannelId()).contains(keyword)) {
                String displayName = mUserInfo.getDisplayName(conversation.getChannelId());
                conversation.setKeyWord(view.getString(R.string.group_member) + ":" + displayName);
                result.add(conversation);
                break;
            } else if (StringUtils.isNotBlank(mUserInfo.getUsername()) && mUserInfo.getUsername().contains(keyword)) {
                String userName = mUserInfo.getUsername();
                conversation.setKeyWord(view.getString(R.string.group_member) + ":" + mUserInfo.getDisplayName(conversation.getChannelId()) + "(" + userName + ")");
                result.add(conversation);
                break;
            } else if (StringUtils.isNotBlank(mUserInfo.getPhone()) && mUserInfo.getPhone().contains(keyword)) {
                // The keyword is tested against the phone without its code, but the label shows
                // the code prepended. For example, code "+44" with phone "5550100" gives
                // "(+445550100)".
                String phone = mUserInfo.getPhoneCode() + mUserInfo.getPhone();
                conversation.setKeyWord(view.getString(R.string.group_member) + ":" + mUserInfo.getDisplayName(conversation.getChannelId()) + "(" + phone + ")");
                result.add(conversation);
                break;
            }
        }
    }
}
