/*
 * Builds one equal-width text tab per title and keeps the tabs and a ViewPager in step. A tab tap
 * turns the pager and selects the tab, and the pager's page changes select the matching tab.
 * Selection is shown through each tab's selected state.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A second, plain row of text tabs that follows a view pager: tapping a tab turns the pager, and
 * turning the pager selects the tab.
 */
public class TabLayoutSecond extends LinearLayout {

    private ViewPager viewPager;
    private int selectedIndex = -1;

    public TabLayoutSecond(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayoutSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabLayoutSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** One tab per title; null titles are skipped. */
    public void setTabTitles(String... titles) {
        removeAllViews();
        // The old tabs are gone, so no index stays selected until selectTab runs again.
        selectedIndex = -1;
        if (titles == null) {
            return;
        }
        for (String title : titles) {
            if (title == null) {
                continue;
            }
            // The index counts only the tabs actually added, so null titles leave no gaps: titles
            // {"A", null, "B"} give tabs 0 and 1.
            final int index = getChildCount();
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    // Selecting directly as well keeps the tabs in step even when no pager is
                    // attached.
                    selectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Call setTabTitles first: with no tabs yet, selectTab ignores this index and no tab is
        // selected.
        selectTab(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        // An index out of range changes nothing, and selectedIndex keeps its value.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        // -1 until a valid tab has been selected since the last setTabTitles.
        return selectedIndex;
    }
}
