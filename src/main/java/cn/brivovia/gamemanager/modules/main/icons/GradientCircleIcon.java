/*
 * Draws a gold coin-like icon on an Android Canvas: a ring 3 units wide and, inside it, a disc
 * carrying a symbol, both filled with left-to-right two-color gradients rather than flat colors.
 * prepareIcon builds two shaders into iconShaders. drawIcon then gives shader 0 to the working
 * paint for the ring and shader 1 for the disc, so prepareIcon must have filled iconShaders before
 * any draw.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.e;

public class GradientCircleIcon extends e {

    @Override
    protected void prepareIcon() {
        // Each entry gives the gradient's start and end points, both at y 20, two colors at stops
        // 0 and 1, and Shader.TileMode.CLAMP, which holds the end colors beyond the line. Entry 0
        // spans x 3 to 37, the width of the ring, and entry 1 spans 8 to 32, the width of the
        // disc, so each shape runs through the full color range across its own width.
        iconShaders = new Shader[]{
                a(3f, 20f, 37f, 20f, new int[]{0xffebb100, 0xfff9c938}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
                a(8f, 20f, 32f, 20f, new int[]{0xffebb100, 0xfff9c938}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)
        };
    }

    /**
     * No iconColors are set, because all color in drawIcon comes from iconShaders.
     */
    public GradientCircleIcon() {
        iconFlags = 0;
        iconWidth = 40;
        iconHeight = 40;
        iconMinSdk = 0;
    }

    @Override
    public void drawIcon(Object... $) {
        Canvas c = (Canvas) $[0];
        Looper l = (Looper) $[1];

        Paint p_main = b(l);
        // anti-alias, dither, subpixel text and kerning flags
        a(p_main, 389);
        a(p_main, Paint.Style.FILL);

        Paint p = a(l, p_main);
        Path path = c(l);
        // The first outline is a circle of radius 17 around (20, 20) with points in the order
        // right, bottom, left, top; the second is radius 14 in the order top, left, bottom, right.
        // With WINDING, if these are traced as given, the opposite directions cancel inside radius
        // 14, so only a ring from radius 14 to 17 is filled.
        a(path, 37f, 20f);
        a(path, 37f, 29.4f, 29.4f, 37f, 20f, 37f);
        a(path, 10.6f, 37f, 3f, 29.4f, 3f, 20f);
        a(path, 3f, 10.6f, 10.6f, 3f, 20f, 3f);
        a(path, 29.4f, 3f, 37f, 10.6f, 37f, 20f);
        a(path);
        a(path, 20f, 6f);
        a(path, 12.3f, 6f, 6f, 12.3f, 6f, 20f);
        a(path, 6f, 27.7f, 12.3f, 34f, 20f, 34f);
        a(path, 27.7f, 34f, 34f, 27.7f, 34f, 20f);
        a(path, 34f, 12.3f, 27.7f, 6f, 20f, 6f);
        a(path);
        a(p, this.iconShaders[0]);
        a(path, Path.FillType.WINDING);
        a(c, path, p);

        path = c(l);
        // A disc of radius 12 around (20, 20) is followed by the symbol outline between y about 12
        // and 28. Under WINDING, the symbol shows as a gap in the disc only when its points run
        // opposite to the circle's.
        a(path, 32f, 20f);
        a(path, 32f, 26.6f, 26.6f, 32f, 20f, 32f);
        a(path, 13.4f, 32f, 8f, 26.6f, 8f, 20f);
        a(path, 8f, 13.4f, 13.4f, 8f, 20f, 8f);
        a(path, 26.6f, 8f, 32f, 13.4f, 32f, 20f);
        a(path);
        a(path, 18.7f, 27.4f);
        a(path, 18.7f, 27.7f, 19f, 28f, 19.3f, 28f);
        a(path, 19.8f, 28f, 20.3f, 28f, 20.7f, 28f);
        a(path, 21f, 28f, 21.2f, 27.7f, 21.3f, 27.5f);
        a(path, 21.3f, 27.3f, 21.3f, 27.1f, 21.3f, 26.9f);
        a(path, 21.3f, 26.8f, 21.3f, 26.8f, 21.4f, 26.7f);
        a(path, 21.6f, 26.7f, 21.7f, 26.6f, 21.9f, 26.6f);
        a(path, 23f, 26.3f, 24f, 25.8f, 24.8f, 24.9f);
        a(path, 25.4f, 24.2f, 25.6f, 23.5f, 25.7f, 22.6f);
        a(path, 25.7f, 22.2f, 25.7f, 21.8f, 25.6f, 21.4f);
        a(path, 25.3f, 20.2f, 24.6f, 19.3f, 23.5f, 18.8f);
        a(path, 22.5f, 18.4f, 21.5f, 18.2f, 20.4f, 17.9f);
        a(path, 20f, 17.8f, 19.6f, 17.7f, 19.2f, 17.5f);
        a(path, 18.9f, 17.4f, 18.7f, 17.2f, 18.7f, 16.7f);
        a(path, 18.7f, 16.4f, 18.9f, 16.2f, 19.2f, 16.1f);
        a(path, 19.5f, 16f, 19.8f, 16f, 20f, 16f);
        a(path, 20.8f, 16f, 21.4f, 16.3f, 21.8f, 17f);
        a(path, 21.9f, 17.2f, 22.1f, 17.3f, 22.3f, 17.3f);
        a(path, 23.1f, 17.3f, 23.8f, 17.3f, 24.6f, 17.3f);
        a(path, 25.1f, 17.3f, 25.4f, 16.9f, 25.2f, 16.5f);
        a(path, 25f, 15.8f, 24.6f, 15.2f, 24.2f, 14.7f);
        a(path, 23.4f, 13.9f, 22.4f, 13.4f, 21.3f, 13.3f);
        a(path, 21.2f, 13.3f, 21.2f, 13.3f, 21.2f, 13.2f);
        a(path, 21.2f, 13f, 21.2f, 12.8f, 21.2f, 12.7f);
        a(path, 21.2f, 12.4f, 20.9f, 12.1f, 20.6f, 12.1f);
        a(path, 20.2f, 12.1f, 19.7f, 12.1f, 19.3f, 12.1f);
        a(path, 19f, 12.1f, 18.8f, 12.3f, 18.7f, 12.6f);
        a(path, 18.7f, 12.8f, 18.7f, 13f, 18.7f, 13.2f);
        a(path, 18.7f, 13.3f, 18.7f, 13.4f, 18.6f, 13.4f);
        a(path, 18.5f, 13.4f, 18.3f, 13.5f, 18.2f, 13.5f);
        a(path, 17.3f, 13.7f, 16.5f, 14.1f, 15.9f, 14.9f);
        a(path, 15.1f, 15.9f, 14.7f, 17f, 14.9f, 18.3f);
        a(path, 15.1f, 19.6f, 15.8f, 20.5f, 17f, 21f);
        a(path, 18f, 21.5f, 19.1f, 21.7f, 20.2f, 22f);
        a(path, 20.6f, 22.1f, 21f, 22.2f, 21.4f, 22.4f);
        a(path, 21.7f, 22.6f, 21.8f, 22.8f, 21.8f, 23.1f);
        a(path, 21.8f, 23.4f, 21.6f, 23.6f, 21.3f, 23.8f);
        a(path, 20.8f, 24f, 20.3f, 24f, 19.8f, 23.9f);
        a(path, 19f, 23.8f, 18.4f, 23.4f, 18.1f, 22.7f);
        a(path, 18f, 22.5f, 17.8f, 22.4f, 17.5f, 22.4f);
        a(path, 16.7f, 22.4f, 15.8f, 22.4f, 15f, 22.4f);
        a(path, 14.6f, 22.4f, 14.2f, 22.8f, 14.4f, 23.2f);
        a(path, 14.5f, 23.5f, 14.6f, 23.7f, 14.7f, 24f);
        a(path, 15.2f, 25.2f, 16.1f, 26f, 17.3f, 26.5f);
        a(path, 17.8f, 26.7f, 18.4f, 26.8f, 18.9f, 26.9f);
        a(path, 18.7f, 26.9f, 18.7f, 27.1f, 18.7f, 27.4f);
        a(path);
        a(p, this.iconShaders[1]);
        a(path, Path.FillType.WINDING);
        a(c, path, p);
        e(l);
    }
}
