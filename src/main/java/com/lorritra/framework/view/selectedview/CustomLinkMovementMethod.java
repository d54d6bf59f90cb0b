/*
 * Routes touches on TextView text to clickable spans. For down, up and cancel events, it turns the
 * touch point into a character offset and looks for a ClickableSpan and a ClickableImageSpan
 * there. It then calls their press and release callbacks, plus onClick for a short press. A hit
 * consumes the event. A miss clears the selection and falls back to BaseMovementMethod.
 */
package com.lorritra.framework.view.selectedview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends BaseMovementMethod {


    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static CustomLinkMovementMethod sInstance;


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Move events skip span lookup and go straight to the base class.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN|| action == MotionEvent.ACTION_CANCEL) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates. A touch at x=120 with 20 px left
            // padding and scrollX 0 gives layout x=100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans covering that offset; when several match, only
            // the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] imageLink = buffer.getSpans(off, off, ClickableImageSpan.class);

            if (link.length != 0 || imageLink.length != 0) {
                if(link.length != 0) {
                    ClickableSpan clickableSpan = link[0];
                    if(action == MotionEvent.ACTION_UP){
                        // only a short press counts as a click
                        if (event.getEventTime() - event.getDownTime() < 500) {
                            clickableSpan.onClick(widget);
                        }
                        if(clickableSpan instanceof MyClickableSpan) {
                            ((MyClickableSpan) clickableSpan).onClickUp(widget);
                        }
                    }else if(action == MotionEvent.ACTION_DOWN){
                        if(clickableSpan instanceof MyClickableSpan) {
                            ((MyClickableSpan) clickableSpan).onClickDown(widget);
                        }
                    }else if(action == MotionEvent.ACTION_CANCEL){
                        if(clickableSpan instanceof MyClickableSpan) {
                            ((MyClickableSpan) clickableSpan).onClickUp(widget);
                        }
                    }
                }
                // If both kinds of span cover the offset, each one gets its own callbacks.
                if(imageLink.length != 0) {
                    ClickableImageSpan clickableSpan = imageLink[0];
                    if(action == MotionEvent.ACTION_UP){
                        if (event.getEventTime() - event.getDownTime() < 500) {
                            clickableSpan.onClick(widget);
                        }
                        clickableSpan.onClickUp(widget);
                    }else if(action == MotionEvent.ACTION_DOWN){
                        clickableSpan.onClickDown(widget);
                    }else if(action == MotionEvent.ACTION_CANCEL){
                        clickableSpan.onClickUp(widget);
                    }
                }
                // Returning true keeps the base class from also handling the event.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Every caller gets the same instance.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

}
