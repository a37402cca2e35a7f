/*
 * Root layout that infers soft keyboard show, hide and height changes from how its measured height
 * changes between layout passes, and reports them to one listener. onSizeChanged records the first
 * height as the window height. onMeasure logs every height spec and then measures itself at the
 * window height, so it keeps full size while the logged height shrinks. onLayout compares the
 * logged heights and calls notifyKeyboardState, which takes the keyboard height as window height
 * minus current height. In translucent mode a global layout listener also resizes the layout
 * params to the visible window frame.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import cn.brivovia.library.util.KeyboardUtil;

/**
 * 根层Layout，用来处理输入键盘弹出和收起产生的事件.
 */
public class InputMethodRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 键盘弹出事件值
     */
    public static final byte KEYBOARD_SHOWN = -1;
    /**
     * 键盘隐藏事件值
     */
    public static final byte KEYBOARD_HIDDEN = -2;
    /**
     * 键盘状态改变事件值
     */
    public static final byte KEYBOARD_CHANGED = -3;

    /**
     * Heights from each onMeasure since the last onLayout; cleared at the end of every onLayout.
     */
    private ArrayList<Integer> measuredHeights = new ArrayList<>();

    private OnKeyboardStateChangedListener keyboardStateListener;

    /**
     * Last derived keyboard height; added back when an action bar or status bar change moves the
     * window height.
     */
    private int keyboardHeight;
    private int windowHeight;

    /**
     * Field initialisers run after the superclass constructor, so the context and resources are
     * available here.
     */
    private final int actionBarHeight = getActionBarHeight();
    private final int statusBarHeight = getStatusBarHeight();
    private final int displayWidth = KeyboardUtil.getScreenWidth(getContext());
    private final int displayHeight = KeyboardUtil.getScreenHeight(getContext());

    private int lastLayoutHeight;
    private int lastMeasuredHeight;

    private boolean listenerRegistered;
    private boolean translucentMode;

    public InputMethodRelativeLayout(Context context) {
        this(context, null);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getActionBarHeight() {
        // Pixel height of the theme's actionBarSize, or 0 when the theme does not resolve it.
        int value = 0;

        TypedValue tv = new TypedValue();
        if (this.getContext().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            value = TypedValue.complexToDimensionPixelSize(tv.data, this.getContext()
                    .getResources().getDisplayMetrics());
        }

        return value;
    }

    /**
     * 获得状态栏的高度
     */
    public int getStatusBarHeight() {
        // Stays 0 when the system status bar dimension cannot be found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置监听者
     *
     * @param listener {@link OnKeyboardStateChangedListener}对象
     */
    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.keyboardStateListener = listener;
    }

    /**
     * 决定统一使用全透明的模式<br>
     * 如果没有设置全透明模式，就算是在SDK为19或以上时，处理逻辑还是按非透明模式进行。
     */
    @TargetApi(19)
    public void setInTranslucentMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentMode = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size is kept, so later shrinking from the keyboard does not lower the
        // reference height.
        if (windowHeight == 0) {
            // 以绘图尺寸（高）做为窗口尺寸
            windowHeight = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = measureSizeFromSpec(heightMeasureSpec);

        // 处理当窗口高度变成控件高，即控件高度无需弥补时，直接使用测量尺寸作为窗口高
        measuredHeights.add(measuredHeight);

        // Until a size has been recorded the spec is passed through unchanged. Afterwards a jump
        // equal to a bar height moves windowHeight: measured 1650 then 1800 with a 150 action bar
        // and keyboardHeight 0 sets windowHeight to 1800.
        if (windowHeight != 0) {
            // windowHeight表示窗口尺寸 = ActionBar高 + 控件高 + 软键盘高
            if (Math.abs(measuredHeight - lastMeasuredHeight) == actionBarHeight) {
                // ActionBar高度变化并已反应在控件高度变化中
                windowHeight = measuredHeight + keyboardHeight;
            } else if (statusBarHeight > 0 && statusBarHeight == Math.abs(measuredHeight - lastMeasuredHeight)) {
                // 状态栏隐藏或现实并已反应在控件高度变化中
                windowHeight = measuredHeight + keyboardHeight;
            }

            lastMeasuredHeight = measuredHeight;

            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Measures at the window height in the original mode, so the layout keeps its full
            // height while the keyboard takes space.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(windowHeight, mode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            lastMeasuredHeight = measuredHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 根据测量参数抽取尺寸值
     *
     * @param measureSpec 测量参数
     * @return 正确的尺寸值
     */
    private int measureSizeFromSpec(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int measuredSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED gives 0, since that spec carries no usable size.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            result = measuredSize;
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 处理控件尺寸未变（没有触发onMeasure()），但有布局会被软键盘顶变位置的情景
        int measuredSizeLogCount = measuredHeights.size();
        // With two or more heights the first and last of the pass are compared, and if they match
        // the previous layout height is used instead; [1800, 1000] reports 1800 to 1000.
        if (measuredSizeLogCount >= 2) {
            int firstHeight = measuredHeights.get(0);
            int layoutHeight = measuredHeights.get(measuredSizeLogCount - 1);
            if (firstHeight == layoutHeight)
                firstHeight = lastLayoutHeight;
            if (firstHeight != layoutHeight)
                notifyKeyboardState(firstHeight, layoutHeight);

            lastLayoutHeight = layoutHeight;
        } else if (measuredSizeLogCount == 1) {
            int layoutHeight = measuredHeights.get(0);
            if (lastLayoutHeight != layoutHeight)
                notifyKeyboardState(lastLayoutHeight, layoutHeight);

            lastLayoutHeight = layoutHeight;
        }

        measuredHeights.clear();
    }

    /**
     * 处理前后控件高度变化，以此通知软键盘状态改变
     *
     * @param lastMeasuredHeight 上一次控件高度
     * @param measuredHeight     当前控件高度
     */
    private void notifyKeyboardState(int lastMeasuredHeight, int measuredHeight) {
        // With windowHeight 1800, going from 1800 to 1000 gives 800 and KEYBOARD_SHOWN, back to
        // 1800 gives 0 and KEYBOARD_HIDDEN, and 1000 to 1100 gives 700 and KEYBOARD_CHANGED.
        keyboardHeight = windowHeight - measuredHeight;
        if (lastMeasuredHeight == windowHeight) {
            // 软键盘弹出
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardStateChanged(KEYBOARD_SHOWN, keyboardHeight);
            }
        } else if (measuredHeight == windowHeight) {
            // 软键盘收回
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardStateChanged(KEYBOARD_HIDDEN, keyboardHeight);
            }
        } else {
            // 软键盘高度改变
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardStateChanged(KEYBOARD_CHANGED, keyboardHeight);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag stops repeated attaches from adding the listener twice; detach clears it.
        if (!listenerRegistered) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            listenerRegistered = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Without setInTranslucentMode global layouts are ignored.
        if (translucentMode) {
            updateLayoutHeight();
        }
    }

    private void updateLayoutHeight() {
        Rect visibleFrame = new Rect();
        this.getWindowVisibleDisplayFrame(visibleFrame);

        int width = visibleFrame.right - visibleFrame.left;
        int height = visibleFrame.bottom - visibleFrame.top;

        if (translucentMode) {
            // A visible frame starting below the status bar gets the bar height added back, and
            // the result is capped at the display height.
            if (visibleFrame.top > 0 && visibleFrame.top <= statusBarHeight) {
                height += statusBarHeight;
            }

            if (height > displayHeight) {
                height = displayHeight;
            }
        }

        // Only a different height updates the params and requests layout, so the resulting global
        // layout does not loop.
        if (height != getLayoutParams().height) {
            getLayoutParams().height = height;
            getLayoutParams().width = width;

            this.requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // removeGlobalOnLayoutListener is the pre-API 16 name of the same removal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            listenerRegistered = false;
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listenerRegistered = false;
        }
    }

    /**
     * 当前WINDOW是否可以采用全屏模式
     *
     * @param window 当前窗口
     * @return 总是返回true
     */
    public static boolean supportsTranslucent(Window window) {
        return true;
    }

    /**
     * 软键盘状态改变监听者
     */
    public interface OnKeyboardStateChangedListener {
        /**
         * 状态改变监听方法接口
         *
         * @param state InputMethodRelativeLayout.KEYBOARD_SHOWN(键盘弹出) InputMethodRelativeLayout
         *              .KEYBOARD_HIDDEN(键盘收起) InputMethodRelativeLayout.KEYBOARD_CHANGED(键盘高度改变)
         */
        void onKeyboardStateChanged(int state, int keyboardHeight);
    }
}
