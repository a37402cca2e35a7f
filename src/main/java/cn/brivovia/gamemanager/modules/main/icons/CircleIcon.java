/*
 * Draws one closed round path in iconColors[0] on the Canvas passed as args[0], with args[1] as
 * the Looper; its coordinates span 0 to 16, matching iconWidth and iconHeight.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

public class CircleIcon extends e {
    public CircleIcon() {
        iconFlags = 0;
        iconWidth = 16;
        iconHeight = 16;
        iconMinSdk = 0;
        iconColors = new int[]{-959653};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];

        Paint p0 = b(looper);
        a(p0, 389);
        a(p0, Paint.Style.FILL);

        Paint _p = a(looper, p0);
        b(_p, iconColors[0]);
        Paint _f = a(looper, _p);
        Path path = c(looper);
        a(path, 8.0F, 0.0F);
        // Each six-value call ends at the next of (16,8), (8,16), (0,8) and back to (8,0); the
        // inner values 12.4 and 3.6 lie 4.4 = 0.55 × 8 from the centre (8,8).
        a(path, 12.4F, 0.0F, 16.0F, 3.6F, 16.0F, 8.0F);
        a(path, 16.0F, 12.4F, 12.4F, 16.0F, 8.0F, 16.0F);
        a(path, 3.6F, 16.0F, 0.0F, 12.4F, 0.0F, 8.0F);
        a(path, 0.0F, 3.6F, 3.6F, 0.0F, 8.0F, 0.0F);
        a(path);

        a(canvas, path, _f);

        e(looper);
    }
}
