/*
 * If the compound drawables array is longer than drawableIndex, stops the drawable that
 * getCurrentDrawable picks when it is an AnimationDrawable. It then removes all compound drawables
 * by passing resource id 0 for each side and calls updateDrawable.
 */
package cn.brivovia.library.voice.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

final class StopPlayAnimationTask implements Runnable {
    final VoicePlayButton button;

    StopPlayAnimationTask(VoicePlayButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        Drawable[] drawables = button.getCompoundDrawables();
        if (drawables.length > button.drawableIndex) {
            Drawable drawable = button.getCurrentDrawable(drawables);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.updateDrawable();
    }
}
