/*
 * Draws a capsule whose width follows the bounds: a translucent filled rounded bar, then a 2-unit
 * outline around it. The rect in args[2] goes to scaleRect together with bounds before any path is
 * built. Every right-side x coordinate is then shifted by bounds.width() - 170, so the left end
 * cap stays put and the right one moves with the width. All matrices, paints and paths come from
 * obtain calls keyed by the looper in args[1], and resetPools(looper) runs only after the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CapsuleIcon extends SvgNode {

    {
        alpha = 1;
        width = 80;
        height = 46;
        bounds = new Rect();
        minSdkVersion = 0;

        colors = new int[]{0x4C000000, 0x80FFFFFF};
    }

    @Override
    public final boolean isVisibleIn(Rect clip) {
        clip.left = 0;
        clip.top = 0;
        clip.right = 0;
        clip.bottom = 0;
        return (clip.left | clip.top | clip.right | clip.bottom) != 0;
    }

    @Override
    public final void onChange(Object... args) {

        // Obtain the args.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // bounds must be set here first, since every right-side coordinate below reads
        // bounds.width(); a non-Rect args[2] makes this cast throw.
        scaleRect((Rect) args[2], bounds, scaleX, scaleY);

        // Obtain matrix.
        Matrix matrix = obtainMatrix(looper);
        // The two matrices take opposite offsets, (-534,-66) and (534,66), and are concatenated in
        // that order inside nested saves.
        translate(matrix, -534f, -66f);

        Matrix matrix2 = obtainMatrix(looper);
        translate(matrix2, 534f, 66f);

        // Obtain paint.
        Paint paint = obtainPaint(looper);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Paint paint2 = obtainPaint(looper);
        paint2.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint2.setStyle(Paint.Style.STROKE);

        canvas.save();
        // paint3 serves only as the base for paint5, which copies it and raises the stroke width
        // from 1 to 2.
        Paint paint3 = obtainPaintCopy(looper, paint2);
        applyStrokeWidth(paint3, 1f);

        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);

        Paint paint4 = obtainPaintCopy(looper, paint);
        paint4.setColor(0x17000000);
        Path path = obtainPath(looper);
        moveTo(path, 2f, 23f);
        cubicTo(path, 2f, 11.4f, 11.4f, 2f, 23f, 2f);
        // Right-side x values add bounds.width() - 170 to a 170-wide layout; with a 200-wide
        // bounds the offset is 30, so this edge ends at 177 and the cap reaches 198, while points
        // at x ≤ 23 never move.
        lineTo(path, 147f + (bounds.width() - 170f) * 1f, 2f);
        cubicTo(path, (bounds.width() - 170f) * 1f + 158.59798f, 2f, (bounds.width() - 170f) * 1f + 168f, 11.4f,
                (bounds.width() - 170f) * 1f + 168f, 23f);
        lineTo(path, 168f + (bounds.width() - 170f) * 1f, 23f);
        cubicTo(path, (bounds.width() - 170f) * 1f + 168f, 34.6f, (bounds.width() - 170f) * 1f + 158.59798f, 44f,
                (bounds.width() - 170f) * 1f + 147f, 44f);
        lineTo(path, 23f, 44f);
        cubicTo(path, 11.4f, 44f, 2f, 34.6f, 2f, 23f);
        lineTo(path, 2f, 23f);
        path.close();
        canvas.drawPath(path, paint4);

        Paint paint5 = obtainPaintCopy(looper, paint3);
        paint5.setColor(colors[1]);
        // The outline runs one unit outside the fill (y 1..45 against 2..44), so a centred 2-unit
        // stroke covers 0..2 and 44..46: exactly the 46-unit height, meeting the fill edge.
        applyStrokeWidth(paint5, 2f);
        Path path2 = obtainPath(looper);
        moveTo(path2, 1.0f, 23.0f);
        cubicTo(path2, 1.0f, 10.8f, 10.8f, 1.0f, 23.0f, 1.0f);
        lineTo(path2, 147f + (bounds.width() - 170f) * 1f, 1f);
        cubicTo(path2, (bounds.width() - 170f) * 1f + 159.15027f, 1f, (bounds.width() - 170f) * 1f + 169f, 10.8f,
                (bounds.width() - 170f) * 1f + 169f, 23f);
        lineTo(path2, 169f + (bounds.width() - 170f) * 1f, 23f);
        cubicTo(path2, (bounds.width() - 170f) * 1f + 169f, 35.2f, (bounds.width() - 170f) * 1f + 159.15027f, 45f,
                (bounds.width() - 170f) * 1f + 147f, 45f);
        lineTo(path2, 23f, 45f);
        cubicTo(path2, 10.8f, 45f, 1f, 35.2f, 1f, 23f);
        lineTo(path2, 1f, 23f);
        path2.close();
        canvas.drawPath(path2, paint5);
        // Two restores match the two saves, returning the canvas to its entry state before the
        // pools are reset.
        canvas.restore();
        canvas.restore();

        resetPools(looper);
    }

}
