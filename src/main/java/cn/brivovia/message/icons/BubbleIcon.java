/*
 * Draws a speech-bubble icon on an 88 by 88 canvas: a shaded disc first, then a bubble outline
 * with two text lines inside it. draw takes the Canvas and a Looper, gets its matrices, paints and
 * paths for that looper, and calls recycleForLooper as its final step. The glyph strokes are drawn
 * between save and restore, so the layout translation covers only those strokes and not the
 * background disc. prepare fills the shaders array that draw reads.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BubbleIcon extends SvgElement {

    public BubbleIcon() {
        flags = 0;
        width = 88;
        height = 88;
        this.minSdk = 0;
        this.colors = new int[] {
        };
    }

   @Override
    public void draw(Object ...params) {
        // The varargs must supply a Canvas at index 0 and a Looper at index 1; any other type
        // fails the cast, and fewer than two arguments throws an index exception.
        Canvas $canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix $layout = obtainMatrix(looper);
        // The bubble spans x 3.1 to 37.2, so its centre is about 20.15; adding 24 places it near
        // 44, the middle of the 88-wide disc.
        translate($layout, 24, 24);
        Paint $paint = obtainPaint(looper);
        setFlags($paint, 389);
        setStyle($paint, Paint.Style.FILL);
        Paint $stroke = obtainPaint(looper);
        setFlags($stroke, 389);
        setStyle($stroke, Paint.Style.STROKE);
        // $node is a width-1 stroke template; each glyph stroke copies it and then sets its own
        // width, cap and join.
        Paint $node = copyPaint(looper, $stroke);
        setStrokeWidth($node, 1);
        Paint $leaf = copyPaint(looper, $paint);
        Path $trunk = obtainPath(looper);
        // The four cubics form a circle of radius 44 centred at (44,44); each control point sits
        // 24.3 from its end point, about 0.552 times 44, which is the usual Bézier circle factor.
        moveTo($trunk, 44, 0);
        cubicTo($trunk, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo($trunk, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo($trunk, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo($trunk, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath($trunk);
        Matrix $mapping = obtainMatrix(looper);

        translate($mapping, 0, 0);
        // Scaling by 88 stretches the shader's unit-square space over the whole 88 by 88 disc.
        scale($mapping, 88, 88);
        setLocalMatrix(shaders[0], $mapping);
        setShader($leaf, shaders[0]);
        drawPath($canvas, $trunk, $leaf);
        // The save must come before concat so that the restore at the end removes the translation
        // before the canvas is handed back.
        save($canvas);
        concat($canvas, $layout);
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[0]);
        setStrokeWidth($leaf, 4);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);
        $trunk = obtainPath(looper);
        // This path is left open from (8.5,30.3) around to (5,26.1), so the round cap set above
        // shapes both loose ends of the bubble tail.
        moveTo($trunk, 8.5f, 30.3f);
        cubicTo($trunk, 9, 30.8f, 9.6f, 31.2f, 10.2f, 31.6f);
        cubicTo($trunk, 10.1f, 32.8f, 9.4f, 35.1f, 8.3f, 37.1f);
        cubicTo($trunk, 8, 37.6f, 8.5f, 38.2f, 9, 38.1f);
        cubicTo($trunk, 12.7f, 37.3f, 15.4f, 35.5f, 17, 34.3f);
        cubicTo($trunk, 18, 34.5f, 19.1f, 34.6f, 20.1f, 34.6f);
        cubicTo($trunk, 29.6f, 34.6f, 37.2f, 27.5f, 37.2f, 18.8f);
        cubicTo($trunk, 37.2f, 10, 29.6f, 2.9f, 20.1f, 2.9f);
        cubicTo($trunk, 10.7f, 2.9f, 3.1f, 10, 3.1f, 18.8f);
        cubicTo($trunk, 3.1f, 21.4f, 3.8f, 23.9f, 5, 26.1f);
        drawPath($canvas, $trunk, $leaf);
        // The same paint is reused without a copy, so each setColor here replaces the outline
        // colour for all later strokes.
        setColor($leaf, colors[1]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 13.8f, 16.3f);
        lineTo($trunk, 26.3f, 16.3f);
        drawPath($canvas, $trunk, $leaf);
        setColor($leaf, colors[2]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 13.8f, 22.1f);
        // The second line ends at 23.3, three units short of the first line's 26.3.
        lineTo($trunk, 23.3f, 22.1f);
        drawPath($canvas, $trunk, $leaf);
        restore($canvas);
        // Called last, after every drawPath that uses objects obtained for this looper.
        recycleForLooper(looper);
    }

    @Override
	protected void prepare() {
        this.shaders = new Shader[]{};
    }
}
