/*
 * Paints a logo on an 86 by 40 box in three gradient fills: a rounded badge with a notch cut into
 * its right edge, then two copies of the same glyph outlines offset by (19, 10) and (17, 10). One
 * paint, pt2, draws all three and gets a new shader before each. The shaders are the three-element
 * array that prepare() builds, which must exist before draw runs.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TextLogoIcon extends SvgElement {
    /**
     * No colors array is set, since every fill in draw comes from a shader.
     */
    public TextLogoIcon() {
        flags = 0;
        width = 86;
        height = 40;
        minSdk = 0;
    }

    @Override
    public void draw(Object...params) {
        // params[0] must be a Canvas and params[1] a Looper; another type fails the cast with
        // ClassCastException, and a shorter array throws ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, 19f, 10f);
        Matrix ml1 = obtainMatrix(looper);
        preTranslate(ml1, 17f, 10f);

        Paint pt1 = obtainPaint(looper);
        setPaintFlags(pt1, 389);
        setPaintStyle(pt1, Paint.Style.FILL);
        Paint pt2 = copyPaint(looper, pt1);

        // The badge runs from the notch point (77.7, 20.8) up to (85.8, 0), left along y 1.7,
        // round the left side and back along y 37.7, then curves into the notch again. It is drawn
        // before any save, in plain box coordinates.
        Path p1 = obtainPath(looper);
        moveTo(p1, 77.7f,20.8f);
        cubicTo(p1, 87.1f,10.6f,85.8f,0f, 85.8f,0f);
        cubicTo(p1, 82.6f,1.8f,67.7f,1.7f,67.7f,1.7f);
        lineTo(p1, 10f,1.7f);
        cubicTo(p1, 4.5f,1.7f,0f,6.2f,0f, 11.7f);
        lineTo(p1, 0f,27.7f);
        cubicTo(p1, 0f,33.2f,4.5f,37.7f,10f, 37.7f);
        lineTo(p1, 67.7f,37.7f);
        cubicTo(p1, 86.1f,37.5f,85.8f,14f,85.8f,14f);
        cubicTo(p1, 83.6f,17.8f,77.7f,20.8f,77.7f,20.8f);
        closePath(p1);
        // Scaling then shifting maps shaders[0]'s ends (0.3, 0.5) and (1, 0.1) to (0.3*89 - 1,
        // 0.5*38) = (25.7, 19) and (88, 3.8), stretching the unit gradient across the badge.
        Matrix ml2 = obtainMatrix(looper);
        preTranslate(ml2, -1f, 0f);
        preScale(ml2, 89f, 38f);
        setShaderMatrix(shaders[0], ml2);
        setPaintShader(pt2, shaders[0]);
        setFillType(p1, Path.FillType.EVEN_ODD);
        drawPath(canvas, p1, pt2);
        // This save confines matrix to the first glyph layer; the restore after its draw removes
        // it before ml1 goes on.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        // Each contour ends with closePath, so the next moveTo starts a new one; together the
        // contours fill about 44.4 by 20.2 units. p3 repeats these points exactly, so any change
        // here must be made there too or the layers stop lining up.
        Path p2 = obtainPath(looper);
        // These first four small quadrilaterals lie inside the large outline that starts at (12.3,
        // 16.6), so under EVEN_ODD they stay unfilled as holes.
        moveTo(p2, 16.9f,13.1f);
        lineTo(p2, 17.1f,10.8f);
        lineTo(p2, 16.1f,10.8f);
        lineTo(p2, 15.9f,13.1f);
        lineTo(p2, 16.9f,13.1f);
        closePath(p2);
        moveTo(p2, 16.6f,5.4f);
        lineTo(p2, 16.4f,7.7f);
        lineTo(p2, 17.4f,7.7f);
        lineTo(p2, 17.6f,5.4f);
        lineTo(p2, 16.6f,5.4f);
        closePath(p2);
        moveTo(p2, 12.1f,13.1f);
        lineTo(p2, 13.1f,13.1f);
        lineTo(p2, 13.3f,10.8f);
        lineTo(p2, 12.3f,10.8f);
        lineTo(p2, 12.1f,13.1f);
        closePath(p2);
        moveTo(p2, 12.6f,7.7f);
        lineTo(p2, 13.6f,7.7f);
        lineTo(p2, 13.8f,5.4f);
        lineTo(p2, 12.8f,5.4f);
        lineTo(p2, 12.6f,7.7f);
        closePath(p2);
        moveTo(p2, 12.3f,16.6f);
        lineTo(p2, 8.3f,16.6f);
        lineTo(p2, 9.6f,2.1f);
        lineTo(p2, 13.6f,2.1f);
        lineTo(p2, 13.8f,0f);
        lineTo(p2, 17.5f,0f);
        lineTo(p2, 17.3f,2.1f);
        lineTo(p2, 21.4f,2.1f);
        lineTo(p2, 20.1f,16.6f);
        lineTo(p2, 16.1f,16.6f);
        lineTo(p2, 15.7f,20.2f);
        lineTo(p2, 12f,20.2f);
        lineTo(p2, 12.3f,16.6f);
        closePath(p2);
        moveTo(p2, 3.3f,0f);
        lineTo(p2, 7.1f,0f);
        cubicTo(p2, 7.4f,0.8f,7.6f,1.7f, 7.7f,2.5f);
        lineTo(p2, 3.7f,2.5f);
        cubicTo(p2, 3.6f,1.7f,3.5f,0.8f,3.3f,0f);
        closePath(p2);
        moveTo(p2, 7f,7.6f);
        lineTo(p2, 7f,7.8f);
        lineTo(p2, 5.9f,20.2f);
        lineTo(p2, 2.3f,20.2f);
        lineTo(p2, 2.7f,14.7f);
        lineTo(p2, 0f,14.7f);
        cubicTo(p2, 1.6f,12f,2.9f,9.2f, 4f,6.3f);
        lineTo(p2, 1.2f,6.3f);
        lineTo(p2, 1.4f,3.1f);
        lineTo(p2, 8.4f,3.1f);
        cubicTo(p2, 8.1f,4.4f,7.7f, 5.6f,7.3f, 6.8f);
        lineTo(p2, 8.6f,6.8f);
        cubicTo(p2, 8.7f,8.9f, 8.6f, 11f,8.6f, 13.2f);
        lineTo(p2, 6.9f,13.2f);
        cubicTo(p2, 7f,11.3f, 7f, 9.5f, 7f, 7.6f);
        closePath(p2);
        moveTo(p2, 40.7f, 4.4f);
        lineTo(p2, 44f, 4.4f);
        cubicTo(p2, 43.7f,6.2f, 43.3f,8f, 42.8f,9.7f);
        lineTo(p2, 39.3f,9.7f);
        cubicTo(p2, 39.8f,8f, 40.3f,6.2f,40.7f, 4.4f);
        closePath(p2);
        moveTo(p2, 30.7f, 4.4f);
        lineTo(p2, 34f, 4.4f);
        cubicTo(p2, 34.2f,6.2f, 34.3f,  8f, 34.4f,  9.7f);
        lineTo(p2, 31.1f,9.7f);
        cubicTo(p2, 31f,8f,30.9f, 6.2f,30.7f, 4.4f);
        closePath(p2);
        moveTo(p2, 34.6f,14f);
        lineTo(p2, 29.4f,14f);
        lineTo(p2, 29.7f,10.5f);
        lineTo(p2, 34.9f,10.5f);
        lineTo(p2, 35.5f,3.6f);
        lineTo(p2, 30.7f,3.6f);
        lineTo(p2, 31f,0.3f);
        lineTo(p2, 44.4f,0.3f);
        lineTo(p2, 44.1f,3.6f);
        lineTo(p2, 39.4f,3.6f);
        lineTo(p2, 38.8f,10.5f);
        lineTo(p2, 43.8f, 10.5f);
        lineTo(p2, 43.5f,  14f);
        lineTo(p2, 38.5f, 14f);
        lineTo(p2, 38f,20.2f);
        lineTo(p2, 34f,20.2f);
        lineTo(p2, 34.6f,14f);
        closePath(p2);
        moveTo(p2, 25.4f, 0f);
        lineTo(p2, 29.6f, 0f);
        cubicTo(p2, 29.8f,1.1f,30f,2.3f,30.1f, 3.5f);
        lineTo(p2, 25.9f,3.5f);
        cubicTo(p2, 25.8f,2.3f,25.6f,1.1f,25.4f, 0f);
        closePath(p2);
        moveTo(p2, 29.7f,  4.2f);
        lineTo(p2, 28.6f,  16.8f);
        lineTo(p2, 30.1f,  16.8f);
        lineTo(p2, 29.8f,  20.2f);
        lineTo(p2, 24.2f, 20.2f);
        lineTo(p2, 25.3f,  7.6f);
        lineTo(p2, 24.1f,  7.6f);
        lineTo(p2, 24.4f,  4.2f);
        lineTo(p2, 29.7f, 4.2f);
        closePath(p2);
        // shaders[1] gets the same scale-then-shift, sized to the glyph box: its ends (1, 0.5) and
        // (0, 0.5) land at (45, 10.5) and (-1, 10.5), giving a right-to-left gradient in this
        // layer's coordinates.
        Matrix ml3 = obtainMatrix(looper);
        preTranslate(ml3, -1f, 0f);
        preScale(ml3, 46f, 21f);
        setShaderMatrix(shaders[1], ml3);
        // Setting the shader replaces the badge's one on pt2 for every later draw, so the third
        // layer has to set its own.
        setPaintShader(pt2, shaders[1]);
        setFillType(p2, Path.FillType.EVEN_ODD);
        drawPath(canvas, p2, pt2);
        restoreCanvas(canvas);
        // Restoring first makes ml1 replace matrix instead of adding to it, which would put this
        // layer at (36, 20); as it is, the two copies sit 2 units apart horizontally.
        saveCanvas(canvas);
        concatCanvas(canvas, ml1);
        // These are the same contours as p2, drawn on top, so the earlier copy shows only where
        // this one, 2 units further left, leaves it uncovered.
        Path p3 = obtainPath(looper);
        moveTo(p3, 16.9f,13.1f);
        lineTo(p3, 17.1f,10.8f);
        lineTo(p3, 16.1f,10.8f);
        lineTo(p3, 15.9f,13.1f);
        lineTo(p3, 16.9f,13.1f);
        closePath(p3);
        moveTo(p3, 16.6f,5.4f);
        lineTo(p3, 16.4f,7.7f);
        lineTo(p3, 17.4f,7.7f);
        lineTo(p3, 17.6f,5.4f);
        lineTo(p3, 16.6f,5.4f);
        closePath(p3);
        moveTo(p3, 12.1f,13.1f);
        lineTo(p3, 13.1f,13.1f);
        lineTo(p3, 13.3f,10.8f);
        lineTo(p3, 12.3f,10.8f);
        lineTo(p3, 12.1f,13.1f);
        closePath(p3);
        moveTo(p3, 12.6f,7.7f);
        lineTo(p3, 13.6f,7.7f);
        lineTo(p3, 13.8f,5.4f);
        lineTo(p3, 12.8f,5.4f);
        lineTo(p3, 12.6f,7.7f);
        closePath(p3);
        moveTo(p3, 12.3f,16.6f);
        lineTo(p3, 8.3f,16.6f);
        lineTo(p3, 9.6f,2.1f);
        lineTo(p3, 13.6f,2.1f);
        lineTo(p3, 13.8f,0f);
        lineTo(p3, 17.5f,0f);
        lineTo(p3, 17.3f,2.1f);
        lineTo(p3, 21.4f,2.1f);
        lineTo(p3, 20.1f,16.6f);
        lineTo(p3, 16.1f,16.6f);
        lineTo(p3, 15.7f,20.2f);
        lineTo(p3, 12f,20.2f);
        lineTo(p3, 12.3f,16.6f);
        closePath(p3);
        moveTo(p3, 3.3f,0f);
        lineTo(p3, 7.1f,0f);
        cubicTo(p3, 7.4f,0.8f,7.6f,1.7f, 7.7f,2.5f);
        lineTo(p3, 3.7f,2.5f);
        cubicTo(p3, 3.6f,1.7f,3.5f,0.8f,3.3f,0f);
        closePath(p3);
        moveTo(p3, 7f,7.6f);
        lineTo(p3, 7f,7.8f);
        lineTo(p3, 5.9f,20.2f);
        lineTo(p3, 2.3f,20.2f);
        lineTo(p3, 2.7f,14.7f);
        lineTo(p3, 0f,14.7f);
        cubicTo(p3, 1.6f,12f, 2.9f, 9.2f, 4f, 6.3f);
        lineTo(p3, 1.2f,6.3f);
        lineTo(p3, 1.4f, 3.1f);
        lineTo(p3, 8.4f, 3.1f);
        cubicTo(p3, 8.1f, 4.4f, 7.7f, 5.6f, 7.3f, 6.8f);
        lineTo(p3, 8.6f, 6.8f);
        cubicTo(p3, 8.7f, 8.9f, 8.6f, 11f, 8.6f, 13.2f);
        lineTo(p3, 6.9f, 13.2f);
        cubicTo(p3, 7f, 11.3f, 7f, 9.5f, 7f, 7.6f);
        closePath(p3);
        moveTo(p3, 40.7f, 4.4f);
        lineTo(p3, 44f, 4.4f);
        cubicTo(p3, 43.7f,6.2f, 43.3f, 8f, 42.8f, 9.7f);
        lineTo(p3, 39.3f,9.7f);
        cubicTo(p3, 39.8f, 8f, 40.3f, 6.2f, 40.7f, 4.4f);
        closePath(p3);
        moveTo(p3, 30.7f, 4.4f);
        lineTo(p3, 34f, 4.4f);
        cubicTo(p3, 34.2f,6.2f, 34.3f,  8f, 34.4f,  9.7f);
        lineTo(p3, 31.1f,9.7f);
        cubicTo(p3, 31f,8f, 30.9f, 6.2f, 30.7f, 4.4f);
        closePath(p3);
        moveTo(p3, 34.6f,14f);
        lineTo(p3, 29.4f,14f);
        lineTo(p3, 29.7f, 10.5f);
        lineTo(p3, 34.9f, 10.5f);
        lineTo(p3, 35.5f, 3.6f);
        lineTo(p3, 30.7f, 3.6f);
        lineTo(p3, 31f, 0.3f);
        lineTo(p3, 44.4f, 0.3f);
        lineTo(p3, 44.1f, 3.6f);
        lineTo(p3, 39.4f, 3.6f);
        lineTo(p3, 38.8f, 10.5f);
        lineTo(p3, 43.8f,   10.5f);
        lineTo(p3, 43.5f,  14f);
        lineTo(p3, 38.5f, 14f);
        lineTo(p3, 38f,  20.2f);
        lineTo(p3, 34f,  20.2f);
        lineTo(p3, 34.6f,  14f);
        closePath(p3);
        moveTo(p3, 25.4f, 0f);
        lineTo(p3, 29.6f, 0f);
        cubicTo(p3, 29.8f,1.1f,30f,2.3f,30.1f, 3.5f);
        lineTo(p3, 25.9f,3.5f);
        cubicTo(p3, 25.8f,2.3f,25.6f,1.1f,25.4f, 0f);
        closePath(p3);
        moveTo(p3, 29.7f,  4.2f);
        lineTo(p3, 28.6f,  16.8f);
        lineTo(p3, 30.1f,  16.8f);
        lineTo(p3, 29.8f,  20.2f);
        lineTo(p3, 24.2f, 20.2f);
        lineTo(p3, 25.3f,  7.6f);
        lineTo(p3, 24.1f,  7.6f);
        lineTo(p3, 24.4f,  4.2f);
        lineTo(p3, 29.7f, 4.2f);
        closePath(p3);
        // shaders[2]'s ends (0.1, 0.1) and (0.3, 0.8) map to (3.6, 2.1) and (12.8, 16.8), so this
        // gradient runs down and slightly right across the left part of the glyphs, with CLAMP
        // holding the end colors beyond.
        Matrix ml4 = obtainMatrix(looper);
        preTranslate(ml4, -1f, 0f);
        preScale(ml4, 46f, 21f);
        setShaderMatrix(shaders[2], ml4);
        setPaintShader(pt2, shaders[2]);
        setFillType(p3, Path.FillType.EVEN_ODD);
        drawPath(canvas, p3, pt2);
        restoreCanvas(canvas);
        // recycleForLooper follows the last restore, after every obtained matrix, paint and path
        // has been used.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Each gradient has two stops at 0 and 1 in a 0-to-1 space that the shader matrices in
        // draw scale to box units. Order matters: draw uses index 0 for the badge, 1 for the first
        // glyph layer and 2 for the second.
        shaders = new Shader[] {
                createLinearGradient(0.3f,0.5f,1f,0.1f,
                new int[]{ 0xFFFF3733 ,  0xFFFF8733 }, new float[] { 0f , 1f }, Shader.TileMode.CLAMP),
                createLinearGradient(1f,0.5f,0f,0.5f,
                new int[]{ 0xFFFF4C33 ,  0xFFF71F1B }, new float[] { 0f , 1f }, Shader.TileMode.CLAMP),
                createLinearGradient(0.1f,0.1f,0.3f,0.8f,
                new int[]{ 0xFFFFF7E8 ,  0xFFFFFFFF }, new float[] { 0f , 1f }, Shader.TileMode.CLAMP)
        };
    }
}
