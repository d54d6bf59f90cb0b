// Stand-in of the app's server (not the real one): sign-in by phone and e-mail, codes printed on the console.
package com.lorritra.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.lorritra.server.Store.obj;

/**
 * 注册与登录：手机号（验证码请求体按 lorritra.aes.key 加密、按 lorritra.sms.key 签名）和邮箱。
 * 验证码发不出短信和邮件：随机生成，打印在控制台（code for 账号: 验证码），校验、注册、登录拿它比对。
 * 同一账号再次登录时旧凭证作废：旧客户端的请求得到 203，它的长连接收到 101。
 */
public class SignIn {

    /** 校验通过的凭据 evidence -> 账号 */
    private final Map<String, String> evidences = new HashMap<>();
    private final LorritraServer server;
    private final Store store;

    SignIn(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        // 手机号
        server.on("POST", "/api/user/phone/public/checkExist", c -> obj("exist", store.accounts.containsKey(phone(c.body()))));
        server.on("POST", "/api/user/phone/public/send-token", c -> sendCode(phone(signed(c.body()))));
        server.on("POST", "/api/user/phone/public/send-otp", c -> sendCode(phone(signed(c.body()))));
        server.on("POST", "/api/user/phone/public/check-code", c -> obj("evidence", check(phone(c.body()), c.str("validationToken"))));
        server.on("POST", "/api/user/phone/public/register", c -> {
            String account = account(c.str("evidence"), phone(c.body()));
            JsonObject user = register(account, c.str("nickName"), c.str("passWord"));
            user.addProperty("phone", c.str("phone"));
            user.addProperty("phoneCode", c.str("phoneCode"));
            user.addProperty("country", c.str("country"));
            return login(user.get("id").getAsString());
        });
        server.on("POST", "/api/user/phone/public/login", c -> {
            String account = phone(c.body());
            check(account, c.str("validationToken"));
            return login(existing(account));
        });
        server.on("POST", "/api/user/phone/public/loginByPassword", c -> passwordLogin(phone(c.body()), c.str("password")));
        server.on("POST", "/api/user/phone/public/reset-userPassword", c -> {
            String userId = existing(account(c.str("evidence"), phone(c.body())));
            setPassword(userId, c.str("newPassword"));
            return login(userId);
        });
        server.on("POST", "/api/user/phone/bindPhone", c -> changeAccount(c, phone(c.body()), account(c.str("evidence"), phone(c.body()))));
        // 换手机号：应用在 validationToken 里送来 check-code 回的凭据
        server.on("POST", "/api/user/phone/change", c -> changeAccount(c, phone(c.body()), account(c.str("validationToken"), phone(c.body()))));
        // 邮箱
        server.on("POST", "/api/user-email/public/checkExist", c -> obj("exist", store.accounts.containsKey(c.str("email"))));
        server.on("POST", "/api/user-email/public/sendEmail", c -> sendCode(c.str("email")));
        server.on("POST", "/api/user-email/public/checkValidationToken", c -> obj("evidence", check(c.str("email"), c.str("validationToken"))));
        server.on("POST", "/api/user-email/public/register", c -> {
            JsonObject user = register(account(c.str("evidence"), c.str("email")), c.str("nickName"), null);
            user.addProperty("email", c.str("email"));
            return obj("user", login(user.get("id").getAsString()).get("user"));
        });
        server.on("POST", "/api/user-email/public/login", c -> login(existing(account(c.str("evidence"), c.str("email")))));
        server.on("POST", "/api/user-email/public/loginByPassword", c -> passwordLogin(c.str("email"), c.str("password")));
        server.on("POST", "/api/user-email/bindEmail", c -> changeAccount(c, c.str("email"), account(c.str("evidence"), c.str("email"))));
        server.on("POST", "/api/user-email/changeEmail", c -> changeAccount(c, c.str("email"), account(c.str("evidence"), c.str("email"))));
        // 登录与注册统计、推送注销（本替身不发推送）
        server.on("POST", "/api/user/stat/updateLoginStat", c -> obj("userId", c.userId));
        server.on("POST", "/api/user/stat/updateRegisterStat", c -> obj("userId", c.userId));
        server.on("POST", "/api/chat/pushy/logout", c -> obj("deviceToken", c.str("deviceToken")));
    }

    /** 手机号账号：+区号 号码 */
    private static String phone(JsonObject body) {
        return "+" + Store.str(body, "phoneCode") + " " + Store.str(body, "phone");
    }

    /** 验证码请求：{timestamp, data, signature}，data 是 AES 加密的 {phone, phoneCode, ...} */
    private static JsonObject signed(JsonObject body) throws Exception {
        String data = Store.str(body, "data");
        String expected = md5(Store.str(body, "timestamp") + data + System.getProperty("lorritra.sms.key", ""));
        if (data == null || !expected.equals(Store.str(body, "signature"))) {
            throw new LorritraServer.Refusal(400, "1000400", "bad signature");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty("lorritra.aes.key", "").getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data));
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private JsonObject sendCode(String account) {
        String code = Store.randomDigits(6);
        store.codes.put(account, code);
        System.out.println("code for " + account + ": " + code);
        return obj("token", Store.randomKey(16));
    }

    /** 比对验证码，对了发一个凭据 */
    private String check(String account, String code) {
        if (code == null || !code.equals(store.codes.get(account))) {
            throw new LorritraServer.Refusal(400, "1000401", "Incorrect verification code");
        }
        store.codes.remove(account);
        String evidence = Store.randomKey(24);
        evidences.put(evidence, account);
        return evidence;
    }

    /** 凭据换账号：凭据只能用一次，且必须是这个账号的 */
    private String account(String evidence, String account) {
        if (evidence == null || !account.equals(evidences.remove(evidence))) {
            throw new LorritraServer.Refusal(400, "1000402", "Verification expired, get a new code");
        }
        return account;
    }

    private String existing(String account) {
        String userId = store.accounts.get(account);
        if (userId == null) throw new LorritraServer.Refusal(404, "1000404", "Account not registered");
        return userId;
    }

    private JsonObject register(String account, String nickName, String password) {
        if (store.accounts.containsKey(account)) throw new LorritraServer.Refusal(409, "1000409", "Account already registered");
        String id = store.newId();
        JsonObject user = obj("id", id, "nickname", nickName, "status", 10, "username", Store.randomDigits(8),
                "findByPhone", true, "findByUsername", true, "findByEmail", true, "showInputState", true);
        user.addProperty("qrCode", store.newId()); // 我的二维码的内容，扫到它的人按它找到我（QrCodes）
        store.users.put(id, user);
        store.accounts.put(account, id);
        setPassword(id, password);
        return user;
    }

    private void setPassword(String userId, String password) {
        if (password == null || password.isEmpty()) return;
        store.passwords.put(userId, password);
        store.user(userId).addProperty("passwordSet", true);
    }

    private JsonObject passwordLogin(String account, String password) {
        String userId = existing(account);
        if (password == null || !password.equals(store.passwords.get(userId))) {
            throw new LorritraServer.Refusal(400, "1000403", "Incorrect account or password");
        }
        return login(userId);
    }

    /** 登录：新凭证，旧凭证作废（旧客户端被挤下线），回 MUserBean */
    private JsonObject login(String userId) {
        for (Map.Entry<String, String> entry : new HashMap<>(store.tokens).entrySet()) {
            if (entry.getValue().equals(userId)) {
                store.tokens.remove(entry.getKey());
                store.crowdedOut.add(entry.getKey());
                server.stomp.crowdOut(entry.getKey());
            }
        }
        String token = Store.randomKey(32);
        store.tokens.put(token, userId);
        store.user(userId).addProperty("lastLoginAtLong", store.now()); // 召回列表按它找久未登录的好友（Feedback）
        JsonObject bean = Profile.userBean(store, userId);
        bean.getAsJsonObject("user").addProperty("authKey", token);
        return bean;
    }

    /** 绑定或更换手机号、邮箱：新账号归我，旧的放开 */
    private JsonObject changeAccount(LorritraServer.Call c, String account, String checked) {
        if (store.accounts.containsKey(account)) throw new LorritraServer.Refusal(409, "1000409", "Account already registered");
        JsonObject me = c.me();
        String old = account.startsWith("+") ? "+" + Store.str(me, "phoneCode") + " " + Store.str(me, "phone") : Store.str(me, "email");
        store.accounts.remove(old);
        store.accounts.put(checked, c.userId);
        if (account.startsWith("+")) {
            me.addProperty("phone", c.str("phone"));
            me.addProperty("phoneCode", c.str("phoneCode"));
        } else {
            me.addProperty("email", c.str("email"));
        }
        return me;
    }
}
