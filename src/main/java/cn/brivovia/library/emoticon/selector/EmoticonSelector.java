/*
 * Builds an emoticon picker panel from a ViewPager of GridView pages, a dot indicator for the
 * pages inside the current tab, and a bottom icon tab strip. setupViewPager loads the page list on
 * a background task through EmoticonPageLoader, then bindAdapter installs a new
 * EmoticonPagerAdapter on the UI thread. While the view is attached, framework notifications about
 * login and collect or package changes run that load again. The height of each grid cell follows
 * the ViewPager height, which setEmoticonLayoutHeight derives from the measured height minus the
 * sibling rows; refreshGrids then resizes the grids already created. Taps go to
 * OnEmoticonSelectListener and, unless it consumes them, edit the attached EditText; long presses
 * go to OnEmoticonTouchListener.
 */
package cn.brivovia.library.emoticon.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.library.emoticon.EmoticonBean;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.ui.EmoticonCollectFragment;
import cn.brivovia.library.emoticon.ui.EmoticonImageView;
import cn.brivovia.library.emoticon.ui.EmoticonSpan;
import cn.brivovia.library.emoticon.ui.EmoticonStoreFragment;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.generic.IconPageIndicator.IconPageIndicator;
import cn.brivovia.library.uilib.generic.IconPageIndicator.IconPagerAdapter;
import cn.brivovia.library.uilib.generic.PageIndicator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, item click, item long click and notification listener, so the pager
 * adapter, the grids and the framework all call back into this instance.
 */
public class EmoticonSelector extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, NotificationListener {

    /**
     * Target of the inserts and deletes in onItemClick; while it is null, taps that no listener
     * consumes change nothing.
     */
    public EditText editText;

    /**
     * addEmoticonType, removeEmoticonType and the row and column setters only change this loader,
     * so their effect shows on the next setupViewPager.
     */
    private EmoticonPageLoader emoticonRepository = new EmoticonPageLoader();

    /**
     * releaseViews sets these views to null; bindAdapter, selectTab, updateIndicator,
     * computeItemSize and refreshGrids check for that first.
     */
    @Nullable
    private ViewPager viewPager;
    @Nullable
    private PageIndicator pageIndicator;
    @Nullable
    private IconPageIndicator bottomIndicator;
    @Nullable
    private EmoticonPagerAdapter pagerAdapter;

    @Nullable
    private LinearLayout tabLayout;
    @Nullable
    private View spaceBottom;
    @Nullable
    private NGImageView addButton;

    /**
     * Defaults read from dimension resources; the matching XML attribute, when present, overrides
     * each one in the constructor.
     */
    private final int tabHeight;
    private final int imageSize;
    private final int gridSpacing;

    /**
     * Image size and item spacing that computeItemSize actually uses for emoji and chat grids.
     */
    private int gridImageSize;
    private int gridItemSpacing;

    /**
     * Last height applied by setEmoticonLayoutHeight; it stays 0 until the first usable measure,
     * and it lets repeated calls with the same height return early.
     */
    private int emoticonLayoutHeight;

    /**
     * Tab to select after binding. 0 means stay on the first page, and the value only takes effect
     * if it is set before a setupViewPager load finishes.
     */
    private int defaultTabIndex;
    /**
     * Kept so that notification-driven reloads reuse the arguments of the last setupViewPager
     * call.
     */
    private boolean tabsHidden;
    private boolean iconOnly = true;

    /**
     * True after GONE and false after VISIBLE; INVISIBLE leaves it as it was. onSizeChanged
     * ignores growth while it is true.
     */
    private boolean hiddenByVisibility;

    private PerfTracker perfTracker;

    public EmoticonSelector(Context context) {
        this(context, null);
    }

    public EmoticonSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, caches the child views and applies the optional styled attributes; each
     * absent attribute falls back to a dimension resource, so a layout does not have to set any of
     * them.
     */
    public EmoticonSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.LayoutRes.im_view_emoticon_selector, this);

        viewPager = (ViewPager) findViewById(R.IdRes.vp_emotion);
        // With a limit of 1 the pager keeps the pages on either side of the current one, so
        // refreshGrids and onPageSelected see only a few grids as pager children.
        viewPager.setOffscreenPageLimit(1);

        pageIndicator = (PageIndicator) findViewById(R.IdRes.page_indicator);
        bottomIndicator = (IconPageIndicator) findViewById(R.IdRes.page_indicator_bottom);
        tabLayout = (LinearLayout) findViewById(R.IdRes.tab_bottom_layout);
        spaceBottom = findViewById(R.IdRes.view_space_bottom);

        addButton = (NGImageView) findViewById(R.IdRes.tab_add);
        addButton.setOnClickListener(this);

        tabHeight = context.getResources().getDimensionPixelOffset(R.DimenRes.im_chat_emotion_view_pager_tab_height_default);
        imageSize = context.getResources().getDimensionPixelOffset(R.DimenRes.im_chat_emotion_img_size);
        gridSpacing = context.getResources().getDimensionPixelOffset(R.DimenRes.im_chat_emotion_grid_spacing);

        // The TypedArray is recycled further down, once every attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.StyleableRes.EmoticonSelector);
        if (a.hasValue(R.StyleableRes.EmoticonSelector_grid_img_size))
            gridImageSize = a.getDimensionPixelSize(R.StyleableRes.EmoticonSelector_grid_img_size, imageSize);
        else
            gridImageSize = imageSize;
        if (a.hasValue(R.StyleableRes.EmoticonSelector_grid_item_spacing))
            gridItemSpacing = a.getDimensionPixelSize(R.StyleableRes.EmoticonSelector_grid_item_spacing, gridSpacing);
        else
            gridItemSpacing = gridSpacing;

        final int defGridMarginTop = context.getResources().getDimensionPixelOffset(R.DimenRes.im_chat_emotion_grid_margin_top);
        final int gridMarginTop = a.hasValue(R.StyleableRes.EmoticonSelector_grid_margin_top)
                ? a.getDimensionPixelSize(R.StyleableRes.EmoticonSelector_grid_margin_top, defGridMarginTop)
                : defGridMarginTop;
        setSpaceHeight(R.IdRes.view_space_top, gridMarginTop);

        final int defGridMarginBottom = context.getResources().getDimensionPixelOffset(R.DimenRes.im_chat_emotion_grid_margin_bottom);
        final int gridMarginBottom = a.hasValue(R.StyleableRes.EmoticonSelector_grid_margin_bottom)
                ? a.getDimensionPixelSize(R.StyleableRes.EmoticonSelector_grid_margin_bottom, defGridMarginBottom)
                : defGridMarginBottom;
        setSpaceHeight(R.IdRes.view_space_bottom, gridMarginBottom);

        // This local shadows the field, which keeps the resource default; the attribute value goes
        // only into the tab bar's layout params.
        int tabHeight = a.hasValue(R.StyleableRes.EmoticonSelector_tab_height) ? a.getDimensionPixelSize(R.StyleableRes.EmoticonSelector_tab_height, this.tabHeight) : this.tabHeight;
        tabLayout.getLayoutParams().height = tabHeight;

        if (a.hasValue(R.StyleableRes.EmoticonSelector_tab_background)) {
            Drawable drawable = a.getDrawable(R.StyleableRes.EmoticonSelector_tab_background);
            // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                bottomIndicator.setBackground(drawable);
            } else {
                bottomIndicator.setBackgroundDrawable(drawable);
            }
        }

        if (a.hasValue(R.StyleableRes.EmoticonSelector_tab_fill_viewport)) {
            boolean fill = a.getBoolean(R.StyleableRes.EmoticonSelector_tab_fill_viewport, false);
            bottomIndicator.setFillViewport(fill);
        }

        if (a.hasValue(R.StyleableRes.EmoticonSelector_need_fill_screen)) {
            boolean fill = a.getBoolean(R.StyleableRes.EmoticonSelector_need_fill_screen, false);
            bottomIndicator.setIsNeedFillScreen(fill);
        }

        a.recycle();


        // Created here so that onMeasure and onDraw, which run after construction, always find a
        // tracker.
        if (perfTracker == null) {
            perfTracker = new PerfTracker();
        }
    }

    /**
     * Sets both the layout height and the minimum height of the spacer, so setEmoticonLayoutHeight
     * can read a non-zero height from either one when it subtracts the spacer. An id that is not
     * found is ignored.
     */
    private void setSpaceHeight(int res, int height) {
        View topSpace = findViewById(res);
        if (topSpace != null) {
            topSpace.getLayoutParams().height = height;
            topSpace.setMinimumHeight(height);
        }
    }

    public void removeEmoticonType(int type) {
        emoticonRepository.removeType(type);
    }

    public void addEmoticonType(int type) {
        emoticonRepository.addType(type);
    }

    /** The number of emoticon cells a page holds top to bottom (rows), until the next page load. */
    public void setCellHeight(int rows) {
        emoticonRepository.setRows(rows);
    }

    /** The number of emoticon cells a page holds across (columns), until the next page load. */
    public void setCellWidth(int columns) {
        emoticonRepository.setColumns(columns);
    }

    public void setEmoticonDefTabIndex(int defTabIndex) {
        this.defaultTabIndex = defTabIndex;
    }

    /**
     * Registers for seven framework notifications while attached; onDetachedFromWindow must
     * unregister exactly the same names, so keep the two lists in step.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_collect_add", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_collect_delete", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_collect_load", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_package_add", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_package_delete", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_emoticon_package_load", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_collect_add", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_collect_delete", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_collect_load", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_package_add", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_package_delete", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_emoticon_package_load", this);
    }

    @Override
    public void setVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            hiddenByVisibility = false;
        } else if (View.GONE == visibility) {
            hiddenByVisibility = true;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only growth is applied here, and not while the view is hidden with GONE; other height
        // changes reach setEmoticonLayoutHeight through onMeasure.
        if (h > 0 && h > oldh && !hiddenByVisibility) { // If the height is increasing, update the emoticon layout height
            setEmoticonLayoutHeight(h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies the height the parent offers before the children are measured, so the ViewPager
        // layout params are already final for this pass.
        perfTracker.markMeasureStart();

        setEmoticonLayoutHeight(getSpecSize(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        perfTracker.markMeasureEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        perfTracker.markDrawStart();

        super.onDraw(canvas);

        perfTracker.markDrawEnd();
    }

    /**
     * Returns 0 for UNSPECIFIED specs, which setEmoticonLayoutHeight treats as no information; the
     * measure(0, 0) in bindAdapter produces such a spec.
     */
    private int getSpecSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        boolean specReady = mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY;
        return specReady ? size : 0;
    }

    public void setEmoticonLayoutHeight(int emoticonLayoutHeight) { // called from onMeasure and onSizeChanged
        // Skips a zero height and a height equal to the one already applied, so repeated measures
        // do no work.
        if (0 == emoticonLayoutHeight
                || (this.emoticonLayoutHeight > 0 && this.emoticonLayoutHeight == emoticonLayoutHeight)) {
            // Do nothing
            return;
        }
        this.emoticonLayoutHeight = emoticonLayoutHeight;
        // The pager height is the total minus every other child of layout_emotion. Example: a
        // total of 600 with a tab bar of 120, a top spacer of 20, an indicator of 40 and a bottom
        // spacer of 30 gives a pager of 390.
        ViewGroup parentLayout = (ViewGroup) findViewById(R.IdRes.layout_emotion);
        int parentCount = parentLayout.getChildCount();

        int height = emoticonLayoutHeight;
        View child;
        for (int i = 0; i < parentCount; i++) {
            child = parentLayout.getChildAt(i);
            if (child != viewPager) {
                // A fixed layout height is used as it is. MATCH_PARENT and WRAP_CONTENT are
                // negative, so those children fall back to their measured height, and to their
                // minimum height before they have been measured.
                int childHeight = child.getLayoutParams().height;
                if (childHeight <= 0) {
                    childHeight = child.getMeasuredHeight();
                    if (0 == childHeight) {
                        childHeight = ViewCompat.getMinimumHeight(child);
                    }
                }
                height -= childHeight;
            }
        }
        // A result of 0 or less, when the siblings take all the space, leaves the pager height
        // unchanged; a changed height resizes the grids that already exist.
        if (null != viewPager && viewPager.getLayoutParams() != null && height > 0 && height != viewPager.getLayoutParams().height) {
            viewPager.getLayoutParams().height = height;
            if (pagerAdapter != null) {
                pagerAdapter.refreshGrids();
            }
        }
    }

    /**
     * Set from the return value of onEmoticonLongPress; while it is true, the grid touch listener
     * swallows the UP or CANCEL that ends the gesture.
     */
    private boolean longPressConsumed;

    private OnEmoticonSelectListener selectListener;
    private OnEmoticonTabChangedListener tabChangedListener;
    private OnEmoticonTouchListener touchListener;

    /**
     * @param tabsHidden whether the emoticon tabs are hidden.
     */
    public void setupViewPager(boolean tabsHidden) {
        setupViewPager(tabsHidden, true);
    }

    /**
     * @param iconOnly whether the emoticon tab names are hidden.
     */
    public void setupViewPager(boolean tabsHidden, boolean iconOnly) {
        this.tabsHidden = tabsHidden;
        this.iconOnly = iconOnly;

        tabLayout.setVisibility(tabsHidden ? View.GONE : View.VISIBLE);

        perfTracker.markSetupStart();

        // Only the load runs on the background task, and the bind hops back to the UI thread. A
        // null or empty result leaves the current adapter in place; overlapping calls each bind
        // their own adapter, and the last bind stays.
        TaskRunner.executeTask(new Runnable() {
            @Override
            public void run() {
                final Context context = getContext();
                final List<EmoticonPage> pkgs;

                if (tabsHidden) {
                    pkgs = emoticonRepository.loadPagesWithoutTabs(context);
                } else {
                    pkgs = emoticonRepository.loadPagesWithTabs(context, iconOnly);
                }
                if (null == pkgs || pkgs.isEmpty()) {
                    return;
                }
                TaskRunner.executeTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindAdapter(context, pkgs);
                        perfTracker.markSetupEnd();
                    }
                });
            }
        });
    }

    /**
     * Replaces the adapter on every successful load, so grids, tab views and indicator state are
     * rebuilt from scratch. Does nothing once releaseViews has cleared the views.
     */
    private void bindAdapter(Context context, List<EmoticonPage> pkgs) {
        if (null == viewPager || null == bottomIndicator) {
            return;
        }
        pagerAdapter = new EmoticonPagerAdapter(context, pkgs);
        pagerAdapter.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        pagerAdapter.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);
        viewPager.setAdapter(pagerAdapter);
        bottomIndicator.setViewPager(viewPager);
        bottomIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateIndicator(i);

                // instantiateItem tags each grid with its position; notifying that grid's adapter
                // makes getView run again, and it now shows the images because this page is the
                // current item.
                View viewGroup = viewPager.findViewWithTag(i);
                if (viewGroup != null) {
                    GridView gridView = (GridView) viewGroup;
                    BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
        });
        bottomIndicator.setOnItemClickListener(new IconPageIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(View pagerTab, int tabIndex) {
                selectTab(tabIndex);
            }
        });
        bottomIndicator.setOnTabChangedListener(new IconPageIndicator.OnTabChangedListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                if (tabChangedListener != null) {
                    tabChangedListener.onTabChanged(tabIndex);
                }
            }
        });

        // Sets up the dot indicator for the first page, which no page change has reported yet.
        updateIndicator(0);

        // measure(0, 0) passes UNSPECIFIED specs, so getSpecSize returns 0 and the pager height
        // from earlier measures stays as it is.
        measure(0, 0);

        // Index 0 is skipped because the pager already starts there, and an index at or beyond the
        // adapter count is ignored.
        if (0 < this.defaultTabIndex && this.defaultTabIndex < this.pagerAdapter.getCount()) {
            selectTab(this.defaultTabIndex);
        }
    }

    /**
     * Maps a tab to its first page through pageStarts and moves the pager there through the
     * indicator. Example: with tab A on pages 0-1 and tab B on page 2, tab 1 selects page 2. A tab
     * missing from pageStarts maps to page 0.
     */
    private void selectTab(int tabIndex) {
        if (pagerAdapter != null && bottomIndicator != null && tabIndex < pagerAdapter.getCount()) {
            int pageStartForTab = pagerAdapter.getPageStart(tabIndex);
            bottomIndicator.setCurrentItem(pageStartForTab);
        }
    }

    /**
     * The argument is a pager position. The dots show that page's pageCount and its pageIndex
     * inside its package, and they turn INVISIBLE, keeping their space, for a one-page package.
     * Example: the second of three pages of a package shows 3 dots with index 1 current.
     */
    private void updateIndicator(int tabIndex) {
        if (pagerAdapter != null && pageIndicator != null) {
            int tabPageCount = pagerAdapter.getPageCount(tabIndex);
            pageIndicator.setItemCount(tabPageCount);
            pageIndicator.setCurrentItem(pagerAdapter.getPageIndex(tabIndex));
            pageIndicator.setVisibility(tabPageCount > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Removes one step back from the selection start: a whole EmoticonSpan if the last span
     * returned ends exactly at the cursor, otherwise one char. Example: with a span over 2..9, a
     * cursor at 9 removes 2..9 and a cursor at 10 removes 9..10. A cursor at 0 deletes nothing.
     */
    private void deleteBeforeCursor(Editable editable) {
        int chatbarCount = editText.getSelectionStart();
        int delta = 1;
        if (chatbarCount - delta < 0) {
            return;
        }

        EmoticonSpan[] spans = editable.getSpans(0, chatbarCount, EmoticonSpan.class);
        int count = spans != null ? spans.length : 0;
        if (0 < count) {
            EmoticonSpan lastSpan = spans[spans.length - 1];
            int sstart = editable.getSpanStart(lastSpan);
            int send = editable.getSpanEnd(lastSpan);
            if (send == chatbarCount) {
                editable.removeSpan(lastSpan);
                editable.delete(sstart, send);
                return;
            }
        }

        editable.delete(chatbarCount - delta, chatbarCount);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Drops the edit target and all three listeners; the views and adapter stay. Until new
     * listeners and an EditText are set, taps and long presses change nothing.
     */
    public void release() {
        editText = null;
        tabChangedListener = null;
        selectListener = null;
        touchListener = null;
    }

    public void detachEditText() {
        editText = null;
    }

    /**
     * Detaches the adapters from the grids and the pager and nulls the three pager views; after
     * this, bindAdapter and refreshGrids return early, so setupViewPager no longer shows anything.
     */
    public void releaseViews() {
        if (null != viewPager) {
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewPager.getChildAt(i) instanceof GridView) {
                    ((GridView) viewPager.getChildAt(i)).setAdapter(null);
                }
            }
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (null != pageIndicator) {
            pageIndicator.removeAllViews();
            pageIndicator = null;
        }
        if (null != bottomIndicator) {
            bottomIndicator.removeAllViews();
            bottomIndicator = null;
        }
    }

    private void openCollectFragment() {
        Framework.getInstance().getEnvironment().startFragment(EmoticonCollectFragment.class.getName(), Bundle.EMPTY);
    }

    public void setOnEmoticonSelectListener(OnEmoticonSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnEmoticonTabChangedListener(OnEmoticonTabChangedListener listener) {
        this.tabChangedListener = listener;
    }

    public void setOnEmoticonTouchListener(OnEmoticonTouchListener listener) {
        this.touchListener = listener;
    }

    // BEGIN Structs & interfaces

    class PerfTracker {
        /**
         * Keep the longest setup, measure and draw times seen, in milliseconds. Setup time covers
         * both the background load and the UI bind. A time is recorded only when both marks are
         * non-zero and the end is strictly after the start, so spans shorter than a millisecond
         * add nothing.
         */
        private long setupStart;
        private long setupEnd;
        private long maxSetup;

        private long drawStart;
        private long drawEnd;
        private long maxDraw;

        private long measureStart;
        private long measureEnd;
        private long maxMeasure;
        private HashMap<String, HashMap<String, Integer>> counts = new HashMap<>();

        public void markSetupStart() {
            setupStart = System.currentTimeMillis();
        }

        public void markSetupEnd() {
            setupEnd = System.currentTimeMillis();
            if (setupEnd > 0 && setupStart > 0 && setupEnd > setupStart) {
                long duration = setupEnd - setupStart;
                maxSetup = Math.max(duration, maxSetup);
            }
        }

        public void markMeasureStart() {
            measureStart = System.currentTimeMillis();
        }

        public void markMeasureEnd() {
            measureEnd = System.currentTimeMillis();
            if (measureEnd > 0 && measureStart > 0 && measureEnd > measureStart) {
                long duration = measureEnd - measureStart;
                maxMeasure = Math.max(duration, maxMeasure);
            }
        }

        public void markDrawStart() {
            drawStart = System.currentTimeMillis();
        }

        public void markDrawEnd() {
            drawEnd = System.currentTimeMillis();
            if (drawEnd > 0 && drawStart > 0 && drawEnd > drawStart) {
                long duration = drawEnd - drawStart;
                maxDraw = Math.max(duration, maxDraw);
            }
        }

        /**
         * Two-level count, by package id and then by code, of taps that a select listener handled;
         * each first sighting starts at 1.
         */
        public void incrementCount(String pkgId, String code) {
            HashMap<String, Integer> codeCounts = counts.get(pkgId);
            if (null == codeCounts) {
                codeCounts = new HashMap<>();
                counts.put(pkgId, codeCounts);
            }
            Integer c = codeCounts.get(code);
            if (null == c) {
                c = 0;
            }
            c++;
            codeCounts.put(code, c);
        }
    }

    /**
     * Returning true consumes the pick; false lets onItemClick also apply the code to the
     * EditText.
     */
    public interface OnEmoticonSelectListener {
        boolean onEmoticonSelected(EmoticonType pkgId, EmoticonBean emoticon);
    }

    public interface OnEmoticonTabChangedListener {
        void onTabChanged(int tabIndex);
    }

    /**
     * The return value of onEmoticonLongPress sets longPressConsumed, and canConsumeTouch decides
     * when the grid stops swallowing UP and CANCEL events after such a press.
     */
    public interface OnEmoticonTouchListener {
        boolean canConsumeTouch();

        boolean onEmoticonLongPress(EmoticonType itemView, int numColumns, int numRows, int tabIndex, int viewPagerHeight, int gridHeight, String code);
    }

    public interface OnEmoticonPageListener {
        void onPageSelected(int pageIndex);
    }

    /**
     * Adapter for one pager page: one cell per EmoticonItem, sized by setItemSize, with the
     * "[delete]", "[add]" and "!###!" codes drawn differently depending on the page type.
     */
    class EmoticonGridAdapter extends BaseAdapter {
        /**
         * Row height in pixels; itemWidth is the side of the square image. setItemSize sets both
         * together.
         */
        int itemHeight;
        int itemWidth;
        int numColumns;

        int rowCount;
        /**
         * Pager position of this grid; getView shows images only while the pager's current item
         * equals it.
         */
        int pageIndex;

        Context context;
        List<EmoticonItem> items;
        EmoticonType type;
        LayoutInflater inflater;

        public int getRowCount() {
            return this.rowCount;
        }

        public void setRowCount(int num) {
            this.rowCount = num;
        }

        public void setNumColumns(int num) {
            this.numColumns = num;
        }

        public int getNumColumns() {
            return this.numColumns;
        }

        public int getItemHeight() {
            return this.itemHeight;
        }

        public int getItemWidth() {
            return this.itemWidth;
        }

        public EmoticonType getType() {
            return this.type;
        }

        public void setPageIndex(int i) {
            this.pageIndex = i;
        }

        EmoticonGridAdapter(Context context, List<EmoticonItem> items, EmoticonType imageBox) {
            this.context = context;
            this.items = items;
            this.type = imageBox;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        /**
         * Ids are not used; every item reports 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The position is not range-checked, so it must lie in 0..getCount()-1, which is the range
         * GridView asks for.
         */
        @Override
        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }

            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell and its ViewHolder only once; a recycled cell reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.LayoutRes.im_view_emoticon_page_item, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight); // 设置行高
                convertView.setLayoutParams(params);

                holder = new ViewHolder();
                holder.image = (EmoticonImageView) convertView.findViewById(R.IdRes.item_img);
                holder.label = (TextView) convertView.findViewById(R.IdRes.item_tv);
                holder.container = (LinearLayout) convertView.findViewById(R.IdRes.layout_parent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Sizes are applied again on every bind because a recycled cell may still carry the
            // size from before the last setItemSize.
            convertView.getLayoutParams().height = itemHeight; // 设置行高
            holder.image.getLayoutParams().width = itemWidth; // 设置图片大小
            holder.image.getLayoutParams().height = itemWidth; // 设置图片大小
            EmoticonItem item = (EmoticonItem) getItem(position);

            // Images on pages that are not current are hidden; onPageSelected notifies the adapter
            // so they appear once the page becomes current.
            boolean viewPagerShowing = EmoticonSelector.this.getVisibility() == View.VISIBLE && EmoticonSelector.this.viewPager.getCurrentItem() == pageIndex;
            if (viewPagerShowing) {
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (item != null) {
                convertView.setEnabled("!###!".equals(item.code));
                // Chat and emoji pages show the delete icon only for a "[delete]" code in the last
                // cell, leave the "!###!" cell empty but keep its space, and load a thumbnail for
                // every other item.
                switch (type) {
                    case ChatEmotion:
                    case EmojiEmoicon:
                        if (position == getCount() - 1 && "[delete]".equals(item.code)) {
                            holder.image.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(R.DrawableRes.emotion_delete)));
                        } else if ("!###!".equals(item.code)) {
                            holder.image.setVisibility(View.INVISIBLE);
                        } else {
                            holder.image.setImageURL(item.thumbFileName, EmoticonManager.getInstance().getImageOptions());
                        }
                        break;
                    // On collect pages, an "[add]" code in the first cell shows the add icon, and
                    // tapping that image opens EmoticonCollectFragment.
                    case CollectEmotion:
                        if (position == 0 && "[add]".equals(item.code)) {
                            holder.image.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(R.DrawableRes.emotion_fav_add)));
                            holder.image.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openCollectFragment();
                                }
                            });
                        } else {
                            holder.image.setImageURL(item.thumbFileName, EmoticonManager.getInstance().getImageOptions());
                        }
                        break;
                    case PackageEmoticon:
                        holder.image.setImageURL(item.thumbFileName, EmoticonManager.getInstance().getImageOptions());
                        break;
                }


                // Only package pages show the word label under the image.
                holder.label.setText(item.word);
                holder.label.setVisibility(this.type == EmoticonType.PackageEmoticon ? View.VISIBLE : View.GONE);
            }

            return convertView;
        }

        // 图片大小 = 行高 - 间距
        public void setItemSize(int itemHeight, int imageSpacing) {
            EmoticonGridAdapter.this.itemHeight = itemHeight;
            itemWidth = itemHeight - imageSpacing;
            this.notifyDataSetChanged();
        }

        class ViewHolder {
            EmoticonImageView image;
            TextView label;
            LinearLayout container;
        }
    }

    /**
     * Pager adapter over a flat list of pages; consecutive pages with the same non-empty name form
     * one tab of the bottom IconPageIndicator.
     */
    class EmoticonPagerAdapter extends PagerAdapter implements IconPagerAdapter {

        private Context context;
        private List<EmoticonPage> packages;

        // 分页的第一页的索引
        private SparseIntArray pageStarts = new SparseIntArray();
        // 每个分页对应的 包名和描述
        private SparseArray<Pair<String, String>> tabInfo = new SparseArray<>();
        // 每一页对应的分页索引
        private SparseIntArray pageOfItem = new SparseIntArray();
        // 分页数
        private int pageCount = 0;

        private AdapterView.OnItemClickListener itemClickListener;
        private AdapterView.OnItemLongClickListener itemLongClickListener;

        /**
         * Builds the tab maps in one pass: a page opens a new tab when its name is non-empty and
         * differs from the previous tab's name. Example: names A, A, B give pageStarts {0:0, 1:2},
         * pageOfItem {0:0, 1:0, 2:1} and two tabs. A page with an empty name joins the previous
         * tab, or maps to -1 if no tab has started yet.
         */
        EmoticonPagerAdapter(Context context, List<EmoticonPage> pkgs) {
            int pageIndex = 0;
            this.context = context;
            this.packages = pkgs;

            pageStarts.put(0, 0); // 第一页 0 是肯定的
            int pkgCount = pkgs.size();
            String pkgId = null;
            for (int i = 0; i < pkgCount; i++) {
                EmoticonPage info = pkgs.get(i);
                if (info != null && !TextUtils.isEmpty(info.name) && !info.name.equals(pkgId)) {
                    pkgId = info.name;
                    pageStarts.put(pageIndex, i);
                    tabInfo.put(pageIndex, new Pair<>(info.description, info.name));
                    pageIndex++;
                }
                pageOfItem.put(i, pageIndex - 1);
            }
            pageCount = pageIndex;
        }

        public List<EmoticonPage> getPackages() {
            return packages;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
            this.itemLongClickListener = listener;
        }

        /**
         * The first value of the tab pair, the page description, is loaded as the icon image, and
         * the second, the name, is the label. When labels are shown, the tabs share the width with
         * weight 1.
         */
        @Override
        public View getTabView(int position) {
            Pair<String, String> info = tabInfo.get(position);
            View tab = View.inflate(context, R.LayoutRes.im_view_emoticon_page_tab, null);
            if (!EmoticonSelector.this.iconOnly) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                tab.setLayoutParams(layoutParams);
            }
            EmoticonImageView image = (EmoticonImageView) tab.findViewById(R.IdRes.emoticon_tab_icon);
            ImageLoader.display(image, info.first, EmoticonManager.getInstance().getImageOptions());

            TextView text = (TextView) tab.findViewById(R.IdRes.emoticon_tab_name);
            text.setText(info.second);
            text.setVisibility(EmoticonSelector.this.iconOnly ? GONE : VISIBLE);
            return tab;
        }

        @Override
        public int getTabCount() {
            return pageCount;
        }

        /**
         * SparseIntArray returns 0 for a position that is not in pageOfItem.
         */
        @Override
        public int getTabIndexOfPage(int position) {
            return pageOfItem.get(position);
        }

        public int getPageStart(int index) {
            return pageStarts.get(index);
        }

        @Override
        public int getCount() {
            return packages == null ? 0 : packages.size();
        }

        /**
         * i is a pager position and must be in range, since List.get throws otherwise.
         */
        public int getPageIndex(int i) {
            return packages == null ? 0 : packages.get(i).pageIndex;
        }

        public int getPageCount(int i) {
            return packages == null ? 0 : packages.get(i).pageCount;
        }

        @Override
        public int getIconResId(int position) {
            return 0;
        }

        /**
         * Creates the grid for pager position tabIndex and tags it with that position for
         * onPageSelected; the view itself is the page key, which is what isViewFromObject checks.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int tabIndex) {
            EmoticonPage emoPack = packages.get(tabIndex);
            int[] heights = computeItemSize(emoPack.rows, emoPack.type);
            View view = createGridView(emoPack, heights[0], heights[1], tabIndex);
            view.setTag(tabIndex);

            container.addView(view);
            return view;
        }

        /**
         * Returns {row height, spacing}. The row height is the pager's layout height divided by
         * rows, or the whole height when rows is 0 or less. Example: a pager of 390 with 3 rows,
         * gridImageSize 100 and gridItemSpacing 8 gives {130, 46}, so setItemSize makes the image
         * 84. Other page types use emoticon_min_size in place of gridImageSize.
         */
        private int[] computeItemSize(int rows, EmoticonType type) {
            if (viewPager == null) {
                // viewPager不存在
                return new int[]{0, 0};
            }
            // Uses the layout param that setEmoticonLayoutHeight writes, not the measured height.
            int itemHeight = viewPager.getLayoutParams().height;
            if (rows > 0) {
                itemHeight = itemHeight / rows; // 行数 >0 才会设置此值
            }

            int itemSpacking;
            switch (type) {
                case EmojiEmoicon:
                case ChatEmotion:
                    itemSpacking = itemHeight - gridImageSize + gridItemSpacing * 2;
                    break;
                default:
                    int minSize = (int) getResources().getDimension(R.DimenRes.emoticon_min_size);
                    itemSpacking = itemHeight - minSize + gridItemSpacing * 2;
                    break;
            }
            return new int[]{itemHeight, itemSpacking};
        }

        /**
         * Takes the item listeners stored on the adapter, so they must be set before
         * instantiateItem runs, as bindAdapter does; setItemSize comes after setAdapter so that
         * its notify reaches the grid.
         */
        private View createGridView(EmoticonPage emoPack, final int itemHeight, final int itemSpacking, int tabIndex) {
            EmoticonGridAdapter gridAdapter = new EmoticonGridAdapter(context, emoPack.items, emoPack.type);
            gridAdapter.setRowCount(emoPack.rows);
            gridAdapter.setNumColumns(emoPack.columns);

            gridAdapter.setPageIndex(tabIndex);
            GridView grid = new GridView(context);
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setEmptyView(LayoutInflater.from(context).inflate(R.LayoutRes.im_view_emoticon_page_item_empty, null));
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH); // 拉伸
            grid.setNumColumns(emoPack.columns);
            grid.setSelector(R.DrawableRes.emotion_grid_item_selector);
            grid.setOnItemClickListener(itemClickListener);
            grid.setOnItemLongClickListener(itemLongClickListener);
            // After a long press that onEmoticonLongPress handled, the UP or CANCEL that ends it
            // is consumed so the grid does not also treat it as a tap. The flag clears only once
            // canConsumeTouch returns true, and until then every later UP or CANCEL is swallowed
            // as well.
            grid.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                            && longPressConsumed) {
                        // 消费掉此事件
                        if (touchListener.canConsumeTouch()) {
                            // 只有设置了消费该事件，才会结束
                            longPressConsumed = false;
                        }
                        return true;
                    }
                    return false;
                }
            });
            grid.setAdapter(gridAdapter);
            gridAdapter.setItemSize(itemHeight, itemSpacking);

            return grid;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int tabIndex, Object item) {
            container.removeView((View) item);
        }

        /**
         * Resizes only the grids attached to the pager right now; pages created later get the new
         * size from instantiateItem.
         */
        public void refreshGrids() {
            if (viewPager == null) {
                return;
            }
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                if (view instanceof GridView) {
                    GridView grid = (GridView) viewPager.getChildAt(i);
                    EmoticonGridAdapter adapter = (EmoticonGridAdapter) grid.getAdapter();
                    int[] heights = computeItemSize(adapter.getRowCount(), adapter.getType());
                    adapter.setItemSize(heights[0], heights[1]);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        private int getColumnCount(GridView grid, int pageIndex) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                return grid.getNumColumns();
            } else {
                int columnCount = 0;
                if (pageIndex > -1 && pageIndex < packages.size()) {
                    columnCount = packages.get(pageIndex).columns;
                }
                return readNumColumnsReflect(columnCount);
            }
        }

        private int readNumColumnsReflect(int defColumns) {
            int num = defColumns;
            try {
                Field column = getClass().getSuperclass().getDeclaredField("mNumColumns");
                column.setAccessible(true);
                num = column.getInt(this);
            } catch (Exception e) {
            }
            return num;
        }
    }

    /**
     * Only the add button uses this listener; a tap on it opens EmoticonStoreFragment.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.IdRes.tab_add) {
            Framework.getInstance().getEnvironment().startFragment(EmoticonStoreFragment.class.getName(), Bundle.EMPTY);
        }
    }

    /**
     * Ignores the "[add]", "[delete]" and "!###!" codes and any item whose emoticon
     * EmoticonManager cannot find. The listener gets the cell position in its tabIndex argument,
     * this selector's full height as viewPagerHeight and fileName as code. Returns true even when
     * nothing was done.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EmoticonGridAdapter gridAdapter = (EmoticonGridAdapter) parent.getAdapter();
        EmoticonItem item = (EmoticonItem) gridAdapter.getItem(position);
        if (item != null) {
            int numColumns = gridAdapter.getNumColumns();
            int numRows = gridAdapter.getRowCount();
            boolean notFunctionEmoticon = numColumns > 0 && !"[add]".equals(item.code)
                    && !"[delete]".equals(item.code) && !"!###!".equals(item.code);
            if (notFunctionEmoticon && touchListener != null && EmoticonManager.getInstance().findEmoticon(item.pkgId, item.code) != null) {
                longPressConsumed = touchListener.onEmoticonLongPress(item.type, numColumns, numRows, position, getHeight(), gridAdapter.getItemHeight(), item.fileName);
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null items, items with an empty code, "!###!" and "[add]" are ignored. The select
        // listener sees a tap only if EmoticonManager finds the emoticon, and only a true return
        // from it stops the edit below; the tap count grows only when the listener was called.
        EmoticonItem item = (EmoticonItem) parent.getItemAtPosition(position);
        if (item == null || TextUtils.isEmpty(item.code) || "!###!".equals(item.code)
                || "[add]".equals(item.code)) {
            return;
        }
        boolean consumed = false;
        if (item.type != null && selectListener != null) {
            EmoticonBean emoticon = EmoticonManager.getInstance().findEmoticon(item.pkgId, item.code);
            if (emoticon != null) {
                consumed = selectListener.onEmoticonSelected(item.type, emoticon);
                perfTracker.incrementCount(item.pkgId, item.code);
            }
        }
        if (consumed) {
            return;
        }
        if (editText != null) {
            String insert = item.code;
            Editable editable = editText.getText();
            // "[delete]" removes one step before the cursor, and only when there is text; any
            // other code is inserted as plain text.
            if ("[delete]".equals(insert)) {
                if (editable != null && editable.length() > 0) {
                    deleteBeforeCursor(editable);
                }
            } else {
                if (editable != null) {
                    // Inserts at the selection start and leaves any selected text in place.
                    editable.insert(editText.getSelectionStart(), item.code);
                } else {
                    editText.setText(item.code);
                }
            }
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // On logout, iconOnly is forced to false. setupViewPager stores it, so a later login
        // reload also keeps showing tab names.
        if ("base_biz_account_status_change".equals(notification.messageName)) {
            if (AccountFacade.getService().isLogin()) {
                // login
                setupViewPager(tabsHidden, iconOnly);
            } else {
                // logout
                setupViewPager(tabsHidden, false);
            }
        } else if ("base_biz_emoticon_collect_add".equals(notification.messageName)
                || "base_biz_emoticon_collect_delete".equals(notification.messageName)
                || "base_biz_emoticon_collect_load".equals(notification.messageName)
                || "base_biz_emoticon_package_load".equals(notification.messageName)) {
            // refresh
            setupViewPager(tabsHidden, iconOnly);

        } else if ("base_biz_emoticon_package_add".equals(notification.messageName)) {
            // Reloads only when no current page belongs to the added package; a missing pkgId
            // matches no page and so also reloads. Nothing happens without an adapter or with an
            // empty page list.
            String pkgId = notification.bundleData.getString("pkgId");
            List<EmoticonPage> groups = pagerAdapter != null ? pagerAdapter.getPackages() : null;
            if (groups != null && !groups.isEmpty()) {
                boolean exists = false;
                for (EmoticonPage group : groups) {
                    if (group.pkgId.equals(pkgId)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    setupViewPager(tabsHidden, iconOnly);
                }
            }
        } else if ("base_biz_emoticon_package_delete".equals(notification.messageName)) {
            // Reloads only when a current page belongs to the deleted package.
            String pkgId = notification.bundleData.getString("pkgId");
            List<EmoticonPage> groups = pagerAdapter != null ? pagerAdapter.getPackages() : null;
            if (groups != null && !groups.isEmpty()) {
                boolean exist = false;
                for (EmoticonPage group : groups) {
                    if (group.pkgId.equals(pkgId)) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    setupViewPager(tabsHidden, iconOnly);
                }
            }
        }
    }

}
