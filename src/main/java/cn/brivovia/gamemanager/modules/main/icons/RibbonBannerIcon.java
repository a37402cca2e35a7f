/*
 * Draws a 338 by 32 strip made of three filled triangles, layered white, translucent and opaque.
 * Nested saved matrices place each triangle: matrix3 mirrors the whole drawing left to right, and
 * each triangle gets its own extra mirror or offset inside a save that is restored before the next
 * triangle. The saves and restores balance exactly, so the canvas ends as it started before
 * recycleForLooper runs.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class RibbonBannerIcon extends SvgElement {

    /**
     * colors[1] has the same RGB as colors[2] with alpha 0x33, so it draws a translucent version
     * of the opaque last layer.
     */
    public RibbonBannerIcon() {
        this.flags = 0;
        this.width = 338;
        this.height = 32;
        this.minSdk = 0;
        this.colors = new int[]{
            0xffffffff,
            0x330d6cf6,
            0xff0d6cf6
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // Together with matrix1 and matrix2 this nets to (0, -306); matrix3 below adds the 306
        // back.
        preTranslate(matrix, -366.0f, -1004.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 16.0f, 698.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 350.0f, 0.0f);
        // As pre-concatenations, points are first shifted down 306 and then mirrored about x =
        // 169. After the outer -306, a point (x, y) ends at (338 - x, y), which flips the whole
        // strip horizontally.
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 169.0f, 322.0f);
        preScale(matrix3, -1.0f, 1.0f);
        preTranslate(matrix3, -169.0f, -322.0f);
        preTranslate(matrix3, 0.0f, 306.0f);
        Matrix matrix4 = obtainMatrix(looper);
        // A second mirror about x = 169, which cancels matrix3's flip for the first triangle only;
        // the 21.6 pivot has no effect because y is not scaled.
        preTranslate(matrix4, 169.0f, 21.6f);
        preScale(matrix4, -1.0f, 1.0f);
        preTranslate(matrix4, -169.0f, -21.6f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 0.0f, 6.0f);
        Matrix matrix6 = obtainMatrix(looper);
        // Flips y about 12.9, so y becomes 25.8 - y.
        preTranslate(matrix6, 169.0f, 12.9f);
        preScale(matrix6, 1.0f, -1.0f);
        preTranslate(matrix6, -169.0f, -12.9f);
        Matrix matrix7 = obtainMatrix(looper);
        // Flips y about 16, so y becomes 32 - y and the 0 to 32 range is turned upside down.
        preTranslate(matrix7, 169.0f, 16.0f);
        preScale(matrix7, 1.0f, -1.0f);
        preTranslate(matrix7, -169.0f, -16.0f);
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
        saveCanvas(canvas);
        Paint topLargePaint = copyPaint(looper, paint);
        setPaintColor(topLargePaint, colors[0]);
        concatCanvas(canvas, matrix4);
        Path topLargePath = obtainPath(looper);
        // Both horizontal flips cancel, so this triangle lands as written, with corners (338,
        // 11.2), (338, 32) and (0, 32).
        moveTo(topLargePath, 338.0f, 11.2f);
        lineTo(topLargePath, 338.0f, 32.0f);
        lineTo(topLargePath, 0.0f, 32.0f);
        closePath(topLargePath);
        setFillType(topLargePath, Path.FillType.WINDING);
        drawPath(canvas, topLargePath, topLargePaint);
        restoreCanvas(canvas);
        saveCanvas(canvas);
        // topLargePaint is recolored after its fill so that the copy taken next inherits
        // colors[1].
        setPaintColor(topLargePaint, colors[1]);
        concatCanvas(canvas, matrix5);
        saveCanvas(canvas);
        Paint centerRectPaint = copyPaint(looper, topLargePaint);
        concatCanvas(canvas, matrix6);
        Path centerRectPath = obtainPath(looper);
        // After matrix6, matrix5 and matrix3, the corners (338, 0), (0, 25.9) and (0, 6.9) become
        // (0, 31.8), (338, 5.9) and (338, 24.9).
        moveTo(centerRectPath, 338.0f, 0.0f);
        lineTo(centerRectPath, 0.0f, 25.9f);
        lineTo(centerRectPath, 0.0f, 6.9f);
        closePath(centerRectPath);
        setFillType(centerRectPath, Path.FillType.WINDING);
        drawPath(canvas, centerRectPath, centerRectPaint);
        // These two restores undo matrix6 and matrix5, so the last triangle gets no 6-unit offset.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[2]);
        concatCanvas(canvas, matrix7);
        Path path2 = obtainPath(looper);
        // After matrix7 and matrix3 the corners become (0, 32), (338, 0) and (338, 11.9).
        moveTo(path2, 338.0f, 0.0f);
        lineTo(path2, 0.0f, 32.0f);
        lineTo(path2, 0.0f, 20.1f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
