/*
 * Marks the fragment as followed when ForumSubscribeHelper reports success; it only sets the
 * followed field and does not call setFollowState.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.ForumSubscribeHelper;

final class ForumSetFlagListener implements ForumSubscribeHelper.SubscribeListener {
    final ForumHomeFragment homeFragment;

    ForumSetFlagListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // cn.brivovia.modules.forum.ForumSubscribeHelper.SubscribeListener
    public final void onSuccess() {
        this.homeFragment.followed = true;
    }
}
