/*
 * When the scan dialog is cancelled, sends the fragment a message to stop the packet scan; the
 * dialog argument is not used.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.content.DialogInterface;

final class ScanCancelListener implements DialogInterface.OnCancelListener {
    final PacketManagerFragment fragment;

    ScanCancelListener(PacketManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.sendMessage("base_biz_stop_scanning_packet", null);
    }
}
