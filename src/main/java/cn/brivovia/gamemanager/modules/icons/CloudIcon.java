/*
 * Paints one filled shape made of three closed outlines on the Canvas passed as the first draw
 * argument, using the inherited helpers for every matrix, paint and path step. Three nested
 * translations are pushed onto the canvas, the path is drawn, and the same three levels are
 * popped, so the canvas ends at the save depth it started with. Every matrix, paint and path is
 * obtained with the Looper from the second argument, and that same Looper is handed to
 * recycleForLooper as the final step.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloudIcon extends SvgElement {
    public CloudIcon() {
        flags = 0;
        width = 22;
        height = 22;

        minSdk = 0;

        // Only index 0 is read, as the fill color of the whole path.
        colors = new int[] {
            0xffc6c6c6,
        };
    }

    @Override
    public void draw(Object... args) {
        // args must hold at least a Canvas then a Looper; a shorter array throws
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The three offsets cancel, x being -127 + 119 + 8 = 0 and y being -30 + 25 + 5 = 0, so
        // the path lands at exactly the coordinates listed below.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -127.0f, -30.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 119.0f, 25.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 8.0f, 5.0f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.FILL);

        // Each of these three saves is paired with one of the three restores after drawPath;
        // adding a level means adding both.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        // The color goes on a copy, so paint0 keeps only the flags and FILL style.
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);

        Path path = obtainPath(looper);
        // First outline, spanning x 8.2 to 17.7; the second spans x -0.2 to 7.5 and the third x
        // 12.4 to 22.1, each closed before the next moveTo.
        moveTo(path, 8.2f, 19.5f);
        lineTo(path, 11.7f, 20.7f);
        lineTo(path, 11.7f, 5.9f);
        cubicTo(path, 11.7f, 5.9f, 11.8f, 5.0f, 12.4f, 5.1f);
        cubicTo(path, 12.8f, 5.3f, 13.1f, 5.6f, 13.2f, 6.0f);
        lineTo(path, 13.2f, 12.5f);
        cubicTo(path, 13.2f, 12.5f, 15.5f, 13.9f, 16.8f, 11.7f);
        cubicTo(path, 17.7f, 9.6f, 17.4f, 7.2f, 16.1f, 5.3f);
        cubicTo(path, 14.3f, 3.2f, 8.2f, 2.0f, 8.2f, 2.0f);
        lineTo(path, 8.2f, 19.5f);
        closePath(path);
        moveTo(path, 7.5f, 12.6f);
        lineTo(path, 7.5f, 14.9f);
        lineTo(path, 3.7f, 16.4f);
        cubicTo(path, 3.7f, 16.4f, 3.1f, 16.7f, 3.3f, 17.0f);
        cubicTo(path, 3.5f, 17.3f, 4.5f, 17.3f, 5.0f, 17.2f);
        cubicTo(path, 5.5f, 17.1f, 7.5f, 16.3f, 7.5f, 16.3f);
        lineTo(path, 7.5f, 18.4f);
        cubicTo(path, 6.5f, 18.6f, 5.5f, 18.7f, 4.5f, 18.6f);
        cubicTo(path, 3.2f, 18.5f, 1.1f, 18.0f, 0.4f, 17.3f);
        cubicTo(path, -0.2f, 16.6f, 0.0f, 16.1f, 0.3f, 15.7f);
        cubicTo(path, 0.7f, 15.4f, 1.1f, 15.1f, 1.6f, 14.9f);
        lineTo(path, 7.5f, 12.6f);
        closePath(path);
        moveTo(path, 12.5f, 14.4f);
        cubicTo(path, 14.0f, 13.8f, 15.6f, 13.5f, 17.2f, 13.6f);
        cubicTo(path, 18.3f, 13.6f, 22.1f, 14.5f, 22.0f, 15.8f);
        cubicTo(path, 22.0f, 16.7f, 20.0f, 17.5f, 20.0f, 17.5f);
        lineTo(path, 12.4f, 20.5f);
        lineTo(path, 12.4f, 18.1f);
        lineTo(path, 18.1f, 15.9f);
        cubicTo(path, 18.1f, 15.9f, 18.9f, 15.5f, 18.8f, 15.3f);
        cubicTo(path, 18.4f, 14.8f, 17.5f, 15.0f, 16.8f, 15.1f);
        cubicTo(path, 16.2f, 15.1f, 12.4f, 16.7f, 12.4f, 16.7f);
        lineTo(path, 12.5f, 14.4f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint1);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);


        // Receives the same looper as every obtain call above, so it has to stay after drawPath.
        recycleForLooper(looper);
    }
}
