/*
 * Points the activity's three view fields at views found by id in a source view, which defaults to
 * the window's decor view, and clears them again in unbind. A lookup throws when its id is
 * missing, naming the field in the message. Because target is nulled on the first unbind, a second
 * call throws IllegalStateException.
 */
package com.lorritra.global.ui.activity.search.groupinner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.kizitonwose.calendarview.CalendarView;

public class GroupDateSearchActivity_ViewBinding implements Unbinder {

    private GroupDateSearchActivity target;

    public GroupDateSearchActivity_ViewBinding(GroupDateSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupDateSearchActivity_ViewBinding(GroupDateSearchActivity target, View source) {
        this.target = target;

        target.contentPage = Utils.findRequiredView(source, R.id.content_page, "field 'contentPage'");
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    }

    @Override
    public void unbind() {
        GroupDateSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentPage = null;
        target.calendarView = null;
        target.noDataPage = null;
    }
}
