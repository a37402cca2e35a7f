/*
 * Image-load callback tied to one history row's view holder. When the avatar load fails, it puts
 * the default avatar drawable into that row's avatar view, and it resolves the drawable through
 * the holder's context.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.api.ImageLoader;

final class AvatarLoadCallback implements ImageLoader.ImageCallback {
    /**
     * Kept so the error path can reach both the row's context and its avatar view.
     */
    final HistoryLoginView.HistoryAdapter.HistoryViewHolder holder;

    AvatarLoadCallback(HistoryLoginView.HistoryAdapter.HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onError() {
        final Drawable drawable = ContextCompat.getDrawable(
                holder.getOwnerContext(),
                AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1);
        holder.avatar.setImageDrawable(drawable);
    }
}
