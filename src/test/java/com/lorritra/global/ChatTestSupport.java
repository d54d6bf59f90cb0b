package com.lorritra.global;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.fragment.chat.BaseChatFragment;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support for the chat jobs: the server answers by path (other calls the app makes on the way get "{}"),
 * waiting for a request of one path or for a condition, opening a chat, and logging out after each test (the
 * app's own reset of the user's database and chat state). Ids have the server's form (24 hex digits): the
 * message key falls back to the channel id.
 */
public class ChatTestSupport {

    /**
     * The logged-in user and the other side of every conversation built here.
     */
    public static final String ME = "5f3c9a2b7d1e4f6a8b0c2d01", OTHER = "5f3c9a2b7d1e4f6a8b0c2d02";

    /**
     * Insertion order matters: prefixes are tried in the order put, so an earlier short prefix
     * wins over a later longer one.
     */
    public final Map<String, MockResponse> replies = new LinkedHashMap<>();
    /** Delay of the server's answer to a sent message (ms). */
    public long sendDelay;
    private final TestServer api;
    /**
     * Server ids for echoed messages start at 100 for each instance; sequence is static so saved
     * messages stay distinct across tests.
     */
    private int nextId = 100;
    private static int sequence;

    public ChatTestSupport(TestServer api) throws ReflectiveOperationException {
        this.api = api;
        // ButterKnife's click debouncer is static and turns itself on again through the main looper: an earlier
        // test that ended right after a click left it off
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.set(null, true);
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A sent message is echoed back unless a reply was put under this exact path; a
                // reply under a shorter prefix does not stop the echo.
                if (request.getPath().equals("/api/chat/chat/message") && !replies.containsKey(request.getPath())) {
                    return echo(request);
                }
                for (Map.Entry<String, MockResponse> reply : replies.entrySet()) {
                    // Prefix match: query strings and longer paths reach the same reply.
                    if (request.getPath().startsWith(reply.getKey())) return reply.getValue();
                }
                return new MockResponse().setBody("{}");
            }
        });
        // a database a late background task of an earlier test opened again is closed: the user's own one opens,
        // with no contacts cached from an earlier test
        LocalRepository.destroy();
        DataCacheManager.clearDataCache();
        TestServer.login(ME, "Mya");
    }

    public ChatTestSupport reply(String path, String json) {
        replies.put(path, new MockResponse().setBody(json));
        return this;
    }

    /** The server's answer to a sent message: the posted message with the next server id (100, 101, ...). */
    private synchronized MockResponse echo(RecordedRequest request) {
        // Read from a copy so the recorded body stays readable for takeJson.
        JsonObject message = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
        message.addProperty("id", String.valueOf(nextId++));
        message.addProperty("userId", ME);
        message.addProperty("status", 10);
        return new MockResponse().setBody(message.toString()).setBodyDelay(sendDelay, TimeUnit.MILLISECONDS);
    }

    /** The next request whose path starts with the given one (others are passed over). */
    public RecordedRequest take(String path) throws InterruptedException {
        // The main looper runs between 100 ms waits, so app work posted to it can go on and send
        // the request.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            RecordedRequest request = api.server.takeRequest(100, TimeUnit.MILLISECONDS);
            // Requests on other paths are dropped, not put back.
            if (request != null && request.getPath().startsWith(path)) return request;
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * The body (JSON) of the next request to this path. Read from a copy: the server records a request before it
     * answers it, and the answer to a sent message is made from the same body.
     */
    public JsonObject takeJson(String path) throws InterruptedException {
        return JsonParser.parseString(take(path).getBody().clone().readUtf8()).getAsJsonObject();
    }

    /** Paths of the requests received so far and not yet taken. */
    public java.util.List<String> paths() throws InterruptedException {
        java.util.List<String> paths = new java.util.ArrayList<>();
        // Stops at the first 10 ms with no new request.
        for (RecordedRequest r; (r = api.server.takeRequest(10, TimeUnit.MILLISECONDS)) != null; ) paths.add(r.getPath());
        return paths;
    }

    /** Runs the main looper until the condition holds (background work included), at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Comparing with Boolean.TRUE makes a null result count as not yet.
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more run, so work queued by the step that met the condition is done before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    public static void logout() {
        // Posted work runs before the logout resets the user's state.
        ShadowLooper.idleMainLooper();
        WeTalkCacheUtil.afterLogoutPush(false);
    }

    public static BCConversation conversation(String channelId, int type, String title) {
        ChannelBean channel = new ChannelBean();
        channel.setId(channelId);
        channel.setType(type);
        channel.setName(title);
        BCConversation conversation = new BCConversation();
        conversation.setChannelId(channelId);
        conversation.setChannel(channel);
        conversation.setTitle(title);
        conversation.setTargetUserId(OTHER);
        return conversation;
    }

    /** A chat kept in the user's database with its channel, as the conversation sync keeps them (off the main thread). */
    public static void keep(BCConversation conversation) throws InterruptedException {
        // On its own thread and joined: off the main thread the repositories save at once, on it
        // they save later on an io thread.
        Thread sync = new Thread(() -> {
            LocalRepository.getInstance().saveChannel(ObjUtil.convert(conversation.getChannel()));
            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
        });
        sync.start();
        sync.join();
    }

    /** A friend as the server lists my contacts (list-my-contact), with our private channel. */
    public static String friend(String id, String name, String privateChannelId) {
        // Names and ids go into the JSON unescaped, so they must hold no quotes or backslashes.
        return "{\"id\":\"contact-" + id + "\",\"sourceUserId\":\"" + ME + "\",\"targetUserId\":\"" + id
                + "\",\"targetUserName\":\"" + name + "\",\"targetUser\":{\"id\":\"" + id + "\",\"nickname\":\"" + name
                + "\",\"isFriend\":true},\"privateChannel\":{\"id\":\"" + privateChannelId + "\",\"type\":1}}";
    }

    /** The home screen started while the server lists these friends: the contact sync keeps them. */
    public void home(String... friends) throws Exception {
        reply("/api/chat/contact/list-my-contact", "{\"content\":[" + String.join(",", friends) + "]}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the contact sync keeps exactly as many contacts as were given.
        await(() -> ContactRepository.getInstance().queryContacts().size() == friends.length);
    }

    /** A message kept in the user's database, as the list loads it. */
    public static MyMessage saved(String channelId, String id, String userId, int type, String text) {
        MyMessage message = new MyMessage();
        message.setId(id);
        message.setChannelId(channelId);
        message.setUserId(userId);
        message.setType(type);
        message.setMessage(text);
        message.setStatus(10);
        // Two saves in the same millisecond t get t and t+1, so the list order is the save order;
        // tempKeys are then t*1000 and t*1000+1000.
        long createdAt = System.currentTimeMillis() + sequence++; // in the order saved, each its own key
        message.setCreatedAt(new Timestamp(createdAt));
        message.setTempKey(String.valueOf(createdAt * 1000));
        LocalRepository.getInstance().saveOneMessage(message);
        return message;
    }

    public static ChatActivity openChat(Intent intent, BCConversation conversation) throws Exception {
        intent.putExtra(ChatActivity.BC_CONVERSATION, conversation);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Lets work posted while the chat screen starts run before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static BaseChatFragment fragment(ChatActivity activity) {
        // The fragment is looked up by the tag "ChatFragment" and cast to BaseChatFragment.
        return (BaseChatFragment) activity.getSupportFragmentManager().findFragmentByTag("ChatFragment");
    }

    /** The row of the message at this position of the list (laid out as shown). */
    public static View itemView(ChatActivity activity, int position) {
        return row(activity.findViewById(R.id.im_chat_list), position);
    }

    /** The row at this position of a list, laid out as shown. */
    public static View row(RecyclerView list, int position) {
        // A fixed 720x1280 exact size makes the list lay out rows. A position with no laid-out row
        // has no holder, and the next line then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bubble of the message at this position of the list. */
    public static View bubble(ChatActivity activity, int position) {
        return itemView(activity, position).findViewById(com.lorritra.imui.R.id.fl_txt_message);
    }

    /** Taps the item with this text in the dialog on top (e.g. the actions of a long-pressed message). */
    public static void choose(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = find(dialog.getWindow().getDecorView(), label);
        if (item == null) throw new AssertionError("no \"" + label + "\" in the dialog");
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view showing this text on the screen. */
    public static void click(android.app.Activity activity, String label) {
        View item = find(activity.getWindow().getDecorView(), label);
        if (item == null) throw new AssertionError("no \"" + label + "\" on the screen");
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly; contentEquals also takes styled text. The first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
