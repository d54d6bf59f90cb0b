// Stand-in for Getui push SDK: not served by the registry; only what this app calls.
package com.igexin.sdk;

import android.content.Context;

/** No push service here: push is never turned on and there is no client id. */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here; Getui's turnOffPush stops its push service.
     */
    public void turnOffPush(Context context) {
    }

    public boolean isPushTurnedOn(Context context) {
        return false;
    }

    public String getClientid(Context context) {
        return null;
    }
}
