/*
 * A web page fragment that hosts the tabbed search result pager and acts both as the result panel
 * and as SearchPresenter's host view. bindFragment must run first: it takes the host environment
 * and extras, stores the content view and suggestion view, and creates the presenter. onCreateView
 * then inflates the tabbed layout once and attaches the presenter, which builds the pager adapter
 * and hands it back through setPagerAdapter. search places this fragment in the content view and
 * shows it, and visibility changes are reported to the panel listener.
 */
package cn.brivovia.search.result.multi;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.search.SearchStatUtil;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.mvp.base.PresenterProvider;
import cn.brivovia.search.result.SearchResultListener;
import cn.brivovia.search.suggestion.SuggestionView;
import cn.brivovia.search.widget.PanelVisibilityListener;
import cn.brivovia.search.widget.SearchPagerAdapter;

import java.util.Map;

import elritia.wk.R;

public class MultiSearchResultView extends BaseWebPageFragment implements PresenterProvider, SearchResultListener, SearchTabHost {
    protected SearchPresenter presenter;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Set only by bindFragment. search uses it without a null check as the container to fill, so
     * binding must come before searching.
     */
    View contentView;
    SuggestionView suggestionView;
    BaseFragmentWrapper fragmentWrapper;

    @Override
    public final void bindFragment(BaseFragmentWrapper baseFragmentWrapper, View view, SuggestionView suggestionView_) {
        setHost(baseFragmentWrapper.getEnvironment());
        extras = baseFragmentWrapper.getExtras();

        fragmentWrapper = baseFragmentWrapper;
        contentView = view;
        suggestionView = suggestionView_;

        // Each bind replaces any previous presenter. The presenter gets the fragment extras before
        // the suggestion view is assigned.
        presenter = new SearchPresenter();
        presenter.onCreate(getExtras());
        presenter.suggestionView = this.suggestionView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built only on the first call, so a recreated view keeps the same pager and
        // tabs.
        if (rootView == null) {
            rootView = new TextView(getActivity());
            rootView = inflater.inflate(R.layout.layout_view_pager_with_tab, container, false);
            viewPager = (ViewPager) findRootViewById(R.id.view_pager);
            // Keeps up to four pages on each side of the current one alive, so switching to a
            // nearby tab does not destroy its page.
            viewPager.setOffscreenPageLimit(4);
            tabLayout = (TabLayout) findRootViewById(R.id.tab_layout);
            // With no bound presenter, nothing is attached. Otherwise the content stays hidden
            // until SearchTabRunnable makes it visible.
            if (presenter != null) {
                setContentVisibility(View.INVISIBLE);
                presenter.attachView(this);
            }
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);

        return v;
    }

    @Override
    public final ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public final TabLayout getTabLayout() {
        return tabLayout;
    }

    SearchPagerAdapter pagerAdapter;

    /**
     * The adapter is cast to SearchPagerAdapter, so it must be one. The creation listener is
     * attached before the adapter reaches the pager, so it is in place when pages are created.
     */
    @Override
    public final void setPagerAdapter(PagerAdapter adapter) {
        pagerAdapter = (SearchPagerAdapter) adapter;
        pagerAdapter.viewCreatedListener = new SearchWidgetListener(this);

        viewPager.setAdapter(adapter);
    }

    /**
     * 页面开始搜索
     */
    @Override
    public final void search(String keyword) {
        if (presenter != null && viewPager != null) {
            // The keyword compared is the one in the presenter's search params, not the argument.
            // If it equals the last searched keyword and the content is already visible, nothing
            // happens. The argument is only passed on to GiftTabSwitchTask, and onRefresh passes
            // null.
            String keyword_ = presenter.searchParams.getKeyword() == null ? "" : presenter.searchParams.getKeyword();

            if (TextUtils.equals(presenter.keyword, keyword_) && contentView.getVisibility() == View.VISIBLE) {
                return;
            }
            // 更新搜索关键字
            presenter.keyword = keyword_;

            // A zero-delay post runs the task on a later pass of the main loop, after the current
            // work finishes.
            viewPager.postDelayed(new GiftTabSwitchTask(this, keyword_, keyword), 0);

            Map<String, String> params = SearchStatUtil.buildPojoParams(presenter.searchParams.getSearchState());
            StatManager.getInstance().recordWithMap("btn_words", "", null, null, params);
        }

        // Runs even when the presenter or pager is missing. commitAllowingStateLoss lets the
        // commit proceed after state has been saved, at the cost of losing it on restore.
        fragmentWrapper.getChildFragmentManager().beginTransaction().replace(contentView.getId(), this)
                .commitAllowingStateLoss();
        setContentVisibility(View.VISIBLE);
    }

    @Override
    public final void onRefresh() {
        search(null);
    }

    /**
     * The listener is told only when the visibility actually changes, and before the change is
     * applied.
     */
    @Override
    public final void setContentVisibility(int visibility) {
        if (contentView != null) {
            if (contentView.getVisibility() != visibility && searchListener != null) {
                searchListener.onVisibilityChanged(visibility);
            }
            contentView.setVisibility(visibility);
        }
    }

    PanelVisibilityListener searchListener;

    @Override
    public final void setPanelVisibilityListener(PanelVisibilityListener panelVisibilityListener) {
        searchListener = panelVisibilityListener;
    }

    /**
     * isShown also requires the view to be attached and every ancestor to be visible.
     */
    @Override
    public final boolean hasResults() {
        return contentView != null && contentView.isShown();
    }

}
