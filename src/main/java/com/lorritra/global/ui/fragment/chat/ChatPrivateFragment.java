package com.lorritra.global.ui.fragment.chat;

import android.content.Intent;
import android.view.View;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.event.model.ExitPrivateChatEvent;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.NewFriendInfoActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 私密聊天（频道类型 5）：对方退出或超过 24 小时未上线后不能再发，只能删除退出；顶部进入私密聊天设置（阅后即焚）
 */
public class ChatPrivateFragment extends BaseChatFragment {

    @Override
    public void initView() {
        super.initView();
        mIv_private.setVisibility(View.VISIBLE);
        updateInputState();
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(RxBus.getInstance().toObservable(ExitPrivateChatEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.mMessage != null && mChannelId.equals(event.mMessage.getChannelId())) {
                        mConversation.setStatus(14);
                        updateInputState();
                    }
                }, Throwable::printStackTrace));
    }

    private void updateInputState() {
        boolean exit = mConversation.getStatus() == 14 || mConversation.getStatus() == 0;
        boolean expired = !exit && ChatManger.getInstance().IsOffLine24Hours(mChannelId);
        mDisEnable_im_input.setVisibility(exit || expired ? View.VISIBLE : View.GONE);
        group_disEnable_des.setVisibility(View.GONE);
        mPrivate_exit.setVisibility(exit ? View.VISIBLE : View.GONE);
        mPrivate_wait.setVisibility(expired ? View.VISIBLE : View.GONE);
        mDeleteAndExit.setVisibility(exit || expired ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void openSetting() {
        String target = mConversation.getTargetUserId();
        MUserInfoDB db = LocalRepository.getInstance().getMUserInfoDB(target);
        MUserInfo user = db != null ? ObjUtil.convert(db) : new MUserInfo();
        user.setId(target);
        Intent intent = new Intent(mActivity, NewFriendInfoActivity.class);
        intent.putExtra("intentFrom", "ChatActivity");
        intent.putExtra(NewFriendInfoActivity.USER_INFO, user);
        intent.putExtra(NewFriendInfoActivity.IS_PRIVATE, true);
        intent.putExtra(NewFriendInfoActivity.CHANNEL, mConversation.getChannel());
        startActivityWithAnim(intent);
    }
}
