/*
 * Searches local contacts by a key for the forward flow and builds the same picker rows as the
 * private-chat list. Blacklisted contacts are dropped, a pinned search row is put first, and each
 * named row gets an uppercase pinyin index. The work runs inside Single.create. On delivery, an
 * empty key calls searchKeyWordFail and then onLoad with the rows, while a non-empty key hands the
 * rows to searchKeyWordSuccess.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ForwardCreateChatActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ForwardCreateChatPresenter extends BasePresenter<ForwardCreateChatActivity> {

    public ForwardCreateChatPresenter(ForwardCreateChatActivity view) {
        super.view = view;
    }

    public void getContactsFromDB(String key) {

        addDisposable(
                Single.create((SingleOnSubscribe<List<ContentBean>>) emitter -> {
                    // The key goes to getContactLikeList unchanged; the repository decides what
                    // counts as a match.
                    List<ContactDBBean> contactLikeList = LocalRepository.getInstance().getContactLikeList(key);
                    List<ContentBean> beans = new ArrayList<>();

                    for (ContactDBBean contactInfo : contactLikeList) {
                        if (LocalRepository.getInstance().getOneBlackList(contactInfo.getTargetUserId()) != null ) {
                            continue;
                        }
                        beans.add(ObjUtil.convert(contactInfo));
                    }

                    // Search entry pinned at the top of the list
                    ContentBean bean = new ContentBean();
                    bean.setTargetUserName("-_-!");
                    bean.setBaseIndexTag("\ud83d\udd0d");
                    bean.setItemType(1);
                    bean.setTop(true);
                    beans.add(0, bean);

                    for (ContentBean contentBean : beans) {
                        if (StringUtils.isNotBlank(contentBean.getTargetUserName())) {
                            contentBean.setBaseIndexPinyin(
                                    PinYinUtil.getPinyin(contentBean.getTargetUserName().trim()).toUpperCase());
                        }
                    }

                    emitter.onSuccess(beans);
                }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(beans -> {
                    if (beans != null) {
                        if (null != view) {
                            // key must be non-null, because isEmpty is called on it.
                            if (key.isEmpty()) {
                                view.searchKeyWordFail(key, "");
                                view.onLoad(beans);
                            } else {
                                // The pinned search row is in this list too, so beans always has
                                // at least one entry, even when no contact matches.
                                view.searchKeyWordSuccess(key, beans);
                            }
                        }
                    } else {
                        view.searchKeyWordFail(key, "");
                    }
                })
        );
    }
}
