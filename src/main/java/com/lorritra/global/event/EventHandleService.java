/*
 * Routes application-wide bus events to data-layer actions. Once init registers the single
 * instance, onEventBusCome receives each Event, and handleEvent maps its name to one of four
 * actions: rebuild DataCacheManager's cache, clear it, run HealthManager's health check, or sync
 * user info through UserRepository. registerNetworkListener separately adds the same instance to
 * NetworkStateReceiver. The two registrations are independent, and bus events arrive only after
 * init has run.
 */
package com.lorritra.global.event;

import com.lorritra.framework.event.Event;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.broadcast.NetworkStateReceiver;
import com.lorritra.global.manager.health.HealthManager;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.model.repository.UserRepository;

import org.greenrobot.eventbus.Subscribe;

public class EventHandleService implements NetworkStateReceiver.NetworkStateChangedListener {
    /**
     * Created eagerly, so both registrations share this one instance.
     */
    private static final EventHandleService instance = new EventHandleService();

    private EventHandleService() {
    }

    public static void init() {
        EventBusUtil.register(instance);
    }
    public static void registerNetworkListener() {
        NetworkStateReceiver.getInstance().addNetworkStateChangedListener(instance);
    }

    @Subscribe
    public <T> void onEventBusCome(Event<T> event) {
        // A null event is ignored and never reaches the switch.
        if (event == null) {
            return;
        }
        handleEvent(event.eventName, event.data);
    }

    private <T> void handleEvent(String eventName, T data) {
        // A null eventName makes the string switch throw NullPointerException. Names other than
        // the four cases, such as refresh_session, fall to default and are ignored.
        switch (eventName) {
            case EventName.user_login: {
                processLogin();
                break;
            }
            case EventName.user_logout: {
                processLogout();
                break;
            }

            case EventName.sync_user_info: {
                processSyncUserInfo();
                break;
            }
            case EventName.health_check: {
                processHealthCheck();
                break;
            }
            default:
                break;

        }
    }

    private void processLogin() {
        // 程序重新加载数据缓存
        DataCacheManager.buildDataCache();
    }

    private void processLogout() {
        // 程序清除内存里的数据缓存
        DataCacheManager.clearDataCache();
    }

    private void processHealthCheck() {
        // 处理健康检查
        HealthManager.INSTANCE.checkHealth();
    }

    private void processSyncUserInfo() {
        UserRepository.getInstance().syncUserInfo();
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
    }
}
