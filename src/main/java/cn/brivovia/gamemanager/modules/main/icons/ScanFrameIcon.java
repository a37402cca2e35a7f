/*
 * Draws a frame that stretches with the Rect in args[2]: a rounded rectangle filled then outlined,
 * a solid lower-right triangle and two crossing strokes on it, where only right- and bottom-side
 * coordinates follow the bounds and left and top ones stay fixed.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import cn.elravo.svg.e;

public class ScanFrameIcon extends e {
    public ScanFrameIcon() {
        iconFlags = 3;
        iconWidth = 89;
        iconHeight = 57;
        // One Rect is allocated here and reused by every drawIcon call.
        unscaledBounds = new Rect();
        iconMinSdk = 0;
        iconColors = new int[]{-1, -623831, -16777216, -1, -1};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];

        // Size the working bounds from the target rectangle.
        a((Rect)args[2], unscaledBounds, drawScaleX, drawScaleY);
        Paint p0 = b(looper);
        a(p0, 389);
        a(p0, Paint.Style.FILL);
        Paint p1 = b(looper);
        a(p1, 389);
        a(p1, Paint.Style.STROKE);

        Paint _p = a(looper, p0);
        Paint _0 = a(looper, p1);

        b(_p, iconColors[0]);
        b(_0, iconColors[1]);

        a(_0, 2.0F);

        Path path0 = c(looper);
        // Right-side x values add (width − 90) and bottom y values add (height − 58) to their
        // design values; bounds of 120 by 80 shift them by (30, 22), moving the right edge from 89
        // to 119 and the bottom from 57 to 79, while the declared 89 by 57 gives (−1, −1).
        a(path0, 8.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F);
        a(path0, 4.1F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F, 1.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 53.9F, 1.0F,
                (unscaledBounds.height() - 58.0F) * 1.0F + 50.0F);
        // Left and top values are not shifted, and each corner's end points move together, so the
        // corners keep their radius of 7 and only the straight sides change length.
        c(path0, 1.0F, 8.0F);
        a(path0, 1.0F, 4.1F, 4.1F, 1.0F, 8.0F, 1.0F);
        c(path0, (unscaledBounds.width() - 90.0F) * 1.0F + 82.0F, 1.0F);
        a(path0, (unscaledBounds.width() - 90.0F) * 1.0F + 85.9F, 1.0F, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, 4.1F,
                (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, 8.0F);
        c(path0, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 50.0F);
        a(path0, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 53.9F,
                (unscaledBounds.width() - 90.0F) * 1.0F + 85.9F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F,
                (unscaledBounds.width() - 90.0F) * 1.0F + 82.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F);
        c(path0, 8.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F);
        a(path0);

        a(path0, Path.FillType.EVEN_ODD);
        // The fill is drawn first and the outline from the STROKE-style paint second, so the
        // outline lies over the fill's edge.
        a(canvas, path0, _p);
        a(canvas, path0, _0);

        Paint _1 = a(looper, p0);
        // The accent colour is written out here instead of read from iconColors, so changing iconColors[1] does not
        // recolour this corner.
        b(_1, -623831);
        Path path1 = c(looper);
        // The triangle runs down the right edge from (89, 21.6) to (89, 49.1), curves to (81.1,
        // 57), runs left to (47.5, 57) and closes; every vertex takes the same shift, so it keeps
        // its size in the lower-right corner.
        a(path1, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 21.6F);
        c(path1, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 49.1F);
        a(path1, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, 53.399998F + (unscaledBounds.height() - 58.0F) * 1.0F,
                85.5F + (unscaledBounds.width() - 90.0F) * 1.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F,
                81.1F + (unscaledBounds.width() - 90.0F) * 1.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F);
        c(path1, (unscaledBounds.width() - 90.0F) * 1.0F + 47.5F, (unscaledBounds.height() - 58.0F) * 1.0F + 57.0F);
        c(path1, (unscaledBounds.width() - 90.0F) * 1.0F + 89.0F, (unscaledBounds.height() - 58.0F) * 1.0F + 21.6F);
        a(path1);
        a(path1, Path.FillType.EVEN_ODD);
        a(canvas, path1, _1);

        Paint _a = a(looper, p1);
        b(_a, iconColors[3]);
        a(_a, 2.0F);
        a(_a, Paint.Cap.ROUND);
        a(_a, Paint.Join.ROUND);
        Path path2 = c(looper);
        // The two strokes are the diagonals of a 10.1 by 10.1 square and cross near (77.65,
        // 46.65), inside the triangle.
        a(path2, (unscaledBounds.width() - 90.0F) * 1.0F + 72.6F, (unscaledBounds.height() - 58.0F) * 1.0F + 41.600002F);
        c(path2, (unscaledBounds.width() - 90.0F) * 1.0F + 82.700005F, (unscaledBounds.height() - 58.0F) * 1.0F + 51.7F);
        a(canvas, path2, _a);

        // _a is shared: it receives iconColors[4] only after path2 has been drawn in
        // iconColors[3], and the float, cap and join values are passed again unchanged.
        b(_a, iconColors[4]);
        a(_a, 2.0F);
        a(_a, Paint.Cap.ROUND);
        a(_a, Paint.Join.ROUND);
        Path path3 = c(looper);
        a(path3, (unscaledBounds.width() - 90.0F) * 1.0F + 82.700005F, (unscaledBounds.height() - 58.0F) * 1.0F + 41.600002F);
        c(path3, (unscaledBounds.width() - 90.0F) * 1.0F + 72.6F, (unscaledBounds.height() - 58.0F) * 1.0F + 51.7F);

        a(canvas, path3, _a);

        e(looper);
    }

    // Sets an 8-pixel inset on every side and reports whether any inset is set.
    @Override
    public boolean getPadding(Rect pt) {
        pt.right = 8;
        pt.left = 8;
        pt.bottom = 8;
        pt.top = 8;
        // With every side at 8 the OR is 8, so this returns true on every call.
        if ((pt.left | pt.top | pt.right | pt.bottom) != 0) {
            return true;
        }
        return false;
    }

}
