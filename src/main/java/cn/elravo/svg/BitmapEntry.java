/*
 * Mutable record that BitmapCache counts per resource: the bitmap, its reference count, id, scales
 * and source.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;

public final class BitmapEntry {
    public Bitmap bitmap;
    public int refCount;
    public int resId;
    public float scaleX;
    public float scaleY;
    public String source;
}
