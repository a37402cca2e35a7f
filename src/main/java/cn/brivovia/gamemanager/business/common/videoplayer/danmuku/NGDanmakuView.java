/*
 * Extends DanmakuView with a paced queue: items given to addDanmakus, insertDanmakus,
 * insertDanmaku or a(d) wait in pendingDanmakus, and run, posted on the main looper, hands at most
 * one to the screen per tick. Each tick counts the visible items whose m() still exceeds the view
 * width less 32 dp, shows the next pending one while fewer than three remain, and reschedules
 * itself after a delay worked out from scroll speed. O_ and c start the loop; N_ and d stop it.
 * initDanmaku rebuilds the context, factory and draw task together.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕播放器
 */

public class NGDanmakuView extends DanmakuView implements Runnable {

    private static final String TAG = "Danmaku";

    /**
     * Gate for run: set by O_ and c, cleared by N_ and d, so a run already queued does nothing
     * once drawing stops.
     */
    private boolean isDrawing = false;
    /**
     * Copy-on-write, so additions from any thread and removal inside run's loop do not throw; the
     * head of pendingDanmakus is shown first.
     */
    private final List<d> pendingDanmakus = new CopyOnWriteArrayList<>();
    private final List<d> visibleDanmakus = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DanmakuFactory danmakuFactory;
    private master.flame.danmaku.danmaku.a.a_2 drawTask = null;
    private master.flame.danmaku.a.c_2.a_2 callback;
    private DanmakuContext config;
    static {
        //弹幕的存活时常，实际显示时间需加上进入、开始消失的时间
        master.flame.danmaku.danmaku.model.android.d.e = DanmakuConstants.DEFAULT_DURATION_MS;
        //发送弹幕到消失动画完成的大概时间
        master.flame.danmaku.danmaku.model.android.d.g = master.flame.danmaku.danmaku.model.android.d.e + 200;
    }

    /**
     * Only this constructor skips initDanmaku, so config and danmakuFactory stay null until
     * attachTo calls it, and getDanmakuDuration returns the default meanwhile.
     */
    public NGDanmakuView(Context context) {
        super(context);
    }

    public NGDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDanmaku();
    }

    public NGDanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDanmaku();
    }

    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(1, DanmakuConstants.MAX_TRACKS);
        maxLinesPair.put(6, DanmakuConstants.MAX_TRACKS);
        maxLinesPair.put(5, DanmakuConstants.MAX_TRACKS);
        maxLinesPair.put(7, DanmakuConstants.MAX_TRACKS);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(5, true);

        // A new DanmakuContext is built on every call and replaces config; the factory and draw
        // task below are rebuilt against it so all three stay matched.
        config = DanmakuContext.a();
        config
                .h(false)
                .c(1f)
                .c(Integer.MAX_VALUE)
                .b(1.0f)
                .a(maxLinesPair)
                .c(overlappingEnablePair)
                .a(new BackgroundDanmakuRenderer(getContext()), new DanmakuDrawCallback(this));
        danmakuFactory = new DanmakuFactory(getContext(), config);
        drawTask = createDrawTask();
        a(drawTask, config);
        a(true);

        // Installed through super because this class's setCallback only stores the caller's
        // callback; the wrapper forwards all four events to it, and on a() it first calls O_ to
        // start the insertion loop.
        super.setCallback(new master.flame.danmaku.a.c_2.a_2() {
            @Override
            public void a() {
                O_();
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.f timer) {
                if (callback != null) {
                    callback.a(timer);
                }
            }

            @Override
            public void a_(d danmaku) {
                if (callback != null) {
                    callback.a_(danmaku);
                }
            }

            @Override
            public void b() {
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** 控制弹幕显示区域大小，并添加到指定容器中 */
    public void attachTo(final FrameLayout container){
        // The panel is full width and 130 dp tall, placed 71 dp from the top until a layout method
        // changes the margin.
        int danmakuTotalHeight = DanmakuUtils.getPanelHeight(container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, danmakuTotalHeight);
        layoutParams.topMargin = DensityUtils.dipToPx(getContext(), DanmakuConstants.TOP_MARGIN_LARGE);

        // fix : IllegalStateException: The specified child already has a parent.
        if (getView().getParent() instanceof ViewGroup) {
            ((ViewGroup)getView().getParent()).removeView(getView());
        }

        // 重新初始化，创建新的context和factory
        initDanmaku();
        container.addView(getView(), layoutParams);
    }

    public long getDanmakuDuration() {
        if (config == null || danmakuFactory == null) {
            return DanmakuConstants.DEFAULT_DURATION_MS;
        }
        return config.t.k;
    }

    public DanmakuContext getDanmakuContext() {
        return config;
    }

    public DanmakuFactory getDanmakuFactory() {
        return danmakuFactory;
    }

    private master.flame.danmaku.danmaku.a.a_2 createDrawTask() {
        return new master.flame.danmaku.danmaku.a.a_2() {

            @Override
            protected m b() {
                return a();
            }

            protected master.flame.danmaku.danmaku.model.android.e a() {
                return new master.flame.danmaku.danmaku.model.android.e();
            }
        };
    }

    /**
     * Only stores the callback; each wrapper installed by initDanmaku reads this field, so events
     * keep reaching it after every reinitialisation.
     */
    @Override
    public void setCallback(master.flame.danmaku.a.c_2.a_2 callback) {
        this.callback = callback;
    }

    /**
     * Sets the flag before posting and removes any queued run first, so one tick is pending after
     * the call.
     */
    @Override
    public void O_() {
        isDrawing = true;
        super.O_();
        mainHandler.removeCallbacks(this);
        mainHandler.post(this);
    }

    @Override
    public void N_() {
        // The flag is cleared and posted runs are removed before super, so no tick inserts once
        // stopping has begun.
        isDrawing = false;
        mainHandler.removeCallbacks(this);
        super.N_();
    }

    @Override
    public void c() {
        isDrawing = true;
        super.c();
        mainHandler.removeCallbacks(this);
        mainHandler.post(this);
    }

    @Override
    public void d() {
        isDrawing = false;
        mainHandler.removeCallbacks(this);
        super.d();
    }

    /**数据源中添加多条弹幕数据*/
    public void addDanmakus(List<d> danmakus) {
        insertDanmakus(pendingDanmakus.size(), danmakus);
    }

    /**数据源中添加多条弹幕数据*/
    public void insertDanmakus(int index, List<d> danmakus) {
        // A null list is ignored. Items whose m is empty are dropped; those over 20 characters are
        // changed in place to the first 20 followed by "...", 23 in all.
        if (danmakus == null) {
            return;
        }
        List<d> ret = new ArrayList<>();
        for (d danmaku : danmakus) {
            if (danmaku.m.length() == 0) {
                continue;
            }

            // 弹幕最多展示20字
            if (danmaku.m.length() > 20) {
                danmaku.m = danmaku.m.subSequence(0, 20) + "...";
            }
            ret.add(danmaku);
        }
        index = index > pendingDanmakus.size() ? pendingDanmakus.size() : index;
        pendingDanmakus.addAll(index, ret);
    }

    /**数据源中插入一条弹幕数据，带下标偏移量*/
    public void insertDanmaku(int index, d danmaku) {
        insertDanmakus(index, Collections.singletonList(danmaku));
    }

    /**数据源中添加一条弹幕数据*/
    @Override
    public void a(d danmaku) {
        // Overridden to queue instead of display; drawNextDanmaku calls super.a when the item's
        // turn comes.
        insertDanmaku(pendingDanmakus.size(), danmaku);
    }

    /**
     * Returns the delay in milliseconds before the next insert: the head item's absolute k() plus
     * 32 dp, divided by its scroll speed. Example: width 1080 px, danmaku width 360 px and
     * duration 7480 ms give speed 0.1925; an absolute k() of 200 px plus 96 px of padding at 3x
     * density yields about 1537.6 ms.
     */
    public float getNextInsertDanmakuTime() {
        if (pendingDanmakus.size() > 0) {
            d peek = pendingDanmakus.get(0);
            float speed = DanmakuUtils.calculateSpeed(this, peek.a(getDanmakuContext().c()));
            return (Math.abs(peek.k()) + DensityUtils.dipToPx(getContext(), DanmakuConstants.PADDING_DP)) / speed;
        }
        //没有弹幕，60ms后再检查
        return 60;
    }

    @Override
    public void run() {

        if (!isDrawing) {
            return;
        }

        // While i() is false, the draw task and context are registered again and the tick retries
        // after 60 ms without touching either list.
        if (!i()) {
            a(drawTask, config);
            mainHandler.postDelayed(this, 60);
            return;
        }

        // 判断弹幕展示数是否在限制范围内
        int visibleSize = 0;
        // Example: a 1080 px wide view at 3x density gives a limit of 984 px; items whose m() is
        // at or below it leave visibleDanmakus and stop counting.
        int limitWidth = getWidth() - DensityUtils.dipToPx(getContext(), DanmakuConstants.PADDING_DP);
        for (d danmaku : visibleDanmakus) {
            if (danmaku.m() <= limitWidth) {
                visibleDanmakus.remove(danmaku);
                continue;
            }
            visibleSize++;
        }

        //显示个数小于3才继续插入
        if (pendingDanmakus.size() != 0 && visibleSize < DanmakuConstants.MAX_TRACKS) {
            // At most one item is shown per tick, and only while fewer than MAX_TRACKS visible
            // items remain.
            drawNextDanmaku();
        }

        //计算下条弹幕插入时间
        int interval = (int)Math.ceil(getNextInsertDanmakuTime());// 向上取整
        // The delay is rounded up, so 1537.6 ms waits 1538 ms, and an empty queue polls every 60
        // ms.
        mainHandler.postDelayed(this, interval);
    }

    /**
     * Callers must check that pendingDanmakus is non-empty first, since remove(0) throws on an
     * empty list.
     */
    private void drawNextDanmaku() {
        d peek = pendingDanmakus.remove(0); // 从数据源中提取出头部的弹幕数据
        peek.d(getCurrentTime()); // 设置时间轴偏移量，即真实时间节点(必要)
        visibleDanmakus.add(peek);// 添加到可见集合
        super.a(peek); // 插入到弹幕池展示
    }

    public void clearDanmakus() {
        pendingDanmakus.clear();
        visibleDanmakus.clear();
        c(true);
    }

    /**
     * Each layout method requires the parent to be a FrameLayout and re-attaches there through
     * attachTo, which rebuilds config and factory, then applies its getConfig().a value and top
     * margin and clears visibleDanmakus. Fullscreen uses 40 and the 40 dp margin, portrait 20 and
     * 71 dp, compact 40 and 71 dp.
     */
    public void applyFullscreenLayout() {
        attachTo((FrameLayout) getParent());
        getConfig().a(40);
        setTopMarginSmall();
        resetDisplay();
    }

    public void applyPortraitLayout() {
        attachTo((FrameLayout) getParent());
        getConfig().a(20);
        setTopMarginLarge();
        resetDisplay();
    }

    public void applyCompactLayout() {
        attachTo((FrameLayout) getParent());
        getConfig().a(40);
        setTopMarginLarge();
        resetDisplay();
    }

    private void setTopMarginSmall() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.topMargin = DensityUtils.dipToPx(getContext(), DanmakuConstants.TOP_MARGIN_SMALL);
            requestLayout();
        }
    }

    private void setTopMarginLarge() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.topMargin = DensityUtils.dipToPx(getContext(), DanmakuConstants.TOP_MARGIN_LARGE);
            requestLayout();
        }
    }

    private void resetDisplay() {
        c(true);
        visibleDanmakus.clear();
    }

}
