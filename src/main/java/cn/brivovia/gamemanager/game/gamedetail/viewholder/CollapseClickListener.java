/*
 * Click handler that collapses the QQ group section of the introduce holder it was given;
 * QQGroupExpandListener does the reverse.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {

    final GameIntroduceViewHolder introduceHolder;

    CollapseClickListener(GameIntroduceViewHolder holder) {
        introduceHolder = holder;
    }
    @Override
    public final void onClick(View view) {
        introduceHolder.setQQGroupExpanded(false);
    }
}
