package ua.naiksoftware.stomp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorritra.framework.model.ChatSocketBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * 一条 STOMP 长连接：建连、订阅 topic，把连接状态和推送的 {@link ChatSocketBean} 分发给各个 delegate
 */
public abstract class StompSocket {

    private static final Gson GSON = new Gson();
    private static final Type BEAN_TYPE = new TypeToken<ChatSocketBean<Object>>() {
    }.getType();

    protected final String TAG = getClass().getSimpleName();
    protected StompClient mStompClient;
    /** 正在建连：置位期间不再重连，连上或出错后清除 */
    protected boolean isConnecting;
    protected boolean netWorkEnable = true;
    protected boolean isFirstSubscribe;

    private final List<StompSocketDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Map<String, Disposable> topics = new HashMap<>();
    private Disposable lifecycleDisposable;

    public interface StompSocketDelegate {

        /**
         * @param payload 帧正文（整个 ChatSocketBean 的 json）
         * @param data    其中 data 字段的 json
         */
        void handleSocketMessage(StompMessage message, ChatSocketBean<Object> chatSocketBean, String payload, String data);

        default void onStompClientCreated(StompClient stompClient) {
        }

        default void onSocketOpened(LifecycleEvent lifecycleEvent) {
        }

        default void onSocketClosed(LifecycleEvent lifecycleEvent) {
        }

        default void onSocketFailedServerHeartbeat(LifecycleEvent lifecycleEvent) {
        }

        default void onSocketError(LifecycleEvent lifecycleEvent) {
        }
    }

    public StompSocket() {
    }

    public void addStompSocketDelegate(StompSocketDelegate delegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate);
    }

    public void removeStompSocketDelegate(StompSocketDelegate delegate) {
        delegates.remove(delegate);
    }

    protected abstract String getSocketUrl();

    /** 用自己的鉴权头调用 {@link StompClient#connect} */
    protected abstract void connect(StompClient stompClient);

    public void createSocket() {
        if (lifecycleDisposable != null) lifecycleDisposable.dispose();
        mStompClient = new StompClient(getSocketUrl());
        lifecycleDisposable = mStompClient.lifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchLifecycle, e -> Log.w(TAG, "lifecycle", e));
        for (StompSocketDelegate delegate : delegates) {
            delegate.onStompClientCreated(mStompClient);
        }
    }

    public void connectSocket() {
        isConnecting = true;
        connect(mStompClient);
    }

    public void releaseSocket() {
        if (lifecycleDisposable != null) {
            lifecycleDisposable.dispose();
            lifecycleDisposable = null;
        }
        for (Disposable disposable : topics.values()) {
            disposable.dispose();
        }
        topics.clear();
        if (mStompClient != null) mStompClient.disconnect();
        isConnecting = false;
    }

    public void reconnectSocket() {
        if (isConnecting || !netWorkEnable) return;
        releaseSocket();
        createSocket();
        connectSocket();
    }

    protected Disposable addTopic(String topic) {
        removeTopic(topic);
        Disposable disposable = mStompClient.topic(topic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMessage, e -> Log.w(TAG, "topic " + topic, e));
        topics.put(topic, disposable);
        return disposable;
    }

    protected void removeTopic(String topic) {
        Disposable disposable = topics.remove(topic);
        if (disposable != null) disposable.dispose();
    }

    protected void handleMessage(StompMessage message) {
        String payload = message.getPayload();
        ChatSocketBean<Object> bean;
        String data;
        try {
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            bean = GSON.fromJson(json, BEAN_TYPE);
            JsonElement element = json.get("data");
            data = element == null || element.isJsonNull() ? null
                    : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            Log.w(TAG, "not a socket message: " + payload, e);
            return;
        }
        for (StompSocketDelegate delegate : delegates) {
            delegate.handleSocketMessage(message, bean, payload, data);
        }
    }

    private void dispatchLifecycle(LifecycleEvent event) {
        if (event.getType() != LifecycleEvent.Type.CLOSED) {
            // CLOSED 时保留：主动断开（重连前置位）引起的关闭不再触发重连
            isConnecting = false;
        }
        for (StompSocketDelegate delegate : delegates) {
            switch (event.getType()) {
                case OPENED:
                    delegate.onSocketOpened(event);
                    break;
                case CLOSED:
                    delegate.onSocketClosed(event);
                    break;
                default:
                    delegate.onSocketError(event);
                    break;
            }
        }
    }
}
