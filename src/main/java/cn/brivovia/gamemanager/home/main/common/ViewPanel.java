/*
 * Base for panels that track which of their child views reach the screen for exposure statistics
 * and that report their load state. Adapters register ExposureStat lists per view through
 * setAdViewData, which marks the cache dirty; the next onLayout clears the flag and notifies the
 * OnDataChangedListener so the owner can recalculate. collectExposureRects then turns a view's
 * stats into vertical ranges, records each stat under its range key and returns only ranges not
 * seen before. setExposureFlag and getExposureFlag keep a shown flag per range, and the measured
 * size saved with instance state is reused for measuring until the next layout.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.ExposureStat;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ViewPanel extends LinearLayout {

    public static interface OnDataChangedListener {

        void onChanged();
    }

    /**
     * All exposure state of one panel. Views with the same top and bottom share one range entry.
     */
    static final class ExposureCache {

        /**
         * Set when view data changes or when load state 3 resets the cache; consumed and cleared
         * by onLayout.
         */
        boolean dirty;
        ConcurrentHashMap<View, List<ExposureStat>> viewExposures = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, List<ExposureStat>> rangeExposures = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Boolean> rangeFlags = new ConcurrentHashMap<>();

        /**
         * E.g. top 120 and bottom 480 give "120_480".
         */
        public static String rangeKey(int top, int bottom) {
            return top + "_" + bottom;
        }

        public ExposureCache() {
        }
    }

    /**
     * 数据更新监听
     */
    private OnDataChangedListener dataChangedListener;
    private AppContext environment;
    protected Context context;
    protected LayoutInflater inflater;
    boolean exposureEnabled = false; // 曝光是否打开
    ExposureCache exposureCache;
    /**
     * Non-null only between a restore and the next onLayout; while set, onMeasure reports its
     * stored size.
     */
    private SavedState savedState;
    protected PanelScrollViewEnhance scrollViewParent;
    /**
     * 是否需要刷新
     */
    boolean needsRefresh = false;
    /**
     * 数据加载状态
     */
    int dataLoadState = 0;

    public ViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        exposureCache = new ExposureCache();
    }

    /**
     * 提供adapter保存这个view的曝光数据
     *
     * @param view
     * @param exposures
     */
    public void setAdViewData(View view, List<ExposureStat> exposures) {
        // Replaces the view's list with the caller's list; a null view or list is ignored.
        ExposureCache cacher = exposureCache;
        if (view != null && exposures != null) {
            cacher.viewExposures.put(view, exposures);
            cacher.dirty = true;
        }
    }

    public void setAdViewData(View view, ExposureStat exposureStat) {
        ExposureCache cacher = exposureCache;
        if (view != null) {
            // Keeps exactly one stat per view. An existing list is cleared and refilled rather
            // than replaced, so the same list object stays in the map.
            List<ExposureStat> exposurestList = cacher.viewExposures.get(view);
            if (exposurestList == null) {
                exposurestList = new ArrayList<>();
                cacher.viewExposures.put(view, exposurestList);
            } else {
                exposurestList.clear();
            }
            // 将新的ExposureStat缓存起来
            exposurestList.add(exposureStat);
            cacher.dirty = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before laying out, so measuring falls back to normal once the first layout after
        // a restore has run.
        savedState = null;

        super.onLayout(changed, l, t, r, b);

        // 检查是否需要进行数据统计并触发操作
        needsRefresh = exposureCache.dirty;

        // dirty is cleared before the listener runs, so one batch of changes triggers a single
        // call.
        if (needsRefresh) {
            exposureCache.dirty = false;

            if (dataChangedListener != null) {
                dataChangedListener.onChanged();
            }
        }
    }

    /**
     * The visibility change runs as a UI-thread task through TaskExecutor. State 3 also empties
     * every map and marks the cache dirty, so exposures are counted anew after the next layout.
     */
    public void setDataLoadState(int pstate, boolean loading) {
        dataLoadState = pstate;

        TaskExecutor.execute(new DelayedVisibilityTask(this, "ViewPanel[setDataLoadState]", ThreadType.UI, loading, pstate));

        if (dataLoadState == 3) {
            // 重置曝光
            ExposureCache cacher = exposureCache;
            cacher.viewExposures.clear();
            cacher.rangeExposures.clear();
            cacher.rangeFlags.clear();
            cacher.dirty = true;
        }
    }

    /**
     * @param view 收集view的曝光方位
     * @return
     */
    ArrayList<Integer[]> collectExposureRects(View view) {
        // Returns null when the view has no stats or their count does not fit the view; otherwise
        // it returns the ranges first seen in this call, which may be none. Every stat handled is
        // recorded under its range, also for ranges already known.
        ArrayList<Integer[]> ret = new ArrayList<Integer[]>();

        ExposureCache cacher = exposureCache;
        List<ExposureStat> exposurestList = cacher.viewExposures.get(view);
        // 曝光引用为空
        int dataSize = exposurestList == null ? 0 : exposurestList.size();
        if (dataSize == 0) {
            return null;
        }

        int top = view.getTop();
        int bottom = view.getBottom();

        // Each visible child maps to the stat at its adapter position first + i, and its range is
        // offset by the list's own top. E.g. list top 200, first visible 5, child 0 spanning 0 to
        // 100: range 200 to 300 with stat 5. With 6 stats, first 5 and 3 children the data is too
        // short and null is returned.
        if (view instanceof AbsListView) {
            AbsListView v = (AbsListView) view;
            int count = v.getChildCount();
            int first = v.getFirstVisiblePosition();
            // 数据与子view数量不匹配
            if (dataSize < first + count) {
                return null;
            }

            for (int i = 0; i < count; i++) {
                View child = v.getChildAt(i);
                if (child != null) {
                    int newtop = child.getTop() + top;
                    int newbottom = child.getBottom() + top;

                    // 判断是否存在，否则缓存
                    boolean exist = checkAndAddExposure(newtop, newbottom, exposurestList.get(first + i));
                    if (!exist) {
                        // 检查数据的有效性并将缓存汇总的数据添加到返回值
                        ret.add(new Integer[]{newtop, newbottom});
                    }
                }
            }
        }
        // SlideView
        else if (view instanceof SlideView) {
            // A SlideView needs one stat per slide. Only the first stat is left enabled, the whole
            // list is appended to the range entry on each call, and the range is returned only the
            // first time it is seen.
            SlideView sv = (SlideView) view;
            int size = sv.getSlideCount();
            if (dataSize != size) {
                return null;
            }

            // slideview只统计第一个
            for (ExposureStat s : exposurestList) {
                s.enable = false;
            }
            exposurestList.get(0).enable = true;

            String key = ExposureCache.rangeKey(top, bottom);
            List<ExposureStat> old_List = cacher.rangeExposures.get(key);
            if (old_List == null) {
                old_List = new ArrayList<>();
                cacher.rangeExposures.put(key, old_List);

                // 第一次
                ret.add(new Integer[]{top, bottom});
            }

            old_List.addAll(exposurestList);

        } else {
            // Any other view needs exactly one stat.
            if (dataSize != 1) {
                return null;
            }

            // 默认只可允许有一个列表缓存
            boolean exist = checkAndAddExposure(top, bottom, exposurestList.get(0));
            if (!exist) {
                ret.add(new Integer[]{top, bottom});
            }
        }

        return ret;
    }

    /**
     * 检查是否存在并缓存
     *
     * @param top
     * @param bottom
     * @param exposureStat
     * @return
     */
    private boolean checkAndAddExposure(int top, int bottom, ExposureStat exposureStat) {

        // Returns whether the range was already known. The stat is appended either way, so
        // repeated calls for the same range add it again.
        ExposureCache cacher = exposureCache;
        String key = ExposureCache.rangeKey(top, bottom);
        List<ExposureStat> old_List = cacher.rangeExposures.get(key);
        boolean exist = true;
        if (old_List == null) {
            exist = false;
            old_List = new ArrayList<>();
            cacher.rangeExposures.put(key, old_List);
        }

        old_List.add(exposureStat);
        return exist;
    }

    // ==重置曝光===========================================================================================
    // ==重置曝光===========================================================================================
    public static void resetExposure() {
    }

    /**
     * 设置ExposureFlag
     *
     * @param top
     * @param bottom
     * @param show
     */
    final void setExposureFlag(int top, int bottom, boolean show) {

        ExposureCache cacher = exposureCache;
        String key = ExposureCache.rangeKey(top, bottom);
        cacher.rangeFlags.put(key, show);
    }

    /**
     * 获取ExposureFlag
     *
     * @param top
     * @param bottom
     * @return
     */
    final boolean getExposureFlag(int top, int bottom) {

        ExposureCache cacher = exposureCache;
        String key = ExposureCache.rangeKey(top, bottom);
        // Ranges with no stored flag read as false.
        Boolean flag = cacher.rangeFlags.get(key);
        return flag == null ? false : flag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The restored size overrides the measure specs until onLayout clears savedState.
        if (savedState != null) {
            setMeasuredDimension(savedState.width, savedState.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Disabling clears only the range flags; recorded stats and ranges stay.
     */
    final void setExposureEnabled(boolean enable) {
        exposureEnabled = enable;

        // 禁止曝光，清除所有曝光逻辑
        if (!exposureEnabled) {
            exposureCache.rangeFlags.clear();
        }

    }

    public static void clearTracking() {
    }

    public static void prepareTracking() {
    }

    public void setScrollViewParent(PanelScrollViewEnhance view) {
        scrollViewParent = view;
    }

    /**
     * 当曝光区域需要重新计算时，应该调用这个
     *
     * @param listener
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * Carries the measured width and height. The Parcel constructor reads them in the order
     * writeToParcel writes them, after the superclass state.
     */
    static class SavedState extends BaseSavedState {
        public int width;
        public int height;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel core) {
            super(core);
            width = core.readInt();
            height = core.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(width);
            out.writeInt(height);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.width = getMeasuredWidth();
        ss.height = getMeasuredHeight();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState; its size is kept for
        // onMeasure while the parent's part is restored.
        SavedState ss = (SavedState) state;

        savedState = ss;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public void setEnvironment(AppContext environment) {
        this.environment = environment;
    }

    // ===非重要方法===========================================================================================
    // ===非重要方法===========================================================================================

    /**
     * 当Panel显示时调用
     */
    public abstract void onShown();

    /**
     * 当Panel隐藏时调用
     */
    public abstract void onHidden();

    /**
     * 刷新
     */
    public abstract void onRefresh();

    /**
     * Lays out the loaded data (load state 4 to 2).
     */
    public abstract void onLayout();

    /**
     * Cancels a load that is running when the panel leaves the window (load state 1 to 3).
     */
    public abstract void onCancelLoad();
}
