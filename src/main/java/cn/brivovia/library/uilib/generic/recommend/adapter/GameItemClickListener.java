package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;

/**
 * A tap on the game row: reports the click and opens the game's detail page.
 */
final class GameItemClickListener implements View.OnClickListener {
    final RCVerticalLayoutViewHolder holder;

    GameItemClickListener(RCVerticalLayoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.item == null) {
            return;
        }
        RCVerticalLayoutViewHolder.reportClick(holder.item.gameItem);
        holder.openGameDetail(holder.item.gameItem);
    }
}
