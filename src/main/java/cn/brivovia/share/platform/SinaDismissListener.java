package cn.brivovia.share.platform;

import android.content.DialogInterface;

/**
 * The web OAuth dialog was closed before authorization finished: the share is cancelled. (After a
 * successful authorization the dialog removes this listener before closing.)
 */
final class SinaDismissListener implements DialogInterface.OnDismissListener {
    final SinaPlatform platform;

    SinaDismissListener(SinaPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        platform.onShareCancel();
    }
}
