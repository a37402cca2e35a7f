/*
 * Draws a 30 by 30 white mark: an open ring stroked with round caps, two small filled shapes below
 * it, and three filled outlines inside the ring. Nested canvas saves stack the translations and
 * each restore pops one, so the four outer saves must stay matched by the four restores at the
 * end. Each element takes its colour from colors in draw order, one index per element.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LogoTextIcon extends SvgNode {
    public LogoTextIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{
            0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
            0xFFFFFFFF, 0xFFFFFFFF
        };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        // The first four translations nearly cancel: -242 + 180 + 62 = 0 in x and -3112 + 3090 +
        // 22 + 1 = 1 in y, so the ring and the inner outlines land 1 unit below the origin.
        translateMatrix(matrix, -242f, -3112f);
        Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 180f, 3090f);
        Matrix matrix2 = obtainMatrix(looper);
        translateMatrix(matrix2, 62f, 22f);
        Matrix matrix3 = obtainMatrix(looper);
        translateMatrix(matrix3, 0f, 1f);
        Matrix matrix4 = obtainMatrix(looper);
        // matrix4 and matrix5 are pushed on top of matrix3, which puts the two small shapes at net
        // offsets (0, 21) and (20, 21).
        translateMatrix(matrix4, 0f, 20f);
        Matrix matrix5 = obtainMatrix(looper);
        translateMatrix(matrix5, 20f, 20f);
        Paint paint = obtainPaint(looper);
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        paint1.setFlags((1|4|128|256));
        paint1.setStyle(Paint.Style.STROKE);
        // paint1 serves only as a base. paint2 copies it with width 1, and paint3 copies paint2
        // and widens it to 2, so changes to one copy leave the others as they were.
        Paint paint2 = obtainPaintCopy(looper, paint1);
        applyStrokeWidth(paint2, 1.0f);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        Paint paint3 = obtainPaintCopy(looper, paint2);
        paint3.setColor(colors[0]); // stroke #FFFFFF
        applyStrokeWidth(paint3, 2f);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        Path path = obtainPath(looper);
        // The arc starts at (25, 5.4) and ends at (22, 2.3) without closing. This leaves a gap at
        // the upper right whose two ends the round cap rounds off.
        moveTo(path, 25.0f, 5.4f);
        cubicTo(path, 26.3f,7.3f,27.0f,9.5f,27.0f,12.0f);
        cubicTo(path, 27.0f,18.6f,21.6f,24.0f,15.0f,24.0f);
        cubicTo(path, 8.4f,24.0f,3.0f,18.6f,3.0f,12.0f);
        cubicTo(path, 3.0f,5.4f,8.4f,0.0f,15.0f,0.0f);
        cubicTo(path, 17.6f,0.0f,20.0f,0.8f,22.0f,2.3f);
        canvas.drawPath(path, paint3);
        canvas.save();
        canvas.concat(matrix4);
        // Reassigning paint to a copy keeps the base fill paint untouched. Every later setColor
        // changes this single copy, so each shape must set its colour before it is drawn.
        paint = obtainPaintCopy(looper, paint);
        paint.setColor(colors[1]); // fill #FFFFFF
        Path path1 = obtainPath(looper);
        moveTo(path1, 3.3f, 0.1f);
        lineTo(path1, 0f,4.8f);
        lineTo(path1, 4.6f,4.6f);
        lineTo(path1, 6f,9f);
        lineTo(path1, 9f,4.8f);
        cubicTo(path1, 6.7f,3.8f,4.8f,2.1f,3.3f,0.1f);
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint);
        // matrix4 is popped before matrix5 is pushed, so matrix5 composes with matrix3 alone
        // rather than adding to the (0, 20) shift.
        canvas.restore();
        canvas.save();
        canvas.concat(matrix5);
        paint.setColor(colors[2]); // fill #FFFFFF
        Path path2 = obtainPath(looper);
        moveTo(path2, 6.7f, 0.1f);
        cubicTo(path2, 5.2f,2.1f,3.3f,3.8f,1.0f,4.8f);
        lineTo(path2, 4.0f,9.0f);
        lineTo(path2, 5.4f,4.6f);
        lineTo(path2, 10.0f,4.8f);
        lineTo(path2, 6.7f,0.1f);
        path2.close();
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint);
        canvas.restore();
        // After the second restore the canvas is back at the matrix3 offset. These three outlines
        // therefore share the ring's coordinates, spanning y 8.9 to 15.2 across x 6 to 24.
        paint.setColor(colors[3]); // fill #FFFFFF
        Path path3 = obtainPath(looper);
        moveTo(path3, 9.9f, 12.8f);
        lineTo(path3, 7.5f,8.9f);
        lineTo(path3, 6f,8.9f);
        lineTo(path3, 6f,15.2f);
        lineTo(path3, 7.5f,15.2f);
        lineTo(path3, 7.5f,11.3f);
        lineTo(path3, 9.9f,15.2f);
        lineTo(path3, 11.4f,15.2f);
        lineTo(path3, 11.4f,8.9f);
        lineTo(path3, 9.9f,8.9f);
        path3.close();
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3, paint);
        paint.setColor(colors[4]); // fill #FFFFFF
        Path path4 = obtainPath(looper);
        moveTo(path4, 12.3f, 15.2f);
        lineTo(path4, 16.2f,15.2f);
        lineTo(path4, 16.2f,13.7f);
        lineTo(path4, 13.8f,13.7f);
        lineTo(path4, 13.8f,12.8f);
        lineTo(path4, 16.2f,12.8f);
        lineTo(path4, 16.2f,11.3f);
        lineTo(path4, 13.8f,11.3f);
        lineTo(path4, 13.8f,10.3f);
        lineTo(path4, 16.2f,10.3f);
        lineTo(path4, 16.2f,8.9f);
        lineTo(path4, 12.3f,8.9f);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint);
        paint.setColor(colors[5]); // fill #FFFFFF
        Path path5 = obtainPath(looper);
        moveTo(path5, 22.6f, 8.9f);
        lineTo(path5, 22.1f,12.8f);
        lineTo(path5, 21.1f,8.9f);
        lineTo(path5, 20.6f,8.9f);
        lineTo(path5, 20.6f,8.9f);
        lineTo(path5, 20.1f,8.9f);
        lineTo(path5, 19.1f,12.8f);
        lineTo(path5, 18.6f,8.9f);
        lineTo(path5, 17.2f,8.9f);
        lineTo(path5, 18.2f,15.2f);
        lineTo(path5, 19.7f,15.2f);
        lineTo(path5, 20.6f,11.3f);
        lineTo(path5, 20.6f,10.3f);
        lineTo(path5, 20.6f,11.3f);
        lineTo(path5, 21.5f,15.2f);
        lineTo(path5, 23.0f,15.2f);
        lineTo(path5, 24.0f,8.9f);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path5, paint);
        // These restores undo matrix3, matrix2, matrix1 and matrix in that order, returning the
        // canvas to the state it was received in.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
