/*
 * Draws four stroked lines onto the Canvas in objects[0], with objects[1], a Looper, keying each
 * obtained matrix, paint and path. The constructor sets a 36 by 36 size and one stroke colour.
 * draw() builds a round-capped stroke paint, stacks translations that cancel out, and strokes
 * three equal horizontal lines and one open polyline. It then restores every save and calls
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ListIcon extends SvgElement {

    public ListIcon() {
        this.flags = 0;
        this.width = 36;
        this.height = 36;
        this.minSdk = 0;

        this.colors = new int[]{
            0xff45474d,
        };
    }

    @Override
    public void draw(Object... objects) {
        // The Canvas must come first and the Looper second, or the casts throw.
        Canvas thifCanvas = (Canvas) objects[0];
        Looper myLooper = (Looper) objects[1];

        // The four translations sum to zero: in x, -652 + 0 + 0 + 652 = 0, and in y, -836 + 249 +
        // 573 + 14 = 0.
        Matrix thifMatrix = obtainMatrix(myLooper);
        preTranslate(thifMatrix, -652f, -836f);
        Matrix matrix1 = obtainMatrix(myLooper);
        preTranslate(matrix1, 0f, 249f);
        Matrix matrix2 = obtainMatrix(myLooper);
        preTranslate(matrix2, 0f, 573f);
        Matrix thifMatrix1 = obtainMatrix(myLooper);
        preTranslate(thifMatrix1, 652f, 14f);

        Paint thifPaint1 = obtainPaint(myLooper);
        setPaintFlags(thifPaint1, 389);
        setPaintStyle(thifPaint1, Paint.Style.STROKE);
        Paint thifPaint2 = copyPaint(myLooper, thifPaint1);
        // The width of 1 set here is replaced by 3 on colorPaint below. Only the round caps and
        // joins carry over to the strokes that are drawn.
        setStrokeWidth(thifPaint2, 1f);
        setStrokeCap(thifPaint2, Paint.Cap.ROUND);
        setStrokeJoin(thifPaint2, Paint.Join.ROUND);

        saveCanvas(thifCanvas);
        Paint colorPaint = copyPaint(myLooper, thifPaint2);
        setPaintColor(colorPaint, colors[0]);
        setStrokeWidth(colorPaint, 3f);
        concatCanvas(thifCanvas, thifMatrix);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix2);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix1);

        Paint thifPaint3 = copyPaint(myLooper, colorPaint);
        Path thifPath1 = obtainPath(myLooper);
        // The three lines run from x 5.3 to x 21.3, 16 units long, at y 10.5, 18.5 and 26.5, which
        // are 8 units apart. With width 3, each round cap reaches 1.5 past its endpoint, so the
        // ink spans x 3.8 to 22.8.
        moveTo(thifPath1, 5.3f, 10.5f);
        lineTo(thifPath1, 21.3f, 10.5f);
        drawPath(thifCanvas, thifPath1, thifPaint3);

        Path thifPath2 = obtainPath(myLooper);
        moveTo(thifPath2, 5.3f, 18.5f);
        lineTo(thifPath2, 21.3f, 18.5f);
        drawPath(thifCanvas, thifPath2, thifPaint3);

        Path thifPath3 = obtainPath(myLooper);
        moveTo(thifPath3, 5.3f, 26.5f);
        lineTo(thifPath3, 21.3f, 26.5f);
        drawPath(thifCanvas, thifPath3, thifPaint3);

        Path thifPath4 = obtainPath(myLooper);
        // This is an open polyline with no closePath. It goes down from (27.3, 9) to (27.3, 27),
        // then back up to (32.3, 21.8). Its farthest ink, 32.3 + 1.5 = 33.8, stays inside the
        // 36-wide box.
        moveTo(thifPath4, 27.3f, 9.0f);
        lineTo(thifPath4, 27.3f, 27.0f);
        lineTo(thifPath4, 32.3f, 21.8f);
        setFillType(thifPath4, Path.FillType.WINDING);
        drawPath(thifCanvas, thifPath4, thifPaint3);

        // Four restores match the four saves above.
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);

        // This call comes after the last path is drawn, once no obtained object is needed.
        recycleForLooper(myLooper);
    }

}
