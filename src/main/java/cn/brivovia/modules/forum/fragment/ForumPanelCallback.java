/*
 * Clears the home fragment's subscribing flag, reached through the wrapped follow-cancel click
 * listener, once a forum subscribe call reports success.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.ForumSubscribeHelper;

final class ForumPanelCallback implements ForumSubscribeHelper.SubscribeListener {
    final FollowCancelClickListener followCancelListener;

    ForumPanelCallback(FollowCancelClickListener followCancelClickListener) {
        followCancelListener = followCancelClickListener;
    }

    @Override
    public final void onSuccess() {
        followCancelListener.homeFragment.subscribing = false;
    }
}
