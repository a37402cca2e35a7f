/*
 * Handles taps on a reserved game's action button through the base DebouncedClickListener's
 * onDebouncedClick. Each tap passes three things to DownloadButtonClickHelper.handleButtonClick:
 * the holder's current action button, the game captured at bind time and a ButtonStateListener
 * built on this listener.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;

final class MyReserveGameItemDownloadClickListener extends DebouncedClickListener {
    final MyReserveGameItemViewHolder holder;
    final MyReserveGame game;
    MyReserveGameItemDownloadClickListener(MyReserveGameItemViewHolder myReserveGameItemViewHolder, MyReserveGame game) {
        this.holder = myReserveGameItemViewHolder;
        this.game = game;
    }
    @Override
    public final void onDebouncedClick(View view) {
        CircularProgressButton actionButton = holder.gameItemView.actionButton;
        holder.itemView.getContext();
        DownloadButtonClickHelper.handleButtonClick(actionButton, game, new ButtonStateListener(this), null);
    }
}
