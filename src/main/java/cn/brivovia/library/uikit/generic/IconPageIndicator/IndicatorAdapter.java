package cn.brivovia.library.uikit.generic.IconPageIndicator;

import android.view.View;

/**
 * The adapter of a ViewPager bound to IconPageIndicator must implement this.
 */
public abstract interface IndicatorAdapter
{
    public abstract int getCount();

    /**
     * Maps a page index to its tab index.
     */
    public abstract int getIndicatorIndex(int pageIndex);

    public abstract int getIconResId(int pageIndex);

    public abstract View getPageView(int pageIndex);

    /**
     * The number of tabs; one per page unless several pages share a tab.
     */
    public default int getTabCount() {
        return getCount();
    }
}
