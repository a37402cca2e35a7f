/*
 * Draws a thumbs-up style outline icon over a shaded 88 by 88 disc. It uses the same sequence as
 * the other icons: paints and paths are obtained for the given Looper, the disc is filled with a
 * shader scaled to 88, and the canvas is saved and translated by (24,22) for the glyph strokes.
 * The canvas is then restored, and recycleForLooper is called as the final step.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class EditIcon extends SvgElement {

    public EditIcon() {
        flags = 0;
        width = 88;
        height = 88;
        this.minSdk = 0;
        this.colors = new int[] {
        };
    }

   @Override
    public void draw(Object ...params) {
        Canvas $canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix $layout = obtainMatrix(looper);
        // The offset here is (24,22), not the (24,24) used by the bubble, so this glyph sits two
        // units higher.
        translate($layout, 24, 22);
        Paint $paint = obtainPaint(looper);
        setFlags($paint, 389);
        setStyle($paint, Paint.Style.FILL);
        Paint $stroke = obtainPaint(looper);
        setFlags($stroke, 389);
        setStyle($stroke, Paint.Style.STROKE);
        Paint $node = copyPaint(looper, $stroke);
        setStrokeWidth($node, 1);
        Paint $leaf = copyPaint(looper, $paint);
        Path $trunk = obtainPath(looper);
        moveTo($trunk, 44, 0);
        // These are the same four cubics used for the disc in the other icons: a radius-44 circle
        // with control offsets of 24.3.
        cubicTo($trunk, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo($trunk, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo($trunk, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo($trunk, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath($trunk);
        Matrix $mapping = obtainMatrix(looper);

        translate($mapping, 0, 0);
        scale($mapping, 88, 88);
        setLocalMatrix(shaders[0], $mapping);
        setShader($leaf, shaders[0]);
        drawPath($canvas, $trunk, $leaf);
        save($canvas);
        concat($canvas, $layout);
        // A fresh copy of the width-1 template is made, so these settings do not leak into the
        // paints that follow.
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[0]);
        setStrokeWidth($leaf, 4);
        // No cap is set because the outline is closed by closePath and has no loose ends; only the
        // join affects its corners.
        setStrokeJoin($leaf, Paint.Join.ROUND);
        $trunk = obtainPath(looper);
        // The outline begins at the bottom left of the cuff, runs up the thumb, across the top of
        // the fist and back along the bottom to (10.7,36.8), where closePath joins it.
        moveTo($trunk, 10.7f, 36.8f);
        lineTo($trunk, 3, 36.8f);
        lineTo($trunk, 3, 15.2f);
        lineTo($trunk, 10.7f, 15.2f);
        lineTo($trunk, 10.7f, 15.2f);
        cubicTo($trunk, 10.7f, 14.9f, 10.8f, 14.6f, 11, 14.4f);
        lineTo($trunk, 20.9f, 3.3f);
        cubicTo($trunk, 21.7f, 2.4f, 23.1f, 2.2f, 24.1f, 2.9f);
        cubicTo($trunk, 26.1f, 4.3f, 26.7f, 7.1f, 25.2f, 9.1f);
        lineTo($trunk, 21.9f, 13.9f);
        lineTo($trunk, 32.8f, 13.9f);
        cubicTo($trunk, 36, 13.9f, 38.3f, 16.8f, 37.5f, 19.9f);
        lineTo($trunk, 34.2f, 33.3f);
        cubicTo($trunk, 33.6f, 35.3f, 31.8f, 36.8f, 29.6f, 36.8f);
        lineTo($trunk, 10.7f, 36.8f);
        closePath($trunk);
        drawPath($canvas, $trunk, $leaf);
        // The separate crease line needs its own copy, because it uses a width of 2.5 and round
        // caps, unlike the outline above it.
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[1]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 10.6f, 16.3f);
        // This vertical stroke at x 10.6 marks the edge between cuff and hand and stops at y 30,
        // short of the outline's bottom at 36.8.
        lineTo($trunk, 10.6f, 30);
        drawPath($canvas, $trunk, $leaf);
        restore($canvas);
        recycleForLooper(looper);
    }

    @Override
	protected void prepare() {
        this.shaders = new Shader[]{};
    }
}
