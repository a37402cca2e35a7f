/*
 * Draws an SVG document as an Android drawable whose progress, from 0 to 1, comes either from a
 * ValueAnimator or from setProgress, and exposes start, stop and isRunning through Animatable.
 * Each animator tick passes the linear fraction through the replaceable interpolator, stores the
 * result as progress and invalidates, so draw() runs again. In the default mode draw() clears a
 * shared bitmap, renders into it at the state's scale, then paints that bitmap onto the target
 * canvas scaled to the bounds. In whole-draw mode it scales the canvas and uses the parent's
 * drawing instead. Subclasses supply the per-element drawing through applyState and drawElement.
 */
package cn.elravo.svg.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.elravo.svg.SvgBitmapState;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.element.SvgElement;

public class AnimatedSvgDrawable extends SvgDrawable implements Animatable {
    /**
     * Shapes the stored progress. The animator itself stays linear, so replacing this changes only
     * how ticks map to progress.
     */
    protected Interpolator interpolator = new LinearInterpolator();

    private float progress;
    /**
     * Scale of the backing bitmap relative to the document, taken from the constant state; draw()
     * divides it out again when painting the bitmap to the screen.
     */
    private float scale2=1f;
    private ValueAnimator animator;
    private AnimationCallback callback;
    private SvgElement[] elements;
    private boolean wholeDraw=false;
    private Bitmap bitmap;
    private Paint paint;
    private Canvas canvas;

    public AnimatedSvgDrawable(SvgBitmapState constantState) {
        super(constantState);
        initialize(constantState,null);
    }

    public AnimatedSvgDrawable(SvgBitmapState constantState, Interpolator interpolator) {
        super(constantState);
        initialize(constantState,interpolator);
    }

    /**
     * Shared by both constructors; a null interpolator keeps the linear default. The offscreen
     * canvas wraps the state's own bitmap, so drawing on it fills that bitmap.
     */
    private void initialize(SvgBitmapState constantState,Interpolator interpolator) {
        elements = document.getPathSegments();
        scale2=constantState.getScale();
        if(interpolator!=null){
            this.interpolator=interpolator;
        }
        bitmap = constantState.getBitmap();
        canvas = new Canvas(bitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.WHITE);
        // The default run takes one second from 0 to 1; setDuration2 changes the length.
        animator=ValueAnimator.ofFloat(0f,1f).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress=(Float)animation.getAnimatedValue();
                // The raw fraction goes through this drawable's interpolator, not the animator's,
                // and invalidateSelf then makes draw() use the new value.
                AnimatedSvgDrawable.this.progress=AnimatedSvgDrawable.this.interpolator.getInterpolation(progress);
                invalidateSelf();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(callback!=null){
                    callback.onEnd();
                }
                invalidateSelf();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The platform follows a cancel with an end event, so onEnd also runs when stop() is called.
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // When shouldRepeat returns false the run is cancelled at the repeat boundary,
                // which then delivers onAnimationEnd and so the callback's onEnd.
                if(callback!=null && !callback.shouldRepeat()){
                    animation.cancel();
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if(document != null){
            document.scaleX = scaleX;
            document.scaleY = scaleY;
            if(wholeDraw){
                canvas.save();
                // Maps document units straight onto the bounds without the offscreen bitmap, e.g.
                // a 100-wide document in 300-wide bounds is drawn at 3x.
                canvas.scale(getBounds().width()*1f/document.getWidth(),getBounds().height()*1f/document.getHeight());
                super.draw(canvas);
                canvas.restore();
            }else {
                //先画到bitmap
                bitmap.eraseColor(Color.TRANSPARENT);
                // The bitmap content is laid out at document size times scale2, so this factor
                // maps it to the bounds: a 100x100 document, scale2 of 2 and 300x300 bounds give
                // 300/(100*2) = 1.5.
                float scaleWidth = getBounds().width() * 1f / (document.getWidth()*scale2);
                float scaleHeight = getBounds().height() * 1f / (document.getHeight()*scale2);
                this.canvas.save();
                this.canvas.scale(scale2,scale2);
                // The document itself is drawn only when applyState returns true; the base version
                // returns false, so only the elements below reach the bitmap.
                if (applyState()) {
                    document.draw(this.canvas, Looper.myLooper(), getBounds(), scaleWidth, scaleHeight);
                }
                if (elements != null) {
                    for(SvgElement element : elements) {
                        // Each segment receives the current progress and whether the animator is
                        // running, so a subclass can tell a live animation from a progress set by
                        // hand.
                        drawElement(this.canvas, element, progress, animator.isRunning());
                    }
                }
                this.canvas.restore();
                //再画到canvas
                canvas.save();
                canvas.scale(scaleWidth, scaleHeight);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.restore();
            }

        }
    }

    @Override
    public void start() {
        // The isRunning check keeps a second start() from restarting the animation at 0.
        if(!animator.isRunning())animator.start();
    }

    @Override
    public void stop() {
        if(animator.isRunning())animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public void setDuration2(long duration){
        animator.setDuration(duration);
    }

    public void setRepeating(boolean repeat){
        animator.setRepeatCount(repeat?0:-1);
    }

    protected boolean applyState(){
        return false;
    }

    protected void drawElement(Canvas canvas,SvgElement element,float progress,boolean isRunning){

    }

    /**
     * Replaces the shared document with the one resolved by the state's id and reloads the path
     * segments from it, so later draws use that document.
     */
    @Override
    public SvgDrawable makeUnique() {
        document=document.resolveElement(constantState.getId());
        elements = document.getPathSegments();
        return this;
    }

    /**
     * Clamps into [0,1], e.g. -0.2 becomes 0 and 1.5 becomes 1. The value is stored without the
     * interpolator, and the next animator tick overwrites it while a run is active.
     */
    public void setProgress(float progress){
        if(progress<0)progress=0;
        this.progress=progress>1?1:progress;
        invalidateSelf();
    }

    public void setWholeDraw(boolean wholeDraw){
        this.wholeDraw=wholeDraw;
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the owner decide at each repeat whether to go on, and tells it when the animation ends
     * or is stopped.
     */
    public interface AnimationCallback {
        boolean shouldRepeat();

        void onEnd();
    }
}
