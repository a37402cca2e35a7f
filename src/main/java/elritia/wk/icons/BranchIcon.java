/*
 * Draws two stroked arrows on an 80 by 88 canvas: an upward arrow on the left at x = 30.3 and a
 * downward arrow on the right at x = 49.7. The constructor sets the size and a four-entry colors
 * array. onChange draws each chevron and each shaft with one shared stroke paint, moving to the
 * next colors entry before each of the four paths. It then calls recycle with the same looper it
 * used to obtain every paint and path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BranchIcon extends SvgNode {

    public BranchIcon
            (
            ) {
        this.alpha = 0;
        this.width = 80;
        this.height = 88;
        this.minSdkVersion = 0;
        // onChange reads colors[0] through colors[3], so this array needs at least four entries.
        this.colors = new int[] { -1, -1, -1, -1 };
    }

    @Override
    public final void onChange
            (
                    final Object... args
            ) {
        // args must hold a Canvas at index 0 and a Looper at index 1; anything else fails with a
        // cast or index exception before any drawing starts.
        final Canvas canvas = (Canvas) args [0];
        final Looper looper = (Looper) args [1];

        Paint paint0;
        {
            Paint paint1 = obtainPaint(looper);
            paint1.setFlags(389);
            paint1.setStyle(Paint.Style.STROKE);
            paint0 = paint1;
        }

        {
            Paint paint1 = obtainPaintCopy(looper, paint0);
            paint1.setColor(colors[0]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                // Up chevron: the apex is at (30.3, 27.9) and both ends are 11.9 units lower at y
                // = 39.8, about 9.3 units either side of the shaft at x = 30.3.
                Path path1 = obtainPath(looper);
                moveTo(path1, 20.9f, 39.8f);
                lineTo(path1, 30.3f, 27.9f);
                lineTo(path1, 39.5f, 39.8f);
                path1.setFillType(Path.FillType.EVEN_ODD);
                canvas.drawPath(path1, paint1);
            }

            // The same paint object is reused, so colour, width, cap and join are set again before
            // each path; later strokes then do not depend on what an earlier one left behind.
            paint1.setColor(colors[1]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                Path path2 = obtainPath(looper);
                moveTo(path2, 30.3f, 35.5f);
                lineTo(path2, 30.3f, 59.3f);
                canvas.drawPath(path2, paint1);
            }

            paint1.setColor(colors[2]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                // Down chevron mirrors the first: its apex is at (49.7, 60.2) with ends near y =
                // 48.2, and its shaft runs upward from 52.5 to 28.7.
                Path path3 = obtainPath(looper);
                moveTo(path3, 59.1f, 48.3f);
                lineTo(path3, 49.7f, 60.2f);
                lineTo(path3, 40.5f, 48.2f);
                path3.setFillType(Path.FillType.EVEN_ODD);
                canvas.drawPath(path3, paint1);
            }

            paint1.setColor(colors[3]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                Path path4 = obtainPath(looper);
                moveTo(path4, 49.7f, 52.5f);
                lineTo(path4, 49.7f, 28.7f);
                canvas.drawPath(path4, paint1);
            }
        }

        // recycle runs last, after every drawPath that uses a paint or path obtained from this
        // looper.
        recycle(looper);
    }

}
