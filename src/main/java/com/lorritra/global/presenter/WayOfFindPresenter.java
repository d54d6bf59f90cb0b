package com.lorritra.global.presenter;

import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.ui.activity.privacies.WayOfFindActivity;

/**
 * 找到我的方式：手机号、ID、邮箱、朋友圈
 */
public class WayOfFindPresenter extends PrivacyPresenter<WayOfFindActivity> {

    public WayOfFindPresenter(WayOfFindActivity view) {
        super(view);
    }

    /**
     * @param dataCode 0 手机号，1 ID，6 邮箱，8 朋友圈
     */
    public void changeSearch(boolean phone, boolean username, boolean nearby, boolean email, boolean moment,
                             boolean friendConfirmation, boolean recommendContacts, String userId, int dataCode) {
        // dataCode is not sent to the API. It only goes to submit together with the request, so
        // each result can be matched to the switch that changed.
        submit(UserApiFactory.getInstance().changeSearch(phone, username, nearby, email, moment,
                friendConfirmation, recommendContacts, userId), dataCode);
    }
}
