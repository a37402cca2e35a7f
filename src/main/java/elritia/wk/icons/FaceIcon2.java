/*
 * Draws a fixed 70-by-70 icon on the supplied Canvas from nine paths: two closed paths drawn with
 * a paint built from the stroke base, six closed paths drawn with paints built from the fill base,
 * and a final open path. Two base paints are prepared first, one with FILL style and one with
 * STROKE. Every paint used for drawing is then produced by calling a with the looper and one of
 * these bases, or with a paint already made that way. Paints are reused and recoloured between
 * draws, so each colour change stays in effect until the next one.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class FaceIcon2 extends GeneratedSvgNode {

	public FaceIcon2(){
		iconFlags = 0;
		iconWidth = 70;
		iconHeight = 70;
		iconMinSdk = 0;
		// Ten entries read in drawing order: index 0 for the outline, 1 set on p5, 2 for path1, 3
		// to 8 for path2 to path7, and 9 for the final open path.
		iconColors = new int[]{
		        0xffffffff,
		        0xff000000,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff,
		        0xffffffff};
	}
	@Override
	public final void drawIcon(Object... p) {
		// p[0] must be a Canvas and p[1] a Looper, or the casts throw ClassCastException.
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		Paint p2 = a(looper);
		p2.setFlags(389);
		p2.setStyle(Paint.Style.FILL);
		Paint p3 = a(looper);
		p3.setFlags(389);
		p3.setStyle(Paint.Style.STROKE);
		Paint p4 = a(looper,p3);
		p4.setColor(iconColors[0]);
		a(p4,3.0F);
		Path path = b(looper);
	    a(path, 35.3f, 3.8f);
	    a(path, 53.2f, 3.8f, 67.8f, 17.9f, 67.8f, 35.3f);
	    a(path, 67.8f, 52.7f, 53.2f, 66.8f, 35.3f, 66.8f);
	    a(path, 17.4f, 66.8f, 2.8f, 52.7f, 2.8f, 35.3f);
	    a(path, 2.8f, 17.9f, 17.4f, 3.8f, 35.3f, 3.8f);
	    path.close();
	    canvas.drawPath(path, p4);
	    Paint p5 = a(looper,p2);
	    p5.setColor(iconColors[1]);
	    // p4 is recoloured rather than replaced, so path1 is drawn with the same paint as the
	    // outline, with only its colour and the value passed to a changed first.
	    p4.setColor(iconColors[2]);
	    a(p4,2.0f);
	    Path path1 = b(looper);
	    a(path1, 41.8f, 48.1f);
	    b(path1, 27.8f, 48.1f);
	    a(path1, 22.3f, 48.1f, 17.8f, 43.6f, 17.8f, 38.1f);
	    b(path1, 17.8f, 38.1f);
	    a(path1, 17.8f, 32.6f, 22.3f, 28.1f, 27.8f, 28.1f);
	    b(path1, 41.8f, 28.1f);
	    a(path1, 47.3f, 28.1f, 51.8f, 32.6f, 51.8f, 38.1f);
	    b(path1, 51.8f, 38.1f);
	    a(path1, 51.8f, 43.6f, 47.3f, 48.1f, 41.8f, 48.1f);
	    path1.close();
	    canvas.drawPath(path1, p4);
	    // p6 is built from p5 and then recoloured before each of the six closed paths, taking
	    // iconColors indices 3 to 8 in turn.
	    Paint p6 = a(looper,p5);
	    p6.setColor(iconColors[3]);
	    Path path2 = b(looper);
		a(path2, 24.8f, 34.1f);
		b(path2, 26.8f, 34.1f);
		b(path2, 26.8f, 42.1f);
		b(path2, 24.8f, 42.1f);
		b(path2, 24.8f, 34.1f);
		path2.close();
		canvas.drawPath(path2, p6);
		p6.setColor(iconColors[4]);
	    Path path3 = b(looper);
	    a(path3, 21.8f, 37.1f);
		b(path3, 29.8f, 37.1f);
		b(path3, 29.8f, 39.1f);
		b(path3, 21.8f, 39.1f);
		b(path3, 21.8f, 37.1f);
		path3.close();
	    canvas.drawPath(path3, p6);
	    p6.setColor(iconColors[5]);
	    Path path4 = b(looper);
	    a(path4, 42.8f, 34.1f);
		b(path4, 44.8f, 34.1f);
		b(path4, 44.8f, 36.1f);
		b(path4, 42.8f, 36.1f);
		b(path4, 42.8f, 34.1f);
		path4.close();
	    canvas.drawPath(path4, p6);
	    p6.setColor(iconColors[6]);
	    Path path5 = b(looper);
	    a(path5, 39.8f, 37.1f);
		b(path5, 41.8f, 37.1f);
		b(path5, 41.8f, 39.1f);
		b(path5, 39.8f, 39.1f);
		b(path5, 39.8f, 37.1f);
		path5.close();
	    canvas.drawPath(path5, p6);
	    p6.setColor(iconColors[7]);
	    Path path6 = b(looper);
	    a(path6, 45.8f, 37.1f);
		b(path6, 47.8f, 37.1f);
		b(path6, 47.8f, 39.1f);
		b(path6, 45.8f, 39.1f);
		b(path6, 45.8f, 37.1f);
		path6.close();
	    canvas.drawPath(path6, p6);
	    p6.setColor(iconColors[8]);
	    Path path7 = b(looper);
	    a(path7, 42.8f, 40.1f);
		b(path7, 44.8f, 40.1f);
		b(path7, 44.8f, 42.1f);
		b(path7, 42.8f, 42.1f);
		b(path7, 42.8f, 40.1f);
		path7.close();
	    canvas.drawPath(path7, p6);
	    Paint p8 = a(looper,p3);
	    p8.setColor(iconColors[9]);
	    a(p8,2.0F);
	    Path path8 = b(looper);
		a(path8, 33.8f, 28.1f);
		b(path8, 33.8f, 25.1f);
		a(path8, 33.8f, 23.3f, 35.3f, 21.8f, 37.1f, 21.8f);
		b(path8, 43.8f, 21.8f);
	    // path8 is drawn without close(), so the stroke stays open and does not join its last
	    // point back to its first.
	    canvas.drawPath(path8, p8);
		d(looper);
	}

}
