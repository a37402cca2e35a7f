/*
 * Hosts the two rank tabs in a ViewPager under a collapsing app bar, with a main tab bar and a
 * second tab bar both bound to the same pager. onCreate reads the starting tab from "tab_index",
 * and inflateContent wires the app bar listeners, the pager adapter and both tab bars, then
 * selects that tab. The static visibleToUser flag is written in setUserVisibleHint and read by
 * NewGameRankDetailFragment, so child tabs record display stats only while this page is visible.
 * Becoming visible also makes the current child record. A "new_game_switch_tab" message with panel
 * type "bd" moves the pager to the index it carries.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.newgame.view.NewGameRankTabLayout;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayoutSecond;

import elritia.wk.R;

/**
 * Declares "new_game_switch_tab" as the event handled in onNotify.
 */
@RegisteredEvents(value = "new_game_switch_tab")
public class NewGameRankHomeFragment extends BizSubFragmentWraper {

    /**
     * Static, so it is shared by every instance and holds whichever visibility was set last; child
     * tabs read it in onPageHidden.
     */
    public static boolean visibleToUser = false;

    public static boolean sShown = false;

    protected AppBarLayout appBarLayout;

    protected NewGameRankTabLayout tabLayout;

    protected TabLayoutSecond secondTabLayout;

    protected CustomViewPager viewPager;

    int selectedTab = -1;

    boolean appBarExpanded = true;

    private int tabIndex = 0;

    /**
     * Child pages keyed by pager position; setUserVisibleHint casts the entry at the current index
     * to NewGameRankDetailFragment.
     */
    SparseArray<BaseFragment> fragments = new SparseArray<>();

    // Slides the second tab bar in or out when its visibility has to change
    void toggleSecondTab(boolean show) {
        // Goes ahead only when the bar's visibility must change. For example, show true with the
        // bar already VISIBLE, or show false with the bar not VISIBLE, does nothing.
        if ((!show || secondTabLayout.getVisibility() != View.VISIBLE)
            && (show || secondTabLayout.getVisibility() == View.VISIBLE)) {
            // A running slide is cancelled so the new one starts from its own start position.
            Animation animation = secondTabLayout.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            // Showing slides the bar from offset pixels above down to its place, and hiding slides
            // it up by the same amount.
            int offset = getContext().getResources().getDimensionPixelSize(R.dimen.size_50);
            TranslateAnimation translateAnimation;
            if (show) {
                translateAnimation = new TranslateAnimation(0.0F, 0.0F, -offset, 0.0F);
            } else {
                translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -offset);
            }
            translateAnimation.setDuration(300L);
            // fillAfter keeps the bar at the end position, and the listener is given the show flag
            // for the end of the animation.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new SecondTabAnimationListener(this, show));
            secondTabLayout.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
        Bundle bundle = getExtras();
        if (bundle != null) {
            tabIndex = bundle.getInt("tab_index");
            // There are only two tabs, so an index above 1 falls back to the first tab.
            if (tabIndex > 1) {
                tabIndex = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_new_game_rank_home);
        appBarLayout = findViewByIdTyped(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new RankHomeOffsetListener(this));
        // The window-insets listeners are installed only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, new RankHomeInsetsListener(this));

            View content = findRootViewById(R.id.collapse_toolbar);
            ViewCompat.setOnApplyWindowInsetsListener(content, new RankHomeConsumeInsetsListener(this));
        }
        viewPager = findViewByIdTyped(R.id.viewpager);
        viewPager.setAdapter(new RankHomePagerAdapter(this, getChildFragmentManager()));
        tabLayout = findViewByIdTyped(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        secondTabLayout = findViewByIdTyped(R.id.tab_second);
        // The second bar takes its two titles from string resources and is bound to the same pager
        // as the main bar.
        secondTabLayout.setTabTitles(app.getString(R.string.new_games_hot_rank),
            app.getString(R.string.new_games_expect_rank), null);
        secondTabLayout.setupWithViewPager(viewPager);
        if (viewPager != null) {
            // Pager and both tab bars are set to the same index so they start in sync.
            viewPager.setCurrentItem(tabIndex);
            tabLayout.selectTab(tabIndex);
            secondTabLayout.selectTab(tabIndex);
        }
    }

    @Override
    protected final void setViewState2(ToolBarView mToolBarView) {
    }


    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        // Only messages whose bundle has panel_type "bd" switch pages; sub_panel_type gives the
        // target index.
        if ("new_game_switch_tab".equals(msg.messageId) && "bd".equals(msg.bundleData.getString("panel_type"))) {
            if (viewPager != null) {
                viewPager.setCurrentItem(msg.bundleData.getInt("sub_panel_type"));
            }
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The static flag is written before the child is asked to record, so the child's check
        // sees the new value.
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            StatManager.getInstance().recordWithThree("block_show", "xy_bd_rank", null, null);
            if (fragments != null && viewPager != null) {
                // The current child records stats only if its own userVisible is also true.
                NewGameRankDetailFragment fragment = (NewGameRankDetailFragment) fragments.get(viewPager.getCurrentIndex());
                if (fragment != null) {
                    fragment.onPageHidden();
                }
            }
        }
    }
}
