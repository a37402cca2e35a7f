/*
 * Adds a pull-down effect at the top of PanelScrollView: when scrolled to the top and dragged
 * down, the content view and a header image view are moved with layout() in proportion to the
 * finger, and on release they animate back. onInterceptTouchEvent records the reference rectangles
 * on each ACTION_DOWN, and onTouchEvent moves the views on ACTION_MOVE and animates on ACTION_UP
 * or ACTION_CANCEL. setHeaderImgView must be called and a child inflated before the first touch.
 * On attach, panels in load state 0 get this view as their scroll parent.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public class PanelScrollViewEnhance extends PanelScrollView {

    /**
     * 触摸停止
     */
    private static final int TOUCH_STATE_REST = 0;

    // 记住最开始滑动时候的位置，以便后来拖拽的时候还原用
    //originalRect 重置时用
    private Rect originalRect = new Rect();
    //currentRect 正文内容的初始位置
    private Rect currentRect = new Rect();

    // 当前的滑动状态
    private int scrollState = TOUCH_STATE_REST;
    // 用来标记按下点的Y坐标
    private float touchDownY2;

    //头部可见高度
    private int headerVisibleHeight;
    //头部高度
    private int headerHeight;
    //头部上下边界
    private int headerTop;
    /**
     * Header bottom for the current pull; together with headerTop it is laid out while dragging.
     */
    private int headerBottom;

    //当前的滑动方向
    private ScrollDirection scrollDirection = ScrollDirection.NONE;

    public static enum ScrollDirection {
        UP, DOWN, NONE
    }

    // 是否可以重新记录按下位置
    private boolean canPull = true;

    //是否正在执行还原动画
    boolean animating = false;

    private OnPanelScrollViewListener listener;
    private View headerImgView;
    private ViewGroup floatingSearchView;
    private View contentView;
    AppContext environment2;

    public interface OnPanelScrollViewListener {

    }

    public PanelScrollViewEnhance(Context context) {
        this(context, null);
        initDimens();
    }

    public PanelScrollViewEnhance(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public PanelScrollViewEnhance(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initDimens();
    }

    //初始化头部尺寸
    private void initDimens() {
        //获取Header高
        headerHeight = getResources().getDimensionPixelSize(
                R.dimen.home_image_header_height);
        //获取可见Header的高度
        headerVisibleHeight = getResources().getDimensionPixelSize(
                R.dimen.home_image_header_visible_height);
    }

    /**
     * The first child becomes the content moved by the pull.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 如果按下
        if (action == MotionEvent.ACTION_DOWN) {
            // 记录按下的Y坐标
            touchDownY2 = ev.getY();
            // 记录原始矩形
            if (originalRect.isEmpty()) {
                // The first laid-out header bounds are the reset target; an empty rect means they
                // are captured again on the next press.
                originalRect.set(headerImgView.getLeft(), headerImgView.getTop(), headerImgView.getRight(), headerImgView.getBottom());
                headerTop = originalRect.top;
                headerBottom = originalRect.bottom;
            } else {
                headerTop = headerImgView.getTop();
                headerBottom = headerImgView.getBottom();
            }

            // After the first capture only the bottom is updated, so content height changes are
            // picked up while the resting top stays fixed.
            if (currentRect.isEmpty()) {
                currentRect.set(contentView.getLeft(), contentView.getTop(),
                        contentView.getRight(),
                        contentView.getBottom());
            } else {
                currentRect.bottom = contentView.getBottom();
            }
        }
        // Returns the base decision so PanelScrollView's direction handling still applies.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Reaching the top with the header at rest re-anchors touchDownY2, so the pull is
                // measured from that point; canPull stops re-anchoring during the pull and resets
                // once scrolled away from the top.
                if (canPull && getScrollY() == 0 && !isHeaderMoved()) {
                    touchDownY2 = ev.getY();
                    canPull = false;
                } else if (!canPull && getScrollY() > 0) {
                    canPull = true;
                }
                float moveDis = ev.getY();
                float moveScrollYDistance = moveDis - touchDownY2;
                if (moveScrollYDistance < 0) {
                    scrollDirection = ScrollDirection.UP;
                } else if (moveScrollYDistance > 0) {
                    scrollDirection = ScrollDirection.DOWN;
                } else {
                    // No vertical movement goes straight to ScrollView; an exception there is
                    // logged and the event counted as handled.
                    try {
                        return super.onTouchEvent(ev);
                    } catch (Exception e) {
                        StatLogger.logException(e);
                        return true;
                    }
                }

                // A 200 px drag gives l = 120 and h = 60, so content moves 120 and the header 60.
                // With header 600 and visible 300 the limit is 200; past it the views stay where
                // they were last laid out.
                if (getScrollY() == 0 && scrollDirection == ScrollDirection.DOWN) {
                    //手指移动距离按比例换算为内容移动距离
                    float l = moveScrollYDistance * 0.6F;
                    //头部移动距离为内容移动距离的一半
                    float h = 0.5F * l;
                    //正文内容应该在的位置
                    int headerEndPositon = (int) (currentRect.top + l);
                    //未超过限定距离时才移动
                    if (headerEndPositon <= headerHeight - headerVisibleHeight - 100) {
                        //头部上下边界下移h
                        headerTop = (int) (originalRect.top + h);
                        headerBottom = (int) (originalRect.bottom + h);
                        //向下同步移动正文内容，
                        contentView.layout(currentRect.left, headerEndPositon, currentRect.right,
                                (int) (currentRect.bottom + l));
                        //向下移动头部
                        headerImgView.layout(originalRect.left, headerTop, originalRect.right, headerBottom);
                    }
                }
                //up 的时候调用scrollview本身的，恢复位置
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //没向下移动不需要animation
                if (!isHeaderMoved()) {
                    break;
                }
                //停止上次动画
                if (animating) {
                    headerImgView.clearAnimation();
                    contentView.clearAnimation();
                }
                //向上移动header的动画
                TranslateAnimation headerAnimation = new TranslateAnimation(0, 0, Math.abs(originalRect.top - headerTop), 0);
                //插值器
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                headerAnimation.setInterpolator(interpolator);
                headerAnimation.setDuration(300);
                //向上移动正文的动画
                TranslateAnimation contentAnimation = new TranslateAnimation(0, 0, contentView.getTop(), scrollState);
                contentAnimation.setDuration(300);
                contentAnimation.setInterpolator(interpolator);
                contentAnimation.setAnimationListener(new HeaderResetAnimationListener(this));
                animating = true;
                //先移动内容到初始位置，再开启动画
                headerImgView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                contentView.layout(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
                headerImgView.startAnimation(headerAnimation);
                contentView.startAnimation(contentAnimation);
                break;
            default:
                break;
        }
        try {
            // ScrollView handling still runs after the pull logic so normal scrolling and flinging
            // work; exceptions are logged and true is returned.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return true;
    }

    /**
     * 判断header是否偏离了初始位置
     *
     * @return
     */
    private boolean isHeaderMoved() {
        // False before the first capture, when originalRect is empty.
        if (!originalRect.isEmpty()) {
            if (headerTop != originalRect.top) {
                return true;
            }
        }
        return false;
    }

    public void setOnPanelScrollViewListener(
            OnPanelScrollViewListener onPanelScrollViewListener) {
        listener = onPanelScrollViewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs before the base attach, giving panels still in load state 0 this view as their
        // parent.
        int count = getPanelContainer().getChildCount();
        for (int i = 0; i < count; i++) {
            ViewPanel panel = (ViewPanel) getPanelContainer().getChildAt(i);
            if (panel.dataLoadState == 0) {
                panel.setScrollViewParent(this);
            }
        }
        super.onAttachedToWindow();
    }

    public void setFloatingSearchView(ViewGroup floatingSearchView) {
        this.floatingSearchView = floatingSearchView;
    }

    public void setHeaderImgView(View headerImgView) {
        this.headerImgView = headerImgView;
    }

    @Override
    public void setEnvironment(AppContext context) {
        // Stores the context in environment2 rather than calling the base method, but hands it to
        // each ViewPanel child the same way.
        environment2 = context;
        int count = getPanelContainer().getChildCount();
        for (int i = 0; i < count; i++) {
            ViewPanel panel = (ViewPanel) getPanelContainer().getChildAt(i);
            panel.setEnvironment(context);
        }
    }

}
