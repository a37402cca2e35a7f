/*
 * Sets the left margin in the cutout view's RelativeLayout params to the value
 * SystemUtils.getCutoutSafeInsetLeft returns for that view; any Throwable is swallowed, leaving
 * the margin as it was.
 */
package com.uc.apollo.default_shell;

import android.widget.RelativeLayout;

import com.uc.apollo.android.SystemUtils;

final class CutoutMarginRunnable implements Runnable {
    final VideoDefaultShell shell;
    CutoutMarginRunnable(VideoDefaultShell videoDefaultShell) {
        shell = videoDefaultShell;
    }

    @Override
    public final void run() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    shell.cutoutView.getLayoutParams();
            params.leftMargin = SystemUtils.getCutoutSafeInsetLeft(shell.cutoutView);
        } catch (Throwable t) {}
    }
}
