/*
 * Hides the whole gesture overlay of the detector's controller; TouchGestureDetector posts it 600
 * ms after a finger lifts.
 */
package com.uc.apollo.default_shell;

import android.view.View;

final class HideViewTask implements Runnable {
    final TouchGestureDetector detector;

    HideViewTask(final TouchGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        detector.controller.getOverlayLayout().setVisibility(View.GONE);
    }
}
