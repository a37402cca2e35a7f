/*
 * Fills the same three-ring figure as GearIcon, in opaque white: rings of radius 8 at (38, 10),
 * (38, 38) and (10, 25), linked by bars and with radius-4 holes. The matrix chain, path commands,
 * fill rule and save and restore count match GearIcon line for line. A change to the shape
 * therefore has to be made in both classes to keep them alike.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GearWhiteIcon extends SvgElement {
  public GearWhiteIcon() {
    this.flags = 0;
    this.width = 48;
    this.height = 48;
    this.minSdk = 0;
    // -1 is 0xFFFFFFFF, opaque white, and it is the only color draw reads.
    this.colors = new int[] {-1};
  }
  
  @Override
  public void draw(Object... paramVarArgs) {
    // The varargs must carry a Canvas first and a Looper second; anything else fails on the cast
    // or the index.
    Canvas canvas = (Canvas)paramVarArgs[0];
    Looper looper = (Looper)paramVarArgs[1];
    Matrix matrix9 = obtainMatrix(looper);
    preTranslate(matrix9, -426.0F, -711.0F);
    Matrix matrix8 = obtainMatrix(looper);
    preTranslate(matrix8, 0.0F, 485.0F);
    Matrix matrix5 = obtainMatrix(looper);
    preTranslate(matrix5, 0.0F, 224.0F);
    Matrix matrix7 = obtainMatrix(looper);
    preTranslate(matrix7, 360.0F, 0.0F);
    Matrix matrix6 = obtainMatrix(looper);
    // Summed, the five offsets are zero on both axes (-426 + 360 + 66 in x, -711 + 485 + 224 + 2
    // in y), so the net transform is the identity.
    preTranslate(matrix6, 66.0F, 2.0F);
    Paint paint3 = obtainPaint(looper);
    setPaintFlags(paint3, 389);
    setPaintStyle(paint3, Paint.Style.FILL);
    // Each save is paired with one concat, nesting the translations. Pure translations commute, so
    // their order does not change the result; only the balance with the restores matters.
    saveCanvas(canvas);
    concatCanvas(canvas, matrix9);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix8);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix5);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix7);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix6);
    Paint paint1 = copyPaint(looper, paint3);
    setPaintColor(paint1, this.colors[0]);
    Path path = obtainPath(looper);
    // The first contour traces the whole outline clockwise: arcs round the top ring, a bar down to
    // the left ring, a bar to the bottom ring, and back.
    moveTo(path, 38.0F, 2.0F);
    cubicTo(path, 42.4F, 2.0F, 46.0F, 5.6F, 46.0F, 10.0F);
    cubicTo(path, 46.0F, 14.4F, 42.4F, 18.0F, 38.0F, 18.0F);
    cubicTo(path, 35.8F, 18.0F, 33.8F, 17.1F, 32.4F, 15.7F);
    lineTo(path, 17.9F, 23.5F);
    cubicTo(path, 18.0F, 24.0F, 18.0F, 24.5F, 18.0F, 25.0F);
    cubicTo(path, 18.0F, 25.7F, 17.9F, 26.4F, 17.8F, 27.0F);
    lineTo(path, 31.0F, 34.1F);
    cubicTo(path, 32.4F, 31.7F, 35.0F, 30.0F, 38.0F, 30.0F);
    cubicTo(path, 42.4F, 30.0F, 46.0F, 33.6F, 46.0F, 38.0F);
    cubicTo(path, 46.0F, 42.4F, 42.4F, 46.0F, 38.0F, 46.0F);
    cubicTo(path, 33.6F, 46.0F, 30.0F, 42.4F, 30.0F, 38.0F);
    lineTo(path, 30.0F, 38.1F);
    lineTo(path, 15.8F, 30.5F);
    cubicTo(path, 14.4F, 32.0F, 12.4F, 32.9F, 10.2F, 33.0F);
    lineTo(path, 10.0F, 33.0F);
    cubicTo(path, 5.6F, 33.0F, 2.0F, 29.4F, 2.0F, 25.0F);
    cubicTo(path, 2.0F, 20.6F, 5.6F, 17.0F, 10.0F, 17.0F);
    cubicTo(path, 12.5F, 17.0F, 14.7F, 18.1F, 16.2F, 19.9F);
    lineTo(path, 30.3F, 12.3F);
    cubicTo(path, 30.1F, 11.6F, 30.0F, 10.8F, 30.0F, 10.0F);
    cubicTo(path, 30.0F, 5.6F, 33.6F, 2.0F, 38.0F, 2.0F);
    closePath(path);
    // The three circles of radius 4 turn counterclockwise, so their winding sum inside the outer
    // contour is zero and they show as holes.
    moveTo(path, 38.0F, 34.0F);
    cubicTo(path, 35.8F, 34.0F, 34.0F, 35.8F, 34.0F, 38.0F);
    cubicTo(path, 34.0F, 40.2F, 35.8F, 42.0F, 38.0F, 42.0F);
    cubicTo(path, 40.2F, 42.0F, 42.0F, 40.2F, 42.0F, 38.0F);
    cubicTo(path, 42.0F, 35.8F, 40.2F, 34.0F, 38.0F, 34.0F);
    closePath(path);
    moveTo(path, 10.0F, 21.0F);
    cubicTo(path, 7.8F, 21.0F, 6.0F, 22.8F, 6.0F, 25.0F);
    cubicTo(path, 6.0F, 27.2F, 7.8F, 29.0F, 10.0F, 29.0F);
    cubicTo(path, 12.2F, 29.0F, 14.0F, 27.2F, 14.0F, 25.0F);
    cubicTo(path, 14.0F, 22.8F, 12.2F, 21.0F, 10.0F, 21.0F);
    closePath(path);
    moveTo(path, 38.0F, 6.0F);
    cubicTo(path, 35.8F, 6.0F, 34.0F, 7.8F, 34.0F, 10.0F);
    cubicTo(path, 34.0F, 12.2F, 35.8F, 14.0F, 38.0F, 14.0F);
    cubicTo(path, 40.2F, 14.0F, 42.0F, 12.2F, 42.0F, 10.0F);
    cubicTo(path, 42.0F, 7.8F, 40.2F, 6.0F, 38.0F, 6.0F);
    closePath(path);
    setFillType(path, Path.FillType.WINDING);
    drawPath(canvas, path, paint1);
    // Five restores undo the five saves; changing either count without the other breaks the
    // caller's canvas state.
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    // Called after the last use of any object obtained with this looper.
    recycleForLooper(looper);
  }
}
