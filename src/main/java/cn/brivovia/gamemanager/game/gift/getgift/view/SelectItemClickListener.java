package cn.brivovia.gamemanager.game.gift.getgift.view;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
    final GetGiftSelectItemView itemView;

    SelectItemClickListener(GetGiftSelectItemView getGiftSelectItemView) {
        this.itemView = getGiftSelectItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemView.callback != null) {
            this.itemView.callback.onSelected(this.itemView.type, this.itemView.state);
        }
    }
}
