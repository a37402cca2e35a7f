/*
 * Draws a white 40 by 40 disc with two eyes and a mouth cut out of it. All four outlines go into
 * one path filled with the even-odd rule, so each feature, which lies inside the disc, is left
 * unpainted. Three nested translations are applied with save and concat before the draw and undone
 * with three restores after it. resetPools is called last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileFilledIcon extends SvgNode {
    public SmileFilledIcon() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper mainLooper = (Looper) params[1];
        Matrix matrix = obtainMatrix(mainLooper);
        // The three offsets add up to zero: for x, -196 + 150 + 46 = 0, and for y, -328 + 313 + 15
        // = 0, so the shape lands at the canvas origin.
        translateMatrix(matrix, -196.0F, -328.0F);
        Matrix matrix2 = obtainMatrix(mainLooper);
        translateMatrix(matrix2, 150.0F, 313.0F);
        Matrix matrix3 = obtainMatrix(mainLooper);
        translateMatrix(matrix3, 46.0F, 15.0F);
        Paint localPaint = obtainPaint(mainLooper);
        localPaint.setFlags(389);
        localPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        Paint fillPaint = obtainPaintCopy(mainLooper, localPaint);
        fillPaint.setColor(this.colors[0]);
        Path localPath = obtainPath(mainLooper);
        // The subpaths are, in order: the right eye, radius 3 around (29,18); the mouth band from
        // y 24.2 to y 29; the left eye around (11,18); and last the disc of radius 20 around
        // (20,20).
        moveTo(localPath, 29.0F, 21.0F);
        quadTo(localPath, 27.3F, 21.0F, 26.0F, 19.7F, 26.0F, 18.0F);
        quadTo(localPath, 26.0F, 16.3F, 27.3F, 15.0F, 29.0F, 15.0F);
        quadTo(localPath, 30.7F, 15.0F, 32.0F, 16.3F, 32.0F, 18.0F);
        quadTo(localPath, 32.0F, 19.7F, 30.7F, 21.0F, 29.0F, 21.0F);
        moveTo(localPath, 27.0F, 26.0F);
        quadTo(localPath, 25.4F, 27.9F, 22.8F, 29.0F, 20.0F, 29.0F);
        quadTo(localPath, 17.1F, 29.0F, 14.5F, 27.8F, 12.9F, 25.9F);
        quadTo(localPath, 12.6F, 25.4F, 12.6F, 24.8F, 13.1F, 24.5F);
        quadTo(localPath, 13.5F, 24.1F, 14.1F, 24.2F, 14.5F, 24.6F);
        quadTo(localPath, 15.7F, 26.1F, 17.7F, 27.0F, 20.0F, 27.0F);
        quadTo(localPath, 22.2F, 27.0F, 24.3F, 26.1F, 25.5F, 24.7F);
        quadTo(localPath, 25.8F, 24.3F, 26.5F, 24.2F, 26.9F, 24.6F);
        quadTo(localPath, 27.3F, 24.9F, 27.4F, 25.6F, 27.0F, 26.0F);
        moveTo(localPath, 8.0F, 18.0F);
        quadTo(localPath, 8.0F, 16.3F, 9.3F, 15.0F, 11.0F, 15.0F);
        quadTo(localPath, 12.7F, 15.0F, 14.0F, 16.3F, 14.0F, 18.0F);
        quadTo(localPath, 14.0F, 19.7F, 12.7F, 21.0F, 11.0F, 21.0F);
        quadTo(localPath, 9.3F, 21.0F, 8.0F, 19.7F, 8.0F, 18.0F);
        moveTo(localPath, 20.0F, 0.0F);
        quadTo(localPath, 9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 20.0F);
        quadTo(localPath, 0.0F, 31.0F, 9.0F, 40.0F, 20.0F, 40.0F);
        quadTo(localPath, 31.0F, 40.0F, 40.0F, 31.0F, 40.0F, 20.0F);
        quadTo(localPath, 40.0F, 9.0F, 31.0F, 0.0F, 20.0F, 0.0F);
        localPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(localPath, fillPaint);
        // These three restores match the three saves above and return the canvas to the state it
        // had on entry. An extra or missing restore would unbalance the caller's canvas stack.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(mainLooper);
    }
}
