/*
 * Paints a 720 by 1280 background: a full-size rectangle filled with a vertical gradient, then
 * nine paths each stroked 10 units wide. These are a circle, two triangles, two diamonds and four
 * segments that form two plus signs. onPrepare builds the gradient into shaders and onChange reads
 * shaders[0], so onPrepare has to have run before the first draw. All Paint and Path objects are
 * obtained with the Looper argument, which is passed to resetPools at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SplashBackground extends SvgNode {
    public SplashBackground() {
        alpha = 0;
        width = 720;
        height = 1280;
        minSdkVersion = 0;
        // Nine colour slots, one per stroked path in drawing order. All hold the same value here,
        // but the outlines can be recoloured one by one.
        colors = new int[]{436207615,436207615,436207615,436207615,436207615,436207615,436207615,436207615,436207615};
    }

    @Override
    public final void onChange(final Object ... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper paintInfo = (Looper) objects[1];
        final Paint paint = obtainPaint(paintInfo);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        final Paint paint2 = obtainPaint(paintInfo);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);
        final Paint paint3 = obtainPaintCopy(paintInfo, paint);
        final Path path = obtainPath(paintInfo);
        moveTo(path, 0.0f, 0.0f);
        lineTo(path, 720.0f, 0.0f);
        lineTo(path, 720.0f, 1280.0f);
        lineTo(path, 0.0f, 1280.0f);
        lineTo(path, 0.0f, 0.0f);
        path.close();
        // The rectangle covers the whole 720 by 1280 area, so this gradient fill is the backdrop
        // for every outline drawn after it.
        paint3.setShader(shaders[0]);
        canvas.drawPath(path, paint3);
        final Paint paint4 = obtainPaintCopy(paintInfo, paint2);
        paint4.setColor(colors[0]);
        // The circle has a radius of about 48.4 around (128.5, 513), so the 10-unit stroke spans
        // radius 43.4 to 53.4. No cap is set because a closed contour has no ends.
        applyStrokeWidth(paint4, 10.0f);
        final Path path2 = obtainPath(paintInfo);
        moveTo(path2, 128.5f, 464.6f);
        cubicTo(path2, 155.2f, 464.6f, 176.9f, 486.2f, 176.9f, 513.0f);
        cubicTo(path2, 176.9f, 539.7f, 155.2f, 561.4f, 128.5f, 561.4f);
        cubicTo(path2, 101.8f, 561.4f, 80.2f, 539.7f, 80.2f, 513.0f);
        cubicTo(path2, 80.2f, 486.3f, 101.8f, 464.6f, 128.5f, 464.6f);
        path2.close();
        canvas.drawPath(path2, paint4);
        final Paint paint5 = obtainPaintCopy(paintInfo, paint2);
        paint5.setColor(colors[1]);
        applyStrokeWidth(paint5, 10.0f);
        // Every later block repeats colour, width, cap and join on paint5 before its draw, so each
        // path's look is fully set by the lines just above it.
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path3 = obtainPath(paintInfo);
        moveTo(path3, 555.6f, 278.7f);
        lineTo(path3, 525.6f, 372.9f);
        lineTo(path3, 621.8f, 353.8f);
        lineTo(path3, 555.6f, 278.7f);
        path3.close();
        canvas.drawPath(path3, paint5);
        paint5.setColor(colors[2]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path4 = obtainPath(paintInfo);
        moveTo(path4, 530.5f, 94.4f);
        lineTo(path4, 565.2f, 129.1f);
        lineTo(path4, 530.5f, 163.8f);
        lineTo(path4, 495.8f, 129.0f);
        lineTo(path4, 530.5f, 94.4f);
        path4.close();
        canvas.drawPath(path4, paint5);
        paint5.setColor(colors[3]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path5 = obtainPath(paintInfo);
        moveTo(path5, 638.5f, 615.8f);
        lineTo(path5, 663.2f, 640.5f);
        lineTo(path5, 638.5f, 665.2f);
        lineTo(path5, 613.8f, 640.5f);
        lineTo(path5, 638.5f, 615.8f);
        path5.close();
        canvas.drawPath(path5, paint5);
        paint5.setColor(colors[4]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path6 = obtainPath(paintInfo);
        // A 60-unit horizontal segment centred at (574.6, 952.8). path7 adds a 60-unit vertical
        // segment through the same centre, and the round caps stretch each arm to 70 units
        // overall.
        moveTo(path6, 544.6f, 952.8f);
        lineTo(path6, 604.6f, 952.8f);
        canvas.drawPath(path6, paint5);
        paint5.setColor(colors[5]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path7 = obtainPath(paintInfo);
        moveTo(path7, 574.6f, 922.8f);
        lineTo(path7, 574.6f, 982.8f);
        canvas.drawPath(path7, paint5);
        paint5.setColor(colors[6]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path8 = obtainPath(paintInfo);
        // A smaller plus centred at (159.5, 153.2). Both of its segments are 42.4 units long, or
        // 52.4 with the round caps.
        moveTo(path8, 138.3f, 153.2f);
        lineTo(path8, 180.7f, 153.2f);
        canvas.drawPath(path8, paint5);
        paint5.setColor(colors[7]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path9 = obtainPath(paintInfo);
        moveTo(path9, 159.5f, 132.0f);
        lineTo(path9, 159.5f, 174.4f);
        canvas.drawPath(path9, paint5);
        paint5.setColor(colors[8]);
        applyStrokeWidth(paint5, 10.0f);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        paint5.setStrokeJoin(Paint.Join.ROUND);
        final Path path10 = obtainPath(paintInfo);
        moveTo(path10, 227.1f, 1072.0f);
        lineTo(path10, 168.3f, 1047.0f);
        lineTo(path10, 174.8f, 1110.2f);
        lineTo(path10, 227.1f, 1072.0f);
        path10.close();
        canvas.drawPath(path10, paint5);
        resetPools(paintInfo);
    }

    /**
     * Builds the only background shader, a linear gradient from (360, 1270.1) up to (360, 1.1).
     * Stop 0.0 sits at the bottom and stop 1.0 at the top, and stop 0.7 lands at y = 1270.1 − 0.7
     * × 1269 ≈ 381.8. With CLAMP, the rows from 0 to 1.1 and from 1270.1 to 1280, which lie
     * outside the gradient line, take the end colours.
     */
    @Override
    protected final void onPrepare() {
        shaders = new Shader[]{createLinearGradient(360.0f,1270.1f,360.0f,1.1f,new int[]{-548281,-367545,-702127},new float[]{0.0f,0.7f,1.0f}, Shader.TileMode.CLAMP)};
    }
}
