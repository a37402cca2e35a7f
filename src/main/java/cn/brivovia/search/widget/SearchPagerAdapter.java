/*
 * ViewPager adapter whose pages follow an observable list: the list size gives the page count,
 * each item gives its title, and any list change triggers notifyDataSetChanged. Page views come
 * from a PageViewFactory on first use and are then served from viewCache. After each instantiation
 * the optional viewCreatedListener is told, and the optional pageLoader is asked to handle the
 * page.
 */
package cn.brivovia.search.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.search.model.pojo.PageTitleProvider;
import cn.brivovia.search.result.content.SearchGameResultView;

import com.norrirel.adapter.observable.DataObserver;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.HashMap;

public final class SearchPagerAdapter<D extends PageTitleProvider, M extends ObservableArrayList<D>>
        extends PagerAdapter implements DataObserver {

    private M dataSource;
    private PageViewFactory pageFactory;
    /**
     * Views are cached by position, so a page comes back as the same view; a page that is
     * destroyed or released is removed from the cache.
     */
    public HashMap<Integer, View> viewCache;

    public SearchPagerAdapter(M dataSource, PageViewFactory pageFactory) {
        this.dataSource = dataSource;
        // Registering here routes each list change to the observer methods below.
        this.dataSource.registerObserver(this);
        this.viewCache = new HashMap<>();
        this.pageFactory = pageFactory;
    }

    @Override
    public final int getCount() {
        return dataSource.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // The pager passes a page view here, which indexOf searches for among the data items; when
        // it is not found the -1 result equals PagerAdapter.POSITION_UNCHANGED, so the page stays
        // where it is.
        int position = this.dataSource.indexOf(object);
        return position;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return dataSource.get(position).getPageTitle();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page key is the page view itself, so keys are compared by identity.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused as it is; only a newly built NGStateView is put into LOADING
        // state.
        View view = viewCache.get(position);
        if (view == null) {
            view = pageFactory.createView(container.getContext(), position);
            viewCache.put(position, view);

            if (view instanceof NGStateView) {
                ((NGStateView) view).setState(NGStateView.ViewState.LOADING);
            }
        }

        // Called on every instantiation, whether the view came from the cache or was just built.
        if(viewCreatedListener != null){
            viewCreatedListener.onViewCreated(position, view);
        }

        container.addView(view);

        // The loader is dropped once it reports the page as handled
        if (pageLoader != null && pageLoader.onPageInstantiated(position)) {
            pageLoader = null;
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        try {
            View view = (View) object;
            // Every page view is detached, but only BrowserTab and SearchGameResultView pages are
            // destroyed or released and taken out of the cache; other views stay cached for reuse.
            container.removeView(view);

            if (object != null) {

                if (object instanceof BrowserTab) {
                    ((BrowserTab) object).destroy();
                    viewCache.remove(position);
                } else if (object instanceof SearchGameResultView) {
                    ((SearchGameResultView) object).release();
                    viewCache.remove(position);
                }
            }
        } catch (Exception e) {
            // Any exception during teardown is logged and swallowed, so the pager carries on.
            StatLogger.logError(e);
        }
    }

    @Override
    public final void onChanged() {
        // Every kind of change, whatever its range, falls back to a full notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    public interface OnViewCreatedListener{
        void onViewCreated(int position, View view);
    }
    /**
     * Public hook set by the owner after construction; null means no one is told.
     */
    public OnViewCreatedListener viewCreatedListener;
    /**
     * Optional; instantiateItem clears it once it reports a page as handled, so it must be set
     * again to watch later pages.
     */
    public PageLoader pageLoader;
}
