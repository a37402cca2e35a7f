/*
 * After a reservation check, decides whether to show the reserve prompt dialog. A null or true
 * result, a missing reserve tip, a popup flag other than 1, or no current page each end by passing
 * false to the fallback callback, if one is set. Only a false result, together with popup 1 and a
 * current page, opens ReserveAfterDownloadDialog with the tip and the game id; later results then
 * go to ReservePromptResultListener.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.gamemanager.game.reserve.dialog.ReserveAfterDownloadDialog;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback2;

final class ReserveStatusCallback implements ResultCallback2 {
    final DownLoadItemDataWrapper wrapper;
    final DownloadButtonListener buttonListener;
    final ResultCallback2 fallbackCallback;

    ReserveStatusCallback(DownLoadItemDataWrapper wrapper, DownloadButtonListener buttonListener, ResultCallback2 callback) {
        this.wrapper = wrapper;
        this.buttonListener = buttonListener;
        this.fallbackCallback = callback;
    }

    @Override
    public final void onResult(Object resultObj) {
        // A non-Boolean argument would throw ClassCastException here. Null is handled the same way
        // as true.
        Boolean result = (Boolean) resultObj;
        if (result == null || result) {
            if (this.fallbackCallback != null) {
                this.fallbackCallback.onResult(false);
            }
            return;
        }

        if (this.wrapper.getGame().reserveTip == null || this.wrapper.getGame().reserveTip.popup != 1) {
            if (this.fallbackCallback != null) {
                this.fallbackCallback.onResult(false);
            }
        } else if (GenericFramework.getInstance().getHost().getCurrent() != null) {
            GenericFramework.getInstance().getHost().openWithOptions(
                    ReserveAfterDownloadDialog.class.getName(),
                    new BundleBuilder()
                            .put("bundle_data", this.wrapper.getGame().reserveTip)
                            .put("game_id", this.wrapper.getGame().getGameId())
                            .bundle,
                    new ReservePromptResultListener(this),
                    false,
                    3);
        } else if (this.fallbackCallback != null) {
            this.fallbackCallback.onResult(false);
        }
    }
}
