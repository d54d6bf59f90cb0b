/*
 * Error value carrying an ErrorCode, a message and an Exception, built through the static th
 * overloads. When no message is given, the text comes from getErrorDescription, which maps each
 * code to a fixed Chinese or English description. ErrorCode pairs each constant with a numeric
 * code, and parse turns a number back into a constant.
 */
package com.lorritra.global.voip;

import android.text.TextUtils;

public final class BlackCubeError {

  private ErrorCode errorCode;
  private Exception exception;
  private String message;

  /**
   * An empty or null message falls back to the code's description, but a substituted Exception is
   * built from the message argument as passed, so th(CALLINVITETIMEOUT) stores the description yet
   * wraps an Exception whose message is null.
   */
  private BlackCubeError(ErrorCode errorCode, Exception exception, String message) {
    this.errorCode = errorCode;
    this.message = TextUtils.isEmpty(message) ? getErrorDescription(errorCode) : message;
    this.exception = exception == null ? new Exception(message) : exception;
  }

  private BlackCubeError(ErrorCode errorCode, Exception exception) {
    this(errorCode, exception, getErrorDescription(errorCode));
  }

  public static BlackCubeError th(ErrorCode errorCode) {
    return th(errorCode, null, null);
  }

  public static BlackCubeError th(ErrorCode errorCode, Exception exception) {
    return th(errorCode, exception, null);
  }

  /**
   * Passes a null exception so the constructor creates one.
   */
  public static BlackCubeError th(ErrorCode errorCode, String message) {
    return new BlackCubeError(errorCode, null, message);
  }

  public static BlackCubeError th(ErrorCode errorCode, Exception exception, String message) {
    return new BlackCubeError(errorCode, exception, message);
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public Exception getException() {
    return exception;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Setters change one field each; setting the message does not update the stored exception.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * errorCode must not be null, since switching on a null enum throws NullPointerException.
   * UNKNOWN and CALLSERVICEEXCEPTION share one text, and codes without a case, such as
   * CAMERAOPENERROR, get the default text.
   */
  public static String getErrorDescription(ErrorCode errorCode) {
    String lang;
    switch (errorCode) {
      case CALLERNOTFOUND:
        lang = "主叫方不存在";
        break;
      case CALLEENOTFOUND:
        lang = "被叫方不存在";
        break;
      case CALLERISCALLINREVERSE:
        lang = "被叫方正在跟主叫方回叫";
        break;
      case CALLEEISCALLING:
        lang = "被叫方正在通话中";
        break;
      case CALLRECORDNOTFOUND:
        lang = "通话记录不存在";
        break;
      case CALLERISCALLING:
        lang = "主叫方正在通话中";
        break;
      case CALLLINGONOTHERDEVICE:
        lang = "正在其他终端通话中 不能发起通话";
        break;
      case CALLINVITETIMEOUT:
        lang = "呼叫无应答,呼叫超时";
        break;
      case CALLBLACKLIST:
        lang = "主叫方在对方的黑名单中,不能发起通话";
        break;
      case SESSIONCONNECTTIMEOUT:
        lang = "session connect timeout";
        break;
      case SESSIONCONNECTFAILED:
        lang = "sessioin connect failed";
        break;
      case SESSIONDISCONNECTED:
        lang = "session disconnected";
        break;
      case RTCENGINEINITFAILED:
        lang = "RTCEngine init failed";
        break;
      case HANGUPBYSERVICE:
        lang = "服务器挂断";
        break;
      case PERMISSIONCAMERAFAILED:
        lang = "沒有摄像头权限";
        break;
      case PERMISSIONRECORDFAILED:
        lang = "没有麦克风权限";
        break;
      case TOKENLOGOUT:
        lang = "Token被迫下线";
        break;
      case SESSIONHEARTBEATTIMEOUT:
        lang = "session heartbeat timeout";
        break;
      case UNKNOWN:
      case CALLSERVICEEXCEPTION:
        lang = "服务器出现异常";
        break;
      default:
        lang = "Unknown error";
    }
    return lang;
  }

  @Override
  public String toString() {
    return "BlackCubeError{" +
        "errorCode=" + errorCode + "[" + errorCode.code + "]" +
        ", message='" + message + '\'' +
        '}';
  }

  public enum ErrorCode {
    UNKNOWN(0), /*服务器未知错误*/
    CALLERNOTFOUND(1400),  //主叫方不存在
    CALLEENOTFOUND(1401), //被叫方不存在
    CALLERISCALLINREVERSE(1402), //被叫方正在跟主叫方回叫
    CALLEEISCALLING(1403), //被叫方正在通话中
    CALLRECORDNOTFOUND(1404), //通话记录不存在
    CALLERISCALLING(1405),  //主叫方正在通话中
    CALLLINGONOTHERDEVICE(1406), //正在其他终端通话中 不能发起通话
    CALLINVITETIMEOUT(1407), //呼叫无应答,呼叫超时
    CALLBLACKLIST(1408), //主叫方在对方的黑名单中,不能发起通话
    CALLSERVICEEXCEPTION(1499), //服务器出现异常
    TOKENLOGOUT(1501), //被迫下线
    HANGUPBYSERVICE(1502),
    SESSIONCONNECTTIMEOUT(2000), //session connect timeout
    SESSIONCONNECTFAILED(2001), //sessioin connect failed
    SESSIONDISCONNECTED(2002), //session disconnected
    SESSIONHEARTBEATTIMEOUT(2003), //session heartbeat timeout
    RTCENGINEINITFAILED(3000), //RTCEngine init failed
    PERMISSIONCAMERAFAILED(4000), //没有摄像头权限
    PERMISSIONRECORDFAILED(4001), //没有麦克风权限
    CAMERAOPENERROR(4002); //摄像头打开失败

    private int code;

    ErrorCode(int code) {
      this.code = code;
    }

    /**
     * Linear search over values(); an unmatched number maps to UNKNOWN, so parse(1407) gives
     * CALLINVITETIMEOUT while parse(9999) and parse(0) both give UNKNOWN.
     */
    public static ErrorCode parse(int code) {
      for (ErrorCode errorCode : ErrorCode.values()) {
        if (errorCode.code == code) {
          return errorCode;
        }
      }
      return UNKNOWN;
    }
  }


}
