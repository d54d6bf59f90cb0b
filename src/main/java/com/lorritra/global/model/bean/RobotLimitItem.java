package com.lorritra.global.model.bean;

/**
 * 机器人列表中的数量上限提示项
 */
public class RobotLimitItem {
}
