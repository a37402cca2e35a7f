/*
 * Draws a trash bin in a 40 by 40 coordinate space as four layers, in order: a stroked handle, an
 * open stroked body with round caps, a filled lid bar and three filled grey slots. Each colored
 * paint is a copy of a base fill or stroke paint, so the bases keep only flags and style. Later
 * layers paint over earlier ones, so the draw order decides what is visible. recycleForLooper runs
 * after the last draw.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TrashBinIcon extends SvgElement {

    /**
     * 构造函数
     */
    public TrashBinIcon() {
        this.flags = 0;
        this.width = 40;
        this.height = 40;
        this.minSdk = 0;
        this.colors = new int[]{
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
        // Half of the 3-unit stroke lies outside the path, so the handle top at y 2.6 reaches up
        // to 1.1.
        setStrokeWidth(fillOutlinePaint, 3.0f);


        Path outlinePath = obtainPath(threadLooper);
        moveTo(outlinePath, 15.5f, 2.6f);
        lineTo(outlinePath, 24.5f, 2.6f);
        cubicTo(outlinePath, 26.7f, 2.6f, 28.5f, 4.4f, 28.5f, 6.6f);
        lineTo(outlinePath, 28.5f, 11.6f);
        lineTo(outlinePath, 11.5f, 11.6f);
        lineTo(outlinePath, 11.5f, 6.6f);
        cubicTo(outlinePath, 11.5f, 4.4f, 13.3f, 2.6f, 15.5f, 2.6f);
        closePath(outlinePath);

        /* 绘制结果至 canvas */
        drawPath(canvas, outlinePath, fillOutlinePaint);


        /* 描边笔触 */
        Paint outlinePaint1 = copyPaint(threadLooper, outlinePaint);
        setPaintColor(outlinePaint1, colors[1]);
        setStrokeWidth(outlinePaint1, 3.0f);
        // Round caps end the open body ends at y 15.5 and add 1.5 units, reaching y 14.0, still
        // just below the lid bar bottom at 13.1.
        setStrokeCap(outlinePaint1, Paint.Cap.ROUND);


        // The body path is left open: it is only stroked, so there is no line across its top under
        // the lid; the bottom corners have radius 4 (33.5 to 37.5).
        Path outlinePath1 = obtainPath(threadLooper);
        moveTo(outlinePath1, 33.5f, 15.5f);
        lineTo(outlinePath1, 33.5f, 33.5f);
        cubicTo(outlinePath1, 33.5f, 35.7f, 31.7f, 37.5f, 29.5f, 37.5f);
        lineTo(outlinePath1, 10.5f, 37.5f);
        cubicTo(outlinePath1, 8.3f, 37.5f, 6.5f, 35.7f, 6.5f, 33.5f);
        lineTo(outlinePath1, 6.5f, 15.5f);

        /* 绘制结果至 canvas */
        drawPath(canvas, outlinePath1, outlinePaint1);


        /* 基本笔触 */
        Paint paint1 = copyPaint(threadLooper, paint);
        setPaintColor(paint1, colors[2]);


        Path fillPath = obtainPath(threadLooper);
        // Lid bar from x 1.5 to 39.4 and y 10.1 to 13.1, with ends rounded to radius 1.5; it
        // covers the handle's bottom edge at y 11.6 because it is drawn after the handle.
        moveTo(fillPath, 2.9f, 10.1f);
        lineTo(fillPath, 38f, 10.1f);
        cubicTo(fillPath, 38.8f, 10.1f, 39.4f, 10.8f, 39.4f, 11.6f);
        cubicTo(fillPath, 39.4f, 12.4f, 38.8f, 13.1f, 38f, 13.1f);
        lineTo(fillPath, 2.9f, 13.1f);
        cubicTo(fillPath, 2.1f, 13.1f, 1.5f, 12.4f, 1.5f, 11.6f);
        cubicTo(fillPath, 1.5f, 10.7f, 2.1f, 10.1f, 2.9f, 10.1f);
        lineTo(fillPath, 2.9f, 10.1f);
        closePath(fillPath);
        setFillType(fillPath, Path.FillType.WINDING);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath, paint1);


        // paint1 is reused for the slots; the bar was drawn before this change, so only the slots
        // are grey.
        setPaintColor(paint1, 0xff999999);


        Path fillPath1 = obtainPath(threadLooper);
        // Three pill-shaped slots, each 3 wide with rounded ends, centred at x 13, 20 and 27 (7
        // apart) and running from y 18.5 to 32.4.
        moveTo(fillPath1, 13f, 18.5f);
        cubicTo(fillPath1, 12.2f, 18.5f, 11.5f, 19.1f, 11.5f, 19.9f);
        lineTo(fillPath1, 11.5f, 31f);
        cubicTo(fillPath1, 11.5f, 31.8f, 12.2f, 32.4f, 13f, 32.4f);
        cubicTo(fillPath1, 13.8f, 32.4f, 14.5f, 31.8f, 14.5f, 31f);
        lineTo(fillPath1, 14.5f, 19.9f);
        cubicTo(fillPath1, 14.5f, 19.1f, 13.8f, 18.5f, 13f, 18.5f);
        closePath(fillPath1);
        moveTo(fillPath1, 20f, 18.5f);
        cubicTo(fillPath1, 19.2f, 18.5f, 18.5f, 19.1f, 18.5f, 19.9f);
        lineTo(fillPath1, 18.5f, 31f);
        cubicTo(fillPath1, 18.5f, 31.8f, 19.2f, 32.4f, 20f, 32.4f);
        cubicTo(fillPath1, 20.8f, 32.4f, 21.5f, 31.8f, 21.5f, 31f);
        lineTo(fillPath1, 21.5f, 19.9f);
        cubicTo(fillPath1, 21.5f, 19.1f, 20.8f, 18.5f, 20f, 18.5f);
        closePath(fillPath1);
        moveTo(fillPath1, 27f, 18.5f);
        cubicTo(fillPath1, 26.2f, 18.5f, 25.5f, 19.1f, 25.5f, 19.9f);
        lineTo(fillPath1, 25.5f, 31f);
        cubicTo(fillPath1, 25.5f, 31.8f, 26.2f, 32.4f, 27f, 32.4f);
        cubicTo(fillPath1, 27.8f, 32.4f, 28.5f, 31.8f, 28.5f, 31f);
        lineTo(fillPath1, 28.5f, 19.9f);
        cubicTo(fillPath1, 28.5f, 19.1f, 27.8f, 18.5f, 27f, 18.5f);
        closePath(fillPath1);
        // The slots do not overlap, so winding fill gives the same result as even-odd here.
        setFillType(fillPath1, Path.FillType.WINDING);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath1, paint1);


        // 回收线程缓存
        recycleForLooper(threadLooper);
    }
}
