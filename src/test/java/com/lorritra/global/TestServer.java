package com.lorritra.global;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import io.reactivex.subjects.PublishSubject;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test support: a server on 127.0.0.1 that the app's REST calls reach (AppManager's base-URL setting), and a
 * logged-in user kept the way the login screens keep one.
 */
public class TestServer extends ExternalResource {

    /**
     * Class names under com.lorritra.global.model.api. Each needs static "instance" and
     * "mApiService" fields, or before() fails.
     */
    private static final String[] FACTORIES = {"emoji.EmojiApiFactory", "user.UserApiFactory", "group.GroupApiFactory",
            "setting.SettingApiFactory", "session.SessionApiFactory", "contact.ContactApiFactory",
            "message.MessageApiFactory", "moment.MomentApiFactory", "p2p.P2PApiFactory"};

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        // url("/") ends with a slash. It is set before AppManager.init, which reads it.
        System.setProperty(AppManager.BASE_URL_PROPERTY, server.url("/").toString());
        AppManager.init(null);
        // the API singletons keep the Retrofit of the address they were made with: make them anew
        Field manager = ApiManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        for (String name : FACTORIES) {
            Class<?> factory = Class.forName("com.lorritra.global.model.api." + name);
            Field instance = factory.getDeclaredField("instance");
            instance.setAccessible(true);
            Field service = factory.getDeclaredField("mApiService");
            service.setAccessible(true);
            // The factory singleton is kept and only its service is replaced, built from the new
            // ApiManager for the field's declared type.
            service.set(instance.get(null), ApiManager.getInstance().getApiService(service.getType()));
        }
    }

    @Override
    protected void after() {
        try {
            // A failed shutdown is ignored, so the buses below are still reset.
            server.shutdown();
        } catch (Exception ignored) {
        }
        try {
            // the event buses outlive the test: the screens it leaves open hear no later test's events (the next
            // application registers anew, AppManager.init bridges the network state anew)
            Field events = EventBus.class.getDeclaredField("defaultInstance");
            events.setAccessible(true);
            events.set(null, null);
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            // A new serialized subject leaves the old subscribers behind.
            bus.set(RxBus.getInstance(), PublishSubject.create().toSerialized());
            Field bridge = AppManager.class.getDeclaredField("sNetworkBridge");
            bridge.setAccessible(true);
            bridge.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user who has logged in: token, id and profile kept, welcome page seen. */
    public static MUserInfo login(String id, String nickName) {
        MUserInfo me = new MUserInfo();
        me.setId(id);
        me.setNickName(nickName);
        // The kept token is "token-" plus the id, e.g. "token-10001".
        WeTalkCacheUtil.keepToken("token-" + id);
        WeTalkCacheUtil.keepPersonID(id);
        WeTalkCacheUtil.keepUserInfo(me);
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        return me;
    }
}
