/*
 * Image view that implements Checkable: it tracks a checked flag, exposes it as the checked
 * drawable state, and swaps between two image URLs when the flag changes.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import cn.brivovia.library.imageloader.NGImageView;

public class CheckableNGImageView extends NGImageView implements Checkable {

    public CheckableNGImageView(Context context) {
        super(context);
    }

    public CheckableNGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String[] urls;

    /**
     * @param urls 0:选中前的URL，1:选中后的URL
     */
    public void setUrls(String[] urls) {
        // Null clears both the stored pair and the shown image; otherwise the URL matching the
        // current checked state is shown at once.
        if (urls == null) {
            this.urls = null;
            setImageURL(null);
        } else {
            this.urls = urls;
            updateImageUrl();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Calls with the current state do nothing, so the image reloads only on a real change and
        // only when at least two URLs are set.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            if (urls != null && urls.length >= 2) {
                updateImageUrl();
            }
        }
    }

    private void updateImageUrl() {
        if (this.checked) {
            setImageURL(urls[1]);
        } else {
            setImageURL(urls[0]);
        }
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates can add state_checked when the view is
        // checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
