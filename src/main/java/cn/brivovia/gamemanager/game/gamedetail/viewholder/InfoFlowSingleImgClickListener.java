/*
 * Forwards a tap on a single-image info-flow item to the holder's openThemeDetail, leaving all
 * navigation to the holder.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class InfoFlowSingleImgClickListener implements View.OnClickListener {

    final InfoFlowSingleImgViewHolder holder;

    InfoFlowSingleImgClickListener(InfoFlowSingleImgViewHolder zqClubViewHolder) {
        holder = zqClubViewHolder;
    }

    @Override
    public final void onClick(View v) {
        holder.openThemeDetail();
    }
}
