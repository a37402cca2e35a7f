/*
 * Draws a fixed icon from hard-coded path coordinates through members inherited from e. The
 * constructor sets an 88 by 88 size and three packed color ints. drawIcon expects args[0] to be a
 * Canvas and args[1] a Looper; any other argument types fail with a ClassCastException at the
 * casts.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class CircleIconSvg extends e {

    public CircleIconSvg() {
        iconFlags = 0x0;
        iconWidth = 88;
        iconHeight = 88;
        iconMinSdk = 0x0;
        // The colors are read only by index: 0 and 1 for the two draws of path2, and 2 for path3.
        // Reordering the array swaps which shape gets which color.
        iconColors = new int[]{-1, -986377, -12236979};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper local = (Looper) args[1];
        Matrix m0 = d(local);
        a(m0, -428, -866);
        Matrix m1 = d(local);
        a(m1, 16, 796);
        Matrix m2 = d(local);
        a(m2, 0, 64);
        Matrix m3 = d(local);
        a(m3, 396, 0);
        Matrix m4 = d(local);
        a(m4, 16, 6);
        Matrix m5 = d(local);
        a(m5, 23, 23);

        // paint0 is passed Paint.Style.FILL and paint1 Paint.Style.STROKE. The later paints are
        // each derived from one of these two through a(local, ...).
        Paint paint0 = b(local);
        a(paint0, 389);
        a(paint0, Paint.Style.FILL);
        Paint paint1 = b(local);
        a(paint1, 389);
        a(paint1, Paint.Style.STROKE);
        Paint paint3 = a(local, paint1);
        a(paint3, 1.0f);

        a(canvas);
        a(canvas, m0);
        a(canvas);
        a(canvas, m1);
        a(canvas);
        a(canvas, m2);
        a(canvas);
        a(canvas, m3);
        a(canvas);
        a(canvas, m4);
        Paint paint4 = a(local, paint0);
        Paint paint5 = a(local, paint3);
        b(paint4, iconColors[0]);
        b(paint5, iconColors[1]);
        // path2 coordinates run from 0.5 to 87.5, half a unit inside the 88-unit box on each side.
        // It is drawn twice, first with paint4 and then with paint5.
        Path path2 = c(local);
        a(path2, 44, 0.5f);
        a(path2, 68, 0.5f, 87.5f, 20, 87.5f, 44);
        a(path2, 87.5f, 68, 68, 87.5f, 44, 87.5f);
        a(path2, 20, 87.5f, 0.5f, 68, 0.5f, 44);
        a(path2, 0.5f, 20, 20, 0.5f, 44, 0.5f);
        a(path2);
        a(canvas, path2, paint4);
        a(canvas, path2, paint5);

        a(canvas);
        a(canvas, m5);
        Paint paint6 = a(local, paint0);
        b(paint6, iconColors[2]);
        Paint paint7 = a(local, paint6);
        // path3 coordinates stay within 0 to 42 and the path is closed several times.
        // Path.FillType.WINDING is passed for it before its single draw with paint7.
        Path path3 = c(local);
        a(path3, 21, 0);
        a(path3, 32.6f, 0, 42, 9.4f, 42, 21);
        a(path3, 42, 32.6f, 32.6f, 42, 21, 42);
        a(path3, 9.4f, 42, 0, 32.6f, 0, 21);
        a(path3, 0, 9.4f, 9.4f, 0, 21, 0);
        a(path3);
        a(path3, 34.7f, 10.9f);
        c(path3, 10.9f, 34.7f);
        a(path3, 13.8f, 36.8f, 17.2f, 38, 21, 38);
        a(path3, 30.4f, 38, 38, 30.4f, 38, 21);
        a(path3, 38, 17.2f, 36.8f, 13.8f, 34.7f, 10.9f);
        a(path3);
        a(path3, 21, 4);
        a(path3, 11.6f, 4, 4, 11.6f, 4, 21);
        a(path3, 4, 25.2f, 5.5f, 29, 8, 32);
        c(path3, 32, 8);
        a(path3, 29, 5.5f, 25.2f, 4, 21, 4);
        a(path3);
        a(path3, Path.FillType.WINDING);
        a(canvas, path3, paint7);

        // These six b(canvas) calls mirror the six single-argument a(canvas) calls made above,
        // each of which came before applying one of m0 to m5.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(local);
    }
}
