/*
 * Turns a leftward drag past the end of a horizontal container into a growing right margin on a
 * target view, then animates that margin back to zero when the finger lifts. shouldIntercept
 * records the down point and reports a leftward move past touch slop with little vertical motion,
 * but only when the host cannot scroll further right. onTouch then applies each move's delta
 * through applyOffset, capped at maxOffset. The listener receives every margin change, and after
 * the bounce it receives the margin from before the bounce. downPoint and lastRawX are shared by
 * both paths, so shouldIntercept must see ACTION_DOWN before onTouch sees moves.
 */
package cn.brivovia.gamemanager.business.common.ui.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 处理左拉动画的事件拦截和动画处理
 */
public class DragMoreTouchHelper implements View.OnTouchListener {

    /**
     * 父容器，RecycleView
     */
    private final ViewGroup host;

    /**
     * 底部的“查看更多”视图，用于拖动交互的实现
     */
    private View targetView;

    /**
     * 最大偏移
     */
    private int maxOffset;

    /**
     * 触发滑动的最小距离
     */
    private final int touchSlop;

    /**
     * 监听器
     */
    private DragMoreListener listener;

    /**
     * 是否正在做动画
     */
    private boolean animating;

    /**
     * The raw x of the previous event, which onTouch uses to measure each move's delta.
     */
    private int lastRawX;

    /**
     * The raw coordinates of the last ACTION_DOWN; it is reset to (0,0) on up or cancel.
     */
    private final Point downPoint = new Point();

    /**
     * 是否正在拖动，拖动的判断标准是：按下后滑动的距离超过最小单位，并且是向左滑动
     */
    private boolean dragging;

    public DragMoreTouchHelper(ViewGroup target) {
        host = target;
        // The slop is in pixels, scaled for the screen density.
        touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * This is only an upper cap. With the default of 0 the margin cannot grow past zero.
     */
    public void setMaxOffset(int offset) {
        this.maxOffset = offset;
    }

    public void setDragListener(DragMoreListener listener) {
        this.listener = listener;
    }

    public boolean shouldIntercept(MotionEvent ev) {
        // 还能向右滚动时不拦截
        if (host.canScrollHorizontally(1)) {
            return false;
        }

        boolean shouldHandle = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set((int) ev.getRawX(), (int) ev.getRawY());
                // Seeded here so the first delta in onTouch is measured from the down point.
                lastRawX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断当前是水平向左移动
                int curX = (int) ev.getRawX();

                // For example, with down x 500, current x 470 and slop 24, dx is 30, which exceeds
                // 24. The gesture is intercepted if the vertical drift is under 24.
                int dx = downPoint.x - curX;
                if (downPoint.x >= curX && dx > touchSlop) {
                    if (Math.abs((int) ev.getRawY() - downPoint.y) < touchSlop) {
                        shouldHandle = true;
                    }
                }
                break;
            default:
                break;
        }

        return shouldHandle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events that arrive during the bounce are not consumed.
        if (animating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                // The delta is positive when the finger moves left. For example, lastRawX 400 and
                // rawX 390 give dX 10, which widens the margin by 10.
                float dX = lastRawX - rawX;
                lastRawX = rawX;

                // 按下点在右侧、本次向左移动的距离超过最小滑动距离且垂直偏移小于最小滑动距离
                if (downPoint.x >= rawX && Math.abs(dX) > touchSlop) {
                    if (Math.abs((int) event.getRawY() - downPoint.y) < touchSlop) {
                        dragging = true;
                    }
                }

                if (dragging) {
                    applyOffset(targetView, (int) dX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 恢复
                dragging = false;
                downPoint.set(0, 0);
                // This runs on every up or cancel, even without a drag. With the margin at 0 it
                // animates from 0 to 0 and still reports a release offset of 0.
                animateBack(targetView);
                break;
        }

        // All other events are consumed while no animation is running.
        return true;
    }

    /**
     * 对滑动距离做处理
     *
     * @param dX
     */
    protected void applyOffset(View targetView, int dX) {
        if (targetView == null) {
            return;
        }

        if (targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();

            // The delta is added to the current margin, and a rightward move makes it negative.
            // Only the upper bound is clamped below.
            params.rightMargin += dX;

            if (params.rightMargin > maxOffset) {
                params.rightMargin = maxOffset;
            }

            // A new layout pass is needed for the changed margin to take effect.
            targetView.requestLayout();

            dispatchOffset(targetView, params.rightMargin);
        }
    }

    /**
     * 开始进行回弹动画
     *
     * @param view
     */
    private void animateBack(final View view) {

        if (view == null) {
            return;
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            // Captured before the animation so that onDragReleased reports how far the drag
            // reached rather than the final 0.
            final int originMargin = layoutParams.rightMargin;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(originMargin, 0);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object rightMargin = animation.getAnimatedValue();

                    if (rightMargin instanceof Integer) {
                        layoutParams.rightMargin = (Integer) rightMargin;
                        // Every animation frame is reported as an offset change, so listeners can
                        // follow the bounce down to 0.
                        dispatchOffset(targetView, layoutParams.rightMargin);

                        view.requestLayout();
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;

                    // Reports the margin from before the bounce.
                    dispatchRelease(targetView, originMargin);
                }
            });
            valueAnimator.start();

            // From here onTouch ignores input until the end or cancel callback clears the flag.
            animating = true;
        }
    }

    /**
     * 派发滑动事件
     *
     * @param targetView
     * @param offset
     */
    private void dispatchOffset(View targetView, int offset) {
        if (listener != null) {
            listener.onOffsetChanged(targetView, offset);
        }
    }

    /**
     * 派发释放事件
     *
     * @param targetView
     * @param offset
     */
    private void dispatchRelease(View targetView, int offset) {
        if (listener != null) {
            listener.onDragReleased(targetView, offset);
        }
    }

    public interface DragMoreListener {

        /**
         * 当滑动距离发生变化
         *
         * @param view
         * @param dragOffset 拖动的距离
         */
        void onOffsetChanged(View view, int dragOffset);

        /**
         * 滑动结束释放
         *
         * @param view
         * @param originOffset 原始差量（右边距），在执行动画前有效
         */
        void onDragReleased(View view, int originOffset);
    }
}
