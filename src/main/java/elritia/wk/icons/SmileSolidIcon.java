/*
 * Draws a white 40 by 40 disc in a box 41 wide, with the eyes and an upward-bulging mouth band cut
 * out of it. All outlines share one even-odd path drawn with one fill paint and no canvas
 * transform. resetPools follows the single draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileSolidIcon extends SvgNode {
    public SmileSolidIcon() {
        this.alpha = 0;
        this.width = 41;
        this.height = 40;
        this.minSdkVersion = 0;
        // Only colors[0] is read, and it colors the whole shape.
        this.colors = new int[] {0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper mainLooper = (Looper) params[1];
        Paint localPaint = obtainPaint(mainLooper);
        localPaint.setFlags(389);
        localPaint.setStyle(Paint.Style.FILL);
        Paint fillPaint = obtainPaintCopy(mainLooper, localPaint);
        fillPaint.setColor(this.colors[0]);
        Path localPath = obtainPath(mainLooper);
        moveTo(localPath, 29.0F, 21.0F);
        quadTo(localPath, 27.3F, 21.0F, 26.0F, 19.7F, 26.0F, 18.0F);
        quadTo(localPath, 26.0F, 16.3F, 27.3F, 15.0F, 29.0F, 15.0F);
        quadTo(localPath, 30.7F, 15.0F, 32.0F, 16.3F, 32.0F, 18.0F);
        quadTo(localPath, 32.0F, 19.7F, 30.7F, 21.0F, 29.0F, 21.0F);
        // A closed band starting at (26.9,28.7) whose edges peak at y 24.2 and y 26.2 between ends
        // near y 28. The even-odd rule cuts it out of the disc as an upward curve.
        moveTo(localPath, 26.9F, 28.7F);
        quadTo(localPath, 26.5F, 29.0F, 25.8F, 29.0F, 25.5F, 28.5F);
        quadTo(localPath, 24.3F, 27.1F, 22.2F, 26.2F, 20.0F, 26.2F);
        quadTo(localPath, 17.7F, 26.2F, 15.7F, 27.1F, 14.5F, 28.6F);
        quadTo(localPath, 14.1F, 29.1F, 13.5F, 29.1F, 13.1F, 28.8F);
        quadTo(localPath, 12.6F, 28.4F, 12.6F, 27.8F, 12.9F, 27.4F);
        quadTo(localPath, 14.5F, 25.4F, 17.1F, 24.2F, 20.0F, 24.2F);
        quadTo(localPath, 22.8F, 24.2F, 25.4F, 25.4F, 27.0F, 27.2F);
        quadTo(localPath, 27.4F, 27.7F, 27.3F, 28.3F, 26.9F, 28.7F);
        moveTo(localPath, 8.0F, 18.0F);
        quadTo(localPath, 8.0F, 16.3F, 9.3F, 15.0F, 11.0F, 15.0F);
        quadTo(localPath, 12.7F, 15.0F, 14.0F, 16.3F, 14.0F, 18.0F);
        quadTo(localPath, 14.0F, 19.7F, 12.7F, 21.0F, 11.0F, 21.0F);
        quadTo(localPath, 9.3F, 21.0F, 8.0F, 19.7F, 8.0F, 18.0F);
        // The disc of radius 20 around (20,20) comes last. Because the eyes and the mouth lie
        // inside it, each of them is covered twice, and the even-odd rule leaves them unpainted.
        moveTo(localPath, 20.0F, 0.0F);
        quadTo(localPath, 9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 20.0F);
        quadTo(localPath, 0.0F, 31.0F, 9.0F, 40.0F, 20.0F, 40.0F);
        quadTo(localPath, 31.0F, 40.0F, 40.0F, 31.0F, 40.0F, 20.0F);
        quadTo(localPath, 40.0F, 9.0F, 31.0F, 0.0F, 20.0F, 0.0F);
        localPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath, fillPaint);
        resetPools(mainLooper);
    }
}
