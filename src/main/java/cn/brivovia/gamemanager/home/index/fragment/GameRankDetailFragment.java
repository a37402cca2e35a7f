/*
 * Shows game ranking lists as tabs in a view pager, with one subfragment per rank info. The rank
 * list, selected index and stat tag come from the extras or saved state and are written back in
 * onSaveInstanceState. The tab titles are built from the same list. Tab selection scales tab views
 * with two animators and logs a stat for each switch. Subfragments are cached by position so the
 * current one can be refreshed.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Iterator;

import elritia.wk.R;

public class GameRankDetailFragment extends BaseViewPagerFragmentWrapper {
    /**
     * Both animators run from 0 to 1 over 250 ms. They are created once in onCreateView, so the
     * tab callbacks need that to have run first.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    /**
     * Subfragments keyed by pager position, filled in createFragment and used by the refresh in
     * getAnnotatedNames.
     */
    protected android.support.v4.util.SparseArrayCompat<BaseFragmentWrapper> fragmentCache = new android.support.v4.util.SparseArrayCompat<>();
    public ArrayList<IndexGameRankInfo> rankInfos = new ArrayList<>();
    /**
     * Tab view last selected or unselected, set just before the matching animator starts.
     */
    View selectedTabView;
    View unselectedTabView;
    private String blockStatTag = "";

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores state once: extras are tried first, then savedInstanceState if the extras lack
        // the list; a first start with neither keeps the extras.
        if (this.rootView == null) {
            Bundle bundle = getExtras();
            if (!bundle.containsKey("rank_info_list") && savedInstanceState != null) {
                bundle = savedInstanceState;
            }
            if (bundle.containsKey("rank_info_list")) {
                this.rankInfos = bundle.getParcelableArrayList("rank_info_list");
            }
            // A bundle holding a null list still leaves a usable empty list, so the title and size
            // checks below never see null.
            if (this.rankInfos == null) {
                this.rankInfos = new ArrayList<>();
            }
            if (bundle.containsKey("tab_select_index")) {
                this.selectedIndex = bundle.getInt("tab_select_index");
            }
            if (bundle.containsKey("block_stat_tag")) {
                this.blockStatTag = bundle.getString("block_stat_tag");
            }
            // Titles must exist before the base class creates the pager and tabs in
            // super.onCreateView.
            buildTabTitles();
            this.expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250L);
            this.expandAnimator.setInterpolator(new in.srain.cube.views.ptr.EaseInterpolator());
            this.expandAnimator.addUpdateListener(new ScaleUpAnimatorListener(this));
            this.collapseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250L);
            this.collapseAnimator.setInterpolator(new in.srain.cube.views.ptr.EaseInterpolator());
            this.collapseAnimator.addUpdateListener(new ScaleDownAnimatorListener(this));
            // The page stat is logged only when the restored index points inside the list.
            if (this.selectedIndex < this.rankInfos.size()) {
                StatManager.getInstance().addActionWithValue("pg_rank", "sy_" + this.blockStatTag, this.rankInfos.get(this.selectedIndex).rankTag);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dims every tab except the selected one to 0.8 alpha. The tab animators then adjust the
        // views as the selection changes.
        if (this.tabLayout != null && this.tabLayout.getTabStrip() != null) {
            for (int i = 0; i < this.tabLayout.getTabStrip().getChildCount(); i++) {
                if (i != this.tabLayout.getSelectedTabPosition()) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(this.tabLayout.getTabStrip().getChildAt(i), 0.8f);
                }
            }
        }
    }

    /**
     * Inflates the toolbar and tab layout from XML and puts the base class's pager underneath
     * them.
     */
    @Override // cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper
    protected final View createContentView(LayoutInflater inflater) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.index_game_rank_detail_layout, null);
        this.toolBar = (SubToolBar) contentView.findViewById(R.id.header_bar);
        this.toolBar.setActionListener(new GameRankToolbarListener(this));
        this.toolBar.setTitle("游戏榜单");
        // A fully transparent toolbar background lets the content show through.
        this.toolBar.backgroundLayer.setBackgroundColor(getContext().getResources().getColor(R.color.transparent_00));
        this.toolBar.setBackVisible(true);
        this.toolBar.setMenuVisible(false);
        this.tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 places the pager first among the children, so the toolbar and tabs draw over it.
        contentView.addView(this.viewPager, 0, pagerParams);
        return contentView;
    }

    /**
     * Left empty because the tab layout already comes from the inflated XML.
     */
    @Override // cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper
    protected final void addTabLayout(ViewGroup contentView, LayoutInflater inflater) {
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved only if present, while the index and tag are always saved, matching
        // the keys read in onCreateView.
        if (this.rankInfos != null) {
            outState.putParcelableArrayList("rank_info_list", this.rankInfos);
        }
        outState.putInt("tab_select_index", this.selectedIndex);
        outState.putString("block_stat_tag", this.blockStatTag);
    }

    @Override
    protected final CharSequence getTitle() {
        return "游戏榜单";
    }

    /**
     * Copies each rank name into titles in list order; for example, three rank infos give three
     * titles at indices 0 to 2.
     */
    private void buildTabTitles() {
        this.titles = new String[this.rankInfos.size()];
        int i = 0;
        Iterator<IndexGameRankInfo> it = this.rankInfos.iterator();
        while (true) {
            int index = i;
            if (it.hasNext()) {
                this.titles[index] = it.next().rankName;
                i = index + 1;
            } else {
                return;
            }
        }
    }

    /**
     * Each page gets its rank tag and position as extras. It is cached under the same position the
     * pager asks for.
     */
    @Override // cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper
    protected final BaseFragment createFragment(int position) {
        IndexGameRankInfo rankInfo = this.rankInfos.get(position);
        BaseFragment subFragment = loadFragment(GameRankDetailSubFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("rankTag", rankInfo.rankTag);
        bundle.putInt("tab_select_index", position);
        subFragment.extras = bundle;
        this.fragmentCache.put(position, (BaseFragmentWrapper) subFragment);
        return subFragment;
    }

    @Override
    protected final void onSearchBarCreated(View searchBar) {
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    /**
     * Restarts the expand animation for the newly selected tab. A switch to a different index
     * inside the list logs the old and new rank tags, then updates selectedIndex.
     */
    @Override
    public final void onTabSelected(cn.brivovia.library.uilib.generic.TabLayout.Tab tab) {
        if (tab != null) {
            if (this.expandAnimator.isRunning()) {
                this.expandAnimator.cancel();
            }
            this.selectedTabView = this.tabLayout.getTabStrip().getChildAt(tab.getPosition());
            this.expandAnimator.start();
            int toSelected = tab.getPosition();
            // The stat reads the previous selection, so selectedIndex must be in range and is
            // updated only after logging.
            if (toSelected != this.selectedIndex && toSelected < this.rankInfos.size()) {
                StatManager.getInstance().addActionWithValue("pg_rank", "rank_" + this.rankInfos.get(this.selectedIndex).rankTag, this.rankInfos.get(toSelected).rankTag);
                this.selectedIndex = toSelected;
            }
        }
    }

    @Override
    public final void onTabUnselected(cn.brivovia.library.uilib.generic.TabLayout.Tab tab) {
        if (tab != null) {
            if (!this.collapseAnimator.isRunning()) {
                this.collapseAnimator.cancel();
            }
            // The unselected tab's view is recorded before the collapse animation starts.
            this.unselectedTabView = this.tabLayout.getTabStrip().getChildAt(tab.getPosition());
            this.collapseAnimator.start();
        }
    }

    /**
     * Refreshes only the page currently shown, and only if its subfragment has been created and
     * cached.
     */
    @Override
    public final void getAnnotatedNames() {
        int position = this.viewPager.getCurrentItem();
        BaseFragmentWrapper fragment = this.fragmentCache.get(position);
        if (fragment != null) {
            fragment.refresh4();
        }
    }
}
