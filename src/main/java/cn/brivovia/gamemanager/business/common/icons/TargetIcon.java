/*
 * Strokes a ring and four spokes in iconColors[0] on the Canvas in args[0], with args[1] cast to
 * Looper, inside the 60 × 60 size set by the constructor.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** A stroked circle with four short lines meeting at its centre, in white. */
public class TargetIcon extends e {

    public TargetIcon() {
        this.iconFlags = 0;
        this.iconWidth = 60;
        this.iconHeight = 60;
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
        // The offset pairs sum to (8, 8): -628 + 628 + 8 and -278 + 278 + 8. Added to the circle's
        // centre at 22, this gives 30, the middle of the 60-unit box.
        a(matrix, -628.0f, -278.0f);
        Matrix matrix2 = d(runtime);
        a(matrix2, 628.0f, 278.0f);
        Matrix matrix3 = d(runtime);
        a(matrix3, 8.0f, 8.0f);
        Paint paint1 = b(runtime);
        a(paint1, 389);
        a(paint1, Paint.Style.STROKE);
        Paint paint2 = a(runtime, paint1);
        a(paint2, 1.0f);
        a(canvas);
        a(canvas,  matrix);
        a(canvas);
        a(canvas,  matrix2);
        a(canvas);
        Paint paint3 = a(runtime, paint2);
        b(paint3, iconColors[0]);
        // paint3 sets width 2; paint4 and paint5 are both made from paint3, and only paint5 gets
        // the round cap and join.
        a(paint3, 2.0f);
        a(canvas,  matrix3);
        Paint paint4 = a(runtime, paint3);
        Path path = c(runtime);
        a(path, 22.0f, 0.0f);
        a(path, 34.2f, 0.0f, 44.0f, 9.8f, 44.0f, 22.0f);
        a(path, 44.0f, 34.2f, 34.2f, 44.0f, 22.0f, 44.0f);
        a(path, 9.8f, 44.0f, 0.0f, 34.2f, 0.0f, 22.0f);
        a(path, 0.0f, 9.8f, 9.8f, 0.0f, 22.0f, 0.0f);
        a(path);
        a(canvas, path, paint4);
        Paint paint5 = a(runtime, paint3);
        a(paint5, Paint.Cap.ROUND);
        a(paint5, Paint.Join.ROUND);
        Path path2 = c(runtime);
        // Each spoke leaves (21.8, 21.8) for a point 8.4 or 8.5 units away on both axes and comes
        // back, so the spokes lie on the diagonals, not on the axes.
        a(path2, 21.8f, 21.8f);
        c(path2, 13.4f, 13.4f);
        c(path2, 21.8f, 21.8f);
        c(path2, 30.3f, 13.4f);
        c(path2, 21.8f, 21.8f);
        a(path2);
        a(path2, 21.8f, 21.8f);
        c(path2, 13.4f, 30.3f);
        c(path2, 21.8f, 21.8f);
        c(path2, 30.3f, 30.3f);
        c(path2, 21.8f, 21.8f);
        a(path2);
        a(canvas, path2, paint5);
        // These three b(canvas) calls pair with the three one-argument a(canvas) calls.
        b(canvas);
        b(canvas);
        b(canvas);
        e(runtime);
    }
}
