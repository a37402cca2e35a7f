/*
 * Draws a pull-to-refresh indicator: a filled circle built from 12 cubic Bézier control points,
 * with either a stroked refresh arrow or a gift bitmap inside it and an optional tip line below.
 * Callers drive it during the pull through setProgress, setCircleScale and the alpha setters; the
 * shape setters return early while the overshoot or fade animator runs, so pull input never fights
 * an animation. Four ValueAnimators run from 0 to 1 and pass each frame to separate update
 * listeners that receive this view. The view itself listens only to the overshoot and fade
 * animators, hiding every layer when they start and choosing which layer to reveal when they end.
 * Geometry is kept in local coordinates, and its x is shifted by bounds.left, which onMeasure sets
 * to centre the circle.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

public class DomainHeaderLoadingView extends View implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * Circle radius in pixels (15dp); the resting circle fills a 2*baseSize square whose top edge
     * is y 0.
     */
    int baseSize;
    /**
     * Radius of the arrow's arc, half of baseSize, centred on the circle's centre.
     */
    private int halfRadius;
    /**
     * End points of the two arrowhead strokes; both strokes start at the arc's end point built in
     * initialize.
     */
    private int arrowX;
    private int arrowY;
    private int arrowEndX;
    private int arrowEndY;
    /**
     * 箭头的path,它包含了整个箭头的所有结构
     */
    Path arrowPath;
    /**
     * 实际绘制的箭头path
     */
    Path arrowDrawPath;
    /**
     * Reused by resetArrow to shift arrowPath right by bounds.left into arrowDrawPath.
     */
    Matrix arrowMatrix;
    /**
     * These initial values are replaced by dp conversions in initialize; topOffset plus
     * dropDistance is how much lower the circle sits once it has fully dropped.
     */
    private int topOffset = 60;
    private int dropDistance = 30;
    /**
     * How far setProgress lifts the top control points above the dropped circle at percent 0 in
     * the end phase.
     */
    private int shiftDistance = 45;
    /**
     * Added to the circle's diameter to give the view's height in onMeasure, not its width.
     */
    int extraWidth;
    /**
     * 加载动画结束时,控制最终结束态信息的标记
     */
    boolean endPhase = false;
    /**
     * Current control points read by onDraw: indices 0, 3, 6 and 9 lie on the curve (right,
     * bottom, left, top), and the two indices between each pair are its handles.
     */
    PointF[] points;
    /**
     * 缓存控制点原始值和目标值的对象
     */
    PointBuffers pointBuffers;
    Paint fillPaint;
    private Path shapePath;
    Paint strokePaint;
    Paint textPaint;
    /**
     * Square box of the circle: left is set by onMeasure for centring, top stays 0 and bottom is
     * 2*baseSize; it is also the destination rect of the gift bitmap.
     */
    RectF bounds;
    /**
     * Applied to the shape, the arrow and the gift but not to the tip text; reset whenever the
     * overshoot or fade animation ends.
     */
    Matrix scaleMatrix;
    /**
     * Each animator animates an int from 0 to 1 and only supplies timing; the visible changes come
     * from their update listeners.
     */
    com.nineoldandroids.animation.ValueAnimator overshootAnimator;
    com.nineoldandroids.animation.ValueAnimator fadeAnimator;
    com.nineoldandroids.animation.ValueAnimator loopAnimator;
    com.nineoldandroids.animation.ValueAnimator fadeOutAnimator;
    private Bitmap giftBitmap;
    Paint giftPaint;
    /**
     * 缓存下落文本提示
     */
    String tips;
    int textColor;
    int whiteColor;
    /**
     * 文本的bounds
     */
    private Rect textBounds;
    /**
     * 使用移动动画后textPaint需要在动画结束后再设置alpha值,因此保存alpha
     */
    private int animEndAlpha;

    /**
     * Every constructor runs the same initialize, so the view is set up alike whether it is built
     * in code or inflated.
     */
    public DomainHeaderLoadingView(Context context) {
        super(context);
        initialize();
    }

    public DomainHeaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DomainHeaderLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Converts the dp sizes, builds the paints, the resting circle and the arrow path, and
     * configures the animators; the overshoot and fade animators also report their start and end
     * to this view.
     */
    private void initialize() {
        baseSize = DisplayUtil.dipToPx(getContext(), 15);
        halfRadius = DisplayUtil.dipToPx(getContext(), 7.5f);
        arrowX = DisplayUtil.dipToPx(getContext(), 17);
        arrowY = DisplayUtil.dipToPx(getContext(), 12.5f);
        arrowEndX = DisplayUtil.dipToPx(getContext(), 22.5f);
        arrowEndY = DisplayUtil.dipToPx(getContext(), 8);
        topOffset = DisplayUtil.dipToPx(getContext(), 5);
        dropDistance = DisplayUtil.dipToPx(getContext(), 15);
        shiftDistance = DisplayUtil.dipToPx(getContext(), 15);
        extraWidth = DisplayUtil.dipToPx(getContext(), 80);
        // Allocate the points and their buffers only once; a later call keeps the existing PointF
        // objects.
        if (points == null) {
            points = new PointF[12];
            for (int i = 0; i < 12; i++) {
                points[i] = new PointF();
            }
            pointBuffers = new PointBuffers(12);
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.dipToPx(getContext(), 12));
        textColor = getContext().getResources().getColor(R.color.color_666666);
        whiteColor = getContext().getResources().getColor(R.color.white);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();

        // Start from the resting circle so onDraw has valid points before any progress arrives.
        resetPoints(points);
        bounds = new RectF();
        scaleMatrix = new Matrix();

        // init vars
        // circle
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getContext().getResources().getColor(R.color.color_fa8c43));
        fillPaint.setStyle(Paint.Style.FILL);

        shapePath = new Path();

        // arrow
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(getContext().getResources().getColor(R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        // The width is 3 raw pixels, not converted from dp like the other sizes.
        strokePaint.setStrokeWidth(3);

        arrowPath = new Path();
        arrowDrawPath = new Path();
        arrowMatrix = new Matrix();

        //箭头：一段圆弧加两条短线，尺寸固定
        arrowPath.arcTo(new RectF(baseSize - halfRadius, baseSize - halfRadius, baseSize + halfRadius, baseSize + halfRadius), 15, 330, true);
        arrowPath.lineTo(arrowX, arrowY);
        double angle = Math.toRadians(15);
        // Jump back to the arc's end point, 15 degrees above the x axis, so the second stroke
        // shares its start: with baseSize 15dp and halfRadius 7.5dp that is about (22.2dp,
        // 13.1dp), with strokes running to (17, 12.5) and (22.5, 8).
        arrowPath.moveTo((float) (baseSize + halfRadius * Math.cos(angle)), (float) (baseSize - halfRadius * Math.sin(angle)));
        arrowPath.lineTo(arrowEndX, arrowEndY);

        // The left edge is provisional until onMeasure centres it.
        bounds.set(0, 0, baseSize * 2, baseSize * 2);

        // Bounce after release: 300 ms with an overshoot tension of 4.
        overshootAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(0, 1);
        overshootAnimator.setDuration(300);
        overshootAnimator.setInterpolator(new OvershootInterpolator(4f));
        overshootAnimator.addUpdateListener(new LoadingBounceUpdate(this));
        overshootAnimator.addListener(this);

        fadeAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(0, 1);
        fadeAnimator.setDuration(200);
        fadeAnimator.setInterpolator(new EaseInterpolator());
        fadeAnimator.addUpdateListener(new LoadingSettleUpdate(this));
        fadeAnimator.addListener(this);

        // Repeats without end (-1) at 600 ms per cycle; this view does not listen to it, and
        // isAnimating does not count it.
        loopAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(0, 1);
        loopAnimator.setDuration(600);
        loopAnimator.setRepeatCount(-1);
        loopAnimator.setInterpolator(new LinearInterpolator());
        loopAnimator.addUpdateListener(new LoadingSpinUpdate(this));

        // Not registered with this view's listener, so its start and end change no alpha here.
        fadeOutAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(0, 1);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.setInterpolator(new EaseInterpolator());
        fadeOutAnimator.addUpdateListener(new LoadingFadeUpdate(this));

        giftPaint = new Paint();
        // The gift stays hidden until the overshoot animation ends or setGiftAlpha raises it.
        giftPaint.setAlpha(0);
        giftBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ng_zhuanqu_icon_gift);
    }

    /**
     * 根据半径，得到构造圆的12个控制点
     * （1.551915与0.44808495为三次贝塞尔曲线近似圆弧的控制点系数）
     */
    void resetPoints(PointF[] points) {
        // The circle has radius baseSize and centre (baseSize, baseSize), walked right, bottom,
        // left, top; each handle sits 0.551915*baseSize from its on-curve point. Example: with
        // baseSize 45px, points[1] is (90, 69.84).
        points[0].x = 2 * baseSize;
        points[0].y = baseSize;

        points[1].x = 2 * baseSize;
        points[1].y = baseSize * 1.551915F;

        points[2].x = baseSize * 1.551915F;
        points[2].y = baseSize * 2;

        points[3].x = baseSize;
        points[3].y = baseSize * 2;

        points[4].x = baseSize * 0.44808495F;
        points[4].y = baseSize * 2;

        points[5].x = 0;
        points[5].y = baseSize * 1.551915F;

        points[6].x = 0;
        points[6].y = baseSize;

        points[7].x = 0;
        points[7].y = baseSize * 0.44808495F;

        points[8].x = baseSize * 0.44808495F;
        points[8].y = 0;

        points[9].x = baseSize;
        points[9].y = 0;

        points[10].x = baseSize * 1.551915F;
        points[10].y = 0;

        points[11].x = 2 * baseSize;
        points[11].y = baseSize * 0.44808495F;
    }

    /**
     * Snapshots the current points as the start of a move and fills targetPoints with its end
     * shape: the whole circle moved down by dropDistance+topOffset when isDown, otherwise the
     * resting circle.
     */
    void updatePointBuffers(boolean isDown) {
        for (int i = 0; i < points.length; i++) {
            pointBuffers.originalPoints[i].x = points[i].x;
            pointBuffers.originalPoints[i].y = points[i].y;
        }
        if (isDown) {
            // Example: with topOffset 5dp and dropDistance 15dp, every target y is the resting y
            // plus 20dp, and every x is unchanged.
            int totalOffset = dropDistance + topOffset;
            pointBuffers.targetPoints[0].x = 2 * baseSize;
            pointBuffers.targetPoints[0].y = baseSize + totalOffset;

            pointBuffers.targetPoints[1].x = 2 * baseSize;
            pointBuffers.targetPoints[1].y = baseSize * 1.551915F + totalOffset;

            pointBuffers.targetPoints[2].x = baseSize * 1.551915F;
            pointBuffers.targetPoints[2].y = baseSize * 2 + totalOffset;

            pointBuffers.targetPoints[3].x = baseSize;
            pointBuffers.targetPoints[3].y = baseSize * 2 + totalOffset;

            pointBuffers.targetPoints[4].x = baseSize * 0.44808495F;
            pointBuffers.targetPoints[4].y = baseSize * 2 + totalOffset;

            pointBuffers.targetPoints[5].x = 0;
            pointBuffers.targetPoints[5].y = baseSize * 1.551915F + totalOffset;

            pointBuffers.targetPoints[6].x = 0;
            pointBuffers.targetPoints[6].y = baseSize + totalOffset;

            pointBuffers.targetPoints[7].x = 0;
            pointBuffers.targetPoints[7].y = baseSize * 0.44808495F + totalOffset;

            pointBuffers.targetPoints[8].x = baseSize * 0.44808495F;
            pointBuffers.targetPoints[8].y = totalOffset;

            pointBuffers.targetPoints[9].x = baseSize;
            pointBuffers.targetPoints[9].y = totalOffset;

            pointBuffers.targetPoints[10].x = baseSize * 1.551915F;
            pointBuffers.targetPoints[10].y = totalOffset;

            pointBuffers.targetPoints[11].x = 2 * baseSize;
            pointBuffers.targetPoints[11].y = totalOffset + baseSize * 0.44808495F;
        } else {
            resetPoints(pointBuffers.targetPoints);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is replaced by an exact 2*baseSize+extraWidth, which is 110dp;
        // the width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                baseSize * 2 + extraWidth, View.MeasureSpec.EXACTLY));
        //保持原形状在水平方向上为居中
        int shift = (getMeasuredWidth() - 2 * baseSize) / 2;
        bounds.set(shift, bounds.top, shift + 2 * baseSize, bounds.bottom);
        // Rebuild the arrow at the new left edge unless the spinner is running, because resetArrow
        // replaces the drawn arrow path and forces it opaque.
        if (!loopAnimator.isRunning()) {
            resetArrow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tip follows the circle's bottom point but stops at the fully dropped bottom edge,
        // then drops a further 10px plus the text height. Example: baseSize 45, dropDistance 45,
        // topOffset 15 give a limit of 150.
        if (!TextUtils.isEmpty(tips)) {
            textPaint.getTextBounds(tips, 0, tips.length(), textBounds);
            int topLimit = baseSize * 2 + dropDistance + topOffset;
            float y = points[3].y > topLimit ? topLimit : points[3].y;
            y = y + 10 + textBounds.bottom - textBounds.top;
            canvas.drawText(tips, bounds.centerX(), y, textPaint);
        }

        // The scale matrix wraps only the shape and its contents, so the text drawn above keeps
        // its size.
        canvas.save();
        canvas.concat(scaleMatrix);
        shapePath.reset();
        shapePath.moveTo(bounds.left + points[0].x, points[0].y);
        // Four cubic segments, one per quadrant: i 0 uses points 1, 2, 3; i 1 uses 4, 5, 6; i 2
        // uses 7, 8, 9; i 3 uses 10, 11 and index 12, which the modulo wraps to 0 to close the
        // loop.
        for (int i = 0; i < 4; i++) {
            shapePath.cubicTo(
                    bounds.left + points[i * 3 + 1].x, points[i * 3 + 1].y,
                    bounds.left + points[i * 3 + 2].x, points[i * 3 + 2].y,
                    bounds.left + points[(i * 3 + 3) % points.length].x, points[(i * 3 + 3) % points.length].y);
        }
        shapePath.close();
        canvas.drawPath(shapePath, fillPaint);
        // The arrow and the gift never draw together: a visible arrow wins, and the gift fills
        // bounds only when the arrow is fully transparent and the bitmap is still usable.
        if (strokePaint.getAlpha() > 0) {
            canvas.drawPath(arrowDrawPath, strokePaint);
        } else if (giftPaint.getAlpha() > 0 && giftBitmap != null
                && !giftBitmap.isRecycled()) {
            canvas.drawBitmap(giftBitmap, null, bounds, giftPaint);
        }
        canvas.restore();
    }

    /**
     * Scales about the circle's top centre (centreX, y 0), so the top edge stays put while the
     * circle stretches. The matrix is replaced, not combined, and the call is ignored while
     * overshoot or fade runs.
     */
    public void setCircleScale(float scaleX, float scaleY) {
        if (overshootAnimator.isRunning() || fadeAnimator.isRunning()) {
            return;
        }
        scaleMatrix.reset();
        scaleMatrix.postScale(scaleX, scaleY, bounds.centerX(), 0);
        invalidate();
    }

    /**
     * Clamped to 0..1; no redraw is requested, so the change shows on the next draw.
     */
    public void setArrowAlpha(float percent) {
        if (overshootAnimator.isRunning() || fadeAnimator.isRunning()) {
            return;
        }
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        strokePaint.setAlpha((int) (255 * percent));
    }

    /**
     * Clamps percent to 0..1 and rewrites points without invalidating. Before the end phase it
     * starts from the resting circle and pulls only the bottom point and its two handles down by
     * dropDistance*percent, stretching the circle into a drop.
     */
    public final void setProgress(float percent) {
        if (overshootAnimator.isRunning() || fadeAnimator.isRunning()) {
            return;
        }

        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }

        if (!endPhase) {
            resetPoints(points);
            // Example: baseSize 45px, dropDistance 45px and percent 0.5 put the bottom at y
            // 90+22.5 = 112.5.
            points[2].y = 2 * baseSize + dropDistance * percent;
            points[3].y = 2 * baseSize + dropDistance * percent;
            points[4].y = 2 * baseSize + dropDistance * percent;
        } else {
            // End phase: the circle sits lower by topOffset+dropDistance, and the top point and
            // its handles start shiftDistance above that and settle as percent reaches 1. Example:
            // percent 0.25 with shiftDistance 45 puts them 33.75px above startY. The x values are
            // left as they were.
            int startY = topOffset + dropDistance;
            points[2].y = baseSize * 2 + startY;
            points[3].y = baseSize * 2 + startY;
            points[4].y = baseSize * 2 + startY;

            points[5].y = baseSize * 1.551915F + startY;
            points[6].y = baseSize + startY;
            points[7].y = baseSize * 0.44808495F + startY;

            points[8].y = startY - shiftDistance * (1 - percent);
            points[9].y = startY - shiftDistance * (1 - percent);
            points[10].y = startY - shiftDistance * (1 - percent);

            points[11].y = baseSize * 0.44808495F + startY;
            points[0].y = baseSize + startY;
            points[1].y = startY + baseSize * 1.551915F;
        }
    }

    /**
     * Rebuilds arrowDrawPath from the fixed arrowPath shifted right by bounds.left and makes the
     * arrow fully opaque, discarding any transform applied to the drawn copy.
     */
    void resetArrow() {
        arrowDrawPath.reset();
        arrowMatrix.reset();
        arrowMatrix.postTranslate(bounds.left, 0);
        arrowDrawPath.addPath(arrowPath, arrowMatrix);
        strokePaint.setAlpha(255);
    }

    /**
     * Only the overshoot and fade animators count; the looping spinner and the fade-out do not.
     */
    public final boolean isAnimating() {
        return overshootAnimator.isRunning() || fadeAnimator.isRunning();
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // Runs for both overshoot and fade: every layer is hidden during the animation, and the
        // end text alpha falls back to full, so setAnimEndTextAlpha takes effect only if it is
        // called after the start.
        textPaint.setAlpha(0);
        strokePaint.setAlpha(0);
        giftPaint.setAlpha(0);
        animEndAlpha = 255;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Fade brings back the arrow and sets the text to the alpha chosen through
        // setAnimEndTextAlpha; overshoot swaps the arrow for the gift and shows the text fully.
        if (animation == fadeAnimator) {
            strokePaint.setAlpha(255);
            textPaint.setAlpha(animEndAlpha);
        } else if (animation == overshootAnimator) {
            giftPaint.setAlpha(255);
            strokePaint.setAlpha(0);
            textPaint.setAlpha(255);
        }
        scaleMatrix.reset();
    }

    @Override
    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    /**
     * A null or empty tip hides the text line in onDraw; no redraw is requested here.
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTextAlpha(float percent) {
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        textPaint.setAlpha((int) (255 * percent));
    }

    /**
     * Stores the text alpha that is applied when the fade animation ends.
     */
    public void setAnimEndTextAlpha(float percent) {
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        animEndAlpha = (int) (255 * percent);
    }

    public void setGiftAlpha(float percent) {
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        giftPaint.setAlpha((int) (255 * percent));
    }

    /**
     * Start and end control points for an animated move, filled by updatePointBuffers; both arrays
     * hold 12 entries whatever count is passed, matching points.
     */
    final class PointBuffers {

        public PointF[] originalPoints = new PointF[12];
        public PointF[] targetPoints = new PointF[12];

        PointBuffers(int pointCount) {
            for (int i = 0; i < 12; i++) {
                originalPoints[i] = new PointF();
                targetPoints[i] = new PointF();
            }
        }
    }
}
