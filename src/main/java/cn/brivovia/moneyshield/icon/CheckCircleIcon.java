/*
 * Draws a green-filled circle with a white check mark on top of it, in a 38 by 38 coordinate
 * space. draw takes a canvas and a looper from its arguments and gets paints and paths through
 * helpers keyed by that looper. It fills the circle with colors[0], then recolors the same paint
 * and fills the check. recycleForLooper comes after both draws.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CheckCircleIcon extends SvgElement {

    /**
     * 构造函数
     *
     */
    public CheckCircleIcon() {
        this.flags = 0;
        // Path coordinates run from 0 to 38 on both axes, so width and height must change together
        // with them.
        this.width = 38;
        this.height = 38;
        this.minSdk = 0;
        this.colors = new int[]{
                0xff1ac269,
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
        // params must hold a Canvas followed by a Looper; a shorter array or other types throws at
        // these casts.
        Canvas canvas = (Canvas) params[0];
        final Looper threadLooper = (Looper) params[1];


        /* 基本笔触 */
        Paint paint = obtainPaint(threadLooper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        /* 填充 */
        Paint fillPaint = copyPaint(threadLooper, paint);
        setPaintColor(fillPaint, colors[0]);

        Path fillPath = obtainPath(threadLooper);
        moveTo(fillPath, 19f, 0f);
        // Each cubic is a quarter of a circle of radius 19 around (19,19); control points sit 10.5
        // units along the tangent (19 to 29.5), about 0.55 of the radius, the usual cubic circle
        // approximation.
        cubicTo(fillPath, 29.5f, 0f, 38f, 8.5f, 38f, 19f);
        cubicTo(fillPath, 38f, 29.5f, 29.5f, 38f, 19f, 38f);
        cubicTo(fillPath, 8.5f, 38f, 0f, 29.5f, 0f, 19f);
        cubicTo(fillPath, 0f, 8.5f, 8.5f, 0f, 19f, 0f);
        closePath(fillPath);
        setFillType(fillPath, Path.FillType.EVEN_ODD);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath, fillPaint);

        // -1 is the ARGB int with every bit set, opaque white; the circle is already drawn, so
        // recoloring fillPaint affects only the check.
        setPaintColor(fillPaint, -1);

        Path fillPath1 = obtainPath(threadLooper);
        moveTo(fillPath1, 30.6f, 13.1f);
        lineTo(fillPath1, 28.5f, 11.0f);
        lineTo(fillPath1, 16.7f, 22.8f);
        lineTo(fillPath1, 10.9f, 17.0f);
        lineTo(fillPath1, 8.8f, 19.2f);
        lineTo(fillPath1, 16.7f, 27.1f);
        lineTo(fillPath1, 18.8f, 24.9f);
        lineTo(fillPath1, 18.8f, 24.9f);
        closePath(fillPath1);
        setFillType(fillPath1, Path.FillType.EVEN_ODD);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath1, fillPaint);


        // 回收线程缓存
        recycleForLooper(threadLooper);
    }
}
