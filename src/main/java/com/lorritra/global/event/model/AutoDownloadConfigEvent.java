package com.lorritra.global.event.model;

/**
 * 媒体自动下载设置已修改
 */
public class AutoDownloadConfigEvent {
}
