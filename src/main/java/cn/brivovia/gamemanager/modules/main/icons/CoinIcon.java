/*
 * Draws a coin face onto an Android Canvas in a 40 by 40 unit box, as five filled shapes laid down
 * in order: a dark rim, the coin face, an inner disc, a shadow copy of the raised symbol, and the
 * white symbol itself. drawIcon takes the Canvas and a Looper as its first two arguments and
 * derives one working Paint from a base Paint. For each shape it sets the working paint's color,
 * builds a fresh Path and passes the canvas, path and paint on together. Later shapes sit over
 * earlier ones, so the order of the blocks decides what stays visible.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class CoinIcon extends e {

    /**
     * The 40 by 40 size matches the coordinates in drawIcon, which run from x 1 to 39 and y 0 to
     * 40.
     */
    public CoinIcon() {
        iconFlags = 0;
        iconWidth = 40;
        iconHeight = 40;
        iconMinSdk = 0;
        // Only iconColors[4] (white) is read, by the raised symbol.
        iconColors = new int[]{0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffffff};
    }

    @Override
    public void drawIcon(Object... $) {
        // Arguments are read by position: index 0 must be a Canvas and index 1 a Looper, or the
        // casts throw ClassCastException, and an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        Canvas c = (Canvas) $[0];
        Looper l = (Looper) $[1];

        Paint p_main = b(l);
        // anti-alias, dither, subpixel text and kerning flags
        a(p_main, 389);
        a(p_main, Paint.Style.FILL);

        // Only this derived paint is recolored below, while p_main keeps the flags and FILL style
        // set above.
        Paint p = a(l, p_main);
        b(p, 0xfff0991c);
        // These points lie on a circle of radius 19 centred at (20, 21), so the shape spans y 2 to
        // 40. The face drawn next is the same circle centred at (20, 19), which leaves this darker
        // color showing only as a crescent up to 2 units deep along the bottom.
        Path path = c(l);
        a(path, 20f, 2f);
        a(path, 30.5f, 2f, 39f, 10.5f, 39f, 21f);
        a(path, 39f, 31.5f, 30.5f, 40f, 20f, 40f);
        a(path, 9.5f, 40f, 1f, 31.5f, 1f, 21f);
        a(path, 1f, 10.5f, 9.5f, 2f, 20f, 2f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(c, path, p);

        b(p, 0xfffad000);
        path = c(l);
        a(path, 20f, 0f);
        a(path, 30.5f, 0f, 39f, 8.5f, 39f, 19f);
        a(path, 39f, 29.5f, 30.5f, 38f, 20f, 38f);
        a(path, 9.5f, 38f, 1f, 29.5f, 1f, 19f);
        a(path, 1f, 8.5f, 9.5f, 0f, 20f, 0f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(c, path, p);

        // Radius 15 around the same centre (20, 19): x runs 5 to 35 and y 4 to 34, leaving a 4
        // unit band of the face color around it.
        b(p, 0xffF5B514);
        path = c(l);
        a(path, 20f, 4f);
        a(path, 28.3f, 4f, 35f, 10.7f, 35f, 19f);
        a(path, 35f, 27.3f, 28.3f, 34f, 20f, 34f);
        a(path, 11.7f, 34f, 5f, 27.3f, 5f, 19f);
        a(path, 5f, 10.7f, 11.7f, 4f, 20f, 4f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(c, path, p);

        // The shadow uses most of the same points as the white symbol below, shifted 2 units lower
        // in y, for example its start (17.7, 22.3) against (17.7, 20.3), so the symbol appears to
        // cast a shadow downward.
        b(p, 0xffEE8F07);
        path = c(l);
        a(path, 17.7f, 22.3f);
        c(path, 17.7f, 22.9f);
        c(path, 17.7f, 23.5f);
        a(path, 17.7f, 25.4f, 18.4f, 26.3f, 19.9f, 26.3f);
        a(path, 20.8f, 26.3f, 21.4f, 26.1f, 21.8f, 25.7f);
        a(path, 22.1f, 25.4f, 22.2f, 24.8f, 22.2f, 24.1f);
        c(path, 22.2f, 23.1f);
        a(path, 22.2f, 22.7f, 22f, 22.3f, 21.7f, 21.9f);
        a(path, 21.4f, 21.5f, 20.9f, 21.2f, 20.2f, 20.9f);
        c(path, 17f, 19.5f);
        a(path, 15.8f, 18.7f, 15.3f, 17.6f, 15.3f, 16f);
        a(path, 15.3f, 15.9f, 15.3f, 14f, 15.3f, 14f);
        a(path, 15.3f, 14f, 15.6f, 14f, 16.1f, 13.4f);
        a(path, 16.6f, 12.8f, 17.6f, 11.3f, 19f, 11f);
        c(path, 19f, 10f);
        c(path, 21f, 10f);
        c(path, 21f, 11f);
        a(path, 22.8f, 11.3f, 23.9f, 12.9f, 24.4f, 13.8f);
        a(path, 24.7f, 14.4f, 24.9f, 15f, 24.9f, 15f);
        a(path, 24.9f, 15f, 24.9f, 16.9f, 24.9f, 17f);
        c(path, 22.2f, 17f);
        c(path, 22.2f, 16.3f);
        a(path, 22.2f, 14.6f, 21.5f, 13.7f, 20.1f, 13.7f);
        a(path, 19.2f, 13.7f, 18.6f, 13.9f, 18.2f, 14.4f);
        a(path, 17.9f, 14.8f, 17.8f, 15.3f, 17.8f, 16f);
        a(path, 17.8f, 17f, 18.4f, 17.7f, 19.7f, 18.3f);
        c(path, 23.1f, 19.7f);
        a(path, 24.3f, 20.5f, 25f, 21.7f, 25f, 23.4f);
        a(path, 25f, 24.8f, 24.8f, 25.8f, 24.3f, 26.4f);
        a(path, 23.7f, 27.2f, 22.6f, 27.7f, 20.9f, 27.9f);
        c(path, 20.9f, 29.9f);
        c(path, 18.9f, 29.9f);
        c(path, 18.9f, 27.9f);
        a(path, 17.3f, 27.7f, 16.2f, 27.1f, 15.6f, 26.3f);
        a(path, 15.4f, 26f, 15.2f, 25.6f, 15.1f, 25.1f);
        a(path, 15.1f, 24.6f, 15f, 24f, 15f, 23.3f);
        c(path, 15.1f, 22.3f);
        c(path, 17.7f, 22.3f);
        a(path);
        a(path, Path.FillType.WINDING);
        a(c, path, p);

        b(p, iconColors[4]);
        path = c(l);
        a(path, 17.7f, 20.3f);
        c(path, 17.7f, 20.9f);
        c(path, 17.7f, 21.5f);
        a(path, 17.7f, 23.4f, 18.4f, 24.3f, 19.9f, 24.3f);
        a(path, 20.8f, 24.3f, 21.4f, 24.1f, 21.8f, 23.7f);
        a(path, 22.1f, 23.4f, 22.2f, 22.8f, 22.2f, 22.1f);
        c(path, 22.2f, 21.1f);
        a(path, 22.2f, 20.7f, 22f, 20.3f, 21.7f, 19.9f);
        a(path, 21.4f, 19.5f, 20.9f, 19.2f, 20.2f, 18.9f);
        c(path, 17f, 17.5f);
        a(path, 15.8f, 16.7f, 15.3f, 15.6f, 15.3f, 14f);
        a(path, 15.3f, 12.9f, 15.6f, 12f, 16.1f, 11.4f);
        a(path, 16.6f, 10.8f, 17.6f, 10.3f, 19f, 10f);
        c(path, 19f, 8f);
        c(path, 21f, 8f);
        c(path, 21f, 10f);
        a(path, 22.8f, 10.3f, 23.9f, 10.9f, 24.4f, 11.8f);
        a(path, 24.7f, 12.4f, 24.9f, 13.5f, 24.9f, 15f);
        c(path, 22.2f, 15f);
        c(path, 22.2f, 14.3f);
        a(path, 22.2f, 12.6f, 21.5f, 11.7f, 20.1f, 11.7f);
        a(path, 19.2f, 11.7f, 18.6f, 11.9f, 18.2f, 12.4f);
        a(path, 17.9f, 12.8f, 17.8f, 13.3f, 17.8f, 14f);
        a(path, 17.8f, 15f, 18.4f, 15.7f, 19.7f, 16.3f);
        c(path, 23.1f, 17.7f);
        a(path, 24.3f, 18.5f, 25f, 19.7f, 25f, 21.4f);
        a(path, 25f, 22.8f, 24.8f, 23.8f, 24.3f, 24.4f);
        a(path, 23.7f, 25.2f, 22.6f, 25.7f, 20.9f, 25.9f);
        c(path, 20.9f, 27.9f);
        c(path, 18.9f, 27.9f);
        c(path, 18.9f, 25.9f);
        a(path, 17.3f, 25.7f, 16.2f, 25.1f, 15.6f, 24.3f);
        a(path, 15.4f, 24f, 15.2f, 23.6f, 15.1f, 23.1f);
        a(path, 15.1f, 22.6f, 15f, 22f, 15f, 21.3f);
        c(path, 15.1f, 20.3f);
        c(path, 17.7f, 20.3f);
        a(path);
        a(path, Path.FillType.WINDING);
        a(c, path, p);
        e(l);
    }

}
