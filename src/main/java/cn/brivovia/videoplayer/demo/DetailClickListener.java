/*
 * Click handler for a row's title that opens PlayerActivity with the bound item's title and URL as
 * the "videoTitle" and "videoUrl" extras. It reads the holder's item at click time, so the row
 * must have been bound first.
 */
package cn.brivovia.videoplayer.demo;

import android.content.Intent;
import android.view.View;

import cn.brivovia.videoplayer.activity.PlayerActivity;

final class DetailClickListener implements View.OnClickListener {
    final PlayerViewHolder viewHolder;

    DetailClickListener(PlayerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(viewHolder.itemView.getContext(), PlayerActivity.class);
        intent.putExtra("videoTitle", viewHolder.item.title);
        intent.putExtra("videoUrl", viewHolder.item.url);
        viewHolder.itemView.getContext().startActivity(intent);
    }
}
