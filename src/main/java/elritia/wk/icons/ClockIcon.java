/*
 * Draws a ring, a rounded vertical bar and a small dot in a 64 by 64 space onto the Canvas passed
 * to onChange. All three use copies of one fill paint, and resetPools is called after the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ClockIcon extends SvgNode {

    public ClockIcon() {
        alpha = 0;
        width = 64;
        height = 64;
        minSdkVersion = 0;
        // Three ARGB entries, read by index for the ring, the bar and the dot. Fewer entries make
        // onChange throw.
        colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        /* style of path 样式信息 */
        Paint paint = obtainPaint(looper);
            paint.setFlags(389);
            paint.setStyle(Paint.Style.FILL);

        Paint paint1 = obtainPaintCopy(looper, paint);
            paint1.setColor(colors[0]);

        Path path = obtainPath(looper);
            // Two circles centred on (32, 32). The first has radius 21 and is traced from the
            // right through the top. The second has radius 24 and is traced from the right through
            // the bottom, so the two run in opposite directions.
            moveTo(path,53,32);
            cubicTo(path,53,20.4f,43.6f,11,32,11);
            cubicTo(path,20.4f,11,11,20.4f,11,32);
            cubicTo(path,11,43.6f,20.4f,53,32,53);
            cubicTo(path,43.6f,53,53,43.6f,53,32);
            path.close();
            moveTo(path,56,32);
            cubicTo(path,56,45.3f,45.3f,56,32,56);
            cubicTo(path,18.7f,56,8,45.3f,8,32);
            cubicTo(path,8,18.7f,18.7f,8,32,8);
            cubicTo(path,45.3f,8,56,18.7f,56,32);
            path.close();
            // Under WINDING the opposite directions cancel. A point at radius 10 lies inside both
            // contours with winding numbers +1 and -1, which sum to 0, so only the band between
            // radius 21 and 24 is filled: a ring 3 units wide.
            path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint1);

            paint1.setColor(colors[1]);

        Path path1 = obtainPath(looper);
            // A bar 4 units wide, from x 30 to 34, spanning y 17 to 36 with rounded ends.
            moveTo(path1,32,36);
            cubicTo(path1 , 30.9f,36,30,35.1f,30,34);
            lineTo(path1,30,19);
            cubicTo(path1,30,17.9f,30.9f,17,32,17);
            cubicTo(path1,33.1f,17,34,17.9f,34,19);
            lineTo(path1,34,34);
            cubicTo(path1,34,35.1f,33.1f,36,32,36);
            path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint1);

            paint1.setColor(colors[2]);

        Path path2 = obtainPath(looper);
            // A circle of radius 3 centred on (32, 43), below the bar's lower end at y 36.
            moveTo(path2,35,43);
            cubicTo(path2,35,41.3f,33.7f,40,32,40);
            cubicTo(path2,30.3f,40,29,41.3f,29,43);
            cubicTo(path2,29,44.7f,30.3f,46,32,46);
            cubicTo(path2,33.7f,46,35,44.7f,35,43);
            path2.setFillType(Path.FillType.EVEN_ODD);

        canvas.drawPath(path2, paint1);
    resetPools(looper);
    }

}
