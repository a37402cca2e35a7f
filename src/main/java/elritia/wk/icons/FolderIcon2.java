/*
 * Fills two contours of one path in a 16 by 16 space with a single color. The first is an upper
 * shape with two rounded prongs meeting at (8, 2.6) over a bar from y 3 to 6. The second is a
 * rounded rectangle from y 8 to 16.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FolderIcon2 extends SvgNode {

    public FolderIcon2() {
        alpha = 0;
        width = 16;
        height = 16;
        minSdkVersion = 0;
        // One ARGB entry, used for both contours.
        colors = new int[]{0xFFF15B5B};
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
        // Upper contour. Its cubics dip to y -0.1, just above the top of the 16 by 16 box.
        moveTo(path, 5.6f, 3);
        lineTo(path, 4.3f, 1.7f);
        cubicTo(path, 3.9f, 1.3f, 3.9f, 0.7f, 4.3f, 0.3f);
        cubicTo(path, 4.7f, -0.1f, 5.3f, -0.1f, 5.7f, 0.3f);
        lineTo(path, 8, 2.6f);
        lineTo(path, 10.3f, 0.3f);
        cubicTo(path, 10.7f, -0.1f, 11.3f, -0.1f, 11.7f, 0.3f);
        cubicTo(path, 12.1f, 0.7f, 12.1f, 1.3f, 11.7f, 1.7f);
        lineTo(path, 10.4f, 3);
        lineTo(path, 15.1f, 3);
        cubicTo(path, 15.6f, 3, 16, 3.3f, 16, 3.8f);
        lineTo(path, 16, 5.3f);
        cubicTo(path, 16, 5.7f, 15.6f, 6, 15.1f, 6);
        lineTo(path, 0.9f, 6);
        cubicTo(path, 0.4f, 6, 0, 5.7f, 0, 5.3f);
        lineTo(path, 0, 3.8f);
        cubicTo(path, 0, 3.3f, 0.4f, 3, 0.9f, 3);
        lineTo(path, 5.6f, 3);
        path.close();
        // Second contour in the same path; it spans x 1 to 15 and y 8 to 16.
        moveTo(path, 1.9f, 16);
        cubicTo(path, 1.4f, 16, 1, 15.6f, 1, 15.1f);
        lineTo(path, 1, 8.9f);
        cubicTo(path, 1, 8.4f, 1.4f, 8, 1.9f, 8);
        lineTo(path, 14.1f, 8);
        cubicTo(path, 14.6f, 8, 15, 8.4f, 15, 8.9f);
        lineTo(path, 15, 15.1f);
        cubicTo(path, 15, 15.6f, 14.6f, 16, 14.1f, 16);
        lineTo(path, 1.9f, 16);
        path.close();
        // The contours do not overlap: the first ends at y 6 and the second starts at y 8.
        // EVEN_ODD therefore leaves both filled.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint1);

    resetPools(looper);
    }

}
