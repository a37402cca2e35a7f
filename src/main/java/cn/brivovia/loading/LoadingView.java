/*
 * Draws a multi-phase loading animation over one SVG path. Each call to drawElement turns the
 * progress fraction into milliseconds within the 2960 ms run and picks one phase. The phases are,
 * in order: a shrinking orange dot, six coloured dots flying outward while the canvas rotates,
 * three coloured arcs growing along the path, the full stroke with four orange dots drifting
 * outward and fading, the stroke held still, and finally a shrink with a translucent fill. The arc
 * elements built once in initialize are reused on every frame. The shared paints and the progress2
 * field are reset or overwritten inside each phase.
 */
package cn.brivovia.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.brivovia.anim.loading.interpolator.MoveInterpolator;
import cn.brivovia.anim.loading.interpolator.RotateInterpolatorA;
import cn.brivovia.anim.loading.interpolator.RotateInterpolatorB;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.BitmapConstantState;
import cn.elravo.svg.anim.AnimatedSvgDrawable;
import cn.elravo.svg.element.Element;
import cn.elravo.svg.element.PathElement;

import elritia.wk.R;

/**
 * Subclass of AnimatedSvgDrawable whose frames are painted by overriding drawElement, so the
 * loaded SVG's geometry is drawn with its own timing.
 */
public final class LoadingView extends AnimatedSvgDrawable {

    private Context context;
    /**
     * Three interpolators: one drives how far the six flying dots travel, and the other two drive
     * the two legs of the canvas rotation.
     */
    private Interpolator moveInterpolator, rotateInterpolatorA, rotateInterpolatorB;
    /**
     * Positions in the drawable's coordinate space. center is the pivot for rotation and scaling;
     * ringPoint1–3 are where the large dots end up and ringPoint4–6 are where the small ones end
     * up.
     */
    private PointF center, ringPoint1, ringPoint2, ringPoint3, ringPoint4, ringPoint5, ringPoint6;
    /**
     * dotPaint colours the dots per draw call, strokePaint copies the element paint so alpha and
     * style can change freely, and fadePaint carries the fading orange of the drifting dots.
     */
    private Paint dotPaint, strokePaint, fadePaint;
    private PathElement[] arcs;
    /**
     * baseRadius sizes the first-phase dot; baseStroke is the unit that the flying-dot radii are
     * multiplied from.
     */
    private float baseRadius = 20f, baseStroke = 8f;
    /**
     * Scratch values recomputed in every phase that uses them, so nothing carries over between
     * frames.
     */
    private float bigRadius, smallRadius, progress2;
    private int colorOrange, colorBlue, colorRed;
    /**
     * Start and end points of the four dots that drift during 1600–2160 ms; each pair is
     * interpolated linearly by progress2.
     */
    private PointF dotStart1, dotStart2, dotStart3, dotStart4, dotEnd1, dotEnd2, dotEnd3, dotEnd4;
    private float dotRadius1, dotRadius2, dotRadius3, dotRadius4;

    /**
     * The tint argument is not read; colours come from resources in initialize.
     */
    public LoadingView(final Context context, final int tint) {
        // The animation geometry comes from a raw SVG resource, and the interpolator passed here
        // is the inherited `interpolator` used in most phases.
        super(BitmapConstantState.getBitmapState(R.raw.ng_icon_loading_anim), new AccelerateDecelerateInterpolator());
        this.context = context;
        this.initialize();
    }

    /**
     * Must run after the super constructor, because it reads svg elements and needs context for
     * resources.
     */
    private void initialize() {
        moveInterpolator = new MoveInterpolator();
        rotateInterpolatorA = new RotateInterpolatorA();
        rotateInterpolatorB = new RotateInterpolatorB();
        final Resources resources = this.context.getResources();
        colorOrange = resources.getColor(R.color.color_f67b29);
        colorBlue = resources.getColor(R.color.color_4197f6);
        colorRed = resources.getColor(R.color.color_f34d48);
        // Plays once per start with a 2960 ms length, which is the total that the phase boundaries
        // in drawElement add up to.
        setLooping(false);
        setDuration(2960L);
        // Needs the SVG to have at least one element, and the first one must be a PathElement, or
        // the cast fails.
        strokePaint = new Paint(((PathElement) svg.getElements()[0]).paint);
        dotPaint = new Paint(5);
        fadePaint = new Paint(5);
        fadePaint.setColor(colorOrange);
        center = new PointF(90f, 90f);
        ringPoint1 = new PointF(46f, 48f);
        ringPoint2 = new PointF(150f, 90f);
        ringPoint3 = new PointF(66f, 140f);
        ringPoint4 = new PointF(126f, 144f);
        ringPoint5 = new PointF(42f, 96f);
        ringPoint6 = new PointF(110f, 44f);
        dotStart1 = new PointF(155f, 63f);
        dotStart2 = new PointF(35f, 46f);
        dotStart3 = new PointF(46f, 140f);
        dotStart4 = new PointF(158f, 102f);
        dotEnd1 = new PointF(164f, 58f);
        dotEnd2 = new PointF(14f, 32f);
        dotEnd3 = new PointF(24f, 146f);
        dotEnd4 = new PointF(174f, 118f);
        dotRadius1 = 3.4144f;
        dotRadius2 = 5.2799997f;
        dotRadius3 = 3.2736f;
        dotRadius4 = 5.2799997f;
        // Three reusable stroke overlays, one per colour (orange, blue, red by index), that
        // drawSegmentColor refills each frame during the arc phase.
        arcs = new PathElement[3];
        for (int i = 0; i < arcs.length; ++i) {
            PathElement pathElement = new PathElement();
            pathElement.path = new Path();
            pathElement.paint = new Paint();
            pathElement.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            pathElement.paint.setStyle(Paint.Style.STROKE);
            pathElement.paint.setStrokeWidth(8.f);
            pathElement.paint.setStrokeCap(Paint.Cap.ROUND);
            pathElement.paint.setStrokeJoin(Paint.Join.ROUND);
            switch (i) {
                case 0:
                    pathElement.paint.setColor(colorOrange);
                    break;
                case 1:
                    pathElement.paint.setColor(colorBlue);
                    break;
                case 2:
                    pathElement.paint.setColor(colorRed);
                    break;
            }
            // mode is set to the overlay's index.
            pathElement.mode = i;
            arcs[i] = pathElement;
        }
    }

    // When animating, the phase is chosen by elapsed milliseconds within the 2960 ms cycle.
    @Override
    protected final void drawElement(Canvas canvas, final Element element, final float n, final boolean b) {
        PathElement pathElement = (PathElement) element;
        // Outside animation the element is drawn as-is with its own paint.
        if (!b) {
            canvas.drawPath(pathElement.path, pathElement.paint);
        } else {
            // Example: n = 0.5 gives 1480 ms, which lands in the 1160–1600 arc phase; n above 1
            // gives more than 2960 and falls through every branch, so nothing is drawn.
            long n2 = (long) (2960.0f * n);
            if (n2 <= 160L) {
                dotPaint.setColor(colorOrange);
                // Radius goes from 20 at 0 ms to 20 × 0.42 = 8.4 at 160 ms as the interpolation
                // rises from 0 to 1.
                canvas.drawCircle(center.x, center.y, baseRadius * (0.42f + 0.58f * (1.0f - interpolator.getInterpolation(n2 * 1.0f / 160.0f))), dotPaint);
            } else if (n2 <= 1160L) {
                // The rotation below applies only to this phase's dots; restore undoes it before
                // later frames.
                canvas.save();
                if (n2 <= 320L) {
                    // The first 160 ms turn 0→210° and the next 840 ms add 150° more, so the dots
                    // end a full 360° turn at 1160 ms.
                    canvas.rotate(210.0f * rotateInterpolatorA.getInterpolation((n2 - 160L) * 1.0f / 160.0f), center.x, center.y);
                } else {
                    canvas.rotate(210.0f + 150.0f * rotateInterpolatorB.getInterpolation((n2 - 320L) * 1.0f / 840.0f), center.x, center.y);
                }
                // Up to 720 ms the large radius grows 8→14.4 and the small one 2.4→4.8; afterwards
                // the large shrinks 14.4→5.6 and the small 4.8→0, so the small dots vanish at 1160
                // ms.
                if (n2 <= 720L) {
                    progress2 = interpolator.getInterpolation((n2 - 160L) * 1.0f / 560.0f);
                    bigRadius = baseStroke * (1.0f + progress2 * 0.8f);
                    smallRadius = baseStroke * (0.3f + progress2 * 0.3f);
                } else {
                    progress2 = interpolator.getInterpolation((n2 - 720L) * 1.0f / 440.0f);
                    bigRadius = baseStroke * (0.7f + (1.0f - progress2) * 1.1f);
                    smallRadius = baseStroke * ((1.0f - progress2) * 0.6f);
                }
                // One shared travel fraction moves all six dots along their lines from center to
                // their ring points over the same 1000 ms.
                float n3 = moveInterpolator.getInterpolation((n2 - 160L) * 1.0f / 1000.0f);
                dotPaint.setColor(colorOrange);
                canvas.drawCircle(center.x + n3 * (ringPoint4.x - center.x), center.y + n3 * (ringPoint4.y - center.y), smallRadius, dotPaint);
                dotPaint.setColor(colorBlue);
                canvas.drawCircle(center.x + n3 * (ringPoint5.x - center.x), center.y + n3 * (ringPoint5.y - center.y), smallRadius, dotPaint);
                dotPaint.setColor(colorRed);
                canvas.drawCircle(center.x + n3 * (ringPoint6.x - center.x), center.y + n3 * (ringPoint6.y - center.y), smallRadius, dotPaint);
                dotPaint.setColor(colorOrange);
                canvas.drawCircle(center.x + n3 * (ringPoint1.x - center.x), center.y + n3 * (ringPoint1.y - center.y), bigRadius, dotPaint);
                dotPaint.setColor(colorBlue);
                canvas.drawCircle(center.x + n3 * (ringPoint2.x - center.x), center.y + n3 * (ringPoint2.y - center.y), bigRadius, dotPaint);
                dotPaint.setColor(colorRed);
                canvas.drawCircle(center.x + n3 * (ringPoint3.x - center.x), center.y + n3 * (ringPoint3.y - center.y), bigRadius, dotPaint);
                canvas.restore();
            } else if (n2 <= 1600L) {
                // Over 440 ms, orange grows from 58.6% of the path to its end, blue from 1% to
                // 34%, and red from 33.4% to 58%, so together they cover most of the path.
                progress2 = interpolator.getInterpolation((n2 - 1160L) * 1.0f / 440.0f);
                float startIndex = pathElement.pathLength * 0.586f;
                float endIndex = pathElement.pathLength * (0.586f + progress2 * 0.414f);
                drawSegmentColor(canvas, pathElement, arcs[0], startIndex, endIndex, colorOrange);
                startIndex = pathElement.pathLength * 0.01f;
                endIndex = pathElement.pathLength * (0.01f + progress2 * 0.33f);
                // The blue and red segments change colour through UiUtils.blendColors, weighted by
                // the same progress2 that lengthens them.
                drawSegmentColor(canvas, pathElement, arcs[1], startIndex, endIndex, UiUtils.blendColors(progress2, colorBlue, colorOrange));
                startIndex = pathElement.pathLength * 0.334f;
                endIndex = pathElement.pathLength * (0.334f + progress2 * 0.246f);
                drawSegmentColor(canvas, pathElement, arcs[2], startIndex, endIndex, UiUtils.blendColors(progress2, colorRed, colorOrange));
            } else if (n2 <= 2160L) {
                // The last phase lowers strokePaint alpha and sets it to FILL, so it is put back
                // to opaque here before the stroke is drawn.
                strokePaint.setAlpha(255);
                drawStroke(canvas, pathElement);
                // The dots stay opaque until 1880 ms, then fade to alpha 0 over the remaining 280
                // ms.
                if (n2 > 1880L) {
                    progress2 = interpolator.getInterpolation((n2 - 1880L) * 1.0f / 280.0f);
                    fadePaint.setAlpha((int) ((1.0f - progress2) * 255.0f));
                } else {
                    fadePaint.setAlpha(255);
                }
                // All four dots are drawn with fadePaint, so they share its orange and its alpha.
                progress2 = interpolator.getInterpolation((n2 - 1600L) * 1.0f / 560.0f);
                dotPaint.setColor(colorOrange);
                canvas.drawCircle(dotStart1.x + (dotEnd1.x - dotStart1.x) * progress2, dotStart1.y + (dotEnd1.y - dotStart1.y) * progress2, dotRadius1, fadePaint);
                canvas.drawCircle(dotStart2.x + (dotEnd2.x - dotStart2.x) * progress2, dotStart2.y + (dotEnd2.y - dotStart2.y) * progress2, dotRadius2, fadePaint);
                canvas.drawCircle(dotStart3.x + (dotEnd3.x - dotStart3.x) * progress2, dotStart3.y + (dotEnd3.y - dotStart3.y) * progress2, dotRadius3, fadePaint);
                canvas.drawCircle(dotStart4.x + (dotEnd4.x - dotStart4.x) * progress2, dotStart4.y + (dotEnd4.y - dotStart4.y) * progress2, dotRadius4, fadePaint);
            } else {
                // 2160–2720 ms shows only the full opaque stroke.
                if (n2 <= 2720L) {
                    strokePaint.setAlpha(255);
                    drawStroke(canvas, pathElement);
                } else if (n2 <= 2960L) {
                    canvas.save();
                    progress2 = interpolator.getInterpolation((n2 - 2720L) * 1.0f / 240.0f);
                    // Scale falls from 1.0 to 0.36 about center; for example, progress 0.5 gives
                    // 0.36 + 0.32 = 0.68.
                    canvas.scale(0.36f + (1.0f - progress2) * 0.64f, 0.36f + (1.0f - progress2) * 0.64f, center.x, center.y);
                    // The filled shape fades in from alpha 0 to 153 (0.6 × 255) while the stroke
                    // over it drops from 255 to 204.
                    strokePaint.setAlpha((int) (0.6f * progress2 * 255.0f));
                    strokePaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(pathElement.path, strokePaint);
                    strokePaint.setAlpha((int) ((0.8f + (1.0f - progress2) * 0.2f) * 255.0f));
                    drawStroke(canvas, pathElement);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Forces STROKE every time because the final phase leaves strokePaint set to FILL.
     */
    private void drawStroke(Canvas canvas, final PathElement pathElement) {
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pathElement.path, strokePaint);
    }

    /**
     * Copies the part of the source path between distances n and n2 into the overlay and strokes
     * it in the given colour. n2 is clamped by PathMeasure to the path length.
     */
    private static void drawSegmentColor(Canvas canvas, final PathElement pathElement, final PathElement pathElement2, final float n, final float n2, final int color) {
        pathElement2.path.rewind();
        pathElement.pathMeasure.getSegment(n, n2, pathElement2.path, true);
        // Adding a zero-length relative line is the usual way to make a getSegment result show on
        // hardware-accelerated canvases in older Android releases.
        pathElement2.path.rLineTo(0.0f, 0.0f);
        pathElement2.paint.setColor(color);
        canvas.drawPath(pathElement2.path, pathElement2.paint);
    }
}
