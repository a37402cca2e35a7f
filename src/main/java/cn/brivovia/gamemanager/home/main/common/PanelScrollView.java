/*
 * ScrollView over a container of ViewPanel children that works out which panels are on screen and
 * drives their exposure reports and lazy loading. onLayout records content and viewport heights
 * and, when the content height changes, posts a PanelAreaUpdater, while panel top and bottom pairs
 * live in panelAreas via setPanelAreas. Scroll moves of more than 100 px and panel data changes
 * post a ScrollCheckTask to WorkerThread, which shifts each panel's area by the scroll offset,
 * compares it with visibleRange, toggles exposure, reports rectangle exposures and advances
 * dataLoadState. Panel callbacks are posted to scrollHandler instead of being called from the
 * worker, and the area and rectangle data are read through synchronized accessors because the
 * worker reads them. onInterceptTouchEvent leaves mostly horizontal drags to the children.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.ExposureStat;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.WorkerThread;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持嵌套面板的 ScrollView，滚动时检查各面板的可见性与曝光
 */
public class PanelScrollView extends ScrollView implements ViewPanel.OnDataChangedListener {

    /**
     * 0 before any touch, 1 after ACTION_DOWN, 64 once a drag is judged horizontal, 32 once judged
     * vertical.
     */
    private int touchState = 0;

    private float touchDownX;

    private float touchDownY;

    /** 当前滚动偏移量 */
    int scrollOffset = 0;

    /**
     * Starts true and is cleared by the vertical-drag branch of onInterceptTouchEvent; while
     * false, ScrollCheckTask starts no refresh or layout for panels.
     */
    boolean allowScroll = true;

    /**
     * Measured container height, 0 until the first layout that reads it.
     */
    private int contentHeight;

    private int viewportHeight;
    // 面板曝光信息
    private SparseArray<List<Integer[]>> adDataMap;


    /**
     * Per panel index, [0] is the top and [1] the bottom in content coordinates; ScrollCheckTask
     * uses the index as the container child index.
     */
    private int[][] panelAreas;

    /**
     * Visible window in viewport coordinates, reset to [0, viewportHeight] in onLayout.
     */
    private int[] visibleRange = new int[] {
            0, 0
    };

    /**
     * Receives the debounced 1001 message and the panel callbacks posted from ScrollCheckTask.
     */
    private Handler scrollHandler = new PanelScrollHandler(this);

    private boolean scrollFlagA = false, scrollFlagB = false;

    private AppContext environment;

    public static ViewGroup getPanelContainer() {
        return null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the last qualifying event's 1001 message fires, 10 ms later; it qualifies on a step
        // of 6 px or less, at the top, or at the bottom. With content 3000 and viewport 1000, any
        // t of 2000 or more counts as the bottom.
        scrollHandler.removeMessages(1001);
        if ((Math.abs(t - oldt) <= 6) || t >= (contentHeight - viewportHeight) || (t == 0)) {
            scrollHandler.sendEmptyMessageDelayed(1001, 10L);
        }

        // With scrollOffset 0, t = 150 posts a check at 150; t = 220 then moves 70 px and posts
        // nothing.
        if (Math.abs(t - scrollOffset) > 100) {
            scrollOffset = t;
            postTask(new ScrollCheckTask(scrollOffset));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int ch = getPanelContainer().getMeasuredHeight();

        // Also true when contentHeight is still 0, so the first real layout asks PanelAreaUpdater
        // for a full recompute.
        boolean needRecompute = (contentHeight == 0 || ch != contentHeight);
        if (ch != contentHeight) {
            contentHeight = ch;
            viewportHeight = getMeasuredHeight();

            visibleRange[0] = 0;
            visibleRange[1] = viewportHeight;
            postTask(new PanelAreaUpdater(PanelScrollView.this, needRecompute));
        }
    }

    public PanelScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int count = getPanelContainer().getChildCount();
        for (int i = 0; i < count; i++) {
            getPanelContainer().getChildAt(i);
        }
    }

    public PanelScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when an exception is caught and logged, so a failure means no interception.
        boolean c = false;
        try {
            float x = ev.getX();
            float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 标记初始触摸点
                    touchDownX = x;
                    touchDownY = y;
                    touchState = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 1) {
                        // 计算水平、垂直方向滑动的距离
                        int deltaX = (int) (x - touchDownX);
                        int deltaY = (int) (y - touchDownY);

                        int absDeltaX = Math.abs(deltaX);
                        int absDeltaY = Math.abs(deltaY);

                        // A 10 px slop; with dx 30 and dy 12 the drag becomes horizontal, and the
                        // state holds until the next ACTION_DOWN.
                        if (absDeltaX > 10 || absDeltaY > 10) {
                            if (absDeltaX > absDeltaY) {
                                touchState = 64;
                            } else {
                                touchState = 32;
                                allowScroll = false;
                            }
                        }
                    }
                    break;
            }
            // Horizontal drags are never intercepted, so the child keeps them; all other states
            // use ScrollView's own decision.
            if (touchState == 64) {
                // 水平滑动
                c = false;
            } else {
                // 垂直滚动
                c = super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        return c;
    }

    /**
     * Creates the map on first use and replaces any list already stored for the key.
     */
    public synchronized void setAdData(int key, List<Integer[]> data) {
        if (adDataMap == null) {
            adDataMap = new SparseArray<List<Integer[]>>();
        }
        if (adDataMap != null) {
            adDataMap.put(key, data);
        }
    }

    public final synchronized List<Integer[]> getAdData(int key) {
        if (adDataMap != null) {
            return adDataMap.get(key);
        }
        return null;
    }

    /**
     * Stores the array as given; each ScrollCheckTask run reads it again.
     */
    public synchronized void setPanelAreas(int[][] areas) {
        panelAreas = areas;
    }

    public final synchronized int[][] getPanelAreas() {
        return panelAreas;
    }

    /**
     * Every container child must be a ViewPanel, or the cast throws.
     */
    public void setEnvironment(AppContext context) {
        environment = context;
        int count = getPanelContainer().getChildCount();
        for (int i = 0; i < count; i++) {
            ViewPanel panel = (ViewPanel) getPanelContainer().getChildAt(i);
            panel.setEnvironment(context);
        }
    }

    @Override
    public final void onChanged() {
        postTask(new ScrollCheckTask(scrollOffset));
    }

    void postTask(Runnable task) {
        // Checks therefore run off the thread that handles touch and layout.
        WorkerThread.post(task);
    }

    final class ScrollCheckTask implements Runnable {
        /**
         * Offset captured when the task was posted, not when it runs.
         */
        int offset;

        public ScrollCheckTask(int offset) {
            this.offset = offset;
        }

        @Override
        public final void run() {
            int[][] panelAreas = getPanelAreas();

            // A null area array means zero panels and nothing is done.
            int panelCount = (panelAreas != null) ? panelAreas.length : 0;
            for (int key = 0; key < panelCount; key++) {
                final ViewPanel panel = (ViewPanel) getPanelContainer().getChildAt(key);
                // Rebuilds the panel's exposure rectangles from every view in viewExposures and
                // stores them under the panel index, clearing rangeExposures first and
                // needsRefresh afterwards.
                if (panel.needsRefresh) {
                    panel.exposureCache.rangeExposures.clear();
                    List<Integer[]> list = new ArrayList<Integer[]>();
                    for (View child : ((AbstractMap<View, ?>) panel.exposureCache.viewExposures).keySet()) {
                        List<Integer[]> data = panel.collectExposureRects(child);
                        if (data != null && data.size() > 0) {
                            list.addAll(data);
                        }
                    }
                    panel.needsRefresh = false;
                    setAdData(key, list);
                }
                int top = panelAreas[key][0];

                // Area [1200, 1800] at offset 700 becomes [500, 1100]; against visibleRange [0,
                // 1000] that panel is visible.
                int boundTop = top - offset;
                int boundBottom = panelAreas[key][1] - offset;

                // Comparisons are strict, so a panel whose top equals the viewport bottom counts
                // as hidden.
                boolean visible = ((boundTop < visibleRange[1] && boundBottom > visibleRange[0]));

                // onShown and onHidden fire only on a change of exposureEnabled, not on every
                // check.
                if (visible && !panel.exposureEnabled) {
                    panel.setExposureEnabled(true);
                    final ViewPanel pn = panel;
                    scrollHandler.post(new Runnable() {
                        @Override
                        final public void run() {
                            pn.onShown();
                        }
                    });
                } else if (!visible && panel.exposureEnabled) {
                    panel.setExposureEnabled(false);
                    final ViewPanel pn = panel;
                    scrollHandler.post(new Runnable() {
                        @Override
                        final public void run() {
                            pn.onHidden();
                        }
                    });
                }
                reportExposure(boundTop, panel, key, visible);

                int state = panel.dataLoadState;

                if (allowScroll && panel.exposureEnabled) {
                    // States 0, 3 and 5 move to 1 and trigger onRefresh; state 4 moves to 2 and
                    // triggers onLayout.
                    if (state == 0 || state == 3 || state == 5) {
                        panel.setDataLoadState(1, false);
                        final ViewPanel fPanel = panel;
                        scrollHandler.post(new Runnable() {
                            @Override
                            final public void run() {
                                fPanel.onRefresh();
                            }
                        });
                    } else if (state == 4) {
                        panel.setDataLoadState(2, false);
                        final ViewPanel fPanel = panel;
                        scrollHandler.post(new Runnable() {
                            @Override
                            final public void run() {
                                fPanel.onLayout();
                            }
                        });
                    }
                } else if (!panel.exposureEnabled && state == 1) {
                    //取消线程任务
                    panel.setDataLoadState(3, false);
                    final ViewPanel fPanel = panel;
                    scrollHandler.post(new Runnable() {
                        @Override
                        final public void run() {
                            fPanel.onCancelLoad();
                        }
                    });
                }
            }
        }

        /**
         * Rectangle [0] and [1] are offsets from the panel top. Rect [100, 300] with top 500
         * becomes [600, 800], inside [0, 1000], so its enabled stats are reported once and its
         * flag is set until it leaves the range or the panel hides.
         */
        private void reportExposure(int top, ViewPanel panel, int key, boolean visible) {

            List<Integer[]> list = getAdData(key);
            if (list != null && list.size() != 0) {
                if (visible) {
                    for (Integer[] rect : list) {
                        boolean inRange = ((rect[0] + top) < visibleRange[1] && (rect[1] + top) > visibleRange[0]);

                        boolean exposured = panel.getExposureFlag(rect[0], rect[1]);
                        if (inRange && !exposured) {
                            panel.setExposureFlag(rect[0], rect[1], true);
                            int start = rect[0];
                            int end = rect[1];
                            ViewPanel.ExposureCache cache = panel.exposureCache;
                            // Stats are grouped in rangeExposures under the key for this start and
                            // end pair.
                            String rangeKey = ViewPanel.ExposureCache.rangeKey(start, end);
                            List<ExposureStat> stats = cache.rangeExposures.get(rangeKey);
                            if (stats != null) {
                                for (ExposureStat stat : stats) {
                                    if (stat.enable) {
                                        Stat.report(stat.stat);
                                    }
                                }
                            }
                        } else if (!inRange && exposured) {
                            panel.setExposureFlag(rect[0], rect[1], false);
                            ViewPanel.resetExposure();
                        }
                    }
                } else {
                    // A hidden panel clears every set flag, so each rectangle reports again when
                    // it next comes into view.
                    for (Integer[] rect : list) {
                        if (panel.getExposureFlag(rect[0], rect[1])) {
                            panel.setExposureFlag(rect[0], rect[1], false);
                            ViewPanel.resetExposure();
                        }
                    }
                }
            }
        }
    }
}
