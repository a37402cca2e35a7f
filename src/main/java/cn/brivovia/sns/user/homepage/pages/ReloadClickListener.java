/*
 * Restarts the guest list on a click by calling GuestListFragment.reload, which resets paging and
 * requests page 1 again.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final GuestListFragment fragment;

    ReloadClickListener(GuestListFragment guestListFragment) {
        fragment = guestListFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.reload();
    }
}
