package cn.brivovia.library.imageloader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.alralix.export.NGBitmapChecker;

/**
 * A bitmap drawable that draws nothing once its bitmap is recycled (the holder recycles bitmaps it
 * no longer shows), optionally under a dark veil so that light text stays readable on it.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable implements NGBitmapChecker {
    private static final int VEIL = Color.argb(0x4D, 0, 0, 0);

    private final boolean darken;

    public RecyclingBitmapDrawable(Bitmap bitmap, boolean darken) {
        super(null, bitmap);
        this.darken = darken;
    }

    @Override
    public boolean isRecycledBitmap() {
        return getBitmap() == null || getBitmap().isRecycled();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRecycledBitmap()) {
            return;
        }
        super.draw(canvas);
        if (darken) {
            canvas.drawColor(VEIL);
        }
    }
}
