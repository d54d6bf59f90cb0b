// Stand-in for iielse imageviewer (com.github.iielse.imageviewer): not served by the registry; only what this app calls.
package com.github.iielse.imageviewer;

import androidx.fragment.app.DialogFragment;

/** Base of the viewer's dialogs: the app's dialogs set up their own window. */
public class BaseDialogFragment extends DialogFragment {
}
