// Stand-in for OpenInstall SDK: not served by the registry; only what this app calls.
package com.fm.openinstall;

import android.content.Context;

/** Install attribution is an outside service: nothing to set up here. */
public final class OpenInstall {

    private OpenInstall() {
    }

    /**
     * Does nothing here, unlike the OpenInstall SDK, whose init starts it.
     */
    public static void init(Context context) {
    }
}
