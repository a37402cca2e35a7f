/*
 * Draws a 24 by 24 shield outline with a check mark inside, both colored from a two-entry table.
 * onChange stacks four saved translations on the canvas, fills the shield as an outer contour with
 * an inner hole, and strokes the check over it. Four restores then undo the four saves before
 * resetPools runs.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 24x24 shield outline with a check mark stroke inside.
 */
public final class SettingsGearIcon extends SvgNode {

    public SettingsGearIcon() {
        alpha = 0;
        width = 24;
        height = 24;
        minSdkVersion = 0;

        // Index 0 fills the shield and index 1 strokes the check; both entries hold the same
        // value, and either can be changed on its own.
        colors = new int[]{0xFF0AC7A5, 0xFF0AC7A5};
    }

    @Override
    public final void onChange(Object... iArgs) {
        Canvas canvas = (Canvas) iArgs[0];
        Looper iLooper = (Looper) iArgs[1];
        // The four translations add up to nothing: x is -164 + 24 + 30 + 110 = 0 and y is -1104 +
        // 916 + 130 + 58 = 0, so the shield coordinates below map straight onto the 24 by 24 box.
        Matrix matrix_0 = obtainMatrix(iLooper);
        translateMatrix(matrix_0, -164.0f, -1104.0f);
        Matrix matrix_1 = obtainMatrix(iLooper);
        translateMatrix(matrix_1, 24.0f, 916.0f);
        Matrix matrix_2 = obtainMatrix(iLooper);
        translateMatrix(matrix_2, 30.0f, 130.0f);
        Matrix matrix_3 = obtainMatrix(iLooper);
        translateMatrix(matrix_3, 110.0f, 58.0f);
        Paint paint_default = obtainPaint(iLooper);
        paint_default.setFlags(389);
        paint_default.setStyle(Paint.Style.FILL);
        Paint paint_stroke = obtainPaint(iLooper);
        paint_stroke.setFlags(389);
        paint_stroke.setStyle(Paint.Style.STROKE);
        Paint strokeBase =  obtainPaintCopy(iLooper, paint_stroke);
        applyStrokeWidth(strokeBase, 1f);
        // Each save is matched by one of the four restores after the check is drawn; dropping
        // either half of a pair would leave the canvas transform unbalanced for whatever draws
        // next.
        canvas.save();
        canvas.concat(matrix_0);
        canvas.save();
        canvas.concat(matrix_1);
        canvas.save();
        canvas.concat(matrix_2);
        canvas.save();
        canvas.concat(matrix_3);
        Paint shieldPaint =  obtainPaintCopy(iLooper, paint_default);
        shieldPaint.setColor(colors[0]);
        Path shieldPath = obtainPath(iLooper);
        {
            // The outer contour spans x 2 to 22 and y 0 to 23.4 and ends back at (12,0) without
            // close, which the fill closes implicitly.
            moveTo(shieldPath, 12.0f, 0.0f);
            cubicTo(shieldPath, 11.8f, 0.0f, 11.7f, 0.1f, 11.5f, 0.2f);
            cubicTo(shieldPath, 11.5f, 0.3f, 8.1f, 3.5f, 2.6f, 4.7f);
            cubicTo(shieldPath, 2.2f, 4.8f, 2.0f, 5.0f, 2.0f, 5.4f);
            lineTo(shieldPath, 2.0f, 14.6f);
            cubicTo(shieldPath, 2.0f, 14.6f, 2.0f, 14.7f, 2.0f, 14.8f);
            cubicTo(shieldPath, 2.1f, 14.9f, 2.6f, 16.5f, 4.1f, 18.3f);
            cubicTo(shieldPath, 5.0f, 19.4f, 6.0f, 20.4f, 7.1f, 21.2f);
            cubicTo(shieldPath, 8.5f, 22.1f, 10.1f, 22.9f, 11.8f, 23.3f);
            cubicTo(shieldPath, 11.9f, 23.4f, 11.9f, 23.4f, 12.0f, 23.4f);
            cubicTo(shieldPath, 12.1f, 23.4f, 12.1f, 23.4f, 12.2f, 23.3f);
            cubicTo(shieldPath, 13.9f, 22.9f, 15.5f, 22.1f, 16.9f, 21.2f);
            cubicTo(shieldPath, 18.0f, 20.4f, 19.0f, 19.4f, 19.9f, 18.3f);
            cubicTo(shieldPath, 21.4f, 16.5f, 21.9f, 14.9f, 22.0f, 14.8f);
            cubicTo(shieldPath, 22.0f, 14.7f, 22.0f, 14.6f, 22.0f, 14.6f);
            lineTo(shieldPath, 22.0f, 5.4f);
            cubicTo(shieldPath, 22.0f, 5.0f, 21.8f, 4.8f, 21.5f, 4.7f);
            cubicTo(shieldPath, 18.6f, 4.0f, 16.3f, 2.9f, 14.9f, 2.0f);
            cubicTo(shieldPath, 13.4f, 1.0f, 12.5f, 0.2f, 12.5f, 0.2f);
            cubicTo(shieldPath, 12.4f, 0.1f, 12.2f, 0.0f, 12.0f, 0.0f);
            // The inner contour spans x 4 to 20 and y 2.4 to 21.3, leaving a band about 2 units
            // wide between the two contours.
            moveTo(shieldPath, 12.0f, 2.4f);
            cubicTo(shieldPath, 12.5f, 2.8f, 13.1f, 3.2f, 13.8f, 3.7f);
            cubicTo(shieldPath, 15.2f, 4.5f, 17.3f, 5.6f, 20.0f, 6.4f);
            lineTo(shieldPath, 20.0f, 14.3f);
            cubicTo(shieldPath, 19.8f, 14.8f, 19.3f, 15.8f, 18.3f, 17.1f);
            cubicTo(shieldPath, 17.6f, 18.0f, 16.7f, 18.8f, 15.7f, 19.5f);
            cubicTo(shieldPath, 14.6f, 20.3f, 13.4f, 20.9f, 12.0f, 21.3f);
            cubicTo(shieldPath, 10.7f, 20.9f, 9.4f, 20.3f, 8.3f, 19.5f);
            cubicTo(shieldPath, 7.3f, 18.8f, 6.4f, 18.0f, 5.7f, 17.1f);
            cubicTo(shieldPath, 4.7f, 15.8f, 4.2f, 14.7f, 4.0f, 14.3f);
            lineTo(shieldPath, 4.0f, 6.4f);
            cubicTo(shieldPath, 7.9f, 5.3f, 10.7f, 3.5f, 12.0f, 2.4f);
        }
        {
            // Even-odd filling turns the inner contour into a hole, so only the band between the
            // two contours is painted.
            shieldPath.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(shieldPath, shieldPaint);
        Paint checkPaint =  obtainPaintCopy(iLooper, strokeBase);
        checkPaint.setColor(colors[1]);
        // A 2-unit round-capped stroke runs from (8,12), 3 right and 3 down to (11,15), then 5
        // right and 5 up to (16,10), staying inside the hole, which spans x 4 to 20.
        applyStrokeWidth(checkPaint, 2.0f);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        Path checkPath = obtainPath(iLooper);
        {
            moveTo(checkPath, 8.0f, 12.0f);
            lineTo(checkPath, 11.0f, 15.0f);
            lineTo(checkPath, 16.0f, 10.0f);
        }
        {
            checkPath.setFillType(Path.FillType.WINDING);
        }
        canvas.drawPath(checkPath, checkPaint);
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(iLooper);
    }
}
