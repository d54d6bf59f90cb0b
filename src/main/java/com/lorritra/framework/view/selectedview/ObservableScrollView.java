/*
 * ScrollView that passes each scroll-position change to the listeners registered on it. Every
 * constructor calls init, so the listener list exists before addOnScrollChangedListener can be
 * used.
 */
package com.lorritra.framework.view.selectedview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		super(context);
		init();
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		// The capacity of 2 is only an initial size; the list grows as more listeners are added.
		mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>(2);
	}


	public void addOnScrollChangedListener(OnScrollChangedListener listener) {
		// Duplicates are kept, so a listener added twice is called twice, and each remove call
		// drops one occurrence.
		mOnScrollChangedListeners.add(listener);
	}


	public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListeners.remove(listener);
	}

	private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Listeners run in the order they were added, after the base class, and receive the new
		// and old left and top offsets; the list is iterated directly, so listeners must not add
		// or remove listeners from inside the callback.
		for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
