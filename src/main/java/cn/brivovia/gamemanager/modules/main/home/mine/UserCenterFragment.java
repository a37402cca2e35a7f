/*
 * Builds the personal-center page: a collapsing header holding UserCenterHeadFragment, a toolbar
 * with message, download and setting actions, and a ViewPager of three game lists tied to a tab
 * strip. initViews sets up the toolbar first, then the header, then the pager, and each step looks
 * up its views by id in the inflated root. Scrolling the app bar fades the toolbar background. Tab
 * and toolbar clicks send stats through UserCenterStat. A notification flag makes a shortcut
 * prompt appear the next time the page goes to the background, and the prompt's show time and
 * count are stored in preferences.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.anim.DownloadFlyAnim;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyGameFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.MyPlayingGameFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.UserCenterHeadFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.env.EnvironmentSettings;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.NumberCompareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
@NotifyEvent(value = {
        "notify_has_game_behavior_can_show_gamefolder_guide"
})
public class UserCenterFragment extends BaseBizRootViewFragment {
    private ToolBar toolBar;
    private CollapsingToolbarLayout collapseToolbar;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    // Last blend fraction applied to the toolbar background, from 0 up to 1. Each new offset is
    // compared against it, so an unchanged fraction skips recoloring.
    private float appBarOffset;
    // Created in initToolBar from the root view and the toolbar's download button. It is cancelled
    // in onStop and released in onDestroy, which is why those methods check it for null.
    private DownloadFlyAnim downloadBtnAnimator;

    // Set by the game-folder guide notification and consumed in onBackground, so the prompt
    // appears at most once per notification received.
    private boolean showGameFolderGuide = false;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.layout.fragment_user_center, null);
    }

    @Override
    public void initViews() {
        initToolBar();
        showHeadFragment();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findView(MainResources.id.view_pager);
        tabLayout = (TabLayout) findView(MainResources.id.tab_layout);

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = createFragmentInfos();
        // The adapter takes the info list in display order. Tab positions here must stay aligned
        // with getTabKey, which maps positions back to the same stat keys.
        LazyLoadFragmentPagerAdapter adapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfos);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);

        tabLayout.setOnTabClickedListener(new TabLayout.OnTabClickedListener() {
            @Override
            public void onTabClicked(TabLayout.Tab tab) {
                // Each tab click is logged as a column click keyed by position; for example,
                // position 1 sends wdyx_yyy.
                UserCenterStat.reportColumnClick(getTabKey(tab.getPosition()));
            }
        });
    }

    // Each entry carries a title, a stat key, the fragment class name to create and its arguments.
    // The second and third tabs both use MyGameFragment and differ only by tab_id, 1 for the
    // reserved list and 2 for the followed list. The first tab uses MyPlayingGameFragment with
    // empty arguments.
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> createFragmentInfos() {
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = new ArrayList<>();
        fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.string.mine_tab_title_playing), "wdyx_zzw", MyPlayingGameFragment.class.getName(), new BundleBuilder()
                .create()));
        fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.string.mine_tab_title_already_reserved), "wdyx_yyy", MyGameFragment.class.getName(), new BundleBuilder()
                .putInt("tab_id", 1)
                .create()));
        fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(getString(MainResources.string.mine_tab_title_already_concerned), "wdyx_ygz", MyGameFragment.class.getName(), new BundleBuilder()
                .putInt("tab_id", 2)
                .create()));
        return fragmentInfos;
    }

    private void showHeadFragment() {
        // replace keeps a single header fragment in head_container. commitAllowingStateLoss lets
        // the transaction run even after the fragment state has been saved, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(MainResources.id.head_container, new UserCenterHeadFragment())
                .commitAllowingStateLoss();
    }

    private void initToolBar() {
        toolBar = (ToolBar) findView(MainResources.id.tool_bar);

        toolBar.setBackVisible(false)
                .setToolbarBgColor(0)
                .setRightIcon1(AppResources.mipmap.ng_navbar_messagebox_icon)
                .setDownloadVisible(true)
                .setRightIcon3(MainResources.mipmap.ng_navbar_setting_icon)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onRightIcon1Click() {
                        Navigation.navigate(PageType.MESSAGE_CENTER, null);
                        UserCenterStat.reportMessageClick();
                    }

                    @Override
                    public void onDownloadClick() {
                        Navigation.navigateByName("download_manager", (Bundle) null);
                        UserCenterStat.reportDownloadClick();
                    }

                    @Override
                    public void onRightIcon3Click() {
                        Navigation.navigateRoute(PageType.SETTING);
                        UserCenterStat.reportSettingClick();
                    }
                });

        downloadBtnAnimator = new DownloadFlyAnim(rootView, toolBar.getRightDownloadBtn());

        collapseToolbar = (CollapsingToolbarLayout) findView(MainResources.id.collapse_toolbar);
        // Posted so it runs after layout, when the toolbar's height has been measured. Read
        // immediately, the height would still be 0, and the collapsed header could shrink below
        // the toolbar.
        collapseToolbar.post(new Runnable() {
            @Override
            public void run() {
                collapseToolbar.setMinimumHeight(toolBar.getHeight());
            }
        });

        appBarLayout = (AppBarLayout) findView(MainResources.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fraction of a 170dp scroll range covered by the current offset, which the app
                // bar reports as zero or negative. Example: if 170dp is 510px, an offset of -255
                // gives 255 / 510 = 0.5.
                float threshold = Math.abs(offset) * 1.0f / BackgroundHelper.dpToPx(getContext(), 170);
                // Skips recoloring when the fraction equals the stored one. The comparison uses
                // the value before clamping.
                if (NumberCompareUtils.isEqual(appBarOffset, threshold)) {
                    return;
                }
                // Past the 170dp range the fraction is held at 1, the fully blended end.
                if (threshold > 1.0f) {
                    threshold = 1.0f;
                }
                appBarOffset = threshold;
                // Toolbar background is the white and transparent colors mixed by ColorUtils,
                // weighted by the clamped fraction.
                toolBar.setBackgroundColor(ColorUtils.blendColorsWithAlpha(getResources().getColor(MainResources.color.white), getResources().getColor(MainResources.color.color_trans), threshold));

            }
        });

    }


    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);

        // Only records the request here; the dialog waits until onBackground.
        if ("notify_has_game_behavior_can_show_gamefolder_guide".equals(notification.messageName)) {
            this.showGameFolderGuide = true;
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // The null check covers calls made before initToolBar has assigned the toolbar.
        if (toolBar != null) {
            toolBar.registerDownloadAnim();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();

        // The flag is cleared right after showing, so later background transitions show nothing
        // until the notification arrives again.
        if (showGameFolderGuide) {
            showGameFolderGuideDialog();
            showGameFolderGuide = false;
        }

        if (toolBar != null) {
            toolBar.unregisterDownloadAnim();
        }
    }

    // Shows the shortcut prompt and logs its display and the button chosen. The preference stores
    // the last show time and the show count as millis_count. The record is updated before the
    // dialog appears, whichever button is pressed afterwards.
    private void showGameFolderGuideDialog() {
        String key = "key_last_show_create_game_folder_tips";

        PrefStore prefStore = EnvironmentSettings.getInstance().getStorage();
        // The default 0_0 means never shown and gives a count of 0.
        String lastShowTime = prefStore.getString(key, "0_0");

        int count = 0;
        String[] params = lastShowTime.split("_");

        // A missing or non-numeric count part throws, for example a stored value with no
        // underscore. The error is logged and count stays 0.
        try {
            count = Integer.parseInt(params[1]);
        } catch (Exception e) {
            NgLog.error(e);
        }

        // Example: a stored 123_2 becomes the current time in milliseconds followed by _3.
        prefStore.putString(key, "" + System.currentTimeMillis() + "_" + (count + 1));

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "wdyxwjjtc")
                .commit();

        new ConfirmDialog.Builder()
                .setTitle("添加“我的游戏”快捷方式到桌面？")
                .setCancelable2(false)
                .setMessage("\n添加成功后，你可以快捷启动游戏、打开游戏专区、还能获得游戏加速哦~")
                .setPositiveText("马上添加")
                .setNegativeText("取消")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        BizLogBuilder.ofStat("block_click")
                                .put("column_name", "wdyxwjjtc")
                                .put("column_element_name", "mstj")
                                .commit();
                        // Only sends the create_gamefolder_short_cut message; the shortcut itself
                        // is made by whoever handles that message.
                        Framework.getInstance().getEnvironment().sendMessage("create_gamefolder_short_cut");
                    }

                    @Override
                    public void onNegative() {
                        BizLogBuilder.ofStat("block_click")
                                .put("column_name", "wdyxwjjtc")
                                .put("column_element_name", "qx")
                                .commit();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running fly animation once the page stops. The animator stays until onDestroy
        // releases it.
        if (downloadBtnAnimator != null) {
            downloadBtnAnimator.cancelAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadBtnAnimator != null) {
            downloadBtnAnimator.release();
        }
    }

    @Override
    public String getModuleName() {
        return "wd";
    }

    @Override
    public String getPageName() {
        return "wd";
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    // Any position other than 0 or 1 falls through to the followed-list key. Adding a tab
    // therefore needs a new branch here as well as a new entry in createFragmentInfos.
    public String getTabKey(int position) {
        if (position == 0) {
            return "wdyx_zzw";
        } else if (position == 1) {
            return "wdyx_yyy";
        } else {
            return "wdyx_ygz";
        }
    }
}
