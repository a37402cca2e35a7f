/*
 * Sets the owning DownloadHandler's cancelled flag when its dialog is cancelled, so pending
 * download tasks skip their work.
 */
package cn.brivovia.hybird.link;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadHandler owner;

    DownloadCancelListener(DownloadHandler handler) { owner = handler; }

    @Override public final void onCancel(DialogInterface dialogInterface) { owner.cancelled = true; }
}
