/*
 * Tracks taps on one image in a theme's image grid. For recommended themes it also sends an
 * exposure that carries the image id and its index in the grid.
 */
package cn.brivovia.modules.forum.viewholder;

import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.ImageGridView;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.stat.ForumStat;

final class ImageGridClickListener implements ImageGridView.OnImageClickListener {
    final ThemeFlowItemVH holder;

    ImageGridClickListener(ThemeFlowItemVH holder) {
        this.holder = holder;
    }

    @Override
    public boolean onImageClick(Image image, int index) {
        holder.trackEvent("btn_readimage", null, null, String.valueOf(index));
        holder.trackAction("btn_read");

        if (!TextUtils.isEmpty(holder.theme.recId)) {
            holder.trackRecsys("recsys_btn_read");
            ForumStat statParams = holder.statParams;
            // Copied so that the page, extra1 and position set here stay out of the holder's
            // shared statParams.
            statParams = statParams.copy();
            statParams.page = "recsys_tz_image_click";
            statParams.extra1 = image.id;
            statParams.position = index;
            statParams.sendExposure(false);
        }
        // Returns false on every path, whether or not recId is set.
        return false;
    }
}
