package cn.brivovia.share.core;

import android.content.DialogInterface;

/**
 * The user closed the wait dialog of a pull-up share: the share is cancelled.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    final AbstractPlatform platform;

    DismissListener(AbstractPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.platform.state = ShareState.CANCEL;
        this.platform.onShareCancel();
    }
}
