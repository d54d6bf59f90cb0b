package com.lorritra.global.event.model;

/**
 * 群机器人变化
 */
public class RobotEvent {
    public boolean addRobot = false;
    public boolean removeRobot = false;
    public boolean modifyRobotLogo = false;
    public boolean modifyRobotName = false;
    public boolean modifyRobotRemark = false;
    public boolean modifyRobotPushStatus = false;
    public boolean modifySignatureProtectStatus = false;
    public boolean resetWebhookAddress = false;
    public boolean resetApiKey = false;
}
