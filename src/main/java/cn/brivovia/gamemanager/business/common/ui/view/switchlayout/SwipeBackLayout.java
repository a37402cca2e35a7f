/*
 * Lets the user drag the first child to the right from the left edge, then slides it off screen or
 * springs it back. onInterceptTouchEvent records the down point and takes over a rightward move
 * that began within 30dp of the left edge, unless it is on a ViewPager past its first page;
 * onTouchEvent then scrolls the content with the finger. On release a Scroller animates the
 * content's scroll through computeScroll, and a finished slide-out posts the listener.
 * swipeFinishing and isDragging feed canGoBack and dispatchDraw, which stops drawing children once
 * the slide-out is done.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 支持右滑返回简单实现
 */
public class SwipeBackLayout extends FrameLayout {
    private static final String TAG = "SwipeBackLayout";
    /**
     * 滚动结束
     */
    public static interface ScrollFinishListener {
        void onScrollFinished();
    }

    private View contentView; // 内容视图
    private ScrollFinishListener scrollFinishListener;
    private Scroller scroller; // 内容视图滚动器
    /**
     * Raw screen coordinates: the down point saved during interception, and lastX for the step
     * between moves.
     */
    private int downX, downY, lastX; // 事件检测
    private int layoutWidth; // 本身的宽度
    private boolean swipeFinishing, isDragging;
    private static final int SCROLL_DURATION = 300;
    private int touchSlop;
    private int edgeThreshold;
    /**
     * Filled by onLayout with the ViewPagers found under this layout.
     */
    private List<ViewPager> viewPagers = new LinkedList<ViewPager>();
    private boolean canSwipeBack = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        edgeThreshold = BackgroundHelper.dpToPx(getContext(), 30f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipeBack) return super.onInterceptTouchEvent(ev);

        // A touch on a ViewPager past its first page goes to the pager so its own swipes work.
        ViewPager touchedPager = findViewPagerAt(viewPagers, ev);
        // 如果是ViewPager, 则只有第一页才允许拦截
        if (touchedPager != null) {
            if (touchedPager.getCurrentItem() != 0) {
                return super.onInterceptTouchEvent(ev);
            }
        }

        int x;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getRawX();
                int deltaY = (int) ev.getRawY() - downY;
                // Intercepts only a rightward move past the touch slop that stays within the slop
                // vertically and began inside the edge band.
                if (x - downX > touchSlop && Math.abs(deltaY) < touchSlop && downX < edgeThreshold) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipeBack) {
            return super.onTouchEvent(event);
        }
        int x, dx;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getRawX();
                // dx is negative when moving right, and scrollBy with a negative x shifts the
                // content right; the content follows only while the finger is right of its down
                // point.
                dx = lastX - x;
                lastX = x;
                int deltaY = (int) event.getRawY() - downY;
                //必须是偏向右方移动
                if (x - downX > touchSlop && Math.abs(deltaY) < touchSlop) {
                    isDragging = true;
                }
                if (x - downX >= 0 && isDragging) {
                    contentView.scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                scrollBack();
                swipeFinishing = false;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // A release past two fifths of the width slides out: width 1080 gives -432, so a
                // 500px drag finishes and a 400px drag springs back.
                if (contentView.getScrollX() <= -layoutWidth * 2 / 5) {
                    swipeFinishing = true;
                    scrollOut();
                } else {
                    scrollBack();
                    swipeFinishing = false;
                }
                break;
        }

        // Every event is consumed, so later moves keep arriving here.
        return true;
    }

    private void collectViewPagers(List<ViewPager> viewPagerList, ViewGroup parent) {
        // Descends into ViewGroups that are not pagers; a pager's own children are not searched.
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewPager) {
                viewPagerList.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                collectViewPagers(viewPagerList, (ViewGroup) child);
            }
        }
    }

    private ViewPager findViewPagerAt(List<ViewPager> viewPagerList, MotionEvent event) {
        if (viewPagerList == null || viewPagerList.size() == 0) {
            return null;
        }

        Rect hitRect = new Rect();
        for (ViewPager viewPager : viewPagerList) {
            viewPager.getHitRect(hitRect);
            if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                return viewPager;
            }
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When layout changes, the width is refreshed and the tree is walked again, appending to
        // the list.
        if (changed) {
            layoutWidth = getWidth();
            collectViewPagers(viewPagers, this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Once a slide-out has completed, the children are not drawn again.
        if (scroller.isFinished() && swipeFinishing) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    private void scrollOut() {
        // Scrolls to one pixel short of the full width: from scrollX -500 on a 1080 layout, dx is
        // -579, ending at -1079.
        int destX = -(layoutWidth + contentView.getScrollX());
        scroller.startScroll(contentView.getScrollX(), 0, destX + 1, 0, SCROLL_DURATION);
        postInvalidate();// 手动调用computeScroll
    }

    private void scrollBack() {
        // Returns scrollX to 0 from wherever it is.
        int destX = -contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, destX, 0, SCROLL_DURATION);
        postInvalidate();
    }


    @Override
    public void computeScroll() {
        // Each frame applies the scroller position and asks for another frame until it finishes; a
        // finished slide-out posts the listener instead.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished() && swipeFinishing && scrollFinishListener != null) {
                // 执行了退场滚动并且滚动结束（本action注册了监听器）
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollFinishListener.onScrollFinished();
                    }
                });
            } else {
                postInvalidate();
            }
        }
    }

    public void finishSwipeBack() {
        // Slides the content out without a drag, marking it finishing so the listener fires at the
        // end.
        swipeFinishing = true;
        scrollOut();
    }

    public void setOnScrollFinishedListener(ScrollFinishListener scrollFinishedListener) {
        this.scrollFinishListener = scrollFinishedListener;
    }

    public void setCanSwipeBack(boolean canSwipeBack) {
        this.canSwipeBack = canSwipeBack;
    }

    public boolean canSwipeBack() {
        return canSwipeBack;
    }

    public boolean isSwipeFinishing() {
        return swipeFinishing;
    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * False while the content is being dragged or is sliding out, so a back press then is held.
     */
    public boolean canGoBack() {
        return !swipeFinishing && !isDragging;
    }
}
