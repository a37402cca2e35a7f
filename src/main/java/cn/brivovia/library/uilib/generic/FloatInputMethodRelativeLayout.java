/*
 * Infers soft keyboard show and hide from its own layout passes, by comparing each new bottom edge
 * with the last one seen. Only passes that change the bounds are checked. Each one reports exactly
 * one state to the listener, with the theme's action bar height as the threshold between a
 * keyboard and a smaller resize.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Reports soft keyboard show/hide by watching changes of the layout's bottom edge.
 */
public class FloatInputMethodRelativeLayout extends RelativeLayout {

    /**
     * The states are negative bytes but are delivered to the listener as int.
     */
    public static final byte STATE_INITIAL = -1;
    public static final byte STATE_HIDDEN = -2;
    public static final byte STATE_SHOWN = -3;
    public static final byte STATE_RESIZED = -4;

    private OnKeyboardStateChangedListener keyboardStateListener;

    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int states, int bottom, int oldBottom);
    }

    private boolean initialized = false;
    private boolean keyboardShown = false;
    private int lastBottom;
    /**
     * This initializer runs in every constructor after super(). It resolves actionBarSize to
     * pixels, or gives 0 when the theme lacks that attribute, in which case any shrink counts as
     * the keyboard showing.
     */
    private final int actionBarHeight = getActionBarHeight();

    public FloatInputMethodRelativeLayout(Context context) {
        super(context);
    }

    public FloatInputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatInputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getContext().getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        keyboardStateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed,
                            int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes that leave the bounds unchanged are ignored, so a state is reported at most once
        // per change.
        if (changed) {
            checkKeyboardState(left, top, right, bottom);
        }
    }

    private void checkKeyboardState(int left, int top, int right, int bottom) {
        int oldBottom = lastBottom;
        // The first changed pass only records the baseline and reports STATE_INITIAL, with both
        // bottoms equal.
        if (initialized) {
            if (oldBottom > bottom) {
                // Example: with a baseline of 1800, a new bottom of 1000 and a threshold of 150,
                // the drop of 800 exceeds 150, so STATE_SHOWN is reported; a drop of 100 would
                // give STATE_RESIZED.
                if (oldBottom - bottom > actionBarHeight) {
                    keyboardShown = true;
                    if (keyboardStateListener != null) {
                        keyboardStateListener.onKeyboardStateChanged(STATE_SHOWN, bottom, oldBottom);
                    }
                } else if (keyboardStateListener != null) {
                    keyboardStateListener.onKeyboardStateChanged(STATE_RESIZED, bottom, oldBottom);
                }
                lastBottom = bottom;
            } else {
                // Growth counts as hiding only while the keyboard is marked shown. An unchanged
                // bottom also lands in this branch and is reported as STATE_RESIZED.
                if (bottom - oldBottom > actionBarHeight && keyboardShown) {
                    keyboardShown = false;
                    if (keyboardStateListener != null) {
                        keyboardStateListener.onKeyboardStateChanged(STATE_HIDDEN, bottom, oldBottom);
                    }
                } else if (keyboardStateListener != null) {
                    keyboardStateListener.onKeyboardStateChanged(STATE_RESIZED, bottom, oldBottom);
                }
                lastBottom = bottom;
            }
        } else {
            initialized = true;
            lastBottom = bottom;
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardStateChanged(STATE_INITIAL, lastBottom, lastBottom);
            }
        }
    }
}
