/*
 * Paints onto a 120 by 120 box a filled disc, a stroked circle, an open stroked curve sweeping
 * around that circle, and two small filled dots, with no matrix applied. A fill paint and a stroke
 * paint are set up first and copied for each color, and resetPools closes out the looper's work.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileIcon3 extends SvgNode{
  public SmileIcon3 (){
    this.alpha = (int) 0x0000;
    this.width = (int) 120;
    this.height = (int) 120;
    this.minSdkVersion = (int) 0;
    this.colors = new int[] {-13186340,-16777216,-1,-1,-1,-1,};
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas=(Canvas)args[0];
    Looper looper=(Looper)args[1];
    Paint p0=this.obtainPaint(looper);
    p0.setFlags(389);
    p0.setStyle(Paint.Style.FILL);
    Paint p1=this.obtainPaint(looper);
    p1.setFlags(389);
    // p1 serves only as a template for stroked shapes: it is copied into p3 rather than drawn with
    // directly.
    p1.setStyle(Paint.Style.STROKE);
    Paint p2=this.obtainPaintCopy(looper,p0);
    p2.setColor(this.colors[0]);
    Path pp0=this.obtainPath(looper);
    this.moveTo(pp0,60f,0f);
    this.cubicTo(pp0,93.1f,0f,120f,26.9f,120f,60f);
    this.cubicTo(pp0,120f,93.1f,93.1f,120f,60f,120f);
    this.cubicTo(pp0,26.9f,120f,0f,93.1f,0f,60f);
    this.cubicTo(pp0,0f,26.9f,26.9f,0f,60f,0f);
    pp0.close();
    canvas.drawPath(pp0,p2);
    p2.setColor(this.colors[1]);
    Paint p3=this.obtainPaintCopy(looper,p1);
    p3.setColor(this.colors[2]);
    // Width 3 in path units; the stroke is centered on the path, so it reaches 1.5 units to either
    // side of the circle's edge.
    this.applyStrokeWidth(p3,3f);
    Path pp1=this.obtainPath(looper);
    // Circle of radius 26.5 about (58.7, 60): 85.2 - 58.7 = 26.5 across and 86.5 - 60 = 26.5 down.
    this.moveTo(pp1,58.7f,33.5f);
    this.cubicTo(pp1,73.3f,33.5f,85.2f,45.4f,85.2f,60f);
    this.cubicTo(pp1,85.2f,74.6f,73.3f,86.5f,58.7f,86.5f);
    this.cubicTo(pp1,44.1f,86.5f,32.2f,74.6f,32.2f,60f);
    this.cubicTo(pp1,32.2f,45.4f,44.1f,33.5f,58.7f,33.5f);
    pp1.close();
    canvas.drawPath(pp1,p3);
    p3.setColor(this.colors[3]);
    this.applyStrokeWidth(p3,3f);
    Path pp2=this.obtainPath(looper);
    // Left without close, so the stroke stops at its two endpoints, (80.3, 44.9) and (34.5, 71.3),
    // instead of joining them.
    this.moveTo(pp2,80.3f,44.9f);
    this.cubicTo(pp2,84.2f,44.4f,86.9f,44.8f,87.9f,46.5f);
    this.cubicTo(pp2,90.4f,50.8f,80f,61.6f,64.5f,70.5f);
    this.cubicTo(pp2,49f,79.4f,34.6f,83f,32.1f,78.7f);
    this.cubicTo(pp2,31.1f,77f,32.1f,74.4f,34.5f,71.3f);
    canvas.drawPath(pp2,p3);
    // Copied from the fill paint p2, so the dots below are filled, not stroked.
    Paint p4=this.obtainPaintCopy(looper,p2);
    p4.setColor(this.colors[4]);
    Path pp3=this.obtainPath(looper);
    this.moveTo(pp3,46f,49.4f);
    this.cubicTo(pp3,49f,49.4f,51.5f,51.9f,51.5f,54.9f);
    this.cubicTo(pp3,51.5f,57.9f,49f,60.4f,46f,60.4f);
    this.cubicTo(pp3,43f,60.4f,40.5f,57.9f,40.5f,54.9f);
    this.cubicTo(pp3,40.5f,51.9f,43f,49.4f,46f,49.4f);
    pp3.close();
    canvas.drawPath(pp3,p4);
    p4.setColor(this.colors[5]);
    Path pp4=this.obtainPath(looper);
    // The second dot has radius 2.5 about (42.7, 67), smaller than the first dot's 5.5 about (46,
    // 54.9).
    this.moveTo(pp4,42.7f,64.5f);
    this.cubicTo(pp4,44.1f,64.5f,45.2f,65.6f,45.2f,67f);
    this.cubicTo(pp4,45.2f,68.4f,44.1f,69.5f,42.7f,69.5f);
    this.cubicTo(pp4,41.3f,69.5f,40.2f,68.4f,40.2f,67f);
    this.cubicTo(pp4,40.2f,65.6f,41.3f,64.5f,42.7f,64.5f);
    pp4.close();
    canvas.drawPath(pp4,p4);
    this.resetPools(looper);
  }
}//end SmileIcon3
