/*
 * Bridges the end of an avatar image load to the profile upload: whichever way the load ends, it
 * calls the task's view model uploadAvatar with the same ticket, nickname and callback.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.graphics.Bitmap;

import cn.brivovia.accountsdk.app.api.ImageLoader.ImageCallback;

final class AvatarLoadCallback implements ImageCallback {

    final AvatarLoadTask parent;

    AvatarLoadCallback(AvatarLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onError() {
        // A failed load still uploads, passing a null bitmap so the nickname update goes through
        // on its own.
        parent.viewModel.uploadAvatar(parent.serviceTicket, null, parent.nickName, parent.callback);
    }

    @Override
    public final void onLoaded(final Bitmap bitmap) {
        parent.viewModel.uploadAvatar(parent.serviceTicket, bitmap, parent.nickName, parent.callback);
    }
}
