/*
 * Draws a 40x40 coin icon in painter's order, recolouring one fill paint before each of five
 * shapes. The shapes are a lower circle, a circle of the same radius two units higher, a smaller
 * concentric circle inside that, a dollar outline two units low, and then the dollar itself in
 * colors[4]. Each later shape covers the earlier ones where they overlap, so the lower circle
 * shows only as a rim under the coin and the low dollar only beneath the front one. Paths and the
 * paint come from obtain* calls given the Looper in args[1], and resetPools runs after the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 40x40 vector icon: a layered coin with a dollar sign and its shadow.
 */
final public class TargetIcon extends SvgNode {
  /**
   * Fixed 40x40 box; onChange takes the front dollar's colour from colors[4], while the other four
   * layers use colour literals at their draw calls.
   */
  public TargetIcon() {
    alpha = 0;
    width = 40;
    height = 40;
    minSdkVersion = 0;
    colors = new int[] {-16777216,-16777216,-16777216,-16777216,-1};
  }
  /**
   * args[0] must be a Canvas and args[1] a Looper, or the casts throw before drawing starts.
   */
  @Override
  public void onChange(Object... args) {
    Canvas canvas = (Canvas) args[0];
    Looper threadLooper = (Looper) args[1];

    Paint basePaint = obtainPaint(threadLooper);
    basePaint.setFlags(389);
    basePaint.setStyle(Paint.Style.FILL);

    Paint fillPaint = obtainPaintCopy(threadLooper,basePaint);
    fillPaint.setColor(-1009380);
    Path shadowPath = obtainPath(threadLooper);
    // A radius-19 circle about 20,21 from four cubics with control offset 10.5 (about 0.55 times
    // 19); it reaches y=40, the bottom edge of the box.
    moveTo(shadowPath,20.0f,2.0f);
    cubicTo(shadowPath,30.5f,2.0f,39.0f,10.5f,39.0f,21.0f);
    cubicTo(shadowPath,39.0f,31.5f,30.5f,40.0f,20.0f,40.0f);
    cubicTo(shadowPath,9.5f,40.0f,1.0f,31.5f,1.0f,21.0f);
    cubicTo(shadowPath,1.0f,10.5f,9.5f,2.0f,20.0f,2.0f);
    shadowPath.close();
    shadowPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(shadowPath,fillPaint);

    fillPaint.setColor(-339968);
    Path outerPath = obtainPath(threadLooper);
    // The same radius about 20,19, so when drawn over the previous circle it leaves a crescent 2
    // units thick visible only along the bottom, from y=38 to 40.
    moveTo(outerPath,20.0f,0.0f);
    cubicTo(outerPath,30.5f,0.0f,39.0f,8.5f,39.0f,19.0f);
    cubicTo(outerPath,39.0f,29.5f,30.5f,38.0f,20.0f,38.0f);
    cubicTo(outerPath,9.5f,38.0f,1.0f,29.5f,1.0f,19.0f);
    cubicTo(outerPath,1.0f,8.5f,9.5f,0.0f,20.0f,0.0f);
    outerPath.close();
    outerPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(outerPath,fillPaint);

    fillPaint.setColor(-674540);
    Path innerPath = obtainPath(threadLooper);
    // Radius 15 about the same centre 20,19, leaving a 4-unit ring of the previous colour around
    // it.
    moveTo(innerPath,20.0f,4.0f);
    cubicTo(innerPath,28.3f,4.0f,35.0f,10.7f,35.0f,19.0f);
    cubicTo(innerPath,35.0f,27.3f,28.3f,34.0f,20.0f,34.0f);
    cubicTo(innerPath,11.7f,34.0f,5.0f,27.3f,5.0f,19.0f);
    cubicTo(innerPath,5.0f,10.7f,11.7f,4.0f,20.0f,4.0f);
    innerPath.close();
    innerPath.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(innerPath,fillPaint);

    fillPaint.setColor(-1143033);
    Path dollarShadowPath = obtainPath(threadLooper);
    // Mostly the front dollar's points with 2 added to y: the start is 17.7,22.3 against
    // 17.7,20.3, and the stem bottom is 29.9 against 27.9. A few control points near the top
    // differ. It is drawn before the front glyph, so only its lower 2-unit edge stays visible.
    moveTo(dollarShadowPath,17.7f,22.3f);
    lineTo(dollarShadowPath,17.7f,22.9f);
    lineTo(dollarShadowPath,17.7f,23.5f);
    cubicTo(dollarShadowPath,17.7f,25.4f,18.4f,26.3f,19.9f,26.3f);
    cubicTo(dollarShadowPath,20.8f,26.3f,21.4f,26.1f,21.8f,25.7f);
    cubicTo(dollarShadowPath,22.1f,25.4f,22.2f,24.8f,22.2f,24.1f);
    lineTo(dollarShadowPath,22.2f,23.1f);
    cubicTo(dollarShadowPath,22.2f,22.7f,22.0f,22.3f,21.7f,21.9f);
    cubicTo(dollarShadowPath,21.4f,21.5f,20.9f,21.2f,20.2f,20.9f);
    lineTo(dollarShadowPath,17.0f,19.5f);
    cubicTo(dollarShadowPath,15.8f,18.7f,15.3f,17.6f,15.3f,16.0f);
    cubicTo(dollarShadowPath,15.3f,15.9f,15.3f,14.0f,15.3f,14.0f);
    cubicTo(dollarShadowPath,15.3f,14.0f,15.6f,14.0f,16.1f,13.4f);
    cubicTo(dollarShadowPath,16.6f,12.8f,17.6f,11.3f,19.0f,11.0f);
    lineTo(dollarShadowPath,19.0f,10.0f);
    lineTo(dollarShadowPath,21.0f,10.0f);
    lineTo(dollarShadowPath,21.0f,11.0f);
    cubicTo(dollarShadowPath,22.8f,11.3f,23.9f,12.9f,24.4f,13.8f);
    cubicTo(dollarShadowPath,24.7f,14.4f,24.9f,15.0f,24.9f,15.0f);
    cubicTo(dollarShadowPath,24.9f,15.0f,24.9f,16.9f,24.9f,17.0f);
    lineTo(dollarShadowPath,22.2f,17.0f);
    lineTo(dollarShadowPath,22.2f,16.3f);
    cubicTo(dollarShadowPath,22.2f,14.6f,21.5f,13.7f,20.1f,13.7f);
    cubicTo(dollarShadowPath,19.2f,13.7f,18.6f,13.9f,18.2f,14.4f);
    cubicTo(dollarShadowPath,17.9f,14.8f,17.8f,15.3f,17.8f,16.0f);
    cubicTo(dollarShadowPath,17.8f,17.0f,18.4f,17.7f,19.7f,18.3f);
    lineTo(dollarShadowPath,23.1f,19.7f);
    cubicTo(dollarShadowPath,24.3f,20.5f,25.0f,21.7f,25.0f,23.4f);
    cubicTo(dollarShadowPath,25.0f,24.8f,24.8f,25.8f,24.3f,26.4f);
    cubicTo(dollarShadowPath,23.7f,27.2f,22.6f,27.7f,20.9f,27.9f);
    lineTo(dollarShadowPath,20.9f,29.9f);
    lineTo(dollarShadowPath,18.9f,29.9f);
    lineTo(dollarShadowPath,18.9f,27.9f);
    cubicTo(dollarShadowPath,17.3f,27.7f,16.2f,27.1f,15.6f,26.3f);
    cubicTo(dollarShadowPath,15.4f,26.0f,15.2f,25.6f,15.1f,25.1f);
    cubicTo(dollarShadowPath,15.1f,24.6f,15.0f,24.0f,15.0f,23.3f);
    lineTo(dollarShadowPath,15.1f,22.3f);
    lineTo(dollarShadowPath,17.7f,22.3f);
    dollarShadowPath.close();
    dollarShadowPath.setFillType(Path.FillType.WINDING);
    canvas.drawPath(dollarShadowPath,fillPaint);

    fillPaint.setColor(colors[4]);
    Path dollarPath = obtainPath(threadLooper);
    // A single closed contour traces the S and both stems (x 19 to 21 at the top, 18.9 to 20.9 at
    // the bottom) in one pass, so WINDING fills all of it with no separate counters.
    moveTo(dollarPath,17.7f,20.3f);
    lineTo(dollarPath,17.7f,20.9f);
    lineTo(dollarPath,17.7f,21.5f);
    cubicTo(dollarPath,17.7f,23.4f,18.4f,24.3f,19.9f,24.3f);
    cubicTo(dollarPath,20.8f,24.3f,21.4f,24.1f,21.8f,23.7f);
    cubicTo(dollarPath,22.1f,23.4f,22.2f,22.8f,22.2f,22.1f);
    lineTo(dollarPath,22.2f,21.1f);
    cubicTo(dollarPath,22.2f,20.7f,22.0f,20.3f,21.7f,19.9f);
    cubicTo(dollarPath,21.4f,19.5f,20.9f,19.2f,20.2f,18.9f);
    lineTo(dollarPath,17.0f,17.5f);
    cubicTo(dollarPath,15.8f,16.7f,15.3f,15.6f,15.3f,14.0f);
    cubicTo(dollarPath,15.3f,12.9f,15.6f,12.0f,16.1f,11.4f);
    cubicTo(dollarPath,16.6f,10.8f,17.6f,10.3f,19.0f,10.0f);
    lineTo(dollarPath,19.0f,8.0f);
    lineTo(dollarPath,21.0f,8.0f);
    lineTo(dollarPath,21.0f,10.0f);
    cubicTo(dollarPath,22.8f,10.3f,23.9f,10.9f,24.4f,11.8f);
    cubicTo(dollarPath,24.7f,12.4f,24.9f,13.5f,24.9f,15.0f);
    lineTo(dollarPath,22.2f,15.0f);
    lineTo(dollarPath,22.2f,14.3f);
    cubicTo(dollarPath,22.2f,12.6f,21.5f,11.7f,20.1f,11.7f);
    cubicTo(dollarPath,19.2f,11.7f,18.6f,11.9f,18.2f,12.4f);
    cubicTo(dollarPath,17.9f,12.8f,17.8f,13.3f,17.8f,14.0f);
    cubicTo(dollarPath,17.8f,15.0f,18.4f,15.7f,19.7f,16.3f);
    lineTo(dollarPath,23.1f,17.7f);
    cubicTo(dollarPath,24.3f,18.5f,25.0f,19.7f,25.0f,21.4f);
    cubicTo(dollarPath,25.0f,22.8f,24.8f,23.8f,24.3f,24.4f);
    cubicTo(dollarPath,23.7f,25.2f,22.6f,25.7f,20.9f,25.9f);
    lineTo(dollarPath,20.9f,27.9f);
    lineTo(dollarPath,18.9f,27.9f);
    lineTo(dollarPath,18.9f,25.9f);
    cubicTo(dollarPath,17.3f,25.7f,16.2f,25.1f,15.6f,24.3f);
    cubicTo(dollarPath,15.4f,24.0f,15.2f,23.6f,15.1f,23.1f);
    cubicTo(dollarPath,15.1f,22.6f,15.0f,22.0f,15.0f,21.3f);
    lineTo(dollarPath,15.1f,20.3f);
    lineTo(dollarPath,17.7f,20.3f);
    dollarPath.close();
    dollarPath.setFillType(Path.FillType.WINDING);
    canvas.drawPath(dollarPath,fillPaint);
    // Runs after the fifth drawPath, when no obtained object is used again.
    resetPools(threadLooper);
  }
}
