/*
 * Feeds animated progress values into a CircularProgressButton, limited to one accepted value per
 * 50 ms.
 */
package cn.brivovia.library.uilib.adapter.progress;

import com.nineoldandroids.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressButton button;

    ProgressUpdateListener(CircularProgressButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Values arriving within 50 ms of the last accepted one are dropped; at about 16 ms per
        // frame, roughly every fourth frame gets through.
        if ((System.currentTimeMillis() - button.lastUpdateTime) >= 50) {
            button.lastUpdateTime = System.currentTimeMillis();
            button.progress = ((Float) animation.getAnimatedValue()).floatValue();
            // During a morph the progress is still stored, but no redraw is requested, which
            // leaves drawing to the morph animation.
            if (!button.morphing) {
                button.invalidate();
            }
        }
    }
}
