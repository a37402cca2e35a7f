/*
 * Plays a four-step scale pulse on a view around its center, starting each step from the previous
 * step's end action, then runs the optional callback.
 */
package cn.brivovia.library.uikit.generic;

import android.view.View;

public class PulseAnimation {

    public static void playPulseAnimation(final View view, final Runnable finishCallback) {
        // The pivot is set to the center so the view grows evenly: a 200×80 view pivots at (100,
        // 40). Before layout both sizes are 0, which puts the pivot at the corner.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.animate().scaleX(1.35f).scaleY(1.35f).setDuration(320L).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(240L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleY(1.25f).scaleX(1.25f).setDuration(240L).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(240L).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs after 320 + 3×240 = 1040 ms, once the scale is back
                                        // at 1.0.
                                        if (finishCallback != null) finishCallback.run();
                                    }
                                }).start();
                            }
                        }).start();
                    }
                }).start();
            }
        }).start();
    }
}
