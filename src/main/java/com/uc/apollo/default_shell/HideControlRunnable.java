/*
 * Sets the owning GestureController's overlay to GONE; TouchDetector posts it 600 ms after a touch
 * ends while the overlay shows.
 */
package com.uc.apollo.default_shell;

import android.view.View;

final class HideControlRunnable implements Runnable {

    final TouchDetector detector;

    HideControlRunnable(TouchDetector touchDetector) {
        detector = touchDetector;
    }

    @Override
    public final void run() {
        detector.owner.overlay.setVisibility(View.GONE);
    }
}
