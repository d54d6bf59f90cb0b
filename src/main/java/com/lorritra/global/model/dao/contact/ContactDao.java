package com.lorritra.global.model.dao.contact;

import com.lorritra.global.model.dbmodel.user.ContactDBBean;

import java.util.List;

/**
 * 联系人表操作，主键为好友的 userId
 */
public interface ContactDao {

    void save(ContactDBBean contactDB);

    void update(ContactDBBean contactDB);

    void saveOrUpdate(ContactDBBean contactDB);

    void saveOrUpdate(List<ContactDBBean> contactDBs);

    void delete(List<ContactDBBean> contactDBs);

    List<ContactDBBean> queryAll();

    void deleteAll();

    void deleteByUserId(List<String> userIds);

    ContactDBBean queryByUserId(String userId);

    // 按备注名模糊查询
    List<ContactDBBean> queryByKey(String key);
}
