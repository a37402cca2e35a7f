/*
 * Sizes a theme's video area to a 16:9 ratio from a known width, then loads the video poster. The
 * width comes from videoIncludeLayout, which reports a non-zero width only after it has been laid
 * out.
 */
package cn.brivovia.modules.forum.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.modules.forum.model.pojo.Theme;

final class PosterLayoutRunnable implements Runnable {
    final ThemeFlowItemVH holder;
    final Theme theme;

    PosterLayoutRunnable(ThemeFlowItemVH holder, Theme theme) {
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void run() {
        // itemIndex holds the width in pixels. A positive value is reused; otherwise the laid-out
        // width is read, and if that is still zero it falls back to the screen width minus 32dp of
        // side margin.
        if (holder.itemIndex <= 0) {
            holder.itemIndex = holder.videoIncludeLayout.getWidth();
            if (holder.itemIndex <= 0) {
                holder.itemIndex = DensityUtil.getScreenWidth(holder.itemView.getContext())
                        - ViewUtils.dipToPxRounded(holder.itemView.getContext(), 16 * 2);
            }
        }
        // keep the video area at a 16:9 ratio
        ViewGroup.LayoutParams lp = holder.videoMainLayout.getLayoutParams();
        // Integer math, so the result rounds down. For example, a width of 1040 gives 1040*9/16 =
        // 585.
        lp.height = holder.itemIndex * 9 / 16;
        // A width below 2 px gives a height of 0, and that height is not applied.
        if (lp.height > 0) {
            holder.videoMainLayout.setLayoutParams(lp);
        }

        if (!TextUtils.isEmpty(theme.video.posterUrl)) {
            holder.videoImage.setImageURL(theme.video.posterUrl);
        } else {
            // When there is no poster url, a bundled drawable resource is shown instead.
            holder.videoImage.setImageURL(ImageScheme.DRAWABLE.wrap("2130838284"));
        }
    }
}
