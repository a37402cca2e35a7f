/*
 * Draws a 22 by 22 icon in two layers. The first is a rounded square filled with a diagonal
 * two-stop gradient. The second is an inner shape, starPath, filled with the flat colour in
 * colors[0]. Seven translations are stacked onto the canvas, each behind a save, and seven
 * restores undo them after both draws. prepare builds the gradient in unit space and stores it in
 * shaders; draw scales it to the square through a matrix. Because of that, prepare must have run
 * before draw.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GearIcon extends SvgElement {
   public GearIcon() {
      this.flags = 0;
      this.width = 22;
      this.height = 22;
      this.minSdk = 0;
      // draw reads index 0 as the fill for starPath; the square takes its colours from the
      // gradient instead.
      this.colors = new int[]{-1};
   }

   @Override
   public void draw(Object... args) {
      Canvas canvas = (Canvas)args[0];
      Looper looper = (Looper)args[1];

      // x and y act as scratch values that are reassigned before each use; they carry no state
      // from one step to the next.
      float x = -204.0F;
      float y = -443.0F;
      // The seven offsets cancel out: x is -204 + 16 + 0 + 20 + 28 + 140 + 0 = 0 and y is -443 +
      // 297 + 35 + 52 + 0 + 13 + 46 = 0. The shapes below therefore land at their own coordinates.
      Matrix matrix1 = this.obtainMatrix(looper);
      this.preTranslate(matrix1, x, y);

      x = 16.0F;
      y = 297.0F;
      Matrix matrix2 = this.obtainMatrix(looper);
      this.preTranslate(matrix2, x, y);

      x = 0.0F;
      y = 35.0F;
      Matrix matrix3 = this.obtainMatrix(looper);
      this.preTranslate(matrix3, x, y);

      x = 20.0F;
      y = 52.0F;
      Matrix matrix4 = this.obtainMatrix(looper);
      this.preTranslate(matrix4, x, y);

      x = 28.0F;
      y = 0.0F;
      Matrix matrix5 = this.obtainMatrix(looper);
      this.preTranslate(matrix5, x, y);

      x = 140.0F;
      y = 13.0F;
      Matrix matrix6 = this.obtainMatrix(looper);
      this.preTranslate(matrix6, x, y);

      x = 0.0F;
      y = 46.0F;
      Matrix matrix7 = this.obtainMatrix(looper);
      this.preTranslate(matrix7, x, y);
      Paint paint = this.obtainPaint(looper);
      this.setPaintFlags(paint, 389);
      this.setPaintStyle(paint, Paint.Style.FILL);
      // There are seven saves, matched by the seven restoreCanvas calls after the last draw;
      // changing the number of translations means changing both.
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix1);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix2);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix3);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix4);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix5);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix6);
      this.saveCanvas(canvas);
      this.concatCanvas(canvas, matrix7);
      Paint gradientPaint = this.copyPaint(looper, paint);
      Path path = this.obtainPath(looper);
      // This outline is a square from 0 to 22 with corners rounded by radius 4. Each corner is a
      // cubic, for example the one from (0, 4) to (4, 0).
      float moveX = 0.0F;
      float moveY = 4.0F;
      this.moveTo(path, moveX, moveY);

      float x1 = 0.0F;
      float y1 = 1.8F;
      float x2 = 1.8F;
      float y2 = 0.0F;
      float x3 = 4.0F;
      float y3 = 0.0F;
      this.cubicTo(path, x1, y1, x2, y2, x3, y3);

      x = 18.0F;
      y = 0.0F;
      this.lineTo(path, x, y);

      x1 = 20.2F;
      y1 = 0.0F;
      x2 = 22.0F;
      y2 = 1.8F;
      x3 = 22.0F;
      y3 = 4.0F;
      this.cubicTo(path, x1, y1, x2, y2, x3, y3);

      x = 22.0F;
      y = 18.0F;
      this.lineTo(path, x, y);

      x1 = 22.0F;
      y1 = 20.2F;
      x2 = 20.2F;
      y2 = 22.0F;
      x3 = 18.0F;
      y3 = 22.0F;
      this.cubicTo(path, x1, y1, x2, y2, x3, y3);

      x = 4.0F;
      y = 22.0F;
      this.lineTo(path, x, y);

      x1 = 1.8F;
      y1 = 22.0F;
      x2 = 0.0F;
      y2 = 20.2F;
      x3 = 0.0F;
      y3 = 18.0F;
      this.cubicTo(path, x1, y1, x2, y2, x3, y3);

      x = 0.0F;
      y = 4.0F;
      this.lineTo(path, x, y);
      this.closePath(path);

      x = 0.0F;
      y = 0.0F;
      Matrix shaderMatrix = this.obtainMatrix(looper);
      // A zero translate followed by a scale of 22 maps the gradient's unit end points (0, 0) and
      // (1, 1) to (0, 0) and (22, 22), a diagonal across the whole square.
      this.preTranslate(shaderMatrix, x, y);

      x = 22.0F;
      y = 22.0F;
      this.preScale(shaderMatrix, x, y);
      this.setShaderMatrix(this.shaders[0], shaderMatrix);
      this.setPaintShader(gradientPaint, this.shaders[0]);
      // The square is drawn first so that starPath, drawn next, sits on top of it.
      this.drawPath(canvas, path, gradientPaint);

      Looper sourceLooper = looper;
      Paint sourcePaint = paint;
      // starPaint is derived from paint, which never had setPaintShader called on it, rather than
      // from gradientPaint. This keeps the gradient away from the flat colour set below.
      Paint starPaint = this.copyPaint(sourceLooper, sourcePaint);

      int color = this.colors[0];
      this.setPaintColor(starPaint, color);
      Path starPath = this.obtainPath(looper);

      moveX = 10.1F;
      moveY = 15.5F;
      // starPath is one closed contour that starts and ends at (10.1, 15.5) and stays within about
      // x 4.8 to 17.2 and y 4.5 to 16.6. This places it inside the rounded square.
      this.moveTo(starPath, moveX, moveY);
      this.lineTo(starPath, 8.6F, 16.2F);

      x1 = 8.0F;
      y1 = 16.6F;
      x2 = 7.2F;
      y2 = 16.3F;
      x3 = 6.9F;
      y3 = 15.7F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);

      x1 = 6.7F;
      y1 = 15.4F;
      x2 = 6.7F;
      y2 = 15.1F;
      x3 = 6.7F;
      y3 = 14.9F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 7.0F, 13.3F);

      x1 = 7.1F;
      y1 = 12.6F;
      x2 = 6.9F;
      y2 = 12.0F;
      x3 = 6.4F;
      y3 = 11.5F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 5.3F, 10.4F);

      x1 = 4.8F;
      y1 = 9.9F;
      x2 = 4.8F;
      y2 = 9.0F;
      x3 = 5.3F;
      y3 = 8.5F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);

      x1 = 5.5F;
      y1 = 8.3F;
      x2 = 5.7F;
      y2 = 8.2F;
      x3 = 6.0F;
      y3 = 8.1F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 7.6F, 7.9F);

      x1 = 8.3F;
      y1 = 7.8F;
      x2 = 8.8F;
      y2 = 7.4F;
      x3 = 9.1F;
      y3 = 6.8F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 9.8F, 5.4F);

      x1 = 10.1F;
      y1 = 4.7F;
      x2 = 10.9F;
      y2 = 4.5F;
      x3 = 11.6F;
      y3 = 4.8F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);

      x1 = 11.8F;
      y1 = 4.9F;
      x2 = 12.0F;
      y2 = 5.1F;
      x3 = 12.2F;
      y3 = 5.4F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 12.9F, 6.8F);

      x1 = 13.2F;
      y1 = 7.4F;
      x2 = 13.7F;
      y2 = 7.8F;
      x3 = 14.4F;
      y3 = 7.9F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 16.0F, 8.1F);

      x1 = 16.7F;
      y1 = 8.3F;
      x2 = 17.2F;
      y2 = 8.9F;
      x3 = 17.1F;
      y3 = 9.6F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);

      x1 = 17.0F;
      y1 = 9.9F;
      x2 = 16.9F;
      y2 = 10.2F;
      x3 = 16.7F;
      y3 = 10.4F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 15.6F, 11.5F);

      x1 = 15.1F;
      y1 = 12.0F;
      x2 = 14.9F;
      y2 = 12.6F;
      x3 = 15.0F;
      y3 = 13.3F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 15.3F, 14.9F);

      x1 = 15.4F;
      y1 = 15.6F;
      x2 = 14.9F;
      y2 = 16.2F;
      x3 = 14.2F;
      y3 = 16.4F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);

      x1 = 13.9F;
      y1 = 16.4F;
      x2 = 13.6F;
      y2 = 16.4F;
      x3 = 13.4F;
      y3 = 16.2F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.lineTo(starPath, 11.9F, 15.5F);

      x1 = 11.3F;
      y1 = 15.2F;
      x2 = 10.7F;
      y2 = 15.2F;
      x3 = 10.1F;
      y3 = 15.5F;
      this.cubicTo(starPath, x1, y1, x2, y2, x3, y3);
      this.closePath(starPath);
      // EVEN_ODD is set only on starPath; the square path keeps the fill type it had from
      // obtainPath.
      this.setFillType(starPath, Path.FillType.EVEN_ODD);
      this.drawPath(canvas, starPath, starPaint);
      // These seven restores undo the seven saves, leaving the caller's canvas matrix as it was
      // before draw.
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      this.restoreCanvas(canvas);
      // Released after both drawPath calls and the restores, once nothing obtained with this
      // looper is needed.
      this.recycleForLooper(looper);
   }

   @Override
   protected void prepare() {
      // The gradient runs from (0, 0) to (1, 1) in unit space, and the matrix in draw scales it to
      // the 22 by 22 square. Because both stops sit at the line's ends, CLAMP keeps the corners
      // beyond the line flat.
      float startX = 0.0F;
      float startY = 0.0F;
      float endX = 1.0F;
      float endY = 1.0F;
      int[] gradientColors = new int[]{-13460993, -15897358};
      float[] positions = new float[]{0.0F, 1.0F};
      Shader shader = this.createLinearGradient(startX, startY, endX, endY, gradientColors, positions, android.graphics.Shader.TileMode.CLAMP);
      Shader[] newShaders = new Shader[]{shader};
      this.shaders = newShaders;
   }
}
