/*
 * Hosts four tabs in a view pager built on FlyAnimViewPagerFragment. The order of the titles set
 * in onCreate matches the positions in createFragment. Tab selections record a stat, and for every
 * tab but the first that stat carries the login flag.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.adapter.FlyAnimViewPagerFragment;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment.MyReserveGameFragment;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

/**
 * No events are registered, and onNotify below ignores every message.
 */
@RegisteredEvents(value = {})
public class MyGamesManagerFragment extends FlyAnimViewPagerFragment {
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The order must match createFragment: 0 is MyGamesFragment, 1 is MyReserveGameFragment, 2
        // is MyFollowsFragment and 3 is MyBoughtGameFragment.
        titles = new String[]{"已装", "预约", "关注", "购买"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = super.onCreateView(inflater, container, args);
        return view;
    }

    @Override
    protected final CharSequence getTitle() {
        return "我的游戏";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the toolbar option icon and sends its clicks to ManagerToolbarListener bound to
        // this fragment.
        lightToolBar.setOptionIconVisible(true).setOptionIcon(R.raw.ng_navbar_icon_tools_dark).setListener(new ManagerToolbarListener(this));
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotify(BizMessage msg) {

    }

    @Override
    protected final void addViewPager(LinearLayout container) {
        super.addViewPager(container);
    }

    @Override
    protected final BaseFragment createFragment(int position) {
        // Any position outside 0 to 3 returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = loadFragment(MyGamesFragment.class.getName());
                // The cast relies on loadFragment returning an instance of the named class. post
                // queues the animation runnable on the view's message queue, so it runs after this
                // creation step.
                final MyGamesFragment ft1 = (MyGamesFragment)fragment;
                rootView.post(new MyGamesFlyAnimationRunnable(this, ft1));
                break;
            case 1:
                fragment = loadFragment(MyReserveGameFragment.class.getName());
                break;
            case 2:
                fragment = loadFragment(MyFollowsFragment.class.getName());
                // Same deferred animation setup as position 0, using the follows runnable.
                final MyFollowsFragment ft2 = (MyFollowsFragment)fragment;
                rootView.post(new MyFollowsFlyAnimationRunnable(this, ft2));
                break;
            case 3:
                fragment = loadFragment(MyBoughtGameFragment.class.getName());
                break;
        }
        return fragment;
    }

    @Override
    public final boolean interceptsBack() {
        // Back presses are not intercepted here.
        return false;
    }

    @Override
    protected final void onSearchBarCreated(View searchBar) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The flag is "y" when logged in and "n" otherwise. Position 0 records its stat without
        // it.
        String flag = AccountManagerProvider.getInstance().isLogin() ? "y" : "n";
        if (position == 0) {
            StatManager.getInstance().recordArgs("tab_mygames", "grzx_wdyx");
        } else if (position == 2) {
            StatManager.getInstance().recordWithSub("tab_myfollowgames", "grzx_wdyx", flag);
        } else if (position == 3) {
            StatManager.getInstance().recordWithSub("tab_my_bought_games", "grzx_wdyx", flag);
        } else if (position == 1){
            StatManager.getInstance().recordWithSub( "tab_my_reserve_games", "grzx_wdyx", flag);
        }
    }
}
