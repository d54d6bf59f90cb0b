// Stand-in for the original project's local screen-capture module: not served by the registry; only what this app calls.
package com.example.filechange;

import android.content.Context;

/** Screen-capture watching is a device service: not rebuilt. */
public class ScreenCaptureManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public ScreenCaptureManager newInstance(Context context) {
            return new ScreenCaptureManager();
        }
    }

    public void start() {
    }
}
