/*
 * Builds the home page's game-finding tab as a pager with one sub tab per category or rank tag.
 * The constructor gives the base class a CategoryRankDataSource. initViews looks up the tab strip
 * and pager, then calls the inherited refresh. onDataLoaded turns each loaded tag into a page
 * entry whose class depends on the tag's type, then links the tab strip to the filled pager.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.EmptyRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.IPojo;
import cn.brivovia.gamemanager.modules.main.home.findgame.root.CategoryRankDataSource;
import cn.brivovia.gamemanager.modules.main.home.findgame.root.FindGameViewPager;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.CategoryTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.empty.EmptySubTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第二个 Tab「找游戏」：拉取榜单/分类标签，每个标签一个子 Tab（分类、榜单），按权重排好序。
 */
public class FindGameHomeFragment extends AbstractFindGameTab {

    /** 榜单子 Tab，与路由 rank / sub_rank_tab 指向同一个类 */
    private static final String RANK_TAB_NAME = "cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.SubRankTab";

    /**
     * Null until initViews runs; onDataLoaded writes to both views.
     */
    private TabLayout tabLayout;
    private FindGameViewPager viewPager;

    public FindGameHomeFragment() {
        super(new CategoryRankDataSource());
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findView(MainResources.IdRes.find_game_tab_layout);
        viewPager = findView(MainResources.IdRes.find_game_view_pager);
        // Placed after both lookups so the views already exist when loaded data is applied.
        refresh();
    }

    @Override
    protected void onDataLoaded(IPojo data) {
        // CategoryRankDataSource delivers only CategoryRankTagList.
        CategoryRankTagList pojo = (CategoryRankTagList) data;
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> infos = new ArrayList<>();
        for (CategoryRankTagList.CategoryRankTag tag : pojo.getList()) {
            Bundle args = new Bundle();
            // Each page receives its own tag under the key "data".
            args.putParcelable("data", tag);
            infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(tag.getName(), tag.getTag(), subTabName(tag.getType()), args));
        }
        viewPager.setSubTabs(this, infos, null);
        // Runs after setSubTabs so the tab strip is built from the pager's finished list of pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Maps a tag type to a page class name, e.g. TYPE_RANK_WANTED gives RANK_TAB_NAME; any
     * unmatched type gets EmptySubTab, so every tag still gets a page.
     */
    private static String subTabName(int type) {
        switch (type) {
            case CategoryRankTagList.CategoryRankTag.TYPE_CATEGORY:
                return CategoryTab.class.getName();
            case CategoryRankTagList.CategoryRankTag.TYPE_RANK_NORMAL:
            case CategoryRankTagList.CategoryRankTag.TYPE_RANK_WANTED:
                return RANK_TAB_NAME;
            default:
                return EmptySubTab.class.getName();
        }
    }

    @Override
    protected boolean isActive() {
        // Requires both being attached and having an activity.
        return isAdded() && getActivity() != null;
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.find_game_home;
    }

    @Override
    protected IRequestParams createRequestParams() {
        // This tab sends no request parameters.
        return EmptyRequestParams.instance();
    }

    @Override
    public String getModuleName() {
        return "zyx";
    }
}
