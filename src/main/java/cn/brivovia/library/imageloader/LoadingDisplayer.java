/*
 * Puts a load result into the wrapped view. A usable bitmap goes through the rounded displayer
 * when one was built, or straight to the view otherwise. A null or recycled bitmap puts a
 * placeholder resource in its place. Before the first placeholder switches an ImageView to CENTER,
 * the view's own scale type is saved in a weak map, and the next real bitmap restores it.
 * Restoring therefore works only when both calls go through this same instance.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;
import com.alralix.export.NGRoundedBitmapDisplayer;

/**
 * Shows the loaded bitmap, with round corners when radius > 0. With no bitmap the fail image (or,
 * failing that, the empty or loading image) is shown, centred at its own size.
 */
public class LoadingDisplayer implements NGBitmapDisplayer {
    private final int loadingResId;
    private final int failResId;
    private final int emptyResId;
    private final NGBitmapDisplayer rounded;
    /**
     * Weak keys let dropped views be collected even if they never receive a real bitmap.
     */
    private final Map<View, ImageView.ScaleType> savedScaleTypes = new WeakHashMap<>();

    public LoadingDisplayer(int loadingResId, int failResId, int emptyResId, int radius) {
        this.loadingResId = loadingResId;
        this.failResId = failResId;
        this.emptyResId = emptyResId;
        this.rounded = radius > 0 ? new NGRoundedBitmapDisplayer(radius) : null;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        if (imageAware == null) {
            return;
        }
        View view = imageAware.getWrappedView();
        if (bitmap == null || bitmap.isRecycled()) {
            // Fail first, then empty, then loading. 0 means unset, so with all three 0 the view is
            // left unchanged.
            int resId = failResId != 0 ? failResId : (emptyResId != 0 ? emptyResId : loadingResId);
            if (resId != 0 && view instanceof ImageView) {
                // Only the first saved scale type is kept, so repeated failures don't record
                // CENTER over the real one.
                if (!savedScaleTypes.containsKey(view)) {
                    savedScaleTypes.put(view, ((ImageView) view).getScaleType());
                }
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                ((ImageView) view).setImageResource(resId);
            }
            return;
        }
        ImageView.ScaleType savedScaleType = savedScaleTypes.remove(view);
        if (savedScaleType != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(savedScaleType);
        }
        if (rounded != null) {
            rounded.display(bitmap, imageAware, loadedFrom);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
