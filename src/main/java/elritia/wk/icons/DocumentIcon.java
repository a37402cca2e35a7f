/*
 * Draws a filled 60 by 60 square and then a mirrored glyph over it in a second color. The square
 * uses untransformed coordinates; the canvas is then saved twice, shifted by one matrix and
 * mirrored by another, so the glyph is drawn under both. Two restores return the canvas to its
 * prior state before resetPools runs.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 60x60 solid square with a white glyph drawn vertically mirrored on top.
 */
public final class DocumentIcon extends SvgNode {

    public DocumentIcon() {
        alpha = 0;
        width = 60;
        height = 60;
        minSdkVersion = 0;

        // Index 0 fills the square and index 1 colors the glyph, so the array needs at least two
        // entries.
        colors = new int[]{0xFF2F92FF, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... iArgs) {
        Canvas canvas = (Canvas) iArgs[0];
        Looper iLooper = (Looper) iArgs[1];
        // Shifts the glyph by (15,19); since the mirror leaves x unchanged, the glyph's x range of
        // 0 to 29.9 lands at 15 to 44.9 inside the 60-wide square.
        Matrix matrix_0 = obtainMatrix(iLooper);
        translateMatrix(matrix_0, 15.0f, 19.0f);
        // preScale(1,-1) negates y, and the translations by (14.9,13.5) and its negation around it
        // set where the mirrored glyph lands; 14.9 and 13.5 are about half the glyph's width of
        // 29.9 and height of 27.
        Matrix matrix_1 = obtainMatrix(iLooper);
        translateMatrix(matrix_1, 14.9f, 13.5f);
        matrix_1.preScale(1.0f, -1.0f);
        translateMatrix(matrix_1, -14.9f, -13.5f);
        Paint paint_default = obtainPaint(iLooper);
        paint_default.setFlags(389);
        paint_default.setStyle(Paint.Style.FILL);
        Paint backgroundPaint =  obtainPaintCopy(iLooper, paint_default);
        backgroundPaint.setColor(colors[0]);
        Path backgroundPath = obtainPath(iLooper);
        {
            moveTo(backgroundPath, 0.0f, 0.0f);
            lineTo(backgroundPath, 60.0f, 0.0f);
            lineTo(backgroundPath, 60.0f, 60.0f);
            lineTo(backgroundPath, 0.0f, 60.0f);
            lineTo(backgroundPath, 0.0f, 0.0f);
            backgroundPath.close();
        }
        canvas.drawPath(backgroundPath, backgroundPaint);
        canvas.save();
        // Recolors the shared paint only after the square has been drawn; set earlier, the square
        // would take the glyph color. glyphPaint is copied from it afterwards, so it inherits this
        // color and the fill style.
        backgroundPaint.setColor(colors[1]);
        canvas.concat(matrix_0);
        // The second save lets matrix_1 stack on matrix_0, so each glyph point is mirrored first
        // and then shifted.
        canvas.save();
        Paint glyphPaint =  obtainPaintCopy(iLooper, backgroundPaint);
        canvas.concat(matrix_1);
        Path glyphPath = obtainPath(iLooper);
        {
            // The first subpath is a bar 5.3 wide from y 9.4 to 27 with corners rounded by about 1
            // unit.
            moveTo(glyphPath, 1.0f, 9.4f);
            lineTo(glyphPath, 4.3f, 9.4f);
            cubicTo(glyphPath, 4.8f, 9.4f, 5.3f, 9.8f, 5.3f, 10.4f);
            lineTo(glyphPath, 5.3f, 26.0f);
            cubicTo(glyphPath, 5.3f, 26.6f, 4.8f, 27.0f, 4.3f, 27.0f);
            lineTo(glyphPath, 1.0f, 27.0f);
            cubicTo(glyphPath, 0.5f, 27.0f, 0.0f, 26.6f, 0.0f, 26.0f);
            lineTo(glyphPath, 0.0f, 10.4f);
            cubicTo(glyphPath, 0.0f, 9.8f, 0.5f, 9.4f, 1.0f, 9.4f);
            glyphPath.close();
            moveTo(glyphPath, 24.6f, 9.8f);
            lineTo(glyphPath, 24.6f, 9.8f);
            cubicTo(glyphPath, 25.7f, 9.8f, 26.0f, 9.8f, 27.0f, 9.8f);
            cubicTo(glyphPath, 27.3f, 9.8f, 27.6f, 9.9f, 27.8f, 9.9f);
            cubicTo(glyphPath, 29.1f, 10.1f, 30.1f, 11.5f, 29.9f, 12.9f);
            cubicTo(glyphPath, 29.8f, 13.5f, 29.7f, 14.1f, 29.6f, 14.7f);
            cubicTo(glyphPath, 29.4f, 16.2f, 29.1f, 17.6f, 28.9f, 19.1f);
            cubicTo(glyphPath, 28.6f, 20.7f, 28.4f, 22.3f, 28.2f, 23.9f);
            cubicTo(glyphPath, 27.9f, 25.4f, 26.9f, 26.3f, 25.6f, 26.4f);
            cubicTo(glyphPath, 24.6f, 26.5f, 22.7f, 26.5f, 21.7f, 26.5f);
            cubicTo(glyphPath, 18.3f, 26.5f, 14.8f, 26.5f, 11.4f, 26.5f);
            cubicTo(glyphPath, 10.8f, 26.5f, 10.2f, 26.3f, 9.6f, 25.8f);
            cubicTo(glyphPath, 9.0f, 25.2f, 8.7f, 24.5f, 8.7f, 23.6f);
            cubicTo(glyphPath, 8.7f, 19.9f, 8.7f, 16.2f, 8.7f, 12.5f);
            cubicTo(glyphPath, 8.7f, 12.0f, 8.7f, 12.0f, 9.2f, 11.9f);
            cubicTo(glyphPath, 9.2f, 11.9f, 9.2f, 11.9f, 9.3f, 11.9f);
            cubicTo(glyphPath, 10.6f, 11.4f, 11.8f, 10.7f, 12.8f, 9.7f);
            cubicTo(glyphPath, 14.2f, 8.4f, 15.0f, 6.8f, 15.0f, 4.9f);
            cubicTo(glyphPath, 15.0f, 3.7f, 15.0f, 1.6f, 15.0f, 0.6f);
            cubicTo(glyphPath, 15.0f, 0.3f, 15.2f, 0.0f, 15.6f, 0.0f);
            cubicTo(glyphPath, 15.8f, 0.0f, 17.5f, 0.0f, 17.7f, 0.0f);
            cubicTo(glyphPath, 18.5f, 0.1f, 19.1f, 0.5f, 19.5f, 1.2f);
            cubicTo(glyphPath, 19.8f, 1.9f, 19.9f, 2.7f, 19.9f, 3.5f);
            cubicTo(glyphPath, 19.9f, 5.3f, 19.9f, 7.1f, 19.9f, 8.9f);
            cubicTo(glyphPath, 19.9f, 9.5f, 20.2f, 9.8f, 20.7f, 9.8f);
            cubicTo(glyphPath, 21.9f, 9.8f, 23.4f, 9.8f, 24.6f, 9.8f);
            glyphPath.close();
        }
        {
            // The two subpaths do not overlap (x 0 to 5.3 and 8.7 to 29.9), so even-odd filling
            // paints both in full.
            glyphPath.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(glyphPath, glyphPaint);
        canvas.restore();
        canvas.restore();
        resetPools(iLooper);
    }
}
