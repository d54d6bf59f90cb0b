// Stand-in for Matisse (com.zhihu.matisse): not served by the registry; only what this app calls.
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {

    /** The preview item was tapped. */
    void onClick();
}
