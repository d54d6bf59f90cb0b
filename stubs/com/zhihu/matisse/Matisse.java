// Stand-in for Matisse (com.zhihu.matisse): not served by the registry; only what this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.internal.entity.Item;

import java.util.List;
import java.util.Set;

/** Entry point: configure a selection, then start {@link com.zhihu.matisse.ui.MatisseActivity}; read its result here. */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";

    private Matisse() {
    }

    public static Matisse from(Activity activity) {
        return new Matisse();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mimeTypes);
    }

    public static List<Item> obtainResultItem(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
    }
}
