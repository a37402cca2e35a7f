/*
 * Supplies a two-page fragment pager for one board's users. Each getItem call reads the board id
 * from the host, which it casts to ForumUserFragment, and puts it in a fresh Bundle. It then has
 * the host load the page fragment by class name and sets that fragment's environment and
 * arguments. Positions 0 and 1 map to the two sub-fragments and their tab titles, and any other
 * position yields null or an empty title. getItem reads host, so it relies on the two-argument
 * constructor.
 */
package cn.brivovia.modules.forum.forumuser.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.modules.forum.forumuser.fragment.ForumUserFragment;
import cn.brivovia.modules.forum.forumuser.fragment.SubForumActiveUserFragment;
import cn.brivovia.modules.forum.forumuser.fragment.SubForumNewAddUserFragment;

/**
 * 圈子用户页的适配器，通过position确定对应的fragment
 *
 */

public class ForumUserPagerAdapter extends FragmentPagerAdapter {
    public ForumUserPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ForumUserPagerAdapter(FragmentManager fm, BaseFragment host) {
        this(fm);
        this.host = host;
    }

    /**
     * Source of both the board id and the fragment loader used by getItem. Because getItem casts
     * it, it has to be a ForumUserFragment.
     */
    BaseFragment host;
    /**
     * getCount returns this fixed value, so it must match the number of cases handled in getItem
     * and getPageTitle.
     */
    static final int TAB_COUNT = 2;
    static final int TAB_ACTIVE = 0;
    static final int TAB_NEW = 1;

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt(ForumUserFragment.FID_ARG, ((ForumUserFragment) host).getBoardId());
        switch (position) {
            case TAB_ACTIVE: {
                SubForumActiveUserFragment subForumActiveUserFragment =
                        (SubForumActiveUserFragment) host.loadFragment(SubForumActiveUserFragment.class.getName());
                subForumActiveUserFragment.setEnvironment(Framework.getInstance().getEnvironment());
                subForumActiveUserFragment.setBundleArguments(args);
                return subForumActiveUserFragment;
            }
            case TAB_NEW: {
                SubForumNewAddUserFragment subForumNewAddUserFragment =
                        (SubForumNewAddUserFragment) host.loadFragment(SubForumNewAddUserFragment.class.getName());
                subForumNewAddUserFragment.setEnvironment(Framework.getInstance().getEnvironment());
                subForumNewAddUserFragment.setBundleArguments(args);
                return subForumNewAddUserFragment;
            }
            // FragmentPagerAdapter only requests positions below getCount, which is 2, so this
            // branch is reached only by a direct call with another position.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_ACTIVE:
                return "本周活跃";
            case TAB_NEW:
                return "最近加入";
            default:
                return "";
        }
    }
}
