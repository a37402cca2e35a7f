/*
 * Hosts two lazily loaded tabs for one account: the list of users it follows and its fans list.
 * onCreate reads the account id and the starting tab from the arguments, falls back to the
 * signed-in account when the id is missing or not positive, and then decides whether this is the
 * user's own page. initViews builds the toolbar with a back action and then the tabs, whose titles
 * and tab-strip width depend on that decision. Both tab fragments receive the same bundle carrying
 * the resolved id.
 */
package cn.brivovia.modules.person.fans.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalFriendsFragment extends BaseBizRootViewFragment {

    /**
     * Tags that identify each tab's fragment inside the pager adapter.
     */
    private static final String TAG_FOLLOWS = "tag_follows";
    private static final String TAG_FANS = "tag_fans";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ToolBar toolBar;
    private int tabIndex;
    private long ucid;
    private String title;
    private boolean isSelf = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getBundleArguments();
        if (args != null) {
            ucid = BundleArgs.getLong(args, "ucid");
            if (ucid <= 0L) {
                ucid = AccountFacade.getService().getUcid();
            }
            // tab_index picks the starting tab; initTabs applies it only when it falls inside the
            // tab count.
            tabIndex = BundleArgs.getInt(args, "tab_index");
        }
        // Computed after the fallback, so when arguments are present a missing or non-positive id
        // becomes the signed-in id and the page counts as the user's own.
        isSelf = AccountFacade.getService().getUcid() == (int) ucid;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_personal_follows, null);
    }

    @Override
    public void initViews() {
        initToolBar();
        initTabs();
    }

    private void initToolBar() {
        toolBar = (ToolBar) findView(AppResources.id.tool_bar);
        toolBar.setBackVisible(true)
                .setCenterLayout(AppResources.layout.personal_top_tool)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }
                });
    }

    private void initTabs() {
        tabLayout = (TabLayout) findView(AppResources.id.tab_layout);
        viewPager = (ViewPager) findView(AppResources.id.view_pager);
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> infos = new ArrayList<>();
        Bundle attachArgs = new Bundle();
        // One bundle is shared by both tabs, so the follow list and the fans list load the same
        // account.
        attachArgs.putLong("ucid", ucid);
        // Your own page and another user's page use different title strings for both tabs.
        String txtFollows = getContext().getString(isSelf ? AppResources.string.user_home_follows_text : AppResources.string.txt_his_follow);
        String txtFans = getContext().getString(isSelf ? AppResources.string.user_home_fans_text : AppResources.string.txt_his_fans);
        infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(txtFollows, TAG_FOLLOWS, FollowListFragment.class.getName(), attachArgs));

        infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(txtFans, TAG_FANS, FansListFragment.class.getName(), attachArgs));

        viewPager.setAdapter(new LazyLoadFragmentPagerAdapter(this, infos));
        // On another user's page the tab strip is narrowed to 200 dp and centred.
        if (!isSelf) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dipToPx(getContext(), 200.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(layoutParams);
        }
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        if (tabIndex >= 0 && tabIndex < infos.size()) {
            // Posted to the pager's queue so the switch happens after the adapter and tabs are set
            // up; an out-of-range index such as -1 or 2 keeps the first tab.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }
}
