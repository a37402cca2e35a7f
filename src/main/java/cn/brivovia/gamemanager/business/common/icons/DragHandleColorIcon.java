/*
 * Draws three dots in a column on the Canvas in args[0], with args[1] cast to Looper, inside the
 * 80 × 88 size set by the constructor. Apart from the colour value, the fields and drawing steps
 * are the same as in DragHandleIcon, so any change to the dot geometry belongs in both classes.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** Three filled dots stacked vertically, in dark grey. */
public class DragHandleColorIcon extends e {

    /**
     * The colours array holds one Android ARGB int: -12236979 is 0xFF45474D, an opaque dark grey.
     * It is read back as iconColors[0] when the dots are drawn.
     */
    public DragHandleColorIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        int[] colors = new int[1];
        colors[0] = -12236979;
        this.iconColors = colors;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper runtime = (Looper) args[1];
        Matrix matrix = d(runtime);
        // The four offset pairs sum to (35, 22): -624 + 0 + 624 + 35 and -48 + 48 + 0 + 22.
        a(matrix, -624.0f, -48.0f);
        Matrix matrix2 = d(runtime);
        a(matrix2, 0.0f, 48.0f);
        Matrix matrix3 = d(runtime);
        a(matrix3, 624.0f, 0.0f);
        Matrix matrix4 = d(runtime);
        a(matrix4, 35.0f, 22.0f);
        Paint paint1 = b(runtime);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        a(canvas);
        Paint paint2 = a(runtime, paint1);
        b(paint2, iconColors[0]);
        a(canvas,  matrix);
        a(canvas);
        a(canvas,  matrix2);
        a(canvas);
        a(canvas, matrix3);
        a(canvas);
        a(canvas, matrix4);
        Paint paint3 = a(runtime, paint2);
        Path path = c(runtime);
        // Each dot has radius 5 and is centred at x = 5, with centres at y = 6, 22 and 38, 16
        // apart. The 2.2 and 7.8 control values sit 2.8 from the centre, 0.56 of the radius, close
        // to the usual four-curve circle approximation.
        a(path, 5.0f, 11.0f);
        a(path, 2.2f, 11.0f, 0.0f, 8.8f, 0.0f, 6.0f);
        a(path, 0.0f, 3.2f, 2.2f, 1.0f, 5.0f, 1.0f);
        a(path, 7.8f, 1.0f, 10.0f, 3.2f, 10.0f, 6.0f);
        a(path, 10.0f, 8.8f, 7.8f, 11.0f, 5.0f, 11.0f);
        a(path);
        a(path, 5.0f, 43.0f);
        a(path, 2.2f, 43.0f, 0.0f, 40.8f, 0.0f, 38.0f);
        a(path, 0.0f, 35.2f, 2.2f, 33.0f, 5.0f, 33.0f);
        a(path, 7.8f, 33.0f, 10.0f, 35.2f, 10.0f, 38.0f);
        a(path, 10.0f, 40.8f, 7.8f, 43.0f, 5.0f, 43.0f);
        a(path);
        a(path, 5.0f, 27.0f);
        a(path, 2.2f, 27.0f, 0.0f, 24.8f, 0.0f, 22.0f);
        a(path, 0.0f, 19.2f, 2.2f, 17.0f, 5.0f, 17.0f);
        a(path, 7.8f, 17.0f, 10.0f, 19.2f, 10.0f, 22.0f);
        a(path, 10.0f, 24.8f, 7.8f, 27.0f, 5.0f, 27.0f);
        a(path);
        // The three circles do not overlap, so WINDING fills them just as EVEN_ODD would.
        a(path, Path.FillType.WINDING);
        a(canvas, path, paint3);
        // These four b(canvas) calls match the four one-argument a(canvas) calls above.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(runtime);
    }
}
