/*
 * Paints a filled disc over the 100 by 100 box, then, offset by (21, 20), a star outline joined
 * with a small extra shape in the second color. p1 itself is recolored after the disc instead of
 * being copied. The disc must therefore be drawn first, or it would take the second color too.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class StarIcon extends SvgNode{
  public StarIcon (){
    this.alpha = (int) 0x0000;
    this.width = (int) 100;
    this.height = (int) 100;
    this.minSdkVersion = (int) 0;
    this.colors = new int[] {-80384,-1,};
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas=(Canvas)args[0];
    Looper looper=(Looper)args[1];
    Matrix md0=this.obtainMatrix(looper);
    // The star reaches from about x -0.6 to 58 and y -0.2 to 57.4, so the offset places it at
    // roughly 20 to 79 across and 20 to 77 down, inside the disc.
    this.translateMatrix(md0,21f,20f);
    Paint p0=this.obtainPaint(looper);
    p0.setFlags(389);
    p0.setStyle(Paint.Style.FILL);
    Paint p1=this.obtainPaintCopy(looper,p0);
    p1.setColor(this.colors[0]);
    Path pp0=this.obtainPath(looper);
    this.moveTo(pp0,50f,0f);
    this.cubicTo(pp0,77.6f,0f,100f,22.4f,100f,50f);
    this.cubicTo(pp0,100f,77.6f,77.6f,100f,50f,100f);
    this.cubicTo(pp0,22.4f,100f,0f,77.6f,0f,50f);
    this.cubicTo(pp0,0f,22.4f,22.4f,0f,50f,0f);
    pp0.close();
    canvas.drawPath(pp0,p1);
    canvas.save();
    canvas.concat(md0);
    p1.setColor(this.colors[1]);
    Path pp1=this.obtainPath(looper);
    // The first subpath is a thin shape that ends where it began, at (44.3, 40.4); the second,
    // starting from (55.7, 20.8), traces the star's outline.
    this.moveTo(pp1,44.3f,40.4f);
    this.cubicTo(pp1,40.9f,40.4f,19.7f,40.3f,17f,40.1f);
    this.cubicTo(pp1,16.7f,39.3f,18.8f,38f,20.9f,36.6f);
    this.cubicTo(pp1,23f,35.1f,32f,28.3f,33.4f,27.1f);
    this.cubicTo(pp1,34.7f,25.8f,33.7f,25f,29.4f,25f);
    this.cubicTo(pp1,25.2f,25f,16.9f,24.4f,14.7f,24f);
    this.cubicTo(pp1,14.7f,24f,30.7f,22.3f,39.1f,23.5f);
    this.cubicTo(pp1,42.4f,23.9f,43.2f,25f,41.1f,26.6f);
    this.cubicTo(pp1,38.9f,28.2f,29.4f,34.4f,26.1f,37.5f);
    this.cubicTo(pp1,27.3f,37.6f,41.9f,38.2f,43.9f,38.3f);
    this.cubicTo(pp1,44.2f,38.5f,44.6f,39.8f,44.3f,40.4f);
    this.moveTo(pp1,55.7f,20.8f);
    this.cubicTo(pp1,53.6f,20.6f,39.5f,19.5f,38.3f,19.6f);
    this.cubicTo(pp1,37.4f,16.8f,30.5f,1.8f,30.1f,0.8f);
    this.cubicTo(pp1,29.7f,-0.2f,29.1f,0f,28.9f,0.2f);
    this.cubicTo(pp1,28.9f,0.2f,21.7f,15.2f,19.4f,19.6f);
    this.cubicTo(pp1,12.3f,20f,4.5f,20.8f,0.6f,21.1f);
    this.cubicTo(pp1,-0.6f,21.3f,0.3f,22.2f,1f,23f);
    this.cubicTo(pp1,1.7f,23.9f,12.6f,33.5f,14.3f,35.5f);
    this.cubicTo(pp1,13.7f,40.7f,11.7f,51.9f,11.3f,55f);
    this.cubicTo(pp1,11.1f,56.3f,12.3f,57.1f,13.7f,55.8f);
    this.cubicTo(pp1,15.2f,54.5f,26.1f,47.9f,28.5f,46.6f);
    this.cubicTo(pp1,29.9f,46.3f,30.8f,47.5f,31.4f,47.8f);
    this.cubicTo(pp1,31.9f,48.1f,44.9f,55.9f,44.9f,55.9f);
    this.cubicTo(pp1,44.9f,55.9f,47.6f,57.4f,47.1f,53.6f);
    this.cubicTo(pp1,46.6f,49.8f,44.7f,41.7f,44.6f,40.4f);
    this.cubicTo(pp1,46.5f,40.1f,48.8f,39f,48.8f,39f);
    this.lineTo(pp1,44.4f,38.3f);
    this.lineTo(pp1,43.9f,36.1f);
    this.cubicTo(pp1,43.9f,36.1f,54.5f,25.9f,56.7f,23.3f);
    this.cubicTo(pp1,58f,21.9f,57.8f,21f,55.7f,20.8f);
    // With even-odd filling, any part of the first subpath that falls inside the star is enclosed
    // twice and left unpainted, so the disc shows through there.
    pp1.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp1,p1);
    // restore drops the offset before resetPools, so the caller gets back the canvas transform it
    // passed in.
    canvas.restore();
    this.resetPools(looper);
  }
}//end StarIcon
