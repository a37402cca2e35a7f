/*
 * Fills two paths on a 60-by-60 space. The first is a rounded square covering the whole box, in
 * colors[0]. The second, in the literal color -1, is a frame-like contour with a star-shaped
 * contour inside it. A single paint copy made from one FILL template serves both draws and is
 * recolored between them. The Canvas and Looper come from onChange's first two arguments, and
 * resetPools runs after the second drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ImageIcon2 extends SvgNode {
    public ImageIcon2() {
        this.alpha = 0;
        this.width = 60;
        this.height = 60;
        this.minSdkVersion = 0;
        this.colors = new int[]{-19382, -16777216};
    }

    @Override
    public final void onChange(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.FILL);
        // The variable now holds the copy, so every later color change goes to the copy, not the
        // template.
        obtainPaint = obtainPaintCopy(looper, obtainPaint);
        obtainPaint.setColor(this.colors[0]);
        Path obtainPath = obtainPath(looper);
        // The straight edges stop 12 units from each corner (0 to 12 and 48 to 60), and each
        // corner segment bridges that gap.
        moveTo(obtainPath, 12.0f, 0.0f);
        lineTo(obtainPath, 48.0f, 0.0f);
        quadTo(obtainPath, 54.6f, 0.0f, 60.0f, 5.4f, 60.0f, 12.0f);
        lineTo(obtainPath, 60.0f, 48.0f);
        quadTo(obtainPath, 60.0f, 54.6f, 54.6f, 60.0f, 48.0f, 60.0f);
        lineTo(obtainPath, 12.0f, 60.0f);
        quadTo(obtainPath, 5.4f, 60.0f, 0.0f, 54.6f, 0.0f, 48.0f);
        lineTo(obtainPath, 0.0f, 12.0f);
        quadTo(obtainPath, 0.0f, 5.4f, 5.4f, 0.0f, 12.0f, 0.0f);
        obtainPath.close();
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaint);
        // The rounded square has already been drawn, so switching the color here changes only the
        // second path.
        obtainPaint.setColor(-1);
        obtainPath = obtainPath(looper);
        // This contour covers x 12.0 to 48.0 and y 18.5 to 49.5, plus a band from y 10.5 to 13.5
        // that joins it at the left edge. That leaves an unfilled slot between y 13.5 and 18.5,
        // from about x 18.0 to 48.0, open to the right.
        moveTo(obtainPath, 18.0f, 18.5f);
        quadTo(obtainPath, 16.1f, 18.5f, 15.0f, 17.6f, 15.0f, 16.2f);
        quadTo(obtainPath, 15.0f, 14.5f, 16.0f, 13.5f, 18.0f, 13.5f);
        lineTo(obtainPath, 46.9f, 13.5f);
        quadTo(obtainPath, 47.5f, 13.5f, 48.0f, 13.1f, 48.0f, 12.1f);
        quadTo(obtainPath, 48.0f, 10.9f, 47.4f, 10.5f, 46.8f, 10.5f);
        lineTo(obtainPath, 17.6f, 10.5f);
        quadTo(obtainPath, 14.5f, 10.5f, 12.0f, 12.1f, 12.0f, 15.2f);
        lineTo(obtainPath, 12.0f, 43.8f);
        quadTo(obtainPath, 12.0f, 47.0f, 14.5f, 49.5f, 17.6f, 49.5f);
        quadTo(obtainPath, 17.6f, 49.5f, 34.7f, 49.5f, 43.3f, 49.5f);
        quadTo(obtainPath, 44.8f, 49.5f, 48.0f, 48.3f, 48.0f, 43.9f);
        quadTo(obtainPath, 48.0f, 34.5f, 48.0f, 18.5f, 48.0f, 18.5f);
        lineTo(obtainPath, 18.0f, 18.5f);
        obtainPath.close();
        // The star contour, x 22.7 to 37.1 and y 27.5 to 40.4, lies wholly inside the lower body
        // of the previous contour. EVEN_ODD therefore covers it twice and leaves it unfilled, so
        // the colors[0] square shows through in the star's shape.
        moveTo(obtainPath, 36.6f, 33.5f);
        lineTo(obtainPath, 34.3f, 35.6f);
        quadTo(obtainPath, 34.2f, 35.7f, 34.1f, 36.0f, 34.1f, 36.2f);
        lineTo(obtainPath, 34.6f, 39.2f);
        quadTo(obtainPath, 34.7f, 39.6f, 34.6f, 39.9f, 34.4f, 40.1f);
        quadTo(obtainPath, 34.2f, 40.3f, 33.9f, 40.4f, 33.6f, 40.4f);
        quadTo(obtainPath, 33.4f, 40.4f, 33.2f, 40.3f, 33.0f, 40.2f);
        lineTo(obtainPath, 30.2f, 38.8f);
        quadTo(obtainPath, 30.1f, 38.8f, 30.0f, 38.7f, 29.9f, 38.7f);
        quadTo(obtainPath, 29.8f, 38.7f, 29.7f, 38.7f, 29.6f, 38.8f);
        lineTo(obtainPath, 26.8f, 40.2f);
        quadTo(obtainPath, 26.6f, 40.3f, 26.4f, 40.4f, 26.2f, 40.4f);
        quadTo(obtainPath, 25.9f, 40.4f, 25.6f, 40.3f, 25.4f, 40.1f);
        quadTo(obtainPath, 25.2f, 39.9f, 25.1f, 39.5f, 25.2f, 39.2f);
        lineTo(obtainPath, 25.7f, 36.2f);
        quadTo(obtainPath, 25.7f, 36.0f, 25.6f, 35.8f, 25.5f, 35.6f);
        lineTo(obtainPath, 23.2f, 33.5f);
        quadTo(obtainPath, 22.9f, 33.2f, 22.7f, 32.8f, 22.9f, 32.4f);
        quadTo(obtainPath, 23.0f, 32.0f, 23.4f, 31.8f, 23.8f, 31.7f);
        lineTo(obtainPath, 26.9f, 31.3f);
        quadTo(obtainPath, 27.1f, 31.3f, 27.3f, 31.1f, 27.4f, 31.0f);
        lineTo(obtainPath, 28.8f, 28.2f);
        quadTo(obtainPath, 29.0f, 27.8f, 29.4f, 27.5f, 29.8f, 27.5f);
        quadTo(obtainPath, 30.2f, 27.5f, 30.6f, 27.7f, 30.8f, 28.2f);
        lineTo(obtainPath, 32.2f, 31.0f);
        quadTo(obtainPath, 32.3f, 31.1f, 32.5f, 31.3f, 32.7f, 31.3f);
        lineTo(obtainPath, 35.8f, 31.7f);
        quadTo(obtainPath, 36.3f, 31.8f, 36.6f, 32.0f, 36.7f, 32.4f);
        quadTo(obtainPath, 37.1f, 32.8f, 37.0f, 33.2f, 36.6f, 33.5f);
        obtainPath.close();
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaint);
        resetPools(looper);
    }
}
