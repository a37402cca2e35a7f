/*
 * LinearLayout that records the system window insets on the left, top and right and zeroes them
 * before default handling, so only the bottom inset can become padding. On API 20 and above, the
 * insets listener stores the three sides and passes on insets that keep only the bottom. On API 19
 * and above, fitSystemWindows does the same for the Rect path. On attach, the stored values are
 * fed back through fitSystemWindows, and getInsets exposes the live array.
 */
package cn.brivovia.moment.videoeditor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomInsetsLinearLayout extends LinearLayout {
    /**
     * Holds left, top, right and bottom in that order. Index 3 is never written, so the bottom
     * entry stays 0.
     */
    private int[] insets = new int[4];

    public CustomInsetsLinearLayout(Context context) {
        super(context);
        initInsets();
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInsets();
    }

    @TargetApi(11)
    public CustomInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInsets();
    }

    @TargetApi(21)
    public CustomInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInsets();
    }

    private void initInsets() {
        // Below API 19 nothing is set up here, and the fitSystemWindows override stores nothing
        // either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFitsSystemWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                        insets[0] = windowInsets.getSystemWindowInsetLeft();
                        insets[1] = windowInsets.getSystemWindowInsetTop();
                        insets[2] = windowInsets.getSystemWindowInsetRight();
                        // Left, top and right are zeroed before dispatch, so the default handling
                        // in ViewCompat.onApplyWindowInsets pads only the bottom. The same reduced
                        // insets are returned to the parent.
                        WindowInsetsCompat consumed = windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
                        ViewCompat.onApplyWindowInsets(view, consumed);
                        return consumed;
                    }
                });
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the recorded left, top and right through fitSystemWindows on attach, with a
        // bottom of 0 taken from insets[3].
        fitSystemWindows(new Rect(insets[0], insets[1], insets[2], insets[3]));
    }

    /**
     * Returns the live array, not a copy. Callers see later updates, and their writes change the
     * stored values.
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Records the sides, then zeroes them in the caller's Rect before calling super, so only
        // the bottom inset is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
