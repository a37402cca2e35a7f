/*
 * Plays a one-shot intro for an SVG icon on a 2960 ms timeline and picks what to draw from elapsed
 * milliseconds. First a single orange dot shrinks. Then six dots spread out from the centre while
 * the canvas rotates a full turn. Next, three coloured stroke segments grow along the icon path
 * and turn orange. The full stroke then shows with four small circles drifting outward and fading.
 * It ends with a shrinking pulse that fills and strokes the path. The phase helpers share the
 * paints and the scratch value progress3, and each one sets the paint state it needs before
 * drawing.
 */
package cn.brivovia.message.icon.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.brivovia.gamemanager.modules.legacy.AppResources.ColorRes;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.anim.loading.interpolator.RotateInterpolatorA;
import cn.brivovia.anim.loading.interpolator.RotateInterpolatorB;
import cn.brivovia.anim.loading.interpolator.MoveInterpolator;
import cn.elravo.svg.SvgBitmapState;
import cn.elravo.svg.animation.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

public class DotsAnimation extends AnimatedSvgDrawable {

    private Context context;

    /**
     * tensor selects the drawing through SvgBitmapState.obtain; init runs after super so that
     * getElements() is already filled when initPaints copies its paint.
     */
    public DotsAnimation(Context context, int tensor) {
        super(SvgBitmapState.obtain(tensor), new AccelerateDecelerateInterpolator());
        this.context=context;
        init();
    }

    private int colorOrange;
    private int colorBlue;
    private int colorRed;
    /**
     * Extra easings: rotateIn covers the first 210 degrees of turn, rotateOut the last 150, and
     * merge the dots' travel; every other phase uses the inherited interpolator.
     */
    private Interpolator rotateOutInterpolator;
    private Interpolator rotateInInterpolator;
    private Interpolator mergeInterpolator;
    /**
     * Recomputed on every rotating-dots frame; not valid in other phases.
     */
    private float outerRadius;
    private float innerRadius;

    private void init() {
        mergeInterpolator = new MoveInterpolator();
        rotateInInterpolator = new RotateInterpolatorA();
        rotateOutInterpolator = new RotateInterpolatorB();

        // Colours are read before initPaints because ringPaint takes colorOrange there; calling
        // initPaints first would give the ring colour 0.
        Resources res = context.getResources();
        colorOrange = res.getColor(ColorRes.color_f67b29);
        colorBlue = res.getColor(ColorRes.color_4197f6);
        colorRed = res.getColor(ColorRes.color_f34d48);

        setRepeating(false);
        setDuration2(DURATION);

        initPaints();

        // Fixed points in drawing coordinates: the dots start at center and travel toward their
        // orbit (large dot) or merge (small dot) point.
        center = new PointF(90f, 90f);
        orbitPoint1 = new PointF(46f, 48f);
        orbitPoint2 = new PointF(150f, 90f);
        orbitPoint3 = new PointF(66f, 140f);
        mergePoint1 = new PointF(126f,144f);
        mergePoint2 = new PointF(42f, 96f);
        mergePoint3 = new PointF(110f, 44f);

        // Each of the four fading circles moves in a straight line from trailStartN to trailEndN.
        trailStart1 = new PointF(155f, 63f);
        trailStart2 = new PointF(35f, 46f);
        trailStart3 = new PointF(46f, 140f);
        trailStart4 = new PointF(158f, 102f);
        trailEnd1 = new PointF(164f, 58f);
        trailEnd2 = new PointF(14f, 32f);
        trailEnd3 = new PointF(24f, 146f);
        trailEnd4 = new PointF(174f, 118f);

        endRadius1 = 3.4144F;
        endRadius2 = 5.2799997F;
        endRadius3 = 3.2736F;
        endRadius4 = 5.2799997F;

        // Reusable holders for the three growing segments, indexed by drawMergingDots as 0 orange,
        // 1 blue, 2 red; only their path and colour change per frame.
        paths = new PathElement[3];
        for (int i = 0; i < paths.length; i++) {
            PathElement p = new PathElement();
            p.path = new Path();
            p.paint = new Paint();
            p.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.paint.setStyle(Paint.Style.STROKE);
            p.paint.setStrokeWidth(8f);
            p.paint.setStrokeCap(Paint.Cap.ROUND);
            p.paint.setStrokeJoin(Paint.Join.ROUND);
            switch (i) {
                case 0:
                    p.paint.setColor(colorOrange);
                    break;
                case 1:
                    p.paint.setColor(colorBlue);
                    break;
                case 2:
                    p.paint.setColor(colorRed);
                    break;
            }
            p.order = i;
            paths[i] = p;
        }
    }

    /**
     * centerRadius sizes the opening dot; baseRadius is scaled to give the orbiting dots' radii.
     */
    private float centerRadius=20;
    private float baseRadius=8;

    private PathElement[] paths;
    protected void initPaints() {
        // Copies the first SVG element's paint, so that element must be a PathElement; fillPath
        // and strokePath share and mutate this copy.
        strokePaint = new Paint(((PathElement) getElements()[0]).paint);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setColor(colorOrange);
    }

    @Override
    protected void drawElement(Canvas canvas, SvgElement element, float t, boolean wholeAnim) {
        PathElement pe = (PathElement) element;
        // Outside the whole animation the element is drawn statically with its own paint.
        if(!wholeAnim) {
            canvas.drawPath(pe.path, pe.paint);
            return;
        }
        // Fraction to milliseconds, truncated: t = 0.5 gives 1480, which falls in the merge phase
        // (1160–1600).
        long tInMillis=(long)(t*DURATION);
        if (tInMillis<=160){
            dotPaint.setColor(colorOrange);
            // Radius eases from 20 at 0 ms down to 20 × 0.42 = 8.4 at 160 ms, close to the 8 px
            // the orbiting dots start from.
            canvas.drawCircle(center.x,center.y,centerRadius*(0.42f+0.58f*(1-interpolator.getInterpolation(tInMillis*1F/160))),dotPaint);
        }else if(tInMillis<=1160){
            drawRotatingDots(canvas,tInMillis);
        }else if(tInMillis<=1600){
            drawMergingDots(canvas,pe,tInMillis);
        }else if(tInMillis<=2160){
            // Alpha is reset because drawFinalPulse lowers it on the same paint.
            strokePaint.setAlpha(255);
            strokePath(canvas,pe);
            drawExpandingRing(canvas, tInMillis);
        }else if(tInMillis<=2720){
            strokePaint.setAlpha(255);
            strokePath(canvas,pe);
        }else if(tInMillis<=DURATION) {
            drawFinalPulse(canvas,pe,tInMillis);
        }
    }

    private void drawRotatingDots(Canvas canvas, long tInMillis){
        canvas.save();
        {
            // Turn is 0→210° over 160–320 ms, then 210→360° over the next 840 ms, always about the
            // centre; e.g. t = 740 feeds 0.5 to rotateOut.
            if (tInMillis<=320)
                canvas.rotate(rotateInInterpolator.getInterpolation((tInMillis-160)*1F/160)*210,center.x,center.y);
            else
                canvas.rotate(210+rotateOutInterpolator.getInterpolation((tInMillis-320)*1F/840)*150,center.x,center.y);
            // Radii grow until 720 ms (outer 8→14.4, inner 2.4→4.8), then shrink (outer 14.4→5.6,
            // inner 4.8→0); both formulas give 14.4 and 4.8 at 720, so there is no jump.
            if (tInMillis<=720) {
                progress3 = interpolator.getInterpolation((tInMillis-160)*1f/560);
                outerRadius=baseRadius*(1f+(0.8f*progress3));
                innerRadius=baseRadius*(0.3f+0.3f*progress3);
            } else {
                progress3 = interpolator.getInterpolation((tInMillis-720)*1F/440);
                outerRadius=baseRadius*(0.7f+1.1f*(1f-progress3));
                innerRadius=baseRadius*(0.6f*(1f-progress3));
            }
            // One shared travel fraction over 160–1160 ms; each dot sits at center + (target −
            // center) × fraction, so all six start at (90, 90).
            float translateProgress=mergeInterpolator.getInterpolation((tInMillis-160)*1F/1000);
            dotPaint.setColor(colorOrange);
            // Small dots are drawn first so the larger orbit dots of the same colour paint over
            // them.
            canvas.drawCircle(center.x+(mergePoint1.x-center.x)*translateProgress, center.y+(mergePoint1.y-center.y)*translateProgress, innerRadius, dotPaint);
            dotPaint.setColor(colorBlue);
            canvas.drawCircle(center.x+(mergePoint2.x-center.x)*translateProgress, center.y+(mergePoint2.y-center.y)*translateProgress, innerRadius, dotPaint);
            dotPaint.setColor(colorRed);
            canvas.drawCircle(center.x+(mergePoint3.x-center.x)*translateProgress, center.y+(mergePoint3.y-center.y)*translateProgress, innerRadius, dotPaint);

            dotPaint.setColor(colorOrange);
            canvas.drawCircle(center.x+(orbitPoint1.x-center.x)*translateProgress, center.y+(orbitPoint1.y-center.y)*translateProgress, outerRadius, dotPaint);
            dotPaint.setColor(colorBlue);
            canvas.drawCircle(center.x+(orbitPoint2.x-center.x)*translateProgress, center.y+(orbitPoint2.y-center.y)*translateProgress, outerRadius, dotPaint);
            dotPaint.setColor(colorRed);
            canvas.drawCircle(center.x+(orbitPoint3.x-center.x)*translateProgress, center.y+(orbitPoint3.y-center.y)*translateProgress, outerRadius, dotPaint);
        }
        canvas.restore();
    }

    private void drawExpandingRing(Canvas canvas, long tInMillis){
        // The circles stay opaque until 1880 ms, then fade to alpha 0 over the last 280 ms of this
        // phase.
        if(tInMillis>1880){
            progress3 = interpolator.getInterpolation((tInMillis-1880)*1f/280);
            ringPaint.setAlpha((int)(255*(1-progress3)));
        }else {
            ringPaint.setAlpha(255);
        }
        // Position progress runs over the full 560 ms phase, independent of the fade that starts
        // at 1880.
        progress3 = interpolator.getInterpolation((tInMillis-1600)*1F/560);
        dotPaint.setColor(colorOrange);
        canvas.drawCircle(trailStart1.x+(trailEnd1.x-trailStart1.x)*progress3, trailStart1.y+(trailEnd1.y-trailStart1.y)*progress3, endRadius1, ringPaint);
        canvas.drawCircle(trailStart2.x+(trailEnd2.x-trailStart2.x)*progress3, trailStart2.y+(trailEnd2.y-trailStart2.y)*progress3, endRadius2, ringPaint);
        canvas.drawCircle(trailStart3.x+(trailEnd3.x-trailStart3.x)*progress3, trailStart3.y+(trailEnd3.y-trailStart3.y)*progress3, endRadius3, ringPaint);
        canvas.drawCircle(trailStart4.x+(trailEnd4.x-trailStart4.x)*progress3, trailStart4.y+(trailEnd4.y-trailStart4.y)*progress3, endRadius4, ringPaint);
    }

    private void drawMergingDots(Canvas canvas, PathElement pe, long tInMillis){
        // Segment progress over 440 ms from 1160.
        progress3 = interpolator.getInterpolation((tInMillis-1160)*1f/440);
        {
            // Orange grows from 58.6% of the length to its end; blue from 1% to 34%; red from
            // 33.4% to 58%, so together they cover nearly the whole path.
            float start = pe.length * 0.586f;
            float end = pe.length * (progress3 * (1f - 0.586f) + 0.586f);
            drawSegment(canvas, pe, paths[0], start, end);
        }
        {
            float start = pe.length * 0.01f;
            float end = pe.length * (progress3 * 0.33f + 0.01f);
            // Colour mixes blue (or red) with orange by progress3, so all three segments blend
            // toward the single orange stroke that follows.
            drawColoredSegment(canvas, pe, paths[1], start, end, ColorUtils.blendArgb(progress3,colorBlue,colorOrange));
        }
        {
            float start = pe.length * 0.334f;
            float end = pe.length * (progress3 * (0.58f - 0.334f) + 0.334f);
            drawColoredSegment(canvas, pe, paths[2], start, end, ColorUtils.blendArgb(progress3,colorRed,colorOrange));
        }
    }

    private void drawFinalPulse(Canvas canvas, PathElement pe, long tInMillis){
        canvas.save();
        {
            // Progress over the last 240 ms (2720–2960).
            progress3 = interpolator.getInterpolation((tInMillis-2720)*1f/240);
            // Scales about the centre from 1.0 at the phase start to 0.36 at the end.
            canvas.scale(0.36f+0.64f*(1-progress3), 0.36f+0.64f*(1-progress3), center.x,center.y);
            // Fill alpha rises 0→153 while stroke alpha falls 255→204; each is set just before its
            // draw because both use strokePaint.
            strokePaint.setAlpha((int) (0.6F*progress3*255));
            fillPath(canvas, pe);
            strokePaint.setAlpha((int) ((0.8F+0.2F*(1-progress3))*255));
            strokePath(canvas, pe);
        }
        canvas.restore();
    }

    private void strokePath(Canvas canvas, PathElement pe) {
        // Style is set on every call because fillPath switches the shared paint to FILL.
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pe.path, strokePaint);
    }

    private void fillPath(Canvas canvas, PathElement pe) {
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pe.path, strokePaint);
    }

    /**
     * Scratch eased progress, overwritten by whichever phase helper runs.
     */
    private float progress3;
    private Paint strokePaint;
    private Paint dotPaint;
    private Paint ringPaint;
    private PointF center;
    private PointF orbitPoint1;
    private PointF orbitPoint2;
    private PointF orbitPoint3;
    private PointF mergePoint1;
    private PointF mergePoint2;
    private PointF mergePoint3;
    private PointF trailStart1;
    private PointF trailStart2;
    private PointF trailStart3;
    private PointF trailStart4;
    private PointF trailEnd1;
    private PointF trailEnd2;
    private PointF trailEnd3;
    private PointF trailEnd4;

    private float endRadius1;
    private float endRadius2;
    private float endRadius3;
    private float endRadius4;
    /**
     * Milliseconds; the last phase ends exactly here, so at t = 1 the final pulse is drawn fully
     * shrunk.
     */
    private static final long DURATION = 2960;

    private void drawColoredSegment(Canvas canvas, PathElement pe, PathElement path, float start, float end,int color) {
        // The holder path is reused each frame, so it is emptied before getSegment appends the new
        // piece.
        path.path.rewind();
        pe.measure.getSegment(start, end, path.path, true);
        // zero-length line so the extracted segment gets drawn
        path.path.rLineTo(0, 0);
        // Colour is set on every call because the merge phase changes it per frame.
        path.paint.setColor(color);
        canvas.drawPath(path.path, path.paint);
    }

    /**
     * Draws the segment in plain orange through the coloured variant.
     */
    private void drawSegment(Canvas canvas, PathElement pe, PathElement path, float start, float end) {
        drawColoredSegment(canvas,pe,path,start,end,colorOrange);
    }
}
