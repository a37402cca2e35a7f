/*
 * Fills one multi-contour path on an Android Canvas: a page outline with a corner notch, three
 * text bars and a small triangle, all in one paint and one drawPath.
 */
package elritia.wk.icons;

import cn.elravo.svg.GeneratedSvgNode;

public final class ListIcon2 extends GeneratedSvgNode {
    public ListIcon2(){ this.iconFlags = 0; this.iconWidth = 80; this.iconHeight = 88; this.iconMinSdk = 0; 
    // iconColors is never read here: the whole shape is filled with a literal white.
    iconColors = new int[]{ -16777216  }; }
    @Override
    public final void drawIcon(Object...o) {
		android.graphics.Canvas c=(android.graphics.Canvas)o[0];
		android.os.Looper l=(android.os.Looper)o[1];
		android.graphics.Paint p,p3;android.graphics.Path P;
		p=a(l);p.setFlags(389);p.setStyle(android.graphics.Paint.Style.FILL);
// The triangle spans x 59 to 65 and y 59 to 65, just right of the page, whose outer contour spans
// x 23 to 59 and y 23 to 65. The outer contour lists its points down the left side first, while
// the inner one lists them leftward along the bottom first, the opposite turning. Under WINDING
// these opposite directions cancel, which keeps the area between the rim and the bars unfilled.
// The bars sit at y 36 to 39, 44 to 47 and 52 to 55.
p3 = a(l,p);p3.setColor(-1);P = b(l);a(P,59.0f,65.0f);b(P,65.0f,65.0f);b(P,65.0f,59.0f);b(P,59.0f,65.0f);P.close();a(P,48.7f,52.0f);b(P,33.3f,52.0f);a(P,32.6f,52.0f,32.0f,52.7f,32.0f,53.5f);a(P,32.0f,54.3f,32.6f,55.0f,33.3f,55.0f);b(P,48.7f,55.0f);a(P,49.4f,55.0f,50.0f,54.3f,50.0f,53.5f);a(P,50.0f,52.7f,49.4f,52.0f,48.7f,52.0f);P.close();a(P,28.3f,23.0f);a(P,25.4f,23.0f,23.0f,25.4f,23.0f,28.3f);b(P,23.0f,59.7f);a(P,23.0f,62.6f,25.4f,65.0f,28.3f,65.0f);b(P,53.7f,65.0f);a(P,56.6f,65.0f,59.0f,62.6f,59.0f,59.7f);b(P,59.0f,33.6f);b(P,48.4f,23.0f);b(P,28.3f,23.0f);P.close();a(P,56.0f,59.4f);a(P,56.0f,60.8f,54.8f,62.0f,53.4f,62.0f);b(P,28.7f,62.0f);a(P,27.2f,62.0f,26.1f,60.8f,26.1f,59.4f);b(P,26.1f,28.7f);a(P,26.1f,27.2f,27.3f,26.0f,28.7f,26.0f);b(P,45.0f,26.0f);a(P,45.0f,29.2f,45.0f,31.0f,45.0f,31.0f);a(P,45.0f,33.9f,48.1f,37.0f,51.0f,37.0f);b(P,56.0f,37.0f);b(P,56.0f,59.4f);P.close();a(P,51.1f,34.0f);a(P,49.6f,34.0f,48.0f,32.8f,48.0f,31.3f);b(P,48.0f,27.0f);b(P,55.0f,34.0f);b(P,51.1f,34.0f);P.close();a(P,48.7f,44.0f);b(P,33.3f,44.0f);a(P,32.6f,44.0f,32.0f,44.7f,32.0f,45.5f);a(P,32.0f,46.3f,32.6f,47.0f,33.3f,47.0f);b(P,48.7f,47.0f);a(P,49.4f,47.0f,50.0f,46.3f,50.0f,45.5f);a(P,50.0f,44.7f,49.4f,44.0f,48.7f,44.0f);P.close();a(P,33.3f,39.0f);b(P,41.7f,39.0f);a(P,42.4f,39.0f,43.0f,38.3f,43.0f,37.5f);a(P,43.0f,36.7f,42.4f,36.0f,41.7f,36.0f);b(P,33.3f,36.0f);a(P,32.6f,36.0f,32.0f,36.7f,32.0f,37.5f);a(P,32.0f,38.3f,32.6f,39.0f,33.3f,39.0f);P.close();P.setFillType(android.graphics.Path.FillType.WINDING);c.drawPath(P, p3);

d(l); }
}
