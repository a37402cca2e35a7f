/*
 * Waits for a game icon to load, then adds a home-screen shortcut for the H5 game with that icon,
 * name, URL and id, followed by a confirmation toast. H5GameExitConfirmDialogFragment creates it
 * with values read from its arguments. The cancelled, failed and started callbacks do nothing, so
 * no shortcut or toast appears unless loading completes.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.ShortcutUtil;

import elritia.wk.R;

final class ExitShortcutImageListener implements ImageLoaderBase.ImageLoadingListener {
    final H5GameExitConfirmDialogFragment dialog;
    final String gameName;
    final String url;
    final int gameId;

    ExitShortcutImageListener(H5GameExitConfirmDialogFragment paramH5GameExitConfirmDialogFragment, String paramString1, String paramString2, int paramInt) {
        dialog = paramH5GameExitConfirmDialogFragment;
        gameName = paramString1;
        url = paramString2;
        gameId = paramInt;
    }

    @Override
    public final void onLoadingCancelled(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        // The loaded bitmap becomes the shortcut icon; the name, URL and id are the values
        // captured at construction, not read again from the dialog.
        ShortcutUtil.addH5Shortcut(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext(), gameName, paramBitmap, url, gameId);
        // The toast also uses the application context, since the dialog may have been dismissed
        // before the icon loads.
        Toast.makeText(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext(), BrivoViaClientApplication.getUpgradedApplication().getApplicationContext().getString(R.string.shortcut_created), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadingFailed(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingStarted(String paramString, View paramView) {
    }
}
