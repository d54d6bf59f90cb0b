// Stand-in for Matisse (com.zhihu.matisse): not served by the registry; only what this app calls.
package com.zhihu.matisse.engine.impl;

/** Matisse's thumbnail loader; the system picker draws its own thumbnails. */
public class GlideEngine {
}
