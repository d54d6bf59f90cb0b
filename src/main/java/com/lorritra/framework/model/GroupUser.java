package com.lorritra.framework.model;

/**
 * 群事件消息里出现的成员（可能是机器人）
 */
public class GroupUser {

    private final String userId;
    private final String userName;
    private boolean ioRobot;

    public GroupUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIoRobot() {
        return ioRobot;
    }

    public void setIoRobot(boolean ioRobot) {
        this.ioRobot = ioRobot;
    }
}
