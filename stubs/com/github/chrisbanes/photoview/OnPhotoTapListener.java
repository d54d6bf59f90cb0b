// Stand-in for PhotoView (com.github.chrisbanes.photoview): not served by the registry; only what this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** x and y are fractions (0..1) of the displayed photo's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
