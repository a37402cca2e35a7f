/*
 * A ScrollView whose first child (the content) and a separately supplied header view can be
 * dragged down while scrolled to the top, at 60% of finger travel and within a set limit. On
 * release both are animated back. On each ACTION_DOWN, onInterceptTouchEvent records the resting
 * bounds and current positions that onTouchEvent uses while dragging. So setHeaderImgView must be
 * called, and a child must exist, before the first touch. Touch handling can be switched off
 * through setScrollable and is switched back on by the date-picker confirm or cancel callbacks.
 * Scroll offsets are passed to scrollListener.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import cn.brivovia.library.stat.log.StatLogger;

public class PullScrollView extends ScrollView implements DatePickerCallback {

    private View headerView;

    private View contentView;

    /**
     * Initialized to 460dp; the pull limit is this minus headerMinHeight.
     */
    private int headerFullHeight;

    /**
     * Initialized to 220dp and overridable through setHeaderParams.
     */
    private int headerMinHeight;

    /**
     * Current header top and bottom during a drag. isHeaderMoved compares headerTop with the
     * resting top.
     */
    private int headerTop;

    private int headerBottom;

    /**
     * Origin for the drag distance. It is set on ACTION_DOWN and reset when a pull is armed at the
     * top.
     */
    private float touchStartY;

    private PanelScrollListener panelListener;

    private ScrollDirection scrollDirection = ScrollDirection.NONE;

    /**
     * Target Y that the content animation ends at; it always stays 0.
     */
    private int headerResetY = 0;

    /**
     * 初始header区域
     */
    private Rect headerRect = new Rect();

    /**
     * 初始Content区域
     */
    private Rect contentRect = new Rect();

    /**
     * 是否正在动画
     */
    boolean animating = false;

    /**
     * 滑到顶部时是否需要重新记录起始触摸点
     */
    private boolean pullArmed = true;

    /**
     * When false, both touch methods return false, so this view neither intercepts nor handles
     * touches.
     */
    private boolean touchEnabled = true;

    /**
     * When true, the header resting bounds are re-captured on every ACTION_DOWN.
     */
    private boolean needResetHeader = false;

    /**
     * Told of every vertical scroll, e.g. to fade a page's title in over the header.
     */
    public OnScrollListener scrollListener;

    public void setNeedResetHeader(boolean need) {
        this.needResetHeader = need;
    }

    public PullScrollView(Context context) {
        this(context, null);
        initHeights();
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeights();
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeights();
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // The content is the first child; it stays null when there is none.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!touchEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
            
            // The resting header bounds are captured once, or on every touch when a reset is
            // requested. Otherwise only the current positions are refreshed.
            if (headerRect.isEmpty() || needResetHeader) {
                headerRect.set(headerView.getLeft(), headerView.getTop(), headerView.getRight(),
                        headerView.getBottom());
                headerTop = headerRect.top;
                headerBottom = headerRect.bottom;
            } else {
                headerTop = headerView.getTop();
                headerBottom = headerView.getBottom();
            }

            // The content rectangle is captured once. After that only its bottom is refreshed, so
            // content that grew or shrank is laid out with its new height.
            if (contentRect.isEmpty()) {
                contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                        contentView.getBottom());
            }else{
                contentRect.bottom = contentView.getBottom();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置Header最小高度
     */
    public void setHeaderParams(int minHeight) {
        this.headerMinHeight = minHeight;
    }

    /**
     * 初始化顶部区域的高度
     */
    private void initHeights() {
        float density = getResources().getDisplayMetrics().density;
        // Values are converted from dp to pixels with rounding. At density 2 this gives 920 and
        // 440 pixels, so the pull limit is 480 pixels.
        this.headerFullHeight = (int) (460 * density + 0.5f);
        this.headerMinHeight = (int) (220 * density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!touchEnabled) {
            return false;
        }
        boolean result = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // On the first move at the top with the header at rest, the origin moves to the
                // current finger position. The pull then counts from where the top was reached.
                // Scrolling away re-arms this.
                if (pullArmed && this.getScrollY() == 0 && !isHeaderMoved()) {
                    touchStartY = ev.getY();
                    pullArmed = false;
                } else if (!pullArmed && this.getScrollY() > 0) {
                    pullArmed = true;
                }
                float delta = ev.getY() - touchStartY;
                if (delta < 0) {
                    scrollDirection = ScrollDirection.UP;
                } else if (delta > 0) {
                    scrollDirection = ScrollDirection.DOWN;
                } else {
                    // A move with zero distance goes straight to ScrollView. Any exception is
                    // logged and the event counted as handled.
                    try {
                        return super.onTouchEvent(ev);
                    } catch (Exception ex) {
                        StatLogger.logError(ex);
                        return true;
                    }
                }

                // For example, a finger delta of 100 gives moveY 60. If contentRect.top is 0, the
                // content is laid out at 60, which is allowed under a 480 limit. Beyond the limit
                // the views stay where they were last laid out.
                if (this.getScrollY() == 0 && scrollDirection == ScrollDirection.DOWN) {
                    float speedPercent = 0.6f;
                    float moveY = delta * speedPercent;
                    int expectLayoutTop = (int) (contentRect.top + moveY);

                    // 限制下拉距离
                    if(expectLayoutTop > headerFullHeight - headerMinHeight){
                        break;
                    }
                    headerTop = (int) (headerRect.top + moveY);
                    headerBottom = (int) (headerRect.bottom + moveY);
                    contentView.layout(contentRect.left, expectLayoutTop, contentRect.right,
                            (int) (contentRect.bottom + moveY));
                    headerView.layout(headerRect.left, (int) (headerRect.top + moveY), headerRect.right,
                            (int) (headerRect.bottom + moveY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nothing is animated unless the header actually moved.
                if (isHeaderMoved()) {
                    if (animating) {
                        headerView.clearAnimation();
                        contentView.clearAnimation();
                    }
                    // The header animates from its drag offset back to 0. Both views are then laid
                    // out at their resting bounds immediately, so the animations show them sliding
                    // back into place.
                    TranslateAnimation headerAnim = new TranslateAnimation(0, 0, Math
                            .abs(headerRect.top - headerTop), 0);
                    DecelerateInterpolator interpolator = new DecelerateInterpolator();
                    headerAnim.setInterpolator(interpolator);
                    headerAnim.setDuration(300);

                    // Starts from the content's dragged top, read before it is laid out back at
                    // rest.
                    TranslateAnimation contentAnim = new TranslateAnimation(0, 0,
                            contentView.getTop(), headerResetY);
                    contentAnim.setDuration(300);
                    contentAnim.setInterpolator(interpolator);
                    // This view is passed as the content animation's listener.
                    contentAnim.setAnimationListener(new PathEntityComparator(this));

                    animating = true;
                    headerView.startAnimation(headerAnim);
                    contentView.startAnimation(contentAnim);

                    headerView.layout(headerRect.left, headerRect.top, headerRect.right,
                            headerRect.bottom);
                    contentView.layout(contentRect.left, contentRect.top, contentRect.right,
                            contentRect.bottom);
                }
                break;
            default:
                break;
        }

        try {
            // Except for the zero-delta early return, every event still reaches ScrollView, so
            // normal scrolling keeps working. Exceptions from it are logged and the event is
            // treated as handled.
            result = super.onTouchEvent(ev);
        } catch (Exception ex) {
            StatLogger.logError(ex);
            result = true;
        }

        return result;
    }

    /**
     * 判断header是否偏离初始位置
     */
    private boolean isHeaderMoved() {
        // False until the header bounds have been captured by a first touch.
        return !headerRect.isEmpty() && headerTop != headerRect.top;
    }

    public void setHeaderImgView(View v) {
        this.headerView = v;
    }

    public void setOnPanelScrollViewListener(PanelScrollListener listener) {
        this.panelListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the new vertical scroll offset t.
            scrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public enum ScrollDirection {
        UP, DOWN, NONE
    }

    public interface PanelScrollListener {
    }

    @Override
    public final void onConfirm() {
        // Confirm and cancel both re-enable touch handling.
        this.touchEnabled = true;
    }

    @Override
    public final void onCancel() {
        this.touchEnabled = true;
    }

    public void setScrollable(boolean scrollable) {
        this.touchEnabled = scrollable;
    }
}
