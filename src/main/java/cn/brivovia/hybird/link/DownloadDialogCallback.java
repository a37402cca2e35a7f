/*
 * Sets the owning DownloadHandler's cancelled flag when the dialog's single button is confirmed,
 * and reports the confirm as handled.
 */
package cn.brivovia.hybird.link;

import cn.brivovia.library.uilib.generic.SingleButtonDialog;

final class DownloadDialogCallback implements SingleButtonDialog.ConfirmCallback {
    final DownloadHandler owner;

    DownloadDialogCallback(DownloadHandler handler) { owner = handler; }

    @Override public final boolean onConfirm() { owner.cancelled = true; return true; }
}
