/*
 * Shows a horizontally swipeable carousel of images loaded by URL, with a row of dots marking the
 * current slide. A ViewSwitcher holds two PageViews that take turns as the current and the
 * incoming page. Touches on the current page go to a GestureDetector whose listener records drag
 * state on that page and picks the neighbouring index for the incoming page through slideBy. On
 * release or fling, startSlideAnimation updates currentIndex and swaps the pages with translate
 * animations. During a horizontal drag the current page draws the incoming page beside itself, and
 * slideData is shared by the pages, the dots and setData under dataLock.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.home.main.listener.ScrollListenerContract;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoadingListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * slide view
 *
 */
public class SlideView extends ViewGroup implements View.OnClickListener, ViewSwitcher.ViewFactory {

    /**
     * Radius in dp, multiplied by screen density in the constructor; because it is static,
     * setHeaderDotRadius changes it for every SlideView constructed afterwards.
     */
    private static float headerDotRadius = 2.5f; // 默认点大小
    private static int dotMarginFactor = 3; // 默认到底部的距离
    /**
     * Multiplied by density in the constructor, e.g. 5 at density 2 gives a 10 px gap between
     * dots.
     */
    private static int dotSpacingFactor = 5; // 点和点之间的距离
    /**
     * Slides keyed 0 to n-1 in URL order; null until the first setData, replaced as a whole by
     * setData and read under dataLock.
     */
    private SparseArray<SlideData> slideData;
    /**
     * One page of the switcher, created twice through makeView. Each draws the slide at pageIndex,
     * centre-cropped to its own size, or the default background when that image cannot be drawn
     * yet. Its touch fields are written by GestureListener on whichever page is current.
     */
    final class PageView extends View implements ImageLoadingListener {

        // 刷新,触摸引起界面变化
        boolean dirty = false;
        /**
         * 触摸状态
         * <p>
         * 0:没有
         * <p>
         * 1:按下
         * <p>
         * 32:上下滑动
         * <p>
         * 64:左右滑动
         */
        int touchState = 0;
        /**
         * 偏移量
         */
        int dragOffset;
        /**
         * Index into slideData; set on the incoming page by assignPrevIndex or assignNextIndex
         * before each switch, and ignored by onDraw when it is not below the current data size.
         */
        int pageIndex = 0;

        /**
         * 上一次的滑动方向
         */
        int lastDirection;
        /**
         * 滚动状态
         */
        boolean flinging;
        /**
         * 宽
         */
        int width;
        /**
         * 高
         */
        private int height;

        public PageView(Context context) {
            super(context);
        }

        /**
         * 将next设为index的前一页
         */
        private synchronized void assignPrevIndex(PageView next, int index) {
            int count = getSlideCount();
            // With no slides, next keeps its previous pageIndex.
            if (count == 0) {
                return;
            }

            // Wraps around: with 3 slides, the page before index 0 is index 2.
            if (index <= 0) {
                next.pageIndex = count - 1;
            } else {
                next.pageIndex = index - 1;
            }
        }

        /**
         * 将next设为index的后一页
         */
        private synchronized void assignNextIndex(PageView next, int index) {
            int count = getSlideCount();
            if (count == 0) {
                return;
            }

            // Wraps around: with 3 slides, the page after index 2 is index 0.
            if (index >= count - 1) {
                next.pageIndex = 0;
            } else {
                next.pageIndex = index + 1;
            }
        }

        /**
         * 根据滑动偏移量切换到相应的页面
         *
         * @param offset 滚动位移,正数为前翻页,负数为后翻页
         * @return
         */
        boolean slideBy(int offset) {
            // A positive offset (finger moved right) prepares the previous slide and any other
            // offset, zero included, the next one. Only the incoming view's index changes;
            // currentIndex stays as it is until startSlideAnimation.
            boolean isRight = false;
            // 下一个view
            PageView next = getNextView();
            // 当前页面
            PageView current = getCurrentView();
            if (offset > 0) {
                assignPrevIndex(next, current.pageIndex);
            }
            // 后翻页
            else {
                isRight = true;

                assignNextIndex(next, current.pageIndex);
            }

            // layout
            next.layout(next.getLeft(), next.getTop(), viewWidth, viewHeight);
            return isRight;
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            Bitmap bm = null;

            // Bit 0x40 marks a horizontal drag. The neighbouring page is drawn one page width away
            // on the side it enters from, then the canvas is shifted by dragOffset for this page's
            // own content. E.g. width 720 and dragOffset 200 (finger moved 200 px left) put the
            // next page at x 520 and this page at x -200.
            if ((touchState & 0x40) != 0) {
                canvas.save();

                if (dragOffset > 0) {
                    canvas.translate(width - dragOffset, 0);
                } else {
                    canvas.translate(-(width + dragOffset), 0);
                }

                PageView next = getNextView();
                // Cleared so the neighbour draws only its own image and not its own neighbour in
                // turn.
                next.touchState = 0;
                next.draw(canvas);

                canvas.restore();

                // This save is matched by the restore at the end of onDraw, which tests the same
                // bit.
                canvas.save();
                canvas.translate(-dragOffset, 0);
            }

            // 加载资源并绘制
            boolean needUrl = true;

            // Held for the whole lookup so setData cannot replace slideData between the size check
            // and the get.
            synchronized (dataLock) {
                int size = slideData == null ? 0 : slideData.size();
                if (size > 0 && pageIndex < size) {
                    SlideData msd = slideData.get(pageIndex);

                    if (msd != null) {
                        msd.width = width;
                        msd.height = height;

                        String url = msd.url;
                        // Options are built from the page size; the same options are used for the
                        // direct fetch and for the started load, whose callbacks post a redraw of
                        // this page.
                        DisplayOptions options = ImageOptions.getSizedOptions(width,
                                height);
                        // 能直接取得则直接得到结果
                        if (ImageLoaderManager.getInstance().displayIntoView(null, options,
                                url)) {
                            bm = ImageLoaderManager.getInstance().loadBitmap(url, null, options);
                        } else {
                            // 否则触发下载
                            ImageLoaderManager
                                    .getInstance().displayImageWithDisplayOptions(url, options, this);
                        }

                        // The bitmap is drawn only when removeBitmap reports true. addBitmap after
                        // drawing hands it back, even when it is null or was not drawn.
                        boolean isAdded = ImageLoaderManager.getInstance().removeBitmap(bm);

                        // 绘制有效才认为找到资源
                        if (bm != null && isAdded) {
                            needUrl = false;

                            // 本实例的宽高比
                            double i_aspect = (double) width / (double) height;
                            // 原图的宽高比
                            double aspect = (double) bm.getWidth() / (double) bm.getHeight();

                            // The source rectangle is a centred band of the image with the page's
                            // aspect ratio, scaled to fill the page. E.g. page 720x300 (aspect
                            // 2.4) and image 600x400 (aspect 1.5): the band is 600 wide and
                            // 600/2.4 = 250 high, rows 75 to 325. A 1000x300 image takes the else
                            // branch: 300*2.4 = 720 columns, 140 to 860.
                            if (aspect < i_aspect) {
                                // 图片较瘦长，根据宽度缩放
                                Rect src = new Rect(0, (bm.getHeight() - (int) (bm.getWidth() / i_aspect)) / 2, bm.getWidth(),
                                        ((int) (bm.getWidth() / i_aspect) + bm.getHeight()) / 2);
                                Rect dst = new Rect(0, 0, width, height);
                                if (!bm.isRecycled()) {
                                    canvas.drawBitmap(bm, src, dst, null);
                                }
                            } else {
                                // 图片较胖矮，根据高度缩放
                                Rect src = new Rect((bm.getWidth() - (int) (bm.getHeight() * i_aspect)) / 2,
                                        0,
                                        ((int) (bm.getHeight() * i_aspect) + bm.getWidth()) / 2,
                                        bm.getHeight());
                                Rect dst = new Rect(0, 0, width, height);
                                if (!bm.isRecycled()) {
                                    canvas.drawBitmap(bm, src, dst, null);
                                }
                            }

                        }

                        ImageLoaderManager.getInstance().addBitmap(bm);
                    }
                }

                // 如果没有找到有效的资源则显示默认底图
                if (needUrl) {
                    // Fallback: fills the page with defaultBgColor, then draws defaultBitmap
                    // unscaled and centred, e.g. a 100x100 bitmap on a 720x300 page lands at
                    // 310,100.
                    canvas.drawColor(defaultBgColor);
                    if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
                        Rect src = new Rect(0, 0, defaultBitmap.getWidth(),
                                defaultBitmap.getHeight());
                        Rect dst = new Rect(
                                (width - defaultBitmap.getWidth()) / 2,
                                (height - defaultBitmap.getHeight()) / 2,
                                (width - defaultBitmap.getWidth()) / 2
                                        + defaultBitmap.getWidth(),
                                (height - defaultBitmap.getHeight()) / 2
                                        + defaultBitmap.getHeight());
                        canvas.drawBitmap(defaultBitmap, src, dst, null);

                    }
                }
            }

            // 恢复
            if ((touchState & 0x40) != 0) {
                canvas.restore();
            }
        }

        @Override
        protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
            // These sizes feed the crop math and the drag translation in onDraw, and width is the
            // distance startSlideAnimation divides the offset by.
            width = w;
            height = h;
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            boolean ret = true;

            // Each DOWN and UP first removes any pending handler message 0, and UP schedules a new
            // one three seconds later, so the timer restarts after every gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelAutoSwitch();
                    gestureDetector.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP: {
                    cancelAutoSwitch();
                    handler.sendEmptyMessageDelayed(0, 3000);
                    // The detector runs before flinging is read, so a fling on this UP has already
                    // set flinging and animated the switch in onFling. The code below therefore
                    // handles only slow releases of a horizontal drag.
                    gestureDetector.onTouchEvent(event);

                    if (flinging) {

                    } else {
                        if ((touchState & 0x40) != 0) {
                            touchState = 0;
                            // 滑动[此情况发生在onFling没有被触发时:手势切换画面时,详见onFling事件(UP)]
                            // 根据偏移量来切换画面
                            if (Math.abs(dragOffset) > 50) {
                                // More than 50 px completes the switch toward the side the finger
                                // went, e.g. dragOffset 200 on width 720 animates the rest in
                                // 400*(1-200/720) = 288 ms. Otherwise the page snaps back by
                                // redrawing with no offset.
                                startSlideAnimation(dragOffset > 0, dragOffset,
                                        width);
                            } else {
                                invalidate();

                                // 重置偏移量
                                dragOffset = 0;

                                if (dirty) {
                                    dirty = false;
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    gestureDetector.onTouchEvent(event);
                    break;
                // Other actions such as CANCEL go to the detector, and to View's default handling
                // when the detector does not consume them; they do not reschedule message 0.
                default:
                    // 其他手势,交给slideview处理和引发切换状态
                    ret = gestureDetector.onTouchEvent(event);
                    if (!ret) {
                        ret = super.onTouchEvent(event);
                    }
                    break;
            }

            return ret;
        }

        @Override
        public final void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public final void onLoadingFailed(String imageUri, View view) {
            // Failure, completion and cancellation each post a redraw, so the next onDraw either
            // finds the image or falls back to the default background.
            postInvalidate();
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view,
                                            Bitmap loadedImage) {
            postInvalidate();
        }

        @Override
        public final void onLoadingCancelled(String imageUri, View view) {
            postInvalidate();
        }
    }

    /**
     * Row of dots, one per slide, with the dot at currentIndex in opaque white and the rest in
     * translucent white. onLayout places it as a strip two radii high, ending 10 dp above the
     * bottom.
     */
    final class IndicatorView extends View {

        public IndicatorView(Context context) {
            super(context);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            int size = getSlideCount();
            if (size == 0) {
                return;
            }

            Paint p = new Paint();
            p.setAntiAlias(true);

            // Total width of all dots and gaps, e.g. radius 5 px, gap 10 px and 4 slides give 40 +
            // 30 = 70 px; when this exceeds the view width no dots are drawn at all.
            int needWidth = dotRadiusPx * size * 2 + (size - 1) * dotSpacing;
            if (needWidth > viewWidth) {
                // 点的宽度超出view的宽度
                return;
            }

            int left;
            // Centred by default, or right-aligned with a 10 dp margin after setDotCenter(false).
            if (dotCentered) {
                left = (viewWidth - needWidth) / 2;
            } else {
                left = viewWidth - needWidth
                        - DensityUtil.dipToPx(getContext(), 10);
            }

            for (int i = 0; i < size; i++) {
                if (currentIndex == i) {
                    p.setColor(Color.WHITE);
                } else {
                    p.setColor(0x99ffffff);
                }
                // Each circle's centre sits at left and at half the strip height; left then
                // advances by one diameter plus one gap.
                canvas.drawCircle(left, dotRadiusPx, dotRadiusPx, p);

                // 移动位置
                left += dotRadiusPx * 2;
                left += dotSpacing;
            }
        }
    }

    /**
     * Fed by both PageView and SlideView touch handling. Every callback acts on the switcher's
     * current page and stores touch state, drag offset and the fling flag there for
     * PageView.onTouchEvent and onDraw to read.
     */
    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                     float velocityX, float velocityY) {
            PageView v = (PageView) switcher.getCurrentView();

            try {
                v.touchState = 0;
                v.flinging = true;
                // The offset is positive when the finger moved right. Beyond 50 px, slideBy
                // prepares the neighbour and the switch animates from the page's current
                // dragOffset; otherwise the page only redraws. Exceptions are logged and the fling
                // is still reported as handled.
                int offset = ((int) e2.getX()) - ((int) e1.getX());

                // slide change
                // 根据偏移量来切换画面
                if (Math.abs(offset) > 50) {
                    boolean isRight = v.slideBy(offset);
                    startSlideAnimation(isRight, v.dragOffset, v.width);

                    // 重置偏移量
                    v.dragOffset = 0;
                } else {
                    v.invalidate();
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }

            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                      float distanceX, float distanceY) {
            PageView v = (PageView) switcher.getCurrentView();

            try {
                // o_x is positive when the finger is left of where it went down, which is the
                // opposite sign from the offset slideBy takes; hence the negation below.
                int o_x = (int) e1.getX() - (int) e2.getX();
                int o_y = (int) e1.getY() - (int) e2.getY();

                // The first scroll after onDown (state 1) classes the gesture once. It is
                // horizontal when the horizontal distance is more than twice the vertical one,
                // e.g. 30 against 10. Otherwise it is vertical (0x20), e.g. 30 against 20, and the
                // page then stays unmoved for the rest of the gesture.
                if (v.touchState == 1) {
                    // 第一次
                    v.lastDirection = 0;

                    if (Math.abs(o_x) > Math.abs(o_y) * 2) {
                        // 偏移横向
                        v.touchState = 0x40; // 滑动左右srcollview拦截(见slideview)
                        v.dragOffset = o_x;
                        // 准备下一个要显示的view
                        v.slideBy(-v.dragOffset);
                    } else {
                        // 上下滑直接交给父scrollview
                        v.touchState = 0x20;
                    }
                } else if ((v.touchState & 0x40) != 0) {
                    // While dragging, the incoming page is reassigned only when the drag direction
                    // flips, so moving back past the start swaps it between the previous and the
                    // next slide.
                    v.dragOffset = o_x;
                    if (!(v.dragOffset == 0)) {
                        int dir;
                        if (o_x > 0) {
                            dir = 1;
                        } else {
                            dir = -1;
                        }
                        if (dir != v.lastDirection) {
                            v.slideBy(-o_x);
                            v.lastDirection = dir;
                        }
                    }
                }

                // 直接触发ondraw
                v.dirty = true;
                // The redraw applies the new dragOffset; dirty tells ACTION_UP that one more
                // redraw is due after the offset is reset.
                v.invalidate();
            } catch (Exception e) {
                StatLogger.error(e);
            }

            return true;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true keeps GestureDetector tracking the gesture; resetting the fields
            // starts every gesture as a fresh touch (state 1) with no offset and no fling.
            PageView v = (PageView) switcher.getCurrentView();

            v.flinging = false;
            v.dragOffset = 0;
            v.touchState = 1;

            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Taps are consumed without any action.
            PageView v = (PageView) switcher.getCurrentView();
            return true;
        }
    }

    /**
     * Holds the two PageViews made by makeView. Its current view receives the gestures and its
     * next view is the incoming page.
     */
    ViewSwitcher switcher;

    Handler handler = new SlideHandler(this);

    /**
     * 手势检测器
     */
    GestureDetector gestureDetector;

    /**
     * slide indicator
     */
    private IndicatorView indicatorView;

    /**
     * 当前显示的索引
     */
    private int currentIndex = 0;
    private Context context;
    private int defaultIconSize;
    /**
     * Decoded once in the constructor and drawn centred whenever a slide image cannot be drawn.
     */
    private Bitmap defaultBitmap;
    private int defaultBgColor;

    public static interface OnImageClickListener {
    }

    /**
     * Set in onLayout; used for the incoming page's layout and for the dot row's width check.
     */
    private int viewWidth;
    /**
     * view的高度
     */
    private int viewHeight;
    private OnImageClickListener imageClickListener;
    private int dotRadiusPx; // 通过转换得到的显示大小
    private int dotMargin;// 距离底部距离
    private int dotSpacing; // 点与点的间距
    private int slideHeight;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     */
    @SuppressLint("NewApi")
    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        // setFactory makes the switcher build its pages through makeView, which uses this.context,
        // so context is assigned first. The indicator is added after the switcher, so its dots are
        // drawn above the pages.
        super(context, attrs, defStyle);
        this.context = context;
        defaultIconSize = getResources().getDimensionPixelSize(R.dimen.game_icon_width_height);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slide_view_default_bg);
        defaultBgColor = getResources().getColor(R.color.assistant_default_img_bg_color);
        gestureDetector = new GestureDetector(context, new GestureListener());
        switcher = new ViewSwitcher(context);
        switcher.setFactory(this);
        switcher.setOnClickListener(this);
        indicatorView = new IndicatorView(context);
        addView(switcher);
        addView(indicatorView);
        // Dot sizes are converted once from the static dp factors, e.g. density 2 gives radius 5
        // px, margin 6 px and gap 10 px.
        final float screenDensity = DensityUtil.getDensity(context);
        dotRadiusPx = (int) (headerDotRadius * screenDensity);
        dotMargin = (int) (dotMarginFactor * screenDensity);
        dotSpacing = (int) (dotSpacingFactor * screenDensity);
        slideHeight = getResources().getDimensionPixelSize(R.dimen.slide_view_height);
    }

    /**
     * 设置圆半径
     *
     * @param radius 半径
     */
    public void setHeaderDotRadius(float radius) {
        // Also updates the shared static, so SlideViews built later start with this radius; this
        // instance converts it with dipToPx.
        headerDotRadius = radius;
        dotRadiusPx = DensityUtil.dipToPx(getContext(), radius);
        invalidate();
    }

    /**
     * 设置资源[调用self.invalidate()触发界面刷新]
     *
     * @param urls 待下载图片地址信息
     */
    public void setData(String[] urls) {

        // Builds a new SparseArray keyed 0 to n-1 rather than editing the old one. currentIndex is
        // kept, and the current page is redrawn only when its slot now holds a different non-empty
        // URL or when the index falls outside the new data, e.g. currentIndex 4 with 3 new URLs.
        synchronized (dataLock) {


            int count = urls.length;

            String oldFirstUrl = slideData != null && currentIndex < slideData.size() ? slideData.get(currentIndex).url : "";

            // 只保存instance不触发下载
            slideData = new SparseArray<SlideData>(count);
            for (int i = 0; i < count; i++) {
                slideData.put(i, new SlideData(urls[i]));
            }

            // 重新刷新当前图片
            if (currentIndex < slideData.size()) {

                String newFrstUrl = slideData.get(currentIndex).url;

                if (TextUtils.isEmpty(newFrstUrl) || newFrstUrl.equals(oldFirstUrl)) {
                    // do nothing
                } else {
                    getCurrentView().invalidate();
                }

            } else {
                getCurrentView().invalidate();
            }
            // The dots are redrawn on every call because the slide count may have changed.
            indicatorView.invalidate();
        }
    }


    /**
     * 点是否居中，默认居中
     *
     * @param center
     */
    public void setDotCenter(boolean center) {
        // Read by IndicatorView.onDraw on its next pass.
        this.dotCentered = center;
        invalidate();
    }

    private boolean dotCentered = true;

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the height spec and follows a 720:300 ratio of the given width, e.g. 1080
        // px wide gives 450 px. Children are not measured here; onLayout sizes them.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 高度按720x300的比例计算
        setMeasuredDimension(width, width * 300 / 720);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the switcher over the whole area and the dot strip just above a 10 dp bottom
        // margin. Only the current page is laid out here, while the incoming page gets its size in
        // slideBy.
        int width = r - l;
        int height = b - t;

        viewWidth = width;

        viewHeight = height;

        switcher.layout(0, 0, width, height);
        indicatorView.layout(0, height - dotRadiusPx * 2 - DensityUtil.dipToPx(getContext(), 10), width, height - DensityUtil.dipToPx(getContext(), 10));

        // 图片不用layout事件,直接在ondraw即可
        getCurrentView().layout(0, 0, viewWidth, viewHeight);
    }

    /**
     * 获取下一个view
     *
     * @return
     */
    public final PageView getNextView() {
        return (PageView) switcher.getNextView();
    }

    /**
     * 获取当前view
     *
     * @return
     */
    public final PageView getCurrentView() {
        return (PageView) switcher.getCurrentView();
    }

    @Override
    public View makeView() {
        // Called by the switcher through setFactory; each new PageView starts at pageIndex 0.
        return new PageView(context);
    }

    /**
     * 开启切换动画
     *
     * @param isRight 滑动方向 true:从右往左 false:从左往右
     * @param offset
     * @param width
     */
    public final void startSlideAnimation(boolean isRight, float offset, float width) {

        // 更新当前索引并刷新指示点
        currentIndex = getNextView().pageIndex;
        indicatorView.invalidate();

        // slideBy must already have set the incoming page's index, which became currentIndex
        // above. progress is the share of a page already dragged, capped at 1, and both animations
        // start from that point and run for the remaining share of 400 ms. E.g. rightward with
        // offset 180 on width 720 gives progress 0.25: the incoming page moves from 0.75 to 0 of
        // its width and the outgoing one from -0.25 to -1, over 300 ms.
        float progress = Math.abs(offset) / width;
        if (progress > 1) {
            progress = 1;
        }
        float p1, p2, p3, p4;
        // isRight moves both pages toward negative x; the other branch mirrors the signs.
        if (isRight) {
            // 从右往左
            p1 = 1 - progress;
            p2 = 0f;

            p3 = -progress;
            p4 = -1f;
        } else {
            p1 = progress - 1;
            p2 = 0f;

            p3 = progress;
            p4 = 1f;
        }

        TranslateAnimation animIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, p1, TranslateAnimation.RELATIVE_TO_SELF, p2, TranslateAnimation.ABSOLUTE,
                0, TranslateAnimation.ABSOLUTE, 0);
        TranslateAnimation animOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, p3, TranslateAnimation.RELATIVE_TO_SELF, p4, TranslateAnimation.ABSOLUTE,
                0, TranslateAnimation.ABSOLUTE, 0);

        long animDuration = (long) (400 * (1 - progress));
        animIn.setDuration(animDuration);
        animOut.setDuration(animDuration);

        switcher.setInAnimation(animIn);
        switcher.setOutAnimation(animOut);

        // showNext makes the prepared page current, so the two PageViews swap roles for the next
        // gesture.
        switcher.showNext();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that reach the group itself also go to the gesture detector, whose callbacks act
        // on the switcher's current page.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private ScrollListenerContract switchChangedListener; // 切换监听

    /**
     * 设置切换监听
     *
     * @param listener
     */
    public void setOnSwitchChangedListener(ScrollListenerContract listener) {
        switchChangedListener = listener;
    }


    /**
     * Guards slideData for setData, getSlideCount and PageView.onDraw.
     */
    private final Object dataLock = new Object();

    public final int getSlideCount() {

        synchronized (dataLock) {
            // Zero before the first setData.
            return slideData == null ? 0 : slideData.size();
        }
    }

    public final void cancelAutoSwitch() {
        // Removes the pending message 0 that PageView schedules after each touch.
        handler.removeMessages(0);
    }

    // 自动切换到下一页
    static void switchToNext(SlideView view) {
        // Does nothing without slides. Otherwise slideBy(-100) prepares the following index with
        // wrap-around, and offset 0 runs the full 400 ms animation over the switcher width.
        if (view.getSlideCount() != 0) {
            ((PageView) view.switcher.getCurrentView()).slideBy(-100);
            view.startSlideAnimation(true, 0.0F, view.switcher.getWidth());
        }
    }

    /**
     * url is fixed per slide; width and height are overwritten by PageView.onDraw with the page
     * size on each draw.
     */
    static final class SlideData {
        int width, height;
        final String url;

        SlideData(String url) {
            this.url = url;
        }
    }

    /**
     * 设置图片的绑定
     *
     * @param mOnImageClickListner
     */
    public void setmOnImageClickListner(
            OnImageClickListener mOnImageClickListner) {
        this.imageClickListener = mOnImageClickListner;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置背景颜色
     */
    public void setDefaultBgColor(int color) {
        // Used by PageView.onDraw when no slide image is drawn; no redraw is requested here, so it
        // shows from the next draw.
        defaultBgColor = color;
    }
}
