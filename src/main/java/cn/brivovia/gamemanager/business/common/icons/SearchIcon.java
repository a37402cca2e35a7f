/*
 * Draws a magnifier as two filled outlines, a ring open toward the lower right and a separate
 * handle, on the Canvas in args[0], with args[1] cast to Looper. Both outlines use paint3 in
 * iconColors[0].
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** A magnifying glass: an open ring with a handle, in white. */
public class SearchIcon extends e {

    public SearchIcon() {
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
        // The four offset pairs sum to (20, 23): -624 + 0 + 624 + 20 and -48 + 48 + 0 + 23.
        a(matrix, -624.0f, -48.0f);
        Matrix matrix2 = d(runtime);
        a(matrix2, 0.0f, 48.0f);
        Matrix matrix3 = d(runtime);
        a(matrix3, 624.0f, 0.0f);
        Matrix matrix4 = d(runtime);
        a(matrix4, 20.0f, 23.0f);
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
        // The ring is centred at (17, 17), with outer radius 19 (-2 to 36) and inner radius 15 (2
        // to 32). The outline follows the outer arc, turns in through a rounded cap near (29.9,
        // 28.2), follows the inner arc back and closes through a second cap near (32.5, 24.3),
        // leaving the opening between the caps.
        a(path, 35.0f, 23.1f);
        a(path, 35.7f, 21.1f, 36.0f, 19.1f, 36.0f, 17.0f);
        a(path, 36.0f, 6.5f, 27.5f, -2.0f, 17.0f, -2.0f);
        a(path, 6.5f, -2.0f, -2.0f, 6.5f, -2.0f, 17.0f);
        a(path, -2.0f, 27.5f, 6.5f, 36.0f, 17.0f, 36.0f);
        a(path, 21.8f, 36.0f, 26.3f, 34.2f, 29.8f, 31.1f);
        a(path, 30.6f, 30.3f, 30.7f, 29.1f, 29.9f, 28.2f);
        a(path, 29.2f, 27.4f, 27.9f, 27.4f, 27.1f, 28.1f);
        a(path, 24.3f, 30.6f, 20.8f, 32.0f, 17.0f, 32.0f);
        a(path, 8.7f, 32.0f, 2.0f, 25.3f, 2.0f, 17.0f);
        a(path, 2.0f, 8.7f, 8.7f, 2.0f, 17.0f, 2.0f);
        a(path, 25.3f, 2.0f, 32.0f, 8.7f, 32.0f, 17.0f);
        a(path, 32.0f, 18.7f, 31.7f, 20.3f, 31.2f, 21.8f);
        a(path, 30.9f, 22.8f, 31.4f, 24.0f, 32.5f, 24.3f);
        a(path, 33.5f, 24.7f, 34.7f, 24.1f, 35.0f, 23.1f);
        a(path);
        a(path, Path.FillType.WINDING);
        a(canvas, path, paint3);
        Path path2 = c(runtime);
        // The handle is a strip about 4 units wide (2.8 × √2) along the 45° direction, with
        // rounded ends; its inner end sits in the ring's opening.
        a(path2, 27.6f, 31.4f);
        c(path2, 38.9f, 42.7f);
        a(path2, 39.7f, 43.5f, 40.9f, 43.5f, 41.7f, 42.7f);
        a(path2, 42.5f, 41.9f, 42.5f, 40.7f, 41.7f, 39.9f);
        c(path2, 30.4f, 28.6f);
        a(path2, 29.6f, 27.8f, 28.4f, 27.8f, 27.6f, 28.6f);
        a(path2, 26.8f, 29.4f, 26.8f, 30.6f, 27.6f, 31.4f);
        a(path2);
        a(path2, Path.FillType.WINDING);
        a(canvas, path2, paint3);
        // These four b(canvas) calls balance the four one-argument a(canvas) calls.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(runtime);
    }
}
