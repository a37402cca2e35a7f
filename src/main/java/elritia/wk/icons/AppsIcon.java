/*
 * Draws a fixed 44-by-44 icon as four filled paths. Each path is built in a new Path, given its
 * colour on one shared paint and drawn in turn onto the Canvas supplied to drawIcon. The first
 * three shapes share one colour value and the fourth uses a second, all read from iconColors by
 * index. Drawing order decides overlap: the fourth shape is painted last and covers anything
 * beneath it.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class AppsIcon extends GeneratedSvgNode {

	public AppsIcon(){
		iconFlags = 0;
		iconWidth = 44;
		iconHeight = 44;
		iconMinSdk = 0;
		// Four entries, one per shape in drawing order; indices 0 to 2 hold the same value but are
		// read separately, so each shape can be recoloured alone.
		iconColors = new int[]{
		        0xff7c83ab,
		        0xff7c83ab,
		        0xff7c83ab,
		        0xffff8c40};
	}
	@Override
	public final void drawIcon(Object... p) {
		// p[0] must be a Canvas and p[1] a Looper; any other types make the casts throw
		// ClassCastException.
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		Paint p2 = a(looper);
		p2.setFlags(389);
		p2.setStyle(Paint.Style.FILL);
		Paint p3 = a(looper,p2);
		// The colour is set on p3 before each drawPath because p3 is shared by all four shapes and
		// keeps whatever colour was set last.
		p3.setColor(iconColors[0]);
		Path path = b(looper);
	    a(path, 7.4f, 7.5f);
	    b(path, 17.4f, 7.5f);
	    a(path, 18.5f, 7.5f, 19.4f, 8.4f, 19.4f, 9.5f);
	    b(path, 19.4f, 19.5f);
	    a(path, 19.4f, 20.6f, 18.5f, 21.5f, 17.4f, 21.5f);
	    b(path, 7.4f, 21.5f);
	    a(path, 6.3f, 21.5f, 5.4f, 20.6f, 5.4f, 19.5f);
	    b(path, 5.4f, 9.5f);
	    a(path, 5.4f, 8.4f, 6.3f, 7.5f, 7.4f, 7.5f);
	    path.close();
	    // EVEN_ODD leaves areas of this path that are covered an even number of times unfilled;
	    // every shape sets this on its own Path.
	    path.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path, p3);
	    p3.setColor(iconColors[1]);
	    Path path1 = b(looper);
	    a(path1, 7.4f, 24.5f);
	    b(path1, 17.4f, 24.5f);
	    a(path1, 18.5f, 24.5f, 19.4f, 25.4f, 19.4f, 26.5f);
	    b(path1, 19.4f, 36.5f);
	    a(path1, 19.4f, 37.6f, 18.5f, 38.5f, 17.4f, 38.5f);
	    b(path1, 7.4f, 38.5f);
	    a(path1, 6.3f, 38.5f, 5.4f, 37.6f, 5.4f, 36.5f);
	    b(path1, 5.4f, 26.5f);
	    a(path1, 5.4f, 25.4f, 6.3f, 24.5f, 7.4f, 24.5f);
	    path1.close();
	    path1.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path1, p3);
	    p3.setColor(iconColors[2]);
	    Path path2 = b(looper);
	    a(path2, 24.5f, 24.5f);
	    b(path2, 34.5f, 24.5f);
	    a(path2, 35.6f, 24.5f, 36.5f, 25.4f, 36.5f, 26.5f);
	    b(path2, 36.5f, 36.5f);
	    a(path2, 36.5f, 37.6f, 35.6f, 38.5f, 34.5f, 38.5f);
	    b(path2, 24.5f, 38.5f);
	    a(path2, 23.4f, 38.5f, 22.5f, 37.6f, 22.5f, 36.5f);
	    b(path2, 22.5f, 26.5f);
	    a(path2, 22.5f, 25.4f, 23.4f, 24.5f, 24.5f, 24.5f);
	    path2.close();
	    path2.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path2, p3);
	    // iconColors[3] holds a different value from the three entries before it, so this last
	    // shape is drawn in a colour distinct from the others.
	    p3.setColor(iconColors[3]);
	    Path path3 = b(looper);
	    a(path3, 21.0f, 13.1f);
	    b(path3, 28.1f, 6.0f);
	    a(path3, 28.9f, 5.2f, 30.1f, 5.2f, 30.9f, 6.0f);
	    b(path3, 38.0f, 13.1f);
	    a(path3, 38.8f, 13.9f, 38.8f, 15.1f, 38.0f, 15.9f);
	    b(path3, 30.9f, 23.0f);
	    a(path3, 30.1f, 23.8f, 28.9f, 23.8f, 28.1f, 23.0f);
	    b(path3, 21.0f, 15.9f);
	    a(path3, 20.2f, 15.2f, 20.2f, 13.9f, 21.0f, 13.1f);
	    path3.close();
	    path3.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path3, p3);
		d(looper);
	}

}
