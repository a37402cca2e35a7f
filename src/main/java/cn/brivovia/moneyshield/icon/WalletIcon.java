/*
 * Draws a blue rounded square with a white wallet on top, in a 60 by 60 coordinate space. A fill
 * paint copied from a base fill paint is colored from colors[0] for the square. The same paint is
 * then set to colors[1] and draws the wallet's two parts as one path. recycleForLooper runs after
 * both draws.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class WalletIcon extends SvgElement {

    /**
     * 构造函数
     */
    public WalletIcon() {
        this.flags = 0;
        this.width = 60;
        this.height = 60;
        this.minSdk = 0;
        this.colors = new int[]{
                0xff5ea8fa,
                0xffffffff,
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

        /* 填充 */
        Paint fillPaint = copyPaint(threadLooper, paint);
        // colors[0] is opaque blue for the background square.
        setPaintColor(fillPaint, colors[0]);


        Path fillPath = obtainPath(threadLooper);
        moveTo(fillPath, 8f, 0f);
        lineTo(fillPath, 52f, 0f);
        // Corners are rounded with radius 8; the control offset 4.4 is 0.55 of 8, the same shape
        // as the square in the package icon.
        cubicTo(fillPath, 56.4f, 0f, 60f, 3.6f, 60f, 8f);
        lineTo(fillPath, 60f, 52f);
        cubicTo(fillPath, 60f, 56.4f, 56.4f, 60f, 52f, 60f);
        lineTo(fillPath, 8f, 60f);
        cubicTo(fillPath, 3.6f, 60f, 0f, 56.4f, 0f, 52f);
        lineTo(fillPath, 0f, 8f);
        cubicTo(fillPath, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        closePath(fillPath);
        setFillType(fillPath, Path.FillType.EVEN_ODD);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath, fillPaint);


        // The background is already drawn, so switching the shared paint to colors[1], opaque
        // white, affects only the wallet.
        setPaintColor(fillPaint, colors[1]);


        Path fillPath1 = obtainPath(threadLooper);
        // Lower wallet body, x 14.5 to 45.5 and y 25.9 to 42.9, with small rounded bottom corners.
        moveTo(fillPath1, 14.5f, 26.2f);
        lineTo(fillPath1, 14.5f, 41.1f);
        cubicTo(fillPath1, 14.5f, 42.1f, 15.5f, 42.9f, 16.7f, 42.9f);
        lineTo(fillPath1, 43.4f, 42.9f);
        cubicTo(fillPath1, 44.6f, 42.9f, 45.5f, 42.1f, 45.5f, 41f);
        lineTo(fillPath1, 45.5f, 25.9f);
        lineTo(fillPath1, 14.5f, 25.9f);
        lineTo(fillPath1, 14.5f, 26.2f);
        closePath(fillPath1);
        // Upper part: a raised tab from x 14.5 to 32.5 reaching y 17.1 on top of a full-width
        // strip down to y 24.1. The 1.8-unit gap between 24.1 and 25.9 lets the blue show through
        // as a dividing line.
        moveTo(fillPath1, 45.5f, 21.9f);
        cubicTo(fillPath1, 45.5f, 20.9f, 44.5f, 20.1f, 43.3f, 20.1f);
        lineTo(fillPath1, 32.5f, 20.1f);
        lineTo(fillPath1, 32.5f, 19.1f);
        cubicTo(fillPath1, 32.5f, 17.7f, 32f, 17.1f, 30.5f, 17.1f);
        lineTo(fillPath1, 16.5f, 17.1f);
        cubicTo(fillPath1, 15f, 17.1f, 14.5f, 17.7f, 14.5f, 19.1f);
        lineTo(fillPath1, 14.5f, 24.1f);
        lineTo(fillPath1, 45.5f, 24.1f);
        lineTo(fillPath1, 45.5f, 21.9f);
        closePath(fillPath1);
        // The two subpaths do not overlap, so winding fill gives the same result as even-odd here.
        setFillType(fillPath1, Path.FillType.WINDING);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath1, fillPaint);


        // 回收线程缓存
        recycleForLooper(threadLooper);
    }
}
