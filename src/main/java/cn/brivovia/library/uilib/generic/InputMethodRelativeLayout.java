/*
 * Detects the soft keyboard opening, closing or resizing by comparing the heights this
 * RelativeLayout is offered during measure against the first height it was given. onSizeChanged
 * records that baseline, and onMeasure logs each offered height and, once a baseline exists,
 * measures children against the baseline. onLayout compares the heights logged in the pass and
 * reports through dispatchKeyboardState to the registered KeyboardStateListener. In translucent
 * mode, a global layout listener added on attach and removed on detach sizes the layout params to
 * the window's visible frame, which starts a new measure.
 */
package cn.brivovia.library.uilib.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.brivovia.library.device.NetworkChecker;

import java.util.ArrayList;

/**
 * 一个输入法布局消息监听
 */
public class InputMethodRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keyboard-closed height; it stays 0 until the first onSizeChanged, and while it is 0
     * onMeasure passes specs through unchanged.
     */
    private int initialHeight;//初始化高度
    /**
     * Baseline minus the latest height; onMeasure adds it back when a bar-sized jump moves the
     * baseline.
     */
    private int keyboardHeight;// 获取键盘的高度
    /**
     * Height from the previous onMeasure; a jump from it equal to the action bar or status bar
     * height is read as a bar change, not a keyboard change.
     */
    private int lastMeasuredSize;
    /**
     * Heights offered since the last layout; onLayout reads them and then clears the list.
     */
    private ArrayList<Integer> measuredHeights = new ArrayList<>();//统计上一个高度
    private KeyboardStateListener keyboardListener;
    /**
     * Both bar heights are resolved once in the constructor and are 0 when unavailable, which
     * turns off the matching check in onMeasure.
     */
    private final int actionBarHeight;
    private final int statusBarHeight;
    /**
     * Upper cap on the visible-frame height in translucent mode, chosen by orientation at
     * construction.
     */
    private final int maxHeight;
    private final int minHeight;
    /**
     * Height seen by the last layout that had exactly one measure, used to detect change across
     * layouts.
     */
    private int lastLayoutSize;
    /**
     * Keeps repeated attaches from adding the global layout listener twice.
     */
    private boolean listeningGlobalLayout;
    private boolean translucentMode;

    public InputMethodRelativeLayout(Context context) {
        this(context, null);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedValue tv = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme's actionBarSize dimension to pixels for the current display.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getContext().getResources().getDisplayMetrics());
        } else {
            actionBarHeight = 0;
        }

        // getIdentifier returns 0 when the platform has no such dimen, so statusBarHeight falls
        // back to 0.
        int resourceId =  getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId):0;

        // Orientation is read only here; the final bounds keep their values if the view survives a
        // rotation.
        if (NetworkChecker.isLandscape(getContext())) {
            minHeight = NetworkChecker.getLandscapeMinHeight(getContext());
            maxHeight = NetworkChecker.getLandscapeMaxHeight(getContext());
        } else {
            minHeight = NetworkChecker.getMinHeight(getContext());
            maxHeight = NetworkChecker.getMaxHeight(getContext());
        }

    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        keyboardListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setInTranslucentMode() {
        // Below API 19 the call changes nothing, so onGlobalLayout stays inactive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentMode = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Only the first size becomes the baseline; later shrinking from the keyboard leaves it
        // untouched.
        if (initialHeight == 0) {
            initialHeight = h;
        }

     }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED leaves height at 0, and that 0 is still logged.
        int height = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        measuredHeights.add(height);
        if (initialHeight != 0) {
            // Example: lastMeasuredSize 1800, height 1656, actionBarHeight 144 gives a difference
            // of 144, so the baseline becomes 1656 plus keyboardHeight rather than the shrink
            // being read as a keyboard.
            if (actionBarHeight > 0 && Math.abs(height - lastMeasuredSize) == actionBarHeight) {
                initialHeight = height + keyboardHeight;
            } else if (statusBarHeight>0 && statusBarHeight==Math.abs(height - lastMeasuredSize)) {
                initialHeight = height + keyboardHeight;

            }

            lastMeasuredSize = height;
            mode = MeasureSpec.getMode(heightMeasureSpec);
            // Children are measured at the baseline with the original mode, so content keeps its
            // full height while the keyboard covers its lower part.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(initialHeight, mode));
        } else {
            lastMeasuredSize = height;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int count = measuredHeights.size();
        // Several measures in one pass compare the first and last heights; a single measure
        // compares with the previous layout and dispatches only on a change.
        if (count>=2) {
            dispatchKeyboardState(measuredHeights.get(0), measuredHeights.get(measuredHeights.size() - 1));
        } else if (count==1) {
            int current = measuredHeights.get(0);
            if (lastLayoutSize != current) {
                dispatchKeyboardState(lastLayoutSize, current);
            }
            lastLayoutSize = current;
        }
        measuredHeights.clear();


    }

    private void dispatchKeyboardState(int from, int to) {
        // Example: baseline 1800 and new height 1000 give 800; on closing, to equals the baseline
        // so the height is 0.
        int keyboardHeight = initialHeight - to;
        this.keyboardHeight = keyboardHeight;
        //from == initialHeight 说明上次布局时键盘是关闭的，但现在键盘打开了
        // 状态值：-1 打开，-2 关闭，-3 高度变化
        if (from == initialHeight) {
            // The listener is optional; the height is stored for onMeasure whether or not one is
            // set.
            if (keyboardListener != null) keyboardListener.onKeyboardStateChanged(-1, keyboardHeight);
        } else if (to == initialHeight) {
            if (keyboardListener != null) keyboardListener.onKeyboardStateChanged(-2, keyboardHeight);
        } else {
            if (keyboardListener != null) keyboardListener.onKeyboardStateChanged(-3, keyboardHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!listeningGlobalLayout) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            listeningGlobalLayout = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (translucentMode) {
            Rect r = new Rect();
            // The visible display frame excludes system decor and the keyboard, so its height
            // shrinks when the keyboard opens.
            getWindowVisibleDisplayFrame(r);
            int w = r.right - r.left;
            int h = r.bottom - r.top;
            int decorHeight = 0;
                if (translucentMode) {
                    // A frame top inside the status bar adds the bar height back so the layout
                    // reaches under the translucent bar; top 72, bar 72 and frame 1000 give 1072,
                    // then capped at maxHeight.
                    decorHeight = (r.top>0 && r.top<=statusBarHeight? statusBarHeight:0);
                    h += decorHeight;
                    if (h >maxHeight) {
                        h = maxHeight;
                    }
                }

                // Params are written and layout requested only on a real change, so a global
                // layout with the same frame does not loop.
                if (h != getLayoutParams().height) {
                    getLayoutParams().height = h;
                    getLayoutParams().width = w;
                    requestLayout();
                }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Before API 16 only removeGlobalOnLayoutListener exists; both branches clear the flag so
        // a later attach registers again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            listeningGlobalLayout = false;
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listeningGlobalLayout = false;
        }
    }

    public static boolean isTranslucent(Window window) {
        // Translucency is judged solely by the status bar flag.
        return isTranslucentStatus(window);
    }

    public static boolean isTranslucentStatus(Window window) {
        // True when the FLAG_TRANSLUCENT_STATUS bit is set in the window's flags.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public interface KeyboardStateListener {
        /**
         * keyboardHeight is the baseline minus the height just measured.
         */
        void onKeyboardStateChanged(int state, int keyboardHeight);
    }

    /**
     * The keyboard listener under the names some pages use.
     */
    public interface KeyboardListener extends KeyboardStateListener {
        void onKeyboardChanged(int state, int keyboardHeight);

        /**
         * Forwards the call so implementers write only onKeyboardChanged and can still be passed
         * to setOnKeyboardStateChangedListener.
         */
        @Override
        default void onKeyboardStateChanged(int state, int keyboardHeight) {
            onKeyboardChanged(state, keyboardHeight);
        }
    }
}
