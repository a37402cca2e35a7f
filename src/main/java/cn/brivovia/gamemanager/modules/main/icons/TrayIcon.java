/*
 * Fills one slanted tray shape with rounded corners, 46 by 26, using the linear gradient that
 * prepare builds. The constructor sets no colors array; the only fill comes from shaders[0].
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TrayIcon extends SvgElement {

    public TrayIcon() {
        flags = 0;
        width = 46;
        height = 26;
        minSdk = 0;
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{
                createLinearGradient(0.0f, 0.3f, 0.9f, 0.7f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{ 0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Paint p2 = obtainPaint(looper);
        setPaintFlags(p2, 389);
        setPaintStyle(p2, Paint.Style.FILL);
        Paint p3 = copyPaint(looper, p2);
        Path p5 = obtainPath(looper);
        // The top edge runs from x 5.7 to 43.7 at y=0 and the bottom edge from 2.3 to 40.3 at
        // y=26. The sides lean, with the top shifted 3.4 units right.
        moveTo(p5, 5.7f, 0f);
        lineTo(p5, 43.7f, 0f);
        cubicTo(p5, 44.8f, 0f, 45.7f, 0.9f, 45.7f, 2.0f);
        cubicTo(p5, 45.7f, 2.1f, 45.7f, 2.2f, 45.6f, 2.3f);
        lineTo(p5, 42.3f, 24.3f);
        cubicTo(p5, 42.1f, 25.3f, 41.3f, 26.0f, 40.3f, 26.0f);
        lineTo(p5, 2.3f, 26.0f);
        cubicTo(p5, 1.2f, 26.0f, 0.3f, 25.1f, 0.3f, 24.0f);
        cubicTo(p5, 0.3f, 23.9f, 0.3f, 23.8f, 0.4f, 23.7f);
        lineTo(p5, 3.7f, 1.7f);
        cubicTo(p5, 3.9f, 0.7f, 4.7f, 0f, 5.7f, 0f);
        closePath(p5);
        // With x=46u and y=27v-1, the gradient's unit endpoints (0,0.3) and (0.9,0.7) land at
        // (0,7.1) and (41.4,17.9). CLAMP holds the end colors beyond those points.
        Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 0f, -1.0f);
        preScale(m4, 46.0f, 27.0f);
        setShaderMatrix(shaders[0], m4);
        setPaintShader(p3, shaders[0]);
        setFillType(p5, Path.FillType.EVEN_ODD);
        drawPath(canvas, p5, p3);

        recycleForLooper(looper);
    }
}
