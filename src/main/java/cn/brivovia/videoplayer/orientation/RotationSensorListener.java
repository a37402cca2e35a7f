/*
 * Maps each orientation angle from the platform sensor to one of four screen states using bands of
 * about 20 degrees either side of 0, 90, 180 and 270, stores the result in OrientationTracker and
 * notifies its listener when the state changes. Angles between bands leave the state unchanged.
 */
package cn.brivovia.videoplayer.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

final class RotationSensorListener extends OrientationEventListener {

    final OrientationTracker tracker;

    RotationSensorListener(OrientationTracker tracker,
                           Context context) {
        super(context);
        this.tracker = tracker;
    }

    @Override
    public final void onOrientationChanged(int i) {
        // Negative angles, which the platform reports when the device lies flat, are dropped
        // without touching the tracker.
        if (i < 0) {
            return;
        }
        tracker.previousAngle = tracker.angle;
        tracker.angle = i;

        int lastState = tracker.state;

        // Portrait covers 0–19 and 341–359 degrees; the other bands are inclusive, e.g. 70–110 for
        // landscape left. A switch is only allowed between the portrait pair and the landscape
        // pair, or from UNKNOWN: from PORTRAIT, an angle of 85 gives LANDSCAPE_LEFT, but 180 keeps
        // PORTRAIT until a landscape band is crossed.
        if ((i >= 0 && i < 20) || (i > 360 - 20 && i <= 359)) {
            if (lastState == OrientationTracker.ORIENTATION_LANDSCAPE_LEFT || lastState ==
                    OrientationTracker.ORIENTATION_LANDSCAPE_RIGHT || lastState ==
                    OrientationTracker.ORIENTATION_UNKNOWN) {
                tracker.state = OrientationTracker.ORIENTATION_PORTRAIT;
            }
        } else if (i >= 180 - 20 && i <= 180 + 20) {
            if (lastState == OrientationTracker.ORIENTATION_LANDSCAPE_LEFT || lastState ==
                    OrientationTracker.ORIENTATION_LANDSCAPE_RIGHT || lastState ==
                    OrientationTracker.ORIENTATION_UNKNOWN) {
                tracker.state = OrientationTracker.ORIENTATION_REVERSE_PORTRAIT;
            }
        } else if (i >= 90 - 20 && i <= 90 + 20) {
            if (lastState == OrientationTracker.ORIENTATION_PORTRAIT || lastState ==
                    OrientationTracker.ORIENTATION_REVERSE_PORTRAIT || lastState ==
                    OrientationTracker.ORIENTATION_UNKNOWN) {
                tracker.state = OrientationTracker.ORIENTATION_LANDSCAPE_LEFT;
            }

        } else if (i >= 270 - 20 && i <= 270 + 20) {
            if (lastState == OrientationTracker.ORIENTATION_PORTRAIT || lastState ==
                    OrientationTracker.ORIENTATION_REVERSE_PORTRAIT || lastState ==
                    OrientationTracker.ORIENTATION_UNKNOWN) {
                tracker.state = OrientationTracker.ORIENTATION_LANDSCAPE_RIGHT;
            }
        }

        // previousState and the listener are only updated on a real change, so a steady angle
        // sends no repeated notifications.
        if (lastState != tracker.state) {
            tracker.previousState = lastState;
            if (tracker.listener != null) {
                tracker.listener.onStateChanged(tracker.state);
            }
        }
    }
}
