/*
 * Paints a filled disc across the 100 by 100 box and then, turned by -45 degrees, two overlapping
 * rounded outline shapes in the second color. The disc is drawn before the canvas is saved and the
 * matrix concatenated, so only the two outlines take the rotation and offset. restore then removes
 * them before resetPools runs with the same looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LinkIcon extends SvgNode{
  public LinkIcon (){
    this.alpha = (int) 0x0000;
    this.width = (int) 100;
    this.height = (int) 100;
    this.minSdkVersion = (int) 0;
    this.colors = new int[] {-13266177,-1,};
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas=(Canvas)args[0];
    Looper looper=(Looper)args[1];
    Matrix md0=this.obtainMatrix(looper);
    // The -45 degree turn sits between a move to (50, 49.6) and a move back by the same amount,
    // followed by a further (19, 38) offset: the two outlines together span 0 to 62 by 0 to 23, so
    // that offset puts their middle at 19 + 31 = 50 and 38 + 11.5 = 49.5, next to the turning
    // point.
    this.translateMatrix(md0,50f,49.6f);
    md0.preRotate(-45f);
    this.translateMatrix(md0,-50f,-49.6f);
    this.translateMatrix(md0,19f,38f);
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
    // Four cubic arcs of radius 50 about (50, 50) trace the background disc, which fills the whole
    // box.
    this.cubicTo(pp0,0f,22.4f,22.4f,0f,50f,0f);
    pp0.close();
    canvas.drawPath(pp0,p1);
    canvas.save();
    p1.setColor(this.colors[1]);
    canvas.concat(md0);
    // Copied after setColor, so p2 carries the second color; both outlines below draw with it.
    Paint p2=this.obtainPaintCopy(looper,p1);
    Path pp1=this.obtainPath(looper);
    this.moveTo(pp1,23.5f,17.7f);
    this.lineTo(pp1,11.5f,17.7f);
    this.cubicTo(pp1,8.1f,17.7f,5.3f,14.9f,5.3f,11.5f);
    this.cubicTo(pp1,5.3f,8.1f,8.1f,5.3f,11.5f,5.3f);
    this.lineTo(pp1,26.6f,5.3f);
    this.cubicTo(pp1,30f,5.3f,32.8f,8.1f,32.8f,11.5f);
    this.cubicTo(pp1,32.8f,11.9f,32.7f,12.3f,32.7f,12.7f);
    this.cubicTo(pp1,32.4f,14.1f,33.3f,15.5f,34.8f,15.8f);
    this.cubicTo(pp1,36.2f,16.1f,37.6f,15.2f,37.9f,13.7f);
    this.cubicTo(pp1,38f,13f,38.1f,12.3f,38.1f,11.5f);
    this.cubicTo(pp1,38.1f,5.2f,32.9f,0f,26.6f,0f);
    this.lineTo(pp1,11.5f,0f);
    this.cubicTo(pp1,5.2f,0f,0f,5.2f,0f,11.5f);
    this.cubicTo(pp1,0f,17.9f,5.2f,23f,11.5f,23f);
    this.lineTo(pp1,29.2f,23f);
    this.cubicTo(pp1,26.8f,21.9f,24.8f,20f,23.5f,17.7f);
    pp1.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp1,p2);
    // The second outline spans x 23.9 to 62, overlapping the first one's 0 to 38.1 between 23.9
    // and 38.1.
    Path pp2=this.obtainPath(looper);
    this.moveTo(pp2,38.5f,5.3f);
    this.lineTo(pp2,50.5f,5.3f);
    this.cubicTo(pp2,53.9f,5.3f,56.7f,8.1f,56.7f,11.5f);
    this.cubicTo(pp2,56.7f,14.9f,53.9f,17.7f,50.5f,17.7f);
    this.lineTo(pp2,35.4f,17.7f);
    this.cubicTo(pp2,32f,17.7f,29.2f,14.9f,29.2f,11.5f);
    this.cubicTo(pp2,29.2f,11.1f,29.3f,10.7f,29.3f,10.3f);
    this.cubicTo(pp2,29.6f,8.9f,28.7f,7.5f,27.2f,7.2f);
    this.cubicTo(pp2,25.8f,6.9f,24.4f,7.9f,24.1f,9.3f);
    this.cubicTo(pp2,24f,10f,23.9f,10.8f,23.9f,11.5f);
    this.cubicTo(pp2,23.9f,17.9f,29.1f,23f,35.4f,23f);
    this.lineTo(pp2,50.5f,23f);
    this.cubicTo(pp2,56.8f,23f,62f,17.9f,62f,11.5f);
    this.cubicTo(pp2,62f,5.2f,56.8f,0f,50.5f,0f);
    this.lineTo(pp2,32.8f,0f);
    this.cubicTo(pp2,35.2f,1.2f,37.2f,3f,38.5f,5.3f);
    pp2.setFillType(Path.FillType.EVEN_ODD);
    canvas.drawPath(pp2,p2);
    canvas.restore();
    this.resetPools(looper);
  }
}//end LinkIcon
