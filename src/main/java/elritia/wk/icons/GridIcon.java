/*
 * Fills one multi-contour path in colors[0] across a 110 by 48 box, with the Canvas from params[0]
 * and pooled objects from the Looper in params[1]. Each contour uses only straight segments and is
 * closed before the next moveTo. All contours share one drawPath call under the even-odd rule,
 * which is what opens the three rectangles inside the right-hand outline. Stems are mostly 3.8
 * wide, bars about 3 tall, and several corners are cut by short diagonals about 1.9 by 1.5.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.GridIcon
public final class GridIcon extends SvgNode {

    public GridIcon() {
        alpha = 0;
        width = 110;
        height = 48;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint fillPaint = obtainPaint(looper);
        // anti-alias | dither | subpixel text | dev kern text
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint fillPaintC2 = obtainPaintCopy(looper, fillPaint);
        fillPaintC2.setColor(colors[0]);
        Path pathPc3 = obtainPath(looper);
        // First contour, x 12.7 to 27.5, y 5.2 to 34.6: a stem at x 14.7 to 18.5 with arms out to
        // x 12.7, joined by a top bar (y 8.9 to 11.9) to a column at x 22.4 to 26.2.
        moveTo(pathPc3, 20.9f, 22.7f);
        lineTo(pathPc3, 18.5f, 22.7f);
        lineTo(pathPc3, 18.5f, 33.0f);
        lineTo(pathPc3, 16.6f, 34.6f);
        lineTo(pathPc3, 12.7f, 34.6f);
        lineTo(pathPc3, 12.7f, 31.5f);
        lineTo(pathPc3, 14.7f, 31.5f);
        lineTo(pathPc3, 14.7f, 22.7f);
        lineTo(pathPc3, 12.7f, 22.7f);
        lineTo(pathPc3, 12.7f, 19.7f);
        lineTo(pathPc3, 14.7f, 19.7f);
        lineTo(pathPc3, 14.7f, 11.9f);
        lineTo(pathPc3, 12.7f, 11.9f);
        lineTo(pathPc3, 12.7f, 8.9f);
        lineTo(pathPc3, 14.7f, 8.9f);
        lineTo(pathPc3, 14.7f, 5.2f);
        lineTo(pathPc3, 18.5f, 5.2f);
        lineTo(pathPc3, 18.5f, 8.9f);
        lineTo(pathPc3, 24.3f, 8.9f);
        // Cut corner, 1.9 across and 1.5 down, instead of a right angle.
        lineTo(pathPc3, 26.2f, 10.4f);
        lineTo(pathPc3, 26.2f, 31.5f);
        lineTo(pathPc3, 27.5f, 31.5f);
        lineTo(pathPc3, 27.5f, 34.6f);
        lineTo(pathPc3, 24.3f, 34.6f);
        lineTo(pathPc3, 22.4f, 33.0f);
        lineTo(pathPc3, 22.4f, 11.9f);
        lineTo(pathPc3, 18.5f, 11.9f);
        lineTo(pathPc3, 18.5f, 19.7f);
        lineTo(pathPc3, 20.9f, 19.7f);
        lineTo(pathPc3, 20.9f, 22.7f);
        pathPc3.close();
        // Second contour, x 3.0 to 11.9, y 5.2 to 34.5: a stem at x 5.5 to 9.3 with crossbars at y
        // 9.0 to 12.0 and 21.5 to 24.5.
        moveTo(pathPc3, 11.9f, 12.0f);
        lineTo(pathPc3, 9.3f, 12.0f);
        lineTo(pathPc3, 9.3f, 21.5f);
        lineTo(pathPc3, 11.9f, 21.5f);
        lineTo(pathPc3, 11.9f, 24.5f);
        lineTo(pathPc3, 9.3f, 24.5f);
        lineTo(pathPc3, 9.3f, 32.9f);
        lineTo(pathPc3, 7.4f, 34.5f);
        lineTo(pathPc3, 3.2f, 34.5f);
        lineTo(pathPc3, 3.2f, 31.4f);
        lineTo(pathPc3, 5.5f, 31.4f);
        lineTo(pathPc3, 5.5f, 24.5f);
        lineTo(pathPc3, 3.0f, 24.5f);
        lineTo(pathPc3, 3.0f, 21.5f);
        lineTo(pathPc3, 5.5f, 21.5f);
        lineTo(pathPc3, 5.5f, 12.0f);
        lineTo(pathPc3, 3.0f, 12.0f);
        lineTo(pathPc3, 3.0f, 9.0f);
        lineTo(pathPc3, 5.5f, 9.0f);
        lineTo(pathPc3, 5.5f, 5.2f);
        lineTo(pathPc3, 9.3f, 5.2f);
        lineTo(pathPc3, 9.3f, 9.0f);
        lineTo(pathPc3, 11.9f, 9.0f);
        lineTo(pathPc3, 11.9f, 12.0f);
        pathPc3.close();
        // Four blocks, each 3.8 wide and 6.7 tall (y 36.1 to 42.8), with left edges at 3.6, 10.2,
        // 16.6 and 23.1, giving gaps of 2.8, 2.6 and 2.7.
        moveTo(pathPc3, 3.6f, 42.8f);
        lineTo(pathPc3, 3.6f, 36.1f);
        lineTo(pathPc3, 7.4f, 36.1f);
        lineTo(pathPc3, 7.4f, 42.8f);
        lineTo(pathPc3, 3.6f, 42.8f);
        pathPc3.close();
        moveTo(pathPc3, 10.2f, 42.8f);
        lineTo(pathPc3, 10.2f, 36.1f);
        lineTo(pathPc3, 14.0f, 36.1f);
        lineTo(pathPc3, 14.0f, 42.8f);
        lineTo(pathPc3, 10.2f, 42.8f);
        pathPc3.close();
        moveTo(pathPc3, 16.6f, 42.8f);
        lineTo(pathPc3, 16.6f, 36.1f);
        lineTo(pathPc3, 20.4f, 36.1f);
        lineTo(pathPc3, 20.4f, 42.8f);
        lineTo(pathPc3, 16.6f, 42.8f);
        pathPc3.close();
        moveTo(pathPc3, 23.1f, 42.8f);
        lineTo(pathPc3, 23.1f, 36.1f);
        lineTo(pathPc3, 26.9f, 36.1f);
        lineTo(pathPc3, 26.9f, 42.8f);
        lineTo(pathPc3, 23.1f, 42.8f);
        pathPc3.close();
        moveTo(pathPc3, 34.3f, 12.1f);
        lineTo(pathPc3, 34.3f, 42.8f);
        lineTo(pathPc3, 30.5f, 42.8f);
        lineTo(pathPc3, 30.5f, 12.1f);
        lineTo(pathPc3, 34.3f, 12.1f);
        pathPc3.close();
        // Hook: a top bar from x 37.4 to 53.4, a right column at 49.6 to 53.4 down to y 42.8, and
        // a foot back to x 44.0.
        moveTo(pathPc3, 44.0f, 39.7f);
        lineTo(pathPc3, 49.6f, 39.7f);
        lineTo(pathPc3, 49.6f, 10.5f);
        lineTo(pathPc3, 37.4f, 10.5f);
        lineTo(pathPc3, 37.4f, 7.5f);
        lineTo(pathPc3, 51.5f, 7.5f);
        lineTo(pathPc3, 53.4f, 9.0f);
        lineTo(pathPc3, 53.4f, 41.3f);
        lineTo(pathPc3, 51.5f, 42.8f);
        lineTo(pathPc3, 44.0f, 42.8f);
        lineTo(pathPc3, 44.0f, 39.7f);
        pathPc3.close();
        moveTo(pathPc3, 34.3f, 5.1f);
        lineTo(pathPc3, 34.3f, 7.7f);
        lineTo(pathPc3, 35.8f, 7.7f);
        lineTo(pathPc3, 35.8f, 10.7f);
        lineTo(pathPc3, 32.4f, 10.7f);
        lineTo(pathPc3, 30.5f, 9.2f);
        lineTo(pathPc3, 30.5f, 5.1f);
        lineTo(pathPc3, 34.3f, 5.1f);
        pathPc3.close();
        // Outline spanning x 64.1 to 80.7, y 5.1 to 42.9, with notches on its right side; its
        // solid middle from x 65.7 to 76.9 holds the three rectangles below.
        moveTo(pathPc3, 80.7f, 12.6f);
        lineTo(pathPc3, 76.9f, 12.6f);
        lineTo(pathPc3, 76.9f, 19.4f);
        lineTo(pathPc3, 80.7f, 19.4f);
        lineTo(pathPc3, 80.7f, 22.3f);
        lineTo(pathPc3, 76.9f, 22.3f);
        lineTo(pathPc3, 76.9f, 29.5f);
        lineTo(pathPc3, 80.7f, 29.5f);
        lineTo(pathPc3, 80.7f, 32.4f);
        lineTo(pathPc3, 76.9f, 32.4f);
        lineTo(pathPc3, 76.9f, 39.8f);
        lineTo(pathPc3, 80.7f, 39.8f);
        lineTo(pathPc3, 80.7f, 42.9f);
        lineTo(pathPc3, 67.6f, 42.9f);
        lineTo(pathPc3, 65.7f, 41.4f);
        lineTo(pathPc3, 65.7f, 8.5f);
        lineTo(pathPc3, 64.1f, 8.5f);
        lineTo(pathPc3, 64.1f, 5.5f);
        lineTo(pathPc3, 67.6f, 5.5f);
        lineTo(pathPc3, 69.4f, 7.0f);
        lineTo(pathPc3, 69.4f, 9.7f);
        lineTo(pathPc3, 73.1f, 9.7f);
        lineTo(pathPc3, 73.1f, 5.1f);
        lineTo(pathPc3, 76.9f, 5.1f);
        lineTo(pathPc3, 76.9f, 9.7f);
        lineTo(pathPc3, 80.7f, 9.7f);
        lineTo(pathPc3, 80.7f, 12.6f);
        pathPc3.close();
        // Stem at x 58.4 to 62.2 whose crossbars reach x 64.5, leaving 1.2 before the outline's
        // left edge at 65.7.
        moveTo(pathPc3, 64.5f, 13.9f);
        lineTo(pathPc3, 62.2f, 13.9f);
        lineTo(pathPc3, 62.2f, 26.8f);
        lineTo(pathPc3, 64.5f, 26.8f);
        lineTo(pathPc3, 64.5f, 29.8f);
        lineTo(pathPc3, 62.2f, 29.8f);
        lineTo(pathPc3, 62.2f, 41.3f);
        lineTo(pathPc3, 60.3f, 42.8f);
        lineTo(pathPc3, 56.6f, 42.8f);
        lineTo(pathPc3, 56.6f, 39.8f);
        lineTo(pathPc3, 58.4f, 39.8f);
        lineTo(pathPc3, 58.4f, 29.8f);
        lineTo(pathPc3, 56.2f, 29.8f);
        lineTo(pathPc3, 56.2f, 26.8f);
        lineTo(pathPc3, 58.4f, 26.8f);
        lineTo(pathPc3, 58.4f, 13.9f);
        lineTo(pathPc3, 56.2f, 13.9f);
        lineTo(pathPc3, 56.2f, 10.9f);
        lineTo(pathPc3, 58.4f, 10.9f);
        lineTo(pathPc3, 58.4f, 5.1f);
        lineTo(pathPc3, 62.2f, 5.1f);
        lineTo(pathPc3, 62.2f, 10.9f);
        lineTo(pathPc3, 64.5f, 10.9f);
        lineTo(pathPc3, 64.5f, 13.9f);
        pathPc3.close();
        // These rectangles at x 69.4 to 73.1 lie inside the outline, so even-odd leaves them open:
        // (71, 16) is inside both the outline and the top rectangle and stays unpainted, while
        // (67, 16) is inside the outline alone and is filled. The bars left between the rectangles
        // are 2.9 tall.
        moveTo(pathPc3, 69.4f, 39.8f);
        lineTo(pathPc3, 73.1f, 39.8f);
        lineTo(pathPc3, 73.1f, 32.4f);
        lineTo(pathPc3, 69.4f, 32.4f);
        lineTo(pathPc3, 69.4f, 39.8f);
        pathPc3.close();
        moveTo(pathPc3, 69.4f, 29.5f);
        lineTo(pathPc3, 73.1f, 29.5f);
        lineTo(pathPc3, 73.1f, 22.3f);
        lineTo(pathPc3, 69.4f, 22.3f);
        lineTo(pathPc3, 69.4f, 29.5f);
        pathPc3.close();
        moveTo(pathPc3, 69.4f, 19.4f);
        lineTo(pathPc3, 73.1f, 19.4f);
        lineTo(pathPc3, 73.1f, 12.6f);
        lineTo(pathPc3, 69.4f, 12.6f);
        lineTo(pathPc3, 69.4f, 19.4f);
        pathPc3.close();
        // Sloped contour, x 82.8 to 107.3, y 13.9 to 42.8: a bar at y 17.3 to 20.3, a slanted tab
        // up to (91.8, 13.9), and a slope down into a stem at x 85.7 to 89.5.
        moveTo(pathPc3, 82.8f, 28.5f);
        lineTo(pathPc3, 84.6f, 28.5f);
        lineTo(pathPc3, 88.6f, 20.3f);
        lineTo(pathPc3, 82.9f, 20.3f);
        lineTo(pathPc3, 82.9f, 17.3f);
        lineTo(pathPc3, 90.1f, 17.3f);
        lineTo(pathPc3, 91.8f, 13.9f);
        lineTo(pathPc3, 95.3f, 15.0f);
        lineTo(pathPc3, 94.2f, 17.3f);
        lineTo(pathPc3, 107.3f, 17.3f);
        lineTo(pathPc3, 107.3f, 20.3f);
        lineTo(pathPc3, 92.7f, 20.3f);
        lineTo(pathPc3, 89.5f, 26.9f);
        lineTo(pathPc3, 89.5f, 42.8f);
        lineTo(pathPc3, 85.7f, 42.8f);
        lineTo(pathPc3, 85.7f, 31.6f);
        lineTo(pathPc3, 82.8f, 31.6f);
        lineTo(pathPc3, 82.8f, 28.5f);
        pathPc3.close();
        // Contour at x 90.7 to 106.9, y 22.6 to 42.8: a top bar, a diagonal from (106.6, 25.0) to
        // (101.3, 30.5), a crossbar at y 31.0 to 34.1, and a stem at x 97.5 to 101.3.
        moveTo(pathPc3, 106.9f, 34.1f);
        lineTo(pathPc3, 101.3f, 34.1f);
        lineTo(pathPc3, 101.3f, 41.3f);
        lineTo(pathPc3, 99.4f, 42.8f);
        lineTo(pathPc3, 93.7f, 42.8f);
        lineTo(pathPc3, 93.7f, 39.8f);
        lineTo(pathPc3, 97.5f, 39.8f);
        lineTo(pathPc3, 97.5f, 34.1f);
        lineTo(pathPc3, 90.7f, 34.1f);
        lineTo(pathPc3, 90.7f, 31.0f);
        lineTo(pathPc3, 97.5f, 31.0f);
        lineTo(pathPc3, 97.5f, 30.0f);
        lineTo(pathPc3, 98.0f, 29.1f);
        lineTo(pathPc3, 101.3f, 25.6f);
        lineTo(pathPc3, 92.1f, 25.6f);
        lineTo(pathPc3, 92.1f, 22.6f);
        lineTo(pathPc3, 105.1f, 22.6f);
        lineTo(pathPc3, 106.6f, 25.0f);
        lineTo(pathPc3, 101.3f, 30.5f);
        lineTo(pathPc3, 101.3f, 31.0f);
        lineTo(pathPc3, 106.9f, 31.0f);
        lineTo(pathPc3, 106.9f, 34.1f);
        pathPc3.close();
        // Bar at y 8.2 to 11.2 crossed by two 3.8 wide posts at x 86.8 and 99.6 that run from y
        // 5.0 to 14.4.
        moveTo(pathPc3, 99.6f, 14.4f);
        lineTo(pathPc3, 99.6f, 11.2f);
        lineTo(pathPc3, 90.6f, 11.2f);
        lineTo(pathPc3, 90.6f, 14.4f);
        lineTo(pathPc3, 86.8f, 14.4f);
        lineTo(pathPc3, 86.8f, 11.2f);
        lineTo(pathPc3, 82.9f, 11.2f);
        lineTo(pathPc3, 82.9f, 8.2f);
        lineTo(pathPc3, 86.8f, 8.2f);
        lineTo(pathPc3, 86.8f, 5.0f);
        lineTo(pathPc3, 90.6f, 5.0f);
        lineTo(pathPc3, 90.6f, 8.2f);
        lineTo(pathPc3, 99.6f, 8.2f);
        lineTo(pathPc3, 99.6f, 5.0f);
        lineTo(pathPc3, 103.4f, 5.0f);
        lineTo(pathPc3, 103.4f, 8.2f);
        lineTo(pathPc3, 107.3f, 8.2f);
        lineTo(pathPc3, 107.3f, 11.2f);
        lineTo(pathPc3, 103.4f, 11.2f);
        lineTo(pathPc3, 103.4f, 14.4f);
        lineTo(pathPc3, 99.6f, 14.4f);
        pathPc3.close();
        // The fill rule is applied to the whole path when it is filled, so setting it after the
        // last contour works as long as it comes before drawPath.
        pathPc3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(pathPc3, fillPaintC2);

        resetPools(looper);
    }
}
