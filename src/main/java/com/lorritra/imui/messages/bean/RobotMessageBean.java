package com.lorritra.imui.messages.bean;

/**
 * 机器人进群/退群事件(type 63/64)内容
 */
public class RobotMessageBean {

    private String id;
    private String robotName;

    public String getId() {
        return id;
    }

    public String getRobotName() {
        return robotName;
    }
}
