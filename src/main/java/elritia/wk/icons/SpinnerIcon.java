/*
 * Draws a 40x40 avatar icon in layers, each with its own transform on the Canvas save stack. A
 * disc, a head circle and a body shape go under two translations; then come an open arc, a swoosh
 * and a small hook, each rotated about its own pivot, and finally two rounded dots. Four save
 * calls are matched by four restore calls, so the caller's Canvas matrix is back where it started
 * before resetPools runs. Paints come from basePaint or from a stroke paint of width 1 and take
 * their colours from colors by fixed index.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 40x40 vector icon: a round avatar with a rotating arrow around it.
 */
final public class SpinnerIcon extends SvgNode {
  /**
   * onChange reads colors at indexes 0 to 9 in draw order; each index is set separately, so any
   * one layer can be recoloured alone.
   */
  public SpinnerIcon() {
    alpha = 0;
    width = 40;
    height = 40;
    minSdkVersion = 0;
    colors = new int[] {-10950196,-1,-9536623,-1,
            -9536623,-9536623,-9536623,-9536623,-9536623,-9536623};
  }
  @Override
  public void onChange(Object... args) {
    Canvas canvas = (Canvas) args[0];
    Looper threadLooper = (Looper) args[1];

    // offsetMatrix shifts everything down 3 units and innerOffsetMatrix shifts right 3; the inner
    // one applies only to the disc, head and body.
    Matrix offsetMatrix = obtainMatrix(threadLooper);
    translateMatrix(offsetMatrix,0.0f,3.0f);
    Matrix innerOffsetMatrix = obtainMatrix(threadLooper);
    translateMatrix(innerOffsetMatrix,3.0f,0.0f);
    // rotations around fixed pivots: translate to pivot, rotate, translate back
    Matrix arcRotation = obtainMatrix(threadLooper);
    translateMatrix(arcRotation,19.0f,22.3f);
    // Negative degrees turn counter-clockwise on a y-down canvas. The pivot is in the coordinates
    // active when this matrix is concatenated, which include the 3-unit downward shift, so it sits
    // at 19,25.3 on the canvas.
    arcRotation.preRotate(-15.0f);
    translateMatrix(arcRotation,-19.0f,-22.3f);
    Matrix arrowRotation = obtainMatrix(threadLooper);
    translateMatrix(arrowRotation,35.3f,22.6f);
    // -166 degrees turns the hook almost half a turn around 35.3,22.6.
    arrowRotation.preRotate(-166.0f);
    translateMatrix(arrowRotation,-35.3f,-22.6f);

    Paint basePaint = obtainPaint(threadLooper);
    basePaint.setFlags(389);
    basePaint.setStyle(Paint.Style.FILL);

    Paint baseStrokePaint = obtainPaint(threadLooper);
    baseStrokePaint.setFlags(389);
    baseStrokePaint.setStyle(Paint.Style.STROKE);
    Paint strokePaint = obtainPaintCopy(threadLooper,baseStrokePaint);
    applyStrokeWidth(strokePaint,1.0f);

    // The saves are nested so that the restore after the body drops only the x offset and keeps
    // the y offset.
    canvas.save();
    canvas.concat(offsetMatrix);

    canvas.save();
    canvas.concat(innerOffsetMatrix);

    Paint backgroundPaint = obtainPaintCopy(threadLooper,basePaint);
    backgroundPaint.setColor(colors[0]);
    Paint backgroundFillPaint = obtainPaintCopy(threadLooper,backgroundPaint);
    Path backgroundPath = obtainPath(threadLooper);
    // A circle of radius 17 about 17,17, built from four cubics with control offset 9.4 (about
    // 0.55 times the radius). With both offsets it spans 3 to 37 on the canvas, centred at 20,20.
    moveTo(backgroundPath,17.0f,0.0f);
    cubicTo(backgroundPath,26.4f,0.0f,34.0f,7.6f,34.0f,17.0f);
    cubicTo(backgroundPath,34.0f,26.4f,26.4f,34.0f,17.0f,34.0f);
    cubicTo(backgroundPath,7.6f,34.0f,0.0f,26.4f,0.0f,17.0f);
    cubicTo(backgroundPath,0.0f,7.6f,7.6f,0.0f,17.0f,0.0f);
    backgroundPath.close();
    canvas.drawPath(backgroundPath,backgroundFillPaint);

    Paint headFillPaint = obtainPaintCopy(threadLooper,basePaint);
    Paint headStrokePaint = obtainPaintCopy(threadLooper,strokePaint);

    headFillPaint.setColor(colors[1]);
    headStrokePaint.setColor(colors[2]);
    applyStrokeWidth(headStrokePaint,2.0f);

    Path headPath = obtainPath(threadLooper);
    // The same four-cubic circle with radius 7 about 17,13 and control offset 3.9; after both
    // offsets its centre is at 20,16.
    moveTo(headPath,17.0f,6.0f);
    cubicTo(headPath,20.9f,6.0f,24.0f,9.1f,24.0f,13.0f);
    cubicTo(headPath,24.0f,16.9f,20.9f,20.0f,17.0f,20.0f);
    cubicTo(headPath,13.1f,20.0f,10.0f,16.9f,10.0f,13.0f);
    cubicTo(headPath,10.0f,9.1f,13.1f,6.0f,17.0f,6.0f);
    headPath.close();
    // The fill is drawn first and the 2-unit stroke second, so the outline lies over the fill.
    canvas.drawPath(headPath,headFillPaint);
    canvas.drawPath(headPath,headStrokePaint);

    Paint bodyFillPaint = obtainPaintCopy(threadLooper,basePaint);
    Paint bodyStrokePaint = obtainPaintCopy(threadLooper,strokePaint);

    bodyFillPaint.setColor(colors[3]);
    bodyStrokePaint.setColor(colors[4]);
    applyStrokeWidth(bodyStrokePaint,2.0f);

    Path bodyPath = obtainPath(threadLooper);
    moveTo(bodyPath,29.3f,27.4f);
    cubicTo(bodyPath,26.6f,23.5f,22.1f,21.0f,17.0f,21.0f);
    cubicTo(bodyPath,11.8f,21.0f,7.2f,23.7f,4.5f,27.7f);
    cubicTo(bodyPath,5.0f,28.1f,9.5f,33.1f,17.0f,33.1f);
    cubicTo(bodyPath,24.5f,33.1f,28.8f,28.0f,29.3f,27.4f);
    bodyPath.close();
    bodyPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(bodyPath,bodyFillPaint);
    canvas.drawPath(bodyPath,bodyStrokePaint);
    // Pops the x offset; from here to the final restore only the downward shift applies, which is
    // why the arc and dots use x values already 3 larger.
    canvas.restore();

    bodyStrokePaint.setColor(colors[5]);
    applyStrokeWidth(bodyStrokePaint,2.0f);
    // An open path with no close, so the stroke draws just the curve from 7.8,27.3 to 32.3,27.3.
    Path arcPath = obtainPath(threadLooper);
    moveTo(arcPath,7.8f,27.3f);
    cubicTo(arcPath,10.7f,30.8f,15.1f,33.0f,20.0f,33.0f);
    cubicTo(arcPath,24.9f,33.0f,29.3f,30.8f,32.3f,27.3f);
    canvas.drawPath(arcPath,bodyStrokePaint);

    canvas.save();

    Paint detailPaint = obtainPaintCopy(threadLooper,basePaint);
    detailPaint.setColor(colors[6]);
    canvas.concat(arcRotation);

    Path swooshPath = obtainPath(threadLooper);
    moveTo(swooshPath,4.4f,18.5f);
    cubicTo(swooshPath,4.0f,19.0f,3.9f,19.5f,3.9f,20.0f);
    cubicTo(swooshPath,3.9f,23.6f,12.6f,27.0f,23.4f,27.0f);
    cubicTo(swooshPath,27.5f,27.0f,31.5f,26.5f,34.8f,25.6f);
    cubicTo(swooshPath,35.3f,25.5f,35.9f,25.8f,36.0f,26.3f);
    cubicTo(swooshPath,36.2f,26.9f,35.9f,27.4f,35.3f,27.6f);
    cubicTo(swooshPath,31.8f,28.5f,27.7f,29.0f,23.4f,29.0f);
    cubicTo(swooshPath,11.6f,29.0f,1.9f,25.2f,1.9f,20.0f);
    cubicTo(swooshPath,1.9f,18.4f,2.8f,16.9f,4.4f,15.6f);
    cubicTo(swooshPath,4.3f,17.2f,4.3f,17.7f,4.4f,18.5f);
    swooshPath.close();
    swooshPath.setFillType(Path.FillType.WINDING);
    canvas.drawPath(swooshPath,detailPaint);
    canvas.restore();

    canvas.save();

    detailPaint.setColor(colors[7]);
    canvas.concat(arrowRotation);

    Path arrowPath = obtainPath(threadLooper);
    moveTo(arrowPath,34.3f,23.6f);
    lineTo(arrowPath,37.3f,23.6f);
    cubicTo(arrowPath,37.8f,23.6f,38.3f,24.0f,38.3f,24.6f);
    cubicTo(arrowPath,38.3f,25.1f,37.8f,25.6f,37.3f,25.6f);
    lineTo(arrowPath,33.3f,25.6f);
    cubicTo(arrowPath,32.7f,25.6f,32.3f,25.1f,32.3f,24.6f);
    lineTo(arrowPath,32.3f,20.6f);
    cubicTo(arrowPath,32.3f,20.0f,32.7f,19.6f,33.3f,19.6f);
    cubicTo(arrowPath,33.8f,19.6f,34.3f,20.0f,34.3f,20.6f);
    lineTo(arrowPath,34.3f,23.6f);
    arrowPath.close();
    arrowPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(arrowPath,detailPaint);
    canvas.restore();

    // The dots are drawn with only the downward shift, so the left one (x 17 to 19) and the right
    // one (x 21 to 23) centre at 18 and 22, either side of the head's canvas centre x=20. Each is
    // a 2x3 rectangle with corners of radius 1, and the repeated lineTo to the current point adds
    // a zero-length segment.
    detailPaint.setColor(colors[8]);
    Path leftDotPath = obtainPath(threadLooper);
    moveTo(leftDotPath,17.0f,11.0f);
    cubicTo(leftDotPath,17.0f,10.4f,17.4f,10.0f,18.0f,10.0f);
    lineTo(leftDotPath,18.0f,10.0f);
    cubicTo(leftDotPath,18.6f,10.0f,19.0f,10.4f,19.0f,11.0f);
    lineTo(leftDotPath,19.0f,12.0f);
    cubicTo(leftDotPath,19.0f,12.6f,18.6f,13.0f,18.0f,13.0f);
    lineTo(leftDotPath,18.0f,13.0f);
    cubicTo(leftDotPath,17.4f,13.0f,17.0f,12.6f,17.0f,12.0f);
    lineTo(leftDotPath,17.0f,11.0f);
    leftDotPath.close();
    canvas.drawPath(leftDotPath,detailPaint);

    detailPaint.setColor(colors[9]);
    Path rightDotPath = obtainPath(threadLooper);
    moveTo(rightDotPath,21.0f,11.0f);
    cubicTo(rightDotPath,21.0f,10.4f,21.4f,10.0f,22.0f,10.0f);
    lineTo(rightDotPath,22.0f,10.0f);
    cubicTo(rightDotPath,22.6f,10.0f,23.0f,10.4f,23.0f,11.0f);
    lineTo(rightDotPath,23.0f,12.0f);
    cubicTo(rightDotPath,23.0f,12.6f,22.6f,13.0f,22.0f,13.0f);
    lineTo(rightDotPath,22.0f,13.0f);
    cubicTo(rightDotPath,21.4f,13.0f,21.0f,12.6f,21.0f,12.0f);
    lineTo(rightDotPath,21.0f,11.0f);
    rightDotPath.close();
    canvas.drawPath(rightDotPath,detailPaint);
    // Matches the save before offsetMatrix, leaving the Canvas transform as the caller passed it.
    canvas.restore();
    resetPools(threadLooper);
  }
}
