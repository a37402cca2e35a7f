/*
 * Runnable that sizes a theme item's video area from its current width, then sets the video poster
 * image.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.modules.forum.model.pojo.Theme;

final class ThemePosterLayoutTask implements Runnable {
    final Theme theme;
    final ThemeItemView itemView;

    ThemePosterLayoutTask(ThemeItemView themeItemView, Theme theme) {
        this.itemView = themeItemView;
        this.theme = theme;
    }

    @Override
    public final void run() {
        int width = this.itemView.videoMainLayout.getWidth();
        ViewGroup.LayoutParams layoutParams = this.itemView.videoMainLayout.getLayoutParams();
        // keep the video area at a 16:9 ratio
        int height = (width * 9) / 16;
        // A width of 1080 gives a height of 607. A width of zero, as before layout, or of 1 gives
        // a height of 0, so the existing height is kept.
        if (height > 0) {
            layoutParams.height = height;
            this.itemView.videoMainLayout.setLayoutParams(layoutParams);
        }
        // The poster loads only when the video has a non-empty poster url, and theme.video must be
        // non-null.
        if (!TextUtils.isEmpty(this.theme.video.posterUrl)) {
            this.itemView.videoImage.setImageURL(this.theme.video.posterUrl);
        }
    }
}
