/*
 * Draws a 24 by 24 outline icon: a stroked circle and a stroked open arc below it, both in
 * colors[0] at width 2. Six translation matrices are concatenated through six nested canvas saves,
 * with the sixth applied inside the innermost save. Six restores unwind them before
 * recycleForLooper runs.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import cn.elravo.svg.SvgElement;

public class UserOutlineIcon extends SvgElement {
  public UserOutlineIcon() {
    this.flags = 0;
    this.width = 24;
    this.height = 24;
    this.minSdk = 0x0;
    this.colors = new int[] {
      0xffffffff
    };
  }

  @Override
  public void draw(Object... op) {
    android.graphics.Canvas canvas = (android.graphics.Canvas)op[0];
    android.os.Looper looper = (android.os.Looper)op[1];

    android.graphics.Matrix m_0 = obtainMatrix(looper);
    // The six offsets sum to a net shift: x is -48 + 16 + 24 + 0 + 8 + 5 = 5 and y is -627 + 258 +
    // 310 + 52 + 7 + 3 = 3. Every path below is therefore shifted by (5, 3).
    preTranslate(m_0, -48.0f, -627.0f);

    android.graphics.Matrix m_1 = obtainMatrix(looper);
    preTranslate(m_1, 16.0f, 258.0f);

    android.graphics.Matrix m_2 = obtainMatrix(looper);
    preTranslate(m_2, 24.0f, 310.0f);

    android.graphics.Matrix m_3 = obtainMatrix(looper);
    preTranslate(m_3, 0.0f, 52.0f);

    android.graphics.Matrix m_4 = obtainMatrix(looper);
    preTranslate(m_4, 8.0f, 7.0f);

    android.graphics.Matrix m_5 = obtainMatrix(looper);
    preTranslate(m_5, 5.0f, 3.0f);

    android.graphics.Paint paint_0 = obtainPaint(looper);
    setPaintFlags(paint_0, 389);
    setPaintStyle(paint_0, android.graphics.Paint.Style.STROKE);

    // Width-1 stroke template. The colored copy below raises the width to 2 before anything is
    // drawn.
    android.graphics.Paint paint_1 = copyPaint(looper, paint_0);
    setStrokeWidth(paint_1, 1.0f);

    saveCanvas(canvas);
    {
      concatCanvas(canvas, m_0);
      saveCanvas(canvas);
      {
        concatCanvas(canvas, m_1);
        saveCanvas(canvas);
        {
          concatCanvas(canvas, m_2);
          saveCanvas(canvas);
          {
            concatCanvas(canvas, m_3);
            saveCanvas(canvas);
            {
              concatCanvas(canvas, m_4);
              saveCanvas(canvas);
              {
                android.graphics.Paint paint_8 = copyPaint(looper, paint_1);
                setPaintColor(paint_8, colors[0]);
                setStrokeWidth(paint_8, 2.0f);
                // Concatenated after the innermost save, so the first restore after drawing
                // removes m_5 together with that save.
                concatCanvas(canvas, m_5);
                // An unchanged copy of paint_8. The closed circle keeps the default cap and join,
                // while the arc below gets round ones on its own copy.
                android.graphics.Paint paint_10 = copyPaint(looper, paint_8);
                android.graphics.Path path_6 = obtainPath(looper);
                // Circle centered at (7, 6) with radius 5. After the (5, 3) shift it is centered
                // at (12, 9), and the width-2 stroke covers x 6 to 18 and y 3 to 15.
                moveTo(path_6, 7.0f, 1.0f);
                cubicTo(path_6, 9.8f, 1.0f, 12.0f, 3.2f, 12.0f, 6.0f);
                cubicTo(path_6, 12.0f, 8.8f, 9.8f, 11.0f, 7.0f, 11.0f);
                cubicTo(path_6, 4.2f, 11.0f, 2.0f, 8.8f, 2.0f, 6.0f);
                cubicTo(path_6, 2.0f, 3.2f, 4.2f, 1.0f, 7.0f, 1.0f);
                closePath(path_6);
                drawPath(canvas, path_6, paint_10);
                android.graphics.Paint paint_11 = copyPaint(looper, paint_8);
                setStrokeCap(paint_11, android.graphics.Paint.Cap.ROUND);
                setStrokeJoin(paint_11, android.graphics.Paint.Join.ROUND);
                android.graphics.Path path_9 = obtainPath(looper);
                // Open arc from (14, 18) up through (7, 11), the circle's bottom, and back down to
                // (0, 18). After the shift it spans x 5 to 19 at y 21, inside the 24-unit box.
                moveTo(path_9, 14.0f, 18.0f);
                cubicTo(path_9, 14.0f, 14.1f, 10.9f, 11.0f, 7.0f, 11.0f);
                cubicTo(path_9, 3.1f, 11.0f, 0.0f, 14.1f, 0.0f, 18.0f);
                drawPath(canvas, path_9, paint_11);
              }
              restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
          }
          restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
      }
      restoreCanvas(canvas);
    }
    restoreCanvas(canvas);
    // Runs after all six restores, so the canvas is already back to its entry state when the
    // looper's objects are released.
    recycleForLooper(looper);
  }
}
