/*
 * Draws a 56 by 56 icon: light glyph shapes inside a full thin ring around the center. onChange
 * casts its arguments to a Canvas and a Looper and builds only a fill paint, because nothing here
 * is stroked. It places every glyph contour in one path drawn with a single paint color, then
 * reuses that paint for the ring, and calls resetPools last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShoppingBagIcon extends SvgNode {

    public ShoppingBagIcon() {
        alpha = 0;
        width = 56;
        height = 56;
        minSdkVersion = 0;
        // onChange reads entry 0 for the glyph fill; the ring takes its color from a literal
        // value.
        colors = new int[]{ 0xFFDDDDDD, 0xFF000000, };
    }

    @Override
    public final void onChange(Object ...params) {
        // As in the other icons, a Canvas has to come first and a Looper second, or the casts
        // throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint paint1 = obtainPaintCopy(looper, fillPaint);
        paint1.setColor(colors[0]);
        Path path1 = obtainPath(looper);
        // The first contour outlines a shape about x 23.8–40.4 and y 15.3–40.9. All the glyph
        // contours that follow share this path and its single drawPath, so they all get one color
        // and one fill rule.
        moveTo(path1, 32.7f, 31f);
        lineTo(path1, 36.8f, 31f);
        cubicTo(path1, 38f, 31f, 38.6f, 31f, 39.4f, 31.1f);
        cubicTo(path1, 39.3f, 30.5f, 39.3f, 29.6f, 39.3f, 28.5f);
        lineTo(path1, 39.3f, 23.2f);
        cubicTo(path1, 39.3f, 22f, 39.3f, 21.1f, 39.4f, 20.6f);
        cubicTo(path1, 38.7f, 20.7f, 38.1f, 20.7f, 36.9f, 20.7f);
        lineTo(path1, 35.7f, 20.7f);
        cubicTo(path1, 36.6f, 19.3f, 37.2f, 18f, 38.2f, 15.9f);
        lineTo(path1, 36.4f, 15.3f);
        cubicTo(path1, 35.9f, 17f, 35f, 18.9f, 33.9f, 20.7f);
        lineTo(path1, 27.5f, 20.7f);
        cubicTo(path1, 26.3f, 20.7f, 25.6f, 20.7f, 25f, 20.6f);
        cubicTo(path1, 25.1f, 21.2f, 25.1f, 21.7f, 25.1f, 23.1f);
        lineTo(path1, 25.1f, 28.7f);
        cubicTo(path1, 25.1f, 30.1f, 25.1f, 30.6f, 25f, 31.2f);
        cubicTo(path1, 25.6f, 31.1f, 26.4f, 31.1f, 27.6f, 31.1f);
        lineTo(path1, 31f, 31.1f);
        lineTo(path1, 31f, 33.7f);
        lineTo(path1, 27f, 33.7f);
        cubicTo(path1, 25.5f, 33.7f, 24.5f, 33.6f, 23.8f, 33.5f);
        lineTo(path1, 23.8f, 35.4f);
        cubicTo(path1, 24.6f, 35.3f, 25.7f, 35.2f, 27.1f, 35.2f);
        lineTo(path1, 31f, 35.2f);
        lineTo(path1, 31f, 37.8f);
        cubicTo(path1, 31f, 39.2f, 30.9f, 40.2f, 30.8f, 40.9f);
        lineTo(path1, 32.8f, 40.9f);
        cubicTo(path1, 32.7f, 40.1f, 32.6f, 39.3f, 32.6f, 37.8f);
        lineTo(path1, 32.6f, 35.2f);
        lineTo(path1, 37.2f, 35.2f);
        cubicTo(path1, 38.4f, 35.2f, 39.4f, 35.3f, 40.4f, 35.4f);
        lineTo(path1, 40.4f, 33.5f);
        cubicTo(path1, 39.6f, 33.6f, 38.8f, 33.7f, 37.3f, 33.7f);
        lineTo(path1, 32.6f, 33.7f);
        lineTo(path1, 32.6f, 31f);
        path1.close();
        // Four rectangles, 4.5 or 4.9 wide, at x 26.5–31 and 32.7–37.6 in two rows, y 22.1–25 and
        // 26.4–29.5. They lie inside the first contour, so under WINDING each one cuts a hole only
        // if it runs in the opposite direction to that outline.
        moveTo(path1, 31f, 25f);
        lineTo(path1, 26.5f, 25f);
        lineTo(path1, 26.5f, 22.1f);
        lineTo(path1, 31f, 22.1f);
        lineTo(path1, 31f, 25f);
        path1.close();
        moveTo(path1, 32.7f, 25f);
        lineTo(path1, 32.7f, 22.1f);
        lineTo(path1, 37.6f, 22.1f);
        lineTo(path1, 37.6f, 25f);
        lineTo(path1, 32.7f, 25f);
        path1.close();
        moveTo(path1, 31f, 29.5f);
        lineTo(path1, 26.5f, 29.5f);
        lineTo(path1, 26.5f, 26.4f);
        lineTo(path1, 31f, 26.4f);
        lineTo(path1, 31f, 29.5f);
        path1.close();
        moveTo(path1, 32.7f, 29.5f);
        lineTo(path1, 32.7f, 26.4f);
        lineTo(path1, 37.6f, 26.4f);
        lineTo(path1, 37.6f, 29.5f);
        lineTo(path1, 32.7f, 29.5f);
        path1.close();
        // A separate outline on the left, spanning about x 15.5–23.2 and y 16.6–40.1, added as its
        // own contour in the same path.
        moveTo(path1, 17.6f, 28.9f);
        cubicTo(path1, 17.9f, 27.2f, 18f, 25.9f, 18.1f, 24.3f);
        lineTo(path1, 21.3f, 24.3f);
        cubicTo(path1, 22.3f, 24.3f, 22.6f, 24.3f, 23.2f, 24.4f);
        cubicTo(path1, 23.1f, 23.9f, 23.1f, 23.5f, 23.1f, 22.3f);
        lineTo(path1, 23.1f, 18.6f);
        cubicTo(path1, 23.1f, 17.9f, 23.1f, 17.2f, 23.2f, 16.7f);
        cubicTo(path1, 22.6f, 16.8f, 22.3f, 16.8f, 21.1f, 16.8f);
        lineTo(path1, 18.1f, 16.8f);
        cubicTo(path1, 17f, 16.8f, 16.2f, 16.7f, 15.5f, 16.6f);
        lineTo(path1, 15.5f, 18.5f);
        cubicTo(path1, 16.2f, 18.4f, 17f, 18.3f, 18.1f, 18.3f);
        lineTo(path1, 21.5f, 18.3f);
        lineTo(path1, 21.5f, 22.9f);
        lineTo(path1, 18.7f, 22.9f);
        cubicTo(path1, 17.5f, 22.9f, 17.2f, 22.9f, 16.4f, 22.8f);
        cubicTo(path1, 16.4f, 23.1f, 16.4f, 23.2f, 16.4f, 23.3f);
        cubicTo(path1, 16.4f, 25f, 16.1f, 28.1f, 15.6f, 30.6f);
        cubicTo(path1, 16.2f, 30.5f, 16.6f, 30.5f, 17.7f, 30.5f);
        lineTo(path1, 21.2f, 30.5f);
        cubicTo(path1, 21f, 33.2f, 20.8f, 35.1f, 20.5f, 36.5f);
        cubicTo(path1, 20.2f, 38.1f, 19.9f, 38.4f, 18.9f, 38.4f);
        cubicTo(path1, 18f, 38.4f, 16.8f, 38.3f, 15.6f, 38.1f);
        cubicTo(path1, 15.8f, 38.8f, 15.9f, 39.2f, 15.9f, 40f);
        cubicTo(path1, 17.1f, 40.1f, 17.8f, 40.1f, 18.7f, 40.1f);
        cubicTo(path1, 20.8f, 40.1f, 21.4f, 39.7f, 22f, 37.7f);
        cubicTo(path1, 22.4f, 36.3f, 22.7f, 33.9f, 22.9f, 31.3f);
        cubicTo(path1, 23f, 29.8f, 23f, 29.8f, 23.1f, 28.9f);
        cubicTo(path1, 22.4f, 29f, 21.9f, 29f, 20.7f, 29f);
        lineTo(path1, 17.6f, 29f);
        path1.close();
        // A thin slanted bar about 1.8 wide, from (30.6, 19.5) up toward (27.9, 15.3).
        moveTo(path1, 30.6f, 19.5f);
        cubicTo(path1, 29.8f, 18f, 29.1f, 16.9f, 27.9f, 15.3f);
        lineTo(path1, 26.3f, 16.1f);
        cubicTo(path1, 27.6f, 17.6f, 28.3f, 18.7f, 29f, 20.3f);
        lineTo(path1, 30.6f, 19.5f);
        path1.close();
        // With WINDING, contours that overlap and run in the same direction stay filled; only
        // areas where opposite directions cancel to 0 are left empty.
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint1);

        //  ring around the glyph
        paint1.setColor(0xFFDDDDDD);
        Path path2 = obtainPath(looper);
        // Inner circle of radius 19 drawn clockwise on screen and outer circle of radius 21 drawn
        // counterclockwise, both around (28, 28). WINDING cancels the inner disc and leaves a band
        // 2 thick from 7 to 49. The glyph above stays within the inner radius; its farthest corner
        // is about 17 from the center.
        moveTo(path2, 28f, 9f);
        cubicTo(path2, 38.5f, 9f, 47f, 17.5f, 47f, 28f);
        cubicTo(path2, 47f, 38.5f, 38.5f, 47f, 28f, 47f);
        cubicTo(path2, 17.5f, 47f, 9f, 38.5f, 9f, 28f);
        cubicTo(path2, 9f, 17.5f, 17.5f, 9f, 28f, 9f);
        moveTo(path2, 28f, 7f);
        cubicTo(path2, 16.4f, 7f, 7f, 16.4f, 7f, 28f);
        cubicTo(path2, 7f, 39.6f, 16.4f, 49f, 28f, 49f);
        cubicTo(path2, 39.6f, 49f, 49f, 39.6f, 49f, 28f);
        cubicTo(path2, 49f, 16.4f, 39.6f, 7f, 28f, 7f);
        lineTo(path2, 28f, 7f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint1);

        // Runs only after both drawPath calls, so no paint or path obtained above is used after
        // it.
        resetPools(looper);
    }

}
