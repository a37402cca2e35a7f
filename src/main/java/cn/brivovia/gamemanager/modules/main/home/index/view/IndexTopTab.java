/*
 * Draws a horizontally scrolling row of page titles that follows a ViewPager. setupWithViewPager
 * builds one InnerView per adapter page and registers a TabPageChangeListener, which drives the
 * row from then on. While the pager is dragged, updateScrollProgress blends the tabs on either
 * side of the drag: one title grows from 13 to 21 dp while its two side lines fade and slide in,
 * and the other does the reverse. When a page settles, setUI snaps every tab to its final state
 * and centres the selected one. offsetDistance and both text sizes are static, so every instance
 * shares them.
 */
package cn.brivovia.gamemanager.modules.main.home.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexTopTab extends HorizontalScrollView {

    /**
     * One tab: a title and two side lines inside a frame. The frame's width is set by hand from
     * the title length and text size, so it grows and shrinks with the title.
     */
    private static class InnerView extends LinearLayout {
        public View leftLine;
        public View rightLine;
        public TextView titleView;
        public int position;
        public RelativeLayout contentFrame;

        public InnerView(Context context) {
            super(context);
            initView();
        }

        public InnerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public InnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        @RequiresApi(api = 21)
        public InnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView();
        }

        private void initView() {
            LayoutInflater.from(getContext()).inflate(MainResources.layout.view_index_top_tab_item, this, true);
            leftLine = findViewById(MainResources.id.v_left);
            rightLine = findViewById(MainResources.id.v_right);
            titleView = (TextView) findViewById(MainResources.id.tv_main_tab_name);
            contentFrame = (RelativeLayout) findViewById(MainResources.id.frame_content);

        }

        /**
         * The tab at currentPosition keeps its lines as inflated and gets the large bold title.
         * Every other tab hides its lines and shifts them by offsetDistance in opposite
         * directions, so they can slide back in when that tab is reached.
         */
        public void bind(String title, int currentPosition, int pos) {
            position = pos;
            boolean selected = currentPosition == pos;

            titleView.setText(title);
            // These sizes are in dp, not sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? selectedTextSize : normalTextSize);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);

            if (!selected) {
                // Tabs before the current one have the left line moved up and the right line moved
                // down; tabs after it get the reverse. This matches the directions
                // updateScrollProgress uses for the tab being left and the tab being reached.
                if (pos < currentPosition) {
                    leftLine.setTranslationY(-offsetDistance);
                    rightLine.setTranslationY(offsetDistance);
                } else {
                    leftLine.setTranslationY(offsetDistance);
                    rightLine.setTranslationY(-offsetDistance);
                }
                leftLine.setAlpha(0);
                rightLine.setAlpha(0);
                titleView.setTypeface(Typeface.DEFAULT);
            }
            updateWidth(selected);

        }

        public void updateWidth(boolean selected) {
            // Width in dp is 20 plus text size times character count. A two-character title gets
            // 20 + 21 × 2 = 62 dp when selected and 20 + 13 × 2 = 46 dp otherwise.
            int width = selected ? BackgroundHelper.dpToPx(getContext(), 20 + selectedTextSize * this.titleView.length()) : BackgroundHelper.dpToPx(getContext(), 20 + normalTextSize * this.titleView.length());
            contentFrame.getLayoutParams().width = width;
            contentFrame.requestLayout();
        }

        public void scaleText(float percent) {
            // percent runs from 0 to 1 and maps onto 13 to 21 dp, truncated to whole dp. For
            // example, 0.5 gives 13 + 4 = 17, and 1 gives 21, the selected size, so the end of a
            // drag matches what setUI sets.
            int textSize = normalTextSize + (int) (8f * percent);
            int width = BackgroundHelper.dpToPx(getContext(), 20 + textSize * this.titleView.length());
            contentFrame.getLayoutParams().width = width;
            contentFrame.requestLayout();
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private LinearLayout tabContainer;
    private List<InnerView> tabViews = new ArrayList<>();
    private boolean dark = false;

    /**
     * Shared by all instances and set to 10.5 dp in pixels by setupWithViewPager. It is 0 until
     * that first call.
     */
    private static int offsetDistance;
    private static final int selectedTextSize = 21;
    private static final int normalTextSize = 13;

    /**
     * Set in initView from a fixed colour string; setDark applies it when dark mode is off.
     */
    private int defaultTextColor = 0;

    public IndexTopTab(Context context) {
        super(context);
        initView();
    }

    public IndexTopTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndexTopTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        defaultTextColor = Color.parseColor("#222426");
        setHorizontalScrollBarEnabled(false);
        // Holds every tab view in page order. Bottom gravity aligns tabs along their bottom edges
        // while their titles change size.
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.BOTTOM);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Set before the early return, so even a repeated call with the same pager refreshes the
        // shared offset for this context's density.
        offsetDistance = KeyboardUtil.dpToPx(getContext(), 10.5f);
        // Calling again with the same pager keeps the existing tabs and listener.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        pagerAdapter = viewPager.getAdapter();
        // A pager without an adapter is rejected before this.viewPager is replaced.
        if (pagerAdapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        // Must be assigned before the tabs are built, because setTabsFromPagerAdapter reads the
        // current item from this.viewPager. The listener's constructor also reads it.
        this.viewPager = viewPager;
        setTabsFromPagerAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void setTabsFromPagerAdapter(final PagerAdapter adapter) {
        // Existing tabs are dropped so that tab index i always matches page i.
        tabContainer.removeAllViews();
        tabViews.clear();
        int adapterCount = adapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            CharSequence tabTitle = adapter.getPageTitle(i);
            // Page titles are cast to String, so an adapter returning any other CharSequence type
            // throws ClassCastException here.
            addTab((String) tabTitle, viewPager.getCurrentItem(), i);
        }
    }

    private void addTab(String title, int currentPosition, final int tabItem) {
        final InnerView tabView = new InnerView(getContext());
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.bind(title, currentPosition, tabItem);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jump without animation when the target tab is far away
                if (Math.abs(viewPager.getCurrentItem() - tabItem) > 2) {
                    // More than two pages away, for example from page 0 to 4, the pager switches
                    // instantly and setUI is called here so the row updates at once. From 0 to 2
                    // the pager scrolls, and the listener's callbacks update the row.
                    viewPager.setCurrentItem(tabItem, false);
                    setUI(tabItem);
                } else {
                    viewPager.setCurrentItem(tabItem);
                }
            }
        });
        tabViews.add(tabView);
    }

    /**
     * Applies one colour to every title, selected or not.
     */
    private void setTextColor(@ColorInt int color) {
        for (InnerView view : tabViews) {
            view.titleView.setTextColor(color);
        }
    }

    /**
     * Gives the tab at position the selected colour and every other tab the unselected one; tab
     * indexes follow page indexes.
     */
    private void applyTextColors(@ColorInt int selectedColor, @ColorInt int unselectedColor, int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            InnerView tabView = tabViews.get(i);
            if (i == position) {
                tabView.titleView.setTextColor(selectedColor);
            } else {
                tabView.titleView.setTextColor(unselectedColor);
            }
        }
    }

    /**
     * position is the page to the left of the drag, and positionOffset is the progress toward the
     * next page, from 0 to 1. As the offset rises, the left tab fades and shrinks while the right
     * tab does the reverse. At 0.25, the left lines have alpha 0.75 and the left title is 13 + 6 =
     * 19 dp; the right lines have alpha 0.25 and the right title is 15 dp.
     */
    private void updateScrollProgress(int position, float positionOffset, boolean leftToRight) {
        InnerView leftView = tabViews.get(position);
        leftView.leftLine.setTranslationY(-offsetDistance * positionOffset);
        leftView.rightLine.setTranslationY(offsetDistance * positionOffset);
        leftView.leftLine.setAlpha(1 - positionOffset);
        leftView.rightLine.setAlpha(1 - positionOffset);
        leftView.scaleText(1 - positionOffset);
        // leftToRight is true when the offset is falling. Then the left title is bold at or below
        // 0.7 and the right title above 0.7. Otherwise the left title is bold below 0.7 and the
        // right one from 0.3 up, so both are bold between 0.3 and 0.7.
        if (leftToRight) {
            leftView.titleView.setTypeface(positionOffset > 0.7 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        } else {
            leftView.titleView.setTypeface(positionOffset < 0.7 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // The last tab has no right neighbour, so in that case only the left tab is updated.
        if (position + 1 <= tabViews.size() - 1) {
            InnerView rightView = tabViews.get(position + 1);
            rightView.leftLine.setTranslationY(offsetDistance * (1 - positionOffset));
            rightView.rightLine.setTranslationY(-offsetDistance * (1 - positionOffset));
            rightView.leftLine.setAlpha(positionOffset);
            rightView.rightLine.setAlpha(positionOffset);
            rightView.scaleText(positionOffset);
            if (leftToRight) {
                rightView.titleView.setTypeface(positionOffset > 0.7 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                rightView.titleView.setTypeface(positionOffset < 0.3 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Puts every tab in its settled state for currentPosition, overriding whatever a partial drag
     * left behind. The scroll target centres the tab: a tab at left 600 px and 100 px wide, in a
     * 400 px view, gives 600 − (400 − 100) / 2 = 450.
     */
    private void setUI(int currentPosition) {
        InnerView tabView = tabViews.get(currentPosition);
        smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        int pos = 0;
        for (InnerView view : tabViews) {
            if (pos == currentPosition) {
                view.leftLine.setAlpha(1);
                view.leftLine.setTranslationY(0);
                view.rightLine.setAlpha(1);
                view.rightLine.setTranslationY(0);
                view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                view.updateWidth(true);
                view.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Uses the same line offsets as bind, so the next drag starts from the positions
                // updateScrollProgress expects.
                if (pos < currentPosition) {
                    view.leftLine.setTranslationY(-offsetDistance);
                    view.rightLine.setTranslationY(offsetDistance);
                } else {
                    view.leftLine.setTranslationY(offsetDistance);
                    view.rightLine.setTranslationY(-offsetDistance);
                }
                view.leftLine.setAlpha(0);
                view.rightLine.setAlpha(0);
                view.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
                view.updateWidth(false);
                view.titleView.setTypeface(Typeface.DEFAULT);
            }
            pos++;
            view.requestLayout();
        }
    }

    /**
     * Recolours every existing title at once. Tabs built later by setupWithViewPager keep their
     * inflated colour until this is called again.
     */
    public void setDark(boolean dark) {
        this.dark = dark;
        setTextColor(this.dark ? Color.WHITE : defaultTextColor);
    }

    /**
     * Being static, it reaches its tab row only through the explicit indexTopTab field.
     */
    private static class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The last page reported by onPageSelected. It starts at the pager's current item when the
         * listener is created.
         */
        private int position;
        /**
         * The offset from the previous onPageScrolled call; -1 means none has been seen yet.
         */
        private float lastPosition = -1;
        private IndexTopTab indexTopTab;

        public TabPageChangeListener(IndexTopTab indexTopTab) {
            this.indexTopTab = indexTopTab;
            this.position = indexTopTab.viewPager.getCurrentItem();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the row snaps to the last selected page, clearing the blended
            // state left by the drag.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                indexTopTab.setUI(position);
            }
        }

        @Override
        public void onPageScrolled(int currentPosition, float currentPositionOffset, int currentPositionOffsetPixels) {
            float currentPosition1;
            // A direction is known only after an offset above 0 has been seen. The first callback,
            // and any callback following an offset of exactly 0, only records the offset. A
            // falling offset, such as 0.6 after 0.8, passes true; a rising or equal offset passes
            // false.
            if (lastPosition > 0) {
                currentPosition1 = currentPositionOffset - lastPosition;
                if (currentPosition1 < 0) {
                    indexTopTab.updateScrollProgress(currentPosition, currentPositionOffset, true);
                } else {
                    indexTopTab.updateScrollProgress(currentPosition, currentPositionOffset, false);
                }
            }
            lastPosition = currentPositionOffset;
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so the idle callback can snap to the same page. The row is also snapped now,
            // which can happen before the scroll has finished.
            this.position = position;
            indexTopTab.setUI(position);
        }
    }
}
