/*
 * Draws a 44 × 44 tile in iconColors[0], then a cross in iconColors[1], on the Canvas in args[0],
 * with args[1] cast to Looper. The constructor's array needs two entries because drawIcon reads
 * both indices; a shorter array throws ArrayIndexOutOfBoundsException.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** A translucent dark tile with a light cross drawn on it. */
public class CloseIcon extends e {

    public CloseIcon() {
        this.iconFlags = 0;
        this.iconWidth = 44;
        this.iconHeight = 44;
        this.iconMinSdk = 0;
        int[] colors = new int[2];
        colors[0] = -1291845632;
        colors[1] = -986377;
        this.iconColors = colors;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper runtime = (Looper) args[1];
        Matrix matrix = d(runtime);
        // The two offset pairs cancel, so the tile fills the 44 × 44 box given by iconWidth and iconHeight.
        a(matrix, -644.0f, -464.0f);
        Matrix matrix2 = d(runtime);
        a(matrix2, 644.0f, 464.0f);
        Paint paint1 = b(runtime);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        a(canvas);
        a(canvas,  matrix);
        a(canvas);
        a(canvas,  matrix2);
        Paint paint2 = a(runtime, paint1);
        b(paint2, iconColors[0]);
        Path path = c(runtime);
        // Only the top-right and bottom-left corners are rounded, with radius 8 (36 to 44 and 44
        // to 36); the repeated (44, 44) and (0, 0) points leave the other two corners square.
        a(path, 0.0f, 0.0f);
        c(path, 36.0f, 0.0f);
        a(path, 40.4f, 0.0f, 44.0f, 3.6f, 44.0f, 8.0f);
        c(path, 44.0f, 44.0f);
        c(path, 44.0f, 44.0f);
        c(path, 8.0f, 44.0f);
        a(path, 3.6f, 44.0f, 0.0f, 40.4f, 0.0f, 36.0f);
        c(path, 0.0f, 0.0f);
        c(path, 0.0f, 0.0f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(canvas, path, paint2);
        // paint2 is reused for the cross, and the tile's call with paint2 comes first, so the tile
        // is handled while paint2 still holds iconColors[0].
        b(paint2, iconColors[1]);
        Path path2 = c(runtime);
        // The cross arms lie along both diagonals and meet at (22, 22), the tile's centre, with
        // rounded ends between 13.1 and 30.9 on each axis.
        a(path2, 14.9f, 13.5f);
        c(path2, 22.0f, 20.6f);
        c(path2, 29.1f, 13.5f);
        a(path2, 29.4f, 13.2f, 30.0f, 13.1f, 30.4f, 13.4f);
        c(path2, 30.5f, 13.5f);
        a(path2, 30.9f, 13.9f, 30.9f, 14.5f, 30.5f, 14.9f);
        c(path2, 30.5f, 14.9f);
        c(path2, 23.4f, 22.0f);
        c(path2, 30.5f, 29.1f);
        a(path2, 30.9f, 29.5f, 30.9f, 30.1f, 30.5f, 30.5f);
        a(path2, 30.1f, 30.9f, 29.5f, 30.9f, 29.1f, 30.5f);
        c(path2, 22.0f, 23.4f);
        c(path2, 14.9f, 30.5f);
        a(path2, 14.6f, 30.8f, 14.0f, 30.9f, 13.6f, 30.6f);
        c(path2, 13.5f, 30.5f);
        a(path2, 13.1f, 30.1f, 13.1f, 29.5f, 13.5f, 29.1f);
        c(path2, 13.5f, 29.1f);
        c(path2, 20.6f, 22.0f);
        c(path2, 13.5f, 14.9f);
        a(path2, 13.1f, 14.5f, 13.1f, 13.9f, 13.5f, 13.5f);
        a(path2, 13.9f, 13.1f, 14.5f, 13.1f, 14.9f, 13.5f);
        a(path2);
        a(path2, Path.FillType.EVEN_ODD);
        a(canvas, path2, paint2);
        // These two b(canvas) calls pair with the two one-argument a(canvas) calls near the top.
        b(canvas);
        b(canvas);
        e(runtime);
    }
}
