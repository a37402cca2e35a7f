/*
 * Strokes a gear outline and an inner ring on an 80 by 88 canvas with one 3-unit round-capped,
 * round-joined paint. The paint's colour switches from colors[0] to colors[1] between the two
 * paths. The gear spans x 19 to 60.7 and y 23.2 to 64.8, so its centre is near (39.9, 44), about
 * the canvas centre; the inner ring is centred at (40, 43.7). The paint and paths come from the
 * looper in args, and recycle runs after both draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SettingsGearIcon2 extends SvgNode {

    public SettingsGearIcon2
            (
            ) {
        this.alpha = 0;
        this.width = 80;
        this.height = 88;
        this.minSdkVersion = 0;
        // Two entries are needed: colors[0] for the gear and colors[1] for the inner ring.
        this.colors = new int[] { -1, -1 };
    }

    @Override
    public final void onChange
            (
                    final Object... args
            ) {
        final Canvas canvas = (Canvas) args [0];
        final Looper looper = (Looper) args [1];

        Paint paint0;
        {
            Paint paint1 = obtainPaint(looper);
            paint1.setFlags(389);
            paint1.setStyle(Paint.Style.STROKE);
            paint0 = paint1;
        }

        {
            Paint paint1 = obtainPaintCopy(looper, paint0);
            paint1.setColor(colors[0]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                Path path1 = obtainPath(looper);
                // The contour runs counterclockwise on screen from the right tooth, alternating
                // short body curves with rounded tooth tips. There are eight teeth in all: right,
                // upper right, top, upper left, left, lower left, bottom and lower right.
                moveTo(path1, 56.6f, 39.4f);
                quadTo(path1, 56.4f, 39.4f, 56.2f, 39.4f, 56.0f, 39.5f);
                quadTo(path1, 55.6f, 38.0f, 55.0f, 36.7f, 54.2f, 35.4f);
                quadTo(path1, 54.4f, 35.3f, 54.5f, 35.2f, 54.7f, 35.0f);
                quadTo(path1, 56.4f, 33.3f, 56.4f, 30.6f, 54.7f, 29.0f);
                quadTo(path1, 53.0f, 27.3f, 50.3f, 27.3f, 48.7f, 29.0f);
                quadTo(path1, 48.5f, 29.2f, 48.4f, 29.3f, 48.3f, 29.5f);
                quadTo(path1, 47.1f, 28.8f, 45.7f, 28.2f, 44.3f, 27.9f);
                quadTo(path1, 44.3f, 27.8f, 44.3f, 27.7f, 44.3f, 27.5f);
                // Top tooth example: its tip curves from (44.3, 27.5) over (40, 23.2) to (35.7,
                // 27.5), a rounded cap reaching about 4.3 units to each side of x = 40.
                quadTo(path1, 44.3f, 25.2f, 42.4f, 23.2f, 40.0f, 23.2f);
                quadTo(path1, 37.7f, 23.2f, 35.7f, 25.1f, 35.7f, 27.5f);
                quadTo(path1, 35.7f, 27.6f, 35.7f, 27.7f, 35.7f, 27.9f);
                quadTo(path1, 34.2f, 28.3f, 32.8f, 28.9f, 31.5f, 29.6f);
                quadTo(path1, 31.4f, 29.4f, 31.2f, 29.2f, 31.0f, 29.0f);
                quadTo(path1, 29.3f, 27.3f, 26.6f, 27.3f, 25.0f, 29.0f);
                quadTo(path1, 23.3f, 30.7f, 23.3f, 33.4f, 25.0f, 35.0f);
                quadTo(path1, 25.2f, 35.2f, 25.4f, 35.4f, 25.6f, 35.5f);
                quadTo(path1, 24.9f, 36.7f, 24.3f, 38.1f, 23.9f, 39.5f);
                quadTo(path1, 23.7f, 39.5f, 23.5f, 39.4f, 23.3f, 39.4f);
                // The left tooth tip reaches x = 19, the leftmost point of the gear; the right
                // tooth tip at x = 60.7 is its counterpart.
                quadTo(path1, 21.0f, 39.4f, 19.0f, 41.3f, 19.0f, 43.7f);
                quadTo(path1, 19.0f, 46.0f, 20.9f, 47.9f, 23.3f, 47.9f);
                quadTo(path1, 23.5f, 47.9f, 23.6f, 47.9f, 23.8f, 47.8f);
                quadTo(path1, 24.2f, 49.3f, 24.7f, 50.6f, 25.4f, 51.9f);
                quadTo(path1, 25.2f, 52.0f, 25.1f, 52.1f, 24.9f, 52.3f);
                quadTo(path1, 23.2f, 54.0f, 23.2f, 56.7f, 24.9f, 58.3f);
                quadTo(path1, 26.6f, 60.0f, 29.3f, 60.0f, 30.9f, 58.3f);
                quadTo(path1, 31.0f, 58.2f, 31.1f, 58.1f, 31.2f, 58.0f);
                quadTo(path1, 32.6f, 58.8f, 34.0f, 59.5f, 35.6f, 59.9f);
                quadTo(path1, 35.6f, 60.1f, 35.5f, 60.3f, 35.5f, 60.5f);
                quadTo(path1, 35.5f, 62.8f, 37.4f, 64.8f, 39.8f, 64.8f);
                quadTo(path1, 42.1f, 64.8f, 44.1f, 62.9f, 44.1f, 60.5f);
                quadTo(path1, 44.1f, 60.3f, 44.1f, 60.1f, 44.0f, 59.9f);
                quadTo(path1, 45.5f, 59.5f, 47.0f, 58.9f, 48.3f, 58.1f);
                quadTo(path1, 48.4f, 58.2f, 48.4f, 58.3f, 48.5f, 58.3f);
                quadTo(path1, 50.2f, 60.0f, 52.9f, 60.0f, 54.5f, 58.3f);
                quadTo(path1, 56.2f, 56.6f, 56.2f, 53.9f, 54.5f, 52.3f);
                quadTo(path1, 54.4f, 52.2f, 54.3f, 52.1f, 54.2f, 52.1f);
                quadTo(path1, 54.9f, 50.8f, 55.5f, 49.4f, 55.9f, 47.9f);
                quadTo(path1, 56.1f, 47.9f, 56.2f, 48.0f, 56.4f, 48.0f);
                quadTo(path1, 58.7f, 48.0f, 60.7f, 46.1f, 60.7f, 43.8f);
                // The last curve ends back at the start point (56.6, 39.4). close() then makes
                // that meeting point a join in the closed contour instead of two separate stroke
                // ends.
                quadTo(path1, 60.8f, 41.3f, 58.9f, 39.4f, 56.6f, 39.4f);
                path1.close();
                canvas.drawPath(path1, paint1);
            }

            paint1.setColor(colors[1]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                Path path2 = obtainPath(looper);
                // The inner ring has radius 8.8 around (40, 43.7): 48.8 - 40 and 43.7 - 34.9 both
                // give 8.8. It starts at the bottom (40, 52.5), goes round through the left, top
                // and right, and stops at (45.5, 50.6). That leaves a short gap at the lower
                // right, with round caps at both ends.
                moveTo(path2, 40.0f, 52.5f);
                quadTo(path2, 35.2f, 52.5f, 31.2f, 48.6f, 31.2f, 43.7f);
                quadTo(path2, 31.2f, 38.8f, 35.1f, 34.9f, 40.0f, 34.9f);
                quadTo(path2, 44.9f, 34.9f, 48.8f, 38.8f, 48.8f, 43.7f);
                quadTo(path2, 48.8f, 46.5f, 47.5f, 49.0f, 45.5f, 50.6f);
                canvas.drawPath(path2, paint1);
            }
        }

        recycle(looper);
    }

}
