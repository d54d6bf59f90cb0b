// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp): not served by the registry; only what this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** The layouts of a section: its items and, optionally, its header. */
public final class SectionParameters {

    final int itemResourceId;
    /**
     * Zero means no header here; the library uses null.
     */
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int resourceId) {
            itemResourceId = resourceId;
            return this;
        }

        public Builder headerResourceId(int resourceId) {
            headerResourceId = resourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
