/*
 * Draws a 60x60 single-colour icon: two open arcs around a shared centre, each ending in a
 * two-winged arrowhead. All the geometry sits under two nested translations, (8, 8) and then (0,
 * 3); each is pushed with saveCanvas and popped by a matching restoreCanvas before the pooled
 * objects are recycled. One paint, copied from the white colour paint, fills the arc path and then
 * each of the four wing paths.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GlobeIcon extends SvgElement {

    public GlobeIcon() {
		flags = 0;
		width = 60;
		height = 60;
		minSdk = 0;
    	// This is the only colour slot, opaque white, and every shape is drawn with it.
    	colors = new int[] {0xFFFFFFFF};
    }

    @Override
    public void draw(Object ... objects) {
        // Index 0 must be the Canvas and index 1 the Looper; anything else fails at these casts.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Matrix outerMatrix = obtainMatrix(looper);
        preTranslate(outerMatrix, 8.0f, 8.0f);
        Matrix innerMatrix = obtainMatrix(looper);
        // Together with the outer shift, the drawing moves by (8, 11), so the arcs' centre near
        // (22, 19) lands at (30, 30), the middle of the 60x60 box.
        preTranslate(innerMatrix, 0.0f, 3.0f);

        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);

        // Two saves match the two concatenations, and the two restoreCanvas calls at the end undo
        // them in reverse order.
        saveCanvas(canvas);
        concatCanvas(canvas, outerMatrix);

        saveCanvas(canvas);
        Paint colorPaint = copyPaint(looper, basePaint);
        setPaintColor(colorPaint, colors[0]);
        // The paint is configured before the inner matrix is applied; the canvas matrix does not
        // change paint colour, so this order has no effect on the result.
        concatCanvas(canvas, innerMatrix);

        Paint drawPaint = copyPaint(looper, colorPaint);
        Path arcsPath = obtainPath(looper);
        // The first contour is the upper-right arc, a band 3 units thick between radii of about 16
        // and 19 around (22, 19); it runs from the upper left over the top to (38.6, 25.4) and has
        // rounded ends.
        moveTo(arcsPath, 38.6f, 25.4f);
        cubicTo(arcsPath, 38.5f, 25.4f, 38.3f, 25.4f, 38.2f, 25.3f);
        cubicTo(arcsPath, 37.4f, 25.1f, 37.0f, 24.3f, 37.2f, 23.5f);
        cubicTo(arcsPath, 37.6f, 22.0f, 37.8f, 20.5f, 37.8f, 19.0f);
        cubicTo(arcsPath, 37.8f, 10.2f, 30.7f, 3.0f, 22.0f, 3.0f);
        cubicTo(arcsPath, 17.7f, 3.0f, 13.7f, 4.7f, 10.6f, 7.8f);
        cubicTo(arcsPath, 10.1f, 8.4f, 9.1f, 8.4f, 8.6f, 7.8f);
        cubicTo(arcsPath, 8.0f, 7.2f, 8.0f, 6.3f, 8.5f, 5.7f);
        cubicTo(arcsPath, 10.3f, 3.9f, 12.3f, 2.5f, 14.6f, 1.5f);
        cubicTo(arcsPath, 16.9f, 0.5f, 19.4f, 0.0f, 22.0f, 0.0f);
        cubicTo(arcsPath, 24.5f, 0.0f, 27.0f, 0.5f, 29.3f, 1.5f);
        cubicTo(arcsPath, 31.5f, 2.5f, 33.5f, 3.8f, 35.3f, 5.6f);
        cubicTo(arcsPath, 37.0f, 7.3f, 38.3f, 9.4f, 39.3f, 11.6f);
        cubicTo(arcsPath, 40.3f, 14.0f, 40.8f, 16.4f, 40.8f, 19.0f);
        cubicTo(arcsPath, 40.8f, 20.8f, 40.5f, 22.6f, 40.0f, 24.3f);
        cubicTo(arcsPath, 39.8f, 25.0f, 39.2f, 25.4f, 38.6f, 25.4f);
        closePath(arcsPath);
        // The second contour is the lower-left arc of the same band, running from (4.1, 12.8)
        // around the bottom to (35.3, 32.3); moveTo starts a separate shape, so one drawPath fills
        // both arcs.
        moveTo(arcsPath, 21.9f, 38.0f);
        cubicTo(arcsPath, 19.4f, 38.0f, 16.9f, 37.5f, 14.6f, 36.5f);
        cubicTo(arcsPath, 12.3f, 35.5f, 10.3f, 34.2f, 8.6f, 32.4f);
        cubicTo(arcsPath, 6.9f, 30.7f, 5.5f, 28.6f, 4.6f, 26.4f);
        cubicTo(arcsPath, 3.6f, 24.0f, 3.1f, 21.5f, 3.1f, 19.0f);
        cubicTo(arcsPath, 3.1f, 16.9f, 3.4f, 14.8f, 4.1f, 12.8f);
        cubicTo(arcsPath, 4.4f, 12.1f, 5.2f, 11.7f, 6.0f, 11.9f);
        cubicTo(arcsPath, 6.7f, 12.2f, 7.1f, 13.0f, 6.9f, 13.8f);
        cubicTo(arcsPath, 6.3f, 15.5f, 6.0f, 17.2f, 6.0f, 19.0f);
        cubicTo(arcsPath, 6.0f, 27.8f, 13.1f, 35.0f, 21.9f, 35.0f);
        cubicTo(arcsPath, 26.2f, 35.0f, 30.2f, 33.3f, 33.2f, 30.2f);
        cubicTo(arcsPath, 33.8f, 29.6f, 34.7f, 29.6f, 35.3f, 30.2f);
        cubicTo(arcsPath, 35.9f, 30.8f, 35.9f, 31.7f, 35.3f, 32.3f);
        cubicTo(arcsPath, 33.6f, 34.1f, 31.6f, 35.5f, 29.3f, 36.4f);
        cubicTo(arcsPath, 26.9f, 37.5f, 24.5f, 38.0f, 21.9f, 38.0f);
        closePath(arcsPath);
        setFillType(arcsPath, Path.FillType.WINDING);
        drawPath(canvas, arcsPath, drawPaint);

        Path rightArrowRightWingPath = obtainPath(looper);
        // The two wings of the right arrowhead meet near (38, 28), just below the end of the upper
        // arc, and splay out to (43.8, 22.8) and (33.9, 20.9).
        moveTo(rightArrowRightWingPath, 38.0f, 28.0f);
        cubicTo(rightArrowRightWingPath, 37.6f, 28.0f, 37.2f, 27.9f, 37.0f, 27.5f);
        cubicTo(rightArrowRightWingPath, 36.6f, 26.9f, 36.7f, 26.2f, 37.3f, 25.8f);
        lineTo(rightArrowRightWingPath, 42.1f, 22.5f);
        cubicTo(rightArrowRightWingPath, 42.6f, 22.1f, 43.4f, 22.2f, 43.8f, 22.8f);
        cubicTo(rightArrowRightWingPath, 44.2f, 23.3f, 44.0f, 24.1f, 43.5f, 24.5f);
        lineTo(rightArrowRightWingPath, 38.7f, 27.8f);
        cubicTo(rightArrowRightWingPath, 38.5f, 28.0f, 38.2f, 28.0f, 38.0f, 28.0f);
        closePath(rightArrowRightWingPath);
        // Each wing is a single closed contour that does not cross itself, so EVEN_ODD fills the
        // same area here that WINDING would.
        setFillType(rightArrowRightWingPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, rightArrowRightWingPath, drawPaint);

        Path rightArrowLeftWingPath = obtainPath(looper);
        moveTo(rightArrowLeftWingPath, 37.9f, 28.0f);
        cubicTo(rightArrowLeftWingPath, 37.5f, 28.0f, 37.1f, 27.8f, 36.8f, 27.5f);
        lineTo(rightArrowLeftWingPath, 33.6f, 22.7f);
        cubicTo(rightArrowLeftWingPath, 33.2f, 22.1f, 33.3f, 21.3f, 33.9f, 20.9f);
        cubicTo(rightArrowLeftWingPath, 34.4f, 20.5f, 35.2f, 20.7f, 35.6f, 21.2f);
        lineTo(rightArrowLeftWingPath, 38.9f, 26.1f);
        cubicTo(rightArrowLeftWingPath, 39.3f, 26.6f, 39.1f, 27.4f, 38.6f, 27.8f);
        cubicTo(rightArrowLeftWingPath, 38.3f, 27.9f, 38.1f, 28.0f, 37.9f, 28.0f);
        closePath(rightArrowLeftWingPath);
        setFillType(rightArrowLeftWingPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, rightArrowLeftWingPath, drawPaint);

        Path leftArrowLeftWingPath = obtainPath(looper);
        // The wings of the left arrowhead meet near (6, 10), above the start of the lower arc, and
        // open downward to (1.2, 15.5) and (9.4, 17).
        moveTo(leftArrowLeftWingPath, 1.2f, 15.5f);
        cubicTo(leftArrowLeftWingPath, 0.9f, 15.5f, 0.5f, 15.3f, 0.2f, 14.9f);
        cubicTo(leftArrowLeftWingPath, -0.2f, 14.4f, 0.0f, 13.6f, 0.5f, 13.2f);
        lineTo(leftArrowLeftWingPath, 5.3f, 9.9f);
        cubicTo(leftArrowLeftWingPath, 5.9f, 9.5f, 6.6f, 9.6f, 7.0f, 10.2f);
        cubicTo(leftArrowLeftWingPath, 7.4f, 10.8f, 7.3f, 11.5f, 6.7f, 11.9f);
        lineTo(leftArrowLeftWingPath, 1.9f, 15.2f);
        cubicTo(leftArrowLeftWingPath, 1.7f, 15.4f, 1.5f, 15.5f, 1.2f, 15.5f);
        closePath(leftArrowLeftWingPath);
        setFillType(leftArrowLeftWingPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, leftArrowLeftWingPath, drawPaint);

        Path leftArrowRightWingPath = obtainPath(looper);
        moveTo(leftArrowRightWingPath, 9.4f, 17.0f);
        cubicTo(leftArrowRightWingPath, 9.0f, 17.0f, 8.7f, 16.8f, 8.4f, 16.4f);
        lineTo(leftArrowRightWingPath, 5.1f, 11.6f);
        cubicTo(leftArrowRightWingPath, 4.7f, 11.1f, 4.9f, 10.3f, 5.4f, 9.9f);
        cubicTo(leftArrowRightWingPath, 6.0f, 9.5f, 6.8f, 9.6f, 7.1f, 10.2f);
        lineTo(leftArrowRightWingPath, 10.4f, 15.0f);
        cubicTo(leftArrowRightWingPath, 10.8f, 15.6f, 10.7f, 16.4f, 10.1f, 16.8f);
        cubicTo(leftArrowRightWingPath, 9.9f, 16.9f, 9.7f, 17.0f, 9.4f, 17.0f);
        closePath(leftArrowRightWingPath);
        setFillType(leftArrowRightWingPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, leftArrowRightWingPath, drawPaint);
        // These two restores pop the inner translation and then the outer one, matching the two
        // saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Recycling comes last, after every drawPath that used the looper's paints, paths and
        // matrices.
        recycleForLooper(looper);
    }
}
