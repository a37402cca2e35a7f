/*
 * Click handler for a row's play button that shows a toast with the row's layout position and item
 * id, then asks the VideoPlayerManager singleton to play the item inside the row's video
 * container.
 */
package cn.brivovia.videoplayer.demo;

import android.view.View;
import android.widget.Toast;

import cn.brivovia.videoplayer.VideoPlayerManager;

import java.util.HashMap;

final class PlayClickListener implements View.OnClickListener {
    final PlayerViewHolder viewHolder;

    PlayClickListener(PlayerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(view.getContext(), "当前点击：" + viewHolder.getLayoutPosition() + " ID:" + viewHolder.item.id, Toast.LENGTH_LONG).show();

        // The layout position is read at click time, and the format string "mp4" and an empty map
        // are passed along.
        VideoPlayerManager.getInstance(viewHolder.context).startPlay(viewHolder.videoContainer,viewHolder.item.title,viewHolder.item.url, "mp4", null, viewHolder.getLayoutPosition(), false,new HashMap<>());
    }
}
