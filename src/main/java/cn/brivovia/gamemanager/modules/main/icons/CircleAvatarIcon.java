/*
 * Draws a 24 by 24 round icon on the Canvas in params[0], and obtains its matrices, paints and
 * paths through the Looper in params[1]. Four translations that cancel out are saved and applied.
 * One paint is then recolored between three fills: a full disc in colors[0], a figure on it in
 * colors[1], and a colors[2] tint over the figure's right side. Four restores undo the saves
 * before recycleForLooper runs.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleAvatarIcon extends SvgElement {

    /**
     * The palette order matches the draw order: disc, figure, tint.
     */
    public CircleAvatarIcon() {
        this.flags = 0;
        this.width = 24;
        this.height = 24;
        this.minSdk = 0;
        this.colors = new int[]{
            0xfff96432,
            0xffffffff,
            0xfffdd0c1
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // The net offset is zero: x is -32+16+0+16 and y is -1147+707+422+18.
        preTranslate(matrix, -32.0f, -1147.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 16.0f, 707.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 422.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 16.0f, 18.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Paint circlePaint = copyPaint(looper, paint);
        setPaintColor(circlePaint, colors[0]);
        Path circlePath = obtainPath(looper);
        // A disc of radius 12 centred at (12, 12), built from four cubics; the control offset 6.6
        // is about 0.55 of the radius, the usual factor for a quarter circle.
        moveTo(circlePath, 12.0f, 0.0f);
        cubicTo(circlePath, 18.6f, 0.0f, 24.0f, 5.4f, 24.0f, 12.0f);
        cubicTo(circlePath, 24.0f, 18.6f, 18.6f, 24.0f, 12.0f, 24.0f);
        cubicTo(circlePath, 5.4f, 24.0f, 0.0f, 18.6f, 0.0f, 12.0f);
        cubicTo(circlePath, 0.0f, 5.4f, 5.4f, 0.0f, 12.0f, 0.0f);
        closePath(circlePath);
        drawPath(canvas, circlePath, circlePaint);
        setPaintColor(circlePaint, colors[1]);
        Path iconPath = obtainPath(looper);
        // The figure has an upper lobe spanning x 8 to 16 and y 5 to 12.3. At (9.8, 12.3) and
        // (14.2, 12.3) it joins a wider lower lobe spanning x 6 to 18.
        moveTo(iconPath, 9.8f, 12.3f);
        cubicTo(iconPath, 8.7f, 11.6f, 8.0f, 10.4f, 8.0f, 9.0f);
        cubicTo(iconPath, 8.0f, 6.8f, 9.8f, 5.0f, 12.0f, 5.0f);
        cubicTo(iconPath, 14.2f, 5.0f, 16.0f, 6.8f, 16.0f, 9.0f);
        cubicTo(iconPath, 16.0f, 10.4f, 15.3f, 11.6f, 14.2f, 12.3f);
        cubicTo(iconPath, 16.4f, 13.1f, 18.0f, 14.9f, 18.0f, 16.9f);
        cubicTo(iconPath, 18.0f, 19.7f, 6.0f, 19.7f, 6.0f, 16.9f);
        cubicTo(iconPath, 6.0f, 14.9f, 7.6f, 13.1f, 9.8f, 12.3f);
        closePath(iconPath);
        setFillType(iconPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, iconPath, circlePaint);
        setPaintColor(circlePaint, colors[2]);
        iconPath = obtainPath(looper);
        // The tint runs from (12.2, 19) straight up to (15.3, 6.7) and then repeats the figure's
        // right-hand curves, so its edge follows the figure's outline.
        moveTo(iconPath, 12.2f, 19.0f);
        lineTo(iconPath, 15.3f, 6.7f);
        cubicTo(iconPath, 15.7f, 7.4f, 16.0f, 8.2f, 16.0f, 9.0f);
        cubicTo(iconPath, 16.0f, 10.4f, 15.3f, 11.6f, 14.2f, 12.3f);
        cubicTo(iconPath, 16.4f, 13.1f, 18.0f, 14.9f, 18.0f, 16.9f);
        cubicTo(iconPath, 18.0f, 18.3f, 15.1f, 19.0f, 12.2f, 19.0f);
        lineTo(iconPath, 12.2f, 19.0f);
        closePath(iconPath);
        setFillType(iconPath, Path.FillType.WINDING);
        drawPath(canvas, iconPath, circlePaint);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
