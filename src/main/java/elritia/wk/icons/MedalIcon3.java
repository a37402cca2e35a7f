/*
 * Draws a 30x30 icon from two filled paths inside one translated layer. The first path, in
 * colors[0], is a wide body with two rounded lower lobes. A plus shape and two small circles
 * inside it are wound against the outline, so the nonzero fill leaves them as holes. The second
 * path, in colors[1], is drawn afterwards over the body's upper-right area, so its color wins
 * where the two overlap. Every object comes from the Looper in args[1], and resetPools(looper)
 * runs after the single save is restored.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MedalIcon3 extends SvgNode {
    public MedalIcon3() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{-30412, -22713};
    }

    @Override
    public final void onChange(Object... args) {
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        Matrix matrixRef = matrix;
        // The shapes span y 0 to 20.3. Shifting them down by 5 places them at 5 to 25.3 in the
        // 30-high box, leaving 5 above and 4.7 below.
        translateMatrix(matrixRef, 0.0F, 5.0F);
        Paint fillPaint = obtainPaint(looper);
        Paint fillPaintRef = fillPaint;
        fillPaintRef.setFlags(389);
        fillPaintRef.setStyle(Paint.Style.FILL);
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(matrix);
        Paint bodyPaint = obtainPaintCopy(looper, fillPaint);
        Paint bodyPaintRef = bodyPaint;
        bodyPaintRef.setColor(colors[((int) 0)]);
        Paint bodyDrawPaint = obtainPaintCopy(looper, bodyPaint);
        Path bodyPath = obtainPath(looper);
        Path bodyPathRef = bodyPath;
        // The plus shape has arms 2 wide (x 7 to 9 and y 9 to 11) reaching from 4 to 12 across and
        // 6 to 14 down, with rounded ends. It runs counterclockwise on screen, against the
        // clockwise outer outline, so the WINDING fill cuts it out.
        moveTo(bodyPathRef, 9.0F, 9.0F);
        lineTo(bodyPathRef, 9.0F, 7.0F);
        cubicTo(bodyPathRef, 9.0F, 6.4F, 8.6F, 6.0F, 8.0F, 6.0F);
        cubicTo(bodyPathRef, 7.4F, 6.0F, 7.0F, 6.4F, 7.0F, 7.0F);
        lineTo(bodyPathRef, 7.0F, 9.0F);
        lineTo(bodyPathRef, 5.3F, 9.0F);
        cubicTo(bodyPathRef, 4.6F, 9.0F, 4.0F, 9.4F, 4.0F, 10.0F);
        cubicTo(bodyPathRef, 4.0F, 10.6F, 4.6F, 11.0F, 5.3F, 11.0F);
        lineTo(bodyPathRef, 7.0F, 11.0F);
        lineTo(bodyPathRef, 7.0F, 13.0F);
        cubicTo(bodyPathRef, 7.0F, 13.6F, 7.4F, 14.0F, 8.0F, 14.0F);
        cubicTo(bodyPathRef, 8.6F, 14.0F, 9.0F, 13.6F, 9.0F, 13.0F);
        lineTo(bodyPathRef, 9.0F, 11.0F);
        lineTo(bodyPathRef, 10.7F, 11.0F);
        cubicTo(bodyPathRef, 11.4F, 11.0F, 12.0F, 10.6F, 12.0F, 10.0F);
        cubicTo(bodyPathRef, 12.0F, 9.4F, 11.4F, 9.0F, 10.7F, 9.0F);
        lineTo(bodyPathRef, 9.0F, 9.0F);
        bodyPathRef.close();
        // The outer outline is traced clockwise on screen from the top right. It runs down the
        // right side to x 29.8, around the right lobe to y 20.3, across the bottom at y 15.8,
        // around the left lobe and back up. Along the top it dips between x 10.7 and 19.4, down to
        // y 3.1.
        moveTo(bodyPathRef, 19.4F, 1.5F);
        cubicTo(bodyPathRef, 19.5F, 1.4F, 19.6F, 1.2F, 19.8F, 1.1F);
        cubicTo(bodyPathRef, 20.6F, 0.4F, 21.7F, 0.0F, 22.9F, 0.0F);
        cubicTo(bodyPathRef, 25.3F, 0.0F, 27.3F, 1.7F, 27.7F, 4.0F);
        lineTo(bodyPathRef, 29.8F, 13.7F);
        cubicTo(bodyPathRef, 29.9F, 14.1F, 30.0F, 14.6F, 30.0F, 15.0F);
        cubicTo(bodyPathRef, 30.0F, 17.9F, 27.6F, 20.3F, 24.8F, 20.3F);
        cubicTo(bodyPathRef, 22.1F, 20.3F, 19.9F, 18.3F, 19.6F, 15.8F);
        lineTo(bodyPathRef, 10.4F, 15.8F);
        cubicTo(bodyPathRef, 10.1F, 18.3F, 7.9F, 20.3F, 5.3F, 20.3F);
        cubicTo(bodyPathRef, 2.4F, 20.3F, 0.0F, 17.9F, 0.0F, 15.0F);
        cubicTo(bodyPathRef, 0.0F, 14.6F, 0.1F, 14.1F, 0.2F, 13.7F);
        lineTo(bodyPathRef, 2.3F, 4.0F);
        cubicTo(bodyPathRef, 2.7F, 1.7F, 4.7F, 0.0F, 7.1F, 0.0F);
        cubicTo(bodyPathRef, 8.3F, 0.0F, 9.4F, 0.4F, 10.3F, 1.1F);
        cubicTo(bodyPathRef, 10.4F, 1.2F, 10.5F, 1.4F, 10.6F, 1.5F);
        cubicTo(bodyPathRef, 10.6F, 1.5F, 10.6F, 1.5F, 10.6F, 1.5F);
        lineTo(bodyPathRef, 10.7F, 1.5F);
        cubicTo(bodyPathRef, 11.8F, 2.5F, 13.3F, 3.1F, 15.0F, 3.1F);
        cubicTo(bodyPathRef, 16.7F, 3.1F, 18.2F, 2.5F, 19.4F, 1.5F);
        lineTo(bodyPathRef, 19.4F, 1.5F);
        cubicTo(bodyPathRef, 19.4F, 1.5F, 19.4F, 1.5F, 19.4F, 1.5F);
        bodyPathRef.close();
        // Two circles of radius 1.5 are centered at (24.5,12.5) and (21.5,7.5). Both run bottom,
        // right, top, left, which is counterclockwise on screen and opposite the outline, so they
        // also become holes.
        moveTo(bodyPathRef, 24.5F, 14.0F);
        cubicTo(bodyPathRef, 25.3F, 14.0F, 26.0F, 13.3F, 26.0F, 12.5F);
        cubicTo(bodyPathRef, 26.0F, 11.7F, 25.3F, 11.0F, 24.5F, 11.0F);
        cubicTo(bodyPathRef, 23.7F, 11.0F, 23.0F, 11.7F, 23.0F, 12.5F);
        cubicTo(bodyPathRef, 23.0F, 13.3F, 23.7F, 14.0F, 24.5F, 14.0F);
        bodyPathRef.close();
        moveTo(bodyPathRef, 21.5F, 9.0F);
        cubicTo(bodyPathRef, 22.3F, 9.0F, 23.0F, 8.3F, 23.0F, 7.5F);
        cubicTo(bodyPathRef, 23.0F, 6.7F, 22.3F, 6.0F, 21.5F, 6.0F);
        cubicTo(bodyPathRef, 20.7F, 6.0F, 20.0F, 6.7F, 20.0F, 7.5F);
        cubicTo(bodyPathRef, 20.0F, 8.3F, 20.7F, 9.0F, 21.5F, 9.0F);
        bodyPathRef.close();
        // WINDING is the nonzero rule. Inside a hole, the outline adds +1 and the reversed subpath
        // adds -1, giving 0, so that area stays unpainted while the rest of the body fills.
        bodyPathRef.setFillType(Path.FillType.WINDING);
        ((Canvas) args[0]).drawPath(bodyPath, bodyDrawPaint);
        // accentPaint is derived from fillPaint rather than bodyPaint and then given colors[1]. It
        // has to be drawn after the body so that it appears on top.
        Paint accentPaint = obtainPaintCopy(looper, fillPaint);
        Paint accentPaintRef = accentPaint;
        accentPaintRef.setColor(colors[((int) 1)]);
        Path accentPath = obtainPath(looper);
        Path accentPathRef = accentPath;
        // The accent starts in the top dip at (12.8,2.7), sweeps down to (25,10) and across to the
        // right edge at 28.9, then follows the body's top-right edge back. It covers roughly y 0
        // to 10.
        moveTo(accentPathRef, 12.8F, 2.7F);
        cubicTo(accentPathRef, 14.6F, 7.0F, 19.4F, 10.0F, 25.0F, 10.0F);
        cubicTo(accentPathRef, 26.4F, 10.0F, 27.7F, 9.8F, 28.9F, 9.5F);
        lineTo(accentPathRef, 27.6F, 3.8F);
        cubicTo(accentPathRef, 27.4F, 2.9F, 27.0F, 2.1F, 26.3F, 1.4F);
        cubicTo(accentPathRef, 25.3F, 0.4F, 24.6F, 0.2F, 23.5F, 0.0F);
        cubicTo(accentPathRef, 22.4F, -0.1F, 21.0F, 0.1F, 19.8F, 1.1F);
        cubicTo(accentPathRef, 18.7F, 2.0F, 18.6F, 2.1F, 17.8F, 2.5F);
        cubicTo(accentPathRef, 17.0F, 2.9F, 15.9F, 3.1F, 15.0F, 3.1F);
        cubicTo(accentPathRef, 14.3F, 3.1F, 13.6F, 3.0F, 12.8F, 2.7F);
        accentPathRef.close();
        accentPathRef.setFillType(Path.FillType.WINDING);
        ((Canvas) args[0]).drawPath(accentPath, accentPaint);
        ((Canvas) args[0]).restore();
        resetPools(looper);
    }
}
