/*
 * Forwards a click on the multi-image item's more control to the holder's openThemeDetail, adding
 * no stat or logic of its own.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class MultiImgMoreClickListener implements View.OnClickListener {
    final InfoFlowMultiImgViewHolder holder;

    MultiImgMoreClickListener(InfoFlowMultiImgViewHolder infoFlowMultiImgViewHolder) {
        this.holder = infoFlowMultiImgViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.openThemeDetail();
    }
}
