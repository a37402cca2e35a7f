/*
 * Fills six rounded bars in three rows of a 30 by 30 icon, each row a short bar on the left and a
 * long bar on the right. One fill paint is reused and set to the next colors entry before each
 * bar. So colors needs at least six entries, and each bar can be tinted on its own, although the
 * constructor gives all six the same value. The drawing happens inside three canvas saves with
 * translations, restored three times before resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DragHandleIcon extends SvgNode {

    public DragHandleIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;

        // One value copied into all six slots; onChange reads them by index 0 to 5, one per bar in
        // drawing order.
        final int tint = 0xFF333333;
        colors = new int[]{
                tint,
                tint,
                tint,
                tint,
                tint,
                tint,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // transform matrices
        final Matrix matrixIdentity = obtainMatrix(looper);
        // The offsets cancel on each axis (x: -30 + 30 + 0 = 0, y: -161 + 158 + 3 = 0).
        translateMatrix(matrixIdentity, -30f, -161f);
        final Matrix matrix0 = obtainMatrix(looper);
        translateMatrix(matrix0, 30f, 158f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 0f, 3f);
        // styles
        final Paint fill = obtainPaint(looper);
        fill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fill.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.concat(matrixIdentity);
        canvas.save();
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        final Paint style0 = obtainPaintCopy(looper, fill);
        // Setting the color before each drawPath ties bar i to colors[i]. Dropping one of these
        // calls would draw that bar in the previous bar's color.
        style0.setColor(colors[0]);
        // shapes
        final Path rect0 = obtainPath(looper);
        // Long bar of the top row: x 7.5 to 29.3 and y 5.3 to 7.5, so 2.2 tall, with ends rounded
        // at radius 1.1 about the row center y 6.4.
        moveTo(rect0, 8.6f, 7.5f);
        cubicTo(rect0, 8f, 7.5f, 7.5f, 7f, 7.5f, 6.4f);
        cubicTo(rect0, 7.5f, 5.8f, 8f, 5.3f, 8.6f, 5.3f);
        lineTo(rect0, 28.1f, 5.3f);
        cubicTo(rect0, 28.7f, 5.3f, 29.3f, 5.8f, 29.3f, 6.4f);
        cubicTo(rect0, 29.3f, 7f, 28.7f, 7.5f, 28.1f, 7.5f);
        lineTo(rect0, 8.6f, 7.5f);
        rect0.close();
        rect0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect0, style0);
        style0.setColor(colors[1]);
        final Path rect1 = obtainPath(looper);
        // Short bar of the top row, x 0.8 to 5.3, which leaves a 2.2 gap before the long bar
        // starts at 7.5.
        moveTo(rect1, 4.1f, 5.3f);
        cubicTo(rect1, 4.7f, 5.3f, 5.3f, 5.8f, 5.3f, 6.4f);
        cubicTo(rect1, 5.3f, 7f, 4.7f, 7.5f, 4.1f, 7.5f);
        lineTo(rect1, 1.9f, 7.5f);
        cubicTo(rect1, 1.3f, 7.5f, 0.8f, 7f, 0.8f, 6.4f);
        cubicTo(rect1, 0.8f, 5.8f, 1.3f, 5.3f, 1.9f, 5.3f);
        lineTo(rect1, 4.1f, 5.3f);
        rect1.close();
        rect1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect1, style0);
        style0.setColor(colors[2]);
        final Path rect2 = obtainPath(looper);
        // The middle row repeats the top row 9 units lower (center y 15.4); the bottom row repeats
        // it 18 units lower (center y 24.4).
        moveTo(rect2, 8.6f, 16.5f);
        cubicTo(rect2, 8f, 16.5f, 7.5f, 16f, 7.5f, 15.4f);
        cubicTo(rect2, 7.5f, 14.8f, 8f, 14.3f, 8.6f, 14.3f);
        lineTo(rect2, 28.1f, 14.3f);
        cubicTo(rect2, 28.7f, 14.3f, 29.3f, 14.8f, 29.3f, 15.4f);
        cubicTo(rect2, 29.3f, 16f, 28.7f, 16.5f, 28.1f, 16.5f);
        lineTo(rect2, 8.6f, 16.5f);
        rect2.close();
        rect2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect2, style0);
        style0.setColor(colors[3]);
        final Path rect3 = obtainPath(looper);
        moveTo(rect3, 4.1f, 14.3f);
        cubicTo(rect3, 4.7f, 14.3f, 5.3f, 14.8f, 5.3f, 15.4f);
        cubicTo(rect3, 5.3f, 16f, 4.7f, 16.5f, 4.1f, 16.5f);
        lineTo(rect3, 1.9f, 16.5f);
        cubicTo(rect3, 1.3f, 16.5f, 0.8f, 16f, 0.8f, 15.4f);
        cubicTo(rect3, 0.8f, 14.8f, 1.3f, 14.3f, 1.9f, 14.3f);
        lineTo(rect3, 4.1f, 14.3f);
        rect3.close();
        rect3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect3, style0);
        style0.setColor(colors[4]);
        final Path rect4 = obtainPath(looper);
        // Long bar of the bottom row; its lower edge at 25.5 leaves 4.5 units empty below it
        // within the 30-unit height.
        moveTo(rect4, 8.6f, 25.5f);
        cubicTo(rect4, 8f, 25.5f, 7.5f, 25f, 7.5f, 24.4f);
        cubicTo(rect4, 7.5f, 23.8f, 8f, 23.3f, 8.6f, 23.3f);
        lineTo(rect4, 28.1f, 23.3f);
        cubicTo(rect4, 28.7f, 23.3f, 29.3f, 23.8f, 29.3f, 24.4f);
        cubicTo(rect4, 29.3f, 25f, 28.7f, 25.5f, 28.1f, 25.5f);
        lineTo(rect4, 8.6f, 25.5f);
        rect4.close();
        rect4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect4, style0);
        style0.setColor(colors[5]);
        final Path rect5 = obtainPath(looper);
        moveTo(rect5, 4.1f, 23.3f);
        cubicTo(rect5, 4.7f, 23.3f, 5.3f, 23.8f, 5.3f, 24.4f);
        cubicTo(rect5, 5.3f, 25f, 4.7f, 25.5f, 4.1f, 25.5f);
        lineTo(rect5, 1.9f, 25.5f);
        cubicTo(rect5, 1.3f, 25.5f, 0.8f, 25f, 0.8f, 24.4f);
        cubicTo(rect5, 0.8f, 23.8f, 1.3f, 23.3f, 1.9f, 23.3f);
        lineTo(rect5, 4.1f, 23.3f);
        rect5.close();
        rect5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(rect5, style0);
        // These three restores pair with the three saves, so the translations do not outlast this
        // call.
        canvas.restore();
        canvas.restore();
        canvas.restore();

        resetPools(looper);
    }
}
