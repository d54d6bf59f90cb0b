package com.lorritra.global.model.dao;

import com.lorritra.global.model.dao.contact.ContactDao;
import com.lorritra.global.model.dao.contact.ContactDaoImpl;
import com.lorritra.global.model.dao.group.GroupDao;
import com.lorritra.global.model.dao.group.GroupDaoImpl;
import com.lorritra.global.model.dao.member.GroupMemberDao;
import com.lorritra.global.model.dao.member.GroupMemberDaoImpl;
import com.lorritra.global.model.dao.message.MessageDao;
import com.lorritra.global.model.dao.message.MessageDaoImpl;
import com.lorritra.global.model.dao.session.SessionDao;
import com.lorritra.global.model.dao.session.SessionDaoImpl;
import com.lorritra.global.model.dao.user.UserDao;
import com.lorritra.global.model.dao.user.UserDaoImpl;

/**
 * 数据库表操作入口
 */
public class DBFactory {

    public static UserDao getUserDao() {
        return UserDaoImpl.getInstance();
    }

    public static SessionDao getSessionDao() {
        return SessionDaoImpl.getInstance();
    }

    public static MessageDao getMessageDao() {
        return MessageDaoImpl.getInstance();
    }

    public static ContactDao getContactDao() {
        return ContactDaoImpl.getInstance();
    }

    public static GroupDao getGroupDao() {
        return GroupDaoImpl.getInstance();
    }

    public static GroupMemberDao getGroupMemberDao() {
        return GroupMemberDaoImpl.getInstance();
    }
}
