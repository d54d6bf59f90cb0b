/*
 * Runs the email-based account flows as RxJava chains on UserApiFactory, each ending in a
 * ResponseSubscriber: sending verification codes, checking them, registering, logging in with a
 * password, and binding or changing an address. Every outcome goes to the single Listener held in
 * a field, and each callback checks that field for null, so without setListener only the toasts
 * and cache writes remain. The code-request flows first call checkExist and store the email and an
 * account type in CacheAppData under email_text and email_type; onSuccess then reads the type back
 * to choose the callback. verifyLoginCode yields the evidence string that registerByEmail takes as
 * a parameter.
 */
package com.lorritra.global.model.repository;

import android.text.TextUtils;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.model.bean.RegisterByEmailResponse;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class EmailRepository {



    /**
     * Each subscriber reads this field when it fires, not when the request starts, so replacing or
     * clearing it redirects or drops the results of requests still in flight.
     */
    private EmailRepository.Listener listener;

    public void setListener(EmailRepository.Listener listener) {
        this.listener = listener;
    }

    /**
     * Checks whether the address is registered, then requests a code email with type 1 for an
     * existing account or 2 for a new one. flatMap chains the calls so the send starts only after
     * checkExist succeeds, and a failure in either call reaches onFail.
     */
    public void getLoginCode(String email) {
        UserApiFactory.getInstance()
                .checkExist(email)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map map) {
                        // A missing exist key leaves exist null, which counts as a new account
                        // (type 2).
                        Boolean exist = (Boolean) map.get("exist");
                        // 1: existing account, 2: new account
                        int type = exist != null && exist ? 1 : 2;
                        // Both values are cached here because onSuccess receives only the
                        // sendEmail response and has to read the type back from CacheAppData.
                        CacheAppData.getInstance().keep("email_text", email);
                        CacheAppData.getInstance().keepInt("email_type", type);
                        return UserApiFactory.getInstance().sendEmail(email, type);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        String text = CacheAppData.getInstance().read("email_text", "");
                        int type = CacheAppData.getInstance().readInt("email_type", -1);
                        // Type 2 reports success false with type 2, telling the listener the
                        // address has no account yet; any other stored value, including the -1
                        // read default, reports true.
                        if (type == 2) {
                            if (listener != null) {
                                listener.getLoginCode(false,email, type);
                            }
                        } else {
                            if (listener != null) {
                                listener.getLoginCode(true,email, type);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            // -2 marks a failed request, distinct from the 1 and 2 account types.
                            listener.getLoginCode(false, email,-2);
                        }
                    }
                });
    }

    /**
     * Uses the same existence check as getLoginCode, but sends a code email only for a new
     * address. For an existing one, flatMap returns an empty map from RxSchedulerUtils.createData,
     * so the chain still completes into onSuccess without a send.
     */
    public void loginByEmail(String email) {
        UserApiFactory.getInstance()
                .checkExist(email)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map map) {
                        Boolean exist = (Boolean) map.get("exist");
                        int type = exist != null && exist ? 1 : 2;
                        CacheAppData.getInstance().keep("email_text", email);
                        CacheAppData.getInstance().keepInt("email_type", type);
                        if (type == 2) {
                            return UserApiFactory.getInstance().sendEmail(email, type);
                        } else {
                            return RxSchedulerUtils.createData(new HashMap<>());
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        String text = CacheAppData.getInstance().read("email_text", "");
                        int type = CacheAppData.getInstance().readInt("email_type", -1);
                        // Mirrors getLoginCode: an existing address reports true with type 1, and
                        // a new address reports false with type 2 after its code email was sent.
                        if (type == 2) {
                            if (listener != null) {
                                listener.getLoginCode(false,email, type);
                            }
                        } else {
                            if (listener != null) {
                                listener.getLoginCode(true,email, type);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.getLoginCode(false, email,-2);
                        }
                    }
                });
    }

    /**
     * Checks the code with type 2 when registering and 1 otherwise; the evidence string the server
     * returns is what registerByEmail later expects.
     */
    public void verifyLoginCode(String email, boolean isRegister, String code) {
        UserApiFactory.getInstance()
                .checkValidationToken(email, isRegister ? 2 : 1, code)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        if (listener != null) {
                            String evidence = (String) map.get("evidence");
                            // A successful response without evidence is still reported as failure,
                            // with type -1 and null evidence.
                            if (TextUtils.isEmpty(evidence)) {
                                listener.verifyLoginCode(false, email, -1, null);
                            } else {
                                // Echoes the same type that was sent to checkValidationToken, so
                                // the listener knows which flow the evidence belongs to.
                                listener.verifyLoginCode(true, email, isRegister ? 2 : 1, evidence);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.verifyLoginCode(false, email, -1, null);
                        }
                    }
                });
    }


    /**
     * The account counts as created only when the response carries a user with a non-blank auth
     * key. That key is then cached as the token, together with the person id and user info, before
     * the listener is told.
     */
    public void registerByEmail(String email, String userName, String password, String evidence, String birthTimestamp, String clientInfo, String referralCode) {
        UserApiFactory.getInstance()
                .registerByEmail(email, userName, password, evidence, birthTimestamp, clientInfo, referralCode)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<RegisterByEmailResponse>() {
                    @Override
                    protected void onSuccess(RegisterByEmailResponse result) {
                        if (result.getUser() != null && StringUtils.isNotBlank(result.getUser().getAuthKey())) {
                            MUserInfo user = result.getUser();
                            WeTalkCacheUtil.keepToken(user.getAuthKey());
                            WeTalkCacheUtil.keepPersonID(user.getId());
                            WeTalkCacheUtil.keepUserInfo(user);

                            if (listener != null) {
                                listener.registerByEmail(true, result);
                            }
                        } else {
                            // The response object is still passed on this failure so the listener
                            // can inspect it; when the request itself fails, onFail passes null
                            // instead.
                            if (listener != null) {
                                listener.registerByEmail(false, result);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (listener != null) {
                            listener.registerByEmail(false, null);
                        }
                    }
                });
    }



    /**
     * Password login; the same non-blank auth key test as registration decides success, and on
     * success the session data is cached before the listener is called.
     */
    public void loginByEmail(String email, String password) {
        UserApiFactory.getInstance().loginByEmail(email, password)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserBean>() {
                    @Override
                    protected void onSuccess(MUserBean bean) {
                        if (bean.getUser() != null && StringUtils.isNotBlank(bean.getUser().getAuthKey())) {
                            MUserInfo user = bean.getUser();
                            WeTalkCacheUtil.keepToken(user.getAuthKey());
                            WeTalkCacheUtil.keepPersonID(user.getId());
                            WeTalkCacheUtil.keepUserInfo(user);

                            // Settings start from MUserSetting defaults and are overwritten from
                            // the login bean before being cached.
                            MUserSetting userSetting = MUserSetting.createDefault();
                            userSetting.init(bean);
                            WeTalkCacheUtil.keepUserSetting(userSetting);
                            // Remembers the login email and overwrites the LoginPhone and
                            // LoginPhoneCode entries with empty strings.
                            CacheAppData.getInstance().keep("login_email", email);
                            CacheAppData.keep(null, "LoginPhone", "");
                            CacheAppData.keep(null, "LoginPhoneCode", "");
                            if (listener != null) {
                                listener.loginByEmail(true, bean);
                            }
                        } else {
                            if (listener != null) {
                                listener.loginByEmail(false, null);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (listener != null) {
                            listener.loginByEmail(false, null);
                        }
                    }
                });
    }

    /**
     * Requests a code with type 4, the same type changeEmail later sends to checkValidationToken;
     * the response body is not used.
     */
    public void getChangeEmailCode(String email) {
        UserApiFactory.getInstance()
                .sendEmail(email, 4)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        if (listener != null) {
                            listener.getChangeEmailCode(true, email);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.getChangeEmailCode(false, email);
                        }
                    }
                });
    }

    /**
     * Requests a code with type 3, the same type bindEmail later sends to checkValidationToken;
     * the response body is not used.
     */
    public void getBindEmailCode(String email) {
        UserApiFactory.getInstance()
                .sendEmail(email, 3)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        if (listener != null) {
                            listener.getBindEmailCode(true, email);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.getBindEmailCode(false, email);
                        }
                    }
                });
    }

    /**
     * Validates the code with type 4 and, only if that call succeeds, submits the evidence it
     * returned to changeEmail. Unlike verifyLoginCode, the evidence is passed on without an
     * emptiness check, and a failure in either step lands in onFail.
     */
    public void changeEmail(String email, String code) {
        UserApiFactory.getInstance()
                .checkValidationToken(email, 4, code)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map map) {
                        String evidence = (String) map.get("evidence");
                        return UserApiFactory.getInstance().changeEmail(email, evidence);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map result) {
                        if (listener != null) {
                            listener.changeEmail(true, email);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.changeEmail(false, email);
                        }
                    }
                });
    }

    /**
     * Same two-step chain as changeEmail, using type 3 and bindEmail as the second call.
     */
    public void bindEmail(String email, String code) {
        UserApiFactory.getInstance()
                .checkValidationToken(email, 3, code)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map map) {
                        String evidence = (String) map.get("evidence");
                        return UserApiFactory.getInstance().bindEmail(email, evidence);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map result) {
                        if (listener != null) {
                            listener.bindEmail(true, email);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                        if (listener != null) {
                            listener.bindEmail(false, email);
                        }
                    }
                });
    }


    /**
     * Every callback has an empty body, so a subclass overrides only the ones for the flows it
     * starts.
     */
    public static abstract class Listener {

        /**
         * type carries the cached account type on success, or -2 when a request failed.
         */
        public void getLoginCode(boolean success, String email, int type) {
        }

        /**
         * On success, type is exactly the 2 or 1 sent to checkValidationToken and evidence is
         * non-empty; on any failure, type is -1 and evidence is null.
         */
        public void verifyLoginCode(boolean success, String email, int type, String evidence) {
        }

        public void registerByEmail(boolean success, RegisterByEmailResponse registerResponse) {
        }

        public void loginByEmail(boolean success, MUserBean bean) {
        }

        public void getChangeEmailCode(boolean success, String email) {
        }

        public void getBindEmailCode(boolean success, String email) {
        }

        public void changeEmail(boolean success, String email) {
        }

        public void bindEmail(boolean success, String email) {
        }


    }

}
