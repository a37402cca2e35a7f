/*
 * RelativeLayout that paints a flying-icon animation over its children, using a FlyAnimator it
 * owns. Every constructor creates the animator bound to this view. dispatchDraw paints the
 * children first and the animator second, so the icon is drawn on top. Detaching from the window
 * cancels the animation. The ShowBoardView methods pass start and end points, a bitmap and an end
 * listener to the animator.
 */
package cn.brivovia.gamemanager.home.category;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimator;
import cn.brivovia.gamemanager.home.main.home.view.ShowBoardView;

public class FlyAnimationRelativeLayout extends RelativeLayout implements ShowBoardView {
    FlyAnimator flyAnimator;

    public FlyAnimationRelativeLayout(Context context) {
        super(context);
        initAnimator(context);
    }

    public FlyAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator(context);
    }

    public FlyAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context);
    }

    @TargetApi(21)
    public FlyAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimator(context);
    }

    /**
     * All four constructors call this, so flyAnimator is non-null before the first draw or any
     * ShowBoardView call.
     */
    private void initAnimator(Context context) {
        flyAnimator = new FlyAnimator(context, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the animator's frame lands above them instead of being
        // covered.
        super.dispatchDraw(canvas);
        flyAnimator.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the animation while the view is leaving the window, so it
        // does not keep running for a detached view.
        flyAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void startFlyAnimation(final Point startPoint, final Point endPoint, final Bitmap iconBitmap) {
        flyAnimator.fly(startPoint, endPoint, iconBitmap);
    }

    @Override
    public void setAnimationEndListener(FlyAnimator.FlyEndListener endListener) {
        // Writes the animator's field directly and replaces any listener set earlier; passing null
        // clears it.
        flyAnimator.endListener = endListener;
    }

    @Override
    public final View getView() {
        return this;
    }
}
