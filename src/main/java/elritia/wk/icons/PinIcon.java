package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Drawn colours are read from iconColors by index, so reordering iconColors changes which stroke gets which colour.
 */
public final class PinIcon extends GeneratedSvgNode {
    public PinIcon(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // -1 is opaque white and -16777216 opaque black as packed ARGB ints.
    iconColors = new int[]{ -1,-16777216,-1  }; }
    @Override
    public final void drawIcon(Object...o) {
		// The caller must pass the Canvas first and the Looper second; other types or order fail
		// the casts.
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p,p2,p3;android.graphics.Path P;
		p=a(l);p.setFlags(389);p.setStyle(android.graphics.Paint.Style.FILL);
p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
// The outline is left open so the round caps end the ring's gap on the right.
p3 = a(l,p2);p3.setColor(iconColors[0]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,48.1f,63.2f);a(P,45.6f,64.3f,42.9f,64.8f,40.0f,64.8f);a(P,28.5f,64.8f,19.2f,55.5f,19.2f,44.0f);a(P,19.2f,32.5f,28.5f,23.2f,40.0f,23.2f);a(P,51.5f,23.2f,60.8f,32.5f,60.8f,44.0f);a(P,60.8f,49.6f,58.6f,54.7f,54.9f,58.5f);c.drawPath(P, p3);

  // The small dot is filled with a literal white, not read from iconColors, so changing iconColors leaves it white.
  p3 = a(l,p);p3.setColor(-1);P = b(l);a(P,40.0f,53.3f);a(P,40.8f,53.3f,41.5f,54.0f,41.5f,54.8f);a(P,41.5f,55.6f,40.8f,56.3f,40.0f,56.3f);a(P,39.2f,56.3f,38.5f,55.6f,38.5f,54.8f);a(P,38.5f,54.0f,39.2f,53.3f,40.0f,53.3f);P.close();c.drawPath(P, p3);
	
  // Stroke colour comes from iconColors[2]; iconColors[1] is not read anywhere in this method.
  p3 = a(l,p2);p3.setColor(iconColors[2]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);P = b(l);a(P,33.6f,39.6f);a(P,33.6f,36.1f,36.5f,33.2f,40.0f,33.2f);a(P,43.5f,33.2f,46.4f,36.1f,46.4f,39.6f);a(P,46.4f,44.6f,40.0f,44.4f,40.0f,49.5f);c.drawPath(P, p3);
d(l); }
}
