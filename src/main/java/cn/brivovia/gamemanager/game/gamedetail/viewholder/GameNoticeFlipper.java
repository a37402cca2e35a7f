/*
 * Runnable that shows the next game notice in the holder's switcher, wrapping to the first, and
 * reposts itself on holder.handler every 3000 ms.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;

/**
 * 每隔三秒切换显示下一条游戏公告
 */
final class GameNoticeFlipper implements Runnable {
    final GameIntroduceViewHolder holder;

    GameNoticeFlipper(GameIntroduceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        GameNotice currentNotice = (GameNotice) holder.noticeSwitcher.getCurrentView().getTag();
        GameNotice nextNotice = null;
        if (null != currentNotice && null != holder.gameDetailInfo) {
            // A shown notice not in the list gives indexOf -1, hence position 0; with 3 notices
            // and the last one shown, 3 reaches the size and wraps to 0.
            int position = holder.gameDetailInfo.gameNoticeList.indexOf(currentNotice) + 1;
            if (position >= holder.gameDetailInfo.gameNoticeList.size()) {
                position = 0;
            }
            nextNotice = holder.gameDetailInfo.gameNoticeList.get(position);
        }

        if (null != nextNotice) {
            // Tagging the view that setText fills lets the next run read this notice as the
            // current one.
            holder.noticeSwitcher.getNextView().setTag(nextNotice);
            holder.noticeSwitcher.setText(nextNotice.title);
        }

        holder.handler.postDelayed(this, 3 * 1000);
    }
}
