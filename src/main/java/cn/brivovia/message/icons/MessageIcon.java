/*
 * Draws a chat-message icon: two shaded discs stacked on the same 88 by 88 circle, then a
 * rounded-rectangle bubble with a tail and a line of text inside it. The second disc is drawn over
 * the first with shaders[1], so its shader is layered on top of shaders[0]. The glyph strokes are
 * drawn in a frame translated by (24,25) and bounded by save and restore. Colours come from the
 * three-entry colors array, which holds white for each stroke.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class MessageIcon extends SvgElement {

    public MessageIcon() {
        flags = 0;
        width = 88;
        height = 88;
        this.minSdk = 0;
        // One entry for each glyph stroke, used as colors[0], colors[1] and colors[2] in that
        // order.
        this.colors = new int[] {0xffffffff,0xffffffff,0xffffffff};
    }

   @Override
    public void draw(Object ...params) {
        Canvas $canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix $layout = obtainMatrix(looper);
        translate($layout, 24, 25);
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
        // A new path and matrix are taken instead of reusing the first ones, and the same circle
        // is rebuilt for the second shader layer.
        $trunk = obtainPath(looper);
        moveTo($trunk, 44, 0);
        cubicTo($trunk, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo($trunk, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo($trunk, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo($trunk, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath($trunk);
        $mapping = obtainMatrix(looper);

        translate($mapping, 0, 0);
        scale($mapping, 88, 88);
        // Each layer's shader gets its own scale-88 matrix, so both cover the disc in the same
        // way.
        setLocalMatrix(shaders[1], $mapping);
        // $leaf still holds the first shader until this call, so the second drawPath must follow
        // this line to show the new layer.
        setShader($leaf, shaders[1]);
        drawPath($canvas, $trunk, $leaf);
        save($canvas);
        concat($canvas, $layout);
        // Copying $node discards the shader from $leaf, so the glyph strokes are drawn with a
        // plain colour rather than the disc's gradient.
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[0]);
        setStrokeWidth($leaf, 4);
        setStrokeJoin($leaf, Paint.Join.ROUND);
        $trunk = obtainPath(looper);
        // The bubble is a rectangle from (2.5,2.5) to (37.5,31.5) with corners of radius about
        // 5.9. Its tail drops from x 18.5 to a point near (21.9,37.6) and rejoins the bottom edge
        // at 29.5.
        moveTo($trunk, 31.6f, 2.5f);
        lineTo($trunk, 8.4f, 2.5f);
        cubicTo($trunk, 5.1f, 2.5f, 2.5f, 5.1f, 2.5f, 8.4f);
        lineTo($trunk, 2.5f, 25.6f);
        cubicTo($trunk, 2.5f, 28.9f, 5.1f, 31.5f, 8.4f, 31.5f);
        lineTo($trunk, 18.5f, 31.5f);
        lineTo($trunk, 18.5f, 35.9f);
        cubicTo($trunk, 18.5f, 37.7f, 20.6f, 38.7f, 21.9f, 37.6f);
        lineTo($trunk, 29.5f, 31.5f);
        lineTo($trunk, 31.6f, 31.5f);
        cubicTo($trunk, 34.9f, 31.5f, 37.5f, 28.9f, 37.5f, 25.6f);
        lineTo($trunk, 37.5f, 8.4f);
        cubicTo($trunk, 37.5f, 5.1f, 34.9f, 2.5f, 31.6f, 2.5f);
        closePath($trunk);
        drawPath($canvas, $trunk, $leaf);
        // Round caps matter for the two short strokes below, so this copy is made here and then
        // shared by both strokes.
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[1]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 10.5f, 16.5f);
        // This is the long text line, 12 units wide, on the row y 16.5.
        lineTo($trunk, 22.5f, 16.5f);
        drawPath($canvas, $trunk, $leaf);
        setColor($leaf, colors[2]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 28.5f, 16.5f);
        // A stroke only one unit long with width 2.5 and round caps shows as a dot about 3.5 by
        // 2.5. It sits on the same row as the text line and begins six units after the line ends.
        lineTo($trunk, 29.5f, 16.5f);
        drawPath($canvas, $trunk, $leaf);
        restore($canvas);
        recycleForLooper(looper);
    }

    @Override
	protected void prepare() {
        this.shaders = new Shader[]{};
    }
}
