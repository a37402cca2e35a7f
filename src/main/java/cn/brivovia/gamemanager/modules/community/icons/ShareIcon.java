/*
 * Fills a 32 by 32 share symbol: three rings joined by two bands, drawn as one compound path in
 * colors[0]. The outer contour wraps all three rings and both bands. Three reversed inner circles
 * punch the ring holes under the winding rule. Five nested translations net to (1, 1), each save
 * is matched by one restore, and the looper goes to recycleForLooper last.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShareIcon extends SvgElement {

    public ShareIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{0xff919499};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The offsets sum to (1, 1): x is -76 + 0 + 0 + 76 + 1 and y is -603 + 32 + 547 + 24 + 1.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -76, -603);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 32);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0, 547);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 76, 24);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 1, 1);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        saveCanvas(canvas);
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        Paint paint2 = copyPaint(looper, paint1);
        Path path0 = obtainPath(looper);
        // The outer contour runs clockwise. It goes round the right side of the top ring (centre
        // (24, 6)), along the upper band to the left ring (centre (6, 15)), then along the lower
        // band to the bottom ring (centre (24, 24)). It goes fully round that ring, back along the
        // lower band, round the far side of the left ring, and up the upper band to close at (24,
        // 0.8).
        moveTo(path0, 24, 0.8f);
        cubicTo(path0, 26.9f, 0.8f, 29.3f, 3.1f, 29.3f, 6);
        cubicTo(path0, 29.3f, 8.9f, 26.9f, 11.3f, 24, 11.3f);
        cubicTo(path0, 22.4f, 11.3f, 21, 10.6f, 20.1f, 9.5f);
        lineTo(path0, 11.2f, 14);
        cubicTo(path0, 11.2f, 14.3f, 11.3f, 14.7f, 11.3f, 15);
        cubicTo(path0, 11.3f, 15.4f, 11.2f, 15.8f, 11.1f, 16.2f);
        lineTo(path0, 20, 20.6f);
        // The bottom ring's outer radius is about 5.25: x runs 18.8 to 29.3 and y runs 18.8 to
        // 29.3 around the centre (24, 24).
        cubicTo(path0, 20.9f, 19.5f, 22.4f, 18.8f, 24, 18.8f);
        cubicTo(path0, 26.9f, 18.8f, 29.3f, 21.1f, 29.3f, 24);
        cubicTo(path0, 29.3f, 26.9f, 26.9f, 29.3f, 24, 29.3f);
        cubicTo(path0, 21.1f, 29.3f, 18.8f, 26.9f, 18.8f, 24);
        cubicTo(path0, 18.8f, 23.6f, 18.8f, 23.2f, 18.9f, 22.9f);
        lineTo(path0, 10, 18.4f);
        cubicTo(path0, 9, 19.5f, 7.6f, 20.3f, 6, 20.3f);
        cubicTo(path0, 3.1f, 20.3f, 0.8f, 17.9f, 0.8f, 15);
        cubicTo(path0, 0.8f, 12.1f, 3.1f, 9.8f, 6, 9.8f);
        cubicTo(path0, 7.7f, 9.8f, 9.2f, 10.5f, 10.1f, 11.7f);
        lineTo(path0, 18.9f, 7.3f);
        cubicTo(path0, 18.8f, 6.9f, 18.8f, 6.4f, 18.8f, 6);
        cubicTo(path0, 18.8f, 3.1f, 21.1f, 0.8f, 24, 0.8f);
        closePath(path0);
        // Each hole has radius about 2.75 and is traced counter-clockwise, against the outer
        // contour. The winding count inside it is zero, so it stays unfilled and leaves ring walls
        // about 2.5 thick.
        moveTo(path0, 24, 21.3f);
        cubicTo(path0, 22.5f, 21.3f, 21.3f, 22.5f, 21.3f, 24);
        cubicTo(path0, 21.3f, 25.5f, 22.5f, 26.8f, 24, 26.8f);
        cubicTo(path0, 25.5f, 26.8f, 26.8f, 25.5f, 26.8f, 24);
        cubicTo(path0, 26.8f, 22.5f, 25.5f, 21.3f, 24, 21.3f);
        closePath(path0);
        moveTo(path0, 6, 12.3f);
        cubicTo(path0, 4.5f, 12.3f, 3.3f, 13.5f, 3.3f, 15);
        cubicTo(path0, 3.3f, 16.5f, 4.5f, 17.8f, 6, 17.8f);
        cubicTo(path0, 7.5f, 17.8f, 8.8f, 16.5f, 8.8f, 15);
        cubicTo(path0, 8.8f, 13.5f, 7.5f, 12.3f, 6, 12.3f);
        closePath(path0);
        moveTo(path0, 24, 3.3f);
        cubicTo(path0, 22.5f, 3.3f, 21.3f, 4.5f, 21.3f, 6);
        cubicTo(path0, 21.3f, 7.5f, 22.5f, 8.8f, 24, 8.8f);
        cubicTo(path0, 25.5f, 8.8f, 26.8f, 7.5f, 26.8f, 6);
        cubicTo(path0, 26.8f, 4.5f, 25.5f, 3.3f, 24, 3.3f);
        closePath(path0);
        // The holes cancel only because all four subpaths share this one path. Filled as separate
        // paths, the hole circles would cover their own area again.
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
