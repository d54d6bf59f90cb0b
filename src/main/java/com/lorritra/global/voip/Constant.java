/*
 * Shared constants for the VoIP SDK: the log tag, the socket endpoint, keys of the parameter map
 * handed to the socket factory, topic templates and message action paths.
 */
package com.lorritra.global.voip;

public class Constant {
  public static final String TAG = "BCVoIP";

  public static final String SOCKET_URL = "https://voip.example/ws/websocket";

  public static final String LORRITRA_SOCKET = "com.lorritra.global.manager.StompWebSocketManger";

  public static final String LORRITRA_PACKET = "com.lorritra.global";


  public static final String LAST_LOGIN_TYPE = "LOGIN_TYPE";

  /**
   * Format template: String.format(CHANNEL_TOPIC, id) yields "/channel/" followed by the id, and
   * USER_TOPIC works the same way with "/user/".
   */
  public static final String CHANNEL_TOPIC = "/channel/%s";

  public static final String USER_TOPIC = "/user/%s";


  /**
   * Keys for the socket parameter map; BlackCubeSocket fills PARAM_APPLICATION, PARAM_TOKEN,
   * PARAM_USER_ID and PARAM_SOCKET_URL.
   */
  public static final String PARAM_APPLICATION = "PARAM_APPLICATION";

  public static final String PARAM_TOKEN = "PARAM_TOKEN";

  public static final String PARAM_USER_ID = "PARAM_USER_ID";

  public static final String PARAM_SOCKET_URL = "PARAM_SOCKET_URL";

  public static final String PARAM_CHANNEL_ID = "PARAM_CHANNEL_ID";

  public static final String PARAM_SOCKET_CLIENT = "PARAM_SOCKET_CLIENT";

  /**
   * Mutable switch set by BlackCubeCallKit.setLogEnable and checked before debug logging in
   * BlackCubeCore and BlackCubeSocket.
   */
  public static boolean LOG_ENABLE = false;

  public static final String PACKET_MESSAGE_CONNECTED_ACTION = "/message/connected";

  public static final String PACKET_MESSAGE_TRY_REINVITE_ACTION = "/message/try-reinvite";

  public static final String PACKET_MESSAGE_INVITE_ACTION = "/message/invite";

  public static final String PACKET_MESSAGE_CANCEL_ACTION = "/message/cancel";

  public static final String PACKET_MESSAGE_ANSWER_ACTION = "/message/answer";

  public static final String PACKET_MESSAGE_BYE_ACTION = "/message/bye";

  public static final String PACKET_MESSAGE_CALLHEARTBEAT_ACTION = "/message/callheartbeat";

  public static final String PACKET_MESSAGE_CANDIDATE_ACTION = "/message/candidate";

  public static final String PACKET_MESSAGE_CONSULT_ACTION = "/message/consult";

}
