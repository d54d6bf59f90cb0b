package com.lorritra.global.presenter;

import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;

/**
 * 隐私设置（旧页面）：通过手机号 / ID 找到我，显示手机号
 */
public class PrivacySettingsPresenter extends PrivacyPresenter<PrivacySettingsActivity> {

    public PrivacySettingsPresenter(PrivacySettingsActivity view) {
        super(view);
    }

    /**
     * @param dataCode 0 手机号，1 ID
     */
    public void changeSearch(boolean findByPhone, boolean findByUsername, boolean friendConfirmation,
                             boolean recommendContacts, String userId, int dataCode) {
        submit(UserApiFactory.getInstance().changeSearch(findByPhone, findByUsername, null, null, null,
                friendConfirmation, recommendContacts, userId), dataCode);
    }

    public void hidePhoneNum(boolean show) {
        submit(UserApiFactory.getInstance().phoneHidden(show), 2);
    }
}
