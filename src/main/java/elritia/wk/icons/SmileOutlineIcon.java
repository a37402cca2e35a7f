/*
 * Draws the same grey ring and eyes as a 40 by 40 face in a box 41 wide, with a mouth curve that
 * bends the other way. Three translations are pushed with save and concat before drawing and
 * popped with three restores at the end. One fill paint is recolored for the ring and for each
 * eye. A derived 2-unit stroke paint with round caps draws the mouth, and resetPools is called
 * after the restores.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileOutlineIcon extends SvgNode {
    public SmileOutlineIcon() {
        this.alpha = 0;
        this.width = 41;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {0xFFBBBBBB,0xFFBBBBBB,0xFFBBBBBB,0xFFBBBBBB};
    }

    @Override
    public final void onChange(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper mainLooper = (Looper) params[1];
        Matrix matrix = obtainMatrix(mainLooper);
        // The offsets cancel out: for x, -402 + 370 + 32 = 0, and for y, -328 + 313 + 15 = 0, so
        // no net shift is applied.
        translateMatrix(matrix, -402.0F, -328.0F);
        Matrix matrix2 = obtainMatrix(mainLooper);
        translateMatrix(matrix2, 370.0F, 313.0F);
        Matrix matrix3 = obtainMatrix(mainLooper);
        translateMatrix(matrix3, 32.0F, 15.0F);
        Paint localPaint = obtainPaint(mainLooper);
        localPaint.setFlags(389);
        localPaint.setStyle(Paint.Style.FILL);
        Paint localPaint2 = obtainPaint(mainLooper);
        localPaint2.setFlags(389);
        localPaint2.setStyle(Paint.Style.STROKE);
        Paint localPaint3 = obtainPaintCopy(mainLooper, localPaint2);
        applyStrokeWidth(localPaint3, 1.0F);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        Paint fillPaint = obtainPaintCopy(mainLooper, localPaint);
        fillPaint.setColor(this.colors[0]);
        Path localPath = obtainPath(mainLooper);
        moveTo(localPath, 20.0F, 0.0F);
        quadTo(localPath, 9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 20.0F);
        quadTo(localPath, 0.0F, 31.0F, 9.0F, 40.0F, 20.0F, 40.0F);
        quadTo(localPath, 31.0F, 40.0F, 40.0F, 31.0F, 40.0F, 20.0F);
        quadTo(localPath, 40.0F, 9.0F, 31.0F, 0.0F, 20.0F, 0.0F);
        // The outer circle has radius 20 and the inner one radius 17, both centered at (20,20).
        // The even-odd rule leaves a ring 3 units wide.
        moveTo(localPath, 20.0F, 3.0F);
        quadTo(localPath, 29.4F, 3.0F, 37.0F, 10.6F, 37.0F, 20.0F);
        quadTo(localPath, 37.0F, 29.4F, 29.4F, 37.0F, 20.0F, 37.0F);
        quadTo(localPath, 10.6F, 37.0F, 3.0F, 29.4F, 3.0F, 20.0F);
        quadTo(localPath, 3.0F, 10.6F, 10.6F, 3.0F, 20.0F, 3.0F);
        localPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath, fillPaint);
        // The fill paint is recolored before each eye is drawn. With the default equal greys the
        // result looks the same, but different entries in colors would show.
        fillPaint.setColor(this.colors[1]);
        Path localPath2 = obtainPath(mainLooper);
        moveTo(localPath2, 14.0F, 18.0F);
        quadTo(localPath2, 14.0F, 19.7F, 12.7F, 21.0F, 11.0F, 21.0F);
        quadTo(localPath2, 9.3F, 21.0F, 8.0F, 19.7F, 8.0F, 18.0F);
        quadTo(localPath2, 8.0F, 16.3F, 9.3F, 15.0F, 11.0F, 15.0F);
        quadTo(localPath2, 12.7F, 15.0F, 14.0F, 16.3F, 14.0F, 18.0F);
        localPath2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath2, fillPaint);
        fillPaint.setColor(this.colors[2]);
        Path localPath3 = obtainPath(mainLooper);
        moveTo(localPath3, 32.0F, 18.0F);
        quadTo(localPath3, 32.0F, 19.7F, 30.7F, 21.0F, 29.0F, 21.0F);
        quadTo(localPath3, 27.3F, 21.0F, 26.0F, 19.7F, 26.0F, 18.0F);
        quadTo(localPath3, 26.0F, 16.3F, 27.3F, 15.0F, 29.0F, 15.0F);
        quadTo(localPath3, 30.7F, 15.0F, 32.0F, 16.3F, 32.0F, 18.0F);
        localPath3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath3, fillPaint);
        Paint localPaint4 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint4.setColor(this.colors[3]);
        applyStrokeWidth(localPaint4, 2.0F);
        localPaint4.setStrokeCap(Paint.Cap.ROUND);
        Path mouthPath = obtainPath(mainLooper);
        // The ends of the mouth are near y 28 and its middle at y 25.2, which is higher on screen,
        // so the curve bulges upward.
        moveTo(mouthPath, 26.2F, 27.9F);
        quadTo(mouthPath, 24.9F, 26.3F, 22.6F, 25.2F, 20.0F, 25.2F);
        quadTo(mouthPath, 17.4F, 25.2F, 15.0F, 26.3F, 13.7F, 28.0F);
        canvas.drawPath(mouthPath, localPaint4);
        // These three restores pop the three saves made above, leaving the canvas as the caller
        // passed it. Changing the number of saves without changing the number of restores would
        // unbalance the canvas state.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(mainLooper);
    }
}
