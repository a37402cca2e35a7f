/*
 * Draws a fixed 160 by 100 vector picture onto an Android Canvas each time onChange is called with
 * a Canvas and a Looper. The constructor sets the size and a twenty-entry colour table, and
 * onChange reads one entry for each filled shape, in drawing order. The drawing is done in two
 * groups, each placed by its own translation that is pushed with save/concat and popped with
 * restore. The first group is a symmetric emblem: two side pieces, a base bar, a hexagon drawn
 * twice and an outline with a heart-shaped hole. The second group draws seven curved pieces on the
 * right and their mirror images on the left. Matrices, the paint and paths come from superclass
 * helpers that take the Looper, and resetPools(loop) is the last call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * All geometry is literal coordinates, so the only state onChange reads besides its arguments is
 * the colors array set in the constructor.
 */
public final class VectorIcon2 extends SvgNode {
  public VectorIcon2() {
    alpha = 0;
    // Every drawn point fits in this 160 by 100 box; for example the rightmost point, x 151.5 in
    // the second group plus that group's offset of 4, lands at 155.5, and the lowest, the base
    // bar's 78.5 plus 11, lands at 89.5.
    width = 160;
    height = 100;
    minSdkVersion = 0;
    // Twenty opaque white ARGB values, one per shape: onChange reads indices 0 to 19 exactly once
    // each, so changing one entry recolours one shape, and an array shorter than 20 makes onChange
    // throw ArrayIndexOutOfBoundsException.
    colors = new int[]{
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    0xFFFFFFFF,
    };
  }
  // args[0] is the target Canvas, args[1] the Looper whose object pools are used
  @Override
  public final void onChange(Object...args) {
    // Fewer than two arguments, or arguments of other types, throw ArrayIndexOutOfBoundsException
    // or ClassCastException here, before the canvas is touched.
    final Canvas canvas=(Canvas) args[0];
    final Looper loop=(Looper)args[1];
    // There are thirteen names but only nine matrices, because the chained assignments below make
    // pairs such as m5 and m6 refer to one object.
    Matrix m0=null,m1=null,m2=null,m3=null,m4=null,m5=null,m6=null,m7=null,m8=null,m9=null,m10=null,m11=null,m12=null;
    Paint pp;
    // Every matrix is a pure translation, and all are set up before any drawing; m1 to m3 are
    // applied inside m0, so their offsets add, e.g. the hexagon lands at (43+27.7, 11+0.7) =
    // (70.7, 11.7).
    m0=obtainMatrix(loop);translateMatrix(m0,43.0f,11.0f);
    m1=obtainMatrix(loop);translateMatrix(m1,27.7f,0.7f);
    m2=obtainMatrix(loop);translateMatrix(m2,27.7f,0.7f);
    m3=obtainMatrix(loop);translateMatrix(m3,0.0f,22.0f);
    m4=obtainMatrix(loop);translateMatrix(m4,4.0f,25.0f);
    // m5 and m6 are one Matrix, so concat(m5) applies the translation set through m6; the same
    // holds for m7/m8, m9/m10 and m11/m12.
    m5=m6=obtainMatrix(loop);translateMatrix(m6,117.3f,49.1f);
    m7=m8=obtainMatrix(loop);translateMatrix(m8,132.3f,0.0f);
    m9=m10=obtainMatrix(loop);translateMatrix(m10,14.9f,49.1f);
    m11=m12=obtainMatrix(loop);translateMatrix(m12,10.7f,0.0f);
    // pp serves as a template: its flags and style are set once, and drawing uses the copy taken
    // from it below.
    pp=obtainPaint(loop);
    // setFlags replaces the whole flag set rather than adding to it; 389 is 256+128+4+1, whose
    // lowest bit is Paint.ANTI_ALIAS_FLAG.
    pp.setFlags(389);
    pp.setStyle(Paint.Style.FILL);
    // Opens the first group. Every later save is matched by a restore, so the depth is back to
    // zero at the end of the method.
    canvas.save();canvas.concat(m0);
    // One paint is reused for all twenty shapes, and only its colour changes. Each setColor must
    // come before its drawPath; otherwise the shape would be painted in the previous shape's
    // colour.
    final Paint p=obtainPaintCopy(loop,pp);
    {
      p.setColor(colors[0]);
      Path path=obtainPath(loop);
      // Shapes 0 and 1 mirror each other across x 37.7 (19.0+56.4=75.4, halved), the same axis as
      // the base bar (5.7 to 69.7) and the heart's tip.
      moveTo(path,19.0f,42.4f);
      lineTo(path,23.6f,33.6f);
      lineTo(path,20.1f,29.9f);
      cubicTo(path,19.2f,28.9f,17.6f,29.1f,16.9f,30.2f);
      lineTo(path,13.3f,36.6f);
      lineTo(path,19.0f,42.4f);
      path.close();
      // For a single contour that does not cross itself, even-odd and winding fill the same area,
      // so the mix of fill types in the first group only matters for the two-contour path.
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[1]);
      Path path=obtainPath(loop);
      moveTo(path,56.4f,42.4f);
      lineTo(path,51.7f,33.6f);
      lineTo(path,55.3f,29.9f);
      cubicTo(path,56.2f,28.9f,57.8f,29.1f,58.4f,30.2f);
      lineTo(path,62.0f,36.6f);
      lineTo(path,56.4f,42.4f);
      path.close();
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[2]);
      Path path=obtainPath(loop);
      moveTo(path,69.7f,78.5f);
      lineTo(path,5.7f,78.5f);
      lineTo(path,7.6f,72.1f);
      lineTo(path,67.8f,72.1f);
      path.close();
      path.setFillType(Path.FillType.WINDING);
      canvas.drawPath(path,p);
    }
    // m1 and m2 both translate by (27.7, 0.7) and the two hexagons share every point, so the
    // second hexagon covers the first in colors[4].
    canvas.save();canvas.concat(m1);
    {
      p.setColor(colors[3]);
      Path path=obtainPath(loop);
      // The hexagon spans x 0.8 to 19.1 around 10, and 10+27.7 puts its centre on the group axis
      // of 37.7.
      moveTo(path,10.0f,0.4f);
      lineTo(path,0.8f,5.7f);
      lineTo(path,0.8f,16.2f);
      lineTo(path,10.0f,21.5f);
      lineTo(path,19.1f,16.2f);
      lineTo(path,19.1f,5.7f);
      path.close();
      path.setFillType(Path.FillType.WINDING);
      canvas.drawPath(path,p);
    }
    // Restoring before the next save makes m2 start from the group origin. Without this restore
    // the offsets would stack to (55.4, 1.4).
    canvas.restore();
    canvas.save();canvas.concat(m2);
    {
      p.setColor(colors[4]);
      Path path=obtainPath(loop);
      moveTo(path,10.0f,0.4f);
      lineTo(path,0.8f,5.7f);
      lineTo(path,0.8f,16.2f);
      lineTo(path,10.0f,21.5f);
      lineTo(path,19.1f,16.2f);
      lineTo(path,19.1f,5.7f);
      path.close();
      path.setFillType(Path.FillType.WINDING);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    canvas.save();canvas.concat(m3);
    {
      p.setColor(colors[5]);
      Path path=obtainPath(loop);
      // There are two contours. The first is a heart with its tip at (37.7, 42.4) and its lobes
      // meeting at (37.7, 26.6). The second is an outline spanning x 0 to 75.4 and y 0.7 to 47
      // that fully encloses the heart.
      moveTo(path,47.3f,32.9f);
      lineTo(path,37.7f,42.4f);
      lineTo(path,28.1f,32.9f);
      cubicTo(path,25.9f,30.7f,25.9f,27.1f,28.1f,25.0f);
      cubicTo(path,30.3f,22.8f,33.9f,22.8f,36.1f,25.0f);
      lineTo(path,37.7f,26.6f);
      lineTo(path,39.3f,25.0f);
      cubicTo(path,41.5f,22.8f,45.1f,22.8f,47.3f,25.0f);
      cubicTo(path,49.4f,27.1f,49.4f,30.7f,47.3f,32.9f);
      moveTo(path,72.3f,7.5f);
      lineTo(path,55.9f,24.2f);
      lineTo(path,43.3f,0.7f);
      lineTo(path,37.7f,3.9f);
      lineTo(path,32.1f,0.7f);
      lineTo(path,19.5f,24.2f);
      lineTo(path,3.1f,7.5f);
      cubicTo(path,1.8f,6.2f,-0.3f,7.3f,0.0f,9.1f);
      lineTo(path,7.4f,47.0f);
      lineTo(path,33.5f,47.0f);
      lineTo(path,41.9f,47.0f);
      lineTo(path,68.0f,47.0f);
      lineTo(path,75.4f,9.1f);
      cubicTo(path,75.7f,7.3f,73.5f,6.2f,72.3f,7.5f);
      // Under even-odd, points inside the heart lie inside two contours and stay unfilled
      // whichever way each contour runs. Under the winding rule, two contours running the same way
      // would fill the heart.
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    // Two restores close m3 and then the first group, so m4 below is applied to the caller's
    // transform and not on top of (43, 11).
    canvas.restore();
      // Second group at offset (4, 25): colors[6] to [12] are right-side pieces, and colors[13] to
      // [19] are their mirrors in the same order, so index i pairs with i+7. Paired x values sum
      // to about 151.4, e.g. 150.3+1.1, so the axis is near 75.7 here, or 79.7 on the icon.
      canvas.save();canvas.concat(m4);
    {
      p.setColor(colors[6]);
      Path path=obtainPath(loop);
      moveTo(path,150.3f,36.0f);
      // These contours are built only from curves, with no close(). A FILL paint still fills each
      // contour as if it were closed, and here the end point matches the start point (150.3,
      // 36.0).
      cubicTo(path,149.8f,36.0f,149.2f,36.0f,148.6f,36.1f);
      cubicTo(path,144.4f,36.8f,140.5f,38.3f,137.2f,40.8f);
      cubicTo(path,135.9f,41.8f,134.8f,42.9f,134.2f,44.4f);
      cubicTo(path,133.8f,45.2f,133.7f,46.1f,133.8f,47.0f);
      cubicTo(path,133.8f,47.3f,133.9f,47.4f,134.2f,47.6f);
      cubicTo(path,136.4f,48.3f,138.4f,47.9f,140.4f,47.0f);
      cubicTo(path,142.7f,45.9f,144.5f,44.3f,146.2f,42.5f);
      cubicTo(path,147.7f,40.9f,149.0f,39.1f,150.0f,37.2f);
      cubicTo(path,150.2f,36.8f,150.3f,36.5f,150.4f,36.1f);
      cubicTo(path,150.4f,36.1f,150.4f,36.0f,150.3f,36.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    // The nested offset (117.3, 49.1) puts this piece near (121.3, 74.1) on the icon. The restore
    // right after it returns later pieces to m4 alone.
    canvas.save();canvas.concat(m5);
    {
      p.setColor(colors[7]);
      Path path=obtainPath(loop);
      moveTo(path,18.9f,2.9f);
      cubicTo(path,18.5f,2.7f,18.2f,2.5f,17.8f,2.4f);
      cubicTo(path,15.9f,1.7f,14.0f,1.2f,11.9f,1.1f);
      cubicTo(path,10.5f,1.1f,9.1f,1.0f,7.7f,1.1f);
      cubicTo(path,6.0f,1.2f,4.3f,1.6f,2.8f,2.7f);
      cubicTo(path,2.1f,3.2f,1.5f,3.8f,1.1f,4.6f);
      cubicTo(path,1.0f,5.0f,1.0f,5.2f,1.3f,5.5f);
      cubicTo(path,2.1f,6.3f,3.1f,6.8f,4.2f,7.1f);
      cubicTo(path,6.7f,7.8f,9.2f,7.4f,11.6f,6.7f);
      cubicTo(path,14.0f,5.9f,16.3f,4.9f,18.3f,3.4f);
      cubicTo(path,18.5f,3.3f,18.7f,3.1f,18.9f,2.9f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    {
      p.setColor(colors[8]);
      Path path=obtainPath(loop);
      moveTo(path,151.3f,20.0f);
      cubicTo(path,150.8f,20.2f,150.3f,20.4f,149.9f,20.7f);
      cubicTo(path,146.9f,22.5f,144.4f,24.7f,142.6f,27.5f);
      cubicTo(path,141.7f,28.7f,141.2f,30.0f,141.1f,31.5f);
      cubicTo(path,141.0f,32.3f,141.2f,33.0f,141.4f,33.7f);
      cubicTo(path,141.6f,34.1f,141.8f,34.2f,142.2f,34.2f);
      cubicTo(path,144.3f,34.1f,145.8f,33.0f,147.1f,31.5f);
      cubicTo(path,148.7f,29.7f,149.7f,27.6f,150.4f,25.3f);
      cubicTo(path,150.8f,24.1f,151.1f,22.8f,151.4f,21.5f);
      cubicTo(path,151.5f,21.1f,151.4f,20.6f,151.5f,20.1f);
      cubicTo(path,151.4f,20.1f,151.4f,20.0f,151.3f,20.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[9]);
      Path path=obtainPath(loop);
      moveTo(path,133.6f,39.0f);
      cubicTo(path,133.6f,38.0f,133.7f,36.8f,133.7f,35.6f);
      cubicTo(path,133.7f,34.9f,133.6f,34.8f,132.9f,35.1f);
      cubicTo(path,131.1f,35.7f,129.6f,36.8f,128.3f,38.2f);
      cubicTo(path,127.1f,39.4f,126.1f,40.8f,125.6f,42.5f);
      cubicTo(path,125.2f,44.1f,125.4f,45.6f,126.2f,47.0f);
      cubicTo(path,126.3f,47.1f,126.6f,47.2f,126.8f,47.2f);
      cubicTo(path,128.6f,47.6f,130.0f,46.8f,131.1f,45.5f);
      cubicTo(path,132.0f,44.3f,132.5f,43.0f,132.9f,41.7f);
      cubicTo(path,133.1f,40.9f,133.3f,40.0f,133.6f,39.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    // Tip (0.8, 1.0) plus (132.3, 0) is x 133.1. Its mirror under m12 has tip 7.7+10.7 = 18.4, and
    // 133.1+18.4 = 151.5, which matches the group's axis.
    canvas.save();canvas.concat(m8);
    {
      p.setColor(colors[10]);
      Path path=obtainPath(loop);
      moveTo(path,0.8f,1.0f);
      cubicTo(path,0.7f,1.8f,0.6f,2.4f,0.6f,3.0f);
      cubicTo(path,0.5f,6.0f,1.0f,9.0f,2.3f,11.7f);
      cubicTo(path,2.8f,12.9f,3.5f,14.0f,4.6f,14.7f);
      cubicTo(path,5.2f,15.0f,5.8f,15.2f,6.4f,15.4f);
      cubicTo(path,6.7f,15.5f,6.9f,15.4f,7.0f,15.1f);
      cubicTo(path,7.9f,13.7f,7.9f,12.2f,7.6f,10.7f);
      cubicTo(path,7.1f,8.5f,6.0f,6.7f,4.7f,4.9f);
      cubicTo(path,3.7f,3.6f,2.6f,2.4f,1.4f,1.4f);
      cubicTo(path,1.2f,1.3f,1.0f,1.2f,0.8f,1.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    {
      p.setColor(colors[11]);
      Path path=obtainPath(loop);
      moveTo(path,136.3f,18.8f);
      cubicTo(path,136.0f,19.5f,135.6f,20.2f,135.4f,20.8f);
      cubicTo(path,134.5f,23.0f,134.1f,25.3f,134.0f,27.6f);
      cubicTo(path,133.9f,29.3f,134.1f,30.9f,134.9f,32.5f);
      cubicTo(path,135.3f,33.2f,135.9f,33.7f,136.6f,34.2f);
      cubicTo(path,136.9f,34.3f,137.1f,34.3f,137.3f,34.1f);
      cubicTo(path,138.4f,33.2f,139.0f,32.1f,139.3f,30.7f);
      cubicTo(path,139.7f,28.5f,139.5f,26.5f,138.9f,24.4f);
      cubicTo(path,138.4f,22.6f,137.8f,20.9f,136.8f,19.4f);
      cubicTo(path,136.7f,19.2f,136.6f,19.0f,136.6f,18.8f);
      cubicTo(path,136.5f,18.8f,136.4f,18.8f,136.3f,18.8f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[12]);
      Path path=obtainPath(loop);
      moveTo(path,145.3f,8.8f);
      cubicTo(path,144.9f,9.4f,144.4f,9.8f,144.0f,10.4f);
      cubicTo(path,142.5f,12.5f,141.3f,14.9f,140.7f,17.5f);
      cubicTo(path,140.4f,19.1f,140.4f,20.7f,141.3f,22.2f);
      cubicTo(path,141.9f,23.1f,142.3f,23.2f,143.2f,22.6f);
      cubicTo(path,144.5f,21.7f,145.2f,20.6f,145.6f,19.2f);
      cubicTo(path,146.7f,16.0f,146.5f,12.8f,145.7f,9.5f);
      cubicTo(path,145.7f,9.4f,145.6f,9.2f,145.5f,9.0f);
      cubicTo(path,145.5f,9.0f,145.5f,9.0f,145.3f,8.8f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[13]);
      Path path=obtainPath(loop);
      moveTo(path,1.1f,36.0f);
      cubicTo(path,1.7f,36.0f,2.3f,36.0f,2.9f,36.1f);
      cubicTo(path,7.0f,36.8f,10.9f,38.3f,14.3f,40.8f);
      cubicTo(path,15.6f,41.8f,16.6f,42.9f,17.3f,44.4f);
      cubicTo(path,17.6f,45.2f,17.7f,46.1f,17.7f,47.0f);
      cubicTo(path,17.7f,47.3f,17.5f,47.4f,17.2f,47.6f);
      cubicTo(path,15.1f,48.3f,13.0f,47.9f,11.1f,47.0f);
      cubicTo(path,8.8f,45.9f,6.9f,44.3f,5.3f,42.5f);
      cubicTo(path,3.8f,40.9f,2.5f,39.1f,1.5f,37.2f);
      cubicTo(path,1.3f,36.8f,1.2f,36.5f,1.0f,36.1f);
      cubicTo(path,1.1f,36.1f,1.1f,36.0f,1.1f,36.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    // Mirror of the m5 piece: 0.3+14.9 = 15.2 here against 18.9+117.3 = 136.2 there, which sum to
    // 151.4.
    canvas.save();canvas.concat(m10);
    {
      p.setColor(colors[14]);
      Path path=obtainPath(loop);
      moveTo(path,0.3f,2.9f);
      cubicTo(path,0.7f,2.7f,1.0f,2.5f,1.4f,2.4f);
      cubicTo(path,3.3f,1.7f,5.2f,1.2f,7.2f,1.1f);
      cubicTo(path,8.6f,1.1f,10.1f,1.0f,11.5f,1.1f);
      cubicTo(path,13.2f,1.2f,14.9f,1.6f,16.4f,2.7f);
      cubicTo(path,17.1f,3.2f,17.6f,3.8f,18.0f,4.6f);
      cubicTo(path,18.2f,5.0f,18.2f,5.2f,17.9f,5.5f);
      cubicTo(path,17.0f,6.3f,16.1f,6.8f,15.0f,7.1f);
      cubicTo(path,12.5f,7.8f,10.0f,7.4f,7.6f,6.7f);
      cubicTo(path,5.2f,5.9f,2.9f,4.9f,0.9f,3.4f);
      cubicTo(path,0.7f,3.3f,0.5f,3.1f,0.3f,2.9f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    {
      p.setColor(colors[15]);
      Path path=obtainPath(loop);
      moveTo(path,0.1f,20.0f);
      cubicTo(path,0.6f,20.2f,1.1f,20.4f,1.6f,20.7f);
      cubicTo(path,4.5f,22.5f,7.0f,24.7f,8.9f,27.5f);
      cubicTo(path,9.7f,28.7f,10.3f,30.0f,10.4f,31.5f);
      cubicTo(path,10.4f,32.3f,10.3f,33.0f,10.0f,33.7f);
      cubicTo(path,9.9f,34.1f,9.6f,34.2f,9.3f,34.2f);
      cubicTo(path,7.2f,34.1f,5.6f,33.0f,4.3f,31.5f);
      cubicTo(path,2.8f,29.7f,1.7f,27.6f,1.0f,25.3f);
      cubicTo(path,0.6f,24.1f,0.4f,22.8f,0.1f,21.5f);
      cubicTo(path,0.0f,21.1f,0.0f,20.6f,0.0f,20.1f);
      cubicTo(path,0.0f,20.1f,0.1f,20.0f,0.1f,20.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[16]);
      Path path=obtainPath(loop);
      moveTo(path,17.9f,39.0f);
      cubicTo(path,17.8f,38.0f,17.8f,36.8f,17.8f,35.6f);
      cubicTo(path,17.8f,34.9f,17.9f,34.8f,18.5f,35.1f);
      cubicTo(path,20.3f,35.7f,21.8f,36.8f,23.2f,38.2f);
      cubicTo(path,24.4f,39.4f,25.4f,40.8f,25.8f,42.5f);
      cubicTo(path,26.2f,44.1f,26.0f,45.6f,25.2f,47.0f);
      cubicTo(path,25.1f,47.1f,24.9f,47.2f,24.7f,47.2f);
      cubicTo(path,22.9f,47.6f,21.5f,46.8f,20.4f,45.5f);
      cubicTo(path,19.5f,44.3f,18.9f,43.0f,18.5f,41.7f);
      cubicTo(path,18.3f,40.9f,18.1f,40.0f,17.9f,39.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.save();canvas.concat(m12);
    {
      p.setColor(colors[17]);
      Path path=obtainPath(loop);
      moveTo(path,7.7f,1.0f);
      cubicTo(path,7.8f,1.8f,8.0f,2.4f,8.0f,3.0f);
      cubicTo(path,8.0f,6.0f,7.5f,9.0f,6.3f,11.7f);
      cubicTo(path,5.7f,12.9f,5.0f,14.0f,3.9f,14.7f);
      cubicTo(path,3.4f,15.0f,2.7f,15.2f,2.1f,15.4f);
      cubicTo(path,1.8f,15.5f,1.7f,15.4f,1.5f,15.1f);
      cubicTo(path,0.7f,13.7f,0.6f,12.2f,0.9f,10.7f);
      cubicTo(path,1.4f,8.5f,2.5f,6.7f,3.8f,4.9f);
      cubicTo(path,4.8f,3.6f,5.9f,2.4f,7.2f,1.4f);
      cubicTo(path,7.3f,1.3f,7.5f,1.2f,7.7f,1.0f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    canvas.restore();
    {
      p.setColor(colors[18]);
      Path path=obtainPath(loop);
      moveTo(path,15.2f,18.8f);
      cubicTo(path,15.5f,19.5f,15.8f,20.2f,16.1f,20.8f);
      cubicTo(path,16.9f,23.0f,17.4f,25.3f,17.5f,27.6f);
      cubicTo(path,17.5f,29.3f,17.4f,30.9f,16.5f,32.5f);
      cubicTo(path,16.1f,33.2f,15.6f,33.7f,14.9f,34.2f);
      cubicTo(path,14.6f,34.3f,14.4f,34.3f,14.2f,34.1f);
      cubicTo(path,13.0f,33.2f,12.4f,32.1f,12.1f,30.7f);
      cubicTo(path,11.7f,28.5f,12.0f,26.5f,12.6f,24.4f);
      cubicTo(path,13.0f,22.6f,13.7f,20.9f,14.6f,19.4f);
      cubicTo(path,14.7f,19.2f,14.8f,19.0f,14.9f,18.8f);
      cubicTo(path,15.0f,18.8f,15.1f,18.8f,15.2f,18.8f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    {
      p.setColor(colors[19]);
      Path path=obtainPath(loop);
      moveTo(path,6.1f,8.8f);
      cubicTo(path,6.6f,9.4f,7.0f,9.8f,7.4f,10.4f);
      cubicTo(path,9.0f,12.5f,10.1f,14.9f,10.7f,17.5f);
      cubicTo(path,11.1f,19.1f,11.1f,20.7f,10.2f,22.2f);
      cubicTo(path,9.6f,23.1f,9.2f,23.2f,8.2f,22.6f);
      cubicTo(path,7.0f,21.7f,6.3f,20.6f,5.8f,19.2f);
      cubicTo(path,4.8f,16.0f,5.0f,12.8f,5.8f,9.5f);
      cubicTo(path,5.8f,9.4f,5.9f,9.2f,6.0f,9.0f);
      cubicTo(path,6.0f,9.0f,6.0f,9.0f,6.1f,8.8f);
      path.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(path,p);
    }
    // Balances the save that opened the second group, so the canvas transform is left as the
    // caller had it.
    canvas.restore();
    // Called only after the last drawPath and restore, once no path, paint or matrix obtained
    // through loop in this call is used any further.
    resetPools(loop);
  }
}
