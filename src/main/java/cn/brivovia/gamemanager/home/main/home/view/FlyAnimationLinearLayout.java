/*
 * A linear layout that paints a FlyAnimator over its children. dispatchDraw draws the children
 * first and then the animator on the same canvas, so the flying bitmap appears on top.
 * startFlyAnimation passes the start point, end point and bitmap to the animator, and the end
 * listener is stored directly on the animator. Detaching from the window cancels the animation
 * before the normal detach runs.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlyAnimationLinearLayout extends LinearLayout implements ShowBoardView {

    FlyAnimator flyAnimator;

    public FlyAnimationLinearLayout(Context context) {
        super(context);
        initFlyAnimator(context);
    }

    public FlyAnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlyAnimator(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FlyAnimationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFlyAnimator(context);
    }

    private void initFlyAnimator(Context context) {
        // The animator is given this layout as its host view.
        flyAnimator = new FlyAnimator(context, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        flyAnimator.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled before super runs, while the view is still attached.
        flyAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void startFlyAnimation(Point from, Point to, Bitmap bitmap) {
        flyAnimator.fly(from, to, bitmap);
    }

    @Override
    public void setAnimationEndListener(FlyAnimator.FlyEndListener endListener) {
        flyAnimator.endListener = endListener;
    }

    @Override
    public final View getView() {
        return this;
    }
}
