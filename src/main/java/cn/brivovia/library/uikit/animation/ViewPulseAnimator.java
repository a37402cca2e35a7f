/*
 * Pulses a view about its center. It scales the view to 1.25 over 240 ms on an ease-in curve. In
 * the end action it then runs the optional callback and scales the view back to 1 over 160 ms on
 * an ease-out curve.
 */
package cn.brivovia.library.uikit.animation;

import android.view.View;

public class ViewPulseAnimator {

    public static void pulse(final View view, final Runnable onEnd) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);

        final BezierInterpolator scaleUpInterpolator = new BezierInterpolator(0.42f, 0, 1, 1);
        final BezierInterpolator scaleDownInterpolator = new BezierInterpolator(0, 0, 0.58f, 1);

        view.animate().scaleX(1.25f).scaleY(1.25f).setInterpolator(scaleUpInterpolator).setDuration(240)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The callback fires at peak scale, before the shrink starts, and is
                        // skipped when null.
                        if (onEnd != null)
                            onEnd.run();
                        view.animate().scaleY(1).scaleX(1).setDuration(160)
                                .setInterpolator(scaleDownInterpolator).start();
                    }
                }).start();
    }

    public static void pulse(final View view) {
        pulse(view, null);
    }
}
