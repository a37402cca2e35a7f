/*
 * Draws an 88-by-88 icon: a filled blue disc, then two rounded, interlocking links in colors[1]
 * laid diagonally across its centre. draw takes a Canvas at params[0] and a Looper at params[1]
 * and builds seven translation matrices. Six are nested with saves before the disc, one more
 * before the links, and all seven saves are popped at the end. Matrices, paints and paths come
 * through the Looper, and recycleForLooper(msg) follows the final draw.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GearIcon extends SvgElement {

    public GearIcon() {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{0xFF0D6CF2, 0xFFFFFFFF};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper msg  = (Looper) params[1];
        // The first six offsets cancel: x is -600-208+0+792+12+4 = 0 and y is -1305+1237+62+0+6+0
        // = 0, so the disc is drawn at the icon origin; removing any one of them shifts the disc
        // off the 88-by-88 area.
        Matrix matrix_user_white_group = obtainMatrix(msg);
        preTranslate(matrix_user_white_group, -600f, -1305f);
        Matrix matrix_tools_group = obtainMatrix(msg);
        preTranslate(matrix_tools_group, -208f, 1237f);
        Matrix matrix_gear_group = obtainMatrix(msg);
        preTranslate(matrix_gear_group, 0f, 62f);
        Matrix matrix_正五边形_3___路径 = obtainMatrix(msg);
        preTranslate(matrix_正五边形_3___路径, 792f, 0f);
        Matrix matrix_移动_6 = obtainMatrix(msg);
        preTranslate(matrix_移动_6, 12f, 6f);
        Matrix matrix_矩形_4___标红 = obtainMatrix(msg);
        preTranslate(matrix_矩形_4___标红, 4f, 0f);
        Matrix matrix_矩形_4___标白 = obtainMatrix(msg);
        preTranslate(matrix_矩形_4___标白, 23f, 23f);
        Paint mBasePaint = obtainPaint(msg);
        setPaintFlags(mBasePaint, 389);
        setPaintStyle(mBasePaint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_user_white_group);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_tools_group);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_gear_group);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_正五边形_3___路径);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_移动_6);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix_矩形_4___标红);
        Paint paint_ = copyPaint(msg, mBasePaint);
        setPaintColor(paint_, colors[0]);
        Path path = obtainPath(msg);
        // Four cubics approximate a circle of radius 44 around 44,44 that fills the full width and
        // height, with no outline.
        moveTo(path, 44f, 0f);
        cubicTo(path, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
        cubicTo(path, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
        cubicTo(path, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
        cubicTo(path, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
        closePath(path);
        drawPath(canvas, path, paint_);
        // This save comes before the 23,23 offset so the shift reaches only the links. paint_ is
        // recolored after the disc is drawn, and paint__ is made from it afterwards, so the disc
        // keeps colors[0] and the links get colors[1].
        saveCanvas(canvas);
        setPaintColor(paint_, colors[1]);
        concatCanvas(canvas, matrix_矩形_4___标白);
        Paint paint__ = copyPaint(msg, paint_);
        Path path_ = obtainPath(msg);
        // The links span 0..42 on both axes; with the 23,23 offset they cover 23..65, centred on
        // 44,44.
        moveTo(path_, 22.9f, 16.3f);
        cubicTo(path_, 23.7f, 15.5f, 25f, 15.5f, 25.8f, 16.3f);
        cubicTo(path_, 29.4f, 19.9f, 29.4f, 25.8f, 25.8f, 29.5f);
        lineTo(path_, 25.8f, 29.5f);
        lineTo(path_, 16.9f, 38.4f);
        cubicTo(path_, 13.2f, 42f, 7.3f, 42f, 3.7f, 38.4f);
        cubicTo(path_, 0f, 34.7f, 0f, 28.8f, 3.7f, 25.2f);
        lineTo(path_, 3.7f, 25.2f);
        lineTo(path_, 8.3f, 20.5f);
        cubicTo(path_, 9.1f, 19.7f, 10.3f, 19.7f, 11.1f, 20.5f);
        cubicTo(path_, 11.9f, 21.3f, 11.9f, 22.6f, 11.1f, 23.4f);
        lineTo(path_, 11.1f, 23.4f);
        lineTo(path_, 6.5f, 28f);
        cubicTo(path_, 4.4f, 30.1f, 4.4f, 33.4f, 6.5f, 35.5f);
        cubicTo(path_, 8.6f, 37.6f, 12f, 37.6f, 14f, 35.5f);
        lineTo(path_, 14f, 35.5f);
        lineTo(path_, 22.9f, 26.6f);
        cubicTo(path_, 25f, 24.6f, 25f, 21.2f, 22.9f, 19.1f);
        cubicTo(path_, 22.1f, 18.3f, 22.1f, 17f, 22.9f, 16.3f);
        closePath(path_);
        // The second link is the first turned half a turn about 21,21; for example, 3.7,38.4 maps
        // to about 38.3,3.6. Each link is its own closed subpath.
        moveTo(path_, 25.2f, 3.7f);
        cubicTo(path_, 28.8f, 0f, 34.7f, 0f, 38.4f, 3.7f);
        cubicTo(path_, 42f, 7.3f, 42f, 13.2f, 38.4f, 16.9f);
        lineTo(path_, 38.4f, 16.9f);
        lineTo(path_, 33.7f, 21.5f);
        cubicTo(path_, 32.9f, 22.3f, 31.7f, 22.3f, 30.9f, 21.5f);
        cubicTo(path_, 30.1f, 20.7f, 30.1f, 19.4f, 30.9f, 18.7f);
        lineTo(path_, 30.9f, 18.7f);
        lineTo(path_, 35.5f, 14f);
        cubicTo(path_, 37.6f, 12f, 37.6f, 8.6f, 35.5f, 6.5f);
        cubicTo(path_, 33.4f, 4.4f, 30.1f, 4.4f, 28f, 6.5f);
        lineTo(path_, 28f, 6.5f);
        lineTo(path_, 19.1f, 15.4f);
        cubicTo(path_, 17f, 17.5f, 17f, 20.8f, 19.1f, 22.9f);
        cubicTo(path_, 19.9f, 23.7f, 19.9f, 25f, 19.1f, 25.8f);
        cubicTo(path_, 18.3f, 26.5f, 17f, 26.5f, 16.3f, 25.8f);
        cubicTo(path_, 12.6f, 22.1f, 12.6f, 16.2f, 16.3f, 12.6f);
        lineTo(path_, 16.3f, 12.6f);
        closePath(path_);
        setFillType(path_, Path.FillType.WINDING);
        drawPath(canvas, path_, paint__);
        // There are seven restores: the first matches the save before the links, and the other six
        // match the saves taken before the disc.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(msg);
    }
}
