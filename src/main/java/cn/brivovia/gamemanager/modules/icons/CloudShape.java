/*
 * Builds, once in its constructor, a 400 by 400 group holding one closed outline stroked in white
 * at width 14. Unlike the draw-based icons, it creates its Paint and Path directly and hands them
 * to addPath, filling the single slot reserved in children.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Paint;
import android.graphics.Path;
import cn.elravo.svg.SvgGroup;
import cn.elravo.svg.element.PathElement;

public class CloudShape extends SvgGroup {

    public CloudShape() {
        flags = 0x4;
        width = 400;
        height = 400;
        children = new PathElement[1];
        final Paint basePaint = new Paint();
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        // The copy constructor gives strokePaint basePaint's flags and stroke style, and the
        // setters below then change only the copy.
        final Paint strokePaint = new Paint(basePaint);
        setPaintColor(strokePaint, 0xffffffff);
        setStrokeWidth(strokePaint, 14.0f);
        setStrokeCap(strokePaint, Paint.Cap.ROUND);
        setStrokeJoin(strokePaint, Paint.Join.ROUND);
        final Path outlinePath = new Path();
        // Eighteen cubic segments trace the outline, spanning x from 80.8 to about 320 and y from
        // 50 to 350.1. Adding half the 14-wide stroke gives about 43 to 357, still inside the 400
        // box.
        moveTo(outlinePath, 252.7f, 50.0f);
        cubicTo(outlinePath, 230.4f, 50.0f, 210.8f, 62.1f, 200.3f, 80.0f);
        cubicTo(outlinePath, 189.7f, 62.1f, 170.2f, 50.0f, 147.9f, 50.0f);
        cubicTo(outlinePath, 114.2f, 50.0f, 87.0f, 77.2f, 87.0f, 110.8f);
        cubicTo(outlinePath, 87.0f, 122.1f, 90.1f, 132.6f, 95.5f, 141.7f);
        cubicTo(outlinePath, 95.6f, 141.9f, 95.7f, 142.1f, 95.8f, 142.3f);
        cubicTo(outlinePath, 86.2f, 159.4f, 80.8f, 179.2f, 80.8f, 200.1f);
        cubicTo(outlinePath, 80.8f, 244.2f, 104.7f, 282.5f, 140.2f, 303.2f);
        cubicTo(outlinePath, 128.8f, 308.4f, 121.2f, 315.1f, 121.2f, 315.1f);
        cubicTo(outlinePath, 117.5f, 318.3f, 115.1f, 323.1f, 115.1f, 328.4f);
        cubicTo(outlinePath, 115.1f, 336.7f, 120.8f, 343.5f, 128.5f, 345.3f);
        cubicTo(outlinePath, 128.5f, 345.3f, 135.4f, 346.9f, 138.6f, 347.5f);
        cubicTo(outlinePath, 147.8f, 349.2f, 157.1f, 350.1f, 166.8f, 350.1f);
        cubicTo(outlinePath, 246.0f, 350.1f, 311.1f, 289.7f, 318.6f, 212.4f);
        cubicTo(outlinePath, 320.2f, 199.8f, 318.4f, 188.3f, 317.7f, 183.5f);
        cubicTo(outlinePath, 315.7f, 169.0f, 311.0f, 155.4f, 304.2f, 143.0f);
        cubicTo(outlinePath, 304.5f, 142.6f, 304.7f, 142.1f, 304.9f, 141.7f);
        cubicTo(outlinePath, 310.2f, 132.6f, 313.3f, 122.2f, 313.3f, 110.9f);
        cubicTo(outlinePath, 313.4f, 77.2f, 286.2f, 50.0f, 252.7f, 50.0f);
        lineTo(outlinePath, 252.7f, 50.0f);
        close(outlinePath);
        // The final 0 matches the only slot in the one-element children array.
        addPath("", outlinePath, null, strokePaint, null, 0);
    }


}
