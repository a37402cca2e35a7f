/*
 * Draws three stroked shapes on the Canvas in args[0], with args[1] cast to Looper: an open curve
 * around (31.5, 44.4) whose two ends run out to (46, 52.1) and (46, 36.7), and two circles of
 * radius 6 centred at (51.9, 33.5) and (51.9, 54.5). Unlike the other icons here, it uses no
 * Matrix and no one-argument canvas calls.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** One open stroked circle joined to two small stroked circles, in white. */
public class ShareIcon extends e {

    public ShareIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        int[] colors = new int[3];
        colors[0] = -1;
        colors[1] = -1;
        colors[2] = -1;
        this.iconColors = colors;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper runtime = (Looper) args[1];
        Paint paint = b(runtime);
        a(paint, 389);
        a(paint, Paint.Style.STROKE);
        Paint paint1 = a(runtime, paint);
        b(paint1, iconColors[0]);
        // Width 3 and the round cap and join are set on paint1 only.
        a(paint1, 3.0f);
        a(paint1, Paint.Cap.ROUND);
        a(paint1, Paint.Join.ROUND);
        Path path = c(runtime);
        a(path, 46.0f, 52.1f);
        c(path, 39.9f, 48.6f);
        a(path, 38.4f, 51.7f, 35.2f, 53.8f, 31.5f, 53.8f);
        a(path, 26.3f, 53.8f, 22.1f, 49.6f, 22.1f, 44.4f);
        a(path, 22.1f, 39.2f, 26.3f, 35.0f, 31.5f, 35.0f);
        a(path, 35.1f, 35.0f, 38.3f, 37.1f, 39.8f, 40.1f);
        c(path, 46.0f, 36.7f);
        a(canvas, path, paint1);
        // paint2 is made from paint rather than paint1, so its width is set again here; the cap
        // and join calls above were made on paint1, not on this one.
        Paint paint2 = a(runtime, paint);
        b(paint2, iconColors[1]);
        a(paint2, 3.0f);
        Path path2 = c(runtime);
        a(path2, 51.9f, 27.5f);
        // The control values lie 3.3 from each side point, 0.55 of the radius 6, which shapes each
        // quarter as a circular arc.
        a(path2, 55.2f, 27.5f, 57.9f, 30.2f, 57.9f, 33.5f);
        a(path2, 57.9f, 36.8f, 55.2f, 39.5f, 51.9f, 39.5f);
        a(path2, 48.6f, 39.5f, 45.9f, 36.8f, 45.9f, 33.5f);
        a(path2, 45.9f, 30.2f, 48.6f, 27.5f, 51.9f, 27.5f);
        a(path2);
        a(canvas, path2, paint2);
        // paint2 is reused for the third circle. Its colour and width are set again so that iconColors[2]
        // can differ from iconColors[1].
        b(paint2, iconColors[2]);
        a(paint2, 3.0f);
        Path path3 = c(runtime);
        a(path3, 51.9f, 48.5f);
        a(path3, 55.2f, 48.5f, 57.9f, 51.2f, 57.9f, 54.5f);
        a(path3, 57.9f, 57.8f, 55.2f, 60.5f, 51.9f, 60.5f);
        a(path3, 48.6f, 60.5f, 45.9f, 57.8f, 45.9f, 54.5f);
        a(path3, 45.9f, 51.2f, 48.6f, 48.5f, 51.9f, 48.5f);
        a(path3);
        a(canvas, path3, paint2);
        e(runtime);
    }
}
