/*
 * Draws a 40 by 40 icon in two layers: a filled circle in colors[0], then an inner shape in
 * colors[1]. Both layers are drawn under a vertical flip about the centre. One paint copy is
 * reused for both layers, with its colour switched between the draws, so the order of the calls
 * matters. The canvas is saved before the flip and restored at the end.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleIcon2 extends SvgElement{

    public CircleIcon2() {
        super();
        this.flags = 0;
        this.width = 40;
        this.height = 40;
        this.minSdk = 0;
        // Index 0 is the circle's colour and index 1 the inner shape's colour.
        this.colors = new int[]{-1291709390, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix translate2 = this.obtainMatrix(looper);

        // The three steps compose to a flip about y = 20: a point (x, y) maps to (x, 40 - y). For
        // example, (27, 19.9) lands at (27, 20.1) and (21.3, 10.7) lands at (21.3, 29.3).
        this.preTranslate(translate2, 20.0f, 20.0f);
        this.preScale(translate2, 1.0f, -1.0f);
        this.preTranslate(translate2, -20.0f, -20.0f);
        Paint paint1 = this.obtainPaint(looper);
        this.setPaintFlags(paint1, 389);
        this.setPaintStyle(paint1, Paint.Style.FILL);
        // This save is paired with the single restoreCanvas near the end, so the flip does not
        // leak into whatever the caller draws next.
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, translate2);
        Paint paint2 = this.copyPaint(looper, paint1);

        int colors0 = this.colors[0];
        this.setPaintColor(paint2, colors0);
        Path path9 = this.obtainPath(looper);
        // Four cubics from the four edge midpoints approximate a circle of radius 20 centred at
        // (20, 20), filling the whole box.
        this.moveTo(path9, 20.0f, 0.0f);
        this.cubicTo(path9, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f);
        this.cubicTo(path9, 40.0f, 31.0f, 31.0f, 40.0f, 20.0f, 40.0f);
        this.cubicTo(path9, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f);
        this.cubicTo(path9, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f);
        this.closePath(path9);

        Canvas canvas2 = canvas;
        Path path2 = path9;
        Paint paint3 = paint2;
        this.drawPath(canvas2, path2, paint3);

        int colors1 = this.colors[1];

        // The colour switch comes after the circle's drawPath, so the circle keeps colors[0] and
        // only the inner shape uses colors[1].
        this.setPaintColor(paint2, colors1);
        Path path8 = this.obtainPath(looper);

        // This contour starts and ends at (27, 19.9) and lies inside the circle, within x 10.7 to
        // 34 and y 10 to 32.9 before the flip.
        this.moveTo(path8, 27.0f, 19.9f);
        this.lineTo(path8, 12.3f, 27.8f);
        this.cubicTo(path8, 11.1f, 28.5f, 10.7f, 30.0f, 11.3f, 31.2f);
        this.cubicTo(path8, 12.0f, 32.4f, 13.5f, 32.9f, 14.7f, 32.2f);
        this.lineTo(path8, 31.6f, 23.0f);
        this.cubicTo(path8, 33.3f, 22.1f, 34.0f, 20.0f, 33.0f, 18.3f);
        this.cubicTo(path8, 32.7f, 17.7f, 32.3f, 17.2f, 31.7f, 16.9f);
        this.lineTo(path8, 21.3f, 10.7f);
        this.cubicTo(path8, 20.1f, 10.0f, 18.6f, 10.4f, 17.8f, 11.6f);
        this.cubicTo(path8, 17.1f, 12.8f, 17.5f, 14.3f, 18.7f, 15.0f);
        this.lineTo(path8, 27.0f, 19.9f);
        this.closePath(path8);
        this.setFillType(path8, Path.FillType.WINDING);

        Canvas canvas3 = canvas;
        Path path5 = path8;
        Paint paint5 = paint2;
        this.drawPath(canvas3, path5, paint5);
        this.restoreCanvas(canvas);
        // Released after the restore, once both paths have been drawn.
        this.recycleForLooper(looper);
    }

}
