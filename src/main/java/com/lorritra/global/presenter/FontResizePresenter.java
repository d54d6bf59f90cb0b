/*
 * Sends a new font size to the user API and, on success, passes the size returned by the server to
 * the activity's onLoad. No HUD is shown and onFail does nothing, so the view hears nothing when
 * the change fails.
 */
package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MFontSettingBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.FontResizeActivity;

public class FontResizePresenter extends BasePresenter<FontResizeActivity> {
    public FontResizePresenter(FontResizeActivity view) {
        super.view = view;
    }

    public void settingFontResize(float fontSize){
        UserApiFactory.getInstance().changeFontSetting(fontSize)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MFontSettingBean>() {
                    @Override
                    protected void onSuccess(MFontSettingBean data) {
                        if (null != view) {
                            // The view gets the server's returned size, not the fontSize argument.
                            view.onLoad(data.getFontSize());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }
}
