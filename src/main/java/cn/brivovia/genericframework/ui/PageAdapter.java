/*
 * Feeds a view pager from its owning BaseViewPagerFragment: page count, titles and page instances
 * all come from the owner, so the adapter keeps no page state of its own.
 */
package cn.brivovia.genericframework.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/*package*/
final class PageAdapter extends FragmentStatePagerAdapter {

    final BaseViewPagerFragment owner;

    PageAdapter(BaseViewPagerFragment baseFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = baseFragment;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = owner.createPage(position);
        // Each newly created page is given the owner's environment as its host before the pager
        // attaches it.
        fragment.setHost(owner.getEnvironment());
        return fragment;
    }

    @Override
    public final int getCount() {
        return owner.getPageCount();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return owner.getPageTitle(position);
    }
}
