package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

import cn.brivovia.library.imageloader.drawable.RecyclingBitmapDrawable;

/**
 * Shows a loaded bitmap as a RecyclingBitmapDrawable, so a view whose bitmap was recycled draws
 * nothing instead of failing.
 */
public class RecyclingBitmapDisplayer implements NGBitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        if (bitmap == null || imageAware == null) {
            return;
        }
        imageAware.setImageDrawable(new RecyclingBitmapDrawable(bitmap, false));
    }
}
