/*
 * Draws a plus sign on the Canvas in args[0], at the 24 × 24 size and single colour set by the
 * constructor; args[1] must be a Looper, or the cast throws ClassCastException.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** A filled plus sign with rounded arm ends. */
public class AddIcon extends e {

    public AddIcon() {
        iconFlags = 0;
        iconWidth = 24;
        iconHeight = 24;
        iconMinSdk = 0;
        iconColors  = new int[]{-433102};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper head = (Looper) args[1];
        // The three offset pairs sum to zero on each axis: -33 + 33 + 0 = 0 and -2227 + 2223 + 4 =
        // 0.
        Matrix matrix2 = d(head);
        a(matrix2, -33.0f, -2227.0f);
        Matrix matrix3 = d(head);
        a(matrix3, 33.0f, 2223.0f);
        Matrix matrix4 = d(head);
        a(matrix4, 0.0f, 4.0f);
        Paint paint = b(head);
        a(paint, 389);
        a(paint, Paint.Style.FILL);
        a(canvas);
        a(canvas, matrix2);
        a(canvas);
        a(canvas, matrix3);
        a(canvas);
        a(canvas, matrix4);
        Paint paint2 = a(head, paint);
        b(paint2, iconColors[0]);
        Path path = c(head);
        // The points give arms from 2 to 22, 2 units thick (11 to 13), crossing at (12, 12); the
        // 0.4 and 0.6 control offsets round each end with radius 1.
        a(path, 11.0f, 11.0f);
        c(path, 11.0f, 3.0f);
        a(path, 11.0f, 2.4f, 11.4f, 2.0f, 12.0f, 2.0f);
        a(path, 12.6f, 2.0f, 13.0f, 2.4f, 13.0f, 3.0f);
        c(path, 13.0f, 11.0f);
        c(path, 21.0f, 11.0f);
        a(path, 21.6f, 11.0f, 22.0f, 11.4f, 22.0f, 12.0f);
        a(path, 22.0f, 12.6f, 21.6f, 13.0f, 21.0f, 13.0f);
        c(path, 13.0f, 13.0f);
        c(path, 13.0f, 21.0f);
        a(path, 13.0f, 21.6f, 12.6f, 22.0f, 12.0f, 22.0f);
        a(path, 11.4f, 22.0f, 11.0f, 21.6f, 11.0f, 21.0f);
        c(path, 11.0f, 13.0f);
        c(path, 3.0f, 13.0f);
        a(path, 2.4f, 13.0f, 2.0f, 12.6f, 2.0f, 12.0f);
        a(path, 2.0f, 11.4f, 2.4f, 11.0f, 3.0f, 11.0f);
        c(path, 11.0f, 11.0f);
        a(path);
        a(path, Path.FillType.EVEN_ODD);
        a(canvas, path, paint2);
        // These three one-argument b(canvas) calls match the three one-argument a(canvas) calls
        // above; keep the counts equal when adding steps.
        b(canvas);
        b(canvas);
        b(canvas);
        e(head);
    }
}
