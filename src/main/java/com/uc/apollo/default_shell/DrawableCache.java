/*
 * Lazily created shared instance that decodes image bytes into bitmaps and wraps them as
 * drawables. setResources stores the Resources that each later drawable is built with, so it
 * belongs before createDrawable. decodeImage and createDrawable share one decoding path.
 */
package com.uc.apollo.default_shell;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;

public final class DrawableCache {

    private static DrawableCache instance = null;

    private SparseArray<Object> objectCache = null;
    private SparseArray<String> nameCache = null;
    private Resources resources = null;

    private DrawableCache() {
    }

    public final void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Null data gives null; BitmapFactory also returns null for bytes it cannot decode.
     */
    private static Bitmap decodeBitmap(byte[] data) {
        Bitmap result = null;
        if (data != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Rect padding = new Rect();
            result = BitmapFactory.decodeStream(bais, padding, options);
        }
        return result;
    }

    public static DrawableCache getInstance() {
        // The instance is made on the first call and the same object is returned after that.
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }

    public static Bitmap decodeImage(byte[] data) {
        return decodeBitmap(data);
    }

    public final Drawable createDrawable(byte[] data) {
        Drawable result = null;
        if (data != null) {
            Rect padding = new Rect();
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = decodeBitmap(data);
            // A bitmap decoded from a compiled nine-patch image carries a chunk, so it becomes a
            // stretchable NinePatchDrawable with an empty padding rect. Any other image becomes a
            // plain BitmapDrawable.
            if (bitmap.getNinePatchChunk() != null) {
                result = new NinePatchDrawable(resources, bitmap, bitmap.getNinePatchChunk(), padding, null);
            } else {
                result = new BitmapDrawable(resources, bitmap);
            }
        }
        return result;
    }

}
