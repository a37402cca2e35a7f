/*
 * Click listener for a video item. It jumps to the video's URL when one is set, then records a
 * click with the holder's adapter position, the topic id and the feed id.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideo;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;

final class VideoClickListener implements android.view.View.OnClickListener
{
    final YoyoVideoViewHolder holder;
    final YoyoVideo video;

    VideoClickListener(YoyoVideoViewHolder videoviewholder, YoyoVideo video)
    {
        holder = videoviewholder;
        this.video = video;
    }

    @Override
    public final void onClick(View paramView)
    {
        // An empty jumpUrl skips the jump, but the click is still recorded below.
        if(!video.jumpUrl.isEmpty())
            UrlJumper.jump(video.jumpUrl, null);
        HashMap<String, String> data = new HashMap<>();
        data.put("k1", String.valueOf(holder.getAdapterPosition()));
        data.put("k2", "NONE");
        data.put("k3", String.valueOf(((YoyoVideo) holder.getData()).topIcId));
        StatManager.getInstance().recordWithMap("btn_click", "sy_yyxspzb", String.valueOf(((YoyoVideo) holder.getData()).feedId), "", data);
        // The last item additionally records a second click event under its own identifier.
        if (video.isLastOne) {
            StatManager.getInstance().recordArgs("btn_click", "sy_yyxspzb_ybgd");
        }
    }
}
