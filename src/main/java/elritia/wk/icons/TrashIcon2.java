/*
 * Draws five stroked, open paths onto the supplied Canvas under a combined transform. drawIcon
 * first obtains four Matrix objects from c and hands each to the inherited drawIcon(Matrix, float,
 * float) overload with its own pair of offsets. It then applies them to the canvas with nested
 * save and concat calls. Every path is drawn inside all four transforms, and four restore calls
 * undo them before d is called.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class TrashIcon2 extends GeneratedSvgNode {

	public TrashIcon2(){
		iconFlags = 0;
		iconWidth = 24;
		iconHeight = 24;
		iconMinSdk = 0;
		iconColors = new int[]{
		        0xff999999,
		        0xff999999,
		        0xff999999,
		        0xff999999,
		        0xff999999};
	}
	@Override
	public final void drawIcon(Object... p) {
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		// Each Matrix goes through the overload before it is concatenated below, so the offsets
		// must be supplied before the save and concat block.
		Matrix ma = c(looper);
		drawIcon(ma,-560.0f,-175f);
		Matrix ma2 = c(looper);
		drawIcon(ma2,0f,136f);
		Matrix ma3 = c(looper);
		drawIcon(ma3,560f,20f);
		Matrix ma4 = c(looper);
		drawIcon(ma4,0f,19f);
		Paint p4 = a(looper);
	    p4.setFlags(389);
	    p4.setStyle(Paint.Style.STROKE);
	    Paint p5 = a(looper,p4);
	    a(p5,1.0F);
		// concat pre-multiplies onto the current matrix, so path points pass through ma4 first and
		// ma last; reordering these pairs changes the result whenever the matrices do not commute.
		canvas.save();
		canvas.concat(ma);
		canvas.save();
		canvas.concat(ma2);
		canvas.save();
		canvas.concat(ma3);
		canvas.save();
		canvas.concat(ma4);
		Paint p6 = a(looper,p5);
		p6.setColor(iconColors[0]);
		a(p6,2.0F);
		p6.setStrokeCap(Paint.Cap.ROUND);
		p6.setStrokeJoin(Paint.Join.ROUND);
		// The colour, the a call, the cap and the join are set again before each of the five
		// paths, with one iconColors index per path, so any single path can be changed alone.
		Path path = b(looper);
	    a(path, 1.0f, 5.0f);
	    b(path, 23.0f, 5.0f);
	    canvas.drawPath(path, p6);
	    p6.setColor(iconColors[1]);
	    a(p6,2.0F);
	    p6.setStrokeCap(Paint.Cap.ROUND);
	    p6.setStrokeJoin(Paint.Join.ROUND);
	    Path path2 = b(looper);
	    a(path2, 9.0f, 10.0f);
	    b(path2, 9.0f, 17.9f);
	    canvas.drawPath(path2, p6);
	    p6.setColor(iconColors[2]);
	    a(p6,2.0F);
	    p6.setStrokeCap(Paint.Cap.ROUND);
	    p6.setStrokeJoin(Paint.Join.ROUND);
	    Path path3 = b(looper);
	    a(path3, 15.0f, 10.0f);
	    b(path3, 15.0f, 17.9f);
	    canvas.drawPath(path3, p6);
	    p6.setColor(iconColors[3]);
	    a(p6,2.0F);
	    p6.setStrokeCap(Paint.Cap.ROUND);
	    p6.setStrokeJoin(Paint.Join.ROUND);
	    Path path4 = b(looper);
	    a(path4, 21.0f, 5.0f);
	    b(path4, 21.0f, 21.0f);
	    a(path4, 21f, 22.1f, 20.2f, 23.0f, 19.2f, 23.0f);
	    b(path4, 4.8f, 23.0f);
	    a(path4, 3.8f, 23.0f, 3.0f, 22.1f, 3.0f, 21.0f);
	    b(path4, 3.0f, 5.0f);
	    canvas.drawPath(path4, p6);
	    p6.setColor(iconColors[4]);
	    a(p6,2.0F);
	    p6.setStrokeCap(Paint.Cap.ROUND);
	    p6.setStrokeJoin(Paint.Join.ROUND);
	    Path path5 = b(looper);
	    a(path5, 9.0f, 1.0f);
	    b(path5, 15.0f, 1.0f);
	    canvas.drawPath(path5, p6);
	    // Exactly four restores match the four saves; one fewer would leave a transform on the
	    // caller's canvas.
	    canvas.restore();
	    canvas.restore();
		canvas.restore();
		canvas.restore();
		d(looper);
	}

}
