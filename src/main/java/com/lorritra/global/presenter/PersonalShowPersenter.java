package com.lorritra.global.presenter;

import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.ui.activity.privacies.PersonalShowActivity;

/**
 * 个人信息展示：手机号、邮箱、朋友圈是否对他人可见
 */
public class PersonalShowPersenter extends PrivacyPresenter<PersonalShowActivity> {

    public PersonalShowPersenter(PersonalShowActivity view) {
        super(view);
    }

    public void hidePhoneNum(boolean show) {
        submit(UserApiFactory.getInstance().phoneHidden(show), 2);
    }

    public void setEmailHidden(boolean show) {
        submit(UserApiFactory.getInstance().setEmailShow(show), 4);
    }

    public void setMomentHidden(boolean show) {
        submit(UserApiFactory.getInstance().setMomentShow(show), 6);
    }
}
