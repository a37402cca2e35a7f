/*
 * Draws a 52x52 gift-box outline in light grey: two stroked bow loops, two vertical ribbon lines,
 * a horizontal band, and a filled two-contour frame for the lid and box. onChange takes the Canvas
 * and a Looper from params, hands the Looper to each obtain call and calls resetPools(lp) last.
 * The strokes share a single copy of the stroked base, which is recolored and re-widened for each
 * sub-path. The frame uses a copy of the filled base.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 礼盒
 */
public final class GiftBoxIcon extends SvgNode {

    /**
     * onChange reads only colors[0] to colors[4]. The frame's color is a literal in onChange, so
     * editing this table does not change it.
     */
    public GiftBoxIcon() {
        alpha = 0;
        width = 52;
        height = 52;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFDDDDDD, 0xFFDDDDDD,

                0xFFDDDDDD, 0xFFDDDDDD, 0xFFDDDDDD, 0xFF000000
        };
    }

    @Override
    public void onChange(Object... params) {

        // params[0] must be a Canvas and params[1] a Looper; other types or a shorter array throw
        // before anything is drawn.
        final Canvas canvas = (Canvas) params[0];
        final Looper lp = (Looper) params[1];

        Paint paint = obtainPaint(lp);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Paint paintFill = obtainPaint(lp);
        paintFill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintFill.setStyle(Paint.Style.STROKE);
        // group.path
        {
            // One stroke copy of width 2 is shared by the five sub-paths below. Each of them
            // resets its color and width before drawing.
            Paint paintCopy = obtainPaintCopy(lp, paintFill);
            paintCopy.setColor(colors[0]);
            applyStrokeWidth(paintCopy, 2f);

            // path.path
            {
                Path path = obtainPath(lp);
                // The right bow loop: a closed curve from (29.9, 6.2) that dips to (26.9, 15.8)
                // near the knot and returns.
                moveTo(path,29.9f, 6.2f);
                cubicTo(path,26.7f, 9.6f, 25.5f, 14.4f, 26.9f, 15.8f);
                cubicTo(path,28.1f, 17.1f, 32.9f, 16.2f, 36.3f, 13.2f);
                cubicTo(path,42.2f, 8f, 34.8f, 1f, 29.9f, 6.2f);
                path.close();

                canvas.drawPath(path, paintCopy);
            }

            // path.path2
            {
                paintCopy.setColor(colors[1]);
                applyStrokeWidth(paintCopy, 2f);

                Path path = obtainPath(lp);
                // The left bow loop: a closed curve from (21.8, 4.1) down to (25, 15.4) near the
                // knot and back.
                moveTo(path,21.8f, 4.1f);
                cubicTo(path,16.4f, -1.9f, 8.4f, 6.2f, 14.8f, 12.3f);
                cubicTo(path,18.5f, 15.9f, 23.7f, 16.8f, 25f, 15.4f);
                cubicTo(path,26.6f, 13.7f, 25.3f, 8.1f, 21.8f, 4.1f);
                path.close();

                canvas.drawPath(path, paintCopy);
            }

            // path.path3
            {
                paintCopy.setColor(colors[2]);
                applyStrokeWidth(paintCopy, 2f);

                Path path = obtainPath(lp);
                // The ribbon lines at x 23 and x 29 run from the lid top at 17.6 down to the box
                // bottom at 49.6. They sit 3 either side of the centre 26.
                moveTo(path,23f, 49.6f);
                lineTo(path,23f, 17.6f);
                moveTo(path,23f, 17.6f);

                canvas.drawPath(path, paintCopy);
            }

            // path.path4
            {
                paintCopy.setColor(colors[3]);
                applyStrokeWidth(paintCopy, 2f);

                Path path = obtainPath(lp);
                moveTo(path,29f, 17.6f);
                lineTo(path,29f, 49.6f);

                canvas.drawPath(path, paintCopy);
            }

            // path.path6
            {
                paintCopy.setColor(colors[4]);
                applyStrokeWidth(paintCopy, 2f);

                Path path = obtainPath(lp);
                // A horizontal band at y 27.6, from x 47 to 5, midway between the lid's inner and
                // outer bottom edges at 26.6 and 28.6.
                moveTo(path,47f, 27.6f);
                lineTo(path,5f, 27.6f);

                canvas.drawPath(path, paintCopy);
            }
        }

        // group.path2
        {
            // A fill copy given a fixed light grey rather than a colors entry.
            Paint paintCopy = obtainPaintCopy(lp, paint);
            paintCopy.setColor(0xFFDDDDDD);

            // path.path
            {
                Path path = obtainPath(lp);
                // The inner contour runs clockwise on screen: right edge down, bottom leftwards,
                // left edge up. The outer contour from (48, 15.6) runs the other way.
                moveTo(path,48f, 17.6f);
                lineTo(path,48f, 26.6f);
                lineTo(path,47f, 26.6f);
                lineTo(path,45f, 26.6f);
                lineTo(path,45f, 28.6f);
                lineTo(path,45f, 49.6f);
                lineTo(path,7f, 49.6f);
                lineTo(path,7f, 28.6f);
                lineTo(path,7f, 26.6f);
                lineTo(path,5f, 26.6f);
                lineTo(path,4f, 26.6f);
                lineTo(path,4f, 17.6f);
                lineTo(path,48f, 17.6f);
                moveTo(path,48f, 15.6f);
                lineTo(path,4f, 15.6f);
                cubicTo(path,2.9f, 15.6f, 2f, 16.5f, 2f, 17.6f);
                lineTo(path,2f, 26.6f);
                cubicTo(path,2f, 27.7f, 2.9f, 28.6f, 4f, 28.6f);
                lineTo(path,5f, 28.6f);
                lineTo(path,5f, 49.6f);
                cubicTo(path,5f, 50.7f, 5.9f, 51.6f, 7f, 51.6f);
                lineTo(path,45f, 51.6f);
                cubicTo(path,46.1f, 51.6f, 47f, 50.7f, 47f, 49.6f);
                lineTo(path,47f, 28.6f);
                lineTo(path,48f, 28.6f);
                cubicTo(path,49.1f, 28.6f, 50f, 27.7f, 50f, 26.6f);
                lineTo(path,50f, 17.6f);
                cubicTo(path,50f, 16.5f, 49.1f, 15.6f, 48f, 15.6f);
                lineTo(path,48f, 15.6f);
                path.close();

                // Under WINDING the opposite directions cancel inside the inner contour, so only
                // the 2-unit band between the contours is filled, for example 17.6 - 15.6 at the
                // top and 51.6 - 49.6 at the bottom.
                path.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path, paintCopy);
            }
        }

        resetPools(lp);
    }
}
