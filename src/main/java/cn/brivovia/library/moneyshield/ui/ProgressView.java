/*
 * Horizontal progress bar that draws only its left part, up to the progress percentage of its
 * width. It animates each change by sliding the whole view from the old edge to the new one.
 * setProgress stores the old and new values and hooks a one-shot pre-draw listener. onPreDraw then
 * offsets translationX and animates it back to zero.
 */
package cn.brivovia.library.moneyshield.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class ProgressView extends View implements ViewTreeObserver.OnPreDrawListener {

    private int progress;

    private int lastProgress;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Everything super draws is clipped to the filled width; for example, width 400 with
        // progress 25 clips at x=100.
        canvas.clipRect(0, 0, progressWidth(), getHeight());
        super.draw(canvas);
        canvas.restore();
        // The background is drawn a second time with bounds equal to the clip, so it is sized to
        // the filled part rather than stretched over the whole view.
        if (progress > 0) {
            Drawable background = getBackground();
            background.setBounds(0, 0, progressWidth(), getHeight());
            background.draw(canvas);
        }
    }

    private int progressWidth() {
        return (int) (getWidth() * progress / 100.0f);
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            lastProgress = this.progress;
            this.progress = progress;

            // do animate
            getViewTreeObserver().addOnPreDrawListener(this);
            invalidate();
        }
    }

    @Override
    public boolean onPreDraw() {
        // Removed at once so the offset is applied only on the first frame after each change.
        getViewTreeObserver().removeOnPreDrawListener(this);
        // w is the old filled width minus the new one. With width 400 going from 25 to 50, w =
        // 100-200 = -100, so the view starts 100px to the left with its clipped edge at the old
        // x=100. The duration scales with the share of the width moved: 20000*100/400 = 5000 ms,
        // and a full-width move takes 20 s.
        int w = (int) (getWidth() * lastProgress / 100.0f) - progressWidth();
        int duration = (int) (20000 * ((float) Math.abs(w) / getWidth()));
        ViewHelper.setTranslationX(this, w);
        ViewPropertyAnimator.animate(this)
                .translationX(0.f)
                .setDuration(duration)
                .start();
        return true;
    }
}
