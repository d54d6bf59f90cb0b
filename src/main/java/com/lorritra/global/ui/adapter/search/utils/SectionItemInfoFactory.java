/*
 * Describes one row of a sectioned RecyclerView adapter as a SectionItemInfo, holding its adapter
 * position, its position inside its section and its view type as a number with a name.
 */
package com.lorritra.global.ui.adapter.search.utils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.security.InvalidParameterException;
import java.util.Locale;

public class SectionItemInfoFactory {

    public static SectionItemInfo create(int positionInAdapter, SectionedRecyclerViewAdapter adapter) {
        int viewType = adapter.getSectionItemViewType(positionInAdapter);
        // Only content items (type 2) get a position in their section; headers, footers and state
        // rows keep "N/A".
        String positionInSection = "N/A";
        // 2 is the loaded item view type
        if (viewType == 2) {
            positionInSection = String.valueOf(adapter.getPositionInSection(positionInAdapter));
        }
        return new SectionItemInfo(positionInAdapter, positionInSection,
                String.format(Locale.US, "%s (%s)", viewType, getViewTypeName(viewType)));
    }

    private static String getViewTypeName(int viewType) {
        switch (viewType) {
            case 0:
                return "header";
            case 1:
                return "footer";
            case 2:
                return "item";
            case 3:
                return "loading";
            case 4:
                return "failed";
            case 5:
                return "empty";
        }
        // Any view type outside 0 to 5 throws here, so create fails for such rows.
        throw new InvalidParameterException();
    }
}
