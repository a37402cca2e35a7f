/*
 * Draws a light grey rounded-square outline with a green check mark inside, in a 38 by 38
 * coordinate space. A stroke paint is copied from a base stroke paint, colored from colors[0] and
 * given width 2 for the outline. A fill paint copied from a base fill paint draws the check in a
 * fixed color. recycleForLooper runs after both draws.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RoundedCheckIcon extends SvgElement {

    /**
     * 构造函数
     */
    public RoundedCheckIcon() {
        this.flags = 0;
        this.width = 38;
        this.height = 38;
        this.minSdk = 0;
        this.colors = new int[]{
                0xffcccccc,
                0xff000000,
        };
    }

    /**
     * 绘制图形
     *
     * @param params 参数列表
     */
    @Override
    public void draw(final Object... params) {
        Canvas canvas = (Canvas) params[0];
        final Looper threadLooper = (Looper) params[1];


        /* 基本笔触 */
        Paint paint = obtainPaint(threadLooper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        /* 描边笔触 */
        Paint outlinePaint = obtainPaint(threadLooper);
        setPaintFlags(outlinePaint, 389);
        setPaintStyle(outlinePaint, Paint.Style.STROKE);

        /* 描边 */
        Paint fillOutlinePaint = copyPaint(threadLooper, outlinePaint);
        setPaintColor(fillOutlinePaint, colors[0]);
        // A stroke is centred on its path, so the 2-unit stroke on an outline inset by 1 covers 0
        // to 2 at each edge and stays inside the 38 by 38 box.
        setStrokeWidth(fillOutlinePaint, 2.0f);


        Path outlinePath = obtainPath(threadLooper);
        moveTo(outlinePath, 4.8f, 1f);
        lineTo(outlinePath, 33.2f, 1f);
        // Corner radius is 3.8 (from 33.2 to 37.0); the control offset 2.1 is about 0.55 of 3.8,
        // approximating a quarter circle.
        cubicTo(outlinePath, 35.3f, 1f, 37.0f, 2.7f, 37.0f, 4.8f);
        lineTo(outlinePath, 37.0f, 33.2f);
        cubicTo(outlinePath, 37.0f, 35.3f, 35.3f, 37.0f, 33.2f, 37.0f);
        lineTo(outlinePath, 4.8f, 37.0f);
        cubicTo(outlinePath, 2.7f, 37.0f, 1f, 35.3f, 1f, 33.2f);
        lineTo(outlinePath, 1f, 4.8f);
        cubicTo(outlinePath, 1f, 2.7f, 2.7f, 1f, 4.8f, 1f);
        closePath(outlinePath);

        /* 绘制结果至 canvas */
        drawPath(canvas, outlinePath, fillOutlinePaint);

        /* 填充 */
        Paint fillPaint = copyPaint(threadLooper, paint);
        // The check color is a literal rather than an entry of colors, so editing colors changes
        // only the outline.
        setPaintColor(fillPaint, -15023511);

        Path fillPath = obtainPath(threadLooper);
        // Check mark polygon: short arm down from (8.8,19.1) to the bottom point (16.7,27.0), long
        // arm up to (30.6,13.1), with a thickness of about 2 units.
        moveTo(fillPath, 30.6f, 13.1f);
        lineTo(fillPath, 28.5f, 10.9f);
        lineTo(fillPath, 16.7f, 22.8f);
        lineTo(fillPath, 10.9f, 17.0f);
        lineTo(fillPath, 8.8f, 19.1f);
        lineTo(fillPath, 16.7f, 27.0f);
        lineTo(fillPath, 18.8f, 24.9f);
        lineTo(fillPath, 18.8f, 24.9f);
        closePath(fillPath);
        setFillType(fillPath, Path.FillType.EVEN_ODD);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath, fillPaint);


        // 回收线程缓存
        recycleForLooper(threadLooper);
    }
}
