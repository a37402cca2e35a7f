/*
 * Strokes two closed rings stacked one above the other on an Android Canvas in one path and
 * colour, then an open arc below them in a second colour.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class ChainIcon extends GeneratedSvgNode {
    public ChainIcon(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // iconColors[0] colours the two closed rings and iconColors[1] the open bottom arc.
    iconColors = new int[]{ -1,-1  }; }
    @Override
    public final void drawIcon(Object...o) {
		// The casts need a Canvas at o[0] and a Looper at o[1]; fewer than two arguments throws
		// ArrayIndexOutOfBoundsException.
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p2,p3;android.graphics.Path P;
		p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
// Both rings are contours of one Path, each closed separately, so one drawPath strokes them
// together; the upper ring spans y 23.5 to 32.5 and the lower one y 39.9 to 48.9.
p3 = a(l,p2);p3.setColor(iconColors[0]);a(p3, 3.0f);P = b(l);a(P,40.0f,32.5f);a(P,42.4f,32.5f,44.4f,30.5f,44.4f,28.0f);a(P,44.4f,25.5f,42.4f,23.5f,40.0f,23.5f);a(P,37.6f,23.5f,35.6f,25.5f,35.6f,28.0f);a(P,35.5f,30.5f,37.5f,32.5f,40.0f,32.5f);P.close();a(P,40.0f,39.9f);a(P,37.6f,39.9f,35.6f,41.9f,35.6f,44.4f);a(P,35.6f,46.9f,37.6f,48.9f,40.0f,48.9f);a(P,42.4f,48.9f,44.4f,46.9f,44.4f,44.4f);a(P,44.4f,41.9f,42.4f,39.9f,40.0f,39.9f);P.close();c.drawPath(P, p3);

p3 = a(l,p2);p3.setColor(iconColors[1]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,40.0f,64.4f);a(P,37.5f,64.4f,35.5f,62.4f,35.5f,59.9f);a(P,35.5f,57.4f,37.5f,55.4f,40.0f,55.4f);a(P,42.5f,55.4f,44.5f,57.4f,44.5f,59.9f);c.drawPath(P, p3);

d(l); }
}
