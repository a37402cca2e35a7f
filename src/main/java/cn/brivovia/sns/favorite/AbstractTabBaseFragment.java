/*
 * Base list page for the favorite tabs, with a fixed setup order and content supplied by subclass
 * hooks. initContent first lets the parent build the list. It then runs onPageHidden, which gives
 * the presenter its refresh handler, load-more view and adapter and wires item clicks. Finally it
 * configures the state view, installs a paging data source and requests the first data.
 */
package cn.brivovia.sns.favorite;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.network.net.model.paging.PageDataSource;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.base.template.ListDataFragment;

/**
 * 基于ListView切换，自带刷新和分页
 *
 * @param <T> the item model
 * @param <E> the list adapter
 */
public abstract class AbstractTabBaseFragment<T, E extends BaseListAdapter<T>> extends ListDataFragment<T, E> {

    /**
     * Final, so subclasses cannot reorder these steps; they customize the page through the
     * abstract hooks and by overriding onPageHidden.
     */
    @Override
    public final void initContent(LayoutInflater inflater, ViewGroup parent) {
        super.initContent(inflater, parent);

        onPageHidden();
        setupStateView(getStateView3());
        // By this point onPageHidden has already given the presenter its adapter, so the data
        // source and the first request come after the adapter is in place.
        presenter.setDataSource(createDataSource());
        presenter.requestData(true, true);
    }

    protected abstract void setupStateView(NGStateView stateView);

    protected abstract E createAdapter();

    protected abstract PageDataSource createDataSource();

    /**
     * Subclasses that override this must call super, or the presenter gets no adapter and the list
     * gets no click listener.
     */
    protected void onPageHidden() {
        /*
         * Pull to refresh handler
         */
        presenter.setPtrHandler(new TabPullRefreshHandler(this));

        // enable load more (the default load-more view)
        presenter.setLoadMoreView(null, null);

        /*
         * adapter and item click callback
         */
        presenter.setAdapter(createAdapter());
        getListView().setOnItemClickListener(new TabItemClickListener(this));
    }

    public abstract void onItemClick(T model, int position);

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }
}
