/*
 * Paints eight filled wedge shapes that meet around the point (47, 47), each in its own entry of
 * colors, onto a canvas supplied through onChange. The constructor fixes a 100 by 100 size and the
 * eight-entry palette. onChange obtains a matrix, paints and paths with the given looper, draws
 * every wedge through one shared fill paint whose color is swapped between wedges, and then calls
 * resetPools on that same looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FanIcon extends SvgNode{
  public FanIcon (){
    this.alpha = (int) 0x0000;
    this.width = (int) 100;
    this.height = (int) 100;
    this.minSdkVersion = (int) 0;
    // One color per wedge, read by index 0 to 7 in onChange; with fewer than eight entries a later
    // colors[n] read throws ArrayIndexOutOfBoundsException.
    this.colors = new int[] {-43179,-8303617,-16730895,-21945,-860672,-16714958,-16716561,-6099426,};
  }

  @Override
  public final void onChange(Object... args) {
    // args must hold a Canvas at index 0 and a Looper at index 1; other types fail the casts with
    // ClassCastException, and fewer than two arguments throws ArrayIndexOutOfBoundsException.
    Canvas canvas=(Canvas)args[0];
    Looper looper=(Looper)args[1];
    Matrix md0=this.obtainMatrix(looper);
    // Wedge coordinates run from 0 to 94, so a 3 unit shift places them at 3 to 97, inside the 100
    // by 100 box with a 3 unit margin on every side.
    this.translateMatrix(md0,3f,3f);
    Paint p0=this.obtainPaint(looper);
    p0.setFlags(389);
    p0.setStyle(Paint.Style.FILL);
    // Saving before concat lets canvas.restore at the end drop the offset, so the caller's canvas
    // transform is left as it was.
    canvas.save();
    canvas.concat(md0);
    // One copy of the base fill paint serves all eight wedges; each setColor below must come
    // before its drawPath, because the paint holds only the latest color.
    Paint p1=this.obtainPaintCopy(looper,p0);
    p1.setColor(this.colors[0]);
    Path pp0=this.obtainPath(looper);
    this.moveTo(pp0,47f,0f);
    this.cubicTo(pp0,40.5f,0f,34.3f,1.3f,28.6f,3.7f);
    this.lineTo(pp0,59.4f,34.6f);
    this.cubicTo(pp0,60.1f,35.2f,60.7f,35.9f,61.2f,36.6f);
    this.lineTo(pp0,61.2f,2.2f);
    this.cubicTo(pp0,56.7f,0.8f,52f,0f,47f,0f);
    // A wedge that does not cross itself fills the same way under even-odd as under winding.
    pp0.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp0,p1);
    p1.setColor(this.colors[1]);
    Path pp1=this.obtainPath(looper);
    this.moveTo(pp1,64.6f,3.4f);
    this.lineTo(pp1,64.6f,47f);
    this.cubicTo(pp1,64.6f,47.9f,64.5f,48.8f,64.4f,49.7f);
    this.lineTo(pp1,88.7f,25.4f);
    this.cubicTo(pp1,83.6f,15.5f,75f,7.6f,64.6f,3.4f);
    pp1.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp1,p1);
    p1.setColor(this.colors[2]);
    Path pp2=this.obtainPath(looper);
    this.moveTo(pp2,90.3f,28.6f);
    this.lineTo(pp2,59.4f,59.4f);
    this.cubicTo(pp2,58.8f,60.1f,58.1f,60.7f,57.4f,61.2f);
    this.lineTo(pp2,91.8f,61.2f);
    this.cubicTo(pp2,93.2f,56.7f,94f,51.9f,94f,47f);
    this.cubicTo(pp2,94f,40.5f,92.7f,34.3f,90.3f,28.6f);
    pp2.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp2,p1);
    p1.setColor(this.colors[3]);
    Path pp3=this.obtainPath(looper);
    this.moveTo(pp3,25.4f,5.3f);
    this.cubicTo(pp3,15.5f,10.4f,7.6f,19f,3.4f,29.4f);
    this.lineTo(pp3,47f,29.4f);
    this.cubicTo(pp3,47.9f,29.4f,48.8f,29.5f,49.7f,29.6f);
    this.lineTo(pp3,25.4f,5.3f);
    pp3.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp3,p1);
    p1.setColor(this.colors[4]);
    Path pp4=this.obtainPath(looper);
    this.moveTo(pp4,36.6f,32.8f);
    this.lineTo(pp4,2.2f,32.8f);
    this.cubicTo(pp4,0.8f,37.3f,0f,42.1f,0f,47f);
    this.cubicTo(pp4,0f,53.5f,1.3f,59.7f,3.7f,65.4f);
    this.lineTo(pp4,34.6f,34.6f);
    this.cubicTo(pp4,35.2f,33.9f,35.9f,33.3f,36.6f,32.8f);
    pp4.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp4,p1);
    p1.setColor(this.colors[5]);
    Path pp5=this.obtainPath(looper);
    this.moveTo(pp5,32.8f,57.4f);
    this.lineTo(pp5,32.8f,91.8f);
    this.cubicTo(pp5,37.3f,93.2f,42.1f,94f,47f,94f);
    this.cubicTo(pp5,53.5f,94f,59.7f,92.7f,65.4f,90.3f);
    this.lineTo(pp5,34.6f,59.4f);
    this.cubicTo(pp5,33.9f,58.8f,33.3f,58.1f,32.8f,57.4f);
    pp5.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp5,p1);
    p1.setColor(this.colors[6]);
    Path pp6=this.obtainPath(looper);
    this.moveTo(pp6,44.3f,64.4f);
    this.lineTo(pp6,68.6f,88.7f);
    this.cubicTo(pp6,78.5f,83.6f,86.4f,75f,90.6f,64.6f);
    this.lineTo(pp6,47f,64.6f);
    this.cubicTo(pp6,46.1f,64.6f,45.2f,64.5f,44.3f,64.4f);
    pp6.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp6,p1);
    p1.setColor(this.colors[7]);
    Path pp7=this.obtainPath(looper);
    this.moveTo(pp7,29.6f,44.3f);
    this.lineTo(pp7,5.3f,68.6f);
    this.cubicTo(pp7,10.4f,78.5f,19f,86.4f,29.4f,90.6f);
    this.lineTo(pp7,29.4f,47f);
    this.cubicTo(pp7,29.4f,46.1f,29.5f,45.2f,29.6f,44.3f);
    pp7.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp7,p1);
    canvas.restore();
    // Runs last, after the final drawPath and restore, with the same looper every obtain call
    // used.
    this.resetPools(looper);
  }
}//end FanIcon
