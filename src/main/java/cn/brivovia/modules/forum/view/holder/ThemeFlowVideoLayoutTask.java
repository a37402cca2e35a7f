/*
 * Runnable that sizes a theme-flow row's video area to a 16:9 box from its current width, then
 * loads the video poster when the theme has one.
 */
package cn.brivovia.modules.forum.view.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.modules.forum.model.pojo.Theme;

final class ThemeFlowVideoLayoutTask implements Runnable {
    final ThemeFlowThemeItemViewHolder holder;
    final Theme theme;

    ThemeFlowVideoLayoutTask(ThemeFlowThemeItemViewHolder themeFlowThemeItemViewHolder, Theme theme) {
        this.holder = themeFlowThemeItemViewHolder;
        this.theme = theme;
    }

    @Override
    public final void run() {
        int width = this.holder.videoMainLayout.getWidth();
        ViewGroup.LayoutParams layoutParams = this.holder.videoMainLayout.getLayoutParams();
        // Multiplying before dividing keeps precision: width 1080 gives 9720 / 16 = 607, and width
        // 100 gives 56 rather than 54.
        layoutParams.height = (width * 9) / 16;
        // A zero width, as before the first layout, gives height 0, and that height is not
        // applied.
        if (layoutParams.height > 0) {
            this.holder.videoMainLayout.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(this.theme.video.posterUrl)) {
            this.holder.videoImage.setImageURL(this.theme.video.posterUrl);
        }
    }
}
