/*
 * Wraps an OrientationEventListener and turns raw angles into one of four orientation states,
 * reporting each state change to a single listener with the previous and new state. Angles only
 * count inside fixed windows around 0, 90, 180 and 270 degrees. A window may only be entered from
 * the other axis or from STATE_UNKNOWN, which damps jitter at the edges. State and angles are kept
 * across disable and enable.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationSensor {

    public static final String TAG = "OrientationHelper";

    private OrientationEventListener orientationEventListener;

    private OrientationListener listener;

    private int previousState = OrientationListener.STATE_UNKNOWN;

    private int currentState = OrientationListener.STATE_UNKNOWN;

    private int previousAngle = -1;

    private int currentAngle = -1;

    public OrientationSensor(Context context) {
        orientationEventListener = new OrientationEventListener(context) {

            @Override
            public void onOrientationChanged(int angle) {
                // Negative angles, such as the -1 the platform reports when the device lies flat,
                // are skipped without touching angles or state.
                if (angle < 0) return;

                // Angles are recorded for every accepted reading, even when the state does not
                // change.
                previousAngle = currentAngle;
                currentAngle = angle;

                int oldState = currentState;

                // Portrait covers 0 to 19 and 341 to 359; angles in the gaps, such as 20 to 69 or
                // 111 to 159, leave the state unchanged.
                if ((angle >= 0 && angle < 20) || (angle > 340 && angle <= 359)) {
                    // Portrait is entered only from a landscape state or STATE_UNKNOWN, so going
                    // from PORTRAIT to REVERSE_PORTRAIT needs a landscape reading in between: at
                    // 90 the state becomes LANDSCAPE, then at 180 REVERSE_PORTRAIT.
                    if (oldState == OrientationListener.STATE_LANDSCAPE ||
                            oldState == OrientationListener.STATE_REVERSE_LANDSCAPE ||
                            oldState == OrientationListener.STATE_UNKNOWN) {
                        currentState = OrientationListener.STATE_PORTRAIT;
                    }
                } else if (angle >= 160 && angle <= 200) {
                    if (oldState == OrientationListener.STATE_LANDSCAPE ||
                            oldState == OrientationListener.STATE_REVERSE_LANDSCAPE ||
                            oldState == OrientationListener.STATE_UNKNOWN) {
                        currentState = OrientationListener.STATE_REVERSE_PORTRAIT;
                    }

                } else if (angle >= 70 && angle <= 110) {
                    if (oldState == OrientationListener.STATE_PORTRAIT ||
                            oldState == OrientationListener.STATE_REVERSE_PORTRAIT ||
                            oldState == OrientationListener.STATE_UNKNOWN) {
                        currentState = OrientationListener.STATE_LANDSCAPE;
                    }
                } else if (angle >= 250 && angle <= 290) {
                    if (oldState == OrientationListener.STATE_PORTRAIT ||
                            oldState == OrientationListener.STATE_REVERSE_PORTRAIT ||
                            oldState == OrientationListener.STATE_UNKNOWN) {
                        currentState = OrientationListener.STATE_REVERSE_LANDSCAPE;
                    }
                }

                // previousState moves only on a real change, so it holds the state before the
                // latest transition.
                if (oldState != currentState) {
                    previousState = oldState;
                    if (listener != null) {
                        listener.onOrientationStateChanged(previousState, currentState);
                    }
                }
            }
        };
    }

    public void enable() {
        orientationEventListener.enable();
    }

    public void disable() {
        orientationEventListener.disable();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getCurrentAngle() {
        return currentAngle;
    }

    public int getPreviousState() {
        return previousState;
    }

    public int getPreviousAngle() {
        return previousAngle;
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    private void reset() {
        previousAngle = -1;
        currentAngle = -1;
        previousState = OrientationListener.STATE_UNKNOWN;
        currentState = OrientationListener.STATE_UNKNOWN;

    }

    /**
     * Interface for orientation listener.
     */
    public interface OrientationListener {
        /**
         * Distinct codes that are compared only by equality; STATE_UNKNOWN is the starting state.
         */
        public static final int STATE_UNKNOWN = 79999;
        public static final int STATE_PORTRAIT = 80000;
        public static final int STATE_REVERSE_PORTRAIT = 80001;
        public static final int STATE_LANDSCAPE = 80002;
        public static final int STATE_REVERSE_LANDSCAPE = 80003;

        void onOrientationStateChanged(int previousState, int currentState);
    }
}
