/*
 * Extends NGImageView so that Animatable drawables are started in the attach hook and stopped in
 * the detach hook, while setImageDrawable starts a new animatable drawable at once when the
 * parent's mIsAttach flag is set.
 */
package com.alralix.export;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Image view that starts and stops {@link Animatable} drawables as it is attached and detached.
 */
public class NGAnimatedImageView extends NGImageView {


    public NGAnimatedImageView(Context context) {
        super(context);
    }

    public NGAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGAnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the drawable and, if the view is attached, starts it right away when it is animatable.
     * @param drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mIsAttach) {
            if (drawable instanceof Animatable)
                ((Animatable) drawable).start();
        }
    }

    @Override
    protected boolean canLockDrawable(Drawable drawable) {
        return true;
    }

    @Override
    protected void detachImage() {
        // stop reads getDrawable, so it runs before the parent's detach work rather than after.
        stop();
        super.detachImage();
    }

    @Override
    protected void attachImage() {
        // The parent attaches first, so start acts on whatever drawable the parent's attach work
        // leaves in place.
        super.attachImage();
        start();
    }



    public void start() {
        Drawable drawable = this.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void stop() {
        Drawable drawable = this.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public boolean isRunning() {
        // A null or non-Animatable drawable reports false.
        Drawable drawable = this.getDrawable();
        if (drawable instanceof Animatable) {
            return ((Animatable) drawable).isRunning();
        }
        return false;
    }

    @Override
    public boolean isAnimatedImage() {
        return true;
    }
}
