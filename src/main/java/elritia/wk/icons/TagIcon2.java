/*
 * Strokes a tag shape on an Android Canvas as three open paths, reusing one paint for all of them
 * and changing its colour from iconColors between drawPath calls.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class TagIcon2 extends GeneratedSvgNode {
    public TagIcon2(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // iconColors[0] colours the tag body, iconColors[1] the short dash and iconColors[2] the bottom corner line.
    iconColors = new int[]{ -1,-1,-1  }; }
    @Override
    public final void drawIcon(Object...o) {
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p2,p3;android.graphics.Path P;
		p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
// No close() is called, so the body stops at 49.7, 42.2 instead of returning to its start at 41.2,
// 28.3.
p3 = a(l,p2);p3.setColor(iconColors[0]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,41.2f,28.3f);b(P,43.4f,26.0f);b(P,56.9f,39.6f);b(P,34.6f,61.9f);b(P,21.1f,48.4f);b(P,38.5f,31.0f);b(P,49.7f,42.2f);P.setFillType(android.graphics.Path.FillType.EVEN_ODD);c.drawPath(P, p3);

  p3.setColor(iconColors[1]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,55.5f,61.9f);b(P,59.0f,61.9f);c.drawPath(P, p3);

  // This line starts at 21.0, 48.4, beside the body's left corner at 21.1, 48.4, then runs down to
  // y 62 and across to x 50.6.
  p3.setColor(iconColors[2]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,21.0f,48.4f);b(P,21.1f,62.0f);b(P,50.6f,61.9f);P.setFillType(android.graphics.Path.FillType.EVEN_ODD);c.drawPath(P, p3);

d(l); }
}
