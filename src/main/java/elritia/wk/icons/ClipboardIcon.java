/*
 * Draws a filled, outlined shape made of two separate closed outlines on a 36 by 36 grid. The
 * constructor sets the size and the two colors. onChange takes a Canvas and a Looper from its
 * varargs, gets its paints and its path from the base class through that looper, and fills and
 * then strokes the path. It calls resetPools last, after every draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ClipboardIcon extends SvgNode {
    public ClipboardIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        // onChange reads colors[0] for the fill and colors[1] for the outline, so this array needs
        // at least two entries.
        this.colors = new int[] {0xFF3A92F3,0xFF3A92F3};
    }

    @Override
    public final void onChange(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1; any other types make these
        // casts throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper mainLooper = (Looper) params[1];
        Paint localPaint = obtainPaint(mainLooper);
        localPaint.setFlags(389);
        localPaint.setStyle(Paint.Style.FILL);
        Paint localPaint2 = obtainPaint(mainLooper);
        localPaint2.setFlags(389);
        localPaint2.setStyle(Paint.Style.STROKE);
        Paint localPaint3 = obtainPaintCopy(mainLooper, localPaint2);
        applyStrokeWidth(localPaint3, 1.0F);
        Paint fillPaint = obtainPaintCopy(mainLooper, localPaint);
        Paint strokePaint = obtainPaintCopy(mainLooper, localPaint3);
        fillPaint.setColor(this.colors[0]);
        strokePaint.setColor(this.colors[1]);
        // The width of 1 set on localPaint3 is replaced here by 2 on the paint derived from it.
        applyStrokeWidth(strokePaint, 2.0F);
        Path localPath = obtainPath(mainLooper);
        moveTo(localPath, 6.0F, 22.0F);
        lineTo(localPath, 8.0F, 22.0F);
        lineTo(localPath, 8.0F, 4.0F);
        lineTo(localPath, 6.0F, 4.0F);
        quadTo(localPath, 4.3F, 4.0F, 3.0F, 5.3F, 3.0F, 7.0F);
        lineTo(localPath, 3.0F, 19.0F);
        quadTo(localPath, 3.0F, 20.6F, 4.3F, 22.0F, 6.0F, 22.0F);
        localPath.close();
        // The second outline spans x 12 to about 33 and does not touch the first at x 3 to 8, so
        // the even-odd rule cuts no hole between them.
        moveTo(localPath, 28.9F, 22.0F);
        lineTo(localPath, 22.5F, 22.0F);
        quadTo(localPath, 21.7F, 22.0F, 21.0F, 22.6F, 21.0F, 23.5F);
        lineTo(localPath, 21.0F, 30.7F);
        quadTo(localPath, 21.0F, 32.0F, 20.3F, 33.3F, 19.0F, 33.8F);
        quadTo(localPath, 16.9F, 34.6F, 14.9F, 33.2F, 14.6F, 31.3F);
        lineTo(localPath, 12.0F, 22.0F);
        lineTo(localPath, 12.0F, 4.0F);
        lineTo(localPath, 26.3F, 4.0F);
        quadTo(localPath, 28.2F, 4.0F, 29.9F, 5.3F, 30.3F, 7.2F);
        lineTo(localPath, 32.9F, 17.0F);
        quadTo(localPath, 33.5F, 19.5F, 31.5F, 22.0F, 28.9F, 22.0F);
        localPath.close();
        localPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath, fillPaint);
        // The stroke is drawn after the fill so the 2-unit outline sits on top of the filled edge.
        canvas.drawPath(localPath, strokePaint);
        resetPools(mainLooper);
    }
}
