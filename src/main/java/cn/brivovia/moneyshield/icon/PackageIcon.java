/*
 * Draws a rounded square with a white three-faced box on top, in a 60 by 60 coordinate space. One
 * fill paint is copied from a base fill paint and colored from colors[0] for the square. That same
 * paint is then set to white and draws all three box faces as one path. Both draws happen before
 * recycleForLooper, which comes last.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class PackageIcon extends SvgElement {

    /**
     * 构造函数
     *
     */
    public PackageIcon() {
        this.flags = 0;
        // The path coordinates span 0 to 60, matching these sizes.
        this.width = 60;
        this.height = 60;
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

        /* 填充 */
        Paint fillPaint = copyPaint(threadLooper, paint);
        setPaintColor(fillPaint, colors[0]);


        Path fillPath = obtainPath(threadLooper);
        moveTo(fillPath, 8f, 0f);
        lineTo(fillPath, 52f, 0f);
        // Corners are rounded with radius 8 (52 to 60); the control offset 4.4 is 0.55 of 8,
        // giving a near-circular quarter arc.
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

        // Opaque white for the box; the square was drawn before this change, so it keeps its
        // color.
        setPaintColor(fillPaint, -1);

        Path fillPath1 = obtainPath(threadLooper);
        // Left face of the box, x 15 to 29.5, y 21.7 to 46.2, with slightly rounded corners from
        // the short cubics.
        moveTo(fillPath1, 29.2f, 28.9f);
        lineTo(fillPath1, 15.8f, 21.9f);
        cubicTo(fillPath1, 15.4f, 21.7f, 15f, 22f, 15f, 22.4f);
        lineTo(fillPath1, 15f, 39.1f);
        cubicTo(fillPath1, 15f, 39.3f, 15.1f, 39.5f, 15.3f, 39.6f);
        lineTo(fillPath1, 28.8f, 46f);
        cubicTo(fillPath1, 29.1f, 46.2f, 29.5f, 45.9f, 29.5f, 45.5f);
        lineTo(fillPath1, 29.5f, 29.4f);
        cubicTo(fillPath1, 29.5f, 29.2f, 29.4f, 29f, 29.2f, 28.9f);
        closePath(fillPath1);
        // Right face, mirrored around x 30 at 30.6 to 45.1; the 1.1-unit gap between 29.5 and 30.6
        // leaves a seam where the square shows through.
        moveTo(fillPath1, 44.3f, 21.9f);
        lineTo(fillPath1, 30.9f, 28.9f);
        cubicTo(fillPath1, 30.7f, 29f, 30.6f, 29.2f, 30.6f, 29.4f);
        lineTo(fillPath1, 30.6f, 45.5f);
        cubicTo(fillPath1, 30.6f, 45.9f, 31f, 46.2f, 31.3f, 46f);
        lineTo(fillPath1, 44.8f, 39.6f);
        cubicTo(fillPath1, 45f, 39.5f, 45.1f, 39.3f, 45.1f, 39.1f);
        lineTo(fillPath1, 45.1f, 22.4f);
        cubicTo(fillPath1, 45f, 22f, 44.6f, 21.7f, 44.3f, 21.9f);
        closePath(fillPath1);
        // Top face, a diamond from x 16.6 to 43.4 and y 13.9 to 28, sitting above both side faces.
        moveTo(fillPath1, 43f, 20f);
        lineTo(fillPath1, 30.2f, 14f);
        cubicTo(fillPath1, 30.1f, 13.9f, 29.9f, 13.9f, 29.8f, 14f);
        lineTo(fillPath1, 17f, 20f);
        cubicTo(fillPath1, 16.6f, 20.2f, 16.6f, 20.8f, 17f, 21f);
        lineTo(fillPath1, 29.8f, 27.9f);
        cubicTo(fillPath1, 29.9f, 28f, 30.1f, 28f, 30.3f, 27.9f);
        lineTo(fillPath1, 43f, 20.9f);
        cubicTo(fillPath1, 43.4f, 20.7f, 43.4f, 20.1f, 43f, 20f);
        closePath(fillPath1);
        // The three subpaths do not overlap, so even-odd and winding fill give the same result
        // here.
        setFillType(fillPath1, Path.FillType.EVEN_ODD);

        /* 绘制结果至 canvas */
        drawPath(canvas, fillPath1, fillPaint);


        // 回收线程缓存
        recycleForLooper(threadLooper);
    }
}
