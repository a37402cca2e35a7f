/*
 * Strokes a downward V, 3 units wide with round caps, in a 20 by 20 box. The stroke is drawn
 * inside three canvas saves with their translations and restored three times. The pools are reset
 * at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChevronDownIcon extends SvgNode {

    public ChevronDownIcon() {
        alpha = 0;
        width = 20;
        height = 20;
        minSdkVersion = 0;

        colors = new int[]{
                0xFF666666,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // transform matrices
        final Matrix matrixIdentity = obtainMatrix(looper);
        // The offsets cancel on each axis (x: -158 + 0 + 158 = 0, y: -173 + 136 + 37 = 0).
        translateMatrix(matrixIdentity, -158f, -173f);
        final Matrix matrix0 = obtainMatrix(looper);
        translateMatrix(matrix0, 0f, 136f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 158f, 37f);
        // styles
        final Paint stroke = obtainPaint(looper);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        final Paint styleStroke0 = obtainPaintCopy(looper, stroke);
        applyStrokeWidth(styleStroke0, 1f);
        canvas.save();
        canvas.concat(matrixIdentity);
        canvas.save();
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        final Paint stroke0 = obtainPaintCopy(looper, styleStroke0);
        stroke0.setColor(colors[0]);
        applyStrokeWidth(stroke0, 3f);
        // Round caps give each leg's open end a half-disc. No join is set here, unlike
        // BagOutlineIcon, so the corner uses whatever join stroke0 inherits.
        stroke0.setStrokeCap(Paint.Cap.ROUND);
        // shapes
        final Path path = obtainPath(looper);
        // Open path that is never closed, so only the two legs are stroked. It is symmetric about
        // x = 10 (10 - 2.6 = 17.4 - 10 = 7.4), and the caps' radius of 1.5 keeps it inside the
        // box.
        moveTo(path, 17.4f, 6.1f);
        lineTo(path, 10f, 13.5f);
        lineTo(path, 2.6f, 6.1f);
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, stroke0);
        canvas.restore();
        canvas.restore();
        canvas.restore();

        resetPools(looper);
    }
}
