/*
 * Plays a 960 ms guide animation for an SVG icon, driven by a 0–1 progress fraction. Up to 83% of
 * the way, the whole drawing scales about the document centre from 0.4 to full size with an
 * overshoot easing. In the first half, three stroke segments grow along the icon path in the
 * icon's own colour. In the second half, the full outline shows while four corner dots move
 * outward and fade. The paints are copied from the first SVG element's paint, which must be a
 * PathElement.
 */
package cn.brivovia.message.icon.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import cn.brivovia.gamemanager.modules.legacy.AppResources.SdkStateFlags;
import cn.elravo.svg.SvgBitmapState;
import cn.elravo.svg.animation.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

public class GuideAnimation extends AnimatedSvgDrawable {
    private float radius;
    private PointF startTopRight;
    private PointF startTopLeft;
    private PointF startBottomLeft;
    private PointF startBottomRight;
    private PointF endTopRight;
    private PointF endTopLeft;
    private PointF endBottomLeft;
    private PointF endBottomRight;
    /**
     * Three reusable segment holders, each painting with a copy of basePaint.
     */
    private PathElement[] paths;

    public GuideAnimation(Context context) {
        super(SvgBitmapState.obtain(SdkStateFlags.ng_guide_anim), new AccelerateDecelerateInterpolator());
        init();
    }
    private Interpolator interpolator2;

    private void init() {
        setDuration2(960);

        // basePaint and dotPaint share the first element's colour, so the dots match the outline.
        basePaint = new Paint(((PathElement) getElements()[0]).paint);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setColor(basePaint.getColor());
        dotPaint.setStyle(Paint.Style.FILL);

        paths = new PathElement[3];
        for (int i = 0; i < paths.length; i++) {
            PathElement p = new PathElement();
            p.path = new Path();
            p.paint = new Paint(basePaint);
            p.order=i;
            paths[i] = p;
        }

        // Each dot moves in a straight line from its start corner to the matching end corner, e.g.
        // top-right from (320, 120) to (360, 80).
        startTopRight = new PointF(320f, 120f);
        startTopLeft = new PointF(80f, 120f);
        startBottomLeft = new PointF(80f, 280f);
        startBottomRight = new PointF(320f, 280f);

        endTopRight = new PointF(360f, 80f);
        endTopLeft = new PointF(20f, 80f);
        endBottomLeft = new PointF(20f, 320f);
        endBottomRight = new PointF(360f, 320f);

        radius = 12f;
        // OvershootInterpolator goes past 1 before settling, so the drawing briefly grows beyond
        // full size.
        interpolator2 = new OvershootInterpolator();
    }

    private Paint basePaint;
    private Paint dotPaint;
    private float progress2;

    @Override
    protected void drawElement(Canvas canvas, SvgElement element, float progress, boolean wholeDraw) {
        PathElement pe = (PathElement) element;
        // Outside the whole animation the element is drawn statically with its own paint.
        if (!wholeDraw) {
            canvas.drawPath(pe.path, pe.paint);
            return;
        }
        canvas.save();
        {
            // Scale input runs 0→1 as progress goes 0→0.83; past that no scale is applied, which
            // matches the easing's end value of 1.
            if(progress<=0.83f) {
                progress2=interpolator2.getInterpolation(progress/0.83f);
                canvas.scale(0.4f + 0.6f * progress2, 0.4f + 0.6f * progress2, document.getWidth() / 2, document.getHeight() / 2);
            }
            // The segments and the outline never show together; the switch happens at progress
            // 0.5.
            if (progress <= 0.5f) {
                drawMorphingDots(canvas, pe, progress);
            } else {
                drawOutline(canvas, pe);
                drawFadingCircles(canvas, progress);
            }
        }
        canvas.restore();
    }

    private void drawMorphingDots(Canvas canvas, PathElement pe, float time) {
        // Maps progress 0–0.5 to 0–1 for the segment growth.
        progress2 = interpolator.getInterpolation(time / 0.5f);
        {
            // Growth fractions are the same as in the merge phase of DotsAnimation: 58.6%→100%,
            // 1%→34% and 33.4%→58% of the length.
            float start = pe.length * 0.586f;
            float end = pe.length * (progress2 * (1f - 0.586f) + 0.586f);
            drawPathSegment(canvas, pe, paths[0], start, end);
        }
        {
            float start = pe.length * 0.01f;
            float end = pe.length * (progress2 * 0.33f + 0.01f);
            drawPathSegment(canvas, pe, paths[1], start, end);
        }
        {
            float start = pe.length * 0.334f;
            float end = pe.length * (progress2 * (0.58f - 0.334f) + 0.334f);
            drawPathSegment(canvas, pe, paths[2], start, end);
        }
    }

    private void drawFadingCircles(Canvas canvas, float time) {
        // Maps progress 0.5–1 to 0–1, so the dots fade from alpha 255 to 0 as they travel.
        progress2 = interpolator.getInterpolation((time - 0.5F) / 0.5F);
        dotPaint.setAlpha((int) ((1-progress2)*255));
        canvas.drawCircle(startTopRight.x+(endTopRight.x-startTopRight.x)*progress2,
                startTopRight.y+(endTopRight.y-startTopRight.y)*progress2, radius, dotPaint);
        canvas.drawCircle(startTopLeft.x+(endTopLeft.x-startTopLeft.x)*progress2,
                startTopLeft.y+(endTopLeft.y-startTopLeft.y)*progress2, radius, dotPaint);
        canvas.drawCircle(startBottomLeft.x+(endBottomLeft.x-startBottomLeft.x)*progress2,
                startBottomLeft.y+(endBottomLeft.y-startBottomLeft.y)*progress2, radius, dotPaint);
        canvas.drawCircle(startBottomRight.x+(endBottomRight.x-startBottomRight.x)*progress2,
                startBottomRight.y+(endBottomRight.y-startBottomRight.y)*progress2, radius, dotPaint);
    }

    private void drawPathSegment(Canvas canvas, PathElement pe, PathElement path, float start, float end) {
        // Empties the reused holder before getSegment appends this frame's piece.
        path.path.rewind();
        pe.measure.getSegment(start, end, path.path, true);
        // zero-length line so the extracted segment gets drawn
        path.path.rLineTo(0, 0);
        canvas.drawPath(path.path, path.paint);
    }

    private void drawOutline(Canvas canvas, PathElement pe) {
        // STROKE is set before each draw so the outline stays a stroke.
        basePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pe.path, basePaint);
    }
}
