/*
 * Callback interface that hands a single String result to onToBitmap.
 */
package cn.pelvomex.tools.view.impl;

public interface OnToBitmapListener {
    void onToBitmap(String image);
}
