/*
 * Draws a fixed emblem into a 160 by 100 view: a flat-topped outline that narrows to a point, with
 * shapes cut out of it, two small tabs above it, and two roughly mirrored groups of curved shapes
 * on either side. The constructor sets the view size and a 17-entry color table. onChange takes a
 * Canvas and a Looper, gets its matrices, paints and paths through that Looper, and draws 17 paths
 * in order, each with the color entry of the same index. Nested save/concat/restore blocks place
 * each group, so a path's offset is the sum of the offsets of the blocks around it.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Every coordinate is a literal, so the drawn result depends only on the color table and the
 * offsets given to translateMatrix; no input value changes the geometry.
 */
public final class LogoIcon4 extends SvgNode {
    /**
     * The fields set here belong to SvgNode. The 160 by 100 size holds the whole drawing: with the
     * translations summed, the shapes span about x 4.3 to 155.8 and y 13.9 to 92.8.
     */
    public LogoIcon4() {
        alpha = 0;           // Set default fill mode
        width = 160;        // Set default view width
        height = 100;       // Set default view height
        minSdkVersion = 0;          // Set default alpha mode
        // The table has 17 opaque white ARGB entries, one for each path, read as colors[0] to
        // colors[16] in drawing order. Changing the number of paths means changing this length
        // too, or the indexing in onChange throws ArrayIndexOutOfBoundsException.
        colors = new int[]{
                0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF,
                0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF,
                0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF, 0xFF_FF_FF_FF,};
    }

    /**
     * Expects params[0] to be a Canvas and params[1] a Looper. Fewer than two arguments throws
     * ArrayIndexOutOfBoundsException, and other types throw ClassCastException before anything is
     * drawn.
     */
    @Override
    public final void onChange(Object... params) {
        Canvas cvs = (Canvas) params[0];
        Looper lpr = (Looper) params[1];
        // The eight matrices are all obtained before any drawing, one for each save/concat block
        // below. mx wraps everything, mx_1 and mx_2 wrap the central outline, and mx_3 wraps both
        // side groups, with mx_4 to mx_7 nested inside it.
        final Matrix mx = obtainMatrix(lpr);
        final Matrix mx_1 = obtainMatrix(lpr);
        final Matrix mx_2 = obtainMatrix(lpr);
        final Matrix mx_3 = obtainMatrix(lpr);
        final Matrix mx_4 = obtainMatrix(lpr);
        final Matrix mx_5 = obtainMatrix(lpr);
        final Matrix mx_6 = obtainMatrix(lpr);
        final Matrix mx_7 = obtainMatrix(lpr);
        // Offsets add up through the nesting because concat composes each matrix with the current
        // one. For example, path_3 sits under mx, mx_1 and mx_2, so its origin lands at (4 + 31.2
        // + 9.6, 13 + 0.9 + 0) = (44.8, 13.9).
        translateMatrix(mx, 4, 13);
        translateMatrix(mx_1, 31.2f, 0.9f);
        translateMatrix(mx_2, 9.6f, 0);
        translateMatrix(mx_3, 0.3f, 11.5f);
        translateMatrix(mx_4, 117.3f, 49.1f);
        translateMatrix(mx_5, 132.3f, 0);
        translateMatrix(mx_6, 14.9f, 49.1f);
        translateMatrix(mx_7, 10.7f, 0);
        // This base paint is only set up here and is never drawn with. Its flags and FILL style
        // are set before p_1 is built from it.
        final Paint paint = obtainPaint(lpr);
        // setFlags replaces the whole flag set with this value, so any flags the paint held before
        // are dropped.
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        // The outer save is undone by the last restore. That leaves the Canvas matrix as it was on
        // entry, so later drawing by the caller is not shifted.
        cvs.save();
        cvs.concat(mx);

        // path_1 and path_2 are drawn under mx and mx_1 only. They come before the mx_2 block and
        // are not moved by its 9.6 x offset.
        cvs.save();
        cvs.concat(mx_1);
        // One paint is reused for all 17 paths. Each drawPath uses the color set just before it,
        // so the setColor calls must stay directly ahead of their draws.
        final Paint p_1 = obtainPaintCopy(lpr, paint);
        p_1.setColor(colors[0]);
        final Path path_1 = obtainPath(lpr);
        // path_1 is left open. Filling treats an open contour as closed, so the edge back from
        // (6.4, 10.7) to the start is still filled. It mirrors path_2: 0 to 6.4 against 84.3 to
        // 90.7, both about x 45.35.
        moveTo(path_1, 6.4f, 10.7f);
        lineTo(path_1, 6.4f, 0);
        lineTo(path_1, 0, 0);
        lineTo(path_1, 0, 4.3f);
        cubicTo(path_1, 0, 7.8f, 2.9f, 10.7f, 6.4f, 10.7f);
        path_1.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_1, p_1);

        // The tab uses a separate path object, but the same paint with its color changed to
        // colors[1].
        p_1.setColor(colors[1]);
        final Path path_2 = obtainPath(lpr);
        moveTo(path_2, 84.3f, 10.7f);
        cubicTo(path_2, 87.8f, 10.7f, 90.7f, 7.8f, 90.7f, 4.3f);
        lineTo(path_2, 90.7f, 0);
        lineTo(path_2, 84.3f, 0);
        lineTo(path_2, 84.3f, 10.7f);
        path_2.close();
        path_2.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_2, p_1);

        // Under mx_2 the outline's x range of 0 to 71.5 becomes 9.6 to 81.1. Its center, 45.35,
        // lines up with the axis shared by the two tabs.
        cvs.save();
        cvs.concat(mx_2);
        p_1.setColor(colors[2]);
        // path_3 holds eight contours in one path. Seven inner shapes come first, then the outer
        // outline, and all are filled by the single drawPath call.
        final Path path_3 = obtainPath(lpr);
        moveTo(path_3, 56.5f, 47.6f);
        lineTo(path_3, 52.7f, 47.6f);
        lineTo(path_3, 50.3f, 38);
        cubicTo(path_3, 50.2f, 37.5f, 50.1f, 37, 50.1f, 36.3f);
        cubicTo(path_3, 50, 37.1f, 49.9f, 37.6f, 49.8f, 38);
        lineTo(path_3, 47.3f, 47.6f);
        lineTo(path_3, 43.4f, 47.6f);
        lineTo(path_3, 40.1f, 32.7f);
        lineTo(path_3, 43.6f, 32.7f);
        lineTo(path_3, 45.3f, 42.7f);
        cubicTo(path_3, 45.4f, 42.9f, 45.4f, 43.3f, 45.4f, 44);
        cubicTo(path_3, 45.4f, 43.8f, 45.5f, 44, 45.5f, 44.4f);
        lineTo(path_3, 45.6f, 44.4f);
        cubicTo(path_3, 45.6f, 43.9f, 45.7f, 43.3f, 45.9f, 42.7f);
        lineTo(path_3, 48.2f, 32.7f);
        lineTo(path_3, 51.8f, 32.7f);
        lineTo(path_3, 54.2f, 42.8f);
        cubicTo(path_3, 54.2f, 42.9f, 54.2f, 43, 54.3f, 43.2f);
        cubicTo(path_3, 54.4f, 43.7f, 54.4f, 44.1f, 54.4f, 44.4f);
        lineTo(path_3, 54.5f, 44.4f);
        cubicTo(path_3, 54.6f, 43.8f, 54.7f, 43.2f, 54.7f, 42.7f);
        lineTo(path_3, 56.3f, 32.7f);
        lineTo(path_3, 59.7f, 32.7f);
        lineTo(path_3, 56.5f, 47.6f);
        path_3.close();
        // This contour is a thin bar from x 11.7 to 59.7 and y 53.3 to 56.5. It lies inside the
        // outer outline like every inner contour here.
        moveTo(path_3, 11.7f, 56.5f);
        lineTo(path_3, 59.7f, 56.5f);
        lineTo(path_3, 59.7f, 53.3f);
        lineTo(path_3, 11.7f, 53.3f);
        lineTo(path_3, 11.7f, 56.5f);
        path_3.close();
        moveTo(path_3, 12.2f, 32.7f);
        lineTo(path_3, 15.8f, 32.7f);
        lineTo(path_3, 21.6f, 41.9f);
        cubicTo(path_3, 21.6f, 41.9f, 21.7f, 42.1f, 21.8f, 42.2f);
        cubicTo(path_3, 22.1f, 42.7f, 22.3f, 43.1f, 22.4f, 43.4f);
        lineTo(path_3, 22.4f, 43.3f);
        cubicTo(path_3, 22.3f, 42.8f, 22.3f, 42, 22.3f, 41);
        lineTo(path_3, 22.3f, 32.7f);
        lineTo(path_3, 25.5f, 32.7f);
        lineTo(path_3, 25.5f, 47.6f);
        lineTo(path_3, 22, 47.6f);
        lineTo(path_3, 16.1f, 38.2f);
        cubicTo(path_3, 15.8f, 37.8f, 15.6f, 37.3f, 15.3f, 36.9f);
        cubicTo(path_3, 15.3f, 37.5f, 15.4f, 38.4f, 15.4f, 39.4f);
        lineTo(path_3, 15.4f, 47.6f);
        lineTo(path_3, 12.2f, 47.6f);
        lineTo(path_3, 12.2f, 32.7f);
        path_3.close();
        // This is one of three 10-point star polygons, alternating outer and inner vertices, that
        // start here and at the contours after them. Each ends back on its starting vertex before
        // close.
        moveTo(path_3, 17.2f, 18.4f);
        lineTo(path_3, 18.6f, 15.4f);
        lineTo(path_3, 20.1f, 18.4f);
        lineTo(path_3, 23.5f, 18.9f);
        lineTo(path_3, 21.1f, 21.2f);
        lineTo(path_3, 21.6f, 24.5f);
        lineTo(path_3, 18.6f, 23);
        lineTo(path_3, 15.7f, 24.5f);
        lineTo(path_3, 16.2f, 21.2f);
        lineTo(path_3, 13.8f, 18.9f);
        lineTo(path_3, 17.2f, 18.4f);
        path_3.close();
        moveTo(path_3, 27.8f, 32.7f);
        lineTo(path_3, 39.4f, 32.7f);
        lineTo(path_3, 39.4f, 35.5f);
        lineTo(path_3, 31.2f, 35.5f);
        lineTo(path_3, 31.2f, 38.7f);
        lineTo(path_3, 38.8f, 38.7f);
        lineTo(path_3, 38.8f, 41.4f);
        lineTo(path_3, 31.2f, 41.4f);
        lineTo(path_3, 31.2f, 45);
        lineTo(path_3, 39.6f, 45);
        lineTo(path_3, 39.6f, 47.6f);
        lineTo(path_3, 27.8f, 47.6f);
        lineTo(path_3, 27.8f, 32.7f);
        path_3.close();
        moveTo(path_3, 33.6f, 14.3f);
        lineTo(path_3, 35.7f, 9.9f);
        lineTo(path_3, 37.9f, 14.3f);
        lineTo(path_3, 42.7f, 14.9f);
        lineTo(path_3, 39.2f, 18.3f);
        lineTo(path_3, 40, 23.1f);
        lineTo(path_3, 35.7f, 20.8f);
        lineTo(path_3, 31.4f, 23.1f);
        lineTo(path_3, 32.3f, 18.3f);
        lineTo(path_3, 28.8f, 14.9f);
        lineTo(path_3, 33.6f, 14.3f);
        path_3.close();
        moveTo(path_3, 51, 18.1f);
        lineTo(path_3, 52.6f, 14.9f);
        lineTo(path_3, 54.1f, 18.1f);
        lineTo(path_3, 57.6f, 18.6f);
        lineTo(path_3, 55.1f, 21.1f);
        lineTo(path_3, 55.7f, 24.5f);
        lineTo(path_3, 52.6f, 22.9f);
        lineTo(path_3, 49.4f, 24.5f);
        lineTo(path_3, 50, 21.1f);
        lineTo(path_3, 47.5f, 18.6f);
        lineTo(path_3, 51, 18.1f);
        path_3.close();
        // The outer contour runs from (0, 0) down to y 58.3, curves in, and meets at a point at
        // (35.7, 78.9). Every other contour in path_3 lies inside this one.
        moveTo(path_3, 0, 0);
        lineTo(path_3, 0, 58.3f);
        cubicTo(path_3, 0, 61.8f, 2.1f, 64.9f, 5.2f, 66.2f);
        lineTo(path_3, 35.7f, 78.9f);
        lineTo(path_3, 66.2f, 66.2f);
        cubicTo(path_3, 69.4f, 64.9f, 71.5f, 61.8f, 71.5f, 58.3f);
        lineTo(path_3, 71.5f, 0);
        lineTo(path_3, 0, 0);
        path_3.close();
        // Under EVEN_ODD, a point inside both the outer outline and an inner contour is crossed
        // twice and stays unfilled. The inner shapes therefore show as holes; with NON_ZERO they
        // could fill in, depending on their winding.
        path_3.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_3, p_1);
        // These two restores undo mx_2 and then mx_1, leaving only mx applied before the side
        // groups are placed.
        cvs.restore();
        cvs.restore();

        // Everything up to the restore below is drawn under mx and mx_3, which offset it by (4.3,
        // 24.5). In this frame the right-hand shapes mirror the left-hand ones about x ≈ 75.7; for
        // example, path_4 starts at 150.3 and path_11 at 1.1, which sum to 151.4.
        cvs.save();
        cvs.concat(mx_3);
        p_1.setColor(colors[3]);
        final Path path_4 = obtainPath(lpr);
        // Each of these curved shapes is built only from cubicTo segments that end on the starting
        // point, so no close call is needed for the fill.
        moveTo(path_4, 150.3f, 36);
        cubicTo(path_4, 149.8f, 36, 149.2f, 36, 148.6f, 36.1f);
        cubicTo(path_4, 144.4f, 36.8f, 140.5f, 38.3f, 137.2f, 40.8f);
        cubicTo(path_4, 135.9f, 41.8f, 134.8f, 42.9f, 134.2f, 44.4f);
        cubicTo(path_4, 133.8f, 45.2f, 133.7f, 46.1f, 133.8f, 47);
        cubicTo(path_4, 133.8f, 47.3f, 133.9f, 47.4f, 134.2f, 47.6f);
        cubicTo(path_4, 136.4f, 48.3f, 138.4f, 47.9f, 140.4f, 47);
        cubicTo(path_4, 142.7f, 45.9f, 144.5f, 44.3f, 146.2f, 42.5f);
        cubicTo(path_4, 147.7f, 40.9f, 149, 39.1f, 150, 37.2f);
        cubicTo(path_4, 150.2f, 36.8f, 150.3f, 36.5f, 150.4f, 36.1f);
        cubicTo(path_4, 150.4f, 36.1f, 150.4f, 36, 150.3f, 36);
        path_4.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_4, p_1);

        // path_5 is defined near its own origin and moved by mx_4. Its total offset is (4 + 0.3 +
        // 117.3, 13 + 11.5 + 49.1) = (121.6, 73.6).
        cvs.save();
        cvs.concat(mx_4);
        p_1.setColor(colors[4]);
        final Path path_5 = obtainPath(lpr);
        moveTo(path_5, 18.9f, 2.9f);
        cubicTo(path_5, 18.5f, 2.7f, 18.2f, 2.5f, 17.8f, 2.4f);
        cubicTo(path_5, 15.9f, 1.7f, 14, 1.2f, 11.9f, 1.1f);
        cubicTo(path_5, 10.5f, 1.1f, 9.1f, 1, 7.7f, 1.1f);
        cubicTo(path_5, 6, 1.2f, 4.3f, 1.6f, 2.8f, 2.7f);
        cubicTo(path_5, 2.1f, 3.2f, 1.5f, 3.8f, 1.1f, 4.6f);
        cubicTo(path_5, 1, 5, 1, 5.2f, 1.3f, 5.5f);
        cubicTo(path_5, 2.1f, 6.3f, 3.1f, 6.8f, 4.2f, 7.1f);
        cubicTo(path_5, 6.7f, 7.8f, 9.2f, 7.4f, 11.6f, 6.7f);
        cubicTo(path_5, 14, 5.9f, 16.3f, 4.9f, 18.3f, 3.4f);
        cubicTo(path_5, 18.5f, 3.3f, 18.7f, 3.1f, 18.9f, 2.9f);
        path_5.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_5, p_1);
        // The restore drops mx_4 alone, so path_6 and path_7 are back in the mx_3 frame.
        cvs.restore();

        // Shapes later in the sequence paint over earlier ones where they overlap. With all-white
        // colors this changes nothing, but differing colors would make the order visible.
        p_1.setColor(colors[5]);
        final Path path_6 = obtainPath(lpr);
        moveTo(path_6, 151.3f, 20);
        cubicTo(path_6, 150.8f, 20.2f, 150.3f, 20.4f, 149.9f, 20.7f);
        cubicTo(path_6, 146.9f, 22.5f, 144.4f, 24.7f, 142.6f, 27.5f);
        cubicTo(path_6, 141.7f, 28.7f, 141.2f, 30, 141.1f, 31.5f);
        cubicTo(path_6, 141, 32.3f, 141.2f, 33, 141.4f, 33.7f);
        cubicTo(path_6, 141.6f, 34.1f, 141.8f, 34.2f, 142.2f, 34.2f);
        cubicTo(path_6, 144.3f, 34.1f, 145.8f, 33, 147.1f, 31.5f);
        cubicTo(path_6, 148.7f, 29.7f, 149.7f, 27.6f, 150.4f, 25.3f);
        cubicTo(path_6, 150.8f, 24.1f, 151.1f, 22.8f, 151.4f, 21.5f);
        cubicTo(path_6, 151.5f, 21.1f, 151.4f, 20.6f, 151.5f, 20.1f);
        cubicTo(path_6, 151.4f, 20.1f, 151.4f, 20, 151.3f, 20);
        path_6.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_6, p_1);

        p_1.setColor(colors[6]);
        final Path path_7 = obtainPath(lpr);
        moveTo(path_7, 133.6f, 39);
        cubicTo(path_7, 133.6f, 38, 133.7f, 36.8f, 133.7f, 35.6f);
        cubicTo(path_7, 133.7f, 34.9f, 133.6f, 34.8f, 132.9f, 35.1f);
        cubicTo(path_7, 131.1f, 35.7f, 129.6f, 36.8f, 128.3f, 38.2f);
        cubicTo(path_7, 127.1f, 39.4f, 126.1f, 40.8f, 125.6f, 42.5f);
        cubicTo(path_7, 125.2f, 44.1f, 125.4f, 45.6f, 126.2f, 47);
        cubicTo(path_7, 126.3f, 47.1f, 126.6f, 47.2f, 126.8f, 47.2f);
        cubicTo(path_7, 128.6f, 47.6f, 130, 46.8f, 131.1f, 45.5f);
        cubicTo(path_7, 132, 44.3f, 132.5f, 43, 132.9f, 41.7f);
        cubicTo(path_7, 133.1f, 40.9f, 133.3f, 40, 133.6f, 39);
        path_7.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_7, p_1);

        // mx_5 places path_8 at x 132.3 in the mx_3 frame. Its first point, x 0.8, lands at 133.1,
        // which mirrors path_15's 7.7 + 10.7 = 18.4 about the same axis.
        cvs.save();
        cvs.concat(mx_5);
        p_1.setColor(colors[7]);
        final Path path_8 = obtainPath(lpr);
        moveTo(path_8, 0.8f, 1);
        cubicTo(path_8, 0.7f, 1.8f, 0.6f, 2.4f, 0.6f, 3);
        cubicTo(path_8, 0.5f, 6, 1, 9, 2.3f, 11.7f);
        cubicTo(path_8, 2.8f, 12.9f, 3.5f, 14, 4.6f, 14.7f);
        cubicTo(path_8, 5.2f, 15, 5.8f, 15.2f, 6.4f, 15.4f);
        cubicTo(path_8, 6.7f, 15.5f, 6.9f, 15.4f, 7, 15.1f);
        cubicTo(path_8, 7.9f, 13.7f, 7.9f, 12.2f, 7.6f, 10.7f);
        cubicTo(path_8, 7.1f, 8.5f, 6, 6.7f, 4.7f, 4.9f);
        cubicTo(path_8, 3.7f, 3.6f, 2.6f, 2.4f, 1.4f, 1.4f);
        cubicTo(path_8, 1.2f, 1.3f, 1, 1.2f, 0.8f, 1);
        path_8.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_8, p_1);
        cvs.restore();

        // path_9, path_10 and path_11 use direct coordinates in the mx_3 frame, with no extra
        // matrix.
        p_1.setColor(colors[8]);
        final Path path_9 = obtainPath(lpr);
        moveTo(path_9, 136.3f, 18.8f);
        cubicTo(path_9, 136, 19.5f, 135.6f, 20.2f, 135.4f, 20.8f);
        cubicTo(path_9, 134.5f, 23, 134.1f, 25.3f, 134, 27.6f);
        cubicTo(path_9, 133.9f, 29.3f, 134.1f, 30.9f, 134.9f, 32.5f);
        cubicTo(path_9, 135.3f, 33.2f, 135.9f, 33.7f, 136.6f, 34.2f);
        cubicTo(path_9, 136.9f, 34.3f, 137.1f, 34.3f, 137.3f, 34.1f);
        cubicTo(path_9, 138.4f, 33.2f, 139, 32.1f, 139.3f, 30.7f);
        cubicTo(path_9, 139.7f, 28.5f, 139.5f, 26.5f, 138.9f, 24.4f);
        cubicTo(path_9, 138.4f, 22.6f, 137.8f, 20.9f, 136.8f, 19.4f);
        cubicTo(path_9, 136.7f, 19.2f, 136.6f, 19, 136.6f, 18.8f);
        cubicTo(path_9, 136.5f, 18.8f, 136.4f, 18.8f, 136.3f, 18.8f);
        path_9.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_9, p_1);

        p_1.setColor(colors[9]);
        final Path path_10 = obtainPath(lpr);
        moveTo(path_10, 145.3f, 8.8f);
        cubicTo(path_10, 144.9f, 9.4f, 144.4f, 9.8f, 144, 10.4f);
        cubicTo(path_10, 142.5f, 12.5f, 141.3f, 14.9f, 140.7f, 17.5f);
        cubicTo(path_10, 140.4f, 19.1f, 140.4f, 20.7f, 141.3f, 22.2f);
        cubicTo(path_10, 141.9f, 23.1f, 142.3f, 23.2f, 143.2f, 22.6f);
        cubicTo(path_10, 144.5f, 21.7f, 145.2f, 20.6f, 145.6f, 19.2f);
        cubicTo(path_10, 146.7f, 16, 146.5f, 12.8f, 145.7f, 9.5f);
        cubicTo(path_10, 145.7f, 9.4f, 145.6f, 9.2f, 145.5f, 9);
        cubicTo(path_10, 145.5f, 9, 145.5f, 9, 145.3f, 8.8f);
        path_10.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_10, p_1);

        // From here on the shapes are the left-hand counterparts of the right-hand group, drawn
        // from colors[10] onward.
        p_1.setColor(colors[10]);
        final Path path_11 = obtainPath(lpr);
        moveTo(path_11, 1.1f, 36);
        cubicTo(path_11, 1.7f, 36, 2.3f, 36, 2.9f, 36.1f);
        cubicTo(path_11, 7, 36.8f, 10.9f, 38.3f, 14.3f, 40.8f);
        cubicTo(path_11, 15.6f, 41.8f, 16.6f, 42.9f, 17.3f, 44.4f);
        cubicTo(path_11, 17.6f, 45.2f, 17.7f, 46.1f, 17.7f, 47);
        cubicTo(path_11, 17.7f, 47.3f, 17.5f, 47.4f, 17.2f, 47.6f);
        cubicTo(path_11, 15.1f, 48.3f, 13, 47.9f, 11.1f, 47);
        cubicTo(path_11, 8.8f, 45.9f, 6.9f, 44.3f, 5.3f, 42.5f);
        cubicTo(path_11, 3.8f, 40.9f, 2.5f, 39.1f, 1.5f, 37.2f);
        cubicTo(path_11, 1.3f, 36.8f, 1.2f, 36.5f, 1, 36.1f);
        cubicTo(path_11, 1.1f, 36.1f, 1.1f, 36, 1.1f, 36);
        path_11.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_11, p_1);

        // mx_6 moves path_12 by (14.9, 49.1), matching the y offset that mx_4 gives its mirror
        // image, path_5.
        cvs.save();
        cvs.concat(mx_6);
        p_1.setColor(colors[11]);
        final Path path_12 = obtainPath(lpr);
        moveTo(path_12, 0.3f, 2.9f);
        cubicTo(path_12, 0.7f, 2.7f, 1, 2.5f, 1.4f, 2.4f);
        cubicTo(path_12, 3.3f, 1.7f, 5.2f, 1.2f, 7.2f, 1.1f);
        cubicTo(path_12, 8.6f, 1.1f, 10.1f, 1, 11.5f, 1.1f);
        cubicTo(path_12, 13.2f, 1.2f, 14.9f, 1.6f, 16.4f, 2.7f);
        cubicTo(path_12, 17.1f, 3.2f, 17.6f, 3.8f, 18, 4.6f);
        cubicTo(path_12, 18.2f, 5, 18.2f, 5.2f, 17.9f, 5.5f);
        cubicTo(path_12, 17, 6.3f, 16.1f, 6.8f, 15, 7.1f);
        cubicTo(path_12, 12.5f, 7.8f, 10, 7.4f, 7.6f, 6.7f);
        cubicTo(path_12, 5.2f, 5.9f, 2.9f, 4.9f, 0.9f, 3.4f);
        cubicTo(path_12, 0.7f, 3.3f, 0.5f, 3.1f, 0.3f, 2.9f);
        path_12.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_12, p_1);
        cvs.restore();

        // The restore above returned to the mx_3 frame, so path_13 and path_14 are placed with no
        // extra offset.
        p_1.setColor(colors[12]);
        final Path path_13 = obtainPath(lpr);
        moveTo(path_13, 0.1f, 20);
        cubicTo(path_13, 0.6f, 20.2f, 1.1f, 20.4f, 1.6f, 20.7f);
        cubicTo(path_13, 4.5f, 22.5f, 7, 24.7f, 8.9f, 27.5f);
        cubicTo(path_13, 9.7f, 28.7f, 10.3f, 30, 10.4f, 31.5f);
        cubicTo(path_13, 10.4f, 32.3f, 10.3f, 33, 10, 33.7f);
        cubicTo(path_13, 9.9f, 34.1f, 9.6f, 34.2f, 9.3f, 34.2f);
        cubicTo(path_13, 7.2f, 34.1f, 5.6f, 33, 4.3f, 31.5f);
        cubicTo(path_13, 2.8f, 29.7f, 1.7f, 27.6f, 1, 25.3f);
        cubicTo(path_13, 0.6f, 24.1f, 0.4f, 22.8f, 0.1f, 21.5f);
        cubicTo(path_13, 0, 21.1f, 0, 20.6f, 0, 20.1f);
        cubicTo(path_13, 0, 20.1f, 0.1f, 20, 0.1f, 20);
        path_13.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_13, p_1);

        p_1.setColor(colors[13]);
        final Path path_14 = obtainPath(lpr);
        moveTo(path_14, 17.9f, 39);
        cubicTo(path_14, 17.8f, 38, 17.8f, 36.8f, 17.8f, 35.6f);
        cubicTo(path_14, 17.8f, 34.9f, 17.9f, 34.8f, 18.5f, 35.1f);
        cubicTo(path_14, 20.3f, 35.7f, 21.8f, 36.8f, 23.2f, 38.2f);
        cubicTo(path_14, 24.4f, 39.4f, 25.4f, 40.8f, 25.8f, 42.5f);
        cubicTo(path_14, 26.2f, 44.1f, 26, 45.6f, 25.2f, 47);
        cubicTo(path_14, 25.1f, 47.1f, 24.9f, 47.2f, 24.7f, 47.2f);
        cubicTo(path_14, 22.9f, 47.6f, 21.5f, 46.8f, 20.4f, 45.5f);
        cubicTo(path_14, 19.5f, 44.3f, 18.9f, 43, 18.5f, 41.7f);
        cubicTo(path_14, 18.3f, 40.9f, 18.1f, 40, 17.9f, 39);
        path_14.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_14, p_1);

        // mx_7 is the last nested block; its restore comes before the final two paths.
        cvs.save();
        cvs.concat(mx_7);
        p_1.setColor(colors[14]);
        final Path path_15 = obtainPath(lpr);
        moveTo(path_15, 7.7f, 1);
        cubicTo(path_15, 7.8f, 1.8f, 8, 2.4f, 8, 3);
        cubicTo(path_15, 8, 6, 7.5f, 9, 6.3f, 11.7f);
        cubicTo(path_15, 5.7f, 12.9f, 5, 14, 3.9f, 14.7f);
        cubicTo(path_15, 3.4f, 15, 2.7f, 15.2f, 2.1f, 15.4f);
        cubicTo(path_15, 1.8f, 15.5f, 1.7f, 15.4f, 1.5f, 15.1f);
        cubicTo(path_15, 0.7f, 13.7f, 0.6f, 12.2f, 0.9f, 10.7f);
        cubicTo(path_15, 1.4f, 8.5f, 2.5f, 6.7f, 3.8f, 4.9f);
        cubicTo(path_15, 4.8f, 3.6f, 5.9f, 2.4f, 7.2f, 1.4f);
        cubicTo(path_15, 7.3f, 1.3f, 7.5f, 1.2f, 7.7f, 1);
        path_15.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_15, p_1);
        cvs.restore();

        // path_16 and path_17 mirror path_9 and path_10, and use the last two color entries.
        p_1.setColor(colors[15]);
        final Path path_16 = obtainPath(lpr);
        moveTo(path_16, 15.2f, 18.8f);
        cubicTo(path_16, 15.5f, 19.5f, 15.8f, 20.2f, 16.1f, 20.8f);
        cubicTo(path_16, 16.9f, 23, 17.4f, 25.3f, 17.5f, 27.6f);
        cubicTo(path_16, 17.5f, 29.3f, 17.4f, 30.9f, 16.5f, 32.5f);
        cubicTo(path_16, 16.1f, 33.2f, 15.6f, 33.7f, 14.9f, 34.2f);
        cubicTo(path_16, 14.6f, 34.3f, 14.4f, 34.3f, 14.2f, 34.1f);
        cubicTo(path_16, 13, 33.2f, 12.4f, 32.1f, 12.1f, 30.7f);
        cubicTo(path_16, 11.7f, 28.5f, 12, 26.5f, 12.6f, 24.4f);
        cubicTo(path_16, 13, 22.6f, 13.7f, 20.9f, 14.6f, 19.4f);
        cubicTo(path_16, 14.7f, 19.2f, 14.8f, 19, 14.9f, 18.8f);
        cubicTo(path_16, 15, 18.8f, 15.1f, 18.8f, 15.2f, 18.8f);
        path_16.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_16, p_1);

        p_1.setColor(colors[16]);
        final Path path_17 = obtainPath(lpr);
        moveTo(path_17, 6.1f, 8.8f);
        cubicTo(path_17, 6.6f, 9.4f, 7, 9.8f, 7.4f, 10.4f);
        cubicTo(path_17, 9, 12.5f, 10.1f, 14.9f, 10.7f, 17.5f);
        cubicTo(path_17, 11.1f, 19.1f, 11.1f, 20.7f, 10.2f, 22.2f);
        cubicTo(path_17, 9.6f, 23.1f, 9.2f, 23.2f, 8.2f, 22.6f);
        cubicTo(path_17, 7, 21.7f, 6.3f, 20.6f, 5.8f, 19.2f);
        cubicTo(path_17, 4.8f, 16, 5, 12.8f, 5.8f, 9.5f);
        cubicTo(path_17, 5.8f, 9.4f, 5.9f, 9.2f, 6, 9);
        cubicTo(path_17, 6, 9, 6, 9, 6.1f, 8.8f);
        path_17.setFillType(Path.FillType.EVEN_ODD);
        cvs.drawPath(path_17, p_1);
        // These restores undo mx_3 and then mx. They balance the eight saves, so the Canvas save
        // count ends where it began.
        cvs.restore();
        cvs.restore();
        // resetPools(lpr) runs only after the last drawPath and the final restore, so it comes
        // after every use of the matrices, paints and paths obtained through lpr in this call.
        resetPools(lpr);
    }
}
