/*
 * Paints a film strip carrying a white money symbol onto an Android Canvas. drawIcon pulls the
 * Canvas and a Looper from its first two arguments, builds a base Paint with fill style and
 * derives a working paint from it. It then fills two shapes in turn, recoloring the working paint
 * before each one. The strip is filled first and the symbol after it, so the symbol lies on top.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * Film strip with a dollar sign, in a 40 by 40 unit box. The colors are held in iconColors so they can be
 * looked up by index.
 */
public class FilmIcon extends e {

    public FilmIcon() {
        iconFlags = 0;
        iconWidth = 40;
        iconHeight = 40;
        iconMinSdk = 0;
        // Only iconColors[0] is used in this class, for the strip. The white of the symbol is set as a
        // literal.
        iconColors = new int[]{0xfff139ae, 0xff000000};
    }

    @Override
    public void drawIcon(Object... $) {
        // Index 0 must hold a Canvas and index 1 a Looper; a wrong type throws ClassCastException
        // and a shorter array throws ArrayIndexOutOfBoundsException.
        Canvas c = (Canvas) $[0];
        Looper l = (Looper) $[1];

        Paint p_main = b(l);
        // anti-alias, dither, subpixel text and kerning flags
        a(p_main, 389);
        a(p_main, Paint.Style.FILL);

        Paint p = a(l, p_main);
        // The strip takes color iconColors[0]. The paint is then recolored to white before the second path,
        // so the order of these calls decides each shape's color.
        b(p, iconColors[0]);
        Path path = c(l);
        // The strip outline spans x about 2 to 38 and y 6 to 33.7. Along each side the x values
        // swing between about 2.1 and 3.7 on the left and between 36.3 and 38 on the right, which
        // cuts the notched edges.
        a(path, 2.7f, 33.2f);
        c(path, 3.6f, 32.3f);
        a(path, 3.8f, 32.1f, 3.8f, 31.9f, 3.7f, 31.7f);
        c(path, 2.1f, 29.3f);
        a(path, 2f, 29.1f, 2f, 28.9f, 2.1f, 28.8f);
        c(path, 3.7f, 26.3f);
        a(path, 3.8f, 26.1f, 3.8f, 25.9f, 3.7f, 25.8f);
        c(path, 2.1f, 23.3f);
        a(path, 2f, 23.1f, 2f, 22.9f, 2.1f, 22.8f);
        c(path, 3.7f, 20.3f);
        a(path, 3.8f, 20.1f, 3.8f, 19.9f, 3.7f, 19.8f);
        c(path, 2.1f, 17.5f);
        a(path, 2f, 17.3f, 2f, 17.1f, 2.1f, 17f);
        c(path, 3.8f, 14.4f);
        a(path, 3.9f, 14.2f, 3.9f, 14f, 3.8f, 13.9f);
        c(path, 2.2f, 11.6f);
        a(path, 2f, 11.2f, 2f, 11f, 2.1f, 10.9f);
        c(path, 3.7f, 8.4f);
        a(path, 3.8f, 8.2f, 3.8f, 8f, 3.6f, 7.8f);
        c(path, 2.7f, 6.8f);
        a(path, 2.4f, 6.5f, 2.6f, 6f, 3.1f, 6f);
        c(path, 37f, 6f);
        a(path, 37.4f, 6f, 37.6f, 6.5f, 37.3f, 6.8f);
        c(path, 36.4f, 7.7f);
        a(path, 36.2f, 7.9f, 36.2f, 8.1f, 36.3f, 8.3f);
        c(path, 37.9f, 10.8f);
        a(path, 38f, 11f, 38f, 11.2f, 37.9f, 11.3f);
        c(path, 36.3f, 13.6f);
        a(path, 36.2f, 13.8f, 36.2f, 14f, 36.3f, 14.1f);
        c(path, 38f, 16.7f);
        a(path, 38.1f, 16.9f, 38.1f, 17.1f, 38f, 17.2f);
        c(path, 36.4f, 19.5f);
        a(path, 36.3f, 19.7f, 36.3f, 19.9f, 36.4f, 20f);
        c(path, 38f, 22.5f);
        a(path, 38.1f, 22.7f, 38.1f, 22.9f, 38f, 23f);
        c(path, 36.4f, 25.5f);
        a(path, 36.3f, 25.7f, 36.3f, 25.9f, 36.4f, 26f);
        c(path, 38f, 28.5f);
        a(path, 38.1f, 28.7f, 38.1f, 28.9f, 38f, 29f);
        c(path, 36.4f, 31.4f);
        a(path, 36.3f, 31.6f, 36.3f, 31.8f, 36.5f, 32f);
        c(path, 37.4f, 32.9f);
        a(path, 37.7f, 33.2f, 37.5f, 33.7f, 37.1f, 33.7f);
        c(path, 3.1f, 33.7f);
        a(path, 2.6f, 34f, 2.4f, 33.5f, 2.7f, 33.2f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(c, path, p);

        b(p, 0xffffffff);
        // The symbol's points come in three groups, each ended by a(path): the outer figure from y
        // 10 to 30, a small loop at x 16.4 to 19.1 and y 14 to 18.5, and another at x 20.8 to 23.9
        // and y 21.1 to 26.1.
        path = c(l);
        a(path, 24.5f, 27.2f);
        a(path, 23.6f, 27.9f, 22.3f, 28.3f, 20.8f, 28.4f);
        c(path, 20.8f, 30f);
        c(path, 19.1f, 30f);
        c(path, 19.1f, 28.4f);
        a(path, 17.8f, 28.3f, 16.5f, 27.8f, 15.6f, 27.2f);
        a(path, 14.2f, 26.2f, 13.5f, 24.7f, 13.5f, 23f);
        c(path, 16f, 23f);
        a(path, 16f, 24.7f, 17.2f, 25.9f, 19.1f, 26.2f);
        c(path, 19.1f, 20.9f);
        a(path, 16.3f, 20.3f, 13.9f, 19.2f, 13.9f, 16.4f);
        a(path, 13.9f, 13.9f, 15.9f, 12.1f, 19.1f, 11.8f);
        c(path, 19.1f, 10f);
        c(path, 20.8f, 10f);
        c(path, 20.8f, 11.7f);
        a(path, 24.1f, 12f, 26f, 14.1f, 26f, 16.8f);
        c(path, 23.5f, 16.8f);
        a(path, 23.5f, 15.2f, 22.6f, 14.2f, 20.8f, 14f);
        c(path, 20.8f, 18.8f);
        a(path, 24.4f, 19.5f, 26.5f, 20.6f, 26.5f, 23.5f);
        a(path, 26.5f, 25f, 25.8f, 26.3f, 24.5f, 27.2f);
        a(path);
        a(path, 19.1f, 14f);
        a(path, 17.4f, 14.2f, 16.4f, 15.1f, 16.4f, 16.3f);
        a(path, 16.4f, 17.2f, 17.1f, 17.9f, 19.1f, 18.5f);
        c(path, 19.1f, 14f);
        a(path);
        a(path, 20.8f, 21.1f);
        c(path, 20.8f, 26.1f);
        a(path, 23f, 25.9f, 23.9f, 24.9f, 23.9f, 23.5f);
        a(path, 24f, 22.6f, 23.6f, 21.8f, 20.8f, 21.1f);
        a(path);
        // Under WINDING, the two small loops leave holes only if their points run opposite to the
        // outer figure; if they are wound the same way, they are filled solid.
        a(path, Path.FillType.WINDING);
        a(c, path, p);
        e(l);
    }
}
