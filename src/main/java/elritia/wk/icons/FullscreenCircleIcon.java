/*
 * Draws a 56x56 icon: a translucent black disc with four corner brackets and four diagonal strokes
 * running from the corners toward the centre. onChange takes the Canvas and a Looper from params,
 * hands the Looper to each obtain call and calls resetPools(lp) after the last draw. The disc uses
 * a copy of the filled base Paint. All eight strokes share one copy of the stroked base, and each
 * group rewrites its color, width, cap and join before drawing.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 全屏, 圆形
 */
public final class FullscreenCircleIcon extends SvgNode {

    /**
     * onChange reads colors[0] to colors[8], so the table needs all nine entries. The first is the
     * 0xCC000000 disc color, about 80% opaque black, followed by one light grey per stroke group.
     */
    public FullscreenCircleIcon() {
        alpha = 0;
        width = 56;
        height = 56;
        minSdkVersion = 0;
        colors = new int[]{
                0xCC000000,
                0xFFDDDDDD, 0xFFDDDDDD, 0xFFDDDDDD,
                0xFFDDDDDD, 0xFFDDDDDD, 0xFFDDDDDD,
                0xFFDDDDDD, 0xFFDDDDDD
        };
    }


    @Override
    public void onChange(Object... params) {

        // params[0] must be a Canvas and params[1] a Looper. A wrong type throws
        // ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
        final Canvas canvas = (Canvas) params[0];
        final Looper lp = (Looper) params[1];

        Paint paint = obtainPaint(lp);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Paint paintFill = obtainPaint(lp);
        paintFill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintFill.setStyle(Paint.Style.STROKE);
        // group.icon
        {
            paint = obtainPaintCopy(lp, paint);
            paint.setColor(colors[0]);

            // path
            {
                Path path = obtainPath(lp);
                // A circle of radius 28 about (28, 28). Control points lie 15.5 from each end
                // point, which is 28 times about 0.552, so 28 + 15.5 = 43.5 and 28 - 15.5 = 12.5.
                moveTo(path, 28f, 0f);
                cubicTo(path,43.5f, 0f, 56f, 12.5f, 56f, 28f);
                cubicTo(path,56f, 43.5f, 43.5f, 56f, 28f, 56f);
                cubicTo(path,12.5f, 56f, 0f, 43.5f, 0f, 28f);
                cubicTo(path,0f, 12.5f, 12.5f, 0f, 28f, 0f);
                path.close();
                path.setFillType(Path.FillType.EVEN_ODD);

                canvas.drawPath(path, paint);
            }
        }

        // group.path
        {
            // This stroked copy serves this group and the seven after it. Because each later group
            // sets its own values on the same object, a setting changed in one group only lasts
            // until the next group's calls.
            paint = obtainPaintCopy(lp, paintFill);
            paint.setColor(colors[1]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            // The top-left bracket has two arms about 7 long that meet at the corner (13.1, 13).
            // The other corners mirror it about 28 on each axis: for example, x 13.1 becomes 56 -
            // 13.1 = 42.9 and y 13 becomes 43.
            moveTo(path,13.1f, 20.2f);
            lineTo(path,13.1f, 13f);
            lineTo(path,20.1f, 13f);
            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, paint);
        }

        // group.path2
        {
            paint.setColor(colors[2]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            // A diagonal from the bracket corner toward the centre. It stops at (22.9, 23), about
            // 5 short of (28, 28) on each axis.
            moveTo(path,13.1f, 13f);
            lineTo(path,22.9f, 23f);
            canvas.drawPath(path, paint);
        }

        // group.path3
        {
            paint.setColor(colors[3]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path,35.9f, 13f);
            lineTo(path,42.9f, 13f);
            lineTo(path,42.9f, 20.2f);

            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, paint);
        }

        // group.path4
        {
            paint.setColor(colors[4]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            // Mirror of the top-left diagonal: it starts at the top-right corner (42.9, 13) and
            // ends at (33.1, 23).
            moveTo(path,42.9f, 13f);
            lineTo(path,33.1f, 23f);

            canvas.drawPath(path, paint);
        }

        // group.path5
        {
            paint.setColor(colors[5]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path,42.9f, 35.8f);
            lineTo(path,42.9f, 43f);
            lineTo(path,35.9f, 43f);

            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, paint);
        }

        // group.path6
        {
            paint.setColor(colors[6]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path,42.9f, 43f);
            lineTo(path,33.1f, 33f);

            canvas.drawPath(path, paint);
        }

        // group.path7
        {
            paint.setColor(colors[7]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path,20.1f, 43f);
            lineTo(path,13.1f, 43f);
            lineTo(path,13.1f, 35.8f);

            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, paint);
        }

        // group.path8
        {
            paint.setColor(colors[8]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            // The bottom-left diagonal, mirroring the top-left one about y 28: from (13.1, 43) up
            // to (22.9, 33).
            moveTo(path,13.1f, 43f);
            lineTo(path,22.9f, 33f);

            canvas.drawPath(path, paint);
        }

        // Called once, after the eighth stroke has been drawn.
        resetPools(lp);
    }
}
