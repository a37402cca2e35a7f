/*
 * Draws a fixed vector picture on the Canvas in args[0]. Each matrix, paint and path comes from a
 * call that takes the Looper in args[1], and that Looper goes to e() as the last step. Five offset
 * matrices are built and handed to the canvas one after another, each after a single-argument
 * a(canvas) call. Four iconColors slots are then used in order for a small wedge, a rectangle, the
 * chevron and a clear bounding box. The five single-argument a(canvas) calls are matched by five
 * b(canvas) calls, and that pairing should be kept when a level is added.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * Draws an 11 by 20 back chevron; iconColors holds two translucent colours and two opaque ones.
 */
public class BackArrowIcon extends cn.elravo.svg.e {

    public BackArrowIcon() {
        iconFlags = 0;
        this.iconWidth = 11;
        this.iconHeight = 20;
        iconMinSdk = 0;

        iconColors = new int[]{0x33c2c5cc, 0x3345474d, 0xff45474d, 0xff45474d};
    }

    @Override
    public void drawIcon(Object... args) {
        // Fewer than two arguments throws ArrayIndexOutOfBoundsException, and arguments of other
        // types throw ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix utilMatrix = d(looper);
        // The five offset pairs sum to (0, 6): x is -677 + 32 + 589 + 56 + 0 and y is -4165 + 4143
        // + 15 + 7 + 6.
        a(utilMatrix, -677f, -4165f);

        Matrix utilMatrix2 = d(looper);
        a(utilMatrix2, 32f, 4143f);

        Matrix utilMatrix3 = d(looper);
        a(utilMatrix3, 589f, 15f);

        Matrix utilMatrix4 = d(looper);
        a(utilMatrix4, 56f, 7f);

        Matrix utilMatrix5 = d(looper);
        a(utilMatrix5, 0f, 6f);

        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.FILL);

        a(canvas);

        a(canvas, utilMatrix);
        a(canvas);

        a(canvas, utilMatrix2);
        a(canvas);

        a(canvas, utilMatrix3);
        a(canvas);

        a(canvas, utilMatrix4);
        a(canvas);

        a(canvas, utilMatrix5);

        Paint rect = a(looper, utilPaint);
        b(rect, iconColors[0]);

        Paint rect2 = a(looper, rect);
        Path utilPath = c(looper);
        // Small wedge at the left edge, about 4.5 wide and 8 tall, running from (0, 0) out to x
        // 4.5 and back to (0, 8).
        a(utilPath, 0f, 0f);
        c(utilPath, 4.0f, 3.2f);
        a(utilPath, 4.5f, 3.6f, 4.5f, 4.2f, 4.2f, 4.6f);
        a(utilPath, 4.1f, 4.7f, 4.1f, 4.7f, 4.0f, 4.8f);
        c(utilPath, 0f, 8f);
        c(utilPath, 0f, 0f);
        a(utilPath);

        a(utilPath, Path.FillType.EVEN_ODD);
        a(canvas, utilPath, rect2);

        Paint rect3 = a(looper, utilPaint);
        b(rect3, iconColors[1]);

        Path utilPath2 = c(looper);
        // Spans x 0 to 11 and y -6 to 14, an 11 by 20 block lying 6 units above the 0 to 20 range
        // of the box drawn later.
        a(utilPath2, 0f, -6f);
        c(utilPath2, 11f, -6f);
        c(utilPath2, 11f, 14f);
        c(utilPath2, 0f, 14f);
        a(utilPath2);

        a(utilPath2, Path.FillType.WINDING);
        a(canvas, utilPath2, rect3);

        b(canvas);

        // rect3 is recoloured only after its rectangle has been drawn, and path is copied from it
        // afterwards, so the chevron takes iconColors[2].
        b(rect3, iconColors[2]);
        Paint path = a(looper, rect3);
        Path utilPath3 = c(looper);
        // The chevron's arm ends sit at x 0, from y 0 to 3 and from 17 to 20, and its tip is near
        // (10.6, 9.7). The inner notch is near (7.1, 10).
        a(utilPath3, 7.1f, 10.8f);
        c(utilPath3, 0f, 17f);
        c(utilPath3, 0f, 20f);
        c(utilPath3, 10.2f, 10.7f);
        a(utilPath3, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        a(utilPath3, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        c(utilPath3, 0f, 0f);
        c(utilPath3, 0f, 3f);
        c(utilPath3, 7.1f, 9.2f);
        a(utilPath3, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        a(utilPath3, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        a(utilPath3);

        a(utilPath3, Path.FillType.WINDING);
        a(canvas, utilPath3, path);

        // Box over the full 11 by 20 area, drawn after the chevron with zero alpha, so it leaves
        // everything drawn before it visible.
        Paint rect5 = a(looper, utilPaint);
        // Worked example: 0xff45474d & 0x00ffffff gives 0x0045474d, which keeps the colour bits
        // and clears the alpha byte.
        b(rect5, iconColors[3] & 0x00ffffff);

        Path utilPath4 = c(looper);
        a(utilPath4, 0f, 0f);
        c(utilPath4, 11f, 0f);
        c(utilPath4, 11f, 20f);
        c(utilPath4, 0f, 20f);
        a(utilPath4);

        a(utilPath4, Path.FillType.WINDING);
        a(canvas, utilPath4, rect5);

        b(canvas);

        b(canvas);

        b(canvas);
        b(canvas);

        e(looper);
    }

}
