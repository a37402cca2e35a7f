/*
 * Draws a 30 by 30 close cross as one filled path: two diagonal bars with rounded tips that meet
 * at (15, 15).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CloseIcon extends SvgNode {

    public CloseIcon() {
        this.alpha = 0;
        this.width = 30;
        this.height = 30;
        this.minSdkVersion = 0;

        this.colors = new int[1];
        this.colors[0] =  -6710887;
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        // The two translations cancel, since (-660, -166) followed by (660, 166) leaves no net
        // shift, so a point such as (16.6, 15) lands where it is written.
        Matrix matrixItem = obtainMatrix(loop);
        translateMatrix(matrixItem, -660.0F, -166.0F);
        Matrix matrixIcon = obtainMatrix(loop);
        translateMatrix(matrixIcon, 660.0F, 166.0F);

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        // Each save is matched by a restore after the draw, in reverse order, so the canvas is
        // returned as it came in.
        canvas.save();
        canvas.concat(matrixItem);

        canvas.save();
        canvas.concat(matrixIcon);

        Paint paint = obtainPaintCopy(loop, fillPaint);
        paint.setColor(this.colors[0]);

        Path path = obtainPath(loop);
        // The notches 1.6 from the centre (at 13.4 and 16.6) set the bar width. Each tip is
        // rounded by two cubics around a corner point such as (27.8, 27.8).
        moveTo(path, 16.6F, 15.0F);
        lineTo(path, 27.8F, 26.2F);
        cubicTo(path, 28.2F, 26.6F, 28.2F, 27.4F, 27.8F, 27.8F);
        cubicTo(path, 27.4F, 28.2F, 26.6F, 28.2F, 26.2F, 27.8F);
        lineTo(path, 15.0F, 16.6F);
        lineTo(path, 3.8F, 27.8F);
        cubicTo(path, 3.4F, 28.2F, 2.6F, 28.2F, 2.2F, 27.8F);
        cubicTo(path, 1.8F, 27.4F, 1.8F, 26.6F, 2.2F, 26.2F);
        lineTo(path, 13.4F, 15.0F);
        lineTo(path, 2.2F, 3.8F);
        cubicTo(path, 1.8F, 3.4F, 1.8F, 2.6F, 2.2F, 2.2F);
        cubicTo(path, 2.6F, 1.8F, 3.4F, 1.8F, 3.8F, 2.2F);
        lineTo(path, 15.0F, 13.4F);
        lineTo(path, 26.2F, 2.2F);
        cubicTo(path, 26.6F, 1.8F, 27.4F, 1.8F, 27.8F, 2.2F);
        cubicTo(path, 28.2F, 2.6F, 28.2F, 3.4F, 27.8F, 3.8F);
        lineTo(path, 16.6F, 15.0F);
        path.close();

        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint);

        canvas.restore();

        canvas.restore();

        resetPools(loop);
    }
}
