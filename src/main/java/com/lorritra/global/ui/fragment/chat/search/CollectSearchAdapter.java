/*
 * Multi-type list adapter over the search results that wraps the list read-only and renders
 * CollectSearchResult items with CollectSearchBinder.
 */
package com.lorritra.global.ui.fragment.chat.search;

import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.Collections;
import java.util.List;

public class CollectSearchAdapter extends BaseBinderAdapter {

    public CollectSearchAdapter(List<?> sourceData) {
        super(Collections.unmodifiableList(sourceData));

        addItemBinder(CollectSearchResult.class, new CollectSearchBinder());

    }
}
