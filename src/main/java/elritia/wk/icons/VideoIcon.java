/*
 * Fills one path of two contours in colors[0] on a 60 by 60 area. The outer contour is a wide
 * shape spanning x 4.7 to 54.7 and y 13.3 to 47.3, and the inner contour is a cross-shaped mark
 * inside it. The EVEN_ODD fill leaves that mark as a hole in the outer shape, not a second filled
 * layer. resetPools with the same looper is the last call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class VideoIcon extends SvgNode {

    public VideoIcon() {
        super();
        alpha = 0;
        width = 60;
        height = 60;
        minSdkVersion = 0;

        colors = new int[]{0xffcdcdcd};
    }

    @Override
    public final void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        // Index 0 must be the Canvas and index 1 the Looper, or the casts throw before drawing.
        final Looper t_looper = (Looper) objects[1];

        Paint t_paint = obtainPaint(t_looper);
        t_paint.setFlags(389);
        t_paint.setStyle(Paint.Style.FILL);

        {
            Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
            t_paint_copy.setColor(colors[0]);

            // path
            {
                Path t_path = obtainPath(t_looper);
                // The cross has four arms meeting at a small diamond around (33.7, 30.3): the
                // inner corners are (33.7, 32.5), (31.5, 30.3), (33.7, 28.2) and (35.8, 30.3).
                // Each arm ends in a rounded quadratic tip.
                moveTo(t_path, 41.4f, 35.9f);
                quadTo(t_path, 42.0f, 36.5f, 42.0f, 37.5f, 41.4f, 38.1f);
                quadTo(t_path, 41.1f, 38.4f, 40.7f, 38.5f, 40.3f, 38.5f);
                quadTo(t_path, 40.0f, 38.5f, 39.6f, 38.4f, 39.3f, 38.1f);
                lineTo(t_path, 33.7f, 32.5f);
                lineTo(t_path, 28.1f, 38.1f);
                quadTo(t_path, 27.8f, 38.4f, 27.4f, 38.5f, 27.0f, 38.5f);
                quadTo(t_path, 26.6f, 38.5f, 26.2f, 38.4f, 25.9f, 38.1f);
                quadTo(t_path, 25.4f, 37.5f, 25.4f, 36.5f, 25.9f, 35.9f);
                lineTo(t_path, 31.5f, 30.3f);
                lineTo(t_path, 25.9f, 24.7f);
                quadTo(t_path, 25.4f, 24.1f, 25.4f, 23.2f, 25.9f, 22.6f);
                quadTo(t_path, 26.5f, 22.0f, 27.5f, 22.0f, 28.1f, 22.6f);
                lineTo(t_path, 33.7f, 28.2f);
                lineTo(t_path, 39.3f, 22.6f);
                quadTo(t_path, 39.9f, 22.0f, 40.8f, 22.0f, 41.4f, 22.6f);
                quadTo(t_path, 42.0f, 23.2f, 42.0f, 24.1f, 41.4f, 24.7f);
                lineTo(t_path, 35.8f, 30.3f);
                lineTo(t_path, 41.4f, 35.9f);
                t_path.close();

                // This contour encloses the whole cross. Its left side narrows to a point near x
                // 4.7 through straight edges and its right corners are rounded by about 3 units.
                moveTo(t_path, 51.7f, 13.3f);
                lineTo(t_path, 19.9f, 13.3f);
                quadTo(t_path, 17.3f, 13.3f, 14.8f, 14.6f, 13.3f, 16.7f);
                lineTo(t_path, 6.2f, 26.9f);
                quadTo(t_path, 4.7f, 28.9f, 4.7f, 31.7f, 6.2f, 33.8f);
                lineTo(t_path, 13.3f, 43.9f);
                quadTo(t_path, 14.8f, 46.1f, 17.3f, 47.3f, 19.9f, 47.3f);
                lineTo(t_path, 51.7f, 47.3f);
                quadTo(t_path, 53.3f, 47.3f, 54.7f, 46.0f, 54.7f, 44.3f);
                lineTo(t_path, 54.7f, 16.3f);
                quadTo(t_path, 54.7f, 14.7f, 53.3f, 13.3f, 51.7f, 13.3f);
                lineTo(t_path, 51.7f, 13.3f);
                t_path.close();

                // A point such as (33.7, 30.3) lies inside both contours, an even count of two, so
                // it is left unfilled. A point such as (50, 20) lies only inside the outer contour
                // and is filled. Switching to WINDING would fill the cross wherever both contours
                // wind the same way.
                t_path.setFillType(Path.FillType.EVEN_ODD);
                canvas.drawPath(t_path, t_paint_copy);
            }
        }

        resetPools(t_looper);
    }

}
