package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** 26x26 check mark on a filled circle. */
public class CheckBadgeIcon extends cn.elravo.svg.e {
	public CheckBadgeIcon() {
		iconFlags = 0;
		iconWidth = 26;
		iconHeight = 26;
		iconMinSdk = 0;
		iconColors = new int[]{
			0xff000000, 
			0xffffcf3b, 
			0xfffff8e4
		};
	}

	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];

		Paint basePaint = b(looper);
		a(basePaint, 389);
		a(basePaint, Paint.Style.FILL);

		// one paint is reused for all three shapes, recolored before each
		Paint obj2 = a(looper, basePaint);
		// The disc colour is a literal here, while the next two shapes take iconColors[1] and iconColors[2].
		b(obj2, 0xfffb7217);
		Path obj8 = c(looper);
		a(obj8, 13f, 0f);
		// Control offset 7.2 is about 0.55 of the radius 13, which approximates a circle with a 26
		// diameter.
		a(obj8, 20.2f, 0f, 26f, 5.8f, 26f, 13f);
		a(obj8 ,26f, 20.2f, 20.2f, 26f, 13f, 26f);
		a(obj8, 5.8f, 26f, 0f, 20.2f, 0f, 13f);
		a(obj8, 0f, 5.8f, 5.8f, 0f, 13f, 0f);
		a(obj8);
		a(obj8, Path.FillType.EVEN_ODD);
		a(canvas, obj8, obj2);

		b(obj2, iconColors[1]);
		Path obj10 = c(looper);
		a(obj10, 3.1f, 9.2f);
		c(obj10, 13.8f, 22.2f);
		c(obj10, 22.2f, 7.7f);
		c(obj10, 20.7f, 6.9f);
		c(obj10, 15.3f, 15.3f);
		c(obj10, 7.6f, 4.6f);
		c(obj10, 3.1f, 9.2f);
		a(obj10);
		a(obj10, Path.FillType.EVEN_ODD);
		// This shape is drawn over the disc, so the order of the draw calls decides what is on
		// top.
		a(canvas, obj10, obj2);

		b(obj2, iconColors[2]);
		Path obj12 = c(looper);
		a(obj12, 13.7f, 13.1f);
		c(obj12, 7.6f, 4.6f);
		c(obj12, 3.1f, 9.2f);
		c(obj12, 8.7f, 16f);
		a(obj12);
		a(obj12, Path.FillType.EVEN_ODD);
		// This shape is drawn last and over the check.
		a(canvas, obj12, obj2);
		e(looper);
	}
};
