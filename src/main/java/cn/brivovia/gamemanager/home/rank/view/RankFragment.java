/*
 * Hosts the ranking screen: a toolbar, a tab strip and a ViewPager with one RankGameListFragment
 * page per ranking tag. onCreateView inflates the layout once and calls onPageHidden, which shows
 * the loading state and sends RankTagRequest. onTagListLoaded takes a loaded tag list, builds the
 * pager adapter from it and may jump to the tab whose orderId matches the "orderId" extra. The
 * fragment's extras are saved under "fragment_state" and read back in onCreate. onPause records
 * each created page's first visible row, and onResume queues a RankGameListRefreshTask for each
 * created page.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.gamemanager.home.rank.request.RankTagRequest;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class RankFragment extends BaseFragmentWrapper {

    /**
     * tabLayout, viewPager and pagerAdapter are package-visible so the static onTagListLoaded can
     * set them through the fragment reference.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    private SubToolBar toolBar;
    RankFragment.RankPagerAdapter pagerAdapter;
    /**
     * Read from the "from" extra in onCreateView and copied into every page's arguments by the
     * adapter.
     */
    private String from;

    /**
     * 标签列表加载完成后创建各个榜单页，并切换到参数中指定的榜单
     */
    static void onTagListLoaded(RankFragment fragment, ArrayList list) {
        // With tag orderIds 5, 7, 9 and an extra orderId of 7, the scan below selects item 1; an
        // orderId of 0, a match only at index 0, or no match leaves the pager on its first item.
        int i = 0;
        if (list != null) {
            Bundle bundle = fragment.getExtras();
            int orderId;
            if (bundle != null) {
                orderId = bundle.getInt("orderId", 0);
            } else {
                orderId = 0;
            }
            // A new adapter replaces any earlier one each time a tag list is handled.
            fragment.pagerAdapter = fragment.new RankPagerAdapter(fragment.getChildFragmentManager(), list);
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.viewPager.setOffscreenPageLimit(1);
            fragment.tabLayout.setupWithViewPager(fragment.viewPager);
            fragment.tabLayout.setGestureDetector(new GestureDetector(fragment.getContext(), new RankFragmentDoubleTapListener(fragment)));
            if (orderId != 0) {
                // The scan stops at the first match after index 0, since index 0 is already the
                // current item.
                for (; i < list.size(); i++) {
                    if (orderId == ((RankTagData) list.get(i)).orderId && i != 0) {
                        fragment.viewPager.setCurrentItem(i);
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = getExtras();
        if (bundle != null) {
            // The extras go under the key that onCreate reads them back from.
            outState.putParcelable("fragment_state", bundle);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // The entry under "android:support:fragments" is dropped from the saved bundle before
            // the extras are restored.
            savedInstanceState.remove("android:support:fragments");
            if (savedInstanceState.containsKey("fragment_state")) {
                extras = savedInstanceState.getBundle("fragment_state");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; later calls reuse mRootView, so the tag request below fires
        // only on the first build.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_fragment_rank, container, false);
            tabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findRootViewById(R.id.viewpager);
            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            bindStateView((NGStateView) mRootView.findViewById(R.id.ng_state_view));
            stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_BUTTON_SUB);
            stateView.setViewState(NGStateView.ViewState.LOADING);
            stateView.setOnErrorToRetryClickListener(new RankFragmentBackClickListener(this));
            stateView.setOnEmptyViewBtnClickListener(new RankFragmentRefreshClickListener(this));

            toolBar.setTitle(getResources().getString(R.string.new_games_rank));
            toolBar.setActionListener(new RankFragmentToolbarListener(this));
            Bundle bundle = getExtras();
            // A true "bundle_show_or_hide_header" extra hides the toolbar; otherwise the toolbar
            // stays visible with setWhite applied.
            if ((bundle != null ? bundle.getBoolean("bundle_show_or_hide_header", false) : false)) {
                toolBar.setVisibility(View.GONE);
            } else {
                toolBar.setWhite();
            }

            Bundle extras = getExtras();
            if (extras != null) {
                from = extras.getString("from");
            }
            // Must run after bindStateView above, because it sets the state view to LOADING.
            onPageHidden();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            // Each created page stores its first visible row in firstVisiblePosition; indexes with
            // no created page return null from getPageWrapper and are skipped.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                RankGameListFragment fragment = pagerAdapter.getPageWrapper(i);
                if (fragment != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
                    fragment.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        }
    }

    /**
     * Sets the state view to LOADING and sends a fresh RankTagRequest; onCreateView calls it when
     * the view is first built.
     */
    final void onPageHidden() {
        // 加载榜单标签列表
        stateView.setViewState(NGStateView.ViewState.LOADING);
        NetworkRequestManager.getInstance().sendRequest(new RankTagRequest(), new RankFragmentRequestListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                RankGameListFragment fragment = pagerAdapter.getPageWrapper(i);
                if (fragment != null) {
                    // Each created page is refreshed on the main thread when the fragment
                    // resumes.
                    TaskExecutor.execute(new RankGameListRefreshTask(fragment));
                }
            }
        }
    }

    @Override
    protected final boolean isDispatchToChildren() {
        return true;
    }

    @Override
    protected final boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the tag list and, separately, every page it has created, in the order they were
     * created.
     */
    final class RankPagerAdapter extends FragmentPagerAdapter {

        final List<RankTagData> tags;

        final List<RankGameListFragment> createdFragments;

        public RankPagerAdapter(FragmentManager fm, List<RankTagData> rankTagDatas) {
            super(fm);
            this.createdFragments = new ArrayList();
            // A null tag list becomes an empty one, so getCount returns 0.
            this.tags = (rankTagDatas == null ? new ArrayList<RankTagData>() : rankTagDatas);
        }

        /**
         * Each new page gets a Bundle with "from" and its "rankTag", which
         * RankGameListFragment.onCreate reads; lazyLoad is set before the page is returned.
         */
        @Override
        public final Fragment getItem(int i) {
            // 创建缓存Fragment，用于创建实例
            RankGameListFragment factFragment = (RankGameListFragment) RankFragment.this.loadFragment(RankGameListFragment.class.getName());
            Bundle arg = new Bundle();
            factFragment.setEnvironment(GenericFramework.getInstance().getEnvironment());

            arg.putString("from", RankFragment.this.from);

            RankTagData data = tags.get(i);
            // A null tag is recorded with the current page count and still passed on;
            // RankGameListFragment.onCreate then substitutes an empty RankTagData.
            if (data == null) {
                StatManager.getInstance().recordArgs("rank_adapter_tag_null", String.valueOf(getCount()));
            }
            arg.putParcelable("rankTag", data);
            factFragment.extras = arg;
            factFragment.lazyLoad = true;
            // 缓存创建的Fragment
            createdFragments.add(factFragment);
            return factFragment;
        }

        @Override
        public final int getCount() {
            return tags.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            RankTagData tag = tags.get(position);
            // A null tag gives a null tab title.
            return tag != null ? tag.name : null;
        }

        /**
         * Looks up by creation order in createdFragments, not by tag position, and returns null
         * for any index outside that list.
         */
        public final RankGameListFragment getPageWrapper(int index) {

            if (index >= 0 && index < createdFragments.size()) {
                return createdFragments.get(index);
            }

            return null;
        }
    }
}
