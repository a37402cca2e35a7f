/*
 * Fills one vector shape in a single colour on a 48 by 48 unit canvas for the SVG rendering
 * library. The constructor sets the size, the flags and a one-entry colour table. draw takes a
 * Canvas and a Looper from its varargs and builds one paint and one compound path with helpers
 * that receive that looper. It then fills the path and calls recycleForLooper last.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BagIcon extends SvgElement {
    public BagIcon() {
        // Flags of 0 leave bit 8 clear, so a provider that caches by the bit-8 test, as
        // IconFactory.getElementByIndex does, would keep one shared instance of this icon.
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        // The fill colour is read from colors[0] when draw runs, so replacing this entry before
        // drawing changes the fill.
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1. Fewer arguments or other
        // types throw before anything is drawn.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint p = obtainPaint(looper);
        {
            setPaintFlags(p, 389);
            setPaintStyle(p, Paint.Style.FILL);
        }


        // The fill colour is set on a copy made by copyPaint, not on p; p carries only the shared
        // flags and the FILL style.
        Paint paint_bag_icon_0 = copyPaint(looper, p);
        {
            setPaintColor(paint_bag_icon_0, colors[0]);
        }

        // One path holds three closed subpaths: the outer outline, a narrow strip from x 7.8 to
        // 11.1, and an inner region from x 15.0 to about 41.3. All coordinates are in the 48-unit
        // box.
        Path pathBagIcon0 = obtainPath(looper);
        moveTo(pathBagIcon0, 23.3f, 3.7f);
        cubicTo(pathBagIcon0, 25.2f, 1.6f, 28.5f, 1.5f, 30.7f, 3.1f);
        cubicTo(pathBagIcon0, 32.5f, 4.5f, 33.2f, 6.6f, 32.6f, 9.1f);
        cubicTo(pathBagIcon0, 32.6f, 9.5f, 32.5f, 9.8f, 32.4f, 10.2f);
        cubicTo(pathBagIcon0, 32.0f, 11.3f, 31.5f, 12.6f, 30.9f, 14.2f);
        lineTo(pathBagIcon0, 30.9f, 14.3f);
        lineTo(pathBagIcon0, 37.8f, 14.3f);
        cubicTo(pathBagIcon0, 41.7f, 14.3f, 44.9f, 17.5f, 45.1f, 21.5f);
        lineTo(pathBagIcon0, 45.1f, 21.9f);
        cubicTo(pathBagIcon0, 45.1f, 22.4f, 45.1f, 22.9f, 44.9f, 23.5f);
        lineTo(pathBagIcon0, 40.8f, 39.2f);
        cubicTo(pathBagIcon0, 40.1f, 42.7f, 37.1f, 45.2f, 33.6f, 45.2f);
        lineTo(pathBagIcon0, 10.2f, 45.2f);
        cubicTo(pathBagIcon0, 6.8f, 45.2f, 4.0f, 42.3f, 4.0f, 38.8f);
        lineTo(pathBagIcon0, 4.0f, 20.7f);
        cubicTo(pathBagIcon0, 4.0f, 17.2f, 6.8f, 14.3f, 10.2f, 14.3f);
        lineTo(pathBagIcon0, 13.2f, 14.3f);
        closePath(pathBagIcon0);
        moveTo(pathBagIcon0, 11.1f, 18.2f);
        lineTo(pathBagIcon0, 10.2f, 18.2f);
        cubicTo(pathBagIcon0, 8.9f, 18.2f, 7.8f, 19.3f, 7.8f, 20.7f);
        lineTo(pathBagIcon0, 7.8f, 38.8f);
        cubicTo(pathBagIcon0, 7.8f, 40.2f, 8.9f, 41.4f, 10.2f, 41.4f);
        lineTo(pathBagIcon0, 11.1f, 41.4f);
        lineTo(pathBagIcon0, 11.1f, 18.2f);
        closePath(pathBagIcon0);
        moveTo(pathBagIcon0, 28.2f, 6.1f);
        cubicTo(pathBagIcon0, 27.5f, 5.7f, 26.6f, 5.8f, 26.1f, 6.3f);
        lineTo(pathBagIcon0, 15.0f, 18.0f);
        lineTo(pathBagIcon0, 15.0f, 41.4f);
        lineTo(pathBagIcon0, 33.6f, 41.4f);
        cubicTo(pathBagIcon0, 35.2f, 41.4f, 36.6f, 40.2f, 37.0f, 38.5f);
        lineTo(pathBagIcon0, 37.1f, 38.3f);
        lineTo(pathBagIcon0, 41.2f, 22.7f);
        cubicTo(pathBagIcon0, 41.3f, 22.4f, 41.3f, 22.1f, 41.3f, 21.9f);
        cubicTo(pathBagIcon0, 41.3f, 19.8f, 39.7f, 18.2f, 37.8f, 18.2f);
        lineTo(pathBagIcon0, 29.1f, 18.2f);
        cubicTo(pathBagIcon0, 28.2f, 18.2f, 27.4f, 17.7f, 26.9f, 17.0f);
        cubicTo(pathBagIcon0, 26.4f, 16.2f, 26.3f, 15.3f, 26.7f, 14.4f);
        cubicTo(pathBagIcon0, 27.6f, 12.2f, 28.3f, 10.4f, 28.7f, 9.1f);
        cubicTo(pathBagIcon0, 28.8f, 8.8f, 28.9f, 8.6f, 28.9f, 8.4f);
        cubicTo(pathBagIcon0, 29.1f, 7.2f, 29.0f, 6.6f, 28.3f, 6.2f);
        closePath(pathBagIcon0);
        // The fill type is set after every segment has been added. Under the winding rule, whether
        // an inner subpath appears as a hole depends on its direction relative to the outer
        // outline.
        setFillType(pathBagIcon0, Path.FillType.WINDING);
        drawPath(canvas, pathBagIcon0, paint_bag_icon_0);

        // This is called only after the last drawPath, so nothing obtained with the looper is used
        // after it.
        recycleForLooper(looper);
    }
}
