/*
 * Draws a 110-unit round badge filled with an orange vertical gradient, with white stroked shapes
 * and a semi-transparent line on top. onPrepare builds the gradient once in unit coordinates. On
 * each call, onChange scales the gradient to the badge, then strokes four shapes and a line, each
 * with its own paint derived from a shared 1-unit stroke paint. It calls resetPools after the last
 * draw. onChange reads shaders[0], so onPrepare must run before it.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientBadgeIcon extends SvgNode {
    public GradientBadgeIcon() {
        this.alpha = 0;
        this.width = 110;
        this.height = 110;
        this.minSdkVersion = 0;
        // Entries 0 to 3 are opaque white strokes. Entry 4 has alpha 0xB3, which is 179 of 255,
        // and is used for the bottom line.
        this.colors = new int[] {0xFFFFFFFF,0xFFFFFFFF,0xFFFFFFFF,0xFFFFFFFF,0xB3FFFFFF};
    }

    @Override
    protected final void onPrepare() {
        // The ramp runs from (0.5, 1) to (0.5, 0), bottom to top of a unit square. Without the 110
        // scale applied in onChange, the ramp would span one unit and clamp to 0xFFFF9B34 over
        // nearly the whole badge.
        this.shaders = new Shader[] {
                createLinearGradient(0.5F, 1.0F, 0.5F, 0.0F, new int[] {0xFFFF9B34,0xFFFF7F26}, new float[] {0.0F, 1.0F},
                        Shader.TileMode.CLAMP)};
    }

    @Override
    public final void onChange(Object... params) {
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
        Paint gradientPaint = obtainPaintCopy(mainLooper, localPaint);
        Path circlePath = obtainPath(mainLooper);
        // Four six-coordinate segments go from the top (55,0) to the right (110,55), then to the
        // bottom, the left and back to the top. Together they bound a round shape of radius 55
        // that fills the 110 by 110 box.
        moveTo(circlePath, 55.0F, 0.0F);
        quadTo(circlePath, 85.4F, 0.0F, 110.0F, 24.6F, 110.0F, 55.0F);
        quadTo(circlePath, 110.0F, 85.4F, 85.4F, 110.0F, 55.0F, 110.0F);
        quadTo(circlePath, 24.6F, 110.0F, 0.0F, 85.4F, 0.0F, 55.0F);
        quadTo(circlePath, 0.0F, 24.6F, 24.6F, 0.0F, 55.0F, 0.0F);
        circlePath.close();
        Matrix shaderMatrix = obtainMatrix(mainLooper);
        translateMatrix(shaderMatrix, 0.0F, 0.0F);
        // Scaling by 110 maps the unit gradient onto the badge: y 0 gets 0xFFFF7F26 at the top and
        // y 110 gets 0xFFFF9B34 at the bottom.
        shaderMatrix.preScale(110.0F, 110.0F);
        // The same shader instance gets a new local matrix on every call, and the paint takes the
        // shader only after that matrix is set.
        this.shaders[0].setLocalMatrix(shaderMatrix);
        gradientPaint.setShader(this.shaders[0]);
        canvas.drawPath(circlePath, gradientPaint);
        Paint localPaint1 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint1.setColor(this.colors[0]);
        applyStrokeWidth(localPaint1, 4.0F);
        Path localPath = obtainPath(mainLooper);
        moveTo(localPath, 44.8F, 68.9F);
        lineTo(localPath, 35.6F, 68.9F);
        lineTo(localPath, 37.1F, 59.7F);
        lineTo(localPath, 59.3F, 41.1F);
        lineTo(localPath, 67.0F, 50.3F);
        localPath.close();
        localPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(localPath, localPaint1);
        Paint localPaint4 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint4.setColor(this.colors[1]);
        applyStrokeWidth(localPaint4, 4.0F);
        localPaint4.setStrokeCap(Paint.Cap.ROUND);
        Path capPath = obtainPath(mainLooper);
        moveTo(capPath, 71.6F, 46.4F);
        lineTo(capPath, 75.1F, 43.5F);
        quadTo(capPath, 75.7F, 43.0F, 75.8F, 42.1F, 75.3F, 41.5F);
        lineTo(capPath, 69.5F, 34.5F);
        quadTo(capPath, 69.0F, 33.9F, 68.0F, 33.8F, 67.4F, 34.3F);
        lineTo(capPath, 63.9F, 37.3F);
        lineTo(capPath, 71.6F, 46.4F);
        capPath.close();
        canvas.drawPath(capPath, localPaint4);
        Paint localPaint5 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint5.setColor(this.colors[2]);
        applyStrokeWidth(localPaint5, 4.0F);
        localPaint5.setStrokeCap(Paint.Cap.ROUND);
        localPaint5.setStrokeJoin(Paint.Join.ROUND);
        Path linePath = obtainPath(mainLooper);
        moveTo(linePath, 62.0F, 35.0F);
        lineTo(linePath, 73.6F, 48.7F);
        canvas.drawPath(linePath, localPaint5);
        // localPaint5 is reused for the second line; only the color differs, and the width, cap
        // and join are set again to the same values.
        localPaint5.setColor(this.colors[3]);
        applyStrokeWidth(localPaint5, 4.0F);
        localPaint5.setStrokeCap(Paint.Cap.ROUND);
        localPaint5.setStrokeJoin(Paint.Join.ROUND);
        Path linePath2 = obtainPath(mainLooper);
        moveTo(linePath2, 57.4F, 38.8F);
        lineTo(linePath2, 69.0F, 52.6F);
        canvas.drawPath(linePath2, localPaint5);
        Paint localPaint6 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint6.setColor(this.colors[4]);
        applyStrokeWidth(localPaint6, 4.0F);
        localPaint6.setStrokeCap(Paint.Cap.ROUND);
        Path underlinePath = obtainPath(mainLooper);
        // A 42-unit horizontal line from x 35 to x 77 at y 76, below the other white shapes, drawn
        // at the reduced alpha of colors[4].
        moveTo(underlinePath, 35.0F, 76.0F);
        lineTo(underlinePath, 77.0F, 76.0F);
        canvas.drawPath(underlinePath, localPaint6);
        resetPools(mainLooper);
    }
}
