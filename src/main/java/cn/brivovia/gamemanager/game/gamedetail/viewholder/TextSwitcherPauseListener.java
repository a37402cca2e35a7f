/*
 * When the notice switcher reports a window change with false, clears every pending callback and
 * message on the introduce holder's handler, so no queued work runs; true is ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;

final class TextSwitcherPauseListener implements NGTextSwitcher.WindowChangedListener {
    final GameIntroduceViewHolder introduceHolder;

    TextSwitcherPauseListener(GameIntroduceViewHolder holder) {
        introduceHolder = holder;
    }

    @Override
    public final void onWindowChanged(boolean z) {
        if (!z) {
            introduceHolder.handler.removeCallbacksAndMessages(null);
        }
    }
}
