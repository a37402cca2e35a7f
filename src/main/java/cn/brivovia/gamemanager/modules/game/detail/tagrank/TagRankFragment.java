/*
 * Shows a tag's games as a toolbar plus a two-page ViewPager. initViews reads the tag, source and
 * tab arguments, puts the tag in the toolbar title, then builds one TagRankSubFragment page for
 * the full list and one for the newest games. Each page gets its own Bundle with the tag, its rank
 * type, its stat label and the passed-through source, so the child pages load on their own through
 * the lazy pager adapter. Each tab selection is logged with the label of the selected page.
 */
package cn.brivovia.gamemanager.modules.game.detail.tagrank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示某一category/tag下的游戏列表：有全部、最新游戏
 *
 */
public class TagRankFragment extends BaseBizRootViewFragment {

    public static final String TAB_ALL = "";
    public static final String TAB_NEW = "";
    /**
     * These rank types go to each child page in its "type" argument; TagRankSubFragment compares
     * against TYPE_RANK_NEW to choose its empty-list error text.
     */
    public static final int TYPE_RANK_ALL = 1; // 全部
    public static final int TYPE_RANK_NEW = 2; // 最新游戏
    // tab
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private ToolBar toolBar;

    /**
     * Stays -1 until initViews reads the arguments; a non-empty tab argument then overrides it.
     */
    private int type = -1;

    /**
     * 透传页面来源
     */
    private String from;

    private String tag;

    /**
     * 从外部传入的tab
     */
    private String tab;
    private NGStateView stateView;

    @Override
    public String getPageName() {
        // The stats page name is the tag argument; string concatenation turns a null tag into the
        // text "null" instead of throwing.
        return "" + BundleArgs.getString(getBundleArguments(), "tag");
    }


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_game_tag_rank, parent, false);
    }

    @Override
    public void initViews() {
        Bundle arguments = getBundleArguments();
        tab = BundleArgs.getString(arguments, "tab");
        from = BundleArgs.getString(arguments, "from");
        type = BundleArgs.getInt(arguments, "type");
        tag = BundleArgs.getString(arguments, "tag");

        // An external tab argument wins over the type argument: a match with TAB_ALL picks
        // TYPE_RANK_ALL, and any other non-empty value picks TYPE_RANK_NEW.
        if (!TextUtils.isEmpty(tab)) {
            type = TAB_ALL.equals(tab) ? TYPE_RANK_ALL : TYPE_RANK_NEW;
        }

        // Toolbar and tabs both read the tag field set above, so these calls must stay after the
        // argument reads.
        initToolBar();
        initTabs();
    }

    /**
     * 初始化mToolBar
     */
    private void initToolBar() {
        // The toolbar title style is set from the tag alone, so a missing tag argument reaches
        // setTitleStyle as null.
        toolBar = (ToolBar) findView(GameResources.GameId.tool_bar);
        toolBar.setTitleStyle(tag);
    }

    /**
     * 初始化tab控件
     */
    private void initTabs() {
        tabLayout = (TabLayout) findView(GameResources.GameId.tab_layout);
        viewPager = (ViewPager) findView(GameResources.GameId.view_pager);

        final List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragments = new ArrayList<>();

        // The order of adds fixes tab order: index 0 is the full list and index 1 the newest
        // games. The selection listener maps positions back through this same list.
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(TAB_ALL, "", TagRankSubFragment.class.getName(),
                new BundleBuilder().put("tag", tag).put("type", TYPE_RANK_ALL).put("stat", TAB_ALL).put("from", from).build()));
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(TAB_NEW, "", TagRankSubFragment.class.getName(),
                new BundleBuilder().put("tag", tag).put("type", TYPE_RANK_NEW).put("stat", TAB_NEW).put("from", from).build()));

        // The adapter receives this fragment and the page list; each page's class name and Bundle
        // are what it uses to create the child fragments.
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragments);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // The bounds check keeps fragments.get from throwing if the layout reports a
                // position outside the two pages, such as a negative one.
                if (position >= 0 && position < fragments.size()) {
                    LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo =
                            fragments.get(position);

                    // The column name logged is the FragmentInfo tag of the selected page, TAB_ALL
                    // or TAB_NEW.
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", fragmentInfo.tag)
                            .commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
