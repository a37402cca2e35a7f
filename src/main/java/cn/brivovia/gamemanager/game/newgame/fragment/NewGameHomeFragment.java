/*
 * Hosts four tabbed pages in a view pager. It opens on the tab given by the "tabIndex" extra and
 * passes "subTabIndex" on to the rank page. addToolBar creates the toolbar, which onViewCreated
 * later restyles, so addToolBar must run first. A "new_game_switch_tab" message can switch tabs
 * and sets pendingTabSwitch, which makes a later back press return to the first tab instead of
 * leaving.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment.ReserveGameListFragment;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.util.IdUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

@RegisteredEvents(events = "new_game_switch_tab")
public class NewGameHomeFragment extends BaseViewPagerFragmentWrapper {
    private LightSubToolBar toolBar3;
    private int initialTab = 0;
    private int subTabIndex = 0;
    private boolean pendingTabSwitch = false;

    public void onCreate(Bundle b) {
        super.onCreate(b);
        // The order of the titles fixes the tab positions that createFragment, onTabSelected and
        // onNotify use.
        this.titles = new String[]{app.getString(R.string.new_games_handpicked), app.getString(R.string.new_games_reserve), app.getString(R.string.new_games_first_release),
                app.getString(R.string.new_games_rank)};
        Bundle bParams = getExtras();
        if (bParams != null) {
            try {
                this.initialTab = bParams.getInt("tabIndex", 0);
                // An index past the last tab falls back to the first, and any exception while
                // reading the extras keeps the defaults.
                if (this.initialTab >= this.titles.length) {
                    this.initialTab = 0;
                }
                this.subTabIndex = bParams.getInt("subTabIndex", 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化View
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 增加工具栏
     * @param baseLayout
     */
    @Override
    protected final void addToolBar(LinearLayout baseLayout) {
        this.toolBar3 = new LightSubToolBar(getActivity());
        this.toolBar3.setId(IdUtil.generateViewId());
        baseLayout.addView(this.toolBar3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.toolBar3.setListener(new NewGameHomeToolBarListener(this));
        this.toolBar3.setTitle(this.getTitle());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This replaces the title and listener set in addToolBar, shows search and hides messages,
        // so it relies on addToolBar having already created toolBar3.
        LightSubToolBar bar = this.toolBar3.setTitle(app.getString(R.string.new_games)).setSearchVisible(true).setMessageVisible(false);
        bar.setListener(new NewGameHomeSubToolBarListener(this));
        bar.setWhite();
    }

    /**
     * 创建界面
     *
     */
    @Override
    protected final void addViewPager(LinearLayout baseLayout) {
        super.addViewPager(baseLayout);
        // The pager exists only after the super call, so the jump to initialTab must come after
        // it.
        this.viewPager.setCurrentItem(this.initialTab);
    }

    /**
     * 切换界面
     *
     */
    @Override
    protected final BaseFragment createFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                return loadFragment(SectionFragment.class.getName());
            case 1:
                return loadFragment(ReserveGameListFragment.class.getName());
            case 2:
                return loadFragment(FirstReleaseFragment.class.getName());
            case 3:
                fragment = loadFragment(NewGameRankHomeFragment.class.getName());
                // A null fragment is returned as it is. Otherwise its extras are replaced by a
                // bundle holding only tab_index.
                if (fragment == null) {
                    return fragment;
                }
                Bundle tabBundle = new Bundle();
                tabBundle.putInt("tab_index", this.subTabIndex);
                fragment.extras = tabBundle;
                return fragment;
        }
        // Any position outside 0 to 3 gives null.
        return fragment;
    }

/**
 * Fragment 切换
 *
 */
@Override
public final void onTabSelected(TabLayout.Tab tab) {
   super.onTabSelected(tab);
   // Records a tab_name stat code for each of the four positions and nothing for any other.
   switch (tab.e) {
       case 0:
           StatManager.getInstance().recordArgs("tab_name", "jx");
       break;
       case 1:
           StatManager.getInstance().recordArgs("tab_name", "yy");
       break;
       case 2:
           StatManager.getInstance().recordArgs("tab_name", "sf");
       break;
       case 3:
           StatManager.getInstance().recordArgs("tab_name", "bd");
       break;
       default:
        break;
   }
}

/**
 * 设置searchBar
 *
 */
@Override
protected final void onSearchBarCreated(View searchBar) {
}

@Override
public final Class getPageClass() {
return BrivoviaBizActivity.class;
}

@Override
public void onNotify(BizMessage msg) {
super.onNotify(msg);
if ("new_game_switch_tab".equals(msg.type)) {
this.pendingTabSwitch = true;
String panelType = msg.params.getString("panel_type");
// The null check is needed because a switch on a null String throws NullPointerException. "bd"
// selects tab 3 and "sfyx" selects tab 2; any other value leaves the tab unchanged, but
// pendingTabSwitch stays set.
if (panelType != null) {
    switch (panelType) {
        case "bd" :
            this.selectTab(3);
            return;
        case "sfyx" :
            this.selectTab(2);
            break;
    }
}
}
}

@Override
public final boolean interceptsBack() {
// After a "bd" message the pager shows tab 3; back then selects tab 0, clears the flag and
// consumes the press, and the next back is handled normally. With no pending switch, or when
// already on tab 0, back goes straight to the default handling.
if (!this.pendingTabSwitch || this.selectedIndex == 0) {
    return super.interceptsBack();
}
this.selectTab(0);
this.pendingTabSwitch = false;
return true;
}
}
