/*
 * Draws one fixed vector picture onto a Canvas each time onChange runs. The constructor sets the
 * box size and a table of 40 ARGB colors. onChange casts its two arguments, sets up a fill
 * template paint and a stroke template paint, and then builds and draws 36 paths in a fixed order,
 * so later shapes cover earlier ones. Paints for groups that need their own settings are obtained
 * as copies of those two templates, and the shared fill paint2 is recolored before each of the
 * first twenty shapes. Colors come either from the colors table or from literals written into the
 * calls. resetPools is called with the same looper after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Draws a fixed vector picture in a 550 by 274 coordinate space. Every path, paint and colors
 * slot is read by index, so the colors order and the draw order are both part of how the picture
 * looks.
 */
public final class LogoIcon3 extends SvgNode {

	/**
	 * Only sets fields here. onChange reads colors[i] at draw time, so replacing an entry after
	 * construction changes the matching shapes on the next draw, while shapes painted with literal
	 * colors stay the same.
	 */
	public LogoIcon3() {
		alpha = 0;
		// These extents match the drawing. path1 runs from x 0 to x 550 and down to y 274, and
		// path0 peaks at y 0, so the picture touches all four sides of this box.
		width = 550;
		height = 274;
		minSdkVersion = 0;
		// onChange reads colors from this array by fixed index, including slots 0 to 39. Inserting
		// or removing an entry shifts every later color, and shortening the array makes the high
		// reads, up to colors[39], throw.
		colors = new int []{
			0xffdce9ef, 0xffb9e3cf, 0xffc0d7e3, 0xff000000, 
			0xffc0d7e3, 0xff000000, 0xffe6ce85, 0xffdfc471, 
			0xff000000, 0xffe6ce85, 0xff000000, 0xffe6ce85, 
			0xfff2dca1, 0xfff2dca1, 0xffdfc471, 0xff000000, 
			0xffe6ce85, 0xff000000, 0xffe6ce85, 0xffffffff, 
			0xffe6ce85, 0xffffffff, 0xffe6ce85, 0xff000000, 
			0xffecc189, 0xffffdfc8, 0xffecc189, 0xffffdfc8, 
			0xffecc189, 0xff000000, 0xffecc189, 0xff000000, 
			0xff000000, 0xffebbc7e, 0xffffffff, 0xffffffff, 
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
		};
	}

	/**
	 * Every paint and path is obtained inside this call and none is kept in a field. The result
	 * therefore depends only on the colors entries at call time and on the order of the draw calls
	 * below.
	 */
	@Override public final void onChange(Object... params) {
		// params must hold at least two entries, a Canvas at index 0 and a Looper at index 1. A
		// shorter array throws ArrayIndexOutOfBoundsException and a wrong type throws
		// ClassCastException, both before anything is drawn.
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];
		// paint becomes the fill template and paint1 the stroke template, and both get the same
		// flags value. Every later paint is obtained from obtainPaintCopy with one of these two as
		// its source.
		Paint paint = obtainPaint(looper);
		applyFlags(paint, 389);
		applyStyle(paint, Paint.Style.FILL);
		Paint paint1 = obtainPaint(looper);
		applyFlags(paint1, 389);
		applyStyle(paint1, Paint.Style.STROKE);
		// paint2 is the single fill paint for path0 through path19. It keeps whatever color was
		// applied last, so each applyColor must stay directly before the draw it belongs to, or a
		// shape takes its neighbour's color.
		Paint paint2 = obtainPaintCopy(looper, paint);
		applyColor(paint2, colors[0]);
		// The outline rises from (16.7, 226) through two cubics to a peak at (274.5, 0), descends
		// to (532.3, 226), and then closes with a straight line along y 226. The result is a dome
		// whose flat base lies inside the band that path1 draws next, so that band covers the base
		// edge.
		Path path = obtainPath(looper);
		moveTo(path, 16.7f, 226.0f);
		cubicTo(path, 33.4f, 98.5f, 142.4f, 0.0f, 274.5f, 0.0f);
		cubicTo(path, 406.6f, 0.0f, 515.6f, 98.5f, 532.3f, 226.0f);
		lineTo(path, 16.7f, 226.0f);
		closePath(path);
		// With a single contour that does not cross itself, EVEN_ODD and WINDING fill the same
		// area here.
		setFillType(path, Path.FillType.EVEN_ODD);
		drawPath(canvas, path, paint2);
		applyColor(paint2, colors[1]);
		// The first contour is one outline for a bar from x 0 to 550 between y 216 and 238. Below
		// it, a neck between about x 176 and 361 joins a second bar from x 90 to 394 between y 256
		// and 274. Each corner is a cubic rounding with a radius of 8.5 or 10.5; for example,
		// (10.5, 238) curves to (0, 227.5).
		Path path1 = obtainPath(looper);
		moveTo(path1, 539.5f, 238.0f);
		lineTo(path1, 369.5f, 238.0f);
		cubicTo(path1, 364.8f, 238.0f, 361.0f, 241.8f, 361.0f, 246.5f);
		lineTo(path1, 361.0f, 247.5f);
		cubicTo(path1, 361.0f, 252.2f, 364.8f, 256.0f, 369.5f, 256.0f);
		lineTo(path1, 385.5f, 256.0f);
		cubicTo(path1, 390.2f, 256.0f, 394.0f, 259.8f, 394.0f, 264.5f);
		lineTo(path1, 394.0f, 265.5f);
		cubicTo(path1, 394.0f, 270.2f, 390.2f, 274.0f, 385.5f, 274.0f);
		lineTo(path1, 98.5f, 274.0f);
		cubicTo(path1, 93.8f, 274.0f, 90.0f, 270.2f, 90.0f, 265.5f);
		lineTo(path1, 90.0f, 264.5f);
		cubicTo(path1, 90.0f, 259.8f, 93.8f, 256.0f, 98.5f, 256.0f);
		lineTo(path1, 167.5f, 256.0f);
		cubicTo(path1, 172.2f, 256.0f, 176.0f, 252.2f, 176.0f, 247.5f);
		lineTo(path1, 176.0f, 246.5f);
		cubicTo(path1, 176.0f, 241.8f, 172.2f, 238.0f, 167.5f, 238.0f);
		lineTo(path1, 10.5f, 238.0f);
		cubicTo(path1, 4.7f, 238.0f, 0.0f, 233.3f, 0.0f, 227.5f);
		lineTo(path1, 0.0f, 226.5f);
		cubicTo(path1, 0.0f, 220.7f, 4.7f, 216.0f, 10.5f, 216.0f);
		lineTo(path1, 539.5f, 216.0f);
		cubicTo(path1, 545.3f, 216.0f, 550.0f, 220.7f, 550.0f, 226.5f);
		lineTo(path1, 550.0f, 227.5f);
		cubicTo(path1, 550.0f, 233.3f, 545.3f, 238.0f, 539.5f, 238.0f);
		closePath(path1);
		// A separate contour adds a rounded pill from x 406 to 470 between y 247 and 265. It lies
		// to the right of the lower bar, which ends at x 394, so EVEN_ODD fills both contours
		// fully.
		moveTo(path1, 414.5f, 247.0f);
		lineTo(path1, 461.5f, 247.0f);
		cubicTo(path1, 466.2f, 247.0f, 470.0f, 250.8f, 470.0f, 255.5f);
		lineTo(path1, 470.0f, 256.5f);
		cubicTo(path1, 470.0f, 261.2f, 466.2f, 265.0f, 461.5f, 265.0f);
		lineTo(path1, 414.5f, 265.0f);
		cubicTo(path1, 409.8f, 265.0f, 406.0f, 261.2f, 406.0f, 256.5f);
		lineTo(path1, 406.0f, 255.5f);
		cubicTo(path1, 406.0f, 250.8f, 409.8f, 247.0f, 414.5f, 247.0f);
		closePath(path1);
		setFillType(path1, Path.FillType.EVEN_ODD);
		drawPath(canvas, path1, paint2);
		applyColor(paint2, colors[2]);
		// The first contour traces a diagonal cross centered at (480.1, 183). Its arms reach out
		// to about x 466 and 494 and y 169 and 197, and a short cubic rounds each arm end.
		Path path2 = obtainPath(looper);
		moveTo(path2, 487.1f, 183.0f);
		lineTo(path2, 493.5f, 189.4f);
		cubicTo(path2, 494.3f, 190.2f, 494.3f, 191.4f, 493.5f, 192.2f);
		lineTo(path2, 489.3f, 196.4f);
		cubicTo(path2, 488.5f, 197.2f, 487.3f, 197.2f, 486.5f, 196.4f);
		lineTo(path2, 480.1f, 190.0f);
		lineTo(path2, 473.7f, 196.4f);
		cubicTo(path2, 472.9f, 197.2f, 471.7f, 197.2f, 470.9f, 196.4f);
		lineTo(path2, 466.7f, 192.2f);
		cubicTo(path2, 465.9f, 191.4f, 465.9f, 190.2f, 466.7f, 189.4f);
		lineTo(path2, 473.1f, 183.0f);
		lineTo(path2, 466.7f, 176.6f);
		cubicTo(path2, 465.9f, 175.8f, 465.9f, 174.6f, 466.7f, 173.8f);
		lineTo(path2, 470.9f, 169.6f);
		cubicTo(path2, 471.7f, 168.8f, 472.9f, 168.8f, 473.7f, 169.6f);
		lineTo(path2, 480.1f, 176.0f);
		lineTo(path2, 486.5f, 169.6f);
		cubicTo(path2, 487.3f, 168.8f, 488.5f, 168.8f, 489.3f, 169.6f);
		lineTo(path2, 493.5f, 173.8f);
		cubicTo(path2, 494.3f, 174.6f, 494.3f, 175.8f, 493.5f, 176.6f);
		lineTo(path2, 487.1f, 183.0f);
		closePath(path2);
		// Four small triangles follow. Under EVEN_ODD, any part of a triangle that lies inside the
		// cross is enclosed twice and is left unpainted, so each triangle cuts a notch into the
		// arm it overlaps.
		moveTo(path2, 470.1f, 173.1f);
		lineTo(path2, 470.8f, 178.0f);
		lineTo(path2, 475.0f, 173.8f);
		lineTo(path2, 470.1f, 173.1f);
		closePath(path2);
		moveTo(path2, 470.8f, 188.0f);
		lineTo(path2, 470.1f, 192.9f);
		lineTo(path2, 475.0f, 192.2f);
		lineTo(path2, 470.8f, 188.0f);
		closePath(path2);
		moveTo(path2, 489.9f, 192.9f);
		lineTo(path2, 489.2f, 188.0f);
		lineTo(path2, 485.0f, 192.2f);
		lineTo(path2, 489.9f, 192.9f);
		closePath(path2);
		moveTo(path2, 485.0f, 173.8f);
		lineTo(path2, 489.2f, 178.0f);
		lineTo(path2, 489.9f, 173.1f);
		lineTo(path2, 485.0f, 173.8f);
		closePath(path2);
		setFillType(path2, Path.FillType.EVEN_ODD);
		drawPath(canvas, path2, paint2);
		// This literal has the same value as colors[2] and colors[4]. Changing those colors
		// entries does not change this shape.
		applyColor(paint2, 0xffc0d7e3);
		// The path draws two circles centered at (364, 48), one of radius 4 and one of radius 8.
		// The inner circle runs top, right, bottom, left and the outer runs top, left, bottom,
		// right. Under WINDING a point inside the inner circle has a count of +1 and -1, which
		// sums to 0, so it stays unpainted. The band between radius 4 and 8 counts 1 and is filled
		// as a ring. Reversing either circle would fill the whole disc.
		Path path3 = obtainPath(looper);
		moveTo(path3, 364.0f, 44.0f);
		cubicTo(path3, 366.2f, 44.0f, 368.0f, 45.8f, 368.0f, 48.0f);
		cubicTo(path3, 368.0f, 50.2f, 366.2f, 52.0f, 364.0f, 52.0f);
		// The inner circle ends at its start point without closePath. Filling closes it
		// implicitly, and since the ends already meet, no extra edge appears.
		cubicTo(path3, 361.8f, 52.0f, 360.0f, 50.2f, 360.0f, 48.0f);
		cubicTo(path3, 360.0f, 45.8f, 361.8f, 44.0f, 364.0f, 44.0f);
		moveTo(path3, 364.0f, 40.0f);
		cubicTo(path3, 359.6f, 40.0f, 356.0f, 43.6f, 356.0f, 48.0f);
		cubicTo(path3, 356.0f, 52.4f, 359.6f, 56.0f, 364.0f, 56.0f);
		cubicTo(path3, 368.4f, 56.0f, 372.0f, 52.4f, 372.0f, 48.0f);
		cubicTo(path3, 372.0f, 43.6f, 368.4f, 40.0f, 364.0f, 40.0f);
		lineTo(path3, 364.0f, 40.0f);
		closePath(path3);
		setFillType(path3, Path.FillType.WINDING);
		drawPath(canvas, path3, paint2);
		applyColor(paint2, colors[4]);
		Path path4 = obtainPath(looper);
		// The outer contour is a tilted, mostly straight-edged shape spanning about x 39 to 79 and
		// y 167 to 203, with its corners rounded by short cubics.
		moveTo(path4, 78.0f, 188.1f);
		lineTo(path4, 69.3f, 193.1f);
		lineTo(path4, 68.0f, 200.8f);
		lineTo(path4, 60.7f, 198.1f);
		lineTo(path4, 52.0f, 203.1f);
		cubicTo(path4, 51.0f, 203.7f, 49.8f, 203.3f, 49.3f, 202.4f);
		lineTo(path4, 39.3f, 185.1f);
		cubicTo(path4, 38.7f, 184.1f, 39.1f, 182.9f, 40.0f, 182.4f);
		lineTo(path4, 66.0f, 167.4f);
		cubicTo(path4, 67.0f, 166.8f, 68.2f, 167.2f, 68.7f, 168.1f);
		lineTo(path4, 78.7f, 185.4f);
		cubicTo(path4, 79.3f, 186.3f, 79.0f, 187.5f, 78.0f, 188.1f);
		closePath(path4);
		// Two small loops of radius about 3 follow. The first spans x 50.4 to 55.6 around (53,
		// 188.7), and the second sits around (65.1, 181.7). Under EVEN_ODD, the parts of these
		// loops that lie inside the outer contour are left unpainted, so earlier drawing shows
		// through as two holes.
		moveTo(path4, 55.6f, 187.2f);
		cubicTo(path4, 54.8f, 185.8f, 52.9f, 185.3f, 51.5f, 186.1f);
		cubicTo(path4, 50.1f, 186.9f, 49.6f, 188.8f, 50.4f, 190.2f);
		cubicTo(path4, 51.2f, 191.6f, 53.1f, 192.1f, 54.5f, 191.3f);
		cubicTo(path4, 55.9f, 190.5f, 56.4f, 188.6f, 55.6f, 187.2f);
		closePath(path4);
		moveTo(path4, 67.7f, 180.2f);
		cubicTo(path4, 66.9f, 178.8f, 65.0f, 178.3f, 63.6f, 179.1f);
		cubicTo(path4, 62.2f, 179.9f, 61.7f, 181.8f, 62.5f, 183.2f);
		cubicTo(path4, 63.3f, 184.6f, 65.2f, 185.1f, 66.6f, 184.3f);
		cubicTo(path4, 68.0f, 183.5f, 68.5f, 181.6f, 67.7f, 180.2f);
		closePath(path4);
		setFillType(path4, Path.FillType.EVEN_ODD);
		drawPath(canvas, path4, paint2);
		// This literal is not taken from the colors, so recoloring through the colors leaves it
		// unchanged. The same applies at the other hard-coded colors.
		applyColor(paint2, 0xfffdefca);
		// Two separate closed shapes share one draw. One spans about x 165 to 192 and y 114 to
		// 146, and the other about x 101 to 130 and y 94 to 126. path6 then draws a band along the
		// edges of these same two shapes.
		Path path5 = obtainPath(looper);
		moveTo(path5, 180.7f, 142.7f);
		cubicTo(path5, 170.7f, 128.8f, 165.6f, 121.6f, 165.4f, 121.0f);
		lineTo(path5, 165.1f, 120.1f);
		lineTo(path5, 166.0f, 119.8f);
		cubicTo(path5, 166.6f, 119.6f, 180.0f, 114.7f, 186.1f, 114.7f);
		cubicTo(path5, 187.5f, 114.7f, 188.5f, 115.0f, 189.1f, 115.5f);
		cubicTo(path5, 192.3f, 118.2f, 185.5f, 135.3f, 182.4f, 142.6f);
		lineTo(path5, 181.7f, 144.2f);
		lineTo(path5, 180.7f, 142.7f);
		closePath(path5);
		moveTo(path5, 102.4f, 122.4f);
		cubicTo(path5, 103.4f, 114.5f, 106.2f, 95.9f, 110.3f, 95.1f);
		cubicTo(path5, 110.4f, 95.1f, 110.6f, 95.1f, 110.8f, 95.1f);
		cubicTo(path5, 115.2f, 95.1f, 125.9f, 108.0f, 128.0f, 110.6f);
		lineTo(path5, 128.6f, 111.3f);
		lineTo(path5, 127.9f, 111.9f);
		cubicTo(path5, 127.5f, 112.3f, 119.4f, 116.1f, 103.9f, 123.4f);
		lineTo(path5, 102.3f, 124.2f);
		lineTo(path5, 102.4f, 122.4f);
		closePath(path5);
		setFillType(path5, Path.FillType.EVEN_ODD);
		drawPath(canvas, path5, paint2);
		applyColor(paint2, colors[6]);
		// The path has four contours. The first two lie about 1 unit inside path5's shapes and run
		// clockwise on screen. The last two lie about 1 unit outside and run the other way, for
		// example starting at (110.8, 96) inside and at (110.8, 94) outside. Under WINDING the
		// interior of each pair cancels to zero, so only a band about 2 units wide is painted
		// along path5's edge.
		Path path6 = obtainPath(looper);
		moveTo(path6, 110.8f, 96.0f);
		cubicTo(path6, 114.9f, 96.0f, 127.2f, 111.1f, 127.2f, 111.1f);
		cubicTo(path6, 126.7f, 111.6f, 103.4f, 122.5f, 103.4f, 122.5f);
		cubicTo(path6, 103.4f, 122.5f, 106.7f, 96.8f, 110.5f, 96.1f);
		// This inner contour ends at its own start point without closePath, so the implicit
		// closing edge used for filling has zero length.
		cubicTo(path6, 110.6f, 96.1f, 110.7f, 96.0f, 110.8f, 96.0f);
		moveTo(path6, 186.1f, 115.7f);
		cubicTo(path6, 187.2f, 115.7f, 188.0f, 115.9f, 188.5f, 116.2f);
		cubicTo(path6, 191.5f, 118.7f, 181.5f, 142.1f, 181.5f, 142.1f);
		cubicTo(path6, 181.5f, 142.1f, 166.6f, 121.3f, 166.4f, 120.7f);
		cubicTo(path6, 166.4f, 120.8f, 180.1f, 115.7f, 186.1f, 115.7f);
		moveTo(path6, 110.8f, 94.0f);
		lineTo(path6, 110.8f, 94.0f);
		cubicTo(path6, 110.6f, 94.0f, 110.4f, 94.0f, 110.1f, 94.1f);
		cubicTo(path6, 108.3f, 94.4f, 106.2f, 95.9f, 103.5f, 109.2f);
		cubicTo(path6, 102.2f, 115.7f, 101.4f, 122.2f, 101.4f, 122.3f);
		lineTo(path6, 100.9f, 125.9f);
		lineTo(path6, 104.2f, 124.4f);
		cubicTo(path6, 127.7f, 113.4f, 128.2f, 113.0f, 128.5f, 112.7f);
		lineTo(path6, 129.9f, 111.4f);
		lineTo(path6, 128.7f, 109.9f);
		cubicTo(path6, 124.9f, 105.1f, 115.4f, 94.0f, 110.8f, 94.0f);
		lineTo(path6, 110.8f, 94.0f);
		closePath(path6);
		moveTo(path6, 186.1f, 113.7f);
		lineTo(path6, 186.1f, 113.7f);
		cubicTo(path6, 179.8f, 113.7f, 166.2f, 118.7f, 165.7f, 118.9f);
		lineTo(path6, 163.9f, 119.6f);
		lineTo(path6, 164.5f, 121.4f);
		cubicTo(path6, 164.6f, 121.7f, 164.8f, 122.3f, 179.9f, 143.3f);
		lineTo(path6, 182.0f, 146.2f);
		lineTo(path6, 183.4f, 142.9f);
		cubicTo(path6, 183.4f, 142.8f, 185.9f, 136.9f, 188.1f, 130.8f);
		cubicTo(path6, 192.0f, 119.5f, 191.6f, 116.2f, 189.9f, 114.7f);
		cubicTo(path6, 188.9f, 114.0f, 187.8f, 113.7f, 186.1f, 113.7f);
		lineTo(path6, 186.1f, 113.7f);
		closePath(path6);
		setFillType(path6, Path.FillType.WINDING);
		drawPath(canvas, path6, paint2);
		// These two small shapes are drawn after the band so they sit on top of it. One lies
		// inside the right shape of path5, near (177, 129), and the other inside the left one,
		// near (112, 112). colors[7] and colors[14] hold the same value.
		applyColor(paint2, colors[7]);
		Path path7 = obtainPath(looper);
		moveTo(path7, 176.7f, 135.9f);
		lineTo(path7, 173.0f, 128.0f);
		cubicTo(path7, 173.0f, 128.0f, 181.9f, 123.0f, 182.9f, 121.4f);
		cubicTo(path7, 183.9f, 119.8f, 178.3f, 133.5f, 176.7f, 135.9f);
		closePath(path7);
		moveTo(path7, 111.7f, 103.2f);
		cubicTo(path7, 111.7f, 105.2f, 116.4f, 113.9f, 116.4f, 113.9f);
		lineTo(path7, 109.6f, 119.2f);
		cubicTo(path7, 109.5f, 116.2f, 111.7f, 101.2f, 111.7f, 103.2f);
		closePath(path7);
		setFillType(path7, Path.FillType.EVEN_ODD);
		drawPath(canvas, path7, paint2);
		applyColor(paint2, 0xfffdefca);
		// Two separate light shapes share one draw. One lies on the right, about x 172 to 193 and
		// y 168 to 185, and the other on the left, about x 76 to 90 and y 140 to 163.
		Path path8 = obtainPath(looper);
		moveTo(path8, 178.3f, 171.8f);
		lineTo(path8, 179.0f, 171.9f);
		cubicTo(path8, 179.0f, 171.9f, 179.1f, 171.9f, 179.1f, 171.9f);
		cubicTo(path8, 179.8f, 171.9f, 182.6f, 171.7f, 188.1f, 168.8f);
		cubicTo(path8, 188.4f, 168.6f, 188.7f, 168.6f, 189.1f, 168.6f);
		cubicTo(path8, 190.2f, 168.6f, 191.3f, 169.4f, 191.8f, 170.6f);
		cubicTo(path8, 192.3f, 171.7f, 192.6f, 174.1f, 189.4f, 177.2f);
		cubicTo(path8, 184.1f, 182.5f, 174.6f, 184.1f, 174.2f, 184.2f);
		lineTo(path8, 172.4f, 184.5f);
		lineTo(path8, 178.3f, 171.8f);
		closePath(path8);
		moveTo(path8, 86.8f, 161.4f);
		cubicTo(path8, 86.5f, 161.1f, 79.2f, 154.9f, 77.4f, 147.6f);
		cubicTo(path8, 76.6f, 144.2f, 77.3f, 142.4f, 78.1f, 141.4f);
		cubicTo(path8, 78.8f, 140.5f, 79.8f, 140.0f, 80.8f, 140.0f);
		cubicTo(path8, 81.7f, 140.0f, 82.5f, 140.4f, 82.9f, 141.1f);
		cubicTo(path8, 86.7f, 147.2f, 89.2f, 148.5f, 89.2f, 148.5f);
		lineTo(path8, 89.8f, 148.8f);
		lineTo(path8, 89.7f, 149.5f);
		lineTo(path8, 88.2f, 162.6f);
		lineTo(path8, 86.8f, 161.4f);
		closePath(path8);
		setFillType(path8, Path.FillType.EVEN_ODD);
		drawPath(canvas, path8, paint2);
		// This uses the same inner and outer contour construction as path6, here along path8's two
		// shapes. colors[9] holds the same value as colors[6] and colors[11], and colors[16],
		// [18], [20] and [22] hold it too, so all these outlines share one tone until a slot is
		// changed.
		applyColor(paint2, colors[9]);
		Path path9 = obtainPath(looper);
		moveTo(path9, 80.7f, 141.0f);
		cubicTo(path9, 81.3f, 141.0f, 81.7f, 141.2f, 82.0f, 141.6f);
		cubicTo(path9, 86.1f, 148.2f, 88.7f, 149.3f, 88.7f, 149.3f);
		lineTo(path9, 87.4f, 160.6f);
		cubicTo(path9, 87.4f, 160.6f, 80.0f, 154.4f, 78.3f, 147.3f);
		cubicTo(path9, 77.2f, 142.7f, 79.2f, 141.0f, 80.7f, 141.0f);
		moveTo(path9, 189.2f, 169.6f);
		cubicTo(path9, 190.8f, 169.6f, 192.9f, 172.4f, 188.8f, 176.5f);
		cubicTo(path9, 183.6f, 181.7f, 174.1f, 183.2f, 174.1f, 183.2f);
		lineTo(path9, 178.9f, 172.9f);
		cubicTo(path9, 178.9f, 172.9f, 179.0f, 172.9f, 179.2f, 172.9f);
		cubicTo(path9, 180.1f, 172.9f, 183.0f, 172.6f, 188.7f, 169.7f);
		cubicTo(path9, 188.8f, 169.6f, 189.0f, 169.6f, 189.2f, 169.6f);
		moveTo(path9, 80.7f, 139.0f);
		lineTo(path9, 80.7f, 139.0f);
		cubicTo(path9, 79.4f, 139.0f, 78.1f, 139.6f, 77.2f, 140.7f);
		cubicTo(path9, 76.3f, 141.8f, 75.4f, 144.0f, 76.4f, 147.8f);
		cubicTo(path9, 78.3f, 155.4f, 85.8f, 161.9f, 86.2f, 162.1f);
		lineTo(path9, 89.1f, 164.5f);
		lineTo(path9, 89.5f, 160.8f);
		lineTo(path9, 90.8f, 149.5f);
		lineTo(path9, 91.0f, 147.9f);
		lineTo(path9, 89.7f, 147.4f);
		cubicTo(path9, 89.4f, 147.2f, 87.2f, 145.8f, 83.9f, 140.4f);
		cubicTo(path9, 83.1f, 139.6f, 82.0f, 139.0f, 80.7f, 139.0f);
		lineTo(path9, 80.7f, 139.0f);
		closePath(path9);
		moveTo(path9, 189.2f, 167.6f);
		lineTo(path9, 189.2f, 167.6f);
		cubicTo(path9, 188.7f, 167.6f, 188.2f, 167.7f, 187.7f, 167.9f);
		cubicTo(path9, 182.2f, 170.7f, 179.6f, 170.9f, 179.1f, 170.9f);
		cubicTo(path9, 179.1f, 170.9f, 179.1f, 170.9f, 179.1f, 170.9f);
		lineTo(path9, 177.6f, 170.6f);
		lineTo(path9, 177.1f, 172.1f);
		lineTo(path9, 172.3f, 182.4f);
		lineTo(path9, 170.7f, 185.8f);
		lineTo(path9, 174.4f, 185.2f);
		cubicTo(path9, 174.8f, 185.1f, 184.6f, 183.5f, 190.2f, 177.9f);
		cubicTo(path9, 193.8f, 174.3f, 193.4f, 171.5f, 192.8f, 170.2f);
		cubicTo(path9, 192.2f, 168.6f, 190.7f, 167.6f, 189.2f, 167.6f);
		lineTo(path9, 189.2f, 167.6f);
		closePath(path9);
		setFillType(path9, Path.FillType.WINDING);
		drawPath(canvas, path9, paint2);
		applyColor(paint2, 0xfffdefca);
		// One closed contour spans about x 84 to 186 and y 110 to 227. Because it is drawn after
		// path8, it covers path8's shapes where the two overlap.
		Path path10 = obtainPath(looper);
		moveTo(path10, 130.4f, 226.5f);
		cubicTo(path10, 128.2f, 226.5f, 126.5f, 226.1f, 126.5f, 226.1f);
		cubicTo(path10, 109.5f, 220.8f, 95.1f, 197.6f, 90.6f, 183.6f);
		cubicTo(path10, 84.9f, 165.6f, 87.8f, 150.6f, 87.9f, 150.0f);
		lineTo(path10, 88.3f, 147.9f);
		lineTo(path10, 88.5f, 148.1f);
		cubicTo(path10, 88.7f, 147.3f, 88.9f, 146.4f, 89.1f, 145.6f);
		cubicTo(path10, 94.7f, 124.6f, 113.8f, 110.0f, 135.6f, 110.0f);
		cubicTo(path10, 139.8f, 110.0f, 144.0f, 110.6f, 148.0f, 111.6f);
		cubicTo(path10, 160.4f, 114.9f, 170.8f, 122.9f, 177.2f, 134.0f);
		cubicTo(path10, 183.6f, 145.1f, 185.3f, 158.0f, 182.0f, 170.4f);
		cubicTo(path10, 176.4f, 191.3f, 157.3f, 206.0f, 135.5f, 206.0f);
		cubicTo(path10, 135.0f, 206.0f, 134.5f, 206.0f, 134.1f, 206.0f);
		cubicTo(path10, 134.5f, 206.5f, 135.0f, 207.0f, 135.6f, 207.5f);
		cubicTo(path10, 137.6f, 209.5f, 140.5f, 212.1f, 140.4f, 216.9f);
		cubicTo(path10, 140.2f, 225.3f, 134.0f, 226.5f, 130.4f, 226.5f);
		closePath(path10);
		setFillType(path10, Path.FillType.EVEN_ODD);
		drawPath(canvas, path10, paint2);
		applyColor(paint2, colors[11]);
		// This is a ring along path10's edge. At the top, the inner contour starts at (135.5, 111)
		// and runs clockwise, and the outer starts at (135.5, 109) and runs counterclockwise,
		// which centers a band about 2 units wide on path10's top point at (135.6, 110). As with
		// path3, WINDING empties the interior only because the two contours run in opposite
		// directions.
		Path path11 = obtainPath(looper);
		moveTo(path11, 135.5f, 111.0f);
		cubicTo(path11, 139.5f, 111.0f, 143.6f, 111.5f, 147.7f, 112.6f);
		cubicTo(path11, 172.8f, 119.3f, 187.7f, 145.0f, 181.0f, 170.1f);
		cubicTo(path11, 175.3f, 191.1f, 156.3f, 204.9f, 135.5f, 204.9f);
		cubicTo(path11, 134.4f, 204.9f, 133.4f, 204.9f, 132.3f, 204.8f);
		cubicTo(path11, 133.1f, 208.0f, 139.4f, 209.9f, 139.4f, 216.9f);
		cubicTo(path11, 139.3f, 224.2f, 134.1f, 225.5f, 130.4f, 225.5f);
		cubicTo(path11, 128.3f, 225.5f, 126.7f, 225.1f, 126.7f, 225.1f);
		cubicTo(path11, 110.4f, 220.0f, 96.1f, 197.6f, 91.5f, 183.3f);
		cubicTo(path11, 85.8f, 165.3f, 88.8f, 150.2f, 88.8f, 150.2f);
		lineTo(path11, 89.0f, 150.4f);
		cubicTo(path11, 89.3f, 148.9f, 89.6f, 147.4f, 90.0f, 145.9f);
		cubicTo(path11, 95.6f, 124.9f, 114.7f, 111.0f, 135.5f, 111.0f);
		moveTo(path11, 135.5f, 109.0f);
		lineTo(path11, 135.5f, 109.0f);
		cubicTo(path11, 113.3f, 109.0f, 93.8f, 123.9f, 88.1f, 145.3f);
		cubicTo(path11, 88.1f, 145.5f, 88.0f, 145.6f, 88.0f, 145.8f);
		lineTo(path11, 87.8f, 145.5f);
		lineTo(path11, 87.0f, 149.7f);
		cubicTo(path11, 86.9f, 150.3f, 83.9f, 165.5f, 89.7f, 183.8f);
		cubicTo(path11, 94.2f, 198.0f, 108.9f, 221.5f, 126.2f, 226.9f);
		lineTo(path11, 126.3f, 226.9f);
		lineTo(path11, 126.4f, 226.9f);
		cubicTo(path11, 126.5f, 226.9f, 128.3f, 227.4f, 130.6f, 227.4f);
		cubicTo(path11, 137.5f, 227.4f, 141.5f, 223.5f, 141.6f, 216.8f);
		cubicTo(path11, 141.7f, 211.7f, 138.8f, 208.9f, 136.7f, 206.8f);
		cubicTo(path11, 158.5f, 206.4f, 177.5f, 191.6f, 183.2f, 170.5f);
		cubicTo(path11, 186.6f, 157.9f, 184.9f, 144.7f, 178.3f, 133.4f);
		cubicTo(path11, 171.8f, 122.1f, 161.2f, 114.0f, 148.5f, 110.6f);
		cubicTo(path11, 144.0f, 109.6f, 139.8f, 109.0f, 135.5f, 109.0f);
		lineTo(path11, 135.5f, 109.0f);
		closePath(path11);
		setFillType(path11, Path.FillType.WINDING);
		drawPath(canvas, path11, paint2);
		applyColor(paint2, colors[12]);
		// The shape covers the upper part of path10's area. Its lower edge curves from (179.7,
		// 174) through about (140, 140) to (89, 149.8), and its upper edge rises to about y 113.
		Path path12 = obtainPath(looper);
		// colors[12] and colors[13] hold the same color, so path12 and path13 read as one tone
		// where they meet.
		moveTo(path12, 179.7f, 174.0f);
		cubicTo(path12, 178.5f, 166.4f, 172.2f, 149.1f, 140.1f, 140.5f);
		cubicTo(path12, 108.0f, 131.9f, 93.9f, 143.7f, 89.0f, 149.8f);
		cubicTo(path12, 95.2f, 119.6f, 123.0f, 106.0f, 149.0f, 113.0f);
		cubicTo(path12, 174.1f, 119.8f, 188.3f, 145.2f, 179.7f, 174.0f);
		closePath(path12);
		setFillType(path12, Path.FillType.EVEN_ODD);
		drawPath(canvas, path12, paint2);
		applyColor(paint2, colors[13]);
		// Four closed pieces share one draw, two on the right between about x 156 and 180 and two
		// on the left between about x 88 and 110. Under EVEN_ODD, any area where two pieces
		// overlapped would be left unpainted.
		Path path13 = obtainPath(looper);
		moveTo(path13, 174.3f, 184.6f);
		cubicTo(path13, 169.1f, 174.7f, 158.8f, 166.5f, 158.8f, 166.5f);
		cubicTo(path13, 167.8f, 167.8f, 176.0f, 173.5f, 179.1f, 175.8f);
		cubicTo(path13, 177.7f, 179.0f, 176.1f, 181.9f, 174.3f, 184.6f);
		closePath(path13);
		moveTo(path13, 171.8f, 187.9f);
		cubicTo(path13, 169.5f, 190.7f, 166.9f, 193.1f, 164.1f, 195.3f);
		cubicTo(path13, 163.6f, 179.2f, 156.8f, 169.5f, 156.8f, 169.5f);
		cubicTo(path13, 164.7f, 175.6f, 169.4f, 183.1f, 171.8f, 187.9f);
		closePath(path13);
		moveTo(path13, 89.7f, 176.1f);
		cubicTo(path13, 88.9f, 172.0f, 88.4f, 168.2f, 88.2f, 164.8f);
		cubicTo(path13, 92.8f, 161.9f, 100.1f, 158.3f, 109.1f, 157.1f);
		cubicTo(path13, 109.1f, 157.0f, 98.2f, 162.1f, 89.7f, 176.1f);
		closePath(path13);
		moveTo(path13, 108.9f, 153.5f);
		cubicTo(path13, 108.9f, 153.5f, 97.3f, 155.3f, 88.1f, 160.5f);
		cubicTo(path13, 88.1f, 156.2f, 88.5f, 152.9f, 88.7f, 151.3f);
		cubicTo(path13, 93.3f, 150.9f, 101.6f, 150.6f, 108.9f, 153.5f);
		closePath(path13);
		setFillType(path13, Path.FillType.EVEN_ODD);
		drawPath(canvas, path13, paint2);
		applyColor(paint2, colors[14]);
		// A single small closed shape is drawn after path12 and path13 so it sits over them,
		// spanning about x 127 to 141 and y 157 to 176.
		Path path14 = obtainPath(looper);
		moveTo(path14, 130.4f, 175.0f);
		cubicTo(path14, 126.8f, 174.0f, 128.3f, 157.1f, 128.3f, 157.1f);
		lineTo(path14, 141.3f, 160.6f);
		cubicTo(path14, 141.3f, 160.5f, 134.5f, 176.1f, 130.4f, 175.0f);
		closePath(path14);
		setFillType(path14, Path.FillType.EVEN_ODD);
		drawPath(canvas, path14, paint2);
		applyColor(paint2, 0xffffffff);
		// A filled, nearly round shape of radius about 14 centered near (125.6, 137.6) is drawn in
		// a literal white. path16 then draws a ring along its edge in colors[16].
		Path path15 = obtainPath(looper);
		moveTo(path15, 125.6f, 152.0f);
		cubicTo(path15, 124.3f, 152.0f, 123.1f, 151.8f, 121.9f, 151.5f);
		cubicTo(path15, 118.2f, 150.5f, 115.1f, 148.1f, 113.1f, 144.8f);
		cubicTo(path15, 111.2f, 141.5f, 110.7f, 137.6f, 111.7f, 133.9f);
		cubicTo(path15, 113.4f, 127.6f, 119.1f, 123.2f, 125.7f, 123.2f);
		cubicTo(path15, 127.0f, 123.2f, 128.2f, 123.4f, 129.4f, 123.7f);
		cubicTo(path15, 133.1f, 124.7f, 136.2f, 127.1f, 138.2f, 130.4f);
		cubicTo(path15, 140.1f, 133.7f, 140.6f, 137.6f, 139.6f, 141.3f);
		cubicTo(path15, 137.8f, 147.6f, 132.1f, 152.0f, 125.6f, 152.0f);
		closePath(path15);
		setFillType(path15, Path.FillType.EVEN_ODD);
		drawPath(canvas, path15, paint2);
		// The ring uses the same construction as path11. The inner contour starts at (125.6,
		// 124.2) and the outer at (125.6, 122.2), so the band is about 2 units wide and centers on
		// path15's top at y 123.2.
		applyColor(paint2, colors[16]);
		Path path16 = obtainPath(looper);
		moveTo(path16, 125.6f, 124.2f);
		cubicTo(path16, 126.7f, 124.2f, 127.9f, 124.3f, 129.1f, 124.7f);
		cubicTo(path16, 136.3f, 126.6f, 140.5f, 134.0f, 138.6f, 141.1f);
		cubicTo(path16, 137.0f, 147.1f, 131.5f, 151.1f, 125.6f, 151.1f);
		cubicTo(path16, 124.5f, 151.1f, 123.3f, 151.0f, 122.1f, 150.6f);
		cubicTo(path16, 114.9f, 148.7f, 110.7f, 141.3f, 112.6f, 134.2f);
		cubicTo(path16, 114.2f, 128.2f, 119.6f, 124.2f, 125.6f, 124.2f);
		moveTo(path16, 125.6f, 122.2f);
		lineTo(path16, 125.6f, 122.2f);
		cubicTo(path16, 118.6f, 122.2f, 112.5f, 126.9f, 110.7f, 133.6f);
		cubicTo(path16, 109.6f, 137.6f, 110.2f, 141.7f, 112.2f, 145.3f);
		cubicTo(path16, 114.3f, 148.9f, 117.6f, 151.4f, 121.6f, 152.5f);
		cubicTo(path16, 122.9f, 152.8f, 124.3f, 153.0f, 125.6f, 153.0f);
		cubicTo(path16, 132.6f, 153.0f, 138.7f, 148.3f, 140.5f, 141.6f);
		cubicTo(path16, 141.6f, 137.6f, 141.0f, 133.5f, 139.0f, 129.9f);
		cubicTo(path16, 136.9f, 126.3f, 133.6f, 123.8f, 129.6f, 122.7f);
		cubicTo(path16, 128.3f, 122.4f, 126.9f, 122.2f, 125.6f, 122.2f);
		lineTo(path16, 125.6f, 122.2f);
		closePath(path16);
		setFillType(path16, Path.FillType.WINDING);
		drawPath(canvas, path16, paint2);
		applyColor(paint2, 0xffffffff);
		// A second white, nearly round shape is centered near (153.6, 145.5), and path18 rings it
		// using the same inner and outer method as path16.
		Path path17 = obtainPath(looper);
		moveTo(path17, 153.6f, 159.9f);
		cubicTo(path17, 152.3f, 159.9f, 151.1f, 159.7f, 149.9f, 159.4f);
		cubicTo(path17, 146.2f, 158.4f, 143.1f, 156.0f, 141.1f, 152.7f);
		cubicTo(path17, 139.2f, 149.4f, 138.7f, 145.5f, 139.7f, 141.8f);
		cubicTo(path17, 141.4f, 135.5f, 147.1f, 131.1f, 153.7f, 131.1f);
		cubicTo(path17, 155.0f, 131.1f, 156.2f, 131.3f, 157.4f, 131.6f);
		cubicTo(path17, 161.1f, 132.6f, 164.2f, 135.0f, 166.2f, 138.3f);
		cubicTo(path17, 168.1f, 141.6f, 168.6f, 145.5f, 167.6f, 149.2f);
		cubicTo(path17, 165.8f, 155.5f, 160.1f, 159.9f, 153.6f, 159.9f);
		closePath(path17);
		setFillType(path17, Path.FillType.EVEN_ODD);
		drawPath(canvas, path17, paint2);
		applyColor(paint2, colors[18]);
		Path path18 = obtainPath(looper);
		moveTo(path18, 153.6f, 132.0f);
		cubicTo(path18, 154.7f, 132.0f, 155.9f, 132.1f, 157.1f, 132.5f);
		cubicTo(path18, 164.3f, 134.4f, 168.5f, 141.8f, 166.6f, 148.9f);
		cubicTo(path18, 165.0f, 154.9f, 159.5f, 158.9f, 153.6f, 158.9f);
		cubicTo(path18, 152.5f, 158.9f, 151.3f, 158.8f, 150.1f, 158.4f);
		cubicTo(path18, 142.9f, 156.5f, 138.7f, 149.1f, 140.6f, 142.0f);
		cubicTo(path18, 142.2f, 136.0f, 147.6f, 132.0f, 153.6f, 132.0f);
		moveTo(path18, 153.6f, 130.0f);
		lineTo(path18, 153.6f, 130.0f);
		cubicTo(path18, 146.6f, 130.0f, 140.5f, 134.7f, 138.7f, 141.4f);
		cubicTo(path18, 137.6f, 145.4f, 138.2f, 149.5f, 140.2f, 153.1f);
		cubicTo(path18, 142.3f, 156.7f, 145.6f, 159.2f, 149.6f, 160.3f);
		cubicTo(path18, 150.9f, 160.6f, 152.3f, 160.8f, 153.6f, 160.8f);
		cubicTo(path18, 160.6f, 160.8f, 166.7f, 156.1f, 168.5f, 149.4f);
		cubicTo(path18, 169.6f, 145.4f, 169.0f, 141.3f, 167.0f, 137.7f);
		cubicTo(path18, 164.9f, 134.1f, 161.6f, 131.6f, 157.6f, 130.5f);
		cubicTo(path18, 156.3f, 130.2f, 154.9f, 130.0f, 153.6f, 130.0f);
		lineTo(path18, 153.6f, 130.0f);
		closePath(path18);
		setFillType(path18, Path.FillType.WINDING);
		drawPath(canvas, path18, paint2);
		// paint3 is a stroke copy obtained for path19 only. paint2 is still a fill paint, so
		// path19 is filled by paint2 and outlined by paint3.
		Paint paint3 = obtainPaintCopy(looper, paint1);
		// Both draws below use the same path, with the fill first so the 3-unit stroke lands on
		// top of it. colors[19] is white and colors[20] holds the shared outline tone.
		applyColor(paint2, colors[19]);
		applyColor(paint3, colors[20]);
		applyStrokeWidth(paint3, 3.0f);
		applyCap(paint3, Paint.Cap.ROUND);
		applyJoin(paint3, Paint.Join.ROUND);
		Path path19 = obtainPath(looper);
		// The path has three points and no closePath. Filling closes it implicitly into the
		// triangle (125, 132), (131, 139), (122, 141), but the stroke stays open. The side from
		// (122, 141) back to (125, 132) gets no outline, while the two drawn sides get ROUND ends
		// and a ROUND corner that reach 1.5 units past each point.
		moveTo(path19, 125.0f, 132.0f);
		lineTo(path19, 131.0f, 139.0f);
		lineTo(path19, 122.0f, 141.0f);
		setFillType(path19, Path.FillType.EVEN_ODD);
		drawPath(canvas, path19, paint2);
		drawPath(canvas, path19, paint3);
		// Fresh copies of both templates are obtained for path20 instead of reusing paint2 and
		// paint3. The setup matches path19: a fill in colors[21], then a 3-unit ROUND stroke in
		// colors[22].
		Paint paint4 = obtainPaintCopy(looper, paint);
		Paint paint5 = obtainPaintCopy(looper, paint1);
		applyColor(paint4, colors[21]);
		applyColor(paint5, colors[22]);
		applyStrokeWidth(paint5, 3.0f);
		applyCap(paint5, Paint.Cap.ROUND);
		applyJoin(paint5, Paint.Join.ROUND);
		Path path20 = obtainPath(looper);
		// This is another open three-point path, (158, 141.3), (149.4, 144.6), (156.3, 150.7). The
		// fill closes it into a triangle, and the stroke leaves the closing side undrawn.
		moveTo(path20, 158.0f, 141.3f);
		lineTo(path20, 149.4f, 144.6f);
		lineTo(path20, 156.3f, 150.7f);
		setFillType(path20, Path.FillType.EVEN_ODD);
		drawPath(canvas, path20, paint4);
		drawPath(canvas, path20, paint5);
		// paint6 is a new fill copy used for path21 through path23. The literal 0xffffdfc8 holds
		// the same value as colors[25] and colors[27], but it is not read from them.
		Paint paint6 = obtainPaintCopy(looper, paint);
		applyColor(paint6, 0xffffdfc8);
		// One closed contour spans about x 358 to 459 and y 118 to 228. The first cubic's end
		// point and both of its control points are equal at (405.4, 206.4), so that segment is a
		// single point.
		Path path21 = obtainPath(looper);
		moveTo(path21, 413.7f, 227.0f);
		cubicTo(path21, 409.7f, 227.0f, 406.6f, 225.1f, 404.9f, 221.5f);
		cubicTo(path21, 404.1f, 219.8f, 404.0f, 218.0f, 404.7f, 216.1f);
		cubicTo(path21, 406.1f, 212.1f, 410.6f, 208.3f, 415.0f, 205.3f);
		cubicTo(path21, 411.8f, 206.0f, 408.6f, 206.4f, 405.4f, 206.4f);
		cubicTo(path21, 405.4f, 206.4f, 405.4f, 206.4f, 405.4f, 206.4f);
		cubicTo(path21, 388.0f, 206.4f, 375.4f, 195.3f, 373.2f, 192.6f);
		cubicTo(path21, 373.0f, 192.3f, 372.7f, 192.0f, 372.4f, 191.7f);
		cubicTo(path21, 368.2f, 186.6f, 358.3f, 174.7f, 363.5f, 150.2f);
		cubicTo(path21, 364.6f, 144.8f, 407.0f, 123.4f, 415.5f, 119.1f);
		lineTo(path21, 415.8f, 118.9f);
		lineTo(path21, 416.2f, 119.0f);
		cubicTo(path21, 420.5f, 120.1f, 431.7f, 123.2f, 442.6f, 134.6f);
		cubicTo(path21, 449.7f, 142.1f, 458.2f, 162.1f, 454.6f, 183.3f);
		cubicTo(path21, 452.5f, 195.8f, 445.2f, 213.1f, 422.4f, 224.7f);
		cubicTo(path21, 422.3f, 224.7f, 418.2f, 227.0f, 413.7f, 227.0f);
		closePath(path21);
		setFillType(path21, Path.FillType.EVEN_ODD);
		drawPath(canvas, path21, paint6);
		applyColor(paint6, colors[24]);
		// A ring along path21's edge is built the same way as path11. The inner contour starts at
		// (416, 120) and runs clockwise, the outer starts at (415.8, 117.9) and runs
		// counterclockwise, and WINDING leaves the interior unpainted.
		Path path22 = obtainPath(looper);
		moveTo(path22, 416.0f, 120.0f);
		cubicTo(path22, 421.1f, 121.4f, 431.6f, 124.5f, 441.9f, 135.3f);
		cubicTo(path22, 455.0f, 149.0f, 468.8f, 200.0f, 422.0f, 223.8f);
		cubicTo(path22, 422.0f, 223.8f, 417.9f, 226.1f, 413.7f, 226.1f);
		cubicTo(path22, 410.7f, 226.1f, 407.6f, 225.0f, 405.8f, 221.2f);
		cubicTo(path22, 401.4f, 212.0f, 424.8f, 200.9f, 424.8f, 200.9f);
		lineTo(path22, 424.9f, 200.7f);
		cubicTo(path22, 418.0f, 204.1f, 411.4f, 205.5f, 405.4f, 205.5f);
		cubicTo(path22, 388.3f, 205.5f, 376.1f, 194.6f, 374.0f, 192.1f);
		cubicTo(path22, 370.7f, 187.9f, 359.1f, 176.3f, 364.5f, 150.5f);
		cubicTo(path22, 365.6f, 145.3f, 416.0f, 120.0f, 416.0f, 120.0f);
		moveTo(path22, 415.8f, 117.9f);
		lineTo(path22, 415.1f, 118.2f);
		cubicTo(path22, 415.0f, 118.3f, 402.3f, 124.6f, 389.7f, 131.5f);
		cubicTo(path22, 363.4f, 145.8f, 362.9f, 148.5f, 362.6f, 150.0f);
		cubicTo(path22, 357.4f, 175.0f, 367.8f, 187.6f, 371.7f, 192.4f);
		cubicTo(path22, 372.0f, 192.7f, 372.2f, 193.0f, 372.4f, 193.3f);
		cubicTo(path22, 374.6f, 196.1f, 387.5f, 207.5f, 405.4f, 207.5f);
		cubicTo(path22, 407.2f, 207.5f, 409.0f, 207.4f, 410.9f, 207.1f);
		cubicTo(path22, 407.7f, 209.7f, 404.9f, 212.7f, 403.8f, 215.8f);
		cubicTo(path22, 403.0f, 218.0f, 403.1f, 220.1f, 404.0f, 222.0f);
		cubicTo(path22, 405.9f, 226.0f, 409.3f, 228.0f, 413.7f, 228.0f);
		cubicTo(path22, 418.2f, 228.0f, 422.5f, 225.8f, 423.0f, 225.5f);
		cubicTo(path22, 446.1f, 213.8f, 453.5f, 196.1f, 455.7f, 183.4f);
		cubicTo(path22, 459.4f, 161.9f, 450.8f, 141.5f, 443.5f, 133.9f);
		cubicTo(path22, 432.5f, 122.3f, 421.0f, 119.2f, 416.6f, 118.1f);
		lineTo(path22, 415.8f, 117.9f);
		lineTo(path22, 415.8f, 117.9f);
		closePath(path22);
		setFillType(path22, Path.FillType.WINDING);
		drawPath(canvas, path22, paint6);
		// paint7 is given ROUND joins but no cap, so its line ends keep whatever cap the copy of
		// paint1 carries. paint3 and paint5, by contrast, get ROUND caps. paint9 below is set up
		// the same way.
		Paint paint7 = obtainPaintCopy(looper, paint1);
		applyColor(paint6, colors[25]);
		applyColor(paint7, colors[26]);
		applyStrokeWidth(paint7, 2.0f);
		applyJoin(paint7, Paint.Join.ROUND);
		Path path23 = obtainPath(looper);
		// This open curve is filled with paint6 using colors[25], then stroked with paint7 using
		// colors[26].
		moveTo(path23, 388.4f, 168.0f);
		cubicTo(path23, 388.4f, 168.0f, 393.8f, 171.8f, 399.6f, 170.4f);
		cubicTo(path23, 399.6f, 170.4f, 403.4f, 176.6f, 398.9f, 177.5f);
		cubicTo(path23, 394.4f, 178.5f, 388.8f, 178.0f, 385.0f, 175.3f);
		// The fill closes the gap from (385, 175.3) back to (388.4, 168) with a straight edge. The
		// stroke stays open, so that edge gets no 2-unit outline.
		setFillType(path23, Path.FillType.EVEN_ODD);
		drawPath(canvas, path23, paint6);
		drawPath(canvas, path23, paint7);
		// The setup matches path23 with fresh copies: a fill in colors[27] and a 2-unit stroke
		// with ROUND joins in colors[28]. colors[27] and colors[28] hold the same values as
		// colors[25] and colors[26].
		Paint paint8 = obtainPaintCopy(looper, paint);
		Paint paint9 = obtainPaintCopy(looper, paint1);
		applyColor(paint8, colors[27]);
		applyColor(paint9, colors[28]);
		applyStrokeWidth(paint9, 2.0f);
		applyJoin(paint9, Paint.Join.ROUND);
		Path path24 = obtainPath(looper);
		// This is an open curve from (432, 149.3) to (424.2, 147.2). The fill closes it with a
		// straight edge between those two points, and the stroke does not.
		moveTo(path24, 432.0f, 149.3f);
		cubicTo(path24, 431.6f, 154.1f, 428.3f, 158.6f, 424.7f, 161.4f);
		cubicTo(path24, 421.0f, 164.2f, 418.8f, 157.3f, 418.8f, 157.3f);
		cubicTo(path24, 423.6f, 153.8f, 424.2f, 147.2f, 424.2f, 147.2f);
		setFillType(path24, Path.FillType.EVEN_ODD);
		drawPath(canvas, path24, paint8);
		drawPath(canvas, path24, paint9);
		// paint10 is a new fill copy used for path25 through path28, starting with a literal
		// white.
		Paint paint10 = obtainPaintCopy(looper, paint);
		applyColor(paint10, 0xffffffff);
		Path path25 = obtainPath(looper);
		// A single contour outlines two overlapping round shapes, one centered near (375, 136.9)
		// and one near (403, 121). They are joined where the cubics meet at (387.7, 126.7) and
		// (390.2, 131.3).
		moveTo(path25, 375.0f, 152.9f);
		cubicTo(path25, 369.3f, 152.9f, 364.0f, 149.9f, 361.2f, 145.0f);
		cubicTo(path25, 359.1f, 141.4f, 358.5f, 137.1f, 359.6f, 133.0f);
		cubicTo(path25, 360.7f, 128.8f, 363.4f, 125.3f, 367.2f, 123.1f);
		cubicTo(path25, 369.7f, 121.7f, 372.5f, 120.9f, 375.3f, 120.9f);
		cubicTo(path25, 380.1f, 120.9f, 384.7f, 123.1f, 387.7f, 126.7f);
		cubicTo(path25, 386.5f, 123.6f, 386.4f, 120.3f, 387.2f, 117.1f);
		cubicTo(path25, 388.3f, 112.9f, 391.0f, 109.4f, 394.8f, 107.3f);
		cubicTo(path25, 397.3f, 105.9f, 400.1f, 105.1f, 402.9f, 105.1f);
		cubicTo(path25, 408.6f, 105.1f, 413.9f, 108.1f, 416.7f, 113.0f);
		cubicTo(path25, 418.8f, 116.6f, 419.4f, 120.9f, 418.3f, 125.0f);
		cubicTo(path25, 417.2f, 129.2f, 414.5f, 132.7f, 410.7f, 134.9f);
		cubicTo(path25, 408.2f, 136.3f, 405.4f, 137.1f, 402.6f, 137.1f);
		cubicTo(path25, 397.8f, 137.1f, 393.2f, 134.9f, 390.2f, 131.3f);
		cubicTo(path25, 391.4f, 134.4f, 391.5f, 137.7f, 390.7f, 140.9f);
		cubicTo(path25, 389.6f, 145.1f, 386.9f, 148.6f, 383.1f, 150.8f);
		cubicTo(path25, 380.6f, 152.1f, 377.8f, 152.9f, 375.0f, 152.9f);
		closePath(path25);
		setFillType(path25, Path.FillType.EVEN_ODD);
		drawPath(canvas, path25, paint10);
		applyColor(paint10, colors[30]);
		// There are three contours. The first two are circles of radius about 15 just inside
		// path25's two round parts; the first runs from (403, 106) down to (403, 136) and back,
		// and both run clockwise. The third is one outer outline, starting at (403, 104), that
		// wraps both circles counterclockwise. Under WINDING each circle interior cancels to zero,
		// leaving a 2-unit band along path25's whole edge.
		Path path26 = obtainPath(looper);
		moveTo(path26, 403.0f, 106.0f);
		cubicTo(path26, 408.2f, 106.0f, 413.2f, 108.6f, 416.0f, 113.4f);
		cubicTo(path26, 420.1f, 120.5f, 417.6f, 129.7f, 410.3f, 133.9f);
		cubicTo(path26, 407.9f, 135.3f, 405.2f, 136.0f, 402.6f, 136.0f);
		cubicTo(path26, 397.4f, 136.0f, 392.4f, 133.4f, 389.6f, 128.6f);
		cubicTo(path26, 385.5f, 121.5f, 388.0f, 112.3f, 395.3f, 108.1f);
		cubicTo(path26, 397.7f, 106.7f, 400.4f, 106.0f, 403.0f, 106.0f);
		moveTo(path26, 375.3f, 121.9f);
		cubicTo(path26, 380.5f, 121.9f, 385.5f, 124.5f, 388.3f, 129.3f);
		cubicTo(path26, 392.4f, 136.4f, 389.9f, 145.6f, 382.6f, 149.8f);
		cubicTo(path26, 380.2f, 151.2f, 377.5f, 151.9f, 374.9f, 151.9f);
		cubicTo(path26, 369.7f, 151.9f, 364.7f, 149.3f, 361.9f, 144.5f);
		cubicTo(path26, 357.8f, 137.4f, 360.3f, 128.2f, 367.6f, 124.0f);
		cubicTo(path26, 370.1f, 122.6f, 372.7f, 121.9f, 375.3f, 121.9f);
		moveTo(path26, 403.0f, 104.0f);
		lineTo(path26, 403.0f, 104.0f);
		cubicTo(path26, 400.0f, 104.0f, 397.0f, 104.8f, 394.4f, 106.3f);
		cubicTo(path26, 390.4f, 108.6f, 387.5f, 112.3f, 386.3f, 116.8f);
		cubicTo(path26, 385.7f, 119.0f, 385.6f, 121.3f, 385.9f, 123.5f);
		cubicTo(path26, 383.0f, 121.2f, 379.3f, 119.9f, 375.4f, 119.9f);
		lineTo(path26, 375.4f, 119.9f);
		cubicTo(path26, 372.4f, 119.9f, 369.4f, 120.7f, 366.8f, 122.2f);
		cubicTo(path26, 362.8f, 124.5f, 359.9f, 128.2f, 358.7f, 132.7f);
		cubicTo(path26, 357.5f, 137.0f, 358.1f, 141.6f, 360.4f, 145.4f);
		cubicTo(path26, 363.4f, 150.6f, 369.0f, 153.8f, 375.1f, 153.8f);
		cubicTo(path26, 378.1f, 153.8f, 381.1f, 153.0f, 383.7f, 151.5f);
		cubicTo(path26, 387.7f, 149.2f, 390.6f, 145.5f, 391.8f, 141.0f);
		cubicTo(path26, 392.4f, 138.8f, 392.5f, 136.5f, 392.2f, 134.3f);
		cubicTo(path26, 395.1f, 136.6f, 398.8f, 137.9f, 402.7f, 137.9f);
		cubicTo(path26, 405.7f, 137.9f, 408.7f, 137.1f, 411.3f, 135.6f);
		cubicTo(path26, 415.3f, 133.3f, 418.2f, 129.6f, 419.4f, 125.1f);
		cubicTo(path26, 420.6f, 120.8f, 420.0f, 116.2f, 417.7f, 112.4f);
		cubicTo(path26, 414.6f, 107.3f, 409.0f, 104.0f, 403.0f, 104.0f);
		lineTo(path26, 403.0f, 104.0f);
		closePath(path26);
		setFillType(path26, Path.FillType.WINDING);
		drawPath(canvas, path26, paint10);
		applyColor(paint10, 0xffecc189);
		// This path has two separate curved pieces, one near x 356 to 374 and y 110 to 125 and one
		// near x 382 to 403 and y 96 to 109.
		Path path27 = obtainPath(looper);
		// colors[26] holds this same literal value as well, so colors[26] and these two paths
		// share a color only while both stay unchanged.
		moveTo(path27, 356.1f, 124.7f);
		cubicTo(path27, 361.7f, 111.8f, 373.6f, 114.3f, 373.6f, 114.3f);
		lineTo(path27, 373.8f, 110.9f);
		cubicTo(path27, 355.9f, 110.7f, 356.1f, 124.7f, 356.1f, 124.7f);
		closePath(path27);
		moveTo(path27, 382.3f, 107.0f);
		lineTo(path27, 385.4f, 108.7f);
		cubicTo(path27, 385.4f, 108.7f, 389.0f, 96.9f, 403.0f, 98.9f);
		cubicTo(path27, 403.0f, 98.9f, 390.8f, 91.3f, 382.3f, 107.0f);
		closePath(path27);
		setFillType(path27, Path.FillType.EVEN_ODD);
		drawPath(canvas, path27, paint10);
		applyColor(paint10, 0xffecc189);
		// The path draws two discs of radius about 5.9, centered near (400, 122.3) and (377.5,
		// 135.2). Each disc is followed by two small loops inside it, for example around (400,
		// 126.8) with radius about 1 and around (401.5, 119.1) with radius about 1.2. Under
		// EVEN_ODD those loops are enclosed twice, so they appear as holes in each disc.
		Path path28 = obtainPath(looper);
		moveTo(path28, 405.2f, 119.3f);
		cubicTo(path28, 403.6f, 116.5f, 400.0f, 115.5f, 397.1f, 117.2f);
		cubicTo(path28, 394.3f, 118.8f, 393.3f, 122.4f, 394.9f, 125.2f);
		cubicTo(path28, 396.5f, 128.0f, 400.1f, 129.0f, 403.0f, 127.3f);
		cubicTo(path28, 405.9f, 125.7f, 406.9f, 122.1f, 405.2f, 119.3f);
		closePath(path28);
		moveTo(path28, 400.6f, 127.8f);
		cubicTo(path28, 400.0f, 128.1f, 399.3f, 127.9f, 399.0f, 127.4f);
		cubicTo(path28, 398.7f, 126.8f, 398.9f, 126.1f, 399.4f, 125.8f);
		cubicTo(path28, 400.0f, 125.5f, 400.7f, 125.7f, 401.0f, 126.2f);
		cubicTo(path28, 401.4f, 126.7f, 401.2f, 127.5f, 400.6f, 127.8f);
		closePath(path28);
		moveTo(path28, 402.7f, 121.2f);
		cubicTo(path28, 401.6f, 121.9f, 400.1f, 121.5f, 399.5f, 120.3f);
		cubicTo(path28, 398.9f, 119.1f, 399.2f, 117.7f, 400.4f, 117.1f);
		cubicTo(path28, 401.5f, 116.4f, 403.0f, 116.8f, 403.6f, 118.0f);
		cubicTo(path28, 404.2f, 119.1f, 403.8f, 120.5f, 402.7f, 121.2f);
		closePath(path28);
		moveTo(path28, 374.6f, 130.1f);
		cubicTo(path28, 371.8f, 131.7f, 370.8f, 135.3f, 372.4f, 138.1f);
		cubicTo(path28, 374.0f, 140.9f, 377.6f, 141.9f, 380.5f, 140.2f);
		cubicTo(path28, 383.3f, 138.6f, 384.3f, 135.0f, 382.7f, 132.2f);
		cubicTo(path28, 381.1f, 129.4f, 377.5f, 128.4f, 374.6f, 130.1f);
		closePath(path28);
		moveTo(path28, 378.1f, 140.7f);
		cubicTo(path28, 377.5f, 141.0f, 376.8f, 140.8f, 376.5f, 140.3f);
		cubicTo(path28, 376.2f, 139.7f, 376.4f, 139.0f, 376.9f, 138.7f);
		cubicTo(path28, 377.5f, 138.4f, 378.2f, 138.6f, 378.5f, 139.1f);
		cubicTo(path28, 378.8f, 139.6f, 378.7f, 140.4f, 378.1f, 140.7f);
		closePath(path28);
		moveTo(path28, 380.2f, 134.1f);
		cubicTo(path28, 379.1f, 134.8f, 377.6f, 134.4f, 377.0f, 133.2f);
		cubicTo(path28, 376.3f, 132.1f, 376.7f, 130.6f, 377.9f, 130.0f);
		cubicTo(path28, 379.0f, 129.3f, 380.5f, 129.7f, 381.1f, 130.9f);
		cubicTo(path28, 381.7f, 132.0f, 381.3f, 133.5f, 380.2f, 134.1f);
		closePath(path28);
		setFillType(path28, Path.FillType.EVEN_ODD);
		drawPath(canvas, path28, paint10);
		// paint11 is the only paint for path29 through path35. These paths are stroked and never
		// filled, so their open ends are not closed into extra edges.
		Paint paint11 = obtainPaintCopy(looper, paint1);
		applyColor(paint11, colors[33]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path29 = obtainPath(looper);
		// This is an open curve of six cubics from (393.2, 149.9) to (403.7, 142.4). It is drawn
		// only as a 2-unit stroke with ROUND caps and joins in colors[33].
		moveTo(path29, 393.2f, 149.9f);
		cubicTo(path29, 393.3f, 150.3f, 393.5f, 150.7f, 393.8f, 151.1f);
		cubicTo(path29, 394.9f, 152.6f, 397.0f, 153.0f, 398.5f, 151.9f);
		cubicTo(path29, 399.9f, 150.9f, 400.3f, 149.1f, 399.5f, 147.6f);
		cubicTo(path29, 400.7f, 148.8f, 402.5f, 149.0f, 403.9f, 148.0f);
		cubicTo(path29, 405.4f, 146.9f, 405.8f, 144.8f, 404.7f, 143.3f);
		cubicTo(path29, 404.4f, 142.9f, 404.1f, 142.6f, 403.7f, 142.4f);
		drawPath(canvas, path29, paint11);
		applyColor(paint11, colors[34]);
		// Each tick re-applies the same width of 2, the ROUND cap and the ROUND join, so the
		// colors slot is the only setting that differs from tick to tick.
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path30 = obtainPath(looper);
		// The six 5-unit vertical ticks, three near x 374 to 380 and three near x 418 to 424, are
		// each drawn as a separate path. Each can take its own colors slot from 34 to 39.
		moveTo(path30, 380.0f, 157.0f);
		// With width 2 and ROUND caps, the stroke extends 1 unit past each end and 1 unit to each
		// side. This 5-unit tick therefore covers y 156 to 163 and x 379 to 381.
		lineTo(path30, 380.0f, 162.0f);
		drawPath(canvas, path30, paint11);
		applyColor(paint11, colors[35]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path31 = obtainPath(looper);
		moveTo(path31, 377.0f, 159.0f);
		lineTo(path31, 377.0f, 164.0f);
		drawPath(canvas, path31, paint11);
		applyColor(paint11, colors[36]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path32 = obtainPath(looper);
		moveTo(path32, 374.0f, 161.0f);
		lineTo(path32, 374.0f, 166.0f);
		drawPath(canvas, path32, paint11);
		applyColor(paint11, colors[37]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path33 = obtainPath(looper);
		moveTo(path33, 418.0f, 134.0f);
		lineTo(path33, 418.0f, 139.0f);
		drawPath(canvas, path33, paint11);
		applyColor(paint11, colors[38]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path34 = obtainPath(looper);
		moveTo(path34, 421.0f, 132.0f);
		lineTo(path34, 421.0f, 137.0f);
		drawPath(canvas, path34, paint11);
		applyColor(paint11, colors[39]);
		applyStrokeWidth(paint11, 2.0f);
		applyCap(paint11, Paint.Cap.ROUND);
		applyJoin(paint11, Paint.Join.ROUND);
		Path path35 = obtainPath(looper);
		moveTo(path35, 424.0f, 130.0f);
		lineTo(path35, 424.0f, 135.0f);
		drawPath(canvas, path35, paint11);
		// This call comes after the last drawPath, so it follows every draw that uses the paints
		// and paths obtained above. Moving it earlier would place it before draws that still use
		// those objects.
		resetPools(looper);
	}
}
