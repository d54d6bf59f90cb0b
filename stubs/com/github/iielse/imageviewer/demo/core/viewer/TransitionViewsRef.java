// Stand-in for iielse imageviewer (com.github.iielse.imageviewer): not served by the registry; only what this app calls.
package com.github.iielse.imageviewer.demo.core.viewer;

import android.util.LongSparseArray;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/** The image views each page registers by photo id, so the viewer can animate from and back to them. */
public final class TransitionViewsRef {

    public static final TransitionViewsRef INSTANCE = new TransitionViewsRef();

    private final Map<String, LongSparseArray<ImageView>> refs = new HashMap<>();

    private TransitionViewsRef() {
    }

    public LongSparseArray<ImageView> provideTransitionViewsRef(String key) {
        LongSparseArray<ImageView> views = refs.get(key);
        if (views == null) {
            views = new LongSparseArray<>();
            refs.put(key, views);
        }
        return views;
    }
}
