package com.lorritra.framework.event;

/**
 * 防截屏设置已变更，界面需要按新设置刷新
 */
public class ScreenProtectionEvent {
}
