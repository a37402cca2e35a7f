/*
 * Draws a 40 by 40 bin made of a stroked handle, an open stroked body, a filled rim bar and three
 * filled slots. Each stroke uses a fresh paint copy, while one fill paint is reused for the bar
 * and the slots. resetPools(loop) comes after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TrashIcon extends SvgNode {

    public TrashIcon() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        // Indices 0 to 2 are read for the handle, body and rim bar.
        this.colors = new int[] { -6710887, -6710887, -6710887, -16777216 };
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = obtainPaint(loop);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint pathPaint = obtainPaintCopy(loop, strokePaint);
        pathPaint.setColor(this.colors[0]);
        // The 3-unit stroke sits 1.5 on each side of the path, so the handle's top edge at y 2.6
        // is drawn from y 1.1.
        applyStrokeWidth(pathPaint, 3.0F);
        Path path = obtainPath(loop);

        // The handle spans x 11.5 to 28.5 and y 2.6 to 11.6, with top corners of radius 4, and is
        // closed along its bottom edge.
        moveTo(path, 15.5F, 2.6F);
        lineTo(path, 24.5F, 2.6F);
        cubicTo(path, 26.7F, 2.6F, 28.5F, 4.4F, 28.5F, 6.6F);
        lineTo(path, 28.5F, 11.6F);
        lineTo(path, 11.5F, 11.6F);
        lineTo(path, 11.5F, 6.6F);
        cubicTo(path, 11.5F, 4.4F, 13.3F, 2.6F, 15.5F, 2.6F);
        path.close();
        canvas.drawPath(path, pathPaint);

        pathPaint = obtainPaintCopy(loop, strokePaint);
        pathPaint.setColor(this.colors[1]);
        applyStrokeWidth(pathPaint, 3.0F);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        path = obtainPath(loop);

        // The body is left open at (6.5, 15.5) and (33.5, 15.5), where the round caps finish its
        // ends. Its bottom at 37.5 plus half the stroke reaches 39, inside the height of 40.
        moveTo(path, 33.5F, 15.5F);
        lineTo(path, 33.5F, 33.5F);
        cubicTo(path, 33.5F, 35.7F, 31.7F, 37.5F, 29.5F, 37.5F);
        lineTo(path, 10.5F, 37.5F);
        cubicTo(path, 8.3F, 37.5F, 6.5F, 35.7F, 6.5F, 33.5F);
        lineTo(path, 6.5F, 15.5F);
        canvas.drawPath(path, pathPaint);

        pathPaint = obtainPaintCopy(loop, fillPaint);
        pathPaint.setColor(this.colors[2]);
        path = obtainPath(loop);

        // The rim bar is 3 high (y 10.1 to 13.1) and spans x 1.5 to 39.4. Because it is filled
        // after the handle, it covers the handle's bottom stroke, which occupies the same 10.1 to
        // 13.1 band.
        moveTo(path, 2.9F, 10.1F);
        lineTo(path, 38.0F, 10.1F);
        cubicTo(path, 38.8F, 10.1F, 39.4F, 10.8F, 39.4F, 11.6F);
        cubicTo(path, 39.4F, 12.4F, 38.8F, 13.1F, 38.0F, 13.1F);
        lineTo(path, 2.9F, 13.1F);
        cubicTo(path, 2.1F, 13.1F, 1.5F, 12.4F, 1.5F, 11.6F);
        cubicTo(path, 1.5F, 10.7F, 2.1F, 10.1F, 2.9F, 10.1F);
        lineTo(path, 2.9F, 10.1F);
        path.close();

        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, pathPaint);

        // The fill paint is reused here; the bar is already drawn, so the new color only affects
        // the slots.
        pathPaint.setColor(-6710887);
        path = obtainPath(loop);

        // Three rounded slots, each 3 wide and starting at x 11.5, 18.5 and 25.5, run from y 18.5
        // to 32.4. They are closed subpaths of one path, filled in a single draw.
        moveTo(path, 13.0F, 18.5F);
        cubicTo(path, 12.2F, 18.5F, 11.5F, 19.1F, 11.5F, 19.9F);
        lineTo(path, 11.5F, 31.0F);
        cubicTo(path, 11.5F, 31.8F, 12.2F, 32.4F, 13.0F, 32.4F);
        cubicTo(path, 13.8F, 32.4F, 14.5F, 31.8F, 14.5F, 31.0F);
        lineTo(path, 14.5F, 19.9F);
        cubicTo(path, 14.5F, 19.1F, 13.8F, 18.5F, 13.0F, 18.5F);
        path.close();

        moveTo(path, 20.0F, 18.5F);
        cubicTo(path, 19.2F, 18.5F, 18.5F, 19.1F, 18.5F, 19.9F);
        lineTo(path, 18.5F, 31.0F);
        cubicTo(path, 18.5F, 31.8F, 19.2F, 32.4F, 20.0F, 32.4F);
        cubicTo(path, 20.8F, 32.4F, 21.5F, 31.8F, 21.5F, 31.0F);
        lineTo(path, 21.5F, 19.9F);
        cubicTo(path, 21.5F, 19.1F, 20.8F, 18.5F, 20.0F, 18.5F);
        path.close();

        moveTo(path, 27.0F, 18.5F);
        cubicTo(path, 26.2F, 18.5F, 25.5F, 19.1F, 25.5F, 19.9F);
        lineTo(path, 25.5F, 31.0F);
        cubicTo(path, 25.5F, 31.8F, 26.2F, 32.4F, 27.0F, 32.4F);
        cubicTo(path, 27.8F, 32.4F, 28.5F, 31.8F, 28.5F, 31.0F);
        lineTo(path, 28.5F, 19.9F);
        cubicTo(path, 28.5F, 19.1F, 27.8F, 18.5F, 27.0F, 18.5F);
        path.close();

        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, pathPaint);
        resetPools(loop);
    }
}
