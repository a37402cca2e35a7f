/*
 * Passes the bitmap to the wrapped displayer, or sets it straight on the target when there is
 * none, and ignores a null bitmap or target. Only bitmaps loaded from the network get a fade-in;
 * bitmaps from any other source show without one.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGFadeInBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

/**
 * Shows the bitmap through the wrapped displayer, then fades the view in when the bitmap came from
 * the network.
 */
public class BitmapDisplayerWrapper implements NGBitmapDisplayer {
    public static final int fadeDuration = 300;

    private final NGBitmapDisplayer displayer;

    public BitmapDisplayerWrapper(NGBitmapDisplayer displayer) {
        this.displayer = displayer;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        if (bitmap == null || imageAware == null) {
            return;
        }
        if (displayer != null) {
            displayer.display(bitmap, imageAware, loadedFrom);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
        // The fade runs after the bitmap is placed, on the target's wrapped view, so it applies
        // whichever displayer placed it.
        if (loadedFrom == NGLoadedFrom.NETWORK) {
            NGFadeInBitmapDisplayer.animate(imageAware.getWrappedView(), fadeDuration);
        }
    }
}
