/*
 * Draws a 48 by 48 vector icon onto a Canvas. The Canvas and a Looper come from the varargs, and
 * the Looper is passed to every obtainMatrix, obtainPaint, copyPaint and obtainPath call. The code
 * stacks offsets with paired save and concat calls, then paints three things in order: a filled
 * triangle, an open rounded outline, and a diagonal with a corner stroke. The same Looper goes to
 * recycleForLooper only after the last drawPath and restore.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class EditIcon extends SvgElement {
    public EditIcon() {
        this.flags = 0;
        this.width = 48;
        this.height = 48;
        this.minSdk = 0;
        // draw reads colors by index: 0 fills the triangle, 1 strokes the outline and 2 strokes
        // the diagonal and corner. Shrinking the array makes draw throw
        // ArrayIndexOutOfBoundsException.
        this.colors = new int[] { -2132350222, -10394778, -10394778 };
    }
    
    @Override
    public void draw(final Object... objs) {
        // Callers must pass the Canvas first and the Looper second. A wrong type throws
        // ClassCastException, and fewer than two arguments throws ArrayIndexOutOfBoundsException.
        final Canvas canvas = (Canvas)objs[0];
        final Looper looper = (Looper)objs[1];
        final Matrix matrix = this.obtainMatrix(looper);
        // The five offsets concatenated below sum to x = -44+0+16+28+7 = 7 and y =
        // -5067+5056+0+11+7 = 7. So the first shapes start 7 units in from the icon's corner.
        this.preTranslate(matrix, -44.0f, -5067.0f);
        final Matrix matrix2 = this.obtainMatrix(looper);
        this.preTranslate(matrix2, 0.0f, 5056.0f);
        final Matrix matrix3 = this.obtainMatrix(looper);
        this.preTranslate(matrix3, 16.0f, 0.0f);
        final Matrix matrix4 = this.obtainMatrix(looper);
        this.preTranslate(matrix4, 28.0f, 11.0f);
        final Matrix matrix5 = this.obtainMatrix(looper);
        this.preTranslate(matrix5, 7.0f, 7.0f);
        final Matrix matrix6 = this.obtainMatrix(looper);
        this.preTranslate(matrix6, 15.0f, 2.0f);
        final Paint paint = this.obtainPaint(looper);
        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        final Paint paint2 = this.obtainPaint(looper);
        this.setPaintFlags(paint2, 389);
        this.setPaintStyle(paint2, Paint.Style.STROKE);
        // paint3 is a 1-unit stroke template. paint5 is copied from it and widened, and paint6 and
        // paint7 are later copied from paint5.
        final Paint paint3 = this.copyPaint(looper, paint2);
        this.setStrokeWidth(paint3, 1.0f);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix2);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix3);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix4);
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix5);
        final Paint paint4 = this.copyPaint(looper, paint);
        this.setPaintColor(paint4, this.colors[0]);
        final Path path = this.obtainPath(looper);
        // The triangle filled with colors[0] has its right edge at x 33.5 and its bottom at y 34.
        // After the (7,7) offset it spans x 7 to 40.5 and y 7 to 41, inside the 48-unit box.
        this.moveTo(path, 33.5f, 0.0f);
        this.lineTo(path, 0.0f, 34.0f);
        this.lineTo(path, 33.5f, 34.0f);
        this.closePath(path);
        this.setFillType(path, Path.FillType.WINDING);
        this.drawPath(canvas, path, paint4);
        final Paint paint5 = this.copyPaint(looper, paint3);
        this.setPaintColor(paint5, this.colors[1]);
        this.setStrokeWidth(paint5, 3.0f);
        this.setStrokeCap(paint5, Paint.Cap.ROUND);
        // The outline is left open. It runs from (32,23) down the right side and around rounded
        // corners of radius 4 at the bottom and 2 at the top-left, ending at (10,2), so the
        // top-right of the box stays open.
        final Path path2 = this.obtainPath(looper);
        this.moveTo(path2, 32.0f, 23.0f);
        this.lineTo(path2, 32.0f, 30.0f);
        this.cubicTo(path2, 32.0f, 32.2f, 30.2f, 34.0f, 28.0f, 34.0f);
        this.lineTo(path2, 4.0f, 34.0f);
        this.cubicTo(path2, 1.8f, 34.0f, 0.0f, 32.2f, 0.0f, 30.0f);
        this.lineTo(path2, 0.0f, 4.0f);
        this.cubicTo(path2, 0.0f, 2.9f, 0.9f, 2.0f, 2.0f, 2.0f);
        this.lineTo(path2, 10.0f, 2.0f);
        this.drawPath(canvas, path2, paint5);
        this.saveCanvas(canvas);
        // paint5 is changed only after path2 has been drawn, so the outline keeps colors[1].
        // paint6 and paint7 are copied afterwards and inherit colors[2], width 3 and round caps.
        this.setPaintColor(paint5, this.colors[2]);
        this.setStrokeWidth(paint5, 3.0f);
        this.setStrokeCap(paint5, Paint.Cap.ROUND);
        // matrix6 adds (15,2) on top of the saved (7,7), so the diagonal and corner are drawn from
        // (22,9).
        this.concatCanvas(canvas, matrix6);
        final Paint paint6 = this.copyPaint(looper, paint5);
        final Path path3 = this.obtainPath(looper);
        // The diagonal runs from (0,17) up to (16.9,0) and stops just short of the corner stroke's
        // vertical edge at x 17.
        this.moveTo(path3, 0.0f, 17.0f);
        this.lineTo(path3, 16.9f, 0.0f);
        this.drawPath(canvas, path3, paint6);
        final Paint paint7 = this.copyPaint(looper, paint5);
        this.setStrokeJoin(paint7, Paint.Join.ROUND);
        final Path path4 = this.obtainPath(looper);
        this.moveTo(path4, 4.0f, 0.0f);
        this.lineTo(path4, 17.0f, 0.0f);
        this.lineTo(path4, 17.0f, 12.0f);
        this.setFillType(path4, Path.FillType.WINDING);
        this.drawPath(canvas, path4, paint7);
        // These six restores match the six saves above and return the Canvas to the caller's
        // state. Dropping one would leave offsets applied to whatever the caller draws next.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.recycleForLooper(looper);
    }
}
