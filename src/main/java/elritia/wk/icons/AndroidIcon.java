/*
 * Draws a fixed 44-by-44 icon onto the Canvas passed in, as five filled paths painted one after
 * another with one shared paint. drawIcon reads the Canvas and Looper from its arguments and
 * prepares two paints through the inherited helpers. For each shape it then builds a fresh Path,
 * sets the paint colour and draws, so later shapes cover earlier ones where they overlap. Colours
 * come from the iconColors array set in the constructor, except for the first shape, which uses a
 * literal.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class AndroidIcon extends GeneratedSvgNode {

	public AndroidIcon(){
		iconFlags = 0;
		iconWidth = 44;
		iconHeight = 44;
		iconMinSdk = 0;
		// Five entries; drawIcon reads indices 1 to 4, one per shape after the first, so each of
		// those shapes can be recoloured on its own.
		iconColors = new int[]{
		        0xff000000,
		        0xff7c83ab,
		        0xffff9933,
		        0xffff9933,
		        0xffff9933};
	}
	@Override
	public final void drawIcon(Object... p) {
		// Arguments are positional: p[0] must be a Canvas and p[1] a Looper, or the casts throw
		// ClassCastException; fewer than two arguments throw ArrayIndexOutOfBoundsException.
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		Paint p2 = a(looper);
		p2.setFlags(389);
		p2.setStyle(Paint.Style.FILL);
		Paint p3 = a(looper,p2);
		// The first shape takes this literal colour rather than an iconColors entry, so editing
		// the array does not change it.
		p3.setColor(0xff7c83ab);
		Path path = b(looper);
	    a(path, 35.1f, 19.7f);
	    a(path, 26.8f, 26.5f, 22.2f, 12.7f, 22.2f, 12.7f);
	    a(path, 22.2f, 12.7f, 17.7f, 26.5f, 9.3f, 19.7f);
	    b(path, 7.2f, 20.6f);
	    b(path, 10.3f, 32.8f);
	    b(path, 22.2f, 32.8f);
	    b(path, 34.1f, 32.8f);
	    b(path, 37.2f, 20.6f);
	    b(path, 35.1f, 19.7f);
	    path.close();
	    // With EVEN_ODD, any region of this path enclosed an even number of times stays unfilled.
	    path.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path, p3);
	    // p3 is shared by every shape, so its colour must be set before each drawPath, which uses
	    // the paint as it stands at the call.
	    p3.setColor(iconColors[1]);
	    Path path1 = b(looper);
	    a(path1, 9.2f, 34.3f);
	    b(path1, 35.6f, 34.3f);
	    b(path1, 35.6f, 38.0f);
	    b(path1, 9.2f, 38.0f);
	    b(path1, 9.2f, 34.3f);
	    path1.close();
	    canvas.drawPath(path1, p3);
	    p3.setColor(iconColors[2]);
	    Path path2 = b(looper);
	    a(path2, 7.0f, 13.3f);
	    a(path2, 9.3f, 13.3f, 11.1f, 15.1f, 11.1f, 17.4f);
	    a(path2, 11.1f, 19.7f, 9.3f, 21.5f, 7.0f, 21.5f);
	    a(path2, 4.7f, 21.5f, 2.9f, 19.7f, 2.9f, 17.4f);
	    a(path2, 2.9f, 15.2f, 4.7f, 13.3f, 7.0f, 13.3f);
	    path2.close();
	    path2.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path2, p3);
	    p3.setColor(iconColors[3]);
	    Path path3 = b(looper);
	    a(path3, 37.0f, 13.3f);
	    a(path3, 39.3f, 13.3f, 41.1f, 15.1f, 41.1f, 17.4f);
	    a(path3, 41.1f, 19.7f, 39.3f, 21.5f, 37.0f, 21.5f);
	    a(path3, 34.7f, 21.5f, 32.9f, 19.7f, 32.9f, 17.4f);
	    a(path3, 32.9f, 15.2f, 34.7f, 13.3f, 37.0f, 13.3f);
	    path3.close();
	    path3.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path3, p3);
	    p3.setColor(iconColors[4]);
	    Path path4 = b(looper);
	    a(path4, 22.3f, 6.1f);
	    a(path4, 24.6f, 6.1f, 26.4f, 7.9f, 26.4f, 10.2f);
	    a(path4, 26.4f, 12.5f, 24.6f, 14.3f, 22.3f, 14.3f);
	    a(path4, 20.0f, 14.3f, 18.2f, 12.5f, 18.2f, 10.2f);
	    a(path4, 18.2f, 7.9f, 20.0f, 6.1f, 22.3f, 6.1f);
	    path4.close();
	    path4.setFillType(Path.FillType.EVEN_ODD);
	    canvas.drawPath(path4, p3);
		d(looper);
	}

}
