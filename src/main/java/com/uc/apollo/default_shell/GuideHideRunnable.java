/*
 * Wraps a call to hide() on a GestureController.GuideView as a Runnable, so the hide can be posted
 * or delayed.
 */
package com.uc.apollo.default_shell;

final class GuideHideRunnable implements Runnable {
    final GestureController.GuideView guide;
    GuideHideRunnable(GestureController.GuideView guideView) {
        guide = guideView;
    }

    @Override
    public final void run() {
        guide.hide();
    }
}
