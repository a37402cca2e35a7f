/*
 * Draws a 30 by 30 icon: one stroked open curve and five filled shapes, placed by translation
 * matrices applied through nested canvas saves. Six matrices are obtained up front. The first four
 * are concatenated one inside another and stay for the whole drawing, while the last two each
 * apply to a single shape inside its own save and restore. Paints are built as fill and stroke
 * templates and copied per use, and one fill copy is reused and recolored for five shapes. There
 * are six saveCanvas calls matched by six restoreCanvas calls, so the canvas leaves draw in the
 * state it entered.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import cn.elravo.svg.SvgElement;

public class MultiColorGridIcon extends SvgElement {
  public MultiColorGridIcon() {
    this.flags = 0;
    this.width = 30;
    this.height = 30;
    this.minSdk = 0x0;
    // Six entries, one per shape in drawing order. They hold equal values, but each shape reads
    // its own index, so changing one entry changes only that shape.
    this.colors = new int[] {
      0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff
    };
  }

  @Override
  public void draw(Object... op) {
    android.graphics.Canvas canvas = (android.graphics.Canvas)op[0];
    android.os.Looper looper = (android.os.Looper)op[1];

    android.graphics.Matrix m_0 = obtainMatrix(looper);
    // The first four offsets sum to a net shift: x is -242 + 180 + 62 + 0 = 0 and y is -3112 +
    // 3090 + 22 + 1 = 1. Shapes drawn under m_3 alone therefore land one unit lower than their
    // path coordinates.
    preTranslate(m_0, -242.0f, -3112.0f);

    android.graphics.Matrix m_1 = obtainMatrix(looper);
    preTranslate(m_1, 180.0f, 3090.0f);

    android.graphics.Matrix m_2 = obtainMatrix(looper);
    preTranslate(m_2, 62.0f, 22.0f);

    android.graphics.Matrix m_3 = obtainMatrix(looper);
    preTranslate(m_3, 0.0f, 1.0f);

    android.graphics.Matrix m_4 = obtainMatrix(looper);
    // Added to the net (0, 1), this puts the shape drawn under m_4 at an offset of (0, 21). m_5
    // likewise gives (20, 21).
    preTranslate(m_4, 0.0f, 20.0f);

    android.graphics.Matrix m_5 = obtainMatrix(looper);
    preTranslate(m_5, 20.0f, 20.0f);

    android.graphics.Paint paint_0 = obtainPaint(looper);
    setPaintFlags(paint_0, 389);
    setPaintStyle(paint_0, android.graphics.Paint.Style.FILL);

    android.graphics.Paint paint_1 = obtainPaint(looper);
    setPaintFlags(paint_1, 389);
    setPaintStyle(paint_1, android.graphics.Paint.Style.STROKE);

    // Stroke template of width 1. The stroked copy below raises the width to 2, so this value
    // matters only to copies that keep it.
    android.graphics.Paint paint_2 = copyPaint(looper, paint_1);
    setStrokeWidth(paint_2, 1.0f);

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
            // Because this is a copy, the width, cap and color set here stay on paint_9 and leave
            // paint_2 as it was.
            android.graphics.Paint paint_9 = copyPaint(looper, paint_2);
            setPaintColor(paint_9, colors[0]);
            setStrokeWidth(paint_9, 2.0f);
            setStrokeCap(paint_9, android.graphics.Paint.Cap.ROUND);
            android.graphics.Path path_6 = obtainPath(looper);
            // Open arc around the center (15, 12) with radius 12, running from (25, 5.4) to (22,
            // 2.3) without closing. This leaves a gap at the upper right, and round caps finish
            // both ends.
            moveTo(path_6, 25.0f, 5.4f);
            cubicTo(path_6, 26.3f, 7.3f, 27.0f, 9.5f, 27.0f, 12.0f);
            cubicTo(path_6, 27.0f, 18.6f, 21.6f, 24.0f, 15.0f, 24.0f);
            cubicTo(path_6, 8.4f, 24.0f, 3.0f, 18.6f, 3.0f, 12.0f);
            cubicTo(path_6, 3.0f, 5.4f, 8.4f, 0.0f, 15.0f, 0.0f);
            cubicTo(path_6, 17.6f, 0.0f, 20.0f, 0.8f, 22.0f, 2.3f);
            drawPath(canvas, path_6, paint_9);
            // This save has no braces, but the restoreCanvas right after the drawPath undoes it,
            // so m_4 affects only path_9.
            saveCanvas(canvas);
            concatCanvas(canvas, m_4);
            android.graphics.Paint paint_12 = copyPaint(looper, paint_0);
            setPaintColor(paint_12, colors[1]);
            android.graphics.Path path_9 = obtainPath(looper);
            moveTo(path_9, 3.3f, 0.1f);
            lineTo(path_9, 0.0f, 4.8f);
            lineTo(path_9, 4.6f, 4.6f);
            lineTo(path_9, 6.0f, 9.0f);
            lineTo(path_9, 9.0f, 4.8f);
            cubicTo(path_9, 6.7f, 3.8f, 4.8f, 2.1f, 3.3f, 0.1f);
            setFillType(path_9, android.graphics.Path.FillType.EVEN_ODD);
            drawPath(canvas, path_9, paint_12);
            restoreCanvas(canvas);
            saveCanvas(canvas);
            {
              concatCanvas(canvas, m_5);
              // Paint color is not part of the canvas state and survives restoreCanvas. That is
              // why each later shape sets its own color before drawing.
              setPaintColor(paint_12, colors[2]);
              android.graphics.Path path_11 = obtainPath(looper);
              moveTo(path_11, 6.7f, 0.1f);
              cubicTo(path_11, 5.2f, 2.1f, 3.3f, 3.8f, 1.0f, 4.8f);
              lineTo(path_11, 4.0f, 9.0f);
              lineTo(path_11, 5.4f, 4.6f);
              lineTo(path_11, 10.0f, 4.8f);
              lineTo(path_11, 6.7f, 0.1f);
              closePath(path_11);
              setFillType(path_11, android.graphics.Path.FillType.EVEN_ODD);
              drawPath(canvas, path_11, paint_12);
            }
            // Removes m_5, so the next three shapes are again drawn at the net (0, 1) offset.
            restoreCanvas(canvas);
            setPaintColor(paint_12, colors[3]);
            // Closed outline of straight segments between y 8.9 and 15.2. It and the two shapes
            // after it use WINDING fill, whereas the two small shapes above use EVEN_ODD.
            android.graphics.Path path_13 = obtainPath(looper);
            moveTo(path_13, 9.9f, 12.8f);
            lineTo(path_13, 7.5f, 8.9f);
            lineTo(path_13, 6.0f, 8.9f);
            lineTo(path_13, 6.0f, 15.2f);
            lineTo(path_13, 7.5f, 15.2f);
            lineTo(path_13, 7.5f, 11.3f);
            lineTo(path_13, 9.9f, 15.2f);
            lineTo(path_13, 11.4f, 15.2f);
            lineTo(path_13, 11.4f, 8.9f);
            lineTo(path_13, 9.9f, 8.9f);
            closePath(path_13);
            setFillType(path_13, android.graphics.Path.FillType.WINDING);
            drawPath(canvas, path_13, paint_12);
            setPaintColor(paint_12, colors[4]);
            android.graphics.Path path_16 = obtainPath(looper);
            moveTo(path_16, 12.3f, 15.2f);
            lineTo(path_16, 16.2f, 15.2f);
            lineTo(path_16, 16.2f, 13.7f);
            lineTo(path_16, 13.8f, 13.7f);
            lineTo(path_16, 13.8f, 12.8f);
            lineTo(path_16, 16.2f, 12.8f);
            lineTo(path_16, 16.2f, 11.3f);
            lineTo(path_16, 13.8f, 11.3f);
            lineTo(path_16, 13.8f, 10.3f);
            lineTo(path_16, 16.2f, 10.3f);
            lineTo(path_16, 16.2f, 8.9f);
            lineTo(path_16, 12.3f, 8.9f);
            closePath(path_16);
            setFillType(path_16, android.graphics.Path.FillType.WINDING);
            drawPath(canvas, path_16, paint_12);
            // Last color change on the shared fill copy. Index 5 is the final entry the array must
            // supply.
            setPaintColor(paint_12, colors[5]);
            android.graphics.Path path_19 = obtainPath(looper);
            moveTo(path_19, 22.6f, 8.9f);
            lineTo(path_19, 22.1f, 12.8f);
            lineTo(path_19, 21.1f, 8.9f);
            lineTo(path_19, 20.6f, 8.9f);
            lineTo(path_19, 20.6f, 8.9f);
            lineTo(path_19, 20.1f, 8.9f);
            lineTo(path_19, 19.1f, 12.8f);
            lineTo(path_19, 18.6f, 8.9f);
            lineTo(path_19, 17.2f, 8.9f);
            lineTo(path_19, 18.2f, 15.2f);
            lineTo(path_19, 19.7f, 15.2f);
            lineTo(path_19, 20.6f, 11.3f);
            lineTo(path_19, 20.6f, 10.3f);
            lineTo(path_19, 20.6f, 11.3f);
            lineTo(path_19, 21.5f, 15.2f);
            lineTo(path_19, 23.0f, 15.2f);
            lineTo(path_19, 24.0f, 8.9f);
            closePath(path_19);
            setFillType(path_19, android.graphics.Path.FillType.WINDING);
            drawPath(canvas, path_19, paint_12);
          }
          // These closing restores pop the saves made for m_3, m_2, m_1 and m_0, in reverse order
          // of the saves.
          restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
      }
      restoreCanvas(canvas);
    }
    restoreCanvas(canvas);
    // Called only after every restore and draw, so all objects obtained with the looper have
    // finished their use.
    recycleForLooper(looper);
  }
}
