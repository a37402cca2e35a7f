/*
 * Animates an SVG icon as a 1480 ms spinner, driven by elapsed milliseconds. The full path is
 * drawn first with an alpha that dips and recovers. Over it, four coloured strokes in turn grow
 * from the path start and are then eaten from behind. A fifth, short trail segment appears near
 * the end. The second constructor instead recolours the icon to a single colour and leaves
 * drawElement on the static path.
 */
package cn.brivovia.message.icon.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.brivovia.gamemanager.modules.legacy.AppResources.ColorRes;
import cn.brivovia.library.uilib.generic.animation.interpolator.SpinnerInterpolator;
import cn.elravo.svg.SvgBitmapState;
import cn.elravo.svg.animation.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

public class SpinnerAnimation extends AnimatedSvgDrawable {

    private static final long DURATION = 1480;
    private Paint paint2;

    private Context context;

    public SpinnerAnimation(Context context, int resId) {
        // The drawing is obtained with a 2.0 factor and the spinner easing; the wholeAnim setup is
        // used, so the colour argument 0 is ignored.
        super(SvgBitmapState.obtain(resId, 2.0f), new SpinnerInterpolator());
        this.context = context;
        startAnimation(true, 0);
    }
    public SpinnerAnimation(Context applicationContext, int msg_center_notice_icon, int colorRes) {
        super(SvgBitmapState.obtain(msg_center_notice_icon, 2.0f),new SpinnerInterpolator());
        this.context=applicationContext;
        // makeUnique comes before the recolour because the recolour writes into the first
        // element's own paint.
        makeUnique();
        startAnimation(false, colorRes);
    }

    private void startAnimation(boolean wholeAnim, int color) {
        initPaths(wholeAnim,color);
        setRepeating(false);
        setDuration2(DURATION);
    }

    private PathElement[] paths;

    protected void initPaths(boolean wholeAnim,int color) {
        // paint2 copies the first element's paint and draws the whole path under the coloured
        // strokes; that element must be a PathElement.
        paint2 = new Paint(((PathElement) getElements()[0]).paint);
        if(!wholeAnim) {
            // The int is used directly as a colour value.
            paint2.setColor(color);
            ((PathElement) getElements()[0]).paint.setColor(color);
        }

        Resources res = context.getResources();
        // Five segment holders: indexes 0–3 are the staged strokes (widths 3, 3, 4, 4), and 4 is
        // the trail (width 4).
        paths = new PathElement[5];
        for (int i = 0; i < paths.length; i++) {
            PathElement p = new PathElement();
            p.path = new Path();
            p.paint = new Paint();
            p.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.paint.setStyle(Paint.Style.STROKE);
            switch (i) {
                case 0:
                    p.paint.setColor(res.getColor(ColorRes.color_875df2));
                    p.paint.setStrokeWidth(3);
                    break;
                case 1:
                    p.paint.setColor(res.getColor(ColorRes.color_0bc8a6));
                    p.paint.setStrokeWidth(3);
                    break;
                case 2:
                    p.paint.setColor(res.getColor(ColorRes.color_f76143));
                    p.paint.setStrokeWidth(4);
                    break;
                case 3:
                    p.paint.setColor(res.getColor(ColorRes.color_f67b29));
                    p.paint.setStrokeWidth(4);
                    break;
                case 4:
                    p.paint.setColor(res.getColor(ColorRes.color_f67b29));
                    p.paint.setStrokeWidth(4);
                    break;
            }
            p.order = i;
            paths[i] = p;
        }
    }

    @Override
    protected void drawElement(Canvas canvas, SvgElement element, float time, boolean wholeAnim) {
        PathElement pe = (PathElement) element;
        if(!wholeAnim) {
            canvas.drawPath(pe.path, pe.paint);
            return;
        }

        long t = (long) (time * DURATION);

        // fade the whole path out and back in
        {
            // Alpha falls from 255 to 51 (0.2 × 255) by 280 ms, holds there until 880, rises back
            // to 255 by 1440, then stays opaque.
            if (t <= 280)
                paint2.setAlpha((int) ((0.2F + 0.8F * (1 - interpolator.getInterpolation(t * 1F / 280))) * 255));
            else if (t <= 880)
                paint2.setAlpha(51);
            else if (t <= 1440)
                paint2.setAlpha((int) ((0.2F + 0.8F * interpolator.getInterpolation((t - 880) * 1F / 560)) * 255));
            else
                paint2.setAlpha(255);
            canvas.drawPath(pe.path, paint2);
        }

        // Start times are staggered by 0, 40, 120 and 240 ms; each stroke grows over 800 ms and
        // shrinks over 800 ms starting 400 ms after it began.
        drawStagedPath(canvas, pe, paths[0], 0, 800, 400, 1200, t);
        drawStagedPath(canvas, pe, paths[1], 40, 840, 440, 1240, t);
        drawStagedPath(canvas, pe, paths[2], 120, 920, 520, 1320, t);
        drawStagedPath(canvas, pe, paths[3], 240, 1040, 640, 1440, t);
        // Trail shows only during 920–1480 ms.
        drawTrailSegment(canvas, pe, paths[4], 920, 1480, t);
    }

    private void drawStagedPath(Canvas canvas, PathElement pe, PathElement path, long start, long growingOver, long shrinkingStart, long shrinkingOver, long tInMillis) {
        // Growing window [start, shrinkingStart): the segment runs from the path start to an eased
        // fraction of the length; outside both windows nothing is drawn.
        if (tInMillis >= start && tInMillis < shrinkingStart) {
            drawPathSegment(canvas, pe, path, 0, pe.length * interpolator.getInterpolation((tInMillis - start) * 1F / (growingOver - start)));
        } else if (tInMillis >= shrinkingStart && tInMillis < shrinkingOver) {
            // Shrinking window: the segment's start eases from 0 to the full length; its end
            // reaches full length once t passes growingOver. For paths[0] at t = 600, it runs from
            // eased 200/800 to eased 600/800.
            drawPathSegment(canvas, pe, path,
                    pe.length * interpolator.getInterpolation((tInMillis - shrinkingStart) * 1F / (shrinkingOver - shrinkingStart)),
                    pe.length * ((tInMillis <= growingOver) ? interpolator.getInterpolation(tInMillis * 1F / growingOver) : 1));
        }
    }

    private void drawTrailSegment(Canvas canvas, PathElement pe, PathElement path,  long shrinkingStart, long shrinkingOver, long tInMillis) {
        if (tInMillis >= shrinkingStart && tInMillis < shrinkingOver) {
            // Segment end grows from 0 to at most 24% of the path length over the window.
            drawPathSegment(canvas, pe, path, 0, pe.length * interpolator.getInterpolation((tInMillis - shrinkingStart) * 1F / (shrinkingOver - shrinkingStart))*0.24F);
        }
    }

    private void drawPathSegment(Canvas canvas, PathElement pe, PathElement path, float start, float end) {
        // Clears the reused holder because getSegment appends to it.
        path.path.reset();
        pe.measure.getSegment(start, end, path.path, true);
        // zero-length line so the extracted segment gets drawn
        path.path.rLineTo(0, 0);
        canvas.drawPath(path.path, path.paint);
    }

    @Override
    protected boolean applyState() {
        return false;
    }
}
