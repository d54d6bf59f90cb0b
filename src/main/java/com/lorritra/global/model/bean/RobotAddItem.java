package com.lorritra.global.model.bean;

/**
 * 机器人列表中的“添加”项
 */
public class RobotAddItem {
}
