/*
 * Loads the contacts for the create-chat screen and narrows them to a search keyword.
 * queryContacts runs the keyword search, then joins its results with the full local contact list
 * in a map step. It passes the resulting list, together with the original keyword, to the view's
 * onContacts, or passes the error text to onLoadFail.
 */
package com.lorritra.global.ui.activity.createchat;

import android.text.TextUtils;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.model.repository.ContactsRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateChatPresenter extends CreateChatContract.Presenter {

    public CreateChatPresenter(CreateChatContract.View view) {
        super(view);
    }


    @Override
    public void queryContacts(String keyword) {
        // When keyword is null or empty, the search results are never read and every eligible
        // contact is returned.
        ContactsRepository.getInstance().queryContactsByKey(keyword)
                .map(contactsSearchResults -> {
                    List<ContentBean> result = new ArrayList<>();

                    List<ContentBean> contentBeans = ContactRepository.getInstance().queryContacts();
                    if (EmptyUtil.isEmpty(contentBeans)){
                        return result;
                    }

                    // Keyed by target user id, so each user appears at most once and a later bean
                    // with the same id replaces an earlier one. Every bean's keyword is reset
                    // first, so a value set by a previous search does not linger.
                    Map<String, ContentBean> map = new HashMap<>();
                    for (ContentBean bean : contentBeans){
                        bean.setKeyWord("");

                        //不是好友||我拉黑了对方 不显示
                        if (!UserHelper.isMyFriend(bean)
                                || UserHelper.isInMyBlacklist(bean.getTargetUserId())){
                            continue;
                        }
                        String contact = UserHelper.getDisplayName(bean.getTargetUserId());
                        if (TextUtils.isEmpty(contact))
                            continue;
                        contact = contact.trim();

                        // Sets the upper-cased pinyin of the trimmed display name. A contact with
                        // no display name is skipped entirely.
                        bean.setBaseIndexPinyin(PinYinUtil.getPinyin(contact).toUpperCase());
                        map.put(bean.getTargetUserId(), bean);
                    }
                    if (TextUtils.isEmpty(keyword)){
                        // HashMap values have no defined order, so the unfiltered list reaches the
                        // view unsorted.
                        result.addAll(map.values());
                        return result;
                    }

                    // The output follows the order of the search results. A result whose user was
                    // filtered out above finds no bean and is dropped.
                    for (ContactsSearchResult contactsSearchResult : contactsSearchResults){
                        ContentBean bean = map.get(contactsSearchResult.getTargetUserId());
                        if (bean != null){
                            bean.setKeyWord(keyword);
                            //主副信息 以及匹配类型
                            bean.mainInfo = contactsSearchResult.getMainInfo();
                            bean.minorInfo = contactsSearchResult.getMinorInfo();
                            bean.minorInfoMatchType = contactsSearchResult.getMinorInfoMatchType();
                            result.add(bean);
                        }
                    }
                    return result;
                }).compose(RxSchedulers.io_main()).subscribe(new ResponseSubscriber<List<ContentBean>>() {
            @Override
            protected void onSuccess(List<ContentBean> resp) {
                if (view != null) {
                    // The keyword is sent back with the list so the view can decide whether to
                    // show the action rows.
                    view.onContacts(keyword,resp);
                }
            }

            @Override
            protected void onFail(String msg) {
                if (view != null) {
                    view.onLoadFail(msg);
                }
            }
        });
    }

}
