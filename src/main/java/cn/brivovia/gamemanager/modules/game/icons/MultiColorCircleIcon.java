/*
 * Draws a 26 by 26 icon in painter's order, so each later shape covers the earlier ones: a filled
 * circle, then a rounded rectangle, then a wedge over the rectangle's lower-right part, then four
 * rounded bars. One fill paint is copied once and recoloured before each shape, so each shape gets
 * the colour set just before its drawPath. Canvas state is pushed with save and concat to apply
 * the offsets and popped the same number of times at the end. After that, recycleForLooper
 * receives the Looper taken from the arguments.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MultiColorCircleIcon extends SvgElement {
    public MultiColorCircleIcon() {
        this.flags = 0;
        this.width = 26;
        this.height = 26;
        this.minSdk = 0;
        // colors[3] holds the same value as colors[0], so the bars drawn last are painted in the
        // circle's colour. Index 1 fills the rectangle and index 2 fills the wedge.
        this.colors = new int[]{-433102, -1, -143167, -433102};
    }

    @Override
    public void draw(Object... objs) {
        // The arguments must be a Canvas then a Looper. Anything else throws ClassCastException or
        // ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        Matrix matrix = this.obtainMatrix(looper);
        // The four offsets sum to x = -56+32+24+0 = 0 and y = -1290+781+502+7 = 0. So the circle's
        // 0 to 26 coordinates land exactly on the icon's 26 by 26 box.
        this.preTranslate(matrix, -56.0f, -1290.0f);
        Matrix matrix2 = this.obtainMatrix(looper);
        this.preTranslate(matrix2, 32.0f, 781.0f);
        Matrix matrix3 = this.obtainMatrix(looper);
        this.preTranslate(matrix3, 24.0f, 502.0f);
        Matrix matrix4 = this.obtainMatrix(looper);
        this.preTranslate(matrix4, 0.0f, 7.0f);
        Matrix matrix5 = this.obtainMatrix(looper);
        this.preTranslate(matrix5, 6.0f, 5.0f);
        Paint paint = this.obtainPaint(looper);
        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix2);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix3);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix4);
        Paint paint2 = this.copyPaint(looper, paint);
        this.setPaintColor(paint2, this.colors[0]);
        Path path = this.obtainPath(looper);
        this.moveTo(path, 13.0f, 0.0f);
        // These four cubics draw a radius-13 circle centred at (13,13). Each control point sits
        // 7.2 from its anchor, about 0.55 of the radius, which is the usual cubic approximation of
        // a quarter arc.
        this.cubicTo(path, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        this.cubicTo(path, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        this.cubicTo(path, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        this.cubicTo(path, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        this.closePath(path);
        this.drawPath(canvas, path, paint2);
        this.saveCanvas(canvas);
        // matrix5 shifts by (6,5), which centres the 14 by 16 rectangle: 6+14+6 = 26 across and
        // 5+16+5 = 26 down. This save is the fifth and is undone by the last restore.
        this.concatCanvas(canvas, matrix5);
        // paint2 is recoloured in place. The circle has already been drawn, so it keeps colors[0].
        this.setPaintColor(paint2, this.colors[1]);
        Path path2 = this.obtainPath(looper);
        // The rectangle has corner radius 2 on every corner, with control points 1.1 from each
        // corner anchor.
        this.moveTo(path2, 2.0f, 0.0f);
        this.lineTo(path2, 12.0f, 0.0f);
        this.cubicTo(path2, 13.1f, 0.0f, 14.0f, 0.9f, 14.0f, 2.0f);
        this.lineTo(path2, 14.0f, 14.0f);
        this.cubicTo(path2, 14.0f, 15.1f, 13.1f, 16.0f, 12.0f, 16.0f);
        this.lineTo(path2, 2.0f, 16.0f);
        this.cubicTo(path2, 0.9f, 16.0f, 0.0f, 15.1f, 0.0f, 14.0f);
        this.lineTo(path2, 0.0f, 2.0f);
        this.cubicTo(path2, 0.0f, 0.9f, 0.9f, 0.0f, 2.0f, 0.0f);
        this.closePath(path2);
        this.setFillType(path2, Path.FillType.WINDING);
        this.drawPath(canvas, path2, paint2);
        this.setPaintColor(paint2, this.colors[2]);
        Path path3 = this.obtainPath(looper);
        // The wedge runs from (7,16) up to (13.6,0.8), then back down the rectangle's right edge
        // and bottom-right corner. It reuses that corner's exact curve, so the wedge and rectangle
        // share an edge.
        this.moveTo(path3, 7.0f, 16.0f);
        this.lineTo(path3, 13.6f, 0.8f);
        this.cubicTo(path3, 13.9f, 1.2f, 14.0f, 1.6f, 14.0f, 2.0f);
        this.lineTo(path3, 14.0f, 14.0f);
        this.cubicTo(path3, 14.0f, 15.1f, 13.1f, 16.0f, 12.0f, 16.0f);
        this.lineTo(path3, 7.0f, 16.0f);
        this.closePath(path3);
        this.setFillType(path3, Path.FillType.WINDING);
        this.drawPath(canvas, path3, paint2);
        this.setPaintColor(paint2, this.colors[3]);
        Path path4 = this.obtainPath(looper);
        // One path holds four closed capsules with radius-1 ends: y 11 to 13 from x 2 to 12, y 7
        // to 9 from x 2 to 8 and from x 9 to 12, and y 3 to 5 from x 2 to 7.
        this.moveTo(path4, 3.0f, 13.0f);
        this.cubicTo(path4, 2.4f, 13.0f, 2.0f, 12.6f, 2.0f, 12.0f);
        this.cubicTo(path4, 2.0f, 11.4f, 2.4f, 11.0f, 3.0f, 11.0f);
        this.lineTo(path4, 11.0f, 11.0f);
        this.cubicTo(path4, 11.6f, 11.0f, 12.0f, 11.4f, 12.0f, 12.0f);
        this.cubicTo(path4, 12.0f, 12.6f, 11.6f, 13.0f, 11.0f, 13.0f);
        this.lineTo(path4, 3.0f, 13.0f);
        this.closePath(path4);
        this.moveTo(path4, 3.0f, 9.0f);
        this.cubicTo(path4, 2.4f, 9.0f, 2.0f, 8.6f, 2.0f, 8.0f);
        this.cubicTo(path4, 2.0f, 7.4f, 2.4f, 7.0f, 3.0f, 7.0f);
        this.lineTo(path4, 7.0f, 7.0f);
        this.cubicTo(path4, 7.6f, 7.0f, 8.0f, 7.4f, 8.0f, 8.0f);
        this.cubicTo(path4, 8.0f, 8.6f, 7.6f, 9.0f, 7.0f, 9.0f);
        this.lineTo(path4, 3.0f, 9.0f);
        this.closePath(path4);
        this.moveTo(path4, 10.0f, 9.0f);
        this.cubicTo(path4, 9.4f, 9.0f, 9.0f, 8.6f, 9.0f, 8.0f);
        this.cubicTo(path4, 9.0f, 7.4f, 9.4f, 7.0f, 10.0f, 7.0f);
        this.lineTo(path4, 11.0f, 7.0f);
        this.cubicTo(path4, 11.6f, 7.0f, 12.0f, 7.4f, 12.0f, 8.0f);
        this.cubicTo(path4, 12.0f, 8.6f, 11.6f, 9.0f, 11.0f, 9.0f);
        this.lineTo(path4, 10.0f, 9.0f);
        this.closePath(path4);
        this.moveTo(path4, 3.0f, 5.0f);
        this.cubicTo(path4, 2.4f, 5.0f, 2.0f, 4.6f, 2.0f, 4.0f);
        this.cubicTo(path4, 2.0f, 3.4f, 2.4f, 3.0f, 3.0f, 3.0f);
        this.lineTo(path4, 6.0f, 3.0f);
        this.cubicTo(path4, 6.6f, 3.0f, 7.0f, 3.4f, 7.0f, 4.0f);
        this.cubicTo(path4, 7.0f, 4.6f, 6.6f, 5.0f, 6.0f, 5.0f);
        this.lineTo(path4, 3.0f, 5.0f);
        this.closePath(path4);
        this.setFillType(path4, Path.FillType.WINDING);
        this.drawPath(canvas, path4, paint2);
        // These five restores pair with the five saves, so the caller's Canvas matrix is back in
        // place before the Looper is recycled.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.recycleForLooper(looper);
    }
}
