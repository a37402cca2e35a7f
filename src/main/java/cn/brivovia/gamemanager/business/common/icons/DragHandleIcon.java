/*
 * Draws the same three-dot column as DragHandleColorIcon through an identical sequence of steps,
 * differing only in the colour value stored by the constructor. The Canvas comes from args[0] and
 * args[1] is cast to Looper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** Three filled dots stacked vertically, in white. */
public class DragHandleIcon extends e {

    public DragHandleIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        int[] colors = new int[1];
        colors[0] = -1;
        this.iconColors = colors;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper runtime = (Looper) args[1];
        Matrix matrix = d(runtime);
        // Summed across the four pairs, the offsets come to 35 on x (-624 + 0 + 624 + 35) and 22
        // on y (-48 + 48 + 0 + 22).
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
        // iconColors[0] is the only colour read, so the constructor's one-entry array is enough.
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
        // The dots are listed top (y 1 to 11), bottom (33 to 43), then middle (17 to 27); each is
        // 10 units across with its centre at x = 5.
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
        a(path, Path.FillType.WINDING);
        a(canvas, path, paint3);
        // Four b(canvas) calls, one for each one-argument a(canvas) call made earlier.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(runtime);
    }
}
