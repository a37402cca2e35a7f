/*
 * Builds a horizontally scrolling row of tabs in a LinearLayout, whose dispatchDraw also paints
 * the indicator bar under the selected tab. newTab creates a Tab with its TabView, and addTab puts
 * it into both the tabs list and the strip. Each TabView reads the layout's shared state (selected
 * tab, text colours, dark flag, red point settings) whenever Tab.updateView runs, so each setter
 * that changes that state calls update on every tab. selectTab(Tab) makes a new selection: it
 * refreshes the views, moves a linked ViewPager, scrolls, redraws and notifies listeners. With a
 * ViewPager, page changes select tabs, and changes to the adapter's data rebuild the tabs from the
 * page titles.
 */
package cn.brivovia.gamemanager.business.common.ui.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组水平排列的Tab：文字（可带左侧图标、红点），选中项下有指示条；可跟随ViewPager。
 * MODE_SCROLLABLE lets the strip scroll with tabs at their own width; MODE_FIXED shares the width
 * equally.
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Used until setTabTextColors is called; drawIndicator also falls back to the selected colour.
     */
    private static final int DEFAULT_NORMAL_COLOR = 0xFF666666;
    private static final int DEFAULT_SELECTED_COLOR = 0xFF333333;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A selection listener that only needs onTabSelected.
     */
    public static abstract class TabSelectionListener implements OnTabSelectedListener {
        /**
         * Empty bodies, so a subclass overrides only onTabSelected.
         */
        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    /**
     * A selection listener that needs onTabSelected and onTabUnselected.
     */
    public static abstract class OnTabListener extends TabSelectionListener {
    }

    public interface OnTabClickedListener {
        void onTabClicked(Tab tab);
    }

    /**
     * Told once for each tab the first time it is on screen.
     */
    public interface OnTabShowListener {
        void onTabShow(Tab tab);
    }

    public interface TabShowListener extends OnTabShowListener {
    }

    /**
     * A tab's data plus links to its layout and its view. Setters that change what is drawn call
     * updateView, which does nothing until a TabView is attached.
     */
    public static class Tab {
        /**
         * Free tags of the caller (for example the tab's alias, or whether its page was shown).
         */
        public Object tag;
        public Object a;

        /**
         * The position in the layout, -1 when not added.
         */
        public int e = -1;

        private TabLayout parent;
        private TabView view;
        private CharSequence text;
        private CharSequence subText;
        private View customView;
        private int redPointNum;
        private int offset;
        private String selectedIconUrl;
        private String unselectedIconUrl;
        /**
         * Set by checkTabsShown so that onTabShow fires at most once per Tab object; tabs rebuilt
         * from a pager adapter are new objects and start false.
         */
        private boolean shown;

        public int getPosition() {
            return e;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public CharSequence getSubText() {
            return subText;
        }

        public Tab setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * The attached view rebinds, so the custom view takes the place of the icon and text
         * content.
         */
        public Tab setCustomView(View customView) {
            this.customView = customView;
            if (view != null) {
                view.bindCustomView();
            }
            return this;
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == e;
        }

        /**
         * Does nothing for a tab with no parent; newTab and addTab both set the parent.
         */
        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        public int getRedPointNum() {
            return redPointNum;
        }

        /**
         * 0 hides the red point; a negative number shows a dot without a number.
         */
        public Tab setRedPointNum(int num) {
            redPointNum = num;
            updateView();
            return this;
        }

        public Tab setRedPointCount(int count) {
            return setRedPointNum(count);
        }

        public Tab a(int num) {
            return setRedPointNum(num);
        }

        public int getOffset() {
            return offset;
        }

        /**
         * Moves the red point horizontally by offset pixels.
         */
        public Tab setOffset(int offset) {
            this.offset = offset;
            updateView();
            return this;
        }

        void updateView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /**
     * The scroll view's only child; it holds the TabViews in tab order.
     */
    private final LinearLayout tabStrip;
    /**
     * addTab and removeAllTabs keep this list, each tab's e and the strip's children in step.
     */
    public final List<Tab> tabs = new ArrayList<>();
    /**
     * Notified from the last registered to the first, because every loop over it runs backwards.
     */
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null means no selection, and getSelectedTabPosition then returns -1.
     */
    private Tab selectedTab;
    /**
     * Only MODE_FIXED is ever compared against, so any other value lays tabs out as scrollable.
     */
    private int mode = MODE_FIXED;
    private boolean autoAdjustSpaceWidth;
    private boolean showRedPoint = true;
    private boolean formatRedPoint;
    private boolean dark;
    private ColorStateList tabTextColors;
    private OnTabClickedListener tabClickedListener;
    private OnTabShowListener tabShowListener;
    private GestureDetector gestureDetector;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DataSetObserver pagerObserver;
    private final int indicatorHeight;
    private final int indicatorWidth;
    private final int tabPadding;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = dp(2);
        indicatorWidth = dp(20);
        tabPadding = dp(12);
        // Draws the indicator after the children, so the bar lies on top of the tab views at the
        // strip's bottom edge.
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabStrip.setWillNotDraw(false);
        // A WRAP_CONTENT width lets the strip grow past the viewport so it can scroll; applyMode's
        // fill-viewport setting stretches it when the tabs are narrower.
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabTextColors = createColorStateList(DEFAULT_NORMAL_COLOR, DEFAULT_SELECTED_COLOR);
        applyMode();
    }

    /**
     * The cast truncates; for example, at a density of 2.0, dp(12) gives 24 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static ColorStateList createColorStateList(int normal, int selected) {
        // A ColorStateList takes the first state set that matches, so selected is listed first and
        // the empty set matches every other state.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public ViewGroup getTabStrip() {
        return tabStrip;
    }

    /**
     * The tab is created but not added; addTab puts it on screen.
     */
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // Only the first tab added to an empty layout is selected automatically.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.parent = this;
        if (tab.view == null) {
            tab.view = new TabView(getContext(), tab);
        }
        tab.e = tabs.size();
        tabs.add(tab);
        // Takes layout params from the current mode, so a tab added after setTabMode matches the
        // rest.
        tabStrip.addView(tab.view, createTabLayoutParams());
        tab.updateView();
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        // Views go first, then each tab's position is set to -1. The selection is cleared without
        // any listener callback.
        tabStrip.removeAllViews();
        for (Tab tab : tabs) {
            tab.e = -1;
        }
        tabs.clear();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public Tab getTab(int index) {
        return getTabAt(index);
    }

    public Tab a(int index) {
        return getTabAt(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.e : -1;
    }

    /**
     * Replaces the tabs by one per title; null titles are skipped.
     */
    public void setTabTitles(CharSequence... titles) {
        // For example, setTabTitles("A", null, "B") gives two tabs at positions 0 and 1, and "A"
        // is selected because it was added to an empty list.
        removeAllTabs();
        if (titles == null) {
            return;
        }
        for (CharSequence title : titles) {
            if (title != null) {
                addTab(newTab().setText(title));
            }
        }
    }

    public void selectTab(int index) {
        Tab tab = getTabAt(index);
        if (tab != null) {
            selectTab(tab);
        }
    }

    public void selectTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab current = selectedTab;
        // Selecting the tab that is already selected only fires onTabReselected: no view refresh,
        // pager move or scroll.
        if (current == tab) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        // Every view is refreshed, because each TabView works out its selected state by comparing
        // itself with selectedTab.
        for (Tab t : tabs) {
            t.updateView();
        }
        // The getCurrentItem check skips moving the pager when the selection came from the pager's
        // own onPageSelected.
        if (viewPager != null && tab.e >= 0 && viewPager.getCurrentItem() != tab.e) {
            viewPager.setCurrentItem(tab.e);
        }
        scrollToTab(tab.e);
        tabStrip.invalidate();
        // The old tab is reported as unselected before the new one is reported as selected.
        if (current != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(current);
            }
        }
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
            selectedListeners.get(i).onTabSelected(tab);
        }
    }

    /**
     * Scrolls so that the tab is centred where the strip allows.
     */
    public void scrollToTab(final int index) {
        final Tab tab = getTabAt(index);
        if (tab == null) {
            return;
        }
        // Posted so it runs after layout has given the tab view its left and width; a tab that was
        // just added would still measure 0.
        post(new Runnable() {
            @Override
            public void run() {
                View v = tab.view;
                // For example, a tab with left 300 and width 100 in a 400 px layout gives 300 + 50
                // - 200 = 150. Math.max stops it going below 0, and smoothScrollTo limits the far
                // end to the scroll range.
                int target = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void addTabListener(OnTabSelectedListener listener) {
        addOnTabSelectedListener(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    public void setOnTabClickedListener(OnTabClickedListener listener) {
        tabClickedListener = listener;
    }

    public void setTabShowListener(OnTabShowListener listener) {
        tabShowListener = listener;
        // Reports tabs that are already visible straight away, rather than waiting for the next
        // layout or scroll.
        checkTabsShown();
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch event, including those that children consume; its result
        // is ignored, so it never takes the event away from them.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    public void setMode(int mode) {
        setTabMode(mode);
    }

    public int getTabMode() {
        return mode;
    }

    /**
     * In scrollable mode, tabs that together are narrower than the layout share its width.
     */
    public void setAutoAdjustSpaceWidth(boolean autoAdjust) {
        autoAdjustSpaceWidth = autoAdjust;
        applyMode();
    }

    private void applyMode() {
        // When fill is true, fillViewport stretches the strip to at least the scroll view's width,
        // and the weight-1 params from createTabLayoutParams split that width among the tabs.
        boolean fill = mode == MODE_FIXED || autoAdjustSpaceWidth;
        setFillViewport(fill);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Existing tabs get new params, so a mode change also applies to tabs that were
            // already added.
            tabStrip.getChildAt(i).setLayoutParams(createTabLayoutParams());
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        boolean fill = mode == MODE_FIXED || autoAdjustSpaceWidth;
        // For example, four tabs in MODE_FIXED in a 400 px layout each get width 0 and weight 1,
        // so 100 px each.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = fill ? 1 : 0;
        return lp;
    }

    public void setShowRedPoint(boolean show) {
        showRedPoint = show;
        for (Tab tab : tabs) {
            tab.updateView();
        }
    }

    /**
     * Numbers over 99 show as "99+".
     */
    public void setFormatRedPoint(boolean format) {
        formatRedPoint = format;
        for (Tab tab : tabs) {
            tab.updateView();
        }
    }

    public void setTabTextColors(ColorStateList colors) {
        if (colors != null) {
            tabTextColors = colors;
            for (Tab tab : tabs) {
                tab.updateView();
            }
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        setTabTextColors(createColorStateList(normalColor, selectedColor));
    }

    /**
     * Dark: white text over a dark background; otherwise the set text colours.
     */
    public void setDark(boolean dark) {
        this.dark = dark;
        for (Tab tab : tabs) {
            tab.updateView();
        }
        tabStrip.invalidate();
    }

    private ColorStateList currentTextColors() {
        // Builds a new ColorStateList on each call while dark is set: white for selected, and
        // white with alpha 0x99 for the rest.
        return dark ? createColorStateList(0x99FFFFFF, Color.WHITE) : tabTextColors;
    }

    /**
     * Shows the icon of the url at the left of the tab's text, the selected one while the tab is
     * selected and the other one otherwise.
     */
    public void setTabLeftIconUrl(int index, String url, boolean selected) {
        Tab tab = getTabAt(index);
        if (tab == null) {
            return;
        }
        // The selected and unselected URLs are kept in separate fields, so setting one leaves the
        // other unchanged.
        if (selected) {
            tab.selectedIconUrl = url;
        } else {
            tab.unselectedIconUrl = url;
        }
        tab.updateView();
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaches from the previous pager first, so it no longer drives the tabs.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            // With no pager, the adapter becomes null: all tabs are removed and any registered
            // observer is unregistered.
            setTabsFromPagerAdapter(null);
            return;
        }
        // One listener is created lazily and reused for every pager.
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int e) {
                    // This check avoids calling selectTab for a page that is already the selected
                    // tab, which would fire onTabReselected when the page change came from a tab
                    // click.
                    if (getSelectedTabPosition() != e) {
                        selectTab(e);
                    }
                }
            };
        }
        pager.addOnPageChangeListener(pageChangeListener);
        setTabsFromPagerAdapter(pager.getAdapter());
    }

    /**
     * One tab per page, titled by the adapter's page titles; redone when the adapter's data
     * changes.
     */
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        // The old adapter is unregistered only when a different adapter replaces it.
        if (pagerAdapter != null && pagerObserver != null && pagerAdapter != adapter) {
            pagerAdapter.unregisterDataSetObserver(pagerObserver);
        }
        // Registers only for a new adapter, so the same adapter is never registered twice.
        if (adapter != null && adapter != pagerAdapter) {
            if (pagerObserver == null) {
                pagerObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }
                };
            }
            adapter.registerDataSetObserver(pagerObserver);
        }
        pagerAdapter = adapter;
        // Rebuilds even when the adapter is unchanged.
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        // A rebuild replaces every Tab object, so red points, icons, custom views and shown flags
        // set on the old tabs are not kept.
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        // For example, with 3 pages and current item 5, the clamp below selects tab 2; with no
        // pager, tab 0 is selected.
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        for (int i = 0; i < count; i++) {
            // Passing false avoids a selection for each tab; a single selectTab follows the loop.
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)), false);
        }
        if (count > 0) {
            // removeAllTabs cleared selectedTab, so this fires onTabSelected even when the index
            // did not change.
            selectTab(Math.min(Math.max(current, 0), count - 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkTabsShown();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkTabsShown();
    }

    private void checkTabsShown() {
        // A zero width means the layout has not been laid out yet, so nothing is reported until a
        // layout pass.
        if (tabShowListener == null || getWidth() == 0) {
            return;
        }
        int left = getScrollX();
        int right = left + getWidth();
        // Iterates over a copy, so a listener that adds tabs does not change the list during the
        // loop.
        for (Tab tab : new ArrayList<>(tabs)) {
            View v = tab.view;
            // A tab counts as visible when any part of it overlaps the viewport [scrollX, scrollX
            // + width) in strip coordinates. For example, with scrollX 200 and width 400, a tab
            // spanning 580 to 680 counts.
            if (!tab.shown && v.getWidth() > 0 && v.getRight() > left && v.getLeft() < right) {
                tab.shown = true;
                tabShowListener.onTabShow(tab);
            }
        }
    }

    private void drawIndicator(Canvas canvas) {
        // Nothing is drawn before the selected view has been measured.
        if (selectedTab == null || selectedTab.view == null || selectedTab.view.getWidth() == 0) {
            return;
        }
        View v = selectedTab.view;
        indicatorPaint.setColor(currentTextColors().getColorForState(new int[]{android.R.attr.state_selected}, DEFAULT_SELECTED_COLOR));
        int center = v.getLeft() + v.getWidth() / 2;
        int bottom = tabStrip.getHeight();
        // For example, a 40 px indicator under a tab centred at 150 covers x from 130 to 170 in a
        // band at the strip's bottom.
        canvas.drawRect(center - indicatorWidth / 2, bottom - indicatorHeight, center + indicatorWidth / 2, bottom, indicatorPaint);
    }

    private String formatPoint(int num) {
        // A negative number gives empty text, which the 8dp minimum size and rounded background
        // show as a plain dot. 150 shows as "99+" with formatting on and as "150" with it off.
        if (num < 0) {
            return "";
        }
        return formatRedPoint && num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * The view of one tab: icon and text in the centre (or the custom view), a red point at the
     * top right.
     */
    class TabView extends FrameLayout {
        private final Tab tab;
        private final LinearLayout content;
        private final ImageView iconView;
        private final TextView textView;
        private final TextView redPointView;
        private String shownIconUrl;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            // The padding widens each tab beyond its text, on both sides.
            setPadding(tabPadding, 0, tabPadding, 0);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            iconView = new ImageView(context);
            iconView.setVisibility(GONE);
            content.addView(iconView, new LinearLayout.LayoutParams(dp(16), dp(16)));
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            redPointView = new TextView(context);
            redPointView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            redPointView.setTextColor(Color.WHITE);
            redPointView.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFF3B30);
            bg.setCornerRadius(dp(8));
            redPointView.setBackground(bg);
            redPointView.setMinWidth(dp(8));
            redPointView.setMinHeight(dp(8));
            redPointView.setVisibility(GONE);
            // The red point sits at the top end corner, and update shifts it by the tab's offset.
            addView(redPointView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickedListener != null) {
                        tabClickedListener.onTabClicked(TabView.this.tab);
                    }
                    // The click listener runs before selection, so clicking the selected tab also
                    // leads to onTabReselected.
                    TabView.this.tab.select();
                }
            });
            bindCustomView();
        }

        void bindCustomView() {
            View custom = tab.customView;
            // Removes every child except content and the red point, which drops any earlier custom
            // view; running from the end keeps the indexes still to visit from shifting.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != content && child != redPointView) {
                    removeViewAt(i);
                }
            }
            if (custom != null) {
                // A view that still has a parent cannot be added to another one, so it is detached
                // first.
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                // Inserted at index 0, below the red point, so the red point is still drawn on
                // top.
                addView(custom, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                content.setVisibility(GONE);
            } else {
                content.setVisibility(VISIBLE);
            }
            update();
        }

        void update() {
            boolean selected = selectedTab == tab;
            // Sets state_selected on the view and its children, which the text colour list uses to
            // pick the selected colour.
            setSelected(selected);
            textView.setText(tab.text);
            textView.setTextColor(currentTextColors());
            // The selected URL is used only while the tab is selected and the URL is set;
            // otherwise the unselected URL is used. For example, a selected tab with only an
            // unselected URL shows that icon.
            String url = selected && tab.selectedIconUrl != null ? tab.selectedIconUrl : tab.unselectedIconUrl;
            if (TextUtils.isEmpty(url)) {
                iconView.setVisibility(GONE);
                shownIconUrl = null;
            } else {
                iconView.setVisibility(VISIBLE);
                // update runs on every selection change, so the image is loaded again only when
                // the URL differs.
                if (!url.equals(shownIconUrl)) {
                    shownIconUrl = url;
                    ImageLoader.display(iconView, url);
                }
            }
            // A red point needs both the layout-wide switch on and a non-zero count.
            if (showRedPoint && tab.redPointNum != 0) {
                redPointView.setText(formatPoint(tab.redPointNum));
                redPointView.setTranslationX(tab.offset);
                redPointView.setVisibility(VISIBLE);
            } else {
                redPointView.setVisibility(GONE);
            }
        }
    }
}
