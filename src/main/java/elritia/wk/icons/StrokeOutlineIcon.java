/*
 * Builds one stroked outline glyph in a 400 by 400 box entirely in the constructor and registers
 * it in its single element slot; no drawing method is defined here. A stroke Paint with round caps
 * and joins is prepared, one closed Path is traced, and both are handed to addPathToSlots(...).
 */
package elritia.wk.icons;

import android.graphics.Paint;
import android.graphics.Path;

public final class StrokeOutlineIcon extends cn.elravo.svg.GeneratedPathGroup {
    public StrokeOutlineIcon() {
        // iconFlags is 4 here, while the two other glyph classes in this package set 0.
        iconFlags = 4;
        iconWidth = 400;
        iconHeight = 400;
        // One slot, matching the single addPathToSlots(...) registration at the end of the constructor.
        elementSlots = new cn.elravo.svg.c.PathGroupElement[1];

        Paint stroke = new Paint();
        stroke.setFlags(389);
        stroke.setStyle(Paint.Style.STROKE);

        // new Paint(stroke) starts from the flags and STROKE style already set on stroke, so they
        // are not set again on strokePaint.
        Paint strokePaint = new Paint(stroke);
        strokePaint.setColor(-1);
        a(strokePaint, 14.0F);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        Path strokePath = new Path();
        // The top of the outline is symmetric about x = 200.3: it starts at (252.7, 50.0), dips to
        // (200.3, 80.0) and rises to (147.9, 50.0), each end 52.4 from that axis. The lower part,
        // with its extra curves near x 115–140, is not mirrored.
        a(strokePath, 252.7F, 50.0F);
        a(strokePath, 230.4F, 50.0F, 210.8F, 62.1F, 200.3F, 80.0F);
        a(strokePath, 189.7F, 62.1F, 170.2F, 50.0F, 147.9F, 50.0F);
        a(strokePath, 114.2F, 50.0F, 87.0F, 77.2F, 87.0F, 110.8F);
        a(strokePath, 87.0F, 122.1F, 90.1F, 132.6F, 95.5F, 141.7F);
        a(strokePath, 95.6F, 141.9F, 95.7F, 142.1F, 95.8F, 142.3F);
        a(strokePath, 86.2F, 159.4F, 80.8F, 179.2F, 80.8F, 200.1F);
        a(strokePath, 80.8F, 244.2F, 104.7F, 282.5F, 140.2F, 303.2F);
        a(strokePath, 128.8F, 308.4F, 121.2F, 315.1F, 121.2F, 315.1F);
        a(strokePath, 117.5F, 318.3F, 115.1F, 323.1F, 115.1F, 328.4F);
        a(strokePath, 115.1F, 336.7F, 120.8F, 343.5F, 128.5F, 345.3F);
        a(strokePath, 128.5F, 345.3F, 135.4F, 346.9F, 138.6F, 347.5F);
        a(strokePath, 147.8F, 349.2F, 157.1F, 350.1F, 166.8F, 350.1F);
        a(strokePath, 246.0F, 350.1F, 311.1F, 289.7F, 318.6F, 212.4F);
        a(strokePath, 320.2F, 199.8F, 318.4F, 188.3F, 317.7F, 183.5F);
        a(strokePath, 315.7F, 169.0F, 311.0F, 155.4F, 304.2F, 143.0F);
        a(strokePath, 304.5F, 142.6F, 304.7F, 142.1F, 304.9F, 141.7F);
        a(strokePath, 310.2F, 132.6F, 313.3F, 122.2F, 313.3F, 110.9F);
        a(strokePath, 313.4F, 77.2F, 286.2F, 50.0F, 252.7F, 50.0F);
        b(strokePath, 252.7F, 50.0F);
        strokePath.close();

        addPathToSlots("", strokePath, null, strokePaint, null, 0);
    }
}
