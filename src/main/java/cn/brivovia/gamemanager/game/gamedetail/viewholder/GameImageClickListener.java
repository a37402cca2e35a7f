/*
 * Click handler set on each image row's root view; a click only shows a fixed toast text and reads
 * nothing from the holder.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.util.DensityUtil;

final class GameImageClickListener implements View.OnClickListener {

    final GameImageViewHolder itemHolder;

    GameImageClickListener(GameImageViewHolder holder) {
        itemHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        DensityUtil.showToast("查看大图/播放视频");
    }
}
