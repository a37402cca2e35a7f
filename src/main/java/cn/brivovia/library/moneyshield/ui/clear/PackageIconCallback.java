/*
 * Puts an icon that AppIconCache loaded for a package name into a list row's ImageView. If no
 * bitmap came back, it shows the folder SVG.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.brivovia.library.moneyshield.util.AppIconCache;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

final class PackageIconCallback implements AppIconCache.IconCallback {
    final JunkListAdapter adapter;
    final ImageView imageView;

    PackageIconCallback(JunkListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onIconLoaded(Bitmap bitmap, String packageName) {
        // The icon is applied only while the view's tag still holds this package name, so a row
        // rebound to another item before loading finished keeps its newer icon.
        if (packageName.equals(this.imageView.getTag())) {
            if (bitmap != null) {
                this.imageView.setImageDrawable(new BitmapDrawable(this.adapter.context.getResources(), bitmap));
            } else {
                this.imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_folder_icon));
            }
        }
    }
}
