/*
 * Strokes a bubble outline on an Android Canvas and fills three dots inside it, each coloured from
 * its own iconColors slot. The dots share one fill paint whose colour is changed before each
 * drawPath.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class ChatBubbleIcon3 extends GeneratedSvgNode {
    public ChatBubbleIcon3(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // Four entries: iconColors[0] colours the bubble outline and iconColors[1] to iconColors[3] the three dots, left to
    // right.
    iconColors = new int[]{ -1,-1,-1,-1  }; }
    @Override
    public final void drawIcon(Object...o) {
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p,p2,p3;android.graphics.Path P;
		p=a(l);p.setFlags(389);p.setStyle(android.graphics.Paint.Style.FILL);
p2 = a(l);p2.setFlags(389);p2.setStyle(android.graphics.Paint.Style.STROKE);
// This paint is only passed on to the next line, where p3 is rebuilt from it before the outline's
// own settings are applied.
p3 = a(l,p2);a(p3, 1.0f);
p3 = a(l,p3);p3.setColor(iconColors[0]);a(p3, 3.0f);p3.setStrokeCap(android.graphics.Paint.Cap.ROUND);p3.setStrokeJoin(android.graphics.Paint.Join.ROUND);P = b(l);a(P,60.0f,43.7f);a(P,60.0f,54.0f,50.9f,62.4f,39.6f,62.4f);a(P,36.5f,62.4f,33.5f,61.8f,30.9f,60.6f);a(P,28.5f,61.4f,22.6f,63.3f,22.6f,63.3f);a(P,22.6f,63.3f,23.5f,56.7f,23.7f,55.4f);a(P,20.9f,52.2f,19.2f,48.1f,19.2f,43.7f);a(P,19.2f,33.4f,28.3f,25.0f,39.6f,25.0f);a(P,50.9f,25.0f,60.0f,33.4f,60.0f,43.7f);P.close();c.drawPath(P, p3);
  // The dot's points span x 28 to 33 and y 41 to 46, centred on 30.5, 43.5; the next two dots
  // shift every x by 9 and 18.
  p3 = a(l,p);p3.setColor(iconColors[1]);P = b(l);a(P,30.5f,41.0f);a(P,29.1f,41.0f,28.0f,42.1f,28.0f,43.5f);a(P,28.0f,44.9f,29.1f,46.0f,30.5f,46.0f);a(P,31.9f,46.0f,33.0f,44.9f,33.0f,43.5f);a(P,33.0f,42.1f,31.9f,41.0f,30.5f,41.0f);P.setFillType(android.graphics.Path.FillType.EVEN_ODD);c.drawPath(P, p3);

  // p3 is reused rather than rebuilt, but setColor runs after the first dot's drawPath, so that
  // dot keeps the colour it was drawn with.
  p3.setColor(iconColors[2]);P = b(l);a(P,39.5f,41.0f);a(P,38.1f,41.0f,37.0f,42.1f,37.0f,43.5f);a(P,37.0f,44.9f,38.1f,46.0f,39.5f,46.0f);a(P,40.9f,46.0f,42.0f,44.9f,42.0f,43.5f);a(P,42.0f,42.1f,40.9f,41.0f,39.5f,41.0f);P.setFillType(android.graphics.Path.FillType.EVEN_ODD);c.drawPath(P, p3);

  p3.setColor(iconColors[3]);P = b(l);a(P,48.5f,41.0f);a(P,47.1f,41.0f,46.0f,42.1f,46.0f,43.5f);a(P,46.0f,44.9f,47.1f,46.0f,48.5f,46.0f);a(P,49.9f,46.0f,51.0f,44.9f,51.0f,43.5f);a(P,51.0f,42.1f,49.9f,41.0f,48.5f,41.0f);P.setFillType(android.graphics.Path.FillType.EVEN_ODD);c.drawPath(P, p3);

d(l); }
}
