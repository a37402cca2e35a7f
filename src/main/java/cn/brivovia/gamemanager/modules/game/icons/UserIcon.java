/*
 * Draws a 26 by 26 icon: a filled circle, then inside it, offset by (5,5), three multi-contour
 * fills painted in order so later ones cover earlier ones. draw takes a Canvas and a Looper from
 * its varargs, copies one fill paint once and recolours it before each shape. It applies six
 * nested offsets with save and concat and undoes them with six restores before passing the Looper
 * to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class UserIcon extends SvgElement {
    public UserIcon() {
        this.flags = 0;
        this.width = 26;
        this.height = 26;
        this.minSdk = 0;
        // Indexes 1 and 3 hold the same value, so the right-hand overlay drawn last matches the
        // shapes drawn first behind the white (index 2) ones.
        this.colors = new int[] { -433102, -143167, -1, -143167 };
    }
    
    @Override
    public void draw(final Object... objs) {
        // The Canvas must be first and the Looper second, or the casts and indexing throw.
        final Canvas canvas = (Canvas)objs[0];
        final Looper looper = (Looper)objs[1];
        final Matrix matrix = this.obtainMatrix(looper);
        // The five offsets sum to x = -56+32+16+8+0 = 0 and y = -1129+781+340+0+8 = 0, so the
        // circle's 0 to 26 coordinates fill the icon box.
        this.preTranslate(matrix, -56.0f, -1129.0f);
        final Matrix matrix2 = this.obtainMatrix(looper);
        this.preTranslate(matrix2, 32.0f, 781.0f);
        final Matrix matrix3 = this.obtainMatrix(looper);
        this.preTranslate(matrix3, 16.0f, 340.0f);
        final Matrix matrix4 = this.obtainMatrix(looper);
        this.preTranslate(matrix4, 8.0f, 0.0f);
        final Matrix matrix5 = this.obtainMatrix(looper);
        this.preTranslate(matrix5, 0.0f, 8.0f);
        final Matrix matrix6 = this.obtainMatrix(looper);
        this.preTranslate(matrix6, 5.0f, 5.0f);
        final Paint paint = this.obtainPaint(looper);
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
        this.saveCanvas(canvas);
        this.concatCanvas(canvas, matrix5);
        final Paint paint2 = this.copyPaint(looper, paint);
        this.setPaintColor(paint2, this.colors[0]);
        final Path path = this.obtainPath(looper);
        this.moveTo(path, 13.0f, 0.0f);
        // This is a radius-13 circle centred at (13,13), built from four cubics whose control
        // points sit 7.2 from each anchor.
        this.cubicTo(path, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        this.cubicTo(path, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        this.cubicTo(path, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        this.cubicTo(path, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        this.closePath(path);
        this.drawPath(canvas, path, paint2);
        this.saveCanvas(canvas);
        // matrix6 adds (5,5), and every later shape uses it; the sixth restore removes it.
        this.concatCanvas(canvas, matrix6);
        this.setPaintColor(paint2, this.colors[1]);
        final Path path2 = this.obtainPath(looper);
        // path2 has two contours, both to the right of the shapes drawn next. The lower one spans
        // about x 9.3 to 16.5 and y 9.1 to 16. The upper one is a crescent from (9.5,9) to
        // (9.5,0.1) whose outer edge reaches x 15.2.
        this.moveTo(path2, 9.5f, 16.0f);
        this.lineTo(path2, 13.3f, 16.0f);
        this.cubicTo(path2, 13.9f, 16.0f, 14.3f, 15.6f, 14.3f, 15.0f);
        this.cubicTo(path2, 14.3f, 14.8f, 14.3f, 14.6f, 14.1f, 14.4f);
        this.cubicTo(path2, 12.2f, 11.8f, 10.6f, 10.1f, 9.3f, 9.5f);
        this.cubicTo(path2, 9.7f, 9.2f, 10.1f, 9.1f, 10.4f, 9.1f);
        this.cubicTo(path2, 11.7f, 9.1f, 13.7f, 10.9f, 16.3f, 14.4f);
        this.cubicTo(path2, 16.4f, 14.6f, 16.5f, 14.8f, 16.5f, 15.0f);
        this.cubicTo(path2, 16.5f, 15.6f, 16.0f, 16.0f, 15.5f, 16.0f);
        this.lineTo(path2, 9.5f, 16.0f);
        this.closePath(path2);
        this.moveTo(path2, 9.5f, 9.0f);
        this.cubicTo(path2, 11.5f, 8.5f, 13.0f, 6.7f, 13.0f, 4.6f);
        this.cubicTo(path2, 13.0f, 2.4f, 11.5f, 0.6f, 9.5f, 0.1f);
        this.cubicTo(path2, 9.9f, 0.0f, 10.2f, 0.0f, 10.6f, 0.0f);
        this.cubicTo(path2, 13.1f, 0.0f, 15.2f, 2.0f, 15.2f, 4.6f);
        this.cubicTo(path2, 15.2f, 7.1f, 13.1f, 9.1f, 10.6f, 9.1f);
        this.cubicTo(path2, 10.2f, 9.1f, 9.9f, 9.1f, 9.5f, 9.0f);
        this.closePath(path2);
        this.setFillType(path2, Path.FillType.WINDING);
        this.drawPath(canvas, path2, paint2);
        // paint2 is recoloured only after path2 has been drawn, so path2 keeps colors[1].
        this.setPaintColor(paint2, this.colors[2]);
        final Path path3 = this.obtainPath(looper);
        // The first contour of path3 is a near-circle centred at about (6.85,4.55) with radius
        // about 4.55. Its control points sit about 2.5 from each anchor, roughly 0.55 of that
        // radius.
        this.moveTo(path3, 6.9f, 9.1f);
        this.cubicTo(path3, 4.3f, 9.1f, 2.3f, 7.1f, 2.3f, 4.6f);
        this.cubicTo(path3, 2.3f, 2.0f, 4.3f, 0.0f, 6.9f, 0.0f);
        this.cubicTo(path3, 9.4f, 0.0f, 11.4f, 2.0f, 11.4f, 4.6f);
        this.cubicTo(path3, 11.4f, 7.1f, 9.4f, 9.1f, 6.9f, 9.1f);
        this.closePath(path3);
        // The second contour starts at (6.7,9.1) and spreads down to y 16 between about x 0.7 and
        // 12.8. It has rounded lower corners.
        this.moveTo(path3, 6.7f, 9.1f);
        this.cubicTo(path3, 8.0f, 9.1f, 9.9f, 10.9f, 12.6f, 14.4f);
        this.cubicTo(path3, 12.7f, 14.6f, 12.8f, 14.8f, 12.8f, 15.0f);
        this.cubicTo(path3, 12.8f, 15.6f, 12.3f, 16.0f, 11.8f, 16.0f);
        this.lineTo(path3, 1.9f, 16.0f);
        this.cubicTo(path3, 1.7f, 16.0f, 1.5f, 15.9f, 1.3f, 15.8f);
        this.cubicTo(path3, 0.9f, 15.5f, 0.7f, 14.9f, 1.1f, 14.4f);
        this.cubicTo(path3, 3.5f, 10.9f, 5.4f, 9.1f, 6.7f, 9.1f);
        this.closePath(path3);
        this.setFillType(path3, Path.FillType.WINDING);
        this.drawPath(canvas, path3, paint2);
        this.setPaintColor(paint2, this.colors[3]);
        final Path path4 = this.obtainPath(looper);
        // path4 is painted over the right part of path3's shapes. Its first contour follows the
        // circle's right edge from (9.7,1) to (7.7,9.1). Its second reuses path3's lower-right
        // curves from (12.6,14.4) to (11.8,16) and closes back at (7.6,9.4) along straight edges.
        this.moveTo(path4, 9.7f, 1.0f);
        this.cubicTo(path4, 10.8f, 1.9f, 11.4f, 3.1f, 11.4f, 4.6f);
        this.cubicTo(path4, 11.4f, 6.8f, 9.8f, 8.7f, 7.7f, 9.1f);
        this.lineTo(path4, 9.7f, 1.0f);
        this.closePath(path4);
        this.moveTo(path4, 7.6f, 9.4f);
        this.cubicTo(path4, 8.8f, 10.0f, 10.5f, 11.6f, 12.6f, 14.4f);
        this.cubicTo(path4, 12.7f, 14.6f, 12.8f, 14.8f, 12.8f, 15.0f);
        this.cubicTo(path4, 12.8f, 15.6f, 12.3f, 16.0f, 11.8f, 16.0f);
        this.lineTo(path4, 5.9f, 16.0f);
        this.lineTo(path4, 7.6f, 9.4f);
        this.lineTo(path4, 7.6f, 9.4f);
        this.closePath(path4);
        this.setFillType(path4, Path.FillType.WINDING);
        this.drawPath(canvas, path4, paint2);
        // These six restores pair with the six saves, so the caller's Canvas state is back before
        // the Looper is handed to recycleForLooper.
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.restoreCanvas(canvas);
        this.recycleForLooper(looper);
    }
}
