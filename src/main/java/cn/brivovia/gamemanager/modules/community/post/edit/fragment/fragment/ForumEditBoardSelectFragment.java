/*
 * Lets the user pick a forum board, offering two tabbed board lists and a keyword search, all
 * built from SimpleBoardListFragment with a different "type" argument. A search shows its result
 * fragment in a container under a fixed tag, hiding the recommendation view; clearing the search
 * or pressing back removes it again. When a board is chosen, a "base_biz_forum_choose"
 * notification carries the choice, which becomes this fragment's result before it closes.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.fragment.SimpleBoardListFragment;
import cn.brivovia.gamemanager.modules.community.search.SearchToolBar;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * Subscribes this fragment to the notification handled in onNotify.
 */
@NotifyEvent(value = "base_biz_forum_choose")
public class ForumEditBoardSelectFragment extends BaseBizRootViewFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private SearchToolBar searchToolBar;
    private View recommendView;
    /**
     * Looked up by getPageFragment before it builds a new page.
     */
    private SparseArray<BaseFragment> pageFragments = new SparseArray<>();
    /**
     * Tag used to find and remove the search result fragment in the child fragment manager.
     */
    private static final String SEARCH_RESULT_TAG = "BoardSearchResultFragment";
    /**
     * The keyword currently shown in the search results, or null when none are shown.
     */
    private String keyword;
    /**
     * Set once a board has been chosen so goBack stops intercepting back presses and the fragment
     * can close.
     */
    private boolean resultReturned;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.LayoutIds.forum_edit_select_board, container, false);
    }

    @Override
    public void initViews() {
        recommendView = findRootView(CommunityResources.ViewIds.search_recommend);

        initSearchToolBar();
        initViewPager();
    }

    private void initSearchToolBar() {
        searchToolBar = (SearchToolBar) findRootView(CommunityResources.ViewIds.toolbar);
        searchToolBar.setHint("试试搜索感兴趣的圈子吧")
                .setListener(new SearchToolBar.SearchActionListener() {
                    @Override
                    public void onBack() {
                        ForumEditBoardSelectFragment.this.onBackPressed();
                    }

                    @Override
                    public void onClear() {
                        // Clearing the keyword lets the same word be searched again later.
                        keyword = null;
                        recommendView.setVisibility(View.VISIBLE);
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(SEARCH_RESULT_TAG);
                        if (fragment != null) {
                            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onSearch(String keyword) {
                        showSearchResult(keyword);
                    }

                    @Override
                    public void onKeywordChanged(String keyword) {

                    }
                });
    }

    @Override
    public boolean goBack() {
        // After a result is returned, back must close this fragment rather than just the search
        // results.
        if (resultReturned) {
            return false;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(SEARCH_RESULT_TAG);
        // Returning false lets the normal back handling run when no search result is on screen.
        if (fragment == null) {
            return false;
        }

        keyword = null;
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        recommendView.setVisibility(View.VISIBLE);
        // True means the back press only dismissed the search results.
        return true;
    }

    private void showSearchResult(String keyword) {
        // Skips empty input and repeats of the keyword already shown, so a second identical search
        // does not rebuild the result fragment.
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(keyword, this.keyword)) {
            return;
        }
        this.keyword = keyword;

        // Type 2 asks the board list for search results by this keyword, unlike 0 and 1 used for
        // the tabs.
        Bundle bundle = new BundleBuilder()
                .putInt("type", 2)
                .putString("keyword", keyword)
                .build();
        recommendView.setVisibility(View.GONE);
        BaseFragment fragment = loadFragment(SimpleBoardListFragment.class.getName());
        fragment.setBundleArguments(bundle);
        // replace keeps at most one search result fragment in the container, found later by
        // SEARCH_RESULT_TAG.
        getChildFragmentManager().beginTransaction()
                .replace(CommunityResources.ViewIds.container_layout, fragment, SEARCH_RESULT_TAG)
                .commitAllowingStateLoss();
        KeyboardUtil.hideKeyboard(getContext(), rootView.getWindowToken());
    }

    private void initViewPager() {
        viewPager = (ViewPager) findRootView(CommunityResources.ViewIds.view_pager);
        tabLayout = (TabLayout) findRootView(CommunityResources.ViewIds.tab_layout);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getPageFragment(position);
            }

            @Override
            public int getCount() {
                // Only positions 0 and 1 are requested, matching the two titles below and the two
                // typed cases in createPageFragment.
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "热门";
                } else {
                    return "我加入的";
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    protected BaseFragment getPageFragment(int index) {
        BaseFragment fragment = pageFragments.get(index);
        if (fragment != null) {
            return fragment;
        }
        fragment = createPageFragment(index);
        return fragment;
    }

    private BaseFragment createPageFragment(int index) {
        BaseFragment fragment;
        switch (index) {
            case 0:
                Bundle bundle = new BundleBuilder()
                        .putInt("type", 0)
                        .build();
                fragment = loadFragment(SimpleBoardListFragment.class.getName());
                fragment.setBundleArguments(bundle);
                break;
            case 1:
                bundle = new BundleBuilder()
                        .putInt("type", 1)
                        .build();
                fragment = loadFragment(SimpleBoardListFragment.class.getName());
                fragment.setBundleArguments(bundle);
                break;
            default:
                // Not reached by the pager, whose count is 2; a fragment built here gets no type
                // argument.
                fragment = loadFragment(SimpleBoardListFragment.class.getName());
        }
        return fragment;
    }

    @Override
    public void onNotify(Notification2 n) {
        // On a match, the notification's bundle is handed back as the result and the fragment
        // closes; resultReturned is set first so goBack does not swallow that back press.
        if ("base_biz_forum_choose".equals(n.id)) {
            setResultBundle(n.bundle);
            resultReturned = true;
            onBackPressed();
        }
    }
}
