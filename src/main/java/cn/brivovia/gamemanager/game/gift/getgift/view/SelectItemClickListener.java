/*
 * Forwards clicks on a selection item to that item's listener, passing the item's type and current
 * state.
 */
package cn.brivovia.gamemanager.game.gift.getgift.view;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
    final GetGiftSelectItemView itemView;

    SelectItemClickListener(GetGiftSelectItemView getGiftSelectItemView) {
        this.itemView = getGiftSelectItemView;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the click does nothing.
        if (this.itemView.clickListener != null) {
            this.itemView.clickListener.onSelectItem(this.itemView.type, this.itemView.state);
        }
    }
}
