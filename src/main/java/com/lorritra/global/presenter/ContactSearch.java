package com.lorritra.global.presenter;

import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选联系人页面共用：读本地联系人（去掉黑名单），按关键字筛选
 */
final class ContactSearch {

    private ContactSearch() {
    }

    /**
     * @param withSearchEntry 列表顶部放一个搜索入口
     */
    static List<ContentBean> queryContacts(boolean withSearchEntry) {
        List<ContentBean> beans = new ArrayList<>();
        for (ContactDBBean contact : LocalRepository.getInstance().getContactListRemoveBL()) {
            beans.add(ObjUtil.convert(contact));
        }
        if (withSearchEntry) {
            ContentBean search = new ContentBean();
            search.setTargetUserName("-_-!");
            search.setBaseIndexTag("\ud83d\udd0d");
            search.setItemType(1);
            search.setTop(true);
            beans.add(0, search);
        }
        for (ContentBean bean : beans) {
            if (!bean.isTop() && StringUtils.isNotBlank(bean.getTargetUserName())) {
                bean.setBaseIndexPinyin(PinYinUtil.getPinyin(bean.getTargetUserName().trim()).toUpperCase());
            }
        }
        return beans;
    }

    /**
     * 备注名、昵称（含拼音）、ID、手机号里含关键字的联系人，给命中的条目设上关键字和高亮信息
     */
    static List<ContentBean> filter(String key, List<ContentBean> source) {
        List<ContentBean> result = new ArrayList<>();
        String keyword = key.trim();
        if (keyword.isEmpty() || source == null) {
            return result;
        }
        for (ContentBean bean : source) {
            bean.setKeyWord("");
            bean.setKeyPhone("");
            bean.setKeyBCID("");
            if (bean.isTop()) {
                continue;
            }
            MUserInfo user = bean.getTargetUser();
            ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
            info.remarkName = bean.getTargetUserName();
            if (user != null) {
                info.nickname = user.getNickname();
                info.bcid = user.getUsername();
                info.phone = user.getPhone();
            }
            ContactsSearchResult match = new ContactsSearchResult();
            if (match.initMatch(keyword, info)) {
                bean.setKeyWord(keyword);
                if (match.getMinorInfoMatchType() == ContactsSearchResult.BCID) {
                    bean.setKeyBCID(keyword);
                } else if (match.getMinorInfoMatchType() == ContactsSearchResult.PHONE_NUMBER) {
                    bean.setKeyPhone(keyword);
                }
                bean.mainInfo = match.getMainInfo();
                bean.minorInfo = match.getMinorInfo();
                bean.minorInfoMatchType = match.getMinorInfoMatchType();
                result.add(bean);
            }
        }
        return result;
    }
}
