/*
 * Builds a channel page whose tab list is loaded asynchronously, then shows one child fragment per
 * selected tab. `initViews` creates the provider from the `tab_id`/`tab_type` arguments and the
 * section list, so `setSectionList` must be called before the view is created. When loading
 * succeeds, `setupTabs` binds the tab strip and selects the first tab. `selectTab` loads each
 * tab's fragment by class name only once and caches it. `showFragment` then hides the previous
 * child and adds or shows the new one in the container, so only one child is visible at a time.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.HomeSectionListV2;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.NewGameFeedListFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.ChannelTabFragmentProvider;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.List;

public class IndexRecommendFragment extends BaseBizRootViewFragment {

    private TabLayout tabLayout;

    private ViewPager viewPager;
    private FrameLayout container;

    /**
     * Fragments 合集
     */
    private LazyLoadFragmentPagerAdapter pagerAdapter;

    /**
     * Null until the load succeeds; `selectTab` and the tab-show listener index into it by tab
     * position.
     */
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos;

    private ChannelTabFragmentProvider model;

    //缓存每个频道Tab的Fragment
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>();

    /**
     * The child that the next `showFragment` hides; null before the first selection.
     */
    private BaseFragment currentFragment;

    /**
     * Passed to the provider in `initViews` and later forwarded to feed-list children.
     */
    private HomeSectionListV2 sectionList;

    @Override
    protected boolean isParent() {
        return true;
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected void onForeground() {
        // Stats are told about the return to foreground before the base class runs its own
        // handling.
        StatManager.getInstance().notifyForeground();
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    public void setSectionList(HomeSectionListV2 sectionList) {
        this.sectionList = sectionList;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_index_discovery, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        BizLogBuilder.ofStat("sy_fx_init").commit();
        model = new ChannelTabFragmentProvider(BundleArgs.getIntLegacy(getBundleArguments(), "tab_id"), BundleArgs.getIntLegacy(getBundleArguments(), "tab_type"));
        model.setSectionList(sectionList);
        tabLayout = (TabLayout) findView(MainResources.IdRes.discovery_tab_layout);
        tabLayout.setMode(0);
        tabLayout.setAutoAdjustSpaceWidth(true);
        // The pager is built in code and not placed in the layout here; it carries the adapter
        // that `setupWithViewPager` reads tab titles from.
        viewPager = new ViewPager(getContext());
        container = (FrameLayout) findView(MainResources.IdRes.discovery_container);
        // Start of the load timer; the success log reports elapsed uptime in milliseconds.
        final long startTime = SystemClock.uptimeMillis();
        model.loadFragments(new ListDataCallback<List<LazyLoadFragmentPagerAdapter.FragmentInfo>, Void>() {
            @Override
            public void onSuccess(List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos, Void aVoid) {
                handleFragments(fragmentInfos, aVoid);
            }

            public void handleFragments(List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos, Void aVoid) {
                // The callback can arrive after the fragment was detached. The success log still
                // records that case in `k1`, and then it returns before touching any views.
                final boolean abnormal = !(isAdded() && getActivity() != null);
                BizLogBuilder.ofStat("sy_fx_load_success")
                        .put("k1", abnormal)
                        .put("duration", SystemClock.uptimeMillis() - startTime)
                        .commit();
                if (abnormal) {
                    return;
                }
                setupTabs(fragmentInfos);
                // Sent only after the tabs are built, so listeners see a ready page.
                sendNotification("page_request_succ", new BundleBuilder().put("page", "sy_discovery").build());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 设置子tab
     */
    private void setupTabs(List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos) {
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfos);
        viewPager.setAdapter(pagerAdapter);
        // A lone channel needs no tab strip, so it is hidden and never bound to the pager. An
        // empty list shows no child fragment below.
        if (fragmentInfos.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAutoAdjustSpaceWidth(true);
            tabLayout.setupWithViewPager(viewPager);
        }
        // Stored after the adapter is built; both listeners below read this field rather than the
        // parameter.
        this.fragmentInfos = fragmentInfos;
        tabLayout.setOnTabClickedListener(new TabLayout.OnTabClickedListener() {
            @Override
            public void onTabClicked(TabLayout.Tab tab) {
                // Tab clicks switch the child fragment directly; the pager never hosts the
                // children.
                selectTab(tab.getPosition());
            }
        });
        tabLayout.setTabShowListener(new TabLayout.TabShowListener() {
            @Override
            public void onTabShow(TabLayout.Tab tab) {
                // Guards against shows reported before the list is set or for positions outside
                // it.
                if (IndexRecommendFragment.this.fragmentInfos == null || IndexRecommendFragment.this.fragmentInfos.isEmpty()
                        || tab.getPosition() < 0 || tab.getPosition() >= IndexRecommendFragment.this.fragmentInfos.size()) {
                    return;
                }
                BizLogBuilder.ofStat("block_show").put("column_name", "fx_dh").put("column_element_name", IndexRecommendFragment.this.fragmentInfos.get(tab.getPosition()).tag).commit();
            }
        });
        // Posted so the scroll runs after the strip has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.scrollToTab(0);
            }
        });
        // An empty list selects nothing, which would otherwise fail in `get(0)`.
        if (!fragmentInfos.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * 显示tab
     */
    private void selectTab(int position) {
        // `position` must be within `fragmentInfos`, otherwise `get` throws.
        final LazyLoadFragmentPagerAdapter.FragmentInfo info = fragmentInfos.get(position);
        String fragmentName = info.fragmentName;
        // The key combines class name and position, so the same class at two tabs gets separate
        // instances. For example, class `a.B` at position 2 hashes the string `a.B2`. The key also
        // serves as the transaction tag.
        final int key = (fragmentName + position).hashCode();
        BaseFragment fragment = fragmentCache.get(key);
        if (fragment == null) {
            Framework.getInstance().getFragmentLoader().loadFragment(fragmentName, new FragmentCallback() {
                @Override
                public void onFragment(BaseFragment fragment) {
                    // Loading is asynchronous; a result that arrives after detach is dropped and
                    // not cached.
                    boolean isValid = isAdded() && getActivity() != null;
                    if (!isValid) return;
                    if (fragment instanceof NewGameFeedListFragment) {
                        NewGameFeedListFragment feedListFragment = (NewGameFeedListFragment) fragment;
                        // Feed-list children take the provider's section list directly instead of
                        // through arguments.
                        feedListFragment.setSectionList(model.getSectionList());
                    }
                    fragment.setBundleArguments(info.params);
                    fragmentCache.put(key, fragment);
                    // A fresh fragment must be added to the container rather than shown.
                    showFragment(false, fragment, key);
                }
            });
        } else {
            showFragment(true, fragment, key);
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(boolean reused, BaseFragment fragment, int key) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (!reused) {
            // Added under the cache key as its tag; later selections only toggle visibility, so
            // its state is kept.
            fragmentTransaction.add(container.getId(), fragment, String.valueOf(key));
        } else {
            fragmentTransaction.show(fragment);
        }
        // Committed asynchronously and allowed after state save, so a late callback does not
        // throw.
        fragmentTransaction.commitAllowingStateLoss();
        // Updated right away, before the commit runs, so a quick second selection hides this one.
        currentFragment = fragment;
    }

}
