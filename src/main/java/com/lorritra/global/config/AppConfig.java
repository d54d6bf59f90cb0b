package com.lorritra.global.config;

/**
 * 应用全局配置
 */
public class AppConfig {

    /**
     * 日志开关
     */
    public static final boolean LOG_SWITCH = true;
}
