/*
 * Draws a stroked closed outline in colors[0] at width 4.0 on a 44-by-44 space, then three filled
 * round dots in a literal color inside it. Both paints are copies made through obtainPaintCopy
 * from two templates, one FILL and one STROKE, using the Looper from onChange's second argument.
 * The Canvas comes from the first argument, and resetPools runs only after both drawPath calls.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChatMoreIcon extends SvgNode {
    public ChatMoreIcon() {
        this.alpha = 0;
        this.width = 44;
        this.height = 44;
        this.minSdkVersion = 0;
        this.colors = new int[]{-623831, -16777216};
    }

    @Override
    public final void onChange(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.FILL);
        Paint obtainPaint2 = obtainPaint(looper);
        obtainPaint2.setFlags(389);
        obtainPaint2.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint2);
        obtainPaintCopy.setColor(this.colors[0]);
        // The outline spans x 4.0 to 40.0, so the 4.0-wide stroke reaches from x 2.0 to 42.0.
        applyStrokeWidth(obtainPaintCopy, 4.0f);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 34.5f, 5.4f);
        lineTo(obtainPath, 9.5f, 5.4f);
        quadTo(obtainPath, 6.3f, 5.4f, 4.0f, 8.1f, 4.0f, 11.4f);
        lineTo(obtainPath, 4.0f, 26.2f);
        quadTo(obtainPath, 4.0f, 30.0f, 5.7f, 32.1f, 9.2f, 32.1f);
        quadTo(obtainPath, 9.2f, 32.1f, 14.1f, 32.1f, 15.7f, 32.1f);
        quadTo(obtainPath, 17.3f, 32.1f, 18.1f, 34.4f, 18.1f, 36.3f);
        quadTo(obtainPath, 18.1f, 38.1f, 20.0f, 40.1f, 23.4f, 36.5f);
        quadTo(obtainPath, 24.5f, 35.4f, 25.2f, 34.4f, 25.8f, 33.2f);
        quadTo(obtainPath, 26.3f, 32.4f, 29.0f, 32.1f, 29.9f, 32.1f);
        quadTo(obtainPath, 33.9f, 32.1f, 35.0f, 32.1f, 35.0f, 32.1f);
        quadTo(obtainPath, 38.4f, 32.1f, 40.0f, 30.0f, 40.0f, 26.2f);
        lineTo(obtainPath, 40.0f, 11.4f);
        quadTo(obtainPath, 40.0f, 8.0f, 38.0f, 5.4f, 34.5f, 5.4f);
        // close joins the last point back to the moveTo point, and here both are (34.5, 5.4), so
        // the stroke gets a join there rather than two end caps.
        obtainPath.close();
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // The outline has already been drawn, so putting a copy of the FILL template into this
        // variable leaves it unchanged; the dots are filled rather than stroked.
        obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        obtainPaintCopy.setColor(-623831);
        obtainPath = obtainPath(looper);
        // Each dot is a closed contour about 5.4 units wide (x 9.6 to 15.0 for this one), centred
        // at y 18.6, with centres 9.7 apart. No two dots overlap, so EVEN_ODD fills all three.
        moveTo(obtainPath, 12.3f, 15.9f);
        quadTo(obtainPath, 10.8f, 15.9f, 9.6f, 17.1f, 9.6f, 18.6f);
        quadTo(obtainPath, 9.6f, 20.1f, 10.8f, 21.3f, 12.3f, 21.3f);
        quadTo(obtainPath, 13.8f, 21.3f, 15.0f, 20.1f, 15.0f, 18.6f);
        quadTo(obtainPath, 15.0f, 17.1f, 13.8f, 15.9f, 12.3f, 15.9f);
        obtainPath.close();
        moveTo(obtainPath, 22.0f, 15.9f);
        quadTo(obtainPath, 20.5f, 15.9f, 19.3f, 17.1f, 19.3f, 18.6f);
        quadTo(obtainPath, 19.3f, 20.1f, 20.5f, 21.3f, 22.0f, 21.3f);
        quadTo(obtainPath, 23.5f, 21.3f, 24.7f, 20.1f, 24.7f, 18.6f);
        quadTo(obtainPath, 24.7f, 17.1f, 23.5f, 15.9f, 22.0f, 15.9f);
        obtainPath.close();
        moveTo(obtainPath, 31.7f, 15.9f);
        quadTo(obtainPath, 30.2f, 15.9f, 29.0f, 17.1f, 29.0f, 18.6f);
        quadTo(obtainPath, 29.0f, 20.1f, 30.2f, 21.3f, 31.7f, 21.3f);
        quadTo(obtainPath, 33.2f, 21.3f, 34.4f, 20.1f, 34.4f, 18.6f);
        quadTo(obtainPath, 34.4f, 17.1f, 33.2f, 15.9f, 31.7f, 15.9f);
        obtainPath.close();
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
