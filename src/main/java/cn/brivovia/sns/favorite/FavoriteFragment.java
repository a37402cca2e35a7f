/*
 * Hosts the three favorite tabs (feeds, threads, articles) in a view pager under a titled toolbar.
 * The titles, the lazily created child fragments and the tab statistics all share the index order
 * 0 to 2. The starting tab comes from the page's extras, and those extras are passed to each child
 * when it is created.
 */
package cn.brivovia.sns.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

/**
 * 我的收藏
 */
public class FavoriteFragment extends BaseViewPagerFragmentWrapper {

    private static final String TAG = FavoriteFragment.class.getSimpleName();

    /**
     * Cache of child fragments indexed by tab position, so each tab is created once and reused on
     * later createFragment calls.
     */
    private BaseFragment[] fragments = new BaseFragmentWrapper[3];

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // The order here must match the case order in createFragment and onTabSelected.
        titles = new String[]{getString(R.string.feed), getString(R.string.thread), getString(R.string.article)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Bundle.getInt returns 0 when bundle_index is absent, so both a missing key and missing
        // extras open the first tab.
        int currIndex = 0;
        Bundle b = getExtras();
        if (b != null) {
            currIndex = b.getInt("bundle_index");
        }
        viewPager.setCurrentItem(currIndex);
        return result;
    }

    /**
     * Left empty, so this page does no search-bar setup.
     */
    @Override
    protected final void onSearchBarCreated(View searchbar) {

    }

    @Override
    protected final void addToolBar(LinearLayout contentFrame) {
        super.addToolBar(contentFrame);
        getToolBar().setTitle(getString(R.string.my_favorite));
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // Records one statistic per tab selection; positions outside 0 to 2 record nothing.
        int position = tab.getPosition();

        if (position == 0) {
            StatManager.getInstance().recordWithThree("tab_collect", "dt", null, null);
        } else if (position == 1) {
            StatManager.getInstance().recordWithThree("tab_collect", "tz", null, null);
        } else if (position == 2) {
            StatManager.getInstance().recordWithThree("tab_collect", "zx", null, null);
        }
    }

    @Override
    protected final BaseFragment createFragment(int i) {
        // Only indices 0 to 2 map to a fragment class.
        if (fragments[i] == null) {
            switch (i) {
                case 0:
                    fragments[i] = loadFragment(FeedFavoriteFragment.class.getName());
                    break;
                case 1:
                    fragments[i] = loadFragment(ThreadFavoriteFragment.class.getName());
                    break;
                case 2:
                    fragments[i] = loadFragment(ArticleFavoriteFragment.class.getName());
                    break;
                default:
                    break;
            }
            // Every child shares this page's extras bundle.
            fragments[i].extras = getExtras();
        }
        return fragments[i];
    }
}
