/*
 * Makes animated drawables play only while the view is attached. A drawable set while attached
 * starts at once. Detaching stops it before the base detach work runs, and reattaching starts it
 * again after the base attach work. The attached flag and the attach and detach hooks come from
 * NGImageView, which this class extends.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class NGAnimatedImageView extends NGImageView {
    public NGAnimatedImageView(Context context)
    {
        super(context);
    }

    public NGAnimatedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NGAnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // A drawable set while mIsAttach is false is not started here; attachImage starts it once
        // the view is attached.
        if ((this.mIsAttach) && ((drawable instanceof Animatable)))
            ((Animatable)drawable).start();
    }

    protected boolean canLockDrawable(Drawable drawable)
    {
        // Every drawable is accepted, whatever its type.
        return true;
    }

    public boolean isAnimatedImage()
    {
        return true;
    }

    protected void detachImage()
    {
        Drawable drawable = getDrawable();
        // Only Animatable drawables have anything to stop; a static drawable goes straight to the
        // base detach.
        if ((drawable instanceof Animatable))
            ((Animatable)drawable).stop();
        super.detachImage();
    }

    protected void attachImage()
    {
        super.attachImage();
        Drawable drawable = getDrawable();
        if ((drawable instanceof Animatable))
            ((Animatable)drawable).start();
    }
}
