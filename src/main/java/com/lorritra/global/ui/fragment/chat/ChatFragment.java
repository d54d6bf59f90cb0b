package com.lorritra.global.ui.fragment.chat;

import android.view.View;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.utils.IdentityRecognitionUtils;

import java.util.Map;

/**
 * 普通单聊（及其他一对一会话）：顶部进入对方资料；对方不是好友时可加好友或拉黑
 */
public class ChatFragment extends BaseChatFragment {

    @Override
    public void initView() {
        super.initView();
        String target = mConversation.getTargetUserId();
        boolean stranger = StringUtils.isNotBlank(target) && !UserHelper.isMyFriend(target)
                && !UserHelper.isMyself(target) && !IdentityRecognitionUtils.isChatRobot(mConversation);
        mFlAddFriend.setVisibility(stranger ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void openSetting() {
        openUser(mConversation.getTargetUserId());
    }

    @Override
    protected void onOtherViewClicked(View view) {
        String target = mConversation.getTargetUserId();
        if (view.getId() == R.id.tv_add_friend) {
            String from = getArguments().getString(ChatActivity.FROM_LABEL);
            ContactApiFactory.getInstance().addFriend(StringUtils.isBlank(from) ? "BC_ID" : from, target, 1, null)
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<ContentBean>() {
                        @Override
                        protected void onSuccess(ContentBean contact) {
                            mFlAddFriend.setVisibility(View.GONE);
                        }
                    });
        } else if (view.getId() == R.id.tv_add_black_list) {
            ContactApiFactory.getInstance().addBlacklist(target)
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map data) {
                            BlackListEntityDB entity = new BlackListEntityDB();
                            entity.setId(target);
                            entity.setNickname(mConversation.getTitle());
                            entity.setBlockTimeLong(System.currentTimeMillis());
                            LocalRepository.getInstance().addBlackList(entity);
                            RxBus.getInstance().post("black_list_change_event");
                            mActivity.finish();
                        }
                    });
        }
    }
}
