/*
 * Draws a user-with-plus icon: a head and shoulders outline over a shaded 88 by 88 disc, with a
 * small plus sign at its lower right. The plus is made by drawing one horizontal stroke, then
 * drawing the same stroke again under a matrix that rotates it a quarter turn about its own
 * centre. The canvas is saved twice, once for the layout translation and once for the rotation,
 * and it is restored twice before recycleForLooper is called.
 */
package cn.brivovia.message.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class UserIcon extends SvgElement {

    public UserIcon() {
        flags = 0;
        width = 88;
        height = 88;
        this.minSdk = 0;
        this.colors = new int[] {0xffffffff,0xffffffff,0xffffffff};
    }

   @Override
    public void draw(Object ...params) {
        Canvas $canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix $layout = obtainMatrix(looper);
        translate($layout, 24, 24);
        Matrix $clockwise = obtainMatrix(looper);
        // This sequence pivots the rotation about (33,32), the midpoint of the stroke drawn at 389
        // to 390, so the rotated copy crosses it at its centre.
        translate($clockwise, 33, 32);
        // A rotation of -270 degrees equals +90. The end point (28,32) is five units left of the
        // pivot and maps to (33,27), five units above it, so the copy is vertical.
        rotate($clockwise, -270);
        translate($clockwise, -33, -32);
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
        save($canvas);
        concat($canvas, $layout);
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[0]);
        setStrokeWidth($leaf, 4);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        setStrokeJoin($leaf, Paint.Join.ROUND);
        $trunk = obtainPath(looper);
        // The outline consists of three subpaths: the head arc, a short shoulder stroke on the
        // right, and the body curve from the left shoulder down to the baseline at y 37.
        moveTo($trunk, 23.7f, 20.2f);
        cubicTo($trunk, 26.8f, 18.8f, 29, 15.6f, 29, 12);
        cubicTo($trunk, 29, 7, 25, 3, 20, 3);
        cubicTo($trunk, 15, 3, 11, 7, 11, 12);
        cubicTo($trunk, 11, 15.7f, 13.3f, 18.9f, 16.5f, 20.3f);
        moveTo($trunk, 30.1f, 23.3f);
        cubicTo($trunk, 28.4f, 22.1f, 25.6f, 20.8f, 23.9f, 20.3f);
        moveTo($trunk, 16.3f, 20.4f);
        cubicTo($trunk, 9, 22.3f, 3, 29.1f, 3, 37);
        // The baseline stops at x 27.1, which leaves room for the plus sign centred at x 33.
        cubicTo($trunk, 13.7f, 37, 21.8f, 37, 27.1f, 37);
        drawPath($canvas, $trunk, $leaf);
        $leaf = copyPaint(looper, $node);
        setColor($leaf, colors[1]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);

        $trunk = obtainPath(looper);
        moveTo($trunk, 28, 32);
        lineTo($trunk, 37.9f, 32);
        drawPath($canvas, $trunk, $leaf);
        // This second save wraps only the rotated stroke, so the first restore below removes just
        // the rotation and keeps the layout translation.
        save($canvas);
        // The paint is reused without a copy, so its width and cap carry over and only the colour
        // changes for the rotated stroke.
        setColor($leaf, colors[2]);
        setStrokeWidth($leaf, 2.5f);
        setStrokeCap($leaf, Paint.Cap.ROUND);
        concat($canvas, $clockwise);

        $trunk = obtainPath(looper);
        moveTo($trunk, 28, 32);
        lineTo($trunk, 37.9f, 32);
        drawPath($canvas, $trunk, $leaf);
        restore($canvas);
        // This restore matches the save at 364. Dropping either restore would leave the layout
        // translation on the caller's canvas.
        restore($canvas);
        recycleForLooper(looper);
    }

    @Override
	protected void prepare() {
        this.shaders = new Shader[]{};
    }
}
