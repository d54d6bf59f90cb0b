package com.lorritra.global.voip.api;

/**
 * 通话连接质量
 */
public enum Quality {
    EXCELLENT,
    GOOD,
    POOR,
    BAD
}
