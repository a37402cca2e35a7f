/*
 * Draws an upload progress overlay by painting the view's background over the top part of its
 * area, a part that shrinks as progress rises from 0 to 100. Progress can be set directly or
 * animated with ObjectAnimator, which reaches setProgress and getProgress by name through
 * reflection, which is why both carry @Keep.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 图片上传进度条
 */
public class EditPicUploadProgressView extends View {

    private int progress;

    public EditPicUploadProgressView(Context context) {
        super(context);
    }

    public EditPicUploadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditPicUploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height of the still-covered band: at height 200 and progress 25 it returns (int)(200 * 0.75)
     * = 150 pixels, and at progress 100 it returns 0.
     */
    private int getProgressHeight() {
        return (int) (getHeight() * ((100 - this.progress) / 100f));
    }

    @Keep
    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background drawable is rebounded on every draw instead of filling the view, so the
        // overlay's size follows progress.
        if (progress >= 0) {
            Drawable drawable = getBackground();
            drawable.setBounds(0, 0, getWidth(), getProgressHeight());
            drawable.draw(canvas);
        }
    }

    @Keep
    public void setProgress(int progress) {
        // Equal values return early, so repeated animator frames with the same value cause no
        // extra invalidate.
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;
        invalidate();
    }

    public void startProgressAnimation(int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "progress", 0, 100);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public void startProgressAnimationWithListener(int duration, int endProgress, Animator.AnimatorListener listener) {
        // The run always starts at 0, whatever the current progress, and stops at endProgress; the
        // listener hears its start and end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "progress", 0, endProgress);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(listener);
        objectAnimator.start();
    }
}
