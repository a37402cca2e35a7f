/*
 * Fills three grey dots of radius 4 in a vertical column onto the Canvas passed to onChange. It
 * draws directly in its 40 by 40 units, with no matrix and no save. paintOrigin takes the next
 * colors entry before each dot, so the three entries can colour the dots separately.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconMoreVertical extends SvgNode {

    public IconMoreVertical() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{
                0xffbbbbbb, 0xffbbbbbb, 0xffbbbbbb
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
        // The dot centres are (20, 35), (20, 20) and (20, 5), 15 apart; with radius 4 they span x
        // 16 to 24 and y 1 to 39, symmetric about the middle of the 40 by 40 size.
        moveTo(path_0, 24f, 35f);
        cubicTo(path_0, 24f, 37.2f, 22.2f, 39f, 20f, 39f);
        cubicTo(path_0, 17.8f, 39f, 16f, 37.2f, 16f, 35f);
        cubicTo(path_0, 16f, 32.8f, 17.8f, 31f, 20f, 31f);
        cubicTo(path_0, 22.2f, 31f, 24f, 32.8f, 24f, 35f);
        // A single circle does not cross itself, so EVEN_ODD fills it exactly as WINDING would.
        path_0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_0, paintOrigin);

        paintOrigin.setColor(colors[1]);

        Path path_1 = __T(loop);
        moveTo(path_1, 24f, 20f);
        cubicTo(path_1, 24f, 22.2f, 22.2f, 24f, 20f, 24f);
        cubicTo(path_1, 17.8f, 24f, 16f, 22.2f, 16f, 20f);
        cubicTo(path_1, 16f, 17.8f, 17.8f, 16f, 20f, 16f);
        cubicTo(path_1, 22.2f, 16f, 24f, 17.8f, 24f, 20f);
        path_1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_1, paintOrigin);

        paintOrigin.setColor(colors[2]);

        Path path_2 = __T(loop);
        moveTo(path_2, 24f, 5f);
        cubicTo(path_2, 24f, 7.2f, 22.2f, 9f, 20f, 9f);
        cubicTo(path_2, 17.8f, 9f, 16f, 7.2f, 16f, 5f);
        cubicTo(path_2, 16f, 2.8f, 17.8f, 1f, 20f, 1f);
        cubicTo(path_2, 22.2f, 1f, 24f, 2.8f, 24f, 5f);
        path_2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_2, paintOrigin);

        __R(loop);
    }
}
