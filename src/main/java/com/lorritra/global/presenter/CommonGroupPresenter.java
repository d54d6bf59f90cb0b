/*
 * Builds the list of group conversations shared with another user for display on the common-group
 * screen. When the user info already carries channel objects, each one becomes a conversation
 * directly. Otherwise, common channel ids come from GroupInfoUtil and each channel is loaded from
 * LocalRepository. The list is built inside a Single and delivered to the activity through onLoad.
 * Errors are only printed.
 */
package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CommonGroupActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class CommonGroupPresenter extends BasePresenter<CommonGroupActivity> {



    public CommonGroupPresenter(CommonGroupActivity mActivity) {
        this.view = mActivity;
    }


    public void convertData(MUserInfo mUserInfo) {
        if (mUserInfo==null){
            return;
        }
        // Any exception thrown while building the list reaches the error consumer, which prints
        // the stack trace, and the view receives nothing.
        addDisposable(Single.create((SingleEmitter<List<BCConversation>> emitter) -> {
            List<BCConversation> conversations = new ArrayList<>();
            // Channels embedded in the user info take priority. An empty or null embedded list
            // falls through to the local lookup of common groups by the user's id.
            if (mUserInfo.getChatChannelDtoList()!=null && mUserInfo
                    .getChatChannelDtoList().size()>0){
                for (ChannelBean channelBean:mUserInfo.getChatChannelDtoList()) {
                    BCConversation newBCConversation = new BCConversation();
                    newBCConversation.setTitle(channelBean.getName());
                    // Both image fields get the same URL built from the other user's photo file
                    // id, not from any per-channel image.
                    newBCConversation.setImageUrl(GetFileUrlUtil.getFileUrl(mUserInfo.getPhotoFileId()));
                    newBCConversation.setImageId(GetFileUrlUtil.getFileUrl(mUserInfo.getPhotoFileId()));
                    newBCConversation.setChannelId(channelBean.getId());
                    newBCConversation.setChannel(channelBean);
                    newBCConversation.setPublicUser(mUserInfo);
                    newBCConversation.setUserId(WeTalkCacheUtil.readPersonID());
                    conversations.add(newBCConversation);
                }
            }else {
                // In this branch status and type are copied from the stored channel, but no image
                // or public user is set, so these conversations carry less data than those from
                // the first branch.
                List<String> commonGroup
                        = GroupInfoUtil.getCommonGroupList(mUserInfo.getId());
                for (String channelId : commonGroup) {
                    ChannelBean channelBean = ObjUtil.convert(LocalRepository.getInstance().getChannelByChannelId(channelId));
                    BCConversation newBCConversation = new BCConversation();
                    newBCConversation.setChannel(channelBean);
                    newBCConversation.setChannelId(channelBean.getId());
                    newBCConversation.setStatus(channelBean.getStatus());
                    newBCConversation.setType(channelBean.getType());
                    newBCConversation.setTitle(channelBean.getName());
                    newBCConversation.setUserId(WeTalkCacheUtil.readPersonID());
                    conversations.add(newBCConversation);
                }
            }
            emitter.onSuccess(conversations);
        })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(bcConversations -> {
                    if (bcConversations!=null && view!=null){
                        view.onLoad(bcConversations);
                    }
                
            },Throwable::printStackTrace));


    }
}
