/*
 * Hooks into fragment attachment so that any ForumBaseTabFragment attached under the forum home
 * gets its pull-to-refresh header set up from the tab controller's outer reference. Fragments of
 * other types are ignored.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentAttachCallback;

final class ForumTabAttachListener implements FragmentAttachCallback {
    final ForumHomeFragment.TabController listener;
    final ForumHomeFragment homeFragment;

    ForumTabAttachListener(ForumHomeFragment.TabController tabController, ForumHomeFragment forumHomeFragment) {
        listener = tabController;
        homeFragment = forumHomeFragment;
    }

    @Override
    public final void onFragmentAttached(BaseFragment fragment) {
        // Only forum tab fragments have setupPtrHeader.
        if (fragment instanceof ForumBaseTabFragment) {
            ((ForumBaseTabFragment) fragment).setupPtrHeader(listener.outer);
        }
    }
}
