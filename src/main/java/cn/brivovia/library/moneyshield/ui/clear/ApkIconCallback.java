/*
 * Puts an icon that AppIconCache loaded for an APK file path into a list row's ImageView. If no
 * bitmap came back, it shows the folder SVG instead.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.brivovia.library.moneyshield.util.AppIconCache;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

final class ApkIconCallback implements AppIconCache.IconCallback {
    final JunkListAdapter adapter;
    final ImageView imageView;

    ApkIconCallback(JunkListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onIconLoaded(Bitmap bitmap, String path) {
        // Rows are recycled, so the icon is applied only while the view's tag still equals this
        // path. A late result for a view that was rebound elsewhere is dropped.
        if (path.equals(this.imageView.getTag())) {
            if (bitmap != null) {
                this.imageView.setImageDrawable(new BitmapDrawable(this.adapter.context.getResources(), bitmap));
            } else {
                imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_folder_icon));
            }
        }
    }
}
