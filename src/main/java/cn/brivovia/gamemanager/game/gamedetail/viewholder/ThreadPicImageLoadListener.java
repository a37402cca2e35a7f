/*
 * Image loading callbacks for a picture thread item: only a completed load acts, switching the
 * target view to CENTER_CROP; start, failure and cancel are ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;

final class ThreadPicImageLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final GameThreadItemPicViewHolder holder;

    ThreadPicImageLoadListener(GameThreadItemPicViewHolder gameThreadItemPicViewHolder) {
        this.holder = gameThreadItemPicViewHolder;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view) {
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // Until a load completes, the view keeps whatever scale type it had, so a failed or
        // cancelled load leaves it unchanged.
        if (view instanceof ImageView) {
            ((NGImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
    }
}
