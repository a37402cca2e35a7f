/*
 * Draws the same two-part filled path as DeviceIcon, but without DeviceIcon's half-turn
 * reflection, so it appears the other way up. The Canvas comes from objects[0], and objects[1], a
 * Looper, keys every matrix, paint and path obtained. The constructor sets a 24 by 20 size and one
 * fill colour. draw() stacks six translations that cancel out, fills the path in colors[0], undoes
 * each save, and calls recycleForLooper last.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class PhoneIcon extends SvgElement {

    /**
     * The 24 by 20 size matches the path, which reaches x 24 and y 20 and goes no lower than 0 on
     * either axis.
     */
    public PhoneIcon() {
        this.flags = 0;
        this.width = 24;
        this.height = 20;
        this.minSdk = 0;

        this.colors = new int[]{
            0xffdadee6,
        };
    }

    @Override
    public void draw(Object... objects) {
        // Both casts depend on the caller passing the Canvas first and the Looper second. A
        // shorter array or other types throws.
        Canvas thifCanvas = (Canvas) objects[0];
        Looper myLooper = (Looper) objects[1];

        // The offsets cancel out: in x, -197 + 0 + 31 + 24 + 142 + 0 = 0, and in y, -2283 + 2155 +
        // 86 + 28 + 1 + 13 = 0. Path coordinates are therefore used as they are.
        Matrix thifMatrix = obtainMatrix(myLooper);
        preTranslate(thifMatrix, -197f, -2283f);
        Matrix matrix1 = obtainMatrix(myLooper);
        preTranslate(matrix1, 0f, 2155f);
        Matrix matrix2 = obtainMatrix(myLooper);
        preTranslate(matrix2, 31f, 86f);
        Matrix thifMatrix1 = obtainMatrix(myLooper);
        preTranslate(thifMatrix1, 24f, 28f);
        Matrix matrix3 = obtainMatrix(myLooper);
        preTranslate(matrix3, 142f, 1f);
        Matrix matrix4 = obtainMatrix(myLooper);
        preTranslate(matrix4, 0f, 13f);

        Paint thifPaint1 = obtainPaint(myLooper);
        setPaintFlags(thifPaint1, 389);
        setPaintStyle(thifPaint1, Paint.Style.FILL);

        // This is the first of six saves, and the six restores at the end undo them in reverse.
        // Adding a concat without a matching save would leave its transform on the caller's
        // canvas.
        saveCanvas(thifCanvas);
        Paint colorPaint = copyPaint(myLooper, thifPaint1);
        setPaintColor(colorPaint, colors[0]);
        concatCanvas(thifCanvas, thifMatrix);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix2);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix3);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix4);

        Paint thifPaint2 = copyPaint(myLooper, colorPaint);
        Path thifPath1 = obtainPath(myLooper);
        // The first closed subpath covers x 0 to 10.3 and y 0 to 20. Its right edge has a notch
        // from y 5.4 to 10.7, where the curve bulges inward to x 6.2.
        moveTo(thifPath1, 10.3f, 0.9f);
        lineTo(thifPath1, 10.3f, 4.5f);
        cubicTo(thifPath1, 10.3f, 5.0f, 9.9f, 5.4f, 9.4f, 5.4f);
        cubicTo(thifPath1, 7.4f, 5.4f, 6.4f, 7.1f, 6.2f, 10.7f);
        lineTo(thifPath1, 9.4f, 10.7f);
        cubicTo(thifPath1, 9.9f, 10.7f, 10.3f, 11.0f, 10.3f, 11.5f);
        lineTo(thifPath1, 10.3f, 19.1f);
        cubicTo(thifPath1, 10.3f, 19.6f, 9.9f, 20.0f, 9.4f, 20.0f);
        lineTo(thifPath1, 1.0f, 20.0f);
        cubicTo(thifPath1, 0.4f, 20.0f, 0.0f, 19.6f, 0.0f, 19.1f);
        lineTo(thifPath1, 0.0f, 11.5f);
        cubicTo(thifPath1, 0.0f, 9.8f, 0.2f, 8.3f, 0.6f, 6.9f);
        cubicTo(thifPath1, 0.9f, 5.5f, 1.5f, 4.3f, 2.3f, 3.3f);
        cubicTo(thifPath1, 3.1f, 2.3f, 4.1f, 1.4f, 5.3f, 0.9f);
        cubicTo(thifPath1, 6.5f, 0.3f, 7.8f, 0.0f, 9.4f, 0.0f);
        cubicTo(thifPath1, 9.9f, 0.0f, 10.3f, 0.4f, 10.3f, 0.9f);
        closePath(thifPath1);
        // The second subpath covers x 13.7 to 24. Its notch on the left side dips to x 19.9
        // between y 5.4 and 10.7.
        moveTo(thifPath1, 23.0f, 5.4f);
        cubicTo(thifPath1, 23.6f, 5.4f, 24.0f, 5.0f, 24.0f, 4.5f);
        lineTo(thifPath1, 24.0f, 0.9f);
        cubicTo(thifPath1, 24.0f, 0.4f, 23.6f, 0.0f, 23.0f, 0.0f);
        cubicTo(thifPath1, 21.5f, 0.0f, 20.1f, 0.3f, 18.9f, 0.9f);
        cubicTo(thifPath1, 17.8f, 1.4f, 16.8f, 2.3f, 16.0f, 3.3f);
        cubicTo(thifPath1, 15.2f, 4.3f, 14.6f, 5.5f, 14.2f, 6.9f);
        cubicTo(thifPath1, 13.9f, 8.3f, 13.7f, 9.9f, 13.7f, 11.5f);
        lineTo(thifPath1, 13.7f, 19.1f);
        cubicTo(thifPath1, 13.7f, 19.6f, 14.1f, 20.0f, 14.6f, 20.0f);
        lineTo(thifPath1, 23.0f, 20.0f);
        cubicTo(thifPath1, 23.6f, 20.0f, 24.0f, 19.6f, 24.0f, 19.1f);
        lineTo(thifPath1, 24.0f, 11.5f);
        cubicTo(thifPath1, 24.0f, 11.0f, 23.6f, 10.7f, 23.0f, 10.7f);
        lineTo(thifPath1, 19.9f, 10.7f);
        cubicTo(thifPath1, 20.1f, 7.1f, 21.1f, 5.4f, 23.0f, 5.4f);
        closePath(thifPath1);
        // The two subpaths are disjoint, one ending at x 10.3 and the other starting at 13.7, so
        // WINDING and EVEN_ODD would fill the same area.
        setFillType(thifPath1, Path.FillType.WINDING);
        drawPath(thifCanvas, thifPath1, thifPaint2);

        // There are six restores, one for each save.
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);

        // This call comes after drawPath, the last use of the objects obtained with this looper.
        recycleForLooper(myLooper);
    }

}
