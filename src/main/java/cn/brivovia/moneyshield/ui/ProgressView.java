/*
 * A View that fills part of its width with its own background to show a percentage, and slides the
 * bar from the old width to the new one whenever setProgress changes the value.
 */
package cn.brivovia.moneyshield.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ProgressView extends View implements ViewTreeObserver.OnPreDrawListener {

    private int progress;
    private int lastProgress;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Progress is a percentage: at width 400 and progress 25 the background is drawn again
        // over 0..100 px, and progress 0 draws nothing extra.
        if (this.progress > 0) {
            Drawable drawable = getBackground();
            drawable.setBounds(0, 0, getProgressWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    private int getProgressWidth() {
        return (int)(getWidth() * this.progress / 100f);

    }

    private int getLastProgressWidth() {
        return (int)(getWidth() * this.lastProgress / 100f);
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        if (this.progress == progress) {
            return;
        }
        this.lastProgress = this.progress;
        this.progress = progress;
        // The pre-draw listener runs once before the next frame, so the slide starts from the old
        // width; setting the same value again is ignored.
        getViewTreeObserver().addOnPreDrawListener(this);
        invalidate();
    }

    @Override
    public boolean onPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);

        // 从上次进度的位置平移回来，时长与宽度差成正比
        int originWidthDiff = this.getLastProgressWidth() - this.getProgressWidth();
        // The duration grows with the jump. At width 400, going from 25 to 75 gives a diff of 100
        // - 300 = -200 px, so the duration is 200/400*20000 = 10000 ms, and the view starts 200 px
        // to the left before moving back to 0.
        int duration = (int)(Math.abs(originWidthDiff) / (float)(this.getWidth()) * 20000);
        setTranslationX(originWidthDiff);
        animate().translationX(0).setDuration(duration).start();
        return true;
    }
}
