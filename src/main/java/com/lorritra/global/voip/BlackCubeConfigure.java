/*
 * Holds the application context, token and user id passed to init; the shown code sets them only
 * in the constructor and exposes getters, and the socket and other singletons read them during
 * setup.
 */
package com.lorritra.global.voip;

import android.content.Context;

public final class BlackCubeConfigure {
  private Context application;
  private String token;
  private String userId;

  private BlackCubeConfigure(Context application, String token,
      String userId) {
    this.application = application;
    this.token = token;
    this.userId = userId;
  }

  public Context getApplication() {
    return application;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public static BlackCubeConfigure build(Context application, String token,
      String userId) {
    return new BlackCubeConfigure(application, token, userId);
  }
}
