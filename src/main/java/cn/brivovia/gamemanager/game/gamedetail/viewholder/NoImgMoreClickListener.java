/*
 * Forwards a click on the no-image item's more control to the holder's openThemeDetail, adding no
 * stat or logic of its own.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class NoImgMoreClickListener implements View.OnClickListener {
    final InfoFlowNoImgViewHolder holder;

    NoImgMoreClickListener(InfoFlowNoImgViewHolder infoFlowNoImgViewHolder) {
        this.holder = infoFlowNoImgViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.openThemeDetail();
    }
}
