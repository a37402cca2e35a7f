/*
 * Image-load callback for the login avatar: a successful load does nothing here, and a failed load
 * sets the fragment's avatar view to the default avatar drawable.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.api.ImageLoader;

/**
 * 头像加载的回调
 */
final class DefaultAvatarCallback implements ImageLoader.ImageCallback {

    final LoggingFragment fragment;

    final Context context;

    DefaultAvatarCallback(LoggingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
    }

    @Override
    public void onError() {
        // The context check skips the fallback when none was supplied, because
        // ContextCompat.getDrawable needs a context to resolve the drawable resource.
        if (context != null) {
            fragment.avatarView.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
        }
    }
}
