/*
 * Icon-loading listener used when H5GameWebViewFragment receives notify_create_shortcut. Once the
 * image loads, it adds a home-screen shortcut with that bitmap and shows a confirmation toast. The
 * cancelled, failed and started callbacks do nothing, so a failed load creates no shortcut.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.ShortcutUtil;

import elritia.wk.R;

final class WebShortcutImageListener implements ImageLoaderBase.ImageLoadingListener {
    final H5GameWebViewFragment fragment;

    WebShortcutImageListener(H5GameWebViewFragment paramH5GameWebViewFragment) {
        fragment = paramH5GameWebViewFragment;
    }

    @Override
    public final void onLoadingCancelled(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        // The name, url and id are read from the fragment when loading completes, not when the
        // load started. The application context is used for both the shortcut and the toast, so
        // neither depends on the fragment still being attached.
        ShortcutUtil.addH5Shortcut(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext(), fragment.gameName, paramBitmap, fragment.url, fragment.gameId);
        Toast.makeText(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext(), BrivoViaClientApplication.getUpgradedApplication().getApplicationContext().getString(R.string.shortcut_created), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadingFailed(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingStarted(String paramString, View paramView) {
    }
}
