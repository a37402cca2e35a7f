/*
 * Shows a page with a back toolbar and two lazily loaded tabs for one board's users. onCreate
 * reads the board id, the tab index and the source from the bundle arguments. initViews sets up
 * the toolbar, then calls setupTabs, which depends on boardId and tabIndex having been read first.
 * Both tabs are described by FragmentInfo entries that share one argument Bundle holding the board
 * id. A requested tab other than the first is selected only after a post to the pager.
 */
package cn.brivovia.modules.forum.forumuser.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.nav.Navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子活跃用户
 */
public class BoardActiveUsersFragment extends BaseBizRootViewFragment {

    /**
     * Tags that identify each tab's fragment inside its LazyLoadFragmentPagerAdapter.FragmentInfo
     * entry.
     */
    private static final String TAG_ACTIVE = "tag_active";
    private static final String TAG_NEW = "tag_new";

    private ToolBar toolBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private int boardId;
    private int tabIndex;
    private String fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getBundleArguments();
        // When there are no arguments the fields keep their Java defaults: board 0, tab 0 and a
        // null fromSource. The getString default of "" applies only when a bundle exists but lacks
        // the key.
        if (bundle != null) {
            boardId = bundle.getInt("board_id", 0);
            tabIndex = bundle.getInt("tab_index", 0);
            fromSource = bundle.getString("from", "");
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(AppResources.layout.fragment_active_users, null);
    }

    @Override
    public void initViews() {
        toolBar = (ToolBar) findView(AppResources.id.tool_bar);
        // The chained setters configure the toolbar in one expression, and the back click leaves
        // the page through Navigation.goBack.
        toolBar.setBackVisible(true).setCenterText("圈子活跃用户").setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });

        setupTabs();
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findView(AppResources.id.tab_layout);
        viewPager = (ViewPager) findView(AppResources.id.view_pager);

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentList = new ArrayList<>();
        // Both FragmentInfo entries hold this same Bundle, so both tab fragments receive the same
        // board id under FID_ARG.
        Bundle args = new Bundle();
        args.putInt(ForumUserFragment.FID_ARG, boardId);
        fragmentList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("本周活跃", TAG_ACTIVE, SubForumActiveUserFragment.class.getName(), args));
        fragmentList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("最近加入", TAG_NEW, SubForumNewAddUserFragment.class.getName(), args));

        viewPager.setAdapter(new LazyLoadFragmentPagerAdapter(this, fragmentList));
        tabLayout.setupWithViewPager(viewPager);

        // Only indexes from 1 to size-1 are applied, because 0 is already the pager's default. For
        // example, tab_index 1 selects the second tab, while 5 or -1 leaves the first tab showing.
        // Posting defers the switch until the pager has processed its new adapter.
        if (tabIndex > 0 && tabIndex < fragmentList.size()) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    /**
     * Returns a fixed identifier to the base class, and getPageName below does the same.
     */
    @Override
    public String getModuleName() {
        return "nr";
    }

    @Override
    public String getPageName() {
        return "qzhyyh";
    }
}
