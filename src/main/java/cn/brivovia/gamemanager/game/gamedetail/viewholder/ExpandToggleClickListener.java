/*
 * Toggles the niceTips section between expanded and collapsed when its switch is clicked, keeping
 * the holder's flag, the text view's state and the switch label in agreement.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

final class ExpandToggleClickListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    ExpandToggleClickListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The holder's niceTipsExpanded flag is the source of truth: it is flipped first, then
        // pushed to the view and the label.
        this.holder.niceTipsExpanded = !this.holder.niceTipsExpanded;
        this.holder.niceTipsContent.setExpanded(this.holder.niceTipsExpanded);
        this.holder.niceTipsSwitch.setText(this.holder.niceTipsExpanded ? R.string.collapse_text : R.string.forum_expand_all);
        // Only expanding is recorded; collapsing logs nothing.
        if (this.holder.niceTipsExpanded) {
            StatManager.getInstance().recordWithSub("btn_tips", "zq_wxts", String.valueOf(this.holder.info.gameId));
        }
    }
}
