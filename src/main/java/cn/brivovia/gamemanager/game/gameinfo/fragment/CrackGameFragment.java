/*
 * Hosts three tabs of the game list, each a CrackGameDetailFragment with its own tab type, under a
 * tool bar with back and search actions. onCreate sets the tab titles and onViewCreated sets the
 * tool bar title, both from app resources. createFragment builds each page by position.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.StatPage;

import elritia.wk.R;

@StatPage(name = "游戏破解游戏")
public class CrackGameFragment extends BaseViewPagerFragmentWrapper {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title order must match the positions in createFragment: position 0 gets tab type 0,
        // position 1 gets 5, and position 2 gets 4.
        titles = new String[]{app.getString(R.string.most_download), app.getString(R.string.fastest_rising), app.getString(R.string.latest_release)};

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setTitle(app.getString(R.string.crack_game));
    }

    @Override
    protected final void onSearchBarCreated(View bar) {
    }

    @Override
    protected final void addToolBar(LinearLayout parent) {
        super.addToolBar(parent);
        toolBar.setBackVisible(true);
        toolBar.setSearchVisible(true);
        // The stat tag of this header bar's actions is "sy_pj".
        toolBar.setActionListener(new CrackGameHeaderListener(this));
    }

    @Override
    protected final BaseFragment createFragment(int position) {
        // Any position other than 0, 1 or 2 returns null.
        BaseFragment page = null;
        switch (position) {
            case 0: {
                // The cast assumes loadFragment returns an instance of the named class. setTabType
                // runs immediately afterwards: it stores the tab type and statsTag, and updates
                // the adapter only if one already exists.
                page = loadFragment(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(0);
                break;
            }
            case 1: {
                page = loadFragment(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(5);
                break;
            }
            case 2: {
                page = loadFragment(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(4);
                break;
            }
            default:
                break;
        }
        return page;
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }
}
