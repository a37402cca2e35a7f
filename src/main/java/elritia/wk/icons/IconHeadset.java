/*
 * Fills a body outline and two small ellipses to its left and right onto the Canvas passed to
 * onChange, in white from colors. It works in its own 22 by 20 units, with no matrix and no save.
 * One paint, paintOrigin, is given the next colors entry before each of the three paths.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconHeadset extends SvgNode {

    public IconHeadset() {
        alpha = 0;
        width = 22;
        height = 20;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff, 0xffffffff, 0xffffffff
        };
    }

    @Override
    public final void onChange(final Object... $) {
        final Canvas canvas = (Canvas) $[0];
        final Looper loop = (Looper) $[1];

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paintOrigin = __P(loop, paint);
        paintOrigin.setColor(colors[0]);

        Path path_0 = __T(loop);
        // A closed ellipse centred on (1.4, 10.6), 2.8 wide and 4.8 tall; its twin in path_2 sits
        // at (20.6, 10.6).
        moveTo(path_0, 1.4f, 8.2f);
        cubicTo(path_0, 2.2f, 8.2f, 2.8f, 9.3f, 2.8f, 10.6f);
        cubicTo(path_0, 2.8f, 11.9f, 2.2f, 13f, 1.4f, 13f);
        cubicTo(path_0, 0.6f, 13f, 0f, 11.9f, 0f, 10.6f);
        cubicTo(path_0, 0f, 9.3f, 0.6f, 8.2f, 1.4f, 8.2f);
        path_0.close();
        canvas.drawPath(path_0, paintOrigin);

        paintOrigin.setColor(colors[1]);

        Path path_1 = __T(loop);
        moveTo(path_1, 20.8f, 16.5f);
        lineTo(path_1, 20.8f, 14.2f);
        cubicTo(path_1, 20.7f, 14.2f, 20.6f, 14.2f, 20.5f, 14.2f);
        // Between y 7.2 and 14.2 the right side bows in to x 17.9, leaving a gap of 1.3 from
        // path_2's left edge at 19.2; the left side mirrors this at x 4.1 against path_0's edge at
        // 2.8.
        cubicTo(path_1, 19.1f, 14.2f, 17.9f, 12.7f, 17.9f, 10.7f);
        cubicTo(path_1, 17.9f, 8.7f, 19.1f, 7.2f, 20.5f, 7.2f);
        cubicTo(path_1, 20.6f, 7.2f, 20.7f, 7.2f, 20.8f, 7.2f);
        lineTo(path_1, 20.8f, 2.8f);
        cubicTo(path_1, 20.8f, 2.4f, 20.3f, 2.1f, 19.9f, 2.4f);
        lineTo(path_1, 17.1f, 5.1f);
        lineTo(path_1, 11.3f, 0.1f);
        cubicTo(path_1, 11.1f, -0.1f, 10.8f, -0.1f, 10.6f, 0.1f);
        lineTo(path_1, 4.8f, 5.1f);
        lineTo(path_1, 2f, 2.5f);
        cubicTo(path_1, 1.7f, 2.1f, 1.2f, 2.4f, 1.2f, 2.8f);
        lineTo(path_1, 1.2f, 7.1f);
        cubicTo(path_1, 1.3f, 7.1f, 1.4f, 7.1f, 1.5f, 7.1f);
        cubicTo(path_1, 2.9f, 7.1f, 4.1f, 8.6f, 4.1f, 10.6f);
        cubicTo(path_1, 4.1f, 12.6f, 2.9f, 14.1f, 1.5f, 14.1f);
        cubicTo(path_1, 1.4f, 14.1f, 1.3f, 14.1f, 1.2f, 14.1f);
        lineTo(path_1, 1.2f, 16.4f);
        // On each side the outline runs in along y 16.4 and back along y 17.6, cutting a thin slit
        // in from each edge that leaves a bridge between x 8.4 and 13.7.
        lineTo(path_1, 7.1f, 16.4f);
        lineTo(path_1, 8.4f, 17.6f);
        lineTo(path_1, 1.2f, 17.6f);
        lineTo(path_1, 1.2f, 20f);
        lineTo(path_1, 20.9f, 20f);
        lineTo(path_1, 20.9f, 17.6f);
        lineTo(path_1, 13.7f, 17.6f);
        lineTo(path_1, 15f, 16.4f);
        lineTo(path_1, 20.8f, 16.4f);
        path_1.close();
        // On screen the outer loop turns counterclockwise while this diamond turns clockwise, so
        // under WINDING their winding numbers cancel inside the diamond and it stays unfilled.
        moveTo(path_1, 11f, 14.1f);
        lineTo(path_1, 7.5f, 10.6f);
        lineTo(path_1, 11f, 7f);
        lineTo(path_1, 14.5f, 10.5f);
        lineTo(path_1, 11f, 14.1f);
        path_1.close();
        path_1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_1, paintOrigin);

        paintOrigin.setColor(colors[2]);

        Path path_2 = __T(loop);
        moveTo(path_2, 20.6f, 8.2f);
        cubicTo(path_2, 21.4f, 8.2f, 22f, 9.3f, 22f, 10.6f);
        cubicTo(path_2, 22f, 11.9f, 21.4f, 13f, 20.6f, 13f);
        cubicTo(path_2, 19.8f, 13f, 19.2f, 11.9f, 19.2f, 10.6f);
        cubicTo(path_2, 19.2f, 9.3f, 19.8f, 8.2f, 20.6f, 8.2f);
        path_2.close();
        canvas.drawPath(path_2, paintOrigin);

        __R(loop);
    }
}
