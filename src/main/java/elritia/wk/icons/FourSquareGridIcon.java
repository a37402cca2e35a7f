/*
 * Draws four L-shaped marks as one white path filled with the even-odd rule on a 36 by 36 grid.
 * Here the right angle of each mark sits at the inner end, near (12,12), (24,12), (12,24) and
 * (24,24), and a diagonal runs out toward the nearest outer corner. The order of calls matches the
 * other icons: read Canvas and Looper from envs, set flags and style on paint, obtain paint2 and
 * make it white, build every subpath, draw once, then call resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FourSquareGridIcon extends SvgNode {
    public FourSquareGridIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        this.colors = new int[]{-16777216};
    }

    @Override
    public final void onChange(Object... envs) {
        // Index 0 must be a Canvas and index 1 a Looper. Other types throw ClassCastException.
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        // setFlags overwrites every flag bit on the paint, so the value below is the complete set.
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint2 = obtainPaintCopy(looper, paint);
        // -1 is opaque white, applied to paint2, the paint passed to drawPath.
        paint2.setColor(-1);
        Path path = obtainPath(looper);
        // Top-left mark: the arms meet near (11,11) at the edges x = 12 and y = 12. The diagonal
        // starts at (10,8.7) and ends near (2.4,2.5).
        moveTo(path, 11.0f, 2.0f);
        quadTo(path, 10.4f, 2.0f, 10.0f, 2.4f, 10.0f, 3.0f);
        lineTo(path, 10.0f, 8.7f);
        lineTo(path, 3.8f, 2.5f);
        quadTo(path, 3.4f, 2.1f, 2.8f, 2.1f, 2.4f, 2.5f);
        quadTo(path, 2.0f, 2.9f, 2.0f, 3.5f, 2.4f, 3.9f);
        lineTo(path, 8.5f, 10.0f);
        lineTo(path, 3.0f, 10.0f);
        quadTo(path, 2.4f, 10.0f, 2.0f, 10.4f, 2.0f, 11.0f);
        quadTo(path, 2.0f, 11.6f, 2.4f, 12.0f, 3.0f, 12.0f);
        lineTo(path, 10.9f, 12.0f);
        // Start, control and end points all equal (10.9,12), so this segment has zero length.
        quadTo(path, 10.9f, 12.0f, 10.9f, 12.0f, 10.9f, 12.0f);
        lineTo(path, 11.0f, 12.0f);
        quadTo(path, 11.6f, 12.0f, 12.0f, 11.6f, 12.0f, 11.0f);
        lineTo(path, 12.0f, 3.0f);
        quadTo(path, 12.0f, 2.4f, 11.6f, 2.0f, 11.0f, 2.0f);
        path.close();
        // Top-right mark mirrors the top-left across x = 18. For example, the arm edge x = 12
        // becomes 36 - 12 = 24.
        moveTo(path, 25.0f, 12.0f);
        lineTo(path, 25.1f, 12.0f);
        // Zero-length segment: every point is (25.1,12).
        quadTo(path, 25.1f, 12.0f, 25.1f, 12.0f, 25.1f, 12.0f);
        lineTo(path, 33.0f, 12.0f);
        quadTo(path, 33.6f, 12.0f, 34.0f, 11.6f, 34.0f, 11.0f);
        quadTo(path, 34.0f, 10.4f, 33.6f, 10.0f, 33.0f, 10.0f);
        lineTo(path, 27.5f, 10.0f);
        lineTo(path, 33.6f, 3.9f);
        quadTo(path, 34.0f, 3.5f, 34.0f, 2.9f, 33.6f, 2.5f);
        quadTo(path, 33.2f, 2.1f, 32.6f, 2.1f, 32.2f, 2.5f);
        lineTo(path, 26.0f, 8.7f);
        lineTo(path, 26.0f, 3.0f);
        quadTo(path, 26.0f, 2.4f, 25.6f, 2.0f, 25.0f, 2.0f);
        quadTo(path, 24.4f, 2.0f, 24.0f, 2.4f, 24.0f, 3.0f);
        lineTo(path, 24.0f, 11.0f);
        quadTo(path, 24.0f, 11.6f, 24.5f, 12.0f, 25.0f, 12.0f);
        path.close();
        // Bottom-left mark mirrors the top-left across y = 18, so the diagonal ends near
        // (2.4,33.5).
        moveTo(path, 11.0f, 24.0f);
        lineTo(path, 3.0f, 24.0f);
        quadTo(path, 2.4f, 24.0f, 2.0f, 24.4f, 2.0f, 25.0f);
        quadTo(path, 2.0f, 25.6f, 2.4f, 26.0f, 3.0f, 26.0f);
        lineTo(path, 8.5f, 26.0f);
        lineTo(path, 2.4f, 32.1f);
        quadTo(path, 2.0f, 32.5f, 2.0f, 33.1f, 2.4f, 33.5f);
        quadTo(path, 2.8f, 33.9f, 3.4f, 33.9f, 3.8f, 33.5f);
        lineTo(path, 10.0f, 27.3f);
        lineTo(path, 10.0f, 33.0f);
        quadTo(path, 10.0f, 33.6f, 10.3f, 34.0f, 10.8f, 34.0f);
        quadTo(path, 11.4f, 34.0f, 12.0f, 33.6f, 12.0f, 33.0f);
        lineTo(path, 12.0f, 25.0f);
        quadTo(path, 12.0f, 24.4f, 11.6f, 24.0f, 11.0f, 24.0f);
        path.close();
        // Bottom-right mark: the arms meet near (25,25). The diagonal leaves (26,27.3) for the
        // corner near (33.6,33.5).
        moveTo(path, 34.0f, 25.0f);
        quadTo(path, 34.0f, 24.4f, 33.6f, 24.0f, 33.0f, 24.0f);
        lineTo(path, 25.0f, 24.0f);
        quadTo(path, 24.4f, 24.0f, 24.0f, 24.4f, 24.0f, 25.0f);
        lineTo(path, 24.0f, 33.0f);
        quadTo(path, 24.0f, 33.6f, 24.4f, 34.0f, 25.0f, 34.0f);
        quadTo(path, 25.6f, 34.0f, 26.0f, 33.6f, 26.0f, 33.0f);
        lineTo(path, 26.0f, 27.3f);
        lineTo(path, 32.2f, 33.5f);
        quadTo(path, 32.6f, 33.9f, 33.2f, 33.9f, 33.6f, 33.5f);
        quadTo(path, 34.0f, 33.1f, 34.0f, 32.5f, 33.6f, 32.1f);
        lineTo(path, 27.5f, 26.0f);
        lineTo(path, 33.0f, 26.0f);
        quadTo(path, 33.6f, 26.0f, 34.0f, 25.6f, 34.0f, 25.0f);
        path.close();
        // With EVEN_ODD, overlapping areas would become holes. These four marks lie in separate
        // corner bands, so none is cut.
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        // Called last, after the only drawPath in the method.
        resetPools(looper);
    }
}
