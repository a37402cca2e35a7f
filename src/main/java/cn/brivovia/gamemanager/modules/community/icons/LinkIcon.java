/*
 * Draws a 40 by 40 icon in the single color from colors, as one filled path of three closed
 * shapes: an upper-right curved piece, its lower-left counterpart and a short diagonal bar between
 * them. No canvas transform is applied, so path coordinates are icon coordinates and no save or
 * restore is needed.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LinkIcon extends SvgElement {

    public LinkIcon() {
        this.flags = 0;
        this.width = 40;
        this.height = 40;
        this.minSdk = 0;
        this.colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.FILL);
        // paint2 receives the fill color and paint3 is a copy of it; only paint3 is used to draw.
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, this.colors[0]);
        Paint paint3 = copyPaint(looper, paint2);
        Path path = obtainPath(looper);
        moveTo(path, 32.0f, 24.9f);
        cubicTo(path, 31.2f, 25.7f, 30.0f, 25.7f, 29.2f, 24.9f);
        cubicTo(path, 28.4f, 24.2f, 28.4f, 22.9f, 29.2f, 22.1f);
        lineTo(path, 32.0f, 19.3f);
        cubicTo(path, 35.1f, 16.2f, 35.1f, 11.1f, 32.0f, 8.0f);
        cubicTo(path, 28.9f, 4.9f, 23.8f, 4.9f, 20.7f, 8.0f);
        lineTo(path, 17.9f, 10.8f);
        cubicTo(path, 17.1f, 11.6f, 15.8f, 11.6f, 15.0f, 10.8f);
        cubicTo(path, 14.3f, 10.0f, 14.3f, 8.8f, 15.1f, 8.0f);
        lineTo(path, 17.9f, 5.2f);
        cubicTo(path, 22.6f, 0.5f, 30.2f, 0.5f, 34.8f, 5.2f);
        cubicTo(path, 39.5f, 9.8f, 39.5f, 17.4f, 34.8f, 22.1f);
        lineTo(path, 32.0f, 24.9f);
        closePath(path);
        // This shape mirrors the first through the center (20,20): the first shape's start point
        // (32,24.9) maps to (40 - 32, 40 - 24.9) = (8,15.1), where this one starts.
        moveTo(path, 8.0f, 15.1f);
        cubicTo(path, 8.8f, 14.3f, 10.0f, 14.3f, 10.8f, 15.1f);
        cubicTo(path, 11.6f, 15.8f, 11.6f, 17.1f, 10.8f, 17.9f);
        lineTo(path, 8.0f, 20.7f);
        cubicTo(path, 4.9f, 23.8f, 4.9f, 28.9f, 8.0f, 32.0f);
        cubicTo(path, 11.1f, 35.1f, 16.2f, 35.1f, 19.3f, 32.0f);
        lineTo(path, 22.1f, 29.2f);
        cubicTo(path, 22.9f, 28.4f, 24.2f, 28.4f, 25.0f, 29.2f);
        cubicTo(path, 25.7f, 30.0f, 25.7f, 31.2f, 24.9f, 32.0f);
        lineTo(path, 22.1f, 34.8f);
        cubicTo(path, 17.4f, 39.5f, 9.8f, 39.5f, 5.2f, 34.8f);
        cubicTo(path, 0.5f, 30.2f, 0.5f, 22.6f, 5.2f, 17.9f);
        lineTo(path, 8.0f, 15.1f);
        closePath(path);
        // The diagonal bar runs from near (27.8,12.2) to near (12.2,27.8), crossing the center
        // between the two curved pieces.
        moveTo(path, 24.9f, 12.2f);
        cubicTo(path, 25.7f, 11.4f, 27.0f, 11.4f, 27.8f, 12.2f);
        cubicTo(path, 28.6f, 13.0f, 28.6f, 14.3f, 27.8f, 15.0f);
        lineTo(path, 15.1f, 27.8f);
        cubicTo(path, 14.3f, 28.6f, 13.0f, 28.6f, 12.2f, 27.8f);
        cubicTo(path, 11.4f, 27.0f, 11.4f, 25.7f, 12.2f, 25.0f);
        lineTo(path, 24.9f, 12.2f);
        closePath(path);
        // All three subpaths are filled by one drawPath call, after which recycleForLooper is the
        // final step.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        recycleForLooper(looper);
    }
}
