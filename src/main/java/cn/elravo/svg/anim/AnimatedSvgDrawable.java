/*
 * Draws an SVG in one of two ways. The direct path scales the canvas and lets the base class draw.
 * The buffered path passes each element to drawElement on a reusable bitmap at scale2, then scales
 * that bitmap to the drawable bounds. A ValueAnimator from 0 to 1, 1000 ms by default, drives
 * playback, and start, stop and isRunning forward to it. reset reloads the root by resource id and
 * refreshes the element list.
 */
package cn.elravo.svg.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.elravo.svg.BitmapConstantState;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgNode;
import cn.elravo.svg.element.Element;

public class AnimatedSvgDrawable extends SvgDrawable implements Animatable {
    float progress;
    Condition callback;
    private float scale2 = 1.0f;
    private boolean directDraw = false;
    public Interpolator interpolator = new LinearInterpolator();
    private Element[] elements;
    private ValueAnimator animator;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private Paint bufferPaint;

    public interface Condition {
        boolean isFinished();
    }

    public AnimatedSvgDrawable(BitmapConstantState state, Interpolator interpolator) {
        super(state);
        scale2 = state.scale;
        if (interpolator != null) {
            this.interpolator = interpolator;
        }
        elements = root.getCommands();

        // The buffer is the state's bitmap, and bufferCanvas draws into it for every buffered
        // frame.
        buffer = state.getBitmap();
        bufferCanvas = new Canvas(buffer);
        bufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bufferPaint.setColor(Color.WHITE);

        animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new AnimationStateListener(this));
    }

    @Override
    public void draw(Canvas c) {
        if (root == null) {
            return;
        }
        // Copies the drawable's current scale into the root before either drawing path runs.
        root.scaleX = scaleX;
        root.scaleY = scaleY;

        if (directDraw) {
            c.save();
            // Maps the root's intrinsic size onto the bounds, so bounds 100 wide over a root 50
            // wide gives a factor of 2.
            c.scale(getBounds().width() * 1.0f / root.getWidth(),
                    getBounds().height() * 1.0f / root.getHeight());

            super.draw(c);

            c.restore();
        } else {
            // Clears the buffer to transparent so pixels from the previous frame do not show
            // through.
            buffer.eraseColor(0);
            // The buffer holds the root at scale2, so the factor covers only what remains: bounds
            // 200 wide, root 50, scale2 2 gives 200 / (50 × 2) = 2.
            float bx = getBounds().width() * 1.0f / (root.getWidth() * scale2);
            float by = getBounds().height() * 1.0f / (root.getHeight() * scale2);
            bufferCanvas.save();
            bufferCanvas.scale(scale2, scale2);

            if (elements != null) {
                for (Element element : elements) {
                    drawElement(bufferCanvas, element, progress, animator.isRunning());
                }
            }

            bufferCanvas.restore();

            c.save();
            c.scale(bx, by);
            c.drawBitmap(buffer, 0, 0, bufferPaint);
            c.restore();
        }
    }

    public void drawElement(Canvas c, Element element, float time, boolean playing) {

    }

    @Override
    public void start() {
        // The guard keeps a running animation from restarting at zero.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public final void setDuration2(long duration) {
        animator.setDuration(duration);
    }

    public final void setLooping(boolean looping) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public final SvgDrawable reset() {
        root = SvgNode.lookupNode(state.resId);
        elements = root.getCommands();
        return this;
    }
}
