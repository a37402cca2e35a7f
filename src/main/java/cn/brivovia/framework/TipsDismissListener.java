/*
 * Kills the current process as soon as the toast it is attached to by InnerWrapper4Tips.show is
 * dismissed.
 */
package cn.brivovia.framework;

import android.os.Process;

import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;

final class TipsDismissListener implements AnimatedToast.ToastListener {
    final BrivoViaClientApplication.InnerWrapper4Tips tips;

    TipsDismissListener(BrivoViaClientApplication.InnerWrapper4Tips tipsVar) {
        tips = tipsVar;
    }

    @Override
    public final void onDismiss() {
        Process.killProcess(Process.myPid());
    }
}
