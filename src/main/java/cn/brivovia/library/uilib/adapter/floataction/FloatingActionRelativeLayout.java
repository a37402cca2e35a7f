/*
 * RelativeLayout that slides itself below its own bottom edge to hide and slides back to show.
 * setShown does the move, either animated or at once, and defers through PreDrawListener while the
 * view has no height yet. From Lollipop on it applies a press-elevation state animator.
 * ScrollForwarder turns RecyclerView scroll steps into up or down callbacks, relaying raw scroll
 * events to another listener as well.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import elritia.wk.R;

/**
 * 可随滚动隐藏或显示的浮动操作布局
 */
public class FloatingActionRelativeLayout extends RelativeLayout {
    /**
     * Starts true, so the first hide() call acts and a repeated call does nothing unless forced.
     */
    private boolean shown;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * 滚动阈值（像素）
     */
    public int scrollThreshold;
    private boolean autoHideEnabled;
    private int type;

    public FloatingActionRelativeLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatingActionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FloatingActionRelativeLayout(final Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("NewApi")
    private void init(final Context context, final AttributeSet attrs) {
        shown = true;
        type = 0;
        autoHideEnabled = true; // 初始状态下打开自动隐藏
        // Pixel offset from a dimension resource; this class itself never reads it.
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);//滚动到有效隐藏的临界值
        final boolean hasLollipop = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? false : true);
        if (hasLollipop) {
            // setStateListAnimator exists only from Lollipop, which is why the NewApi lint warning
            // is suppressed on this method.
            final StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.anim.fab_press_elevation);
            setStateListAnimator(stateListAnimator);
        }

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionRelativeLayout, 0, 0);
            if (a != null) {
                try {
                    // Indexes 4 and 5 refer to positions in the FloatingActionRelativeLayout
                    // styleable array; auto-hide defaults to on and type to 0 when an attribute is
                    // absent.
                    autoHideEnabled = a.getBoolean(4, true);// 默认是自动隐藏
                    type   = a.getInt(5, 0);
                } finally {
                    a.recycle();
                }
            }
        }

    }

    public void setType(int type) {
        if (type != this.type) {
            this.type = type;
        }
    }

    public final void hide() {
        // Animated and not forced, so it does nothing when the layout is already hidden.
        setShown(false, true, false);
    }

    /**
     * 将 RecyclerView 的滚动事件转发给外部监听器，并把滚动方向通知给回调。
     */
    /**
     * Told the direction of each scroll the forwarder sees.
     */
    public interface ScrollCallback {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * Relays each scroll event to scrollListener first, then lets the base class check it for a
     * direction, which reaches callback when one is set. Both scrollListener and callback may stay
     * null.
     */
    public static final class ScrollForwarder extends ScrollDirectionListener {
        public RecyclerView.OnScrollListener scrollListener;
        private ScrollCallback callback;

        private ScrollForwarder() {}

        public ScrollForwarder(byte b1) {
            this();
        }

        /**
         * Static setter, because the callback field is private to the forwarder.
         */
        public static void setCallback(ScrollForwarder forwarder, ScrollCallback callback) {
            forwarder.callback = callback;
        }

        @Override
        public final void onScrollUp() {
            if (callback != null) {
                callback.onScrollUp();
            }
        }

        @Override
        public final void onScrollDown() {
            if (callback != null) {
                callback.onScrollDown();
            }
        }

        @Override
        public final void onScrolled(RecyclerView view, int dx, int dy) {
            if (scrollListener != null) {
                scrollListener.onScrolled(view, dx, dy);
            }
            // The base call runs after the relay, so scrollListener sees each event before a
            // direction callback fires.
            super.onScrolled(view, dx, dy);
        }

        @Override
        public final void onScrollStateChanged(RecyclerView view, int newState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, newState);
            }
            super.onScrollStateChanged(view, newState);
        }
    }

    public void setShown(boolean shown, boolean animate, boolean force) {
        // The shown flag is updated before any deferral, so a second call with the same state
        // while waiting does nothing.
        if (this.shown != shown || force) {
            this.shown = shown;
            final int height = getHeight();
            // With zero height the hidden offset would come out wrong, so the move waits for the
            // first pre-draw unless forced. If the observer is no longer alive, it goes ahead at
            // once.
            if (height == 0 && !force) {
                final ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new PreDrawListener(this, shown, animate)
                    );
                    return;
                }
            }
            int translationY = 0;
            if (!shown) {
                // Height 120 with a bottom margin of 16 gives 136, which moves the layout fully
                // past its bottom edge; showing uses 0.
                translationY = height + getMarginBottom();
            }
            if (animate) {
                com.nineoldandroids.view.ViewPropertyAnimator
                        .animate(this)
                        .setInterpolator(interpolator)
                        .setDuration(500L)
                        .translationY((float) translationY);
            } else {
                com.nineoldandroids.view.ViewHelper.setTranslationY(this, translationY);
            }
            // Before Honeycomb the view-property helper may not move the real touch area, so
            // clickability is also switched with the state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                setClickable(shown);
            }
        }
    }

    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((MarginLayoutParams)layoutParams).bottomMargin;
        }
        return marginBottom;
    }

}
