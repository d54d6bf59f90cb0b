package com.lorritra.global.model.bean.group;

/**
 * 参与群游戏返回
 */
public class JoinGroupGameData {
}
