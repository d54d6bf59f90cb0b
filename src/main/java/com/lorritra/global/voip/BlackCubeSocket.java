/*
 * Package-private singleton that builds the STOMP socket and the proto client from the first
 * configuration it is given. The constructor packs context, token, user id and the socket URL into
 * a map for VoIPStompSocketFactory, throws when the factory returns null, then builds the proto
 * client and creates the socket before connecting it.
 */
package com.lorritra.global.voip;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.proto.stomp.VoIPProtoClient;
import com.lorritra.global.voip.socket.VoIPSocket;
import com.lorritra.global.voip.socket.VoIPStompSocketFactory;

import java.util.HashMap;

final class BlackCubeSocket {
  private static volatile BlackCubeSocket mInstance;
  private VoIPSocket mVoIPSocket;//socket连接
  private VoIPProtoClient mProtoService;//发送及订阅通道


  private BlackCubeSocket(BlackCubeConfigure configure) {
    HashMap<String, Object> params = new HashMap<>();
    params.put(Constant.PARAM_APPLICATION, configure.getApplication());
    params.put(Constant.PARAM_TOKEN, configure.getToken());
    params.put(Constant.PARAM_USER_ID, configure.getUserId());
    params.put(Constant.PARAM_SOCKET_URL, Constant.SOCKET_URL);
    mVoIPSocket = VoIPStompSocketFactory.getSocket(params);
    if (mVoIPSocket == null) {
      throw new IllegalArgumentException("Socket服务创建失败！");
    }
    if (Constant.LOG_ENABLE) {
      LogUtil.d(Constant.TAG, "socket service:" + mVoIPSocket.toString());
    }

    mProtoService = new VoIPProtoClient(configure);

    //创建socket
    mVoIPSocket.createSocket();

    //连接socket
    mVoIPSocket.connectSocket();
  }

  /**
   * Only the first configure is used; later calls ignore their argument and return the existing
   * instance.
   */
  public static BlackCubeSocket init(BlackCubeConfigure configure) {
    if (mInstance == null) {
      synchronized (BlackCubeSocket.class) {
        if (mInstance == null) {
          mInstance = new BlackCubeSocket(configure);
        }
      }
    }
    return mInstance;
  }

  public static BlackCubeSocket getInstance() {
    return mInstance;
  }

  public VoIPProtoClient getVoIPProtoClient() {
    return mProtoService;
  }




}
