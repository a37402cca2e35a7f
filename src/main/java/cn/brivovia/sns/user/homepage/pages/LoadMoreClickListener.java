/*
 * Handles a bottom-of-list trigger for GuestListFragment. While currentPage is below totalPage it
 * fetches the fragment's nextPage, and otherwise it only refreshes the footer through
 * updateLoadState.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final GuestListFragment fragment;

    LoadMoreClickListener(GuestListFragment guestListFragment) {
        fragment = guestListFragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.currentPage < fragment.totalPage) {
            fragment.loadPage(fragment.nextPage);
        } else {
            fragment.updateLoadState();
        }
    }
}
