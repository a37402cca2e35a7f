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

/**
 * Host screen with three tabs, each a CrackGameDetailFragment using a different sort type.
 */
@StatPage(name = "游戏破解游戏")
public class CrackGameFragment extends BaseViewPagerFragmentWrapper {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title order must match the positions in createFragment: most downloaded, fastest
        // rising, latest release.
        tabTitles = new String[]{context.getString(R.string.most_download), context.getString(R.string.fastest_rising), context.getString(R.string.latest_release)};

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setTitle(context.getString(R.string.crack_game));
        // Statistics tag for this header bar.
        headerBar.statsTag = "sy_pj";
    }

    @Override
    protected final void onInitContentView(View contentView) {

    }

    @Override
    protected final void onInitTabs(LinearLayout tabLinear) {
        super.onInitTabs(tabLinear);
        headerBar.setActionVisible(true);
        // headerBar actions only exist after the tabs are set up, which is why the listener is
        // attached here.
        headerBar.onHeaderActionListener = new CrackGameHeaderListener(this);
    }

    @Override
    protected final BaseFragment createFragment(int position) {
        BaseFragment page = null;
        switch (position) {
            case 0: {
                page = createFragmentByName(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(0);
                break;
            }
            case 1: {
                page = createFragmentByName(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(5);
                break;
            }
            case 2: {
                page = createFragmentByName(CrackGameDetailFragment.class.getName());
                ((CrackGameDetailFragment) page).setTabType(4);
                break;
            }
            default:
                break;
        }
        return page;
    }

    @Override
    public final Class getHostActivityClass() {
        return BrivoviaBizActivity.class;
    }
}
