/*
 * Keeps the description's expand switch in step with its text: on every state change of the
 * expandable description, the switch is shown only while the text is cut off.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class DetailExpandListener implements ExpandableTextView.OnStateChangeListener {
    final DetailExInfoViewHolder holder;

    DetailExpandListener(DetailExInfoViewHolder detailExInfoViewHolder) {
        this.holder = detailExInfoViewHolder;
    }

    @Override
    public final void onStateChanged(int i, boolean flag) {
        // Both callback arguments are ignored; only the text's current ellipsized state decides
        // the switch visibility.
        this.holder.switchText.setVisibility(this.holder.descText.isEllipsized() ? View.VISIBLE : View.GONE);
    }
}
