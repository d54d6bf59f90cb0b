package com.lorritra.global.model.dao.user;

import com.lorritra.global.model.dbmodel.user.MUserInfoDB;

import java.util.List;

/**
 * 用户表操作
 */
public interface UserDao {

    void save(MUserInfoDB item);

    void update(MUserInfoDB item);

    void saveOrUpdate(MUserInfoDB item);

    void saveOrUpdate(List<MUserInfoDB> items);

    void delete(List<MUserInfoDB> items);

    List<MUserInfoDB> queryAll();

    MUserInfoDB queryUserById(String userId);

    MUserInfoDB queryUserByPhone(String phone);
}
