/*
 * Renders a 26x26 badge onto the Canvas passed in: a full-size circle in colors[0], then, shifted
 * by (6,5), a box shape in colors[1] with a shading overlay in colors[2]. A single fill paint,
 * paint6, is recoloured before each of the three drawPath calls, so each colour change must stay
 * just before its path. The matrix, paint and paths are obtained with the Looper argument, and
 * recycleForLooper is called once all drawing is done.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 26x26 vector icon: a filled circle with a two-tone box shape drawn on top.
 */
public class BadgeIcon extends SvgElement {

    /**
     * Palette slots used by draw are 0 for the circle, 1 for the box and 2 for the shading.
     * Because draw reads all three, the array needs at least three entries.
     */
    public BadgeIcon() {
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;
        colors = new int[]{
                0xfff96432, 0xffffffff, 0xfffdd0c1
        };
    }

    @Override
    public void draw(Object... objects) {
        // The arguments must be a Canvas followed by a Looper. Fewer than two arguments throw
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Matrix matrix22 = obtainMatrix(looper);
        preTranslate(matrix22, 6f, 5f);

        Paint paint5 = obtainPaint(looper);
        setPaintFlags(paint5, 0x00000185);
        setPaintStyle(paint5, Paint.Style.FILL);

        Paint paint6 = copyPaint(looper, paint5);
        setPaintColor(paint6, colors[0]);

        Path path15 = obtainPath(looper);
        moveTo(path15, 13f, 0f);
        // These cubics approximate a circle of radius 13 centred at (13,13), with handles 7.2 from
        // each end point, about 0.55 of the radius. The circle is drawn before the save and
        // concat, so the (6,5) shift does not apply to it.
        cubicTo(path15, 20.2f, 0f, 26f, 5.8f, 26f, 13f);
        cubicTo(path15, 26f, 20.2f, 20.2f, 26f, 13f, 26f);
        cubicTo(path15, 5.8f, 26f, 0f, 20.2f, 0f, 13f);
        cubicTo(path15, 0f, 5.8f, 5.8f, 0f, 13f, 0f);
        closePath(path15);
        drawPath(canvas, path15, paint6);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix22);

        setPaintColor(paint6, colors[1]);

        Path path16 = obtainPath(looper);
        moveTo(path16, 11.7f, 3f);
        lineTo(path16, 13f, 3f);
        cubicTo(path16, 13.6f, 3f, 14f, 3.4f, 14f, 4f);
        lineTo(path16, 14f, 6f);
        lineTo(path16, 0f, 6f);
        lineTo(path16, 0f, 4f);
        cubicTo(path16, 0f, 3.4f, 0.4f, 3f, 1f, 3f);
        lineTo(path16, 2.3f, 3f);
        cubicTo(path16, 1.8f, 2.2f, 1.9f, 1.2f, 2.6f, 0.6f);
        cubicTo(path16, 3.3f, -0.2f, 4.6f, -0.2f, 5.3f, 0.6f);
        lineTo(path16, 6.4f, 1.7f);
        cubicTo(path16, 6.8f, 2f, 7f, 2.5f, 7f, 3f);
        lineTo(path16, 7f, 3f);
        cubicTo(path16, 7f, 2.5f, 7.2f, 2f, 7.6f, 1.7f);
        lineTo(path16, 8.7f, 0.6f);
        cubicTo(path16, 9.4f, -0.2f, 10.7f, -0.2f, 11.4f, 0.6f);
        cubicTo(path16, 12.1f, 1.2f, 12.2f, 2.2f, 11.7f, 3f);
        lineTo(path16, 11.7f, 3f);
        closePath(path16);
        // These two small loops lie inside the lid's loops, so the EVEN_ODD fill set below cuts
        // them out as holes instead of filling them.
        moveTo(path16, 10.1f, 3f);
        lineTo(path16, 10.6f, 2.5f);
        cubicTo(path16, 10.9f, 2.2f, 10.9f, 1.7f, 10.6f, 1.4f);
        cubicTo(path16, 10.3f, 1.1f, 9.8f, 1.1f, 9.5f, 1.4f);
        lineTo(path16, 8.4f, 2.5f);
        cubicTo(path16, 8.3f, 2.6f, 8.2f, 2.8f, 8.2f, 3f);
        lineTo(path16, 10.1f, 3f);
        lineTo(path16, 10.1f, 3f);
        closePath(path16);
        moveTo(path16, 3.9f, 3f);
        lineTo(path16, 5.8f, 3f);
        cubicTo(path16, 5.8f, 2.8f, 5.7f, 2.6f, 5.6f, 2.5f);
        lineTo(path16, 4.5f, 1.4f);
        cubicTo(path16, 4.2f, 1.1f, 3.7f, 1.1f, 3.4f, 1.4f);
        cubicTo(path16, 3.1f, 1.7f, 3.1f, 2.2f, 3.4f, 2.5f);
        lineTo(path16, 3.9f, 3f);
        closePath(path16);
        // The body spans x 1..13 and y 7..15, and the lid ends at y 6, which leaves a one-unit gap
        // between them. After the shift the body covers about 7..19 by 12..20.
        moveTo(path16, 1f, 7f);
        lineTo(path16, 13f, 7f);
        lineTo(path16, 13f, 13f);
        cubicTo(path16, 13f, 14.1f, 12.1f, 15f, 11f, 15f);
        lineTo(path16, 3f, 15f);
        cubicTo(path16, 1.9f, 15f, 1f, 14.1f, 1f, 13f);
        lineTo(path16, 1f, 7f);
        closePath(path16);
        setFillType(path16, Path.FillType.EVEN_ODD);
        drawPath(canvas, path16, paint6);

        setPaintColor(paint6, colors[2]);

        // This path is drawn after the box, so it paints over the part of the lid right of x 9.8
        // and the part of the body right of the slanted edge from (9.1,7) to (3.7,15).
        Path path17 = obtainPath(looper);
        moveTo(path17, 11.8f, 3f);
        lineTo(path17, 13f, 3f);
        cubicTo(path17, 13.6f, 3f, 14f, 3.4f, 14f, 4f);
        lineTo(path17, 14f, 6f);
        lineTo(path17, 9.8f, 6f);
        lineTo(path17, 11.8f, 3f);
        closePath(path17);
        moveTo(path17, 9.1f, 7f);
        lineTo(path17, 13f, 7f);
        lineTo(path17, 13f, 13f);
        cubicTo(path17, 13f, 14.1f, 12.1f, 15f, 11f, 15f);
        lineTo(path17, 3.7f, 15f);
        lineTo(path17, 9.1f, 7f);
        lineTo(path17, 9.1f, 7f);
        closePath(path17);
        setFillType(path17, Path.FillType.EVEN_ODD);
        drawPath(canvas, path17, paint6);

        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
