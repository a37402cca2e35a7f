/*
 * Builds a heart outline once, in the constructor, as a PathGroup entry instead of drawing it in
 * onChange. A plain Paint is set up and copied into an orange stroke paint of width 8 with round
 * caps and joins, and the closed path is handed to addPath. Unlike the SvgNode icons, this class
 * allocates its Paint and Path with new instead of using looper-keyed helpers.
 */
package elritia.wk.icons;

import android.graphics.Paint;
import android.graphics.Path;

import cn.elravo.svg.PathGroup;
import cn.elravo.svg.element.PathElement;

public final class HeartIcon extends PathGroup {

    public HeartIcon() {
        alpha = 4;

        width = 180;
        height = 180;
        // This array has one slot, matching the single addPath call below.
        children = new PathElement[1];

        Paint paint = new Paint();
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);

        // The copy constructor carries over the flags and stroke style set on paint before the
        // colour and width are added.
        Paint paint_0 = new Paint(paint);
        paint_0.setColor(-623831/* #fff67b29 */);
        applyStrokeWidth(paint_0, 8.0F);
        paint_0.setStrokeCap(Paint.Cap.ROUND);
        paint_0.setStrokeJoin(Paint.Join.ROUND);

        Path path = new Path();
        // The outline starts and ends at (116, 16), the top of the right lobe, inside the 180 by
        // 180 box.
        moveTo(path, 116.0F, 16.0F);
        cubicTo(path, 105.0F, 16.0F, 95.3F, 21.9F, 90.1F, 30.8F);
        cubicTo(path, 84.9F, 21.9F, 75.3F, 16.0F, 64.2F, 16.0F);
        cubicTo(path, 47.6F, 16.0F, 34.2F, 29.4F, 34.2F, 46.0F);
        cubicTo(path, 34.2F, 51.6F, 35.7F, 56.8F, 38.4F, 61.2F);
        cubicTo(path, 38.4F, 61.3F, 38.5F, 61.4F, 38.5F, 61.5F);
        cubicTo(path, 33.9F, 70.0F, 31.2F, 79.7F, 31.2F, 90.0F);
        cubicTo(path, 31.2F, 111.7F, 43.0F, 130.7F, 60.5F, 140.8F);
        cubicTo(path, 54.9F, 143.4F, 51.1F, 146.7F, 51.1F, 146.7F);
        cubicTo(path, 49.3F, 148.3F, 48.1F, 150.6F, 48.1F, 153.2F);
        cubicTo(path, 48.1F, 157.3F, 50.9F, 160.7F, 54.7F, 161.6F);
        cubicTo(path, 54.7F, 161.6F, 58.1F, 162.4F, 59.7F, 162.7F);
        cubicTo(path, 64.2F, 163.5F, 68.8F, 164.0F, 73.6F, 164.0F);
        cubicTo(path, 112.7F, 164.0F, 144.8F, 134.2F, 148.5F, 96.0F);
        cubicTo(path, 149.3F, 89.8F, 148.4F, 84.1F, 148.1F, 81.7F);
        cubicTo(path, 147.1F, 74.6F, 144.8F, 67.8F, 141.5F, 61.7F);
        cubicTo(path, 141.6F, 61.5F, 141.7F, 61.3F, 141.8F, 61.1F);
        cubicTo(path, 144.4F, 56.6F, 145.9F, 51.5F, 145.9F, 45.9F);
        cubicTo(path, 145.9F, 29.4F, 132.5F, 16.0F, 116.0F, 16.0F);
        lineTo(path, 116.0F, 16.0F);
        path.close();

        addPath("", path,
                null, paint_0,
                null, 0);
    }
}
