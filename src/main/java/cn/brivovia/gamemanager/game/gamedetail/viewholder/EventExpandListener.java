/*
 * Handles the event timeline's expand and collapse callbacks by swapping the holder's arrow icon.
 * A statistics event tagged with the holder's game ID is recorded only when the timeline expands.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;

import elritia.wk.R;

/**
 * 时间线部分拥有展开全部的布局
 */
final class EventExpandListener implements ExpandableLayout.ExpandListener {

    final GameEventTimelineViewHolder eventViewHolder;

    EventExpandListener(GameEventTimelineViewHolder holder) {
        eventViewHolder = holder;
    }
    @Override
    public final void onExpand() {
        StatManager.getInstance().recordWithSub("btn_getmore", "zq_xq-dsj",
                String.valueOf(eventViewHolder.gameId));
        eventViewHolder.arrowIcon.setSVGDrawable(R.raw.ng_gamezone_fold_icon);
    }

    @Override
    public final void onCollapse() {
        // Restores the unfold arrow so the icon matches the collapsed state.
        eventViewHolder.arrowIcon.setSVGDrawable(R.raw.ng_gamezone_unfold_icon);
    }
}
