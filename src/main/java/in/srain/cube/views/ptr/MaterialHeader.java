/*
 * Draws a CircularProgressDrawable centred in a view 56 dp tall and drives it from a
 * PtrFrameLayout's callbacks. While the finger pulls, onUIPositionChange sets the arc trim, arrow
 * scale and rotation from how far the pull has got towards the refresh offset. onUIRefreshBegin
 * hides the arrow and starts the spin. onUIRefreshComplete stops it and gives the shrink
 * animation's listener a DelayedAction that calls onUIReset, which empties the arc and shows the
 * arrow again. The drawable and the animation are built once in the constructor and reused for
 * every refresh.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A pull-to-refresh header that shows a material progress ring: the ring's arc grows with the
 * pull, spins while refreshing, and the header shrinks away when the refresh completed.
 */
public class MaterialHeader extends View implements PtrUIHandler {

    private final CircularProgressDrawable drawable;
    /** The animation that closes the header after a refresh (see MaterialRotateTask). */
    Animation rotateAnimation;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        drawable.setArrowEnabled(true);
        // With the view as callback, the drawable's redraw requests and spin frames reach this
        // view; verifyDrawable below must accept the drawable for View to act on them.
        drawable.setCallback(this);
        // Shrinks from full size to nothing about the view's own centre (pivot 0.5 of its width
        // and height), over 200 ms.
        rotateAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200L);
    }

    public void setColorSchemeColors(int[] colors) {
        drawable.setColorSchemeColors(colors);
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The ring is not the view's background, so without this check View.invalidateDrawable
        // would ignore the ring's redraw requests and the spin would not be drawn.
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 56 dp (168 px at density 3) and is resolved against the parent's
        // spec; width takes what the spec allows, with the suggested minimum as fallback.
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is 40 dp, centred: on a 1080 by 168 px view at density 3 it is 120 px, with
        // left 480 and top 24.
        int ring = (int) (getResources().getDisplayMetrics().density * 40);
        int left = (getWidth() - ring) / 2;
        int top = (getHeight() - ring) / 2;
        drawable.setBounds(left, top, left + ring, top + ring);
        drawable.draw(canvas);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Clearing the animation lets the next pull show the header at full scale again; a trim of
        // 0 to 0 leaves an empty arc.
        clearAnimation();
        drawable.stop();
        drawable.setStartEndTrim(0f, 0f);
        drawable.setArrowEnabled(true);
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        drawable.setAlpha(255);
    }

    /** Refresh begins: the ring spins. */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator indicator) {
        // The arrow is hidden so that only the spinning arc shows while loading.
        drawable.setArrowEnabled(false);
        drawable.start();
    }

    /** Refresh ended: the ring stops and the header shrinks away. */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        drawable.stop();
        // The listener is set anew on each completion, replacing the previous one. onUIReset is
        // called with null, which it accepts because it never reads its frame argument.
        rotateAnimation.setAnimationListener(new MaterialAnimListener(this, new DelayedAction() {
            @Override
            public void run() {
                onUIReset(null);
            }
        }));
        new MaterialRotateTask(this).execute();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator indicator) {
        // Only a finger-driven pull changes the ring. Animated moves and moves while the ring is
        // spinning leave the trim as it is.
        if (!isUnderTouch || drawable.isRunning()) {
            return;
        }
        int refreshAt = indicator.getOffsetToRefresh();
        // Fraction of the refresh offset pulled, capped at 1, and 0 for an offset of zero or less,
        // which avoids a division by zero. Example: offset 120 and position 60 give 0.5, so the
        // arc trim is 0.4, the arrow scale 0.5 and the rotation 0.25.
        float percent = refreshAt > 0 ? Math.min(1f, indicator.getCurrentPos() / (float) refreshAt) : 0f;
        drawable.setStartEndTrim(0f, 0.8f * percent);
        drawable.setArrowScale(percent);
        drawable.setProgressRotation(0.5f * percent);
        invalidate();
    }
}
