package com.lorritra.global.event.model;

/**
 * 通用设置（语言、主题、字体等）已修改
 */
public class RemindSettingNewDtoEvent {
}
