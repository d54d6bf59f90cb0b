// Stand-in for iielse imageviewer (com.github.iielse.imageviewer): not served by the registry; only what this app calls.
package com.github.iielse.imageviewer.core;

/** An item the viewer can page through. */
public interface Photo {

    long id();

    int itemType();
}
