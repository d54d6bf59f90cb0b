package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.FriendAddEvent;
import com.lorritra.global.manager.StompWebSocket;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.listener.OnSocketStatusChange;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.fragment.chat.ConversationListFragment;
import com.lorritra.global.ui.fragment.mine.MineFragment2;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.voip.BlackCubeCallKit;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 主页：底部导航切换会话和我的；登录后建立聊天长连接、初始化语音通话，会话 tab 显示总未读数，点通知进入时打开对应会话
 */
public class MainActivity extends BaseMvpActivity<BasePresenter> {

    BottomNavigationView mainBottom;

    private static final String TAG_CHATS = "tab_chats";
    private static final String TAG_MINE = "tab_mine";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        StompWebSocketManger.getInstance().create();
        BlackCubeCallKit.init(getApplicationContext(), WeTalkCacheUtil.getToken(), WeTalkCacheUtil.readPersonID());
        // 上面初始化时长连接还没连上，问服务器有无未接来电(try-reinvite)的包发不出去：每次连上后再初始化一次
        StompWebSocket.registerOnSocketStatusChangeListener(new OnSocketStatusChange() {
            @Override
            public void onConnected() {
                BlackCubeCallKit.init(getApplicationContext(), WeTalkCacheUtil.getToken(), WeTalkCacheUtil.readPersonID());
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onDisConnected() {
            }

            @Override
            public void noNetWork() {
            }
        }, this);
        // 登录后进入主页：同步我的表情包，并把本地的表情包装进表情面板
        NzEmojiManager.getInstance().syncMineEmojiPackage(true);
        // 同步我的联系人（新建聊天、建群等都从本地联系人表读好友）
        ContactRepository.getInstance().syncContacts();
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        mainBottom.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId() == R.id.navigation_mine ? TAG_MINE : TAG_CHATS);
            return true;
        });
        showTab(mainBottom.getSelectedItemId() == R.id.navigation_mine ? TAG_MINE : TAG_CHATS);
    }

    @Override
    public void initListener() {
        addDisposable(RxBus.getInstance().toObservable(AllUnReadNumChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshUnread(), Throwable::printStackTrace));
        // 加好友成功后再同步一次联系人
        addDisposable(RxBus.getInstance().toObservable(FriendAddEvent.class)
                .subscribe(event -> ContactRepository.getInstance().syncContacts(), Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        refreshUnread();
        openNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotification(intent);
    }

    private void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            target = TAG_MINE.equals(tag) ? new MineFragment2() : new ConversationListFragment();
            transaction.add(R.id.fl_main_content, target, tag);
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != target) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target).commitAllowingStateLoss();
    }

    private void refreshUnread() {
        addDisposable(Single.fromCallable(() -> LocalRepository.getInstance().getAllUnReadNum())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(count -> {
                    if (count > 0) {
                        BadgeDrawable badge = mainBottom.getOrCreateBadge(R.id.navigation_chats);
                        badge.setMaxCharacterCount(3);
                        badge.setNumber(count);
                    } else {
                        mainBottom.removeBadge(R.id.navigation_chats);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 点推送通知进入：打开通知所属的会话
     */
    private void openNotification(Intent intent) {
        String rawData = intent.getStringExtra("notificationRawData");
        if (StringUtils.isBlank(rawData)) {
            return;
        }
        intent.removeExtra("notificationRawData");
        Map data = JSONUtil.toBean(rawData, Map.class);
        Object channelId = data == null ? null : data.get("channelId");
        if (channelId == null) {
            return;
        }
        BCConversation conversation = LocalRepository.getInstance().getSessionByID(channelId.toString());
        if (conversation != null) {
            mainBottom.setSelectedItemId(R.id.navigation_chats);
            AppRouterUtil.toChatActivity(this, conversation);
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
