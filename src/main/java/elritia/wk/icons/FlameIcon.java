/*
 * Strokes a single open flame outline on an Android Canvas in one colour, with round caps and
 * joins.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class FlameIcon extends GeneratedSvgNode {
    public FlameIcon(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // Only iconColors[0] is read, for the whole flame outline.
    iconColors = new int[]{ -1  }; }
    @Override
    public final void drawIcon(Object...o) {
		// drawIcon needs a Canvas at o[0] and a Looper at o[1]; any other types make these casts
		// throw ClassCastException.
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p2,p3;android.graphics.Path P;
		p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
// The path starts at 58.0, 63.5 and ends at 49.9, 63.4 without close(), so the base stays open
// between x 49.9 and 58; the round caps soften both ends.
p3 = a(l,p2);p3.setColor(iconColors[0]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,58.0f,63.5f);a(P,58.0f,63.5f,58.1f,60.7f,58.1f,59.9f);a(P,58.1f,55.0f,46.0f,55.2f,46.0f,48.6f);a(P,46.0f,44.8f,50.0f,42.1f,50.0f,39.3f);a(P,50.0f,37.7f,49.3f,37.1f,49.3f,36.5f);a(P,49.3f,35.9f,50.0f,34.7f,50.0f,33.5f);a(P,50.0f,28.9f,47.6f,24.4f,40.7f,24.4f);a(P,33.7f,24.4f,31.4f,29.0f,31.4f,33.6f);a(P,31.4f,34.7f,32.0f,36.0f,32.0f,36.5f);a(P,32.0f,37.0f,31.4f,37.8f,31.4f,39.2f);a(P,31.4f,42.0f,35.4f,44.7f,35.4f,48.5f);a(P,35.4f,55.2f,22.0f,54.9f,22.0f,59.7f);a(P,22.0f,60.8f,21.8f,63.4f,24.1f,63.4f);a(P,26.4f,63.4f,49.9f,63.4f,49.9f,63.4f);c.drawPath(P, p3);

d(l); }
}
