package com.lorritra.global.ui.adapter.me.bean;

/**
 * 新消息提示音选项
 */
public class WarningToneOption {
    public String soundFileName;//res/raw 下的提示音文件名
}
