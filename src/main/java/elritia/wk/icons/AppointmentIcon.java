/*
 * Draws one fixed icon on an Android Canvas in an 80 by 88 frame: a filled bar, an open stroked
 * outline, then a text label under a temporary translation.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class AppointmentIcon extends GeneratedSvgNode {
    public AppointmentIcon(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // iconColors[0] colours the filled bar, iconColors[1] the outline and iconColors[2] the label text.
    iconColors = new int[]{ -1,-1,-1  }; }
    @Override
    public final void drawIcon(Object...o) {
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p,p2,p3;android.graphics.Path P;
		// Only the translation slots of this row-major 3x3 array differ from identity, so m2
		// shifts by 37.3, 50.9, and preConcat applies that shift before m.
		android.graphics.Matrix m = c(l),m2 = c(l);a(m2, new float[]{1.0f,0.0f,37.3f,0.0f,1.0f,50.9f,0.0f,0.0f,1.0f});m.preConcat(m2);
p = a(l);p.setFlags(389);p.setStyle(android.graphics.Paint.Style.FILL);
p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
p3 = a(l,p);p3.setColor(iconColors[0]);P = b(l);a(P,47.0f,31.0f);b(P,33.0f,31.0f);a(P,32.4f,31.0f,32.0f,30.6f,32.0f,30.0f);b(P,32.0f,30.0f);a(P,32.0f,29.4f,32.4f,29.0f,33.0f,29.0f);b(P,47.0f,29.0f);a(P,47.6f,29.0f,48.0f,29.4f,48.0f,30.0f);b(P,48.0f,30.0f);a(P,48.0f,30.6f,47.6f,31.0f,47.0f,31.0f);P.close();P.setFillType(android.graphics.Path.FillType.WINDING);c.drawPath(P, p3);

// Without close() the outline runs from 56.5, 57 round to 56.5, 35.5, leaving the right edge open
// between those two heights.
p3 = a(l,p2);p3.setColor(iconColors[1]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);P = b(l);a(P,56.5f,57.0f);b(P,56.5f,63.8f);a(P,56.5f,64.1f,56.2f,64.3f,55.9f,64.2f);b(P,40.7f,57.8f);a(P,40.3f,57.6f,39.8f,57.6f,39.3f,57.8f);b(P,24.1f,64.2f);a(P,23.8f,64.3f,23.5f,64.1f,23.5f,63.8f);b(P,23.5f,27.1f);a(P,23.5f,25.7f,24.7f,24.5f,26.1f,24.5f);b(P,53.9f,24.5f);a(P,55.3f,24.5f,56.5f,25.7f,56.5f,27.1f);b(P,56.5f,35.5f);c.drawPath(P, p3);
// save() comes before concat(m) so that restore() drops the shift; without the pair, later drawing
// on this Canvas would stay offset.
c.save();p3 = a(l,p);p3.setColor(iconColors[2]);b(p3, 14.0f);c.concat(m);
a(c, "预约", 0.0f, 0.0f, p3);
c.restore();
d(l); }
}
