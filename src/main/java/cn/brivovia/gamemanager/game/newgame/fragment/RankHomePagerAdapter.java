/*
 * Pager adapter for the rank home screen with exactly two pages, each a NewGameRankDetailFragment
 * loaded through the home fragment. Each page gets the framework host and an extras bundle whose
 * stat_info equals its position. It is also recorded in the home fragment's fragments under that
 * position.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;

final class RankHomePagerAdapter extends FragmentStatePagerAdapter {
    final NewGameRankHomeFragment rankHomeFragment;

    RankHomePagerAdapter(NewGameRankHomeFragment newGameRankHomeFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.rankHomeFragment = newGameRankHomeFragment;
    }

    @Override // android.support.v4.app.FragmentStatePagerAdapter
    public final Fragment getItem(int i) {
        BaseFragment baseFragment = null;
        Bundle bundle = new Bundle();
        // Any position other than 0 or 1 returns null, but getCount keeps the pager from asking
        // for one.
        switch (i) {
            case 0:
                baseFragment = rankHomeFragment.loadFragment(NewGameRankDetailFragment.class.getName());
                baseFragment.setHost(GenericFramework.getInstance().getHost());
                // The two cases differ only in the position used for stat_info and for the
                // fragments key.
                bundle.putInt("stat_info", 0);
                baseFragment.extras = bundle;
                rankHomeFragment.fragments.append(0, baseFragment);
                break;
            case 1:
                baseFragment = rankHomeFragment.loadFragment(NewGameRankDetailFragment.class.getName());
                baseFragment.setHost(GenericFramework.getInstance().getHost());
                bundle.putInt("stat_info", 1);
                baseFragment.extras = bundle;
                rankHomeFragment.fragments.append(1, baseFragment);
                break;
        }
        return baseFragment;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return 2;
    }
}
