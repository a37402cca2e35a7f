/*
 * Renders a progress value as text with one decimal and a percent sign, so 42.5 shows as "42.5%".
 * setSmoothText either animates from the shown value up to a higher target over 300 ms or writes
 * the target at once. The shown value, the last game id and the pause flag carry over between
 * calls. A running animation is cancelled on each new value, on pause and on detach.
 */
package cn.brivovia.library.uilib.adapter.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a download progress as "n%". A rise animates when asked to and when the view still shows
 * the same game as the last update; while paused, the number stays where it is.
 */
public class SmoothProgressTextView extends TextView {

    /**
     * The value last written to the text; the next animation starts here, and a target must exceed
     * it to animate.
     */
    private double progress;
    private int lastGameId;
    private boolean pause;
    private ValueAnimator animator;

    public SmoothProgressTextView(Context context) {
        super(context);
    }

    public SmoothProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        if (pause && animator != null) {
            animator.cancel();
        }
    }

    public void setSmoothText(double target, boolean animate, int gameId) {
        // Cancelling first stops an older animation's later frames from overwriting the new value.
        if (animator != null) {
            animator.cancel();
        }
        // Example: shown 40.0, target 55.0, same game, not paused animates 40 to 55; a target of
        // 30.0, another game id or a paused view writes the target at once.
        if (animate && !pause && gameId == lastGameId && target > progress) {
            animator = ValueAnimator.ofFloat((float) progress, (float) target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    show((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            show(target);
        }
        // Recorded after the check, so the first value for a different game jumps instead of
        // animating from the previous game's number.
        lastGameId = gameId;
    }

    private void show(double value) {
        progress = value;
        // Locale.US keeps the decimal separator a dot on every device locale.
        setText(String.format(Locale.US, "%.1f%%", value));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops frames from updating a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
