/*
 * Builds the favorites screen: a toolbar above a tab layout bound to a ViewPager whose three pages
 * are the video, thread and article favorite lists. The pages are served by
 * LazyLoadFragmentPagerAdapter from the descriptions in buildTabs. initViews sets up the toolbar
 * before the pager, so the toolbar field is set before the page listener can use it. The toolbar's
 * edit icon does not call a tab directly; it broadcasts the notify_favorite_edit_act notification
 * through the framework's notification center, which FavoriteVideoFragment listens for.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseBizRootViewFragment {
    private ToolBar toolBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_usercenter_favorite, null);
    }

    @Override
    public void initViews() {
        setupToolBar();
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findView(MainResources.IdRes.view_pager);
        tabLayout = (TabLayout) findView(MainResources.IdRes.tab_layout);

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> list = buildTabs();

        // The adapter gets this fragment and the tab descriptions; each description carries a
        // title, a key, a fragment class name and arguments.
        LazyLoadFragmentPagerAdapter adapter = new LazyLoadFragmentPagerAdapter(this, list);
        viewPager.setAdapter(adapter);

        // Bound after setAdapter, so the tab layout is attached to a pager that already has its
        // three pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0, the video tab, shows the edit icon; among these tabs only
                // FavoriteVideoFragment registers for the edit notification. The listener runs
                // only on a page change, so the icon stays as setupToolBar left it until the user
                // switches tabs.
                if (position == 0) {
                    // 只有第一个有编辑
                    toolBar.setRightIcon1Visible(true);
                } else {
                    toolBar.setRightIcon1Visible(false);
                }
            }
        });

    }

    private void setupToolBar() {
        toolBar = (ToolBar) findView(MainResources.IdRes.tool_bar);
        // The title comes from a string resource, and right icon 1 is the edit icon that the page
        // listener shows and hides.
        toolBar.setTitleStyle(getString(MainResources.StringRes.mine_tool_collect));
        toolBar.setRightIcon1Res(MainResources.Drawable2.ng_navbar_edite_icon);
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }

            @Override
            public void onRightIcon1Click() {
                // The notification name must match the @NotifyEvent value and the onNotify check
                // in FavoriteVideoFragment, or the edit click reaches no tab.
                Framework.getInstance().getNotificationCenter().sendNotify(Notification2.create("notify_favorite_edit_act"));
            }
        });
    }

    /**
     * The list order is the page order, and onPageSelected assumes the video tab is at position 0.
     */
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildTabs() {

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> list = new ArrayList<>();
        // Each key is the class name's hashCode followed by the tab index; for example, a hash of
        // 12345 at index 0 gives "123450". Each tab gets an empty bundle.
        list.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.StringRes.mine_tab_title_video)
                , FavoriteVideoFragment.class.getName().hashCode() + "" + 0,FavoriteVideoFragment.class.getName()
                , new BundleBuilder().build()));

        list.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.StringRes.mine_tab_title_threads)
                , FavoriteThreadsFragment.class.getName().hashCode() + "" + 1,FavoriteThreadsFragment.class.getName()
                , new BundleBuilder().build()));

        list.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.StringRes.mine_tab_title_article)
                , FavoriteArticleFragment.class.getName().hashCode() + "" + 2,FavoriteArticleFragment.class.getName()
                , new BundleBuilder().build()));
        return list;
    }
}
