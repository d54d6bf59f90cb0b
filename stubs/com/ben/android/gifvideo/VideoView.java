// Stand-in for gifvideo (com.ben.android.gifvideo): not served by the registry; only what this app calls.
package com.ben.android.gifvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows an animated picture; Glide loads and plays GIFs into it like into any ImageView. */
public class VideoView extends ImageView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
