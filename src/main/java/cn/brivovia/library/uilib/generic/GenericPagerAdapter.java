/*
 * Supplies a ViewPager with a set number of pages whose views come from a caller-supplied factory,
 * plus optional titles. Each page view is built on demand, added to the container and returned as
 * its own key, so isViewFromObject compares by identity and destroyItem removes that same view.
 * Because getItemPosition answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package cn.brivovia.library.uilib.generic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 通用PagerAdapter 支持在getPageTitle设定标题.
 *
 */
public class GenericPagerAdapter extends PagerAdapter {

    /**
     * View工厂方法
     */
    public interface ViewFactory {

        View createView(int position);

    }

    private ViewFactory viewFactory;
    private int pageCount;
    private String[] titles;

    public GenericPagerAdapter(int pageCount, ViewFactory viewFactory) {
        this(pageCount, null, viewFactory);
    }

    public GenericPagerAdapter(int pageCount, String[] titles, ViewFactory viewFactory) {
        super();
        this.pageCount = pageCount;
        this.viewFactory = viewFactory;
        this.titles = titles;
    }

    /**
     * Only stores the count; the pager picks it up after notifyDataSetChanged is called.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewFactory.createView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and may be shorter than the page count: with titles {"A","B"} and
        // position 2, an empty string is returned.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化时所有页面都重新创建
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
