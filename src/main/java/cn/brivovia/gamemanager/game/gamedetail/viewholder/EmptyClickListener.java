/*
 * Click listener tied to a threads view holder; its click handler takes no action and leaves the
 * holder untouched.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final GameThreadsViewHolder holder;

    EmptyClickListener(GameThreadsViewHolder gameThreadsViewHolder) {
        this.holder = gameThreadsViewHolder;
    }

    @Override
    public final void onClick(View view) {
    }
}
