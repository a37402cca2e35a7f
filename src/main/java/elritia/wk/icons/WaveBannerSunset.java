/*
 * Draws a 720 by 224 banner onto the Canvas in args[0], with args[1] as the Looper for paint and
 * path calls: a full gradient background, then two straight-edged shapes filled with faint
 * gradients. All three draws share one paint whose shader is swapped before each, and onPrepare
 * must have set shaders, whose three entries onChange reads by index.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class WaveBannerSunset extends SvgNode {

    public WaveBannerSunset() {
        alpha = 0;
        width = 720;
        height = 224;
        minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);

        Paint newPaint = obtainPaintCopy(looper, paint);
        Path path = obtainPath(looper);
        moveTo(path, 0.000000f, 0.000000f);
        lineTo(path, 720.000000f, 0.000000f);
        lineTo(path, 720.000000f, 224.000000f);
        lineTo(path, 0.000000f, 224.000000f);
        lineTo(path, 0.000000f, 0.000000f);
        path.close();
        // shaders[0] runs from y 222.3 up to 0.7, so its first color sits at the bottom and the
        // second at the top.
        newPaint.setShader(shaders[0]);
        canvas.drawPath(path, newPaint);
        Path copiedPath = obtainPath(looper);
        moveTo(copiedPath, 121.000000f, 0.000000f);
        lineTo(copiedPath, 0.000000f, 0.000000f);
        lineTo(copiedPath, 0.000000f, 35.799999f);
        lineTo(copiedPath, 289.399994f, 224.000000f);
        lineTo(copiedPath, 492.399994f, 224.000000f);
        copiedPath.close();
        // Both overlays fade from alpha 0x26 to 0x00; since newPaint also painted the background,
        // the shader swap must come before each drawPath.
        copiedPath.setFillType(Path.FillType.WINDING);
        newPaint.setShader(shaders[1]);
        canvas.drawPath(copiedPath, newPaint);
        Path path1 = obtainPath(looper);
        moveTo(path1, 0.000000f, 0.300000f);
        lineTo(path1, 0.000000f, 115.500000f);
        lineTo(path1, 153.399994f, 215.300003f);
        lineTo(path1, 356.399994f, 215.300003f);
        path1.close();
        path1.setFillType(Path.FillType.WINDING);
        newPaint.setShader(shaders[2]);
        canvas.drawPath(path1, newPaint);
        // Called after the last drawPath; nothing obtained above is used past it.
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        shaders = new Shader[] {
                createLinearGradient(360.000000f, 222.300003f, 360.000000f, 0.700000f,
                        new int[] {0xfffc6b5a, 0xffc92b3d, },
                        new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(23.800000f, -14.900000f, 350.799988f, 198.100006f,
                        new int[] {0x26ffedb6, 0x00ffedb6, }, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
                createLinearGradient(-31.900000f, 139.199997f, 155.100006f, 111.199997f,
                        new int[] {0x26ffedb6, 0x00ffedb6, }, new float[] {0.000000f, 1.000000f},
                        TileMode.CLAMP),
        };	// shaders
    }
}
