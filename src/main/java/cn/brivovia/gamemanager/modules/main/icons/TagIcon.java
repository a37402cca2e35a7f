/*
 * Draws a 28 by 28 glyph of two matching solid shapes side by side in colors[0], on the Canvas
 * from params[0], using helpers given the Looper in params[1]. Three translations that cancel out
 * are saved and undone around a single drawPath, and then recycleForLooper runs.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TagIcon extends SvgElement {

    public TagIcon() {
        this.flags = 0;
        this.width = 28;
        this.height = 28;
        this.minSdk = 0;
        this.colors = new int[]{
            0xffc2c5cc
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // The net offset is zero: x is -44+32+12 and y is -1592+1581+11.
        preTranslate(matrix, -44.0f, -1592.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32.0f, 1581.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 12.0f, 11.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        Paint stylePaint = copyPaint(looper, paint);
        setPaintColor(stylePaint, colors[0]);
        Path iconPath = obtainPath(looper);
        // The right shape spans x 15.3 to 26 and y 4 to 23.4; a slanted edge runs from its top
        // down to a rectangular base.
        moveTo(iconPath, 19.9f, 4.0f);
        lineTo(iconPath, 26.0f, 4.0f);
        lineTo(iconPath, 22.0f, 12.4f);
        lineTo(iconPath, 25.7f, 12.4f);
        lineTo(iconPath, 25.7f, 23.4f);
        lineTo(iconPath, 15.3f, 23.4f);
        lineTo(iconPath, 15.3f, 13.6f);
        lineTo(iconPath, 19.9f, 4.0f);
        closePath(iconPath);
        // The left shape repeats the right one shifted about 13.3 to the left: 26 - 12.7 = 13.3
        // and 15.3 - 2 = 13.3, with the top corner at 19.9 - 6.5 = 13.4.
        moveTo(iconPath, 6.5f, 4);
        lineTo(iconPath, 12.7f, 4);
        lineTo(iconPath, 8.7f, 12.4f);
        lineTo(iconPath, 12.4f, 12.4f);
        lineTo(iconPath, 12.4f, 23.4f);
        lineTo(iconPath, 2.0f, 23.4f);
        lineTo(iconPath, 2.0f, 13.6f);
        lineTo(iconPath, 6.5f, 4);
        closePath(iconPath);
        // The two subpaths do not overlap (x 2 to 12.7 against x 15.3 to 26), so both are filled
        // whole.
        setFillType(iconPath, Path.FillType.WINDING);
        drawPath(canvas, iconPath, stylePaint);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
