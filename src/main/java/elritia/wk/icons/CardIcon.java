/*
 * Draws a slanted, rounded card shape with a corner accent and a row of glyph shapes onto a Canvas
 * by replaying fixed path coordinates in a 56 by 26 space. onChange is the single entry point. It
 * takes the Canvas and a Looper, obtains matrices, paints and paths through SvgNode helpers keyed
 * by that Looper, and finishes with resetPools. One base fill paint is set up first and copied for
 * each color, so every paint that draws shares its flags and fill style. The glyph paths are drawn
 * inside a saved canvas state shifted by one translation, and a nested state adds a second shift
 * for a single path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CardIcon extends SvgNode {

    /**
     * Path coordinates below are laid out for this width and height. The card outline reaches from
     * x 0.7 to 55.9 and y 0 to 26, so it nearly fills the box.
     */
    public CardIcon() {
        alpha = 0;
        width = 56;
        height = 26;
        minSdkVersion = 0;
        // Entries are ARGB ints read by index in draw order: index 0 fills the card, 1 the corner
        // accent, and 2 through 9 the glyph paths in sequence. The array needs ten entries or
        // onChange throws ArrayIndexOutOfBoundsException partway through drawing.
        colors = new int[]{0xFFFF8934, 0xFFFFA747, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    /**
     * Expects args[0] to be a Canvas and args[1] a Looper. A shorter array or other types fail
     * with an exception before anything is drawn.
     */
    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        /* Matrix of group 中间层*/
        Matrix matrix = obtainMatrix(looper);
            // This matrix is only prepared here. It takes effect when concatenated after the first
            // canvas.save below, shifting every glyph path by the offset of 5 and 2 passed to
            // translate.
            translate(matrix, 5, 2);

        Matrix matrix1 = obtainMatrix(looper);
            // Applied only to path8, on top of matrix. A point of path8 at (0, 0) lands at (12,
            // 2.5) when both shifts are plain translations.
            translate(matrix1, 7, 0.5f);
        /* style of path 样式信息 */
        Paint paint = obtainPaint(looper);
            // The flags and fill style set here carry into paint1 and paint3, which are copied
            // from this paint. This base paint is never used for a draw itself.
            paint.setFlags(389);
            paint.setStyle(Paint.Style.FILL);

        Paint paint1 = obtainPaintCopy(looper, paint);
            paint1.setColor(colors[0]);

        Path path = obtainPath(looper);
            // Card outline: the straight edges slant, with the bottom-left corner at x 4.7 while
            // the top-left sits at 7.9, and the four cubics round the corners. The final lineTo
            // returns to the start point, so close adds no visible edge.
            moveTo(path,4.7f,26);
            cubicTo(path,2.2f,26,0.3f,23.8f,0.7f,21.3f);
            lineTo(path,3.9f,3.3f);
            cubicTo(path,4.3f,1.4f,5.9f,0,7.9f,0);
            lineTo(path,51.5f,0);
            cubicTo(path,54,0,55.9f,2.2f,55.4f,4.7f);
            lineTo(path,52.3f,22.7f);
            cubicTo(path,51.9f,24.6f,50.3f,26,48.3f,26);
            lineTo(path,4.7f,26);
            path.close();
            // This single contour does not cross itself, so EVEN_ODD fills the same area WINDING
            // would.
            path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint1);

            // Recoloring after drawPath does not change the card already drawn, because each draw
            // call uses the paint's state at that moment. The copy made next therefore starts out
            // with colors[1].
            paint1.setColor(colors[1]);

        Paint paint2 = obtainPaintCopy(looper, paint1);

        Path path1 = obtainPath(looper);
            // Accent region in the top-right corner. It follows the card's top edge from x 32.8 to
            // the rounded corner, runs down the right edge to y 9.6, then curves back through (48,
            // 11) to its start. It lies inside the card outline and paints over it.
            moveTo(path1,32.8f,0);
            lineTo(path1,51.5f,0);
            cubicTo(path1,54,0,55.9f,2.2f,55.4f,4.7f);
            lineTo(path1,54.6f,9.6f);
            cubicTo(path1,52.6f,10.5f,50.3f,11,48,11);
            cubicTo(path1,40.9f,11,34.9f,6.4f,32.8f,0);
            path1.close();
            path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint2);

            // Everything up to the matching restore is drawn shifted by matrix. The nested save
            // for matrix1 must be restored first so that path9 gets only this shift.
            canvas.save();
            canvas.concat(matrix);
                /* Copy style of path 复制样式信息 */
            Paint paint3 = obtainPaintCopy(looper, paint);
                // paint3 is copied from the base paint, not from paint1. It is recolored before
                // each following path, so each glyph takes the next colors entry in order.
                paint3.setColor(colors[2]);

            Path path2 = obtainPath(looper);
                // Like path4, path6, path7, path8 and path9, this contour is not closed
                // explicitly. A fill treats an open contour as closed by a straight line back to
                // its start. Each of these ends on its own start point, so that implicit edge has
                // zero length.
                moveTo(path2,4.4f,5.5f);
                lineTo(path2,2.3f,5.5f);
                cubicTo(path2,1.6f,5.5f,1,6.1f,0.9f,6.7f);
                cubicTo(path2,0.8f,7.4f,1.2f,7.9f,1.9f,7.9f);
                lineTo(path2,3.8f,7.9f);
                lineTo(path2,2.4f,15.7f);
                cubicTo(path2,2.2f,16.7f,1.6f,17.7f,0.6f,18.4f);
                cubicTo(path2,0,18.8f,-0.2f,19.5f,0.1f,20);
                cubicTo(path2,0.3f,20.3f,0.6f,20.5f,1,20.5f);
                cubicTo(path2,1.3f,20.5f,1.5f,20.4f,1.8f,20.2f);
                cubicTo(path2,3.4f,19.1f,4.5f,17.5f,4.8f,15.7f);
                lineTo(path2,6.2f,7.6f);
                cubicTo(path2,6.4f,6.5f,5.6f,5.5f,4.4f,5.5f);
                path2.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path2, paint3);

                paint3.setColor(colors[3]);

            Path path3 = obtainPath(looper);
                // path3 and path5 are closed explicitly. As with the open ones, their last point
                // equals their first.
                moveTo(path3,13.4f,13);
                cubicTo(path3,14,13,14.6f,12.4f,14.8f,11.8f);
                cubicTo(path3,14.9f,11.1f,14.4f,10.6f,13.8f,10.6f);
                lineTo(path3,8.3f,10.6f);
                cubicTo(path3,7.6f,10.6f,7,11.1f,6.9f,11.8f);
                cubicTo(path3,6.8f,12.4f,7.2f,13,7.8f,13);
                lineTo(path3,9.5f,13);
                lineTo(path3,8.6f,17.6f);
                lineTo(path3,7,17.6f);
                cubicTo(path3,6.4f,17.6f,5.7f,18.2f,5.6f,18.8f);
                cubicTo(path3,5.5f,19.5f,5.9f,20,6.6f,20);
                lineTo(path3,12.1f,20);
                cubicTo(path3,12.8f,20,13.4f,19.5f,13.5f,18.8f);
                cubicTo(path3,13.6f,18.2f,13.2f,17.6f,12.5f,17.6f);
                lineTo(path3,11,17.6f);
                lineTo(path3,11.8f,13);
                lineTo(path3,13.4f,13);
                path3.close();
                path3.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path3, paint3);

                paint3.setColor(colors[4]);

            Path path4 = obtainPath(looper);
                // A small contour spanning roughly x 19.2 to 23 and y 0.9 to 4.4, near the top of
                // the glyph row; path9 has a similar size and shape further left.
                moveTo(path4,19.7f,3.1f);
                lineTo(path4,20.7f,4.2f);
                cubicTo(path4,20.9f,4.3f,21.2f,4.4f,21.5f,4.4f);
                cubicTo(path4,21.8f,4.4f,22.2f,4.3f,22.4f,4);
                cubicTo(path4,22.9f,3.5f,23,2.8f,22.6f,2.3f);
                lineTo(path4,21.5f,1.3f);
                cubicTo(path4,21.1f,0.9f,20.3f,0.9f,19.8f,1.4f);
                cubicTo(path4,19.3f,1.9f,19.2f,2.7f,19.7f,3.1f);
                path4.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path4, paint3);

                paint3.setColor(colors[5]);

            Path path5 = obtainPath(looper);
                moveTo(path5,31.5f,5.5f);
                cubicTo(path5,32.1f,5.5f,32.8f,5,32.9f,4.4f);
                cubicTo(path5,33,3.7f,32.5f,3.2f,31.9f,3.2f);
                lineTo(path5,26.8f,3.2f);
                cubicTo(path5,26.1f,3.2f,25.5f,3.7f,25.4f,4.4f);
                cubicTo(path5,25.3f,5,25.7f,5.5f,26.3f,5.5f);
                lineTo(path5,27.7f,5.5f);
                lineTo(path5,26.9f,10);
                lineTo(path5,25.6f,10);
                cubicTo(path5,24.9f,10,24.3f,10.6f,24.2f,11.2f);
                cubicTo(path5,24,11.9f,24.5f,12.4f,25.1f,12.4f);
                lineTo(path5,26.5f,12.4f);
                lineTo(path5,25.6f,17.6f);
                lineTo(path5,24.2f,17.6f);
                cubicTo(path5,23.6f,17.6f,22.9f,18.2f,22.8f,18.8f);
                cubicTo(path5,22.7f,19.5f,23.1f,20,23.8f,20);
                lineTo(path5,28.9f,20);
                cubicTo(path5,29.6f,20,30.2f,19.5f,30.3f,18.8f);
                cubicTo(path5,30.4f,18.2f,30,17.6f,29.3f,17.6f);
                lineTo(path5,28,17.6f);
                lineTo(path5,28.9f,12.4f);
                lineTo(path5,30.3f,12.4f);
                cubicTo(path5,30.9f,12.4f,31.5f,11.9f,31.7f,11.2f);
                cubicTo(path5,31.8f,10.6f,31.3f,10,30.7f,10);
                lineTo(path5,29.3f,10);
                lineTo(path5,30.1f,5.5f);
                lineTo(path5,31.5f,5.5f);
                path5.close();
                path5.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path5, paint3);

                paint3.setColor(colors[6]);

            Path path6 = obtainPath(looper);
                moveTo(path6,35.1f,5.5f);
                lineTo(path6,43,5.5f);
                cubicTo(path6,43.7f,5.5f,44.3f,5,44.4f,4.4f);
                cubicTo(path6,44.5f,3.7f,44.1f,3.2f,43.4f,3.2f);
                lineTo(path6,35.5f,3.2f);
                cubicTo(path6,34.8f,3.2f,34.2f,3.7f,34.1f,4.4f);
                cubicTo(path6,34,5,34.4f,5.5f,35.1f,5.5f);
                path6.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path6, paint3);

                paint3.setColor(colors[7]);

            Path path7 = obtainPath(looper);
                moveTo(path7,43.4f,15.9f);
                cubicTo(path7,42.8f,15.9f,42.1f,16.4f,42,17.1f);
                lineTo(path7,42,17.4f);
                cubicTo(path7,41.9f,17.8f,41.5f,18.1f,41.1f,18.1f);
                cubicTo(path7,40.6f,18.1f,40.4f,17.8f,40.4f,17.4f);
                lineTo(path7,41.5f,11.2f);
                lineTo(path7,42.9f,11.2f);
                cubicTo(path7,43.6f,11.2f,44.2f,10.7f,44.3f,10);
                cubicTo(path7,44.4f,9.4f,44,8.8f,43.3f,8.8f);
                lineTo(path7,33.8f,8.8f);
                cubicTo(path7,33.1f,8.8f,32.5f,9.4f,32.4f,10);
                cubicTo(path7,32.3f,10.7f,32.7f,11.2f,33.4f,11.2f);
                lineTo(path7,34.7f,11.2f);
                lineTo(path7,34.2f,14.2f);
                cubicTo(path7,34.1f,14.3f,33.5f,17.1f,31.7f,18.4f);
                cubicTo(path7,31.1f,18.8f,30.9f,19.6f,31.2f,20.1f);
                cubicTo(path7,31.4f,20.4f,31.7f,20.5f,32.1f,20.5f);
                cubicTo(path7,32.3f,20.5f,32.6f,20.4f,32.9f,20.2f);
                cubicTo(path7,35.7f,18.1f,36.5f,14.4f,36.5f,14.2f);
                lineTo(path7,37.1f,11.2f);
                lineTo(path7,39.2f,11.2f);
                lineTo(path7,38.1f,17.4f);
                cubicTo(path7,37.8f,19.1f,38.9f,20.5f,40.7f,20.5f);
                cubicTo(path7,42.4f,20.5f,44,19.1f,44.3f,17.4f);
                lineTo(path7,44.4f,17.1f);
                cubicTo(path7,44.5f,16.4f,44.1f,15.9f,43.4f,15.9f);
                path7.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path7, paint3);

            canvas.save();
            // This state is nested on top of matrix, so path8 is the only path drawn under both
            // shifts.
            canvas.concat(matrix1);
                paint3.setColor(colors[8]);

            Path path8 = obtainPath(looper);
                moveTo(path8,13.1f,17.6f);
                cubicTo(path8,12.3f,17.6f,11.7f,17,11.7f,16.2f);
                lineTo(path8,11.5f,6.9f);
                lineTo(path8,14,6.9f);
                cubicTo(path8,14.7f,6.9f,15.3f,6.4f,15.4f,5.7f);
                cubicTo(path8,15.5f,5.1f,15.1f,4.6f,14.4f,4.6f);
                lineTo(path8,11.5f,4.6f);
                lineTo(path8,11.4f,1.8f);
                cubicTo(path8,11.4f,1.1f,10.9f,0.7f,10.2f,0.8f);
                cubicTo(path8,9.5f,1,9,1.6f,9,2.2f);
                lineTo(path8,9.1f,4.6f);
                lineTo(path8,2.1f,4.6f);
                cubicTo(path8,1.4f,4.6f,0.8f,5.1f,0.7f,5.7f);
                cubicTo(path8,0.6f,6.4f,1,6.9f,1.7f,6.9f);
                lineTo(path8,9.1f,6.9f);
                lineTo(path8,9.2f,16.7f);
                cubicTo(path8,9.3f,18.6f,10.7f,20,12.7f,20);
                cubicTo(path8,13.3f,20,14,19.5f,14.1f,18.8f);
                cubicTo(path8,14.2f,18.2f,13.8f,17.6f,13.1f,17.6f);
                path8.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path8, paint3);

            // Pops only the matrix1 state, so path9 is drawn with the matrix shift alone.
            canvas.restore();
                paint3.setColor(colors[9]);

            Path path9 = obtainPath(looper);
                moveTo(path9,3.4f,3.5f);
                lineTo(path9,4.8f,4.6f);
                cubicTo(path9,5,4.7f,5.2f,4.8f,5.4f,4.8f);
                cubicTo(path9,5.8f,4.8f,6.2f,4.6f,6.5f,4.3f);
                cubicTo(path9,7,3.7f,6.9f,3,6.5f,2.6f);
                lineTo(path9,5,1.5f);
                cubicTo(path9,4.5f,1.2f,3.8f,1.3f,3.3f,1.9f);
                cubicTo(path9,2.9f,2.4f,2.9f,3.1f,3.4f,3.5f);
                path9.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path9, paint3);

            // Pops the matrix state and returns the canvas to the transform onChange received,
            // before the pools are reset.
            canvas.restore();
        // Called last, after the final drawPath, so no obtained matrix, paint or path is used
        // after it.
        resetPools(looper);
    }

}
