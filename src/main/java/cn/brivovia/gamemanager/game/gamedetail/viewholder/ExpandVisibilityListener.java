/*
 * Shows the game description's switch only while gameDescriptionView reports its text as
 * ellipsized, rechecked on every expand-state change; otherwise the switch is set to GONE and
 * takes no layout space.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class ExpandVisibilityListener implements ExpandableTextView.OnStateChangeListener {
    final GameIntroduceViewHolder holder;

    ExpandVisibilityListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onStateChanged(int i, boolean flag) {
        this.holder.descriptionSwitch.setVisibility(this.holder.gameDescriptionView.isEllipsized() ? View.VISIBLE : View.GONE);
    }
}
