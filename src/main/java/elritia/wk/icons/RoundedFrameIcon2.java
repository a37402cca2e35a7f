/*
 * Fills a rounded frame 64 high whose width follows this.bounds, with a small pointer below its
 * centre. onChange first derives this.bounds from the Rect in its third argument, then shifts x
 * coordinates by the width change. isVisibleIn overwrites the Rect it is given.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedFrameIcon2 extends SvgNode {

    public RoundedFrameIcon2() {
        this.alpha = 1;
        this.width = 98;
        this.height = 74;
        this.minSdkVersion = 0;
        this.colors = new int[1];
        this.colors[0] = -13421773;
        this.bounds = new Rect();
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];
        Rect boundsTop = (Rect)objects[2];

        // The width used while building the path comes from this.bounds, so this call must come
        // first.
        scaleRect(boundsTop, this.bounds, this.scaleX, this.scaleY);

        // The three offsets sum to zero on both axes (-311 + 260 + 51 and -1822 + 1721 + 101), so
        // the frame is drawn at its own coordinates. The three saves are undone by three restores
        // after the draw.
        Matrix root = obtainMatrix(loop);
        translateMatrix(root, -311.0F, -1822.0F);

        Matrix matrixGroup = obtainMatrix(loop);
        translateMatrix(matrixGroup, 260.0F, 1721.0F);

        Matrix matrixInner = obtainMatrix(loop);
        translateMatrix(matrixInner, 51.0F, 101.0F);

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        canvas.save();
        canvas.concat(root);

        canvas.save();

        Paint framePaint = obtainPaintCopy(loop, fillPaint);
        framePaint.setColor(this.colors[0]);

        canvas.concat(matrixGroup);

        canvas.save();
        canvas.concat(matrixInner);

        Paint pathPaint = obtainPaintCopy(loop, framePaint);

        Path framePath = obtainPath(loop);

        // the arrow stays centred and the right edge follows the stretched width
        moveTo(framePath, 60.14214F + (this.bounds.width() - 100.0F) * 0.5F, 64.0F);
        // With bounds 160 wide the stretch is 60: the pointer gap moves from 39.86–60.14 to
        // 69.86–90.14 and its tip to about x 80. A width of 100 gives the unstretched shape.
        lineTo(framePath, 51.414215F + (this.bounds.width() - 100.0F) * 0.5F, 72.7F);
        cubicTo(framePath, (this.bounds.width() - 100.0F) * 0.5F + 50.633163F, 73.5F, (this.bounds.width() - 100.0F) * 0.5F + 49.366837F, 73.5F, (this.bounds.width() - 100.0F) * 0.5F + 48.585785F, 72.7F);
        lineTo(framePath, 39.857864F + (this.bounds.width() - 100.0F) * 0.5F, 64.0F);
        lineTo(framePath, 6.0F, 64.0F);
        cubicTo(framePath, 2.7F, 64.0F, 0.0F, 61.3F, 0.0F, 58.0F);
        lineTo(framePath, 0.0F, 6.0F);
        cubicTo(framePath, 0.0F, 2.7F, 2.7F, 0.0F, 6.0F, 0.0F);
        // The right-hand corners move by the full stretch, so the frame ends at x equal to the
        // bounds width and keeps its corner radius of 6.
        lineTo(framePath, 94.0F + (this.bounds.width() - 100.0F) * 1.0F, 0.0F);
        cubicTo(framePath, (this.bounds.width() - 100.0F) * 1.0F + 97.31371F, 0.0F, (this.bounds.width() - 100.0F) * 1.0F + 100.0F, 2.7F, (this.bounds.width() - 100.0F) * 1.0F + 100.0F, 6.0F);
        lineTo(framePath, 100.0F + (this.bounds.width() - 100.0F) * 1.0F, 58.0F);
        cubicTo(framePath, (this.bounds.width() - 100.0F) * 1.0F + 100.0F, 61.3F, (this.bounds.width() - 100.0F) * 1.0F + 97.31371F, 64.0F, (this.bounds.width() - 100.0F) * 1.0F + 94.0F, 64.0F);
        lineTo(framePath, 60.14214F + (this.bounds.width() - 100.0F) * 0.5F, 64.0F);
        framePath.close();
        framePath.setFillType(Path.FillType.EVEN_ODD);

        canvas.drawPath(framePath, pathPaint);

        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(loop);
    }

    @Override
    public final boolean isVisibleIn(Rect boundsTop) {
        // The caller's Rect is set to left 0, top 10, right 0, bottom 63; because top is non-zero,
        // the OR test always returns true.
        boundsTop.left = 0;
        boundsTop.top = 10;
        boundsTop.right = 0;
        boundsTop.bottom = 63;

        return (boundsTop.left | boundsTop.top | boundsTop.right | boundsTop.bottom) != 0;
    }
}
