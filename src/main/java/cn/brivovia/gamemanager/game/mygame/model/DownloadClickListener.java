/*
 * Click handler for a my-game row's action button: it sends the row's current wrapper into the pay
 * flow under source "yglb" and passes the outcome to DownloadStateCallback.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

final class DownloadClickListener implements View.OnClickListener {
    final MyGameItemViewHolder holder;

    DownloadClickListener(MyGameItemViewHolder myGameItemViewHolder) {
        this.holder = myGameItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DownloadButtonClickHelper.payGame(this.holder.wrapper, new DownloadStateCallback(this, view), "yglb");
    }
}
