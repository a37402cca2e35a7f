/*
 * Draws a 40x40 icon onto the Canvas passed to onChange. First it fills one closed outline with
 * colors[0]; its left and right edges zigzag between about x=2 and x=3.9 and between x=36.2 and
 * x=38.1. Then it fills a dollar-shaped glyph on top with -1, which is opaque white as an Android
 * ARGB int. Both paths and both paints come from obtain* calls given the same Looper, and
 * resetPools gets that Looper only after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 40x40 vector icon: a ticket with serrated edges and a dollar sign.
 */
final public class BugIcon2 extends SvgNode {
    /**
     * Sets the fixed 40x40 box and the palette; onChange reads colors[0] by index, so reordering
     * the array changes the outline colour.
     */
    public BugIcon2() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[] {-968274,-16777216};
    }
    /**
     * args[0] must be a Canvas and args[1] a Looper; fewer arguments throw
     * ArrayIndexOutOfBoundsException and other types throw ClassCastException before anything is
     * drawn.
     */
    @Override
    public void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper threadLooper = (Looper) args[1];

        Paint basePaint = obtainPaint(threadLooper);
        basePaint.setFlags(389);
        basePaint.setStyle(Paint.Style.FILL);

        Paint fillPaint = obtainPaintCopy(threadLooper,basePaint);
        fillPaint.setColor(colors[0]);
        Path ticketPath = obtainPath(threadLooper);
        // The outline starts at the lower left and climbs the left side in alternating lineTo and
        // cubicTo steps, crosses the top at y=6, comes down the right side and returns along
        // y=33.7. Each cubic rounds one tooth tip; for example, 3.6,32.3 to 3.7,31.7 turns the
        // edge back toward x=2.1.
        moveTo(ticketPath,2.7f,33.2f);
        lineTo(ticketPath,3.6f,32.3f);
        cubicTo(ticketPath,3.8f,32.1f,3.8f,31.9f,3.7f,31.7f);
        lineTo(ticketPath,2.1f,29.3f);
        cubicTo(ticketPath,2.0f,29.1f,2.0f,28.9f,2.1f,28.8f);
        lineTo(ticketPath,3.7f,26.3f);
        cubicTo(ticketPath,3.8f,26.1f,3.8f,25.9f,3.7f,25.8f);
        lineTo(ticketPath,2.1f,23.3f);
        cubicTo(ticketPath,2.0f,23.1f,2.0f,22.9f,2.1f,22.8f);
        lineTo(ticketPath,3.7f,20.3f);
        cubicTo(ticketPath,3.8f,20.1f,3.8f,19.9f,3.7f,19.8f);
        lineTo(ticketPath,2.1f,17.5f);
        cubicTo(ticketPath,2.0f,17.3f,2.0f,17.1f,2.1f,17.0f);
        lineTo(ticketPath,3.8f,14.4f);
        cubicTo(ticketPath,3.9f,14.2f,3.9f,14.0f,3.8f,13.9f);
        lineTo(ticketPath,2.2f,11.6f);
        cubicTo(ticketPath,2.0f,11.2f,2.0f,11.0f,2.1f,10.9f);
        lineTo(ticketPath,3.7f,8.4f);
        cubicTo(ticketPath,3.8f,8.2f,3.8f,8.0f,3.6f,7.8f);
        lineTo(ticketPath,2.7f,6.8f);
        cubicTo(ticketPath,2.4f,6.5f,2.6f,6.0f,3.1f,6.0f);
        lineTo(ticketPath,37.0f,6.0f);
        cubicTo(ticketPath,37.4f,6.0f,37.6f,6.5f,37.3f,6.8f);
        lineTo(ticketPath,36.4f,7.7f);
        cubicTo(ticketPath,36.2f,7.9f,36.2f,8.1f,36.3f,8.3f);
        lineTo(ticketPath,37.9f,10.8f);
        cubicTo(ticketPath,38.0f,11.0f,38.0f,11.2f,37.9f,11.3f);
        lineTo(ticketPath,36.3f,13.6f);
        cubicTo(ticketPath,36.2f,13.8f,36.2f,14.0f,36.3f,14.1f);
        lineTo(ticketPath,38.0f,16.7f);
        cubicTo(ticketPath,38.1f,16.9f,38.1f,17.1f,38.0f,17.2f);
        lineTo(ticketPath,36.4f,19.5f);
        cubicTo(ticketPath,36.3f,19.7f,36.3f,19.9f,36.4f,20.0f);
        lineTo(ticketPath,38.0f,22.5f);
        cubicTo(ticketPath,38.1f,22.7f,38.1f,22.9f,38.0f,23.0f);
        lineTo(ticketPath,36.4f,25.5f);
        cubicTo(ticketPath,36.3f,25.7f,36.3f,25.9f,36.4f,26.0f);
        lineTo(ticketPath,38.0f,28.5f);
        cubicTo(ticketPath,38.1f,28.7f,38.1f,28.9f,38.0f,29.0f);
        lineTo(ticketPath,36.4f,31.4f);
        cubicTo(ticketPath,36.3f,31.6f,36.3f,31.8f,36.5f,32.0f);
        lineTo(ticketPath,37.4f,32.9f);
        cubicTo(ticketPath,37.7f,33.2f,37.5f,33.7f,37.1f,33.7f);
        lineTo(ticketPath,3.1f,33.7f);
        cubicTo(ticketPath,2.6f,34.0f,2.4f,33.5f,2.7f,33.2f);
        ticketPath.close();
        ticketPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(ticketPath,fillPaint);

        // The outline has already been drawn, so recolouring the same paint affects only the glyph
        // below.
        fillPaint.setColor(-1);
        Path dollarPath = obtainPath(threadLooper);
        // The first subpath is the glyph's outer contour. From the lower right it passes the
        // bottom stem (x 19.1 to 20.8, down to y=30), the left curves, and the top stem up to
        // y=10, then comes back round the right side.
        moveTo(dollarPath,24.5f,27.2f);
        cubicTo(dollarPath,23.6f,27.9f,22.3f,28.3f,20.8f,28.4f);
        lineTo(dollarPath,20.8f,30.0f);
        lineTo(dollarPath,19.1f,30.0f);
        lineTo(dollarPath,19.1f,28.4f);
        cubicTo(dollarPath,17.8f,28.3f,16.5f,27.8f,15.6f,27.2f);
        cubicTo(dollarPath,14.2f,26.2f,13.5f,24.7f,13.5f,23.0f);
        lineTo(dollarPath,16.0f,23.0f);
        cubicTo(dollarPath,16.0f,24.7f,17.2f,25.9f,19.1f,26.2f);
        lineTo(dollarPath,19.1f,20.9f);
        cubicTo(dollarPath,16.3f,20.3f,13.9f,19.2f,13.9f,16.4f);
        cubicTo(dollarPath,13.9f,13.9f,15.9f,12.1f,19.1f,11.8f);
        lineTo(dollarPath,19.1f,10.0f);
        lineTo(dollarPath,20.8f,10.0f);
        lineTo(dollarPath,20.8f,11.7f);
        cubicTo(dollarPath,24.1f,12.0f,26.0f,14.1f,26.0f,16.8f);
        lineTo(dollarPath,23.5f,16.8f);
        cubicTo(dollarPath,23.5f,15.2f,22.6f,14.2f,20.8f,14.0f);
        lineTo(dollarPath,20.8f,18.8f);
        cubicTo(dollarPath,24.4f,19.5f,26.5f,20.6f,26.5f,23.5f);
        cubicTo(dollarPath,26.5f,25.0f,25.8f,26.3f,24.5f,27.2f);
        dollarPath.close();
        // The two remaining subpaths are the S's counters. This one runs downward on its left side
        // while the surrounding outline runs upward there, so under WINDING the winding numbers
        // cancel to zero and the area stays unfilled. The subpath starting at 20.8,21.1 is
        // reversed against its surroundings in the same way.
        moveTo(dollarPath,19.1f,14.0f);
        cubicTo(dollarPath,17.4f,14.2f,16.4f,15.1f,16.4f,16.3f);
        cubicTo(dollarPath,16.4f,17.2f,17.1f,17.9f,19.1f,18.5f);
        lineTo(dollarPath,19.1f,14.0f);
        dollarPath.close();
        moveTo(dollarPath,20.8f,21.1f);
        lineTo(dollarPath,20.8f,26.1f);
        cubicTo(dollarPath,23.0f,25.9f,23.9f,24.9f,23.9f,23.5f);
        cubicTo(dollarPath,24.0f,22.6f,23.6f,21.8f,20.8f,21.1f);
        dollarPath.close();
        dollarPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(dollarPath,fillPaint);
        // Called after both drawPath calls, once no obtained path or paint is used again.
        resetPools(threadLooper);
    }
}
