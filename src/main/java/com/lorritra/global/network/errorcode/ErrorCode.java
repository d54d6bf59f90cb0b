package com.lorritra.global.network.errorcode;

/**
 * 服务器返回的业务错误码
 */
public class ErrorCode {

    /** 手机号所在地区不支持短信验证码 */
    public static final String ERROR_CODE_1000404 = "1000404";
    /** 验证码发送过于频繁 */
    public static final String ERROR_CODE_3000413 = "3000413";
    /** 账号受限，需弹窗提示 */
    public static final String ERROR_CODE_9000050 = "9000050";
    /** 收藏会话已存在，创建失败 */
    public static final String CreateCollectFailed = "2000409";
}
