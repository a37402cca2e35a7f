/*
 * Hosts download management and upgrade management as two tabs of a ViewPager, wired to a
 * TabLayout, a toolbar, and buttons that open the tools and cleaner pages. initViews builds the
 * lazily loaded pager from two FragmentInfo entries and sets tab 0's red-point count from the
 * download count. It sets tab 1's count from an asynchronous upgradable count, logs stats, and can
 * switch to tab 1 from the bundle arguments. onNotify recomputes tab 0's count for any message it
 * receives. onViewCreated sends two notifications about download tips and the seen state.
 */
package cn.brivovia.gamemanager.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.download.fore.DownloadTaskLauncher;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.page.fragment.DownloadManagerFragment;
import cn.brivovia.gamemanager.page.fragment.UpgradeManagerFragment;
import cn.brivovia.gamemanager.page.model.UpgradeManageModel;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares the event this fragment subscribes to; deliveries arrive in onNotify.
 */
@RegisteredEvents(value = {"base_biz_delete_download_record_complete"})
public class DownloadUpgradeFragment extends BaseBizRootViewFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private ToolBar toolBar;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_upgrade, container, false);
    }

    @Override
    public void initViews() {
        toolBar = (ToolBar) findView(R.id.tool_bar);
        // Only the toolbar is null-checked here, and nothing later in initViews depends on it.
        if (toolBar != null) {
            toolBar.setCenterText("");
            toolBar.setListener(new ToolBar.MessageClickListener(""));
        }
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);
        // List order sets tab order: download at index 0, upgrade at index 1. The tab-click stats,
        // the red-point counts and args_tab_index all assume this order.
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfoList = new ArrayList<>();
        fragmentInfoList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(elritia.wk.R.string.mygame_nav_top_item_name_2), "download",
                DownloadManagerFragment.class.getName(), new Bundle()));
        fragmentInfoList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(elritia.wk.R.string.mygame_nav_top_item_name_3), "upgrade",
                UpgradeManagerFragment.class.getName(), new Bundle()));
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfoList);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter, so getTabAt(0) and getTabAt(1) below refer to these
        // two pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setOnTabClickedListener(new TabLayout.OnTabClickedListener() {
            @Override
            public void onTabClicked(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) { //下载管理tab
                    BizLogBuilder.ofStat("btn_tab")
                            .put("column_name", "")
                            .commit();
                } else if (tab.getPosition() == 1) { //升级管理tab
                    BizLogBuilder.ofStat("btn_tab")
                            .put("column_name", "")
                            .commit();
                }
            }
        });
        // Both buttons log a block_click stat and then navigate, passing download_manager as the
        // from argument so the target page knows its source.
        findView(R.id.btn_tool_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "")
                        .commit();
                Navigation.navigate(PageType.TOOLS,
                        new BundleBuilder().putString("from", "download_manager").create());
            }
        });
        findView(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "")
                        .commit();
                Navigation.navigate(PageType.CLEANER,
                        new BundleBuilder().putString("from", "download_manager").create());
            }
        });

        // Red points are enabled and formatting is switched on before any tab receives a count.
        tabLayout.setShowRedPoint(true);
        tabLayout.setFormatRedPoint(true);
        if (tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).setRedPointNum(DownloadTaskLauncher.getDownloadCount());
        }
        if (tabLayout.getTabAt(1) != null) {
            // The upgradable count arrives asynchronously. On failure the callback does nothing,
            // so tab 1 keeps no count.
            new UpgradeManageModel().countUpgradable(new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // The result may arrive after the fragment is detached, so isAdded and the
                    // field are checked before the tab is touched.
                    if (isAdded() && tabLayout != null) {
                        tabLayout.getTabAt(1).setRedPointNum(integer);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
        BizLogBuilder.ofStat("page_view").commit();
        // Only index 1 needs a switch, because the pager starts at 0. Any other value leaves the
        // download tab showing.
        final int tabIndex = BundleArgs.getInt(getBundleArguments(), "args_tab_index");
        if (tabIndex == 1) {
            // Posting to the root view runs the switch on a later turn of the message loop, after
            // the adapter and tabs set up above are in place.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        // These checks cover a message that arrives before initViews has created the tabs.
        if (tabLayout != null && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).setRedPointNum(DownloadTaskLauncher.getDownloadCount());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both notifications are sent each time the view is created, so coming back to this page
        // sends them again.
        Framework.getInstance().getEnvironment().sendNotification(
                Notification2.create("base_biz_hide_download_num_tips"));
        Framework.getInstance().getEnvironment().sendNotification(
                Notification2.createWithArgs("base_biz_write_download_seen",
                        new BundleBuilder().putBoolean("have_seen", true).create()));
    }
}
