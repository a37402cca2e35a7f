/*
 * Holds one decoded bitmap with its draw width and height, its base64 source, a reference count,
 * and the resource id that SvgBitmapPool uses as its cache key.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;

public class SvgBitmapHolder {
    public Bitmap bitmap;
    public String base64Data;
    public float width;
    public float height;
    public int refCount;
    public int key;

    public SvgBitmapHolder(String data, float width, float height) {
        this.base64Data = data;
        this.width = width;
        this.height = height;
    }

    public SvgBitmapHolder(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.key = resId;
    }
}
