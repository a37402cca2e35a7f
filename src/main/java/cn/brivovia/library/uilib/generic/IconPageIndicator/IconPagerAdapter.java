package cn.brivovia.library.uilib.generic.IconPageIndicator;

import android.view.View;

import cn.brivovia.library.uikit.generic.IconPageIndicator.IndicatorAdapter;

/**
 * The adapter of a pager bound to an IconPageIndicator whose tabs may each hold several pages:
 * it gives the tab views, the tab count and the tab of each page.
 */
public interface IconPagerAdapter extends IndicatorAdapter {

    View getTabView(int tabIndex);

    @Override
    int getTabCount();

    int getTabIndexOfPage(int pageIndex);

    @Override
    default int getIndicatorIndex(int pageIndex) {
        return getTabIndexOfPage(pageIndex);
    }

    @Override
    default View getPageView(int tabIndex) {
        return getTabView(tabIndex);
    }
}
