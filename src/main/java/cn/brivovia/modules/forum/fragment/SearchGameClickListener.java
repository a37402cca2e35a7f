/*
 * A click handler that sends every tap on its view to the search fragment's handleBackPress, so
 * that view acts as a back control.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

final class SearchGameClickListener implements View.OnClickListener {
    final ForumSearchGameFragment fragment;

    SearchGameClickListener(ForumSearchGameFragment searchGameFragment) {
        this.fragment = searchGameFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.handleBackPress();
    }
}
