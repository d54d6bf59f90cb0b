package com.lorritra.global;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.VcodeLoginActivity;
import com.lorritra.server.LorritraServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app in Robolectric as a user starts it: the application, then SplashActivity from its launcher intent,
 * following each screen it starts, and prints where it lands and what that screen shows.
 * mvn -q test -Dtest=StartApp [-Dlorritra.login=saved]
 * With lorritra.login=saved it starts as a user who signed up before (welcome page seen, login kept): the sign-up
 * runs first through the login screens against the server, the code read from it.
 * The server is the stand-in in stubs/server, started here, unless lorritra.base.url names another one (the pom's
 * port 9, where nothing answers, names none).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static LorritraServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the application is created: it reads the address and keys once
        if (System.getProperty(AppManager.BASE_URL_PROPERTY, "").matches("http://127\\.0\\.0\\.1:9/?")) {
            // Keys already given on the command line are kept, so the app and an outside server
            // can share them.
            if (System.getProperty("lorritra.aes.key", "").isEmpty()) {
                // run-local keys of the SMS-code requests, read by the app and the server alike
                System.setProperty("lorritra.aes.key", com.lorritra.server.Store.randomKey(16));
                System.setProperty("lorritra.sms.key", com.lorritra.server.Store.randomKey(16));
            }
            if (System.getProperty("lorritra.rsa.private.key", "").isEmpty()) {
                // run-local RSA key (Base64 PKCS#8) that opens each chat head's message key: 1024 bits, as RSAUtil
                // decrypts in 128-byte blocks; the server seals with its public half
                System.setProperty("lorritra.rsa.private.key", java.util.Base64.getEncoder().encodeToString(
                        com.lorritra.framework.utils.RSAUtil.getPrivateKey(com.lorritra.framework.utils.RSAUtil.generateRSAKeyPair(1024))));
            }
            // The real address replaces the port-9 one before the application reads it.
            server = LorritraServer.start();
            System.setProperty(AppManager.BASE_URL_PROPERTY, server.url());
        }
    }

    @Test
    public void start() throws Exception {
        if ("saved".equals(System.getProperty("lorritra.login"))) {
            signUp("9791234567", "Mya");
            // Set after the sign-up, so the launch below skips the welcome page.
            CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lorritra.global", SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At most 5 screens are followed, so a longer chain stops on the fifth.
        for (int i = 0; i < 5; i++) {
            Activity current = screen;
            // One-element arrays and the copy above let the lambda write and read while capturing
            // only final locals.
            Intent[] started = new Intent[1];
            // the splash moves on by itself once the server has answered its version check
            await(() -> (started[0] = Shadows.shadowOf(current).getNextStartedActivity()) != null, 2000);
            Intent next = started[0];
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (next == null) {
                // the user's tap that moves on: "next" on the welcome page, "skip" on the guide
                View tap = screen.findViewById(screen instanceof com.lorritra.global.ui.activity.WelcomeActivity
                        ? R.id.bt_next : R.id.tv_skip);
                if (tap == null) break;
                tap.performClick();
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        if (screen instanceof MainActivity) {
            // the chat list shows "Receiving…" until its sync with the server is done
            View home = screen.getWindow().getDecorView();
            String receiving = screen.getString(R.string.conv_receiving);
            // No failure after 10 s: the socket state is printed either way.
            await(() -> !contains(home, receiving), 10000);
            System.out.println("socket connected: " + StompWebSocketManger.getInstance().getStompClient().isConnected());
        }
        System.out.println("lands on: " + screen.getClass().getSimpleName());
        // with lorritra.stay=<seconds> the app and the server keep running, for other clients to reach it; the
        // screen's texts are printed again whenever they change (a chat row with a new message, ...)
        String shown = "";
        // lorritra.stay defaults to 0, so the do-while runs once and prints the texts once.
        long end = System.currentTimeMillis() + 1000 * Long.getLong("lorritra.stay", 0);
        do {
            ShadowLooper.idleMainLooper();
            StringBuilder texts = new StringBuilder();
            print(screen.getWindow().getDecorView(), texts);
            // Printed only when the texts differ from the last print.
            if (!texts.toString().equals(shown)) System.out.print(shown = texts.toString());
            Thread.sleep(200);
        } while (System.currentTimeMillis() < end);
    }

    /** A new user signs up as on the device: phone number on the login screen, then the code the server sent. */
    private static void signUp(String phone, String name) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText(phone);
        login.findViewById(R.id.bt_next).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null, 10000);
        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, next[0]).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText(
                server.store.codes.get("+" + next[0].getStringExtra("phoneCode") + " " + phone));
        ((EditText) vcode.findViewById(R.id.et_name)).setText(name);
        vcode.findViewById(R.id.bt_next).performClick();
        await(() -> (next[0] = Shadows.shadowOf(vcode).getNextStartedActivity()) != null, 10000);
        System.out.println("signed up as " + name + ", then on to " + next[0].getComponent().getShortClassName());
    }

    private static void await(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        // Returns on done or after the time, without failing. Callers see the outcome in what they
        // read next.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static boolean contains(View v, String text) {
        // Unlike Screens.shows, this needs the whole text to match, and isShown checks visibility
        // up the parent chain.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void print(View v, StringBuilder texts) {
        // Same walk as Screens.collect, but each text is indented and on its own line.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
