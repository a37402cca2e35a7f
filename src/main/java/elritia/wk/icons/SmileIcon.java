/*
 * Draws a grey outline face, a ring with two filled eyes and a stroked mouth, in a 40 by 40 area
 * of a box 41 wide. One fill paint is recolored before each of its three draws. A separate 2-unit
 * stroke paint with round caps draws the mouth, and resetPools runs after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileIcon extends SvgNode {
    public SmileIcon() {
        this.alpha = 0;
        this.width = 41;
        this.height = 40;
        this.minSdkVersion = 0;
        // Index 0 colors the ring, indexes 1 and 2 the two eyes, and index 3 the mouth; onChange
        // reads all four entries.
        this.colors = new int[] {0xFFBBBBBB,0xFFBBBBBB,0xFFBBBBBB,0xFFBBBBBB};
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
        Paint fillPaint = obtainPaintCopy(mainLooper, localPaint);
        fillPaint.setColor(this.colors[0]);
        Path localPath = obtainPath(mainLooper);
        moveTo(localPath, 20.0F, 0.0F);
        quadTo(localPath, 9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 20.0F);
        quadTo(localPath, 0.0F, 31.0F, 9.0F, 40.0F, 20.0F, 40.0F);
        quadTo(localPath, 31.0F, 40.0F, 40.0F, 31.0F, 40.0F, 20.0F);
        quadTo(localPath, 40.0F, 9.0F, 31.0F, 0.0F, 20.0F, 0.0F);
        // The inner circle has radius 17 and sits inside the outer one of radius 20. With the
        // even-odd fill, only the 3-unit band between them is painted.
        moveTo(localPath, 20.0F, 3.0F);
        quadTo(localPath, 29.4F, 3.0F, 37.0F, 10.6F, 37.0F, 20.0F);
        quadTo(localPath, 37.0F, 29.4F, 29.4F, 37.0F, 20.0F, 37.0F);
        quadTo(localPath, 10.6F, 37.0F, 3.0F, 29.4F, 3.0F, 20.0F);
        quadTo(localPath, 3.0F, 10.6F, 10.6F, 3.0F, 20.0F, 3.0F);
        localPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath, fillPaint);
        // This is the same paint object, recolored. Each setColor must come before its draw,
        // because a draw uses whatever color is set at that moment.
        fillPaint.setColor(this.colors[1]);
        Path localPath2 = obtainPath(mainLooper);
        // Left eye, radius 3 around (11,18), built as its own path so it can be drawn in
        // colors[1].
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
        Paint localPaint1 = obtainPaintCopy(mainLooper, localPaint3);
        localPaint1.setColor(this.colors[3]);
        applyStrokeWidth(localPaint1, 2.0F);
        localPaint1.setStrokeCap(Paint.Cap.ROUND);
        Path mouthPath = obtainPath(mainLooper);
        // The ends of the mouth are at about y 25.3 and its middle at y 28, which is lower on
        // screen, so the curve bends downward.
        moveTo(mouthPath, 26.2F, 25.3F);
        quadTo(mouthPath, 24.9F, 26.9F, 22.6F, 28.0F, 20.0F, 28.0F);
        quadTo(mouthPath, 17.4F, 28.0F, 15.0F, 26.9F, 13.7F, 25.2F);
        canvas.drawPath(mouthPath, localPaint1);
        resetPools(mainLooper);
    }
}
