/*
 * Draws a single open stroked path onto the supplied Canvas for an 80-by-74 icon, in
 * iconColors[0], using a stroke paint with round caps and joins.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class SearchIcon2 extends GeneratedSvgNode {

	public SearchIcon2(){
		iconFlags = 0;
		iconWidth = 80;
		iconHeight = 74;
		iconMinSdk = 0;
		iconColors = new int[]{
		        0xffffffff};
	}
	@Override
	public final void drawIcon(Object... p) {
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		Paint p4 = a(looper);
	    p4.setFlags(389);
	    p4.setStyle(Paint.Style.STROKE);
	    Paint p5 = a(looper,p4);
	    p5.setColor(iconColors[0]);
	    a(p5,3.0F);
	    // The path is never closed, so the round cap shapes both of its free ends and the round
	    // join smooths each corner between segments.
	    p5.setStrokeCap(Paint.Cap.ROUND);
	    p5.setStrokeJoin(Paint.Join.ROUND);
	    Path path = b(looper);
	    a(path, 60.2f, 59.3f);
	    b(path, 48.0f, 47.1f);
	    a(path, 44.7f, 49.9f, 40.6f, 51.4f, 36.3f, 51.4f);
	    a(path, 26.3f, 51.4f, 18.2f, 43.3f, 18.2f, 33.3f);
	    a(path, 18.2f, 23.3f, 26.3f, 15.2f, 36.3f, 15.2f);
	    a(path, 46.3f, 15.2f, 54.4f, 23.3f, 54.4f, 33.3f);
	    a(path, 54.4f, 35.6f, 54.0f, 37.9f, 53.1f, 40.0f);
	    canvas.drawPath(path, p5);
		d(looper);
	}

}
