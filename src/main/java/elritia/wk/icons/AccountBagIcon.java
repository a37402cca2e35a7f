/*
 * Draws a 96x96 lock-shaped icon onto a Canvas. The layers are a translucent black disc, a second
 * disc with a white keyhole ring, a stroked arch-and-body outline, and a bar across the body's top
 * edge. onPrepare builds the two shadow entries in gradientStops that onChange later reads, so it
 * must run first. onChange takes the Canvas and a Looper from params, passes the Looper to every
 * obtain call and calls resetPools(lp) after the last draw. Two Paint bases, one filled and one
 * stroked, are copied per group, and some later groups keep drawing with the copy an earlier group
 * left in paint.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.ColorValue;
import cn.elravo.svg.SvgNode;

/**
 * 锁定, 圆形
 */
public final class AccountBagIcon extends SvgNode {

    /**
     * Sets the 96x96 size and the colors table that onChange indexes from 0 to 5, so removing an
     * entry makes onChange fail with an out-of-bounds index. 0xCC000000 is black with alpha 0xCC,
     * about 80% opaque, used for the first disc.
     */
    public AccountBagIcon() {
        alpha = 0;
        width = 96;
        height = 96;
        minSdkVersion = -1;
        colors = new int[]{
                0xCC000000,
                0xFF000000, 0xCC000000,
                0xFFffffff, 0xFFffffff,
                0xFFffffff
        };
    }

    @Override
    protected void onPrepare() {
        // Entry 0 carries the 0xCC000000 shadow for the second disc. Entry 1 carries the white
        // shadow shared by the keyhole and both outline strokes. Each entry is built from (2f, 0f,
        // 0f, color).
        gradientStops = new ColorValue[]{
                createShapeStyle(2f, 0f, 0f, 0xCC000000),
                createShapeStyle(2f, 0f, 0f, 0xFFffffff)
        };
    }

    @Override
    public void onChange(Object... params) {

        // The casts fix the argument order: params[0] must be a Canvas and params[1] a Looper, or
        // a ClassCastException follows, and fewer than two arguments throw
        // ArrayIndexOutOfBoundsException.
        final Canvas canvas = (Canvas) params[0];
        final Looper lp = (Looper) params[1];

        Paint paint = obtainPaint(lp);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Paint paintFill = obtainPaint(lp);
        paintFill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintFill.setStyle(Paint.Style.STROKE);
        // group.icon
        {
            // Reassigns paint to a copy of the filled base; the next group goes on using this same
            // copy.
            paint = obtainPaintCopy(lp, paint);
            paint.setColor(colors[0]);

            // path
            {
                Path path = obtainPath(lp);
                // Four cubics trace a circle of radius 48 about (48, 48). Control points sit 26.5
                // from each end point, which is 48 times about 0.552, the usual Bezier circle
                // factor, so 48 + 26.5 = 74.5.
                moveTo(path, 48f, 0f);
                cubicTo(path,74.5f, 0f, 96f, 21.5f, 96f, 48f);
                cubicTo(path,96f, 74.5f, 74.5f, 96f, 48f, 96f);
                cubicTo(path,21.5f, 96f, 0f, 74.5f, 0f, 48f);
                cubicTo(path,0f, 21.5f, 21.5f, 0f, 48f, 0f);
                path.close();

                canvas.drawPath(path, paint);
            }
        }

        // group.icon
        {
            paint.setColor(colors[1]);

            Paint paintCopy = obtainPaintCopy(lp, paint);
            paintCopy.setColor(colors[2]);

            // path
            {
                Path path = obtainPath(lp);
                moveTo(path, 48f, 0f);
                cubicTo(path,74.5f, 0f, 96f, 21.5f, 96f, 48f);
                cubicTo(path,96f, 74.5f, 74.5f, 96f, 48f, 96f);
                cubicTo(path,21.5f, 96f, 0f, 74.5f, 0f, 48f);
                cubicTo(path,0f, 21.5f, 21.5f, 0f, 48f, 0f);
                path.close();

                // The same disc is drawn a second time over the first, this time with the shadow
                // from gradientStops[0].
                applyShadow(paintCopy, gradientStops[0].radius, gradientStops[0].dx, gradientStops[0].dy, gradientStops[0].color);
                canvas.drawPath(path, paintCopy);
            }

            // path2
            {
                paintCopy.setColor(colors[3]);

                Path path = obtainPath(lp);
                // Inner keyhole contour: a round head of radius 4 about (48, 56.2), since 52.2 + 4
                // = 56.2, above a stem 2 wide (x 47 to 49) that ends at y 66.3.
                moveTo(path,48f, 52.2f);
                cubicTo(path,50.2f, 52.2f, 52f, 54f, 52f, 56.2f);
                cubicTo(path,52f, 57.6f, 51.2f, 58.9f, 50f, 59.7f);
                lineTo(path,49f, 60.3f);
                lineTo(path,49f, 61.5f);
                lineTo(path,49f, 65.8f);
                cubicTo(path,49f, 66.1f, 48.8f, 66.3f, 48.5f, 66.3f);
                lineTo(path,47.5f, 66.3f);
                cubicTo(path,47.2f, 66.3f, 47f, 66.1f, 47f, 65.8f);
                lineTo(path,47f, 61.5f);
                lineTo(path,47f, 60.3f);
                lineTo(path,46f, 59.7f);
                cubicTo(path,44.8f, 59f, 44f, 57.7f, 44f, 56.2f);
                cubicTo(path,44f, 54f, 45.8f, 52.2f, 48f, 52.2f);
                moveTo(path,48f, 50.2f);
                cubicTo(path,44.7f, 50.2f, 42f, 52.9f, 42f, 56.2f);
                cubicTo(path,42f, 58.4f, 43.2f, 60.4f, 45f, 61.4f);
                lineTo(path,45f, 65.7f);
                cubicTo(path,45f, 67.1f, 46.1f, 68.2f, 47.5f, 68.2f);
                lineTo(path,48.5f, 68.2f);
                cubicTo(path,49.9f, 68.2f, 51f, 67.1f, 51f, 65.7f);
                lineTo(path,51f, 61.4f);
                cubicTo(path,52.8f, 60.4f, 54f, 58.4f, 54f, 56.2f);
                cubicTo(path,54f, 52.9f, 51.3f, 50.2f, 48f, 50.2f);
                lineTo(path,48f, 50.2f);
                path.close();

                // The inner contour runs clockwise on screen (top, right, bottom, left), and the
                // outer one from (48, 50.2) runs the other way. Under WINDING their windings
                // cancel inside the inner contour, so only a ring about 2 units wide (52.2 - 50.2
                // at the top) is filled.
                path.setFillType(Path.FillType.WINDING);
                applyShadow(paintCopy, gradientStops[1].radius, gradientStops[1].dx, gradientStops[1].dy, gradientStops[1].color);
                canvas.drawPath(path, paintCopy);
            }
        }

        // group.path
        {
            // A stroke copy of width 2. One closed outline starts at (65, 43.2), climbs the right
            // arm, arches over at y 22.2, comes down the left arm and goes round the body from x
            // 27 to 69. The body's top edge between x 34 and 62 is not part of this path.
            paint = obtainPaintCopy(lp, paintFill);
            paint.setColor(colors[4]);
            applyStrokeWidth(paint, 2f);

            Path path = obtainPath(lp);
            moveTo(path,65f, 43.2f);
            lineTo(path,62f, 43.2f);
            lineTo(path,62f, 35.7f);
            cubicTo(path,62f, 28.3f, 55.9f, 22.2f, 48.5f, 22.2f);
            lineTo(path,47.5f, 22.2f);
            cubicTo(path,40.1f, 22.2f, 34f, 28.3f, 34f, 35.7f);
            lineTo(path,34f, 43.2f);
            lineTo(path,31f, 43.2f);
            cubicTo(path,28.8f, 43.2f, 27f, 45f, 27f, 47.2f);
            lineTo(path,27f, 71.2f);
            cubicTo(path,27f, 73.4f, 28.8f, 75.2f, 31f, 75.2f);
            lineTo(path,65f, 75.2f);
            cubicTo(path,67.2f, 75.2f, 69f, 73.4f, 69f, 71.2f);
            lineTo(path,69f, 47.2f);
            cubicTo(path,69f, 45f, 67.2f, 43.2f, 65f, 43.2f);
            path.close();

            applyShadow(paint, gradientStops[1].radius, gradientStops[1].dx, gradientStops[1].dy, gradientStops[1].color);
            canvas.drawPath(path, paint);
        }

        // group.path2
        {
            // Keeps the stroked paint from the previous group, so its style and width carry over.
            // The line at y 43.2 from 32.8 to 64.3 covers the top edge that the outline left open.
            paint.setColor(colors[5]);
            applyStrokeWidth(paint, 2f);

            Path path = obtainPath(lp);
            moveTo(path,32.8f, 43.2f);
            lineTo(path,64.3f, 43.2f);

            applyShadow(paint, gradientStops[1].radius, gradientStops[1].dx, gradientStops[1].dy, gradientStops[1].color);
            canvas.drawPath(path, paint);
        }

        // The last call, made after every draw that used lp.
        resetPools(lp);
    }
}
