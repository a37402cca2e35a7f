/*
 * Fills one closed outline, 170 by 168 with rounded right corners and a notched left edge, with a
 * shader instead of a flat colour. prepareIcon builds the only Shader and stores it in
 * iconShaders; drawIcon reads iconShaders[0], so it needs prepareIcon to have run, then sets that
 * shader's matrix, attaches it to a paint derived from p0 and fills the path.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.e;

public class RibbonIcon extends e {
    public RibbonIcon() {
        iconFlags = 0;
        iconWidth = 170;
        iconHeight = 168;
        iconMinSdk = 0;
    }

    @Override
    protected void prepareIcon() {
        Shader[] _a = new Shader[1];
        // The two colours sit at stops 0.0 and 1.0 with CLAMP tiling, and the Shader is built once
        // per prepareIcon call, not once per draw.
        _a[0] = a(0.1F, 0.5F, 1.0F, 0.5F, new int[]{-34514, -44732}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
        iconShaders = _a;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];

        Paint p0 = b(looper);
        a(p0, 389);
        a(p0, Paint.Style.FILL);

        Paint _p = a(looper, p0);

        Path path0 = c(looper);
        // The left edge climbs from y = 148 to y = 22 in 12-unit steps: eleven bumps reaching x =
        // 3, centred at y = 145, 133, … 25, each followed by a 6-unit straight run at x = 0,
        // except the last, which runs 11 units to y = 11.
        a(path0, 0.0F, 148.0F);
        a(path0, 1.7F, 148.0F, 3.0F, 146.7F, 3.0F, 145.0F);
        a(path0, 3.0F, 143.3F, 1.7F, 142.0F, 0.0F, 142.0F);
        c(path0, 0.0F, 136.0F);
        a(path0, 1.7F, 136.0F, 3.0F, 134.7F, 3.0F, 133.0F);
        a(path0, 3.0F, 131.3F, 1.7F, 130.0F, 0.0F, 130.0F);
        c(path0, 0.0F, 124.0F);
        a(path0, 1.7F, 124.0F, 3.0F, 122.7F, 3.0F, 121.0F);
        a(path0, 3.0F, 119.3F, 1.7F, 118.0F, 0.0F, 118.0F);
        c(path0, 0.0F, 112.0F);
        a(path0, 1.7F, 112.0F, 3.0F, 110.7F, 3.0F, 109.0F);
        a(path0, 3.0F, 107.3F, 1.7F, 106.0F, 0.0F, 106.0F);
        c(path0, 0.0F, 100.0F);
        a(path0, 1.7F, 100.0F, 3.0F, 98.7F, 3.0F, 97.0F);
        a(path0, 3.0F, 95.3F, 1.7F, 94.0F, 0.0F, 94.0F);
        c(path0, 0.0F, 88.0F);
        a(path0, 1.7F, 88.0F, 3.0F, 86.7F, 3.0F, 85.0F);
        a(path0, 3.0F, 83.3F, 1.7F, 82.0F, 0.0F, 82.0F);
        c(path0, 0.0F, 76.0F);
        a(path0, 1.7F, 76.0F, 3.0F, 74.7F, 3.0F, 73.0F);
        a(path0, 3.0F, 71.3F, 1.7F, 70.0F, 0.0F, 70.0F);
        c(path0, 0.0F, 64.0F);
        a(path0, 1.7F, 64.0F, 3.0F, 62.7F, 3.0F, 61.0F);
        a(path0, 3.0F, 59.3F, 1.7F, 58.0F, 0.0F, 58.0F);
        c(path0, 0.0F, 52.0F);
        a(path0, 1.7F, 52.0F, 3.0F, 50.7F, 3.0F, 49.0F);
        a(path0, 3.0F, 47.3F, 1.7F, 46.0F, 0.0F, 46.0F);
        c(path0, 0.0F, 40.0F);
        a(path0, 1.7F, 40.0F, 3.0F, 38.7F, 3.0F, 37.0F);
        a(path0, 3.0F, 35.3F, 1.7F, 34.0F, 0.0F, 34.0F);
        c(path0, 0.0F, 28.0F);
        a(path0, 1.7F, 28.0F, 3.0F, 26.7F, 3.0F, 25.0F);
        a(path0, 3.0F, 23.3F, 1.7F, 22.0F, 0.0F, 22.0F);
        c(path0, 0.0F, 11.0F);
        a(path0, 5.5F, 11.0F, 10.0F, 6.5F, 10.0F, 1.0F);
        a(path0, 10.0F, 0.7F, 10.0F, 0.3F, 10.0F, 0.0F);
        c(path0, 154.0F, 0.0F);
        // The right corners have radius 16, with inner values 8.8 = 0.55 × 16 from the end points,
        // as in 154 + 8.8 = 162.8.
        a(path0, 162.8F, 0.0F, 170.0F, 7.2F, 170.0F, 16.0F);
        c(path0, 170.0F, 152.0F);
        a(path0, 170.0F, 160.8F, 162.8F, 168.0F, 154.0F, 168.0F);
        c(path0, 10.0F, 168.0F);
        a(path0, 10.0F, 162.5F, 5.5F, 158.0F, 0.0F, 158.0F);
        c(path0, 0.0F, 148.0F);
        a(path0);
        Matrix mtx = d(looper);
        a(mtx, 0.0F, -1.0F);
        b(mtx, 170.0F, 169.0F);
        // The shader's matrix is set again on every draw because iconShaders[0] is shared between draws and
        // keeps the last matrix given to it.
        a(iconShaders[0], mtx);

        a(_p, iconShaders[0]);
        // The outline is a single loop that never crosses itself, so EVEN_ODD fills its whole
        // interior.
        a(path0, Path.FillType.EVEN_ODD);
        a(canvas, path0, _p);

        e(looper);
    }

}
