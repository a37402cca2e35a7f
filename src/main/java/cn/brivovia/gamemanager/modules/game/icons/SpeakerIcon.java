/*
 * Draws a 26 by 26 icon: a filled circle, two stroked arcs, a filled outline and a smaller fill
 * drawn over that outline's lower part, in that order. draw takes the Canvas and a Looper from its
 * varargs and builds fill and stroke paint templates. It copies and recolours those templates per
 * shape and applies offsets through paired save and concat calls. The final restores undo every
 * save before recycleForLooper receives the Looper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SpeakerIcon extends SvgElement {
    public SpeakerIcon() {
        this.flags = 0;
        this.width = 26;
        this.height = 26;
        this.minSdk = 0;
        // Indexes 1 and 3 share a value. Index 0 fills the circle, 1 strokes the inner arc, 2
        // strokes the outer arc, 3 fills the larger outline and 4 fills the overlay drawn last.
        this.colors = new int[] { -433102, -1, -1275068417, -1, -143167 };
    }
    
    @Override
    public void draw(final Object... objs) {
        // The arguments must be a Canvas then a Looper. A wrong type or a shorter array throws
        // before anything is drawn.
        final Canvas canvas = (Canvas)objs[0];
        final Looper looper = (Looper)objs[1];
        final Matrix matrix = this.obtainMatrix(looper);
        // The three offsets sum to x = -56+32+24 = 0 and y = -806+781+25 = 0, so the circle fills
        // the 26 by 26 box exactly.
        this.preTranslate(matrix, -56.0f, -806.0f);
        final Matrix matrix2 = this.obtainMatrix(looper);
        this.preTranslate(matrix2, 32.0f, 781.0f);
        final Matrix matrix3 = this.obtainMatrix(looper);
        this.preTranslate(matrix3, 24.0f, 25.0f);
        final Matrix matrix4 = this.obtainMatrix(looper);
        this.preTranslate(matrix4, 4.0f, 5.0f);
        final Paint paint = this.obtainPaint(looper);
        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        final Paint paint2 = this.obtainPaint(looper);
        this.setPaintFlags(paint2, 389);
        this.setPaintStyle(paint2, Paint.Style.STROKE);
        final Paint paint3 = this.copyPaint(looper, paint2);
        this.setStrokeWidth(paint3, 1.0f);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix2);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix3);
        final Paint paint4 = this.copyPaint(looper, paint);
        this.setPaintColor(paint4, this.colors[0]);
        final Path path = this.obtainPath(looper);
        this.moveTo(path, 13.0f, 0.0f);
        // This is a radius-13 circle centred at (13,13), built from four cubics with control
        // points 7.2 from each anchor.
        this.cubicTo(path, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        this.cubicTo(path, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        this.cubicTo(path, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        this.cubicTo(path, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        this.closePath(path);
        this.drawPath(canvas, path, paint4);
        this.saveCanvas(canvas);
        // matrix4 adds (4,5) for every shape after the circle, so those shapes' coordinates are
        // relative to (4,5).
        this.concatCanvas(canvas, matrix4);
        final Paint paint5 = this.copyPaint(looper, paint3);
        this.setPaintColor(paint5, this.colors[1]);
        this.setStrokeWidth(paint5, 2.0f);
        this.setStrokeCap(paint5, Paint.Cap.ROUND);
        this.setStrokeJoin(paint5, Paint.Join.ROUND);
        final Path path2 = this.obtainPath(looper);
        // The inner arc runs from (11.7,5.5) out to x 13 at y 8.1 and back to (11.7,10.8). It is
        // stroked 2 wide with round caps and joins.
        this.moveTo(path2, 11.7f, 5.5f);
        this.cubicTo(path2, 12.5f, 6.1f, 13.0f, 7.0f, 13.0f, 8.1f);
        this.lineTo(path2, 13.0f, 8.1f);
        this.cubicTo(path2, 13.0f, 9.2f, 12.5f, 10.2f, 11.7f, 10.8f);
        this.drawPath(canvas, path2, paint5);
        // paint5 is recoloured and narrowed only after the inner arc has been drawn, so that arc
        // keeps colors[1] and width 2.
        this.setPaintColor(paint5, this.colors[2]);
        this.setStrokeWidth(paint5, 1.5f);
        this.setStrokeCap(paint5, Paint.Cap.ROUND);
        this.setStrokeJoin(paint5, Paint.Join.ROUND);
        final Path path3 = this.obtainPath(looper);
        // The outer arc runs from (14.3,4.1) out to x 16.3 at y 8.1 and back to (14.3,12.1). It is
        // further out and taller than the inner arc.
        this.moveTo(path3, 14.3f, 4.1f);
        this.cubicTo(path3, 15.5f, 5.1f, 16.3f, 6.5f, 16.3f, 8.1f);
        this.lineTo(path3, 16.3f, 8.1f);
        this.cubicTo(path3, 16.3f, 9.7f, 15.5f, 11.2f, 14.3f, 12.1f);
        this.drawPath(canvas, path3, paint5);
        // paint6 is copied from the plain fill template, not from a stroke paint, so the two
        // shapes below are filled.
        final Paint paint6 = this.copyPaint(looper, paint);
        this.setPaintColor(paint6, this.colors[3]);
        final Path path4 = this.obtainPath(looper);
        // This is one closed contour: a rounded block from x 0 to 3.8 between y 3.3 and 12.7,
        // joined to a section that widens to x 10 between about y -0.1 and 16.
        this.moveTo(path4, 4.6f, 3.0f);
        this.lineTo(path4, 7.8f, 0.3f);
        this.cubicTo(path4, 8.4f, -0.1f, 9.2f, -0.1f, 9.7f, 0.5f);
        this.cubicTo(path4, 9.9f, 0.7f, 10.0f, 1.0f, 10.0f, 1.4f);
        this.lineTo(path4, 10.0f, 14.6f);
        this.cubicTo(path4, 10.0f, 15.4f, 9.4f, 16.0f, 8.7f, 16.0f);
        this.cubicTo(path4, 8.4f, 16.0f, 8.1f, 15.9f, 7.8f, 15.7f);
        this.lineTo(path4, 4.6f, 13.0f);
        this.cubicTo(path4, 4.4f, 12.8f, 4.1f, 12.7f, 3.8f, 12.7f);
        this.lineTo(path4, 1.3f, 12.7f);
        this.cubicTo(path4, 0.6f, 12.7f, 0.0f, 12.1f, 0.0f, 11.4f);
        this.lineTo(path4, 0.0f, 4.6f);
        this.cubicTo(path4, 0.0f, 3.9f, 0.6f, 3.3f, 1.3f, 3.3f);
        this.lineTo(path4, 3.8f, 3.3f);
        this.cubicTo(path4, 4.1f, 3.3f, 4.4f, 3.2f, 4.6f, 3.0f);
        this.closePath(path4);
        this.setFillType(path4, Path.FillType.EVEN_ODD);
        this.drawPath(canvas, path4, paint6);
        // path5 is filled after path4 with colors[4]. It covers the region from (5.2,13.5) up to
        // (10,7.1) and down x 10, reusing path4's bottom-right curves from (10,14.6) to (7.8,15.7)
        // so the edges line up.
        this.setPaintColor(paint6, this.colors[4]);
        final Path path5 = this.obtainPath(looper);
        this.moveTo(path5, 5.2f, 13.5f);
        this.lineTo(path5, 10.0f, 7.1f);
        this.lineTo(path5, 10.0f, 14.6f);
        this.cubicTo(path5, 10.0f, 15.4f, 9.4f, 16.0f, 8.7f, 16.0f);
        this.cubicTo(path5, 8.4f, 16.0f, 8.1f, 15.9f, 7.8f, 15.7f);
        this.lineTo(path5, 5.2f, 13.5f);
        this.closePath(path5);
        this.setFillType(path5, Path.FillType.WINDING);
        this.drawPath(canvas, path5, paint6);
        // These four restores match the four saves, the last of which carried matrix4.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.recycleForLooper(looper);
    }
}
