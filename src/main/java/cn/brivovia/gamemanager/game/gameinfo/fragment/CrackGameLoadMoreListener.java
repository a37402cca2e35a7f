/*
 * Click handler for the list's load-more footer.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;

/**
 * The list's bottom: loads the next page while there is one.
 */
final class CrackGameLoadMoreListener implements View.OnClickListener {
    final CrackGameDetailFragment fragment;

    CrackGameLoadMoreListener(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Requests pageInfo.nextPage only while currPage is below totalPage. With no page info, or
        // on the last page, it only updates the footer state.
        if (fragment.pageInfo != null && fragment.pageInfo.currPage < fragment.pageInfo.totalPage) {
            CrackGameDetailFragment.loadPage(fragment, fragment.pageInfo.nextPage, false);
        } else {
            fragment.updateLoadMoreState();
        }
    }
}
