/*
 * Expands the introduce holder's QQ group section when the group item view reports a number click;
 * CollapseClickListener does the reverse.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.view.GameQQGroupItemView;

final class QQGroupExpandListener implements GameQQGroupItemView.OnNumClickListener {
    final GameIntroduceViewHolder introduceHolder;

    QQGroupExpandListener(GameIntroduceViewHolder holder) {
        introduceHolder = holder;
    }

    @Override
    public final void onNumClick() {
        introduceHolder.setQQGroupExpanded(true);
    }
}
