/*
 * Paints a filled disc over the 100 by 100 box, then, offset by (23, 24), a rounded outline with
 * three round holes in the second color. onChange runs the background, save, concat, outline,
 * restore and resetPools in that order, so only the outline takes the offset.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PawIcon extends SvgNode{
  public PawIcon (){
    this.alpha = (int) 0x0000;
    this.width = (int) 100;
    this.height = (int) 100;
    this.minSdkVersion = (int) 0;
    this.colors = new int[] {-26584,-1,};
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas=(Canvas)args[0];
    Looper looper=(Looper)args[1];
    Matrix md0=this.obtainMatrix(looper);
    // The outline spans about 0 to 54 across and 0 to 50 down, so the offset puts its middle near
    // (23 + 27, 24 + 25) = (50, 49), close to the disc's center.
    this.translateMatrix(md0,23,24);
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
    p1.setColor(this.colors[1]);
    canvas.concat(md0);
    Paint p2=this.obtainPaintCopy(looper,p1);
    Path pp1=this.obtainPath(looper);
    // The first three subpaths are circles of radius 3.3 at y 24.5 (x 38.8, 26.9 and 15); all lie
    // inside the larger outline that starts at (27, 0).
    this.moveTo(pp1,38.8f,27.8f);
    this.cubicTo(pp1,37f,27.8f,35.5f,26.3f,35.5f,24.5f);
    this.cubicTo(pp1,35.5f,22.7f,37f,21.2f,38.8f,21.2f);
    this.cubicTo(pp1,40.6f,21.2f,42.1f,22.7f,42.1f,24.5f);
    this.cubicTo(pp1,42.1f,26.3f,40.6f,27.8f,38.8f,27.8f);
    this.moveTo(pp1,26.9f,27.8f);
    this.cubicTo(pp1,25f,27.8f,23.6f,26.3f,23.6f,24.5f);
    this.cubicTo(pp1,23.6f,22.7f,25f,21.2f,26.9f,21.2f);
    this.cubicTo(pp1,28.7f,21.2f,30.2f,22.7f,30.2f,24.5f);
    this.cubicTo(pp1,30.2f,26.3f,28.7f,27.8f,26.9f,27.8f);
    this.moveTo(pp1,15f,27.8f);
    this.cubicTo(pp1,13.1f,27.8f,11.6f,26.3f,11.6f,24.5f);
    this.cubicTo(pp1,11.6f,22.7f,13.1f,21.2f,15f,21.2f);
    this.cubicTo(pp1,16.8f,21.2f,18.3f,22.7f,18.3f,24.5f);
    this.cubicTo(pp1,18.3f,26.3f,16.8f,27.8f,15f,27.8f);
    this.moveTo(pp1,27f,0f);
    this.cubicTo(pp1,12f,0f,0f,11.1f,0f,24.8f);
    this.cubicTo(pp1,0f,29.9f,1.8f,34.7f,4.7f,38.7f);
    this.cubicTo(pp1,5.5f,39.7f,5.8f,41f,5.7f,42.3f);
    this.cubicTo(pp1,5.4f,44.4f,5f,47.3f,4.7f,49.1f);
    this.cubicTo(pp1,4.6f,49.8f,5.3f,50.4f,6f,50.2f);
    this.cubicTo(pp1,8f,49.6f,11.3f,48.5f,13.8f,47.7f);
    this.cubicTo(pp1,14.8f,47.3f,15.9f,47.4f,17f,47.7f);
    this.cubicTo(pp1,20f,48.9f,23.5f,49.5f,27f,49.5f);
    this.cubicTo(pp1,42f,49.5f,54f,38.4f,54f,24.8f);
    this.cubicTo(pp1,54f,11.1f,42f,0f,27f,0f);
    // Under even-odd filling the three circles, enclosed once more by the outline, stay unpainted
    // and let the disc show through.
    pp1.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp1,p2);
    canvas.restore();
    this.resetPools(looper);
  }
}//end PawIcon
