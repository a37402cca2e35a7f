/*
 * Draws a one-unit stroked rounded rectangle and a set of filled shapes inside it onto the Canvas
 * passed in. It works directly in the element's 50 by 26 coordinates. No matrix is applied and the
 * canvas is never saved or restored, so the caller's transform is used as it is. Paints are built
 * in layers: a base fill paint, a base stroke paint, a one-unit copy of the stroke, and then
 * colored copies for each draw. All objects are obtained with the caller's Looper and released
 * through recycleForLooper after the second path is drawn.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class LanguageTextIcon extends SvgElement {

    public LanguageTextIcon() {
        this.flags = 0;
        this.width = 50;
        this.height = 26;
        this.minSdk = 0;
        // Both entries hold the same value. colors[0] strokes the frame and colors[1] fills the
        // inner shapes.
        this.colors = new int[]{-623831, -623831};
    }

    @Override
    public void draw(Object... __p) {
        // Index 0 must be a Canvas and index 1 a Looper, or the cast or array access throws.
        Canvas __canvas = (Canvas) __p[0];
        Looper __looper = (Looper) __p[1];


        Paint __paint = this.obtainPaint(__looper);
        setPaintFlags(__paint, 389);
        setPaintStyle(__paint, Paint.Style.FILL);

        Paint __paint2 = this.obtainPaint(__looper);
        setPaintFlags(__paint2, 389);
        setPaintStyle(__paint2, Paint.Style.STROKE);
        Paint paint3 = this.copyPaint(__looper, __paint2);
        // The width of 1 is inherited by paint below, which makes the only stroked draw in this
        // element.
        setStrokeWidth(paint3, 1f);

        Paint paint = this.copyPaint(__looper, paint3);
        setPaintColor(paint, colors[0]);
        Path path = this.obtainPath(__looper);
        // The frame sits 0.5 inside each edge, so a 1-unit stroke centred on it covers 0 to 1 and
        // 49 to 50 in x, and 0 to 1 and 25 to 26 in y. This keeps the stroke within the 50 by 26
        // size.
        moveTo(path, 0.5f, 4.5f);
        // Each corner has radius 4 (0.5 to 4.5). Control points 2.2 from the ends, 0.55 of the
        // radius, approximate a quarter circle.
        this.cubicTo(path, 0.5f, 2.3f, 2.3f, 0.5f, 4.5f, 0.5f);
        this.lineTo(path, 45.5f, 0.5f);
        this.cubicTo(path, 47.7f, 0.5f, 49.5f, 2.3f, 49.5f, 4.5f);
        this.lineTo(path, 49.5f, 21.5f);
        this.cubicTo(path, 49.5f, 23.7f, 47.7f, 25.5f, 45.5f, 25.5f);
        this.lineTo(path, 4.5f, 25.5f);
        this.cubicTo(path, 2.3f, 25.5f, 0.5f, 23.7f, 0.5f, 21.5f);
        this.lineTo(path, 0.5f, 4.5f);
        this.closePath(path);
        drawPath(__canvas, path, paint);
        // Copied from the fill base rather than the stroke chain, so these shapes are filled, not
        // outlined.
        Paint paint2 = this.copyPaint(__looper, __paint);
        setPaintColor(paint2, colors[1]);
        Path path2 = this.obtainPath(__looper);
        // path2 holds several closed subpaths, each begun by moveTo and ended by closePath, and
        // all of them are filled by one drawPath call.
        moveTo(path2, 15f, 3.8f);
        this.cubicTo(path2, 15.6f, 4.6f, 16.1f, 5.5f, 16.5f, 6.5f);
        this.lineTo(path2, 15.3f, 7f);
        this.cubicTo(path2, 14.8f, 6f, 14.3f, 5f, 13.8f, 4.2f);
        this.lineTo(path2, 15f, 3.8f);
        this.closePath(path2);
        moveTo(path2, 19.2f, 8.9f);
        this.lineTo(path2, 19.1f, 8.9f);
        this.lineTo(path2, 19.1f, 12.6f);
        this.lineTo(path2, 17.7f, 12.6f);
        this.lineTo(path2, 17.7f, 8.9f);
        this.lineTo(path2, 17.6f, 8.9f);
        this.cubicTo(path2, 16.4f, 10.7f, 15f, 12.1f, 13.4f, 13f);
        this.lineTo(path2, 12.6f, 11.9f);
        this.cubicTo(path2, 14f, 11.1f, 15.3f, 10.1f, 16.4f, 8.9f);
        this.lineTo(path2, 13.2f, 8.9f);
        this.lineTo(path2, 13.2f, 7.6f);
        this.lineTo(path2, 17.7f, 7.6f);
        this.lineTo(path2, 17.7f, 3.7f);
        this.lineTo(path2, 19.1f, 3.7f);
        this.lineTo(path2, 19.1f, 7.6f);
        this.lineTo(path2, 23.6f, 7.6f);
        this.lineTo(path2, 23.6f, 8.9f);
        this.lineTo(path2, 20.3f, 8.9f);
        this.cubicTo(path2, 21.1f, 10f, 22.4f, 11f, 24.2f, 11.9f);
        this.lineTo(path2, 23.4f, 12.9f);
        this.cubicTo(path2, 21.4f, 11.7f, 20f, 10.4f, 19.2f, 8.9f);
        this.closePath(path2);
        moveTo(path2, 21.8f, 3.7f);
        this.lineTo(path2, 23f, 4.3f);
        this.cubicTo(path2, 22.6f, 5.2f, 22.1f, 6.2f, 21.4f, 7.1f);
        this.lineTo(path2, 20.3f, 6.5f);
        this.cubicTo(path2, 20.9f, 5.6f, 21.4f, 4.6f, 21.8f, 3.7f);
        this.closePath(path2);
        moveTo(path2, 16.8f, 12.8f);
        this.lineTo(path2, 18.2f, 12.9f);
        this.cubicTo(path2, 18f, 13.4f, 17.8f, 13.9f, 17.7f, 14.3f);
        this.lineTo(path2, 24.2f, 14.3f);
        this.lineTo(path2, 24.2f, 15.6f);
        this.lineTo(path2, 22f, 15.6f);
        this.cubicTo(path2, 21.7f, 16.9f, 21.1f, 18.1f, 20.2f, 19f);
        this.cubicTo(path2, 21.6f, 19.6f, 22.9f, 20.2f, 24.2f, 20.9f);
        this.lineTo(path2, 23.4f, 22.1f);
        this.cubicTo(path2, 22.2f, 21.4f, 20.8f, 20.6f, 19.2f, 19.9f);
        this.cubicTo(path2, 17.9f, 20.8f, 15.8f, 21.5f, 13.1f, 22.1f);
        this.lineTo(path2, 12.5f, 20.8f);
        this.cubicTo(path2, 14.7f, 20.4f, 16.4f, 19.9f, 17.6f, 19.3f);
        this.cubicTo(path2, 16.6f, 18.8f, 15.4f, 18.3f, 14.2f, 17.9f);
        this.cubicTo(path2, 14.7f, 17.1f, 15.2f, 16.3f, 15.6f, 15.6f);
        this.lineTo(path2, 12.6f, 15.6f);
        this.lineTo(path2, 12.6f, 14.3f);
        this.lineTo(path2, 16.2f, 14.3f);
        this.cubicTo(path2, 16.4f, 13.8f, 16.6f, 13.3f, 16.8f, 12.8f);
        this.closePath(path2);
        // This subpath lies inside the outline of the previous one. Under EVEN_ODD its area is
        // enclosed twice, so it stays unfilled and forms a hole.
        moveTo(path2, 20.6f, 15.6f);
        this.lineTo(path2, 17f, 15.6f);
        this.cubicTo(path2, 16.7f, 16.2f, 16.3f, 16.8f, 15.9f, 17.3f);
        this.cubicTo(path2, 16.9f, 17.7f, 17.9f, 18f, 18.9f, 18.4f);
        this.cubicTo(path2, 19.7f, 17.7f, 20.3f, 16.7f, 20.6f, 15.6f);
        this.closePath(path2);
        moveTo(path2, 10.2f, 11.7f);
        this.lineTo(path2, 10.2f, 21.9f);
        this.lineTo(path2, 8.8f, 21.9f);
        this.lineTo(path2, 8.8f, 11.7f);
        this.cubicTo(path2, 8.2f, 13.7f, 7.4f, 15.4f, 6.3f, 17f);
        this.lineTo(path2, 5.7f, 15.5f);
        this.cubicTo(path2, 7.2f, 13.6f, 8.2f, 11.4f, 8.8f, 8.9f);
        this.lineTo(path2, 6.2f, 8.9f);
        this.lineTo(path2, 6.2f, 7.6f);
        this.lineTo(path2, 8.8f, 7.6f);
        this.lineTo(path2, 8.8f, 3.7f);
        this.lineTo(path2, 10.2f, 3.7f);
        this.lineTo(path2, 10.2f, 7.6f);
        this.lineTo(path2, 12.5f, 7.6f);
        this.lineTo(path2, 12.5f, 8.9f);
        this.lineTo(path2, 10.2f, 8.9f);
        this.lineTo(path2, 10.2f, 10.2f);
        this.cubicTo(path2, 11f, 11.1f, 11.8f, 12.1f, 12.6f, 13.2f);
        this.lineTo(path2, 11.9f, 14.3f);
        this.cubicTo(path2, 11.2f, 13.2f, 10.7f, 12.3f, 10.2f, 11.7f);
        this.closePath(path2);
        // This subpath spans x 26.1 to 43.9, the right part of the frame, while the subpaths
        // before it stay within 5.7 to 24.2.
        moveTo(path2, 34.3f, 8.5f);
        this.lineTo(path2, 26.8f, 8.5f);
        this.lineTo(path2, 26.8f, 7.1f);
        this.lineTo(path2, 34.4f, 7.1f);
        this.cubicTo(path2, 34.1f, 6f, 33.6f, 5f, 33.2f, 4f);
        this.lineTo(path2, 34.6f, 3.6f);
        this.cubicTo(path2, 35.1f, 4.8f, 35.4f, 5.8f, 35.7f, 6.8f);
        this.lineTo(path2, 34.9f, 7.1f);
        this.lineTo(path2, 43.2f, 7.1f);
        this.lineTo(path2, 43.2f, 8.5f);
        this.lineTo(path2, 35.7f, 8.5f);
        this.lineTo(path2, 35.7f, 13.2f);
        this.lineTo(path2, 42.2f, 13.2f);
        this.lineTo(path2, 42.2f, 14.5f);
        this.lineTo(path2, 35.7f, 14.5f);
        this.lineTo(path2, 35.7f, 19.9f);
        this.lineTo(path2, 43.9f, 19.9f);
        this.lineTo(path2, 43.9f, 21.3f);
        this.lineTo(path2, 26.1f, 21.3f);
        this.lineTo(path2, 26.1f, 19.9f);
        this.lineTo(path2, 34.3f, 19.9f);
        this.lineTo(path2, 34.3f, 14.5f);
        this.lineTo(path2, 27.8f, 14.5f);
        this.lineTo(path2, 27.8f, 13.2f);
        this.lineTo(path2, 34.3f, 13.2f);
        this.lineTo(path2, 34.3f, 8.5f);
        this.closePath(path2);
        // EVEN_ODD fills a region only when it is enclosed by an odd number of subpath outlines,
        // so nested subpaths cut holes instead of adding fill.
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(__canvas, path2, paint2);

        // Called after both draws. No restore is needed because nothing was saved.
        this.recycleForLooper(__looper);
    }
}
