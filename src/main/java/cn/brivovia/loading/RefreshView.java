/*
 * Draws a one-shot 1480 ms refresh animation over one SVG path scaled by two. Each frame first
 * draws the base path through arcPaint, whose alpha dips to 51 and then recovers. Four coloured
 * overlays then sweep along the path, with staggered start times, through a grow-then-chase
 * window. A fifth overlay grows over the last 560 ms. setup builds the overlays and must run
 * before drawing, and both constructors call it.
 */
package cn.brivovia.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import in.srain.cube.views.ptr.EaseInterpolator;
import cn.elravo.svg.BitmapConstantState;
import cn.elravo.svg.anim.AnimatedSvgDrawable;
import cn.elravo.svg.element.Element;
import cn.elravo.svg.element.PathElement;

import elritia.wk.R;

public final class RefreshView extends AnimatedSvgDrawable {
    private Context context;
    private Paint arcPaint;
    private PathElement[] arcs;

    /**
     * Keeps the SVG element's own colour for the base path; tint is not read.
     */
    public RefreshView(final Context context, final int tint) {
        super(BitmapConstantState.getBitmapStateScaled(R.raw.ng_icon_refresh_anim, 2.0f), new EaseInterpolator());
        this.context = context;
        setup(true, 0);
    }

    public RefreshView(Context context, int color, int bgColor) {
        super(BitmapConstantState.getBitmapStateScaled(R.raw.ng_icon_refresh_anim, 2.0f), new EaseInterpolator());
        this.context = context;
        // reset comes from the superclass and runs before setup recolours the base path's paint to
        // bgColor; color is not read.
        reset();
        setup(false, bgColor);
    }

    private void setup(boolean isNormal, int bgColor) {
        // A copy of the first element's paint, so per-frame alpha changes do not touch the element
        // paint used when not animating.
        arcPaint = new Paint(((PathElement) svg.getElements()[0]).paint);
        if (!isNormal) {
            arcPaint.setColor(bgColor);
            ((PathElement) svg.getElements()[0]).paint.setColor(bgColor);
        }
        Resources resources = context.getResources();
        // Five overlays: purple and teal at width 3, then red and two orange at width 4. Index 4
        // is the late fifth arc.
        arcs = new PathElement[5];
        for (int i = 0; i < arcs.length; ++i) {
            PathElement pathElement = new PathElement();
            pathElement.path = new Path();
            pathElement.paint = new Paint();
            pathElement.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            pathElement.paint.setStyle(Paint.Style.STROKE);
            switch (i) {
                case 0:
                    pathElement.paint.setColor(resources.getColor(R.color.color_875df2));
                    pathElement.paint.setStrokeWidth(3.0f);
                    break;
                case 1:
                    pathElement.paint.setColor(resources.getColor(R.color.color_0bc8a6));
                    pathElement.paint.setStrokeWidth(3.0f);
                    break;
                case 2:
                    pathElement.paint.setColor(resources.getColor(R.color.color_f76143));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
                case 3:
                    pathElement.paint.setColor(resources.getColor(R.color.color_f67b29));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
                case 4:
                    pathElement.paint.setColor(resources.getColor(R.color.color_f67b29));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
            }
            pathElement.mode = i;
            arcs[i] = pathElement;
        }
        // Not looping, with a 1480 ms length that matches the time scale used in drawElement.
        setLooping(false);
        setDuration(1480L);
    }

    // When animating, the frame is chosen by elapsed milliseconds within the 1480 ms cycle.
    @Override
    protected final void drawElement(Canvas canvas, final Element element, final float n, final boolean b) {
        PathElement pathElement = (PathElement) element;
        if (!b) {
            canvas.drawPath(pathElement.path, pathElement.paint);
        } else {
            long n2 = (long) (1480.0f * n);
            if (n2 <= 280L) {
                // Alpha falls from 255 at 0 ms to 0.2 × 255 = 51 at 280 ms, holds at 51 until 880
                // ms, rises back to 255 by 1440 ms, and stays at 255 to the end.
                arcPaint.setAlpha((int) ((0.2f + (1.0f - interpolator.getInterpolation(n2 * 1.0f / 280.0f)) * 0.8f) * 255.0f));
            } else if (n2 <= 880L) {
                arcPaint.setAlpha(51);
            } else if (n2 <= 1440L) {
                arcPaint.setAlpha((int) ((0.2f + interpolator.getInterpolation((n2 - 880L) * 1.0f / 560.0f) * 0.8f) * 255.0f));
            } else {
                arcPaint.setAlpha(255);
            }
            canvas.drawPath(pathElement.path, arcPaint);
            // Window arguments are start, grow end, tail start and end in ms; each later arc is
            // shifted by 40, 120 and 240 ms.
            drawArcInWindow(canvas, pathElement, arcs[0], 0, 800, 400, 1200, n2);
            drawArcInWindow(canvas, pathElement, arcs[1], 40, 840, 440, 1240, n2);
            drawArcInWindow(canvas, pathElement, arcs[2], 120, 920, 520, 1320, n2);
            drawArcInWindow(canvas, pathElement, arcs[3], 240, 1040, 640, 1440, n2);
            PathElement pathElement2 = arcs[4];
            // The fifth arc grows from the path start to 24% of the length between 920 ms and 1480
            // ms, for example 12% at 1200 ms if the interpolation gives 0.5 there.
            if (n2 >= 920L && n2 < 1480L) {
                drawArcSegment(canvas, pathElement, pathElement2, 0.0f, 0.24f * (pathElement.pathLength * interpolator.getInterpolation((n2 - 920L) * 1.0f / 560.0f)));
            }
        }
    }

    /**
     * Draws nothing outside [n, n4). Needs n < n2 and n3 < n4 for the fractions to be meaningful.
     */
    private void drawArcInWindow(Canvas canvas, PathElement pathElement, PathElement pathElement2, long n, long n2, long n3, long n4, long n5) {
        // Grow stage: the head moves from 0 toward the full length while the tail stays at 0.
        if (n5 >= n && n5 < n3) {
            drawArcSegment(canvas, pathElement, pathElement2, 0.0f, pathElement.pathLength * interpolator.getInterpolation((n5 - n) * 1.0f / (n2 - n)));
        } else if (n5 >= n3 && n5 < n4) {
            // Chase stage: the tail advances from 0 to the full length over [n3, n4), so the arc
            // shrinks to nothing at n4.
            float n6 = pathElement.pathLength * interpolator.getInterpolation((n5 - n3) * 1.0f / (n4 - n3));
            float pathLength = pathElement.pathLength;
            float n7;
            // The head is taken from n5 / n2 until the grow end and held at full length after it.
            // Example for arc 0 at 1000 ms: tail = length × interp(0.75), head = full length.
            if (n5 <= n2) {
                n7 = interpolator.getInterpolation(n5 * 1.0f / n2);
            } else {
                n7 = 1.0f;
            }
            drawArcSegment(canvas, pathElement, pathElement2, n6, n7 * pathLength);
        }
    }

    /**
     * Refills the overlay with the source path's segment from n to n2 and strokes it with the
     * overlay's own paint; the rLineTo(0, 0) keeps the segment visible on hardware canvases in
     * older Android releases.
     */
    private static void drawArcSegment(Canvas canvas, final PathElement pathElement, final PathElement pathElement2, final float n, final float n2) {
        pathElement2.path.reset();
        pathElement.pathMeasure.getSegment(n, n2, pathElement2.path, true);
        pathElement2.path.rLineTo(0.0f, 0.0f);
        canvas.drawPath(pathElement2.path, pathElement2.paint);
    }
}
