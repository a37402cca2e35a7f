/*
 * Draws a box with rounded top corners, flanked by two mirrored side shapes, plus short lines, a
 * plus sign and a small triangle, all in one long drawIcon. It derives five matrices, a fill paint
 * p0 and a stroke chain p1 and p2, then calls a(canvas) and a(canvas, m) for each matrix in turn.
 * Each shape is drawn with a paint given the next iconColors entry. Filled shapes use paints from
 * p0, while outlines and lines use paints from p2. Five b(canvas) calls and e(looper) close the
 * method.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * Each icon here fixes its own values in the constructor and paints every shape in a(Object...)
 * using colours indexed from iconColors.
 */
public class TrashBinIcon extends cn.elravo.svg.e {

	public TrashBinIcon() {
		this.iconFlags = 0;
		this.iconWidth = 140;
		this.iconHeight = 140;
		this.iconMinSdk = 0;
		// Colour order matters: the draw method reads iconColors[0] through iconColors[13] once each, in that order,
		// so all 14 entries are needed and shifting one recolours later shapes.
		this.iconColors = new int[] { 0xFFCCCCCC, 0xFFFFFFFF, 0xFFCCCCCC, 0xFFFFFFFF, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC,
				0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC, 0xFFCCCCCC };
	}

	@Override
	public void drawIcon(Object... o) {
		Canvas canvas = (Canvas) o[0];
		Looper looper = (Looper) o[1];
		// The x numbers of m0 to m4 add up to -290 - 19 + 203 + 106 + 4 = 4 and the y numbers to
		// -712 + 340 + 372 + 0 + 17 = 17. The first four pairs therefore cancel, leaving only m4's
		// (4, 17).
		Matrix m0 = d(looper);
		{
			// Group
			a(m0, -290f, -712f);
		}
		Matrix m1 = d(looper);
		{
			// Group
			a(m1, -19f, 340f);
		}
		Matrix m2 = d(looper);
		{
			// Group
			a(m2, 203f, 372f);
		}
		Matrix m3 = d(looper);
		{
			// Group
			a(m3, 106f, 0f);
		}
		Matrix m4 = d(looper);
		{
			// Group
			a(m4, 4f, 17f);
		}

		Paint p0 = b(looper);
		a(p0, 389);
		a(p0, Paint.Style.FILL);

		Paint p1 = b(looper);
		a(p1, 389);
		a(p1, Paint.Style.STROKE);
		Paint p2 = a(looper, p1);
		a(p2, 1f);

		// These five a(canvas) calls are matched by the five b(canvas) calls at the end, one for
		// each matrix, so change both together when adding or removing a group.
		a(canvas);
		a(canvas, m0);
		a(canvas);
		a(canvas, m1);
		a(canvas);
		a(canvas, m2);
		a(canvas);
		a(canvas, m3);
		a(canvas);
		a(canvas, m4);

		Paint p4 = a(looper, p2);
		b(p4, iconColors[0]);
		a(p4, 6f);

		// m4
		{
			Path p = c(looper);
			// The box outline runs from x 22 to 110 and y 5 to 89, with its top corners rounded by
			// 8.1 (30.1 - 22 and 13.1 - 5). Its bottom at y 89 is shared by both side shapes.
			a(p, 110f, 89f);
			c(p, 22f, 89f);
			c(p, 22f, 13.1f);
			a(p, 22f, 8.6f, 25.6f, 5f, 30.1f, 5f);
			c(p, 101.9f, 5f);
			a(p, 106.4f, 5f, 110f, 8.6f, 110f, 13.1f);
			c(p, 110f, 89f);
			a(p);
			a(canvas, p, p4);
		}

		// Each side shape is drawn twice from the same points. It is first filled with
		// iconColors[1] or [3] through a p0 paint, then outlined with iconColors[2] or [4] through
		// a p2 paint, so the outline lands on top of the fill.
		Paint p5 = a(looper, p0);
		b(p5, iconColors[1]);

		// m4
		{
			Path p = c(looper);
			a(p, 132f, 54f);
			a(p, 132f, 44.9f, 124.4f, 37.6f, 115.2f, 38f);
			a(p, 106.6f, 38.4f, 100f, 45.8f, 100f, 54.5f);
			c(p, 100f, 89f);
			c(p, 113.4f, 89f);
			a(p, 117f, 89f, 120f, 86f, 120f, 82.4f);
			c(p, 120f, 69.5f);
			a(p, 126.9f, 67.7f, 132f, 61.5f, 132f, 54f);
			a(p, Path.FillType.EVEN_ODD);
			a(canvas, p, p5);
		}

		Paint p6 = a(looper, p2);
		b(p6, iconColors[2]);
		a(p6, 6f);

		// m4
		{
			Path p = c(looper);
			a(p, 132f, 54f);
			a(p, 132f, 44.9f, 124.4f, 37.6f, 115.2f, 38f);
			a(p, 106.6f, 38.4f, 100f, 45.8f, 100f, 54.5f);
			c(p, 100f, 89f);
			c(p, 113.4f, 89f);
			a(p, 117f, 89f, 120f, 86f, 120f, 82.4f);
			c(p, 120f, 69.5f);
			a(p, 126.9f, 67.7f, 132f, 61.5f, 132f, 54f);
			a(p);
			a(canvas, p, p6);
		}

		Paint p7 = a(looper, p0);
		b(p7, iconColors[3]);

		// m4
		{
			Path p = c(looper);
			// This is the mirror of the right side shape about x = 66, for example 132 - 115.2 =
			// 16.8 and 132 - 100 = 32.
			a(p, 0f, 54f);
			a(p, 0f, 44.9f, 7.6f, 37.6f, 16.8f, 38f);
			a(p, 25.4f, 38.4f, 32f, 45.8f, 32f, 54.5f);
			c(p, 32f, 89f);
			c(p, 18.6f, 89f);
			a(p, 15f, 89f, 12f, 86f, 12f, 82.4f);
			c(p, 12f, 69.5f);
			a(p, 5.1f, 67.7f, 0f, 61.5f, 0f, 54f);
			a(p, Path.FillType.EVEN_ODD);
			a(canvas, p, p7);
		}

		Paint p8 = a(looper, p2);
		b(p8, iconColors[4]);
		a(p8, 6f);

		// m4
		{
			Path p = c(looper);
			a(p, 0f, 54f);
			a(p, 0f, 44.9f, 7.6f, 37.6f, 16.8f, 38f);
			a(p, 25.4f, 38.4f, 32f, 45.8f, 32f, 54.5f);
			c(p, 32f, 89f);
			c(p, 18.6f, 89f);
			a(p, 15f, 89f, 12f, 86f, 12f, 82.4f);
			c(p, 12f, 69.5f);
			a(p, 5.1f, 67.7f, 0f, 61.5f, 0f, 54f);
			a(p);
			a(canvas, p, p8);
		}

		// p9 is reused for all eight lines that follow, and each line sets its colour, its number
		// and Paint.Cap.ROUND again before drawing.
		Paint p9 = a(looper, p2);
		b(p9, iconColors[5]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			// The three pieces at y 61 run 62 to 100, 48.8 to 53.2 and 32 to 40.3, drawn right to
			// left. The three at y 112 further down follow the same order.
			a(p, 62f, 61f);
			c(p, 100f, 61f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[6]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 48.8f, 61f);
			c(p, 53.2f, 61f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[7]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 32f, 61f);
			c(p, 40.3f, 61f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[8]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 102.5f, 112f);
			c(p, 129f, 112f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[9]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 83.5f, 112f);
			c(p, 91.3f, 112f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[10]);
		a(p9, 6f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 2f, 112f);
			c(p, 72f, 112f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[11]);
		// The last two lines pass 5 instead of 6, and together they form a plus centred at (8.5,
		// 4.5) that reaches 4.5 each way.
		a(p9, 5f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 4f, 4.5f);
			c(p, 13f, 4.5f);
			a(canvas, p, p9);
		}

		b(p9, iconColors[12]);
		a(p9, 5f);
		a(p9, Paint.Cap.ROUND);

		// m4
		{
			Path p = c(looper);
			a(p, 8.5f, 9f);
			c(p, 8.5f, 0f);
			a(canvas, p, p9);
		}

		Paint p11 = a(looper, p0);
		b(p11, iconColors[13]);

		// m4
		{
			Path p = c(looper);
			// A small triangle from y 17.4 to 20.5 sits inside a larger one spanning x 118.3 to
			// 134.8 and y 10.2 to 24.5. With EVEN_ODD the smaller one stays unfilled.
			a(p, 125.4f, 20.5f);
			c(p, 127.8f, 20.5f);
			a(p, 128.1f, 20.5f, 128.4f, 20.1f, 128.2f, 19.8f);
			c(p, 127f, 17.7f);
			a(p, 126.8f, 17.4f, 126.3f, 17.4f, 126.2f, 17.7f);
			c(p, 125f, 19.8f);
			a(p, 124.8f, 20.1f, 125f, 20.5f, 125.4f, 20.5f);
			a(p, 133f, 24.5f);
			c(p, 120.1f, 24.5f);
			a(p, 119f, 24.5f, 118.3f, 23.3f, 118.9f, 22.3f);
			c(p, 125.3f, 11.2f);
			a(p, 125.9f, 10.2f, 127.3f, 10.2f, 127.8f, 11.2f);
			c(p, 134.3f, 22.3f);
			a(p, 134.8f, 23.3f, 134.1f, 24.5f, 133f, 24.5f);
			a(p, Path.FillType.EVEN_ODD);
			a(canvas, p, p11);
		}

		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);

		e(looper);
	}
}
