package cn.brivovia.library.uilib.generic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a tabbed view pager: each page is the view its provider keeps for that position, and
 * each tab title comes from titles.
 */
public class TabPagerAdapter extends PagerAdapter {

    /** Supplies the page view for a position; the same view is returned each time. */
    public interface TabViewProvider {
        View getTabView(int position);
    }

    private final int count;
    private final String[] titles;
    private final TabViewProvider provider;

    public TabPagerAdapter(int count, String[] titles, TabViewProvider provider) {
        this.count = count;
        this.titles = titles;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = provider.getTabView(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
