/*
 * Draws, in a 48×48 box, two stroked right-angle corners, an upper and a lower arc of one circle,
 * and six small dots that sit at the end points of those strokes. The four stroked shapes share
 * one paint derived from a stroke template and change its colour between draws. Each dot gets its
 * own pair of paints, derived from a fill template and a stroke template; it is filled first and
 * then outlined. Colours are read from colors strictly by position, so the drawing order and the
 * array layout must stay in step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MultiDotIcon extends SvgNode {

    public MultiDotIcon() {
        this.alpha = 0;
        this.width = 48;
        this.height = 48;
        this.minSdkVersion = 0;
        // Sixteen entries used in order. Indices 0–3 are the four stroked lines, then pairs 4/5,
        // 6/7, 8/9, 10/11, 12/13 and 14/15 are the fill and outline of the six dots. Drawing
        // another shape needs the array to grow, or the new index throws
        // ArrayIndexOutOfBoundsException.
        this.colors = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; a missing entry or a
        // different type throws before drawing starts.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // Two base paints: paint is the fill template and paint2 the stroke template, and every
        // paint used for drawing below is derived from one of them.
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint2 = obtainPaint(looper);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);
        // paint3 is reused for all four stroked lines, which is why its colour and width are set
        // again before each path.
        Paint paint3 = obtainPaintCopy(looper, paint2);
        paint3.setColor(this.colors[0]);
        applyStrokeWidth(paint3, 2.0f);
        Path obtainPath = obtainPath(looper);
        // Corner from (42.5, 6.1) down to (42.5, 15.1), then left to (33.5, 15.1). Dots are drawn
        // later at both of its ends.
        moveTo(obtainPath, 42.5f, 6.1f);
        lineTo(obtainPath, 42.5f, 15.1f);
        lineTo(obtainPath, 33.5f, 15.1f);
        obtainPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(obtainPath, paint3);
        paint3.setColor(this.colors[1]);
        applyStrokeWidth(paint3, 2.0f);
        Path obtainPath2 = obtainPath(looper);
        // Mirror of the first corner at the bottom left: up from (5.5, 41.9) to (5.5, 32.9), then
        // right to (14.5, 32.9).
        moveTo(obtainPath2, 5.5f, 41.9f);
        lineTo(obtainPath2, 5.5f, 32.9f);
        lineTo(obtainPath2, 14.5f, 32.9f);
        obtainPath2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(obtainPath2, paint3);
        paint3.setColor(this.colors[2]);
        applyStrokeWidth(paint3, 2.0f);
        Path obtainPath3 = obtainPath(looper);
        // Lower arc of a circle around (24, 24) with radius about 20, built from many short
        // cubics. It runs from (43.9, 22) on the right, through (24, 44) at the bottom, to (6.4,
        // 33.6) on the lower left.
        moveTo(obtainPath3, 43.9f, 22.0f);
        cubicTo(obtainPath3, 44.0f, 22.7f, 44.0f, 23.4f, 44.0f, 24.0f);
        cubicTo(obtainPath3, 44.0f, 24.6f, 44.0f, 25.4f, 43.9f, 26.0f);
        cubicTo(obtainPath3, 43.8f, 26.7f, 43.7f, 27.3f, 43.6f, 28.0f);
        cubicTo(obtainPath3, 43.5f, 28.7f, 43.3f, 29.3f, 43.1f, 29.9f);
        cubicTo(obtainPath3, 42.9f, 30.5f, 42.7f, 31.1f, 42.4f, 31.7f);
        cubicTo(obtainPath3, 42.1f, 32.3f, 41.9f, 32.9f, 41.6f, 33.4f);
        cubicTo(obtainPath3, 41.3f, 33.9f, 41.0f, 34.5f, 40.6f, 35.0f);
        cubicTo(obtainPath3, 40.2f, 35.5f, 39.9f, 36.0f, 39.4f, 36.5f);
        cubicTo(obtainPath3, 39.0f, 37.0f, 38.6f, 37.5f, 38.1f, 37.9f);
        cubicTo(obtainPath3, 37.6f, 38.3f, 37.2f, 38.8f, 36.7f, 39.2f);
        cubicTo(obtainPath3, 36.2f, 39.6f, 35.7f, 40.0f, 35.2f, 40.4f);
        cubicTo(obtainPath3, 34.7f, 40.8f, 34.1f, 41.1f, 33.6f, 41.4f);
        cubicTo(obtainPath3, 33.0f, 41.7f, 32.4f, 42.0f, 31.9f, 42.2f);
        cubicTo(obtainPath3, 31.3f, 42.5f, 30.7f, 42.7f, 30.1f, 42.9f);
        cubicTo(obtainPath3, 29.5f, 43.1f, 28.8f, 43.3f, 28.2f, 43.4f);
        cubicTo(obtainPath3, 27.6f, 43.5f, 26.9f, 43.6f, 26.2f, 43.7f);
        cubicTo(obtainPath3, 25.4f, 44.0f, 24.7f, 44.0f, 24.0f, 44.0f);
        cubicTo(obtainPath3, 23.3f, 44.0f, 22.6f, 44.0f, 22.0f, 43.9f);
        cubicTo(obtainPath3, 21.3f, 43.8f, 20.7f, 43.7f, 20.0f, 43.6f);
        cubicTo(obtainPath3, 19.3f, 43.5f, 18.7f, 43.3f, 18.1f, 43.1f);
        cubicTo(obtainPath3, 17.5f, 42.9f, 16.9f, 42.7f, 16.3f, 42.4f);
        cubicTo(obtainPath3, 15.7f, 42.1f, 15.1f, 41.9f, 14.6f, 41.6f);
        cubicTo(obtainPath3, 14.0f, 41.3f, 13.5f, 41.0f, 13.0f, 40.6f);
        cubicTo(obtainPath3, 12.5f, 40.2f, 12.0f, 39.9f, 11.5f, 39.4f);
        cubicTo(obtainPath3, 11.0f, 39.0f, 10.5f, 38.6f, 10.1f, 38.1f);
        cubicTo(obtainPath3, 9.7f, 37.6f, 9.0f, 37.2f, 8.6f, 36.7f);
        cubicTo(obtainPath3, 8.2f, 36.2f, 7.8f, 35.7f, 7.4f, 35.2f);
        cubicTo(obtainPath3, 7.0f, 34.7f, 6.7f, 34.1f, 6.4f, 33.6f);
        canvas.drawPath(obtainPath3, paint3);
        paint3.setColor(this.colors[3]);
        applyStrokeWidth(paint3, 2.0f);
        Path obtainPath4 = obtainPath(looper);
        // Upper arc of the same circle, from (4.1, 26) on the left, through (24, 4) at the top, to
        // (41.4, 14.4). The two gaps left between the arcs, at upper right and lower left, lie
        // beside the corner strokes.
        moveTo(obtainPath4, 4.1f, 26.0f);
        cubicTo(obtainPath4, 4.0f, 25.4f, 4.0f, 24.7f, 4.0f, 24.0f);
        cubicTo(obtainPath4, 4.0f, 23.3f, 4.0f, 22.6f, 4.1f, 22.0f);
        cubicTo(obtainPath4, 4.2f, 21.3f, 4.3f, 20.7f, 4.4f, 20.0f);
        cubicTo(obtainPath4, 4.5f, 19.3f, 4.7f, 18.7f, 4.9f, 18.1f);
        cubicTo(obtainPath4, 5.1f, 17.5f, 5.3f, 16.9f, 5.6f, 16.3f);
        cubicTo(obtainPath4, 5.9f, 15.7f, 6.1f, 15.1f, 6.4f, 14.6f);
        cubicTo(obtainPath4, 6.7f, 14.0f, 7.0f, 13.5f, 7.4f, 13.0f);
        cubicTo(obtainPath4, 7.8f, 12.5f, 8.1f, 12.0f, 8.6f, 11.5f);
        cubicTo(obtainPath4, 9.0f, 11.0f, 9.4f, 10.5f, 9.9f, 10.1f);
        cubicTo(obtainPath4, 10.4f, 9.7f, 10.8f, 9.2f, 11.3f, 8.8f);
        cubicTo(obtainPath4, 11.8f, 8.4f, 12.3f, 8.0f, 12.8f, 7.6f);
        cubicTo(obtainPath4, 13.3f, 7.2f, 13.9f, 6.9f, 14.4f, 6.6f);
        cubicTo(obtainPath4, 15.0f, 6.3f, 15.6f, 6.0f, 16.1f, 5.8f);
        cubicTo(obtainPath4, 16.7f, 5.5f, 17.3f, 5.3f, 17.9f, 5.1f);
        cubicTo(obtainPath4, 18.5f, 4.9f, 19.2f, 4.7f, 19.8f, 4.6f);
        cubicTo(obtainPath4, 20.5f, 4.5f, 21.1f, 4.4f, 21.8f, 4.3f);
        cubicTo(obtainPath4, 22.6f, 4.0f, 23.3f, 4.0f, 24.0f, 4.0f);
        cubicTo(obtainPath4, 24.7f, 4.0f, 25.4f, 4.0f, 26.0f, 4.1f);
        cubicTo(obtainPath4, 26.7f, 4.2f, 27.3f, 4.3f, 28.0f, 4.4f);
        cubicTo(obtainPath4, 28.7f, 4.5f, 29.3f, 4.7f, 29.9f, 4.9f);
        cubicTo(obtainPath4, 30.5f, 5.1f, 31.1f, 5.3f, 31.7f, 5.6f);
        cubicTo(obtainPath4, 32.3f, 5.9f, 32.9f, 6.1f, 33.4f, 6.4f);
        cubicTo(obtainPath4, 34.0f, 6.7f, 34.5f, 7.0f, 35.0f, 7.4f);
        cubicTo(obtainPath4, 35.5f, 7.8f, 36.0f, 8.1f, 36.5f, 8.6f);
        cubicTo(obtainPath4, 37.0f, 9.0f, 37.5f, 9.4f, 37.9f, 9.9f);
        cubicTo(obtainPath4, 38.3f, 10.4f, 38.8f, 10.8f, 39.2f, 11.3f);
        cubicTo(obtainPath4, 39.6f, 11.8f, 40.0f, 12.3f, 40.4f, 12.8f);
        cubicTo(obtainPath4, 40.8f, 13.3f, 41.1f, 13.9f, 41.4f, 14.4f);
        canvas.drawPath(obtainPath4, paint3);
        // From here each dot obtains its own fill and stroke paints from paint and paint2 and sets
        // both colours itself, so a dot's colours come only from its own pair of indices.
        Paint obtainPaintCopy = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy2 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy.setColor(this.colors[4]);
        obtainPaintCopy2.setColor(this.colors[5]);
        Path obtainPath5 = obtainPath(looper);
        // Each dot is a circle of radius 1 made of four cubics whose control points sit 0.6 from
        // the segment ends. This one is centred at (14.4, 32.9), next to the end (14.5, 32.9) of
        // the bottom-left corner.
        moveTo(obtainPath5, 14.4f, 31.9f);
        cubicTo(obtainPath5, 15.0f, 31.9f, 15.4f, 32.3f, 15.4f, 32.9f);
        cubicTo(obtainPath5, 15.4f, 33.5f, 15.0f, 33.9f, 14.4f, 33.9f);
        cubicTo(obtainPath5, 13.8f, 33.9f, 13.4f, 33.5f, 13.4f, 32.9f);
        cubicTo(obtainPath5, 13.4f, 32.3f, 13.8f, 31.9f, 14.4f, 31.9f);
        obtainPath5.close();
        // The fill is drawn before the outline so the stroke lands on top of the filled area.
        canvas.drawPath(obtainPath5, obtainPaintCopy);
        canvas.drawPath(obtainPath5, obtainPaintCopy2);
        Paint obtainPaintCopy3 = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy4 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy3.setColor(this.colors[6]);
        obtainPaintCopy4.setColor(this.colors[7]);
        Path obtainPath6 = obtainPath(looper);
        // Centred at (5.5, 42), next to the start (5.5, 41.9) of the bottom-left corner.
        moveTo(obtainPath6, 5.5f, 41.0f);
        cubicTo(obtainPath6, 6.1f, 41.0f, 6.5f, 41.4f, 6.5f, 42.0f);
        cubicTo(obtainPath6, 6.5f, 42.6f, 6.1f, 43.0f, 5.5f, 43.0f);
        cubicTo(obtainPath6, 4.9f, 43.0f, 4.5f, 42.6f, 4.5f, 42.0f);
        cubicTo(obtainPath6, 4.5f, 41.4f, 4.9f, 41.0f, 5.5f, 41.0f);
        obtainPath6.close();
        canvas.drawPath(obtainPath6, obtainPaintCopy3);
        canvas.drawPath(obtainPath6, obtainPaintCopy4);
        Paint obtainPaintCopy5 = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy6 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy5.setColor(this.colors[8]);
        obtainPaintCopy6.setColor(this.colors[9]);
        Path obtainPath7 = obtainPath(looper);
        // Centred at (33.5, 15.1), the end of the top-right corner.
        moveTo(obtainPath7, 33.5f, 14.1f);
        cubicTo(obtainPath7, 34.1f, 14.1f, 34.5f, 14.5f, 34.5f, 15.1f);
        cubicTo(obtainPath7, 34.5f, 15.7f, 34.1f, 16.1f, 33.5f, 16.1f);
        cubicTo(obtainPath7, 32.9f, 16.1f, 32.5f, 15.7f, 32.5f, 15.1f);
        cubicTo(obtainPath7, 32.5f, 14.5f, 32.9f, 14.1f, 33.5f, 14.1f);
        obtainPath7.close();
        canvas.drawPath(obtainPath7, obtainPaintCopy5);
        canvas.drawPath(obtainPath7, obtainPaintCopy6);
        Paint obtainPaintCopy7 = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy8 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy7.setColor(this.colors[10]);
        obtainPaintCopy8.setColor(this.colors[11]);
        Path obtainPath8 = obtainPath(looper);
        // Centred at (42.5, 6), next to the start (42.5, 6.1) of the top-right corner.
        moveTo(obtainPath8, 42.5f, 5.0f);
        cubicTo(obtainPath8, 43.1f, 5.0f, 43.5f, 5.4f, 43.5f, 6.0f);
        cubicTo(obtainPath8, 43.5f, 6.6f, 43.1f, 7.0f, 42.5f, 7.0f);
        cubicTo(obtainPath8, 41.9f, 7.0f, 41.5f, 6.6f, 41.5f, 6.0f);
        cubicTo(obtainPath8, 41.5f, 5.4f, 41.9f, 5.0f, 42.5f, 5.0f);
        obtainPath8.close();
        canvas.drawPath(obtainPath8, obtainPaintCopy7);
        canvas.drawPath(obtainPath8, obtainPaintCopy8);
        Paint obtainPaintCopy9 = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy10 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy9.setColor(this.colors[12]);
        obtainPaintCopy10.setColor(this.colors[13]);
        Path obtainPath9 = obtainPath(looper);
        // Centred at (43.9, 22), where the lower arc begins.
        moveTo(obtainPath9, 43.9f, 21.0f);
        cubicTo(obtainPath9, 44.5f, 21.0f, 44.9f, 21.4f, 44.9f, 22.0f);
        cubicTo(obtainPath9, 44.9f, 22.6f, 44.5f, 23.0f, 43.9f, 23.0f);
        cubicTo(obtainPath9, 43.3f, 23.0f, 42.9f, 22.6f, 42.9f, 22.0f);
        cubicTo(obtainPath9, 42.9f, 21.4f, 43.3f, 21.0f, 43.9f, 21.0f);
        obtainPath9.close();
        canvas.drawPath(obtainPath9, obtainPaintCopy9);
        canvas.drawPath(obtainPath9, obtainPaintCopy10);
        Paint obtainPaintCopy11 = obtainPaintCopy(looper, paint);
        Paint obtainPaintCopy12 = obtainPaintCopy(looper, paint2);
        obtainPaintCopy11.setColor(this.colors[14]);
        obtainPaintCopy12.setColor(this.colors[15]);
        Path obtainPath10 = obtainPath(looper);
        // Centred at (4.1, 26), where the upper arc begins.
        moveTo(obtainPath10, 4.1f, 25.0f);
        cubicTo(obtainPath10, 4.7f, 25.0f, 5.1f, 25.4f, 5.1f, 26.0f);
        cubicTo(obtainPath10, 5.1f, 26.6f, 4.7f, 27.0f, 4.1f, 27.0f);
        cubicTo(obtainPath10, 3.5f, 27.0f, 3.1f, 26.6f, 3.1f, 26.0f);
        cubicTo(obtainPath10, 3.1f, 25.4f, 3.5f, 25.0f, 4.1f, 25.0f);
        obtainPath10.close();
        canvas.drawPath(obtainPath10, obtainPaintCopy11);
        canvas.drawPath(obtainPath10, obtainPaintCopy12);
        // Stays after the last drawPath, so every paint and path obtained above has already been
        // used when it runs.
        resetPools(looper);
    }
}
