/*
 * Fills one closed outline with a linear gradient on the Canvas in args[0]. Each helper object
 * comes from a call that takes the Looper in args[1], and that Looper is passed to e() last. Six
 * offset matrices are handed to the canvas in turn: the x offsets sum to -192 + 32 + 88 + 72 = 0
 * and the y offsets to -2877 + 2155 + 674 + 44 + 4 = 0. prepareIcon stores the gradient in
 * iconShaders, and drawIcon gives it a new matrix on every call before drawing, so prepareIcon has
 * to run before the first draw. Six single-argument a(canvas) calls are balanced by six b(canvas)
 * calls.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

/**
 * Draws a 20 by 20 star filled with a two-colour linear gradient; the shader is built in prepareIcon() and
 * reused on each draw.
 */
public class GiftIcon extends cn.elravo.svg.e {

    public GiftIcon() {
        iconFlags = 0;
        this.iconWidth = 20;
        this.iconHeight = 20;
        iconMinSdk = 0;
    }

    @Override
    public void drawIcon(Object... args) {
        // Needs at least two arguments, a Canvas and then a Looper; otherwise the array access or
        // the cast throws.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix utilMatrix = d(looper);
        a(utilMatrix, -192f, -2877f);

        Matrix utilMatrix2 = d(looper);
        a(utilMatrix2, 0f, 2155f);

        Matrix group4Copy7 = d(looper);
        a(group4Copy7, 32f, 674f);

        Matrix utilMatrix3 = d(looper);
        a(utilMatrix3, 88f, 0f);

        Matrix utilMatrix4 = d(looper);
        a(utilMatrix4, 0f, 44f);

        Matrix group3Copy3 = d(looper);
        a(group3Copy3, 72f, 4f);

        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.FILL);

        a(canvas);

        a(canvas, utilMatrix);
        a(canvas);

        a(canvas, utilMatrix2);
        a(canvas);

        a(canvas, group4Copy7);
        a(canvas);

        a(canvas, utilMatrix3);
        a(canvas);

        a(canvas, utilMatrix4);
        a(canvas);

        a(canvas, group3Copy3);

        Paint orange = a(looper, utilPaint);

        Path utilPath = c(looper);
        // The outline has five outer tips near (10, 0), (20, 8), (16, 20), (4, 20) and (0, 7),
        // rounded by curves. Between them are five inner corners: (13.9, 5.3), (16.3, 12.9), (10,
        // 17.7), (3.7, 12.9) and (6.1, 5.3).
        a(utilPath, 10f, 17.7f);
        c(utilPath, 6.2f, 19.7f);
        a(utilPath, 5.1f, 20.3f, 3.8f, 19.9f, 3.2f, 18.8f);
        a(utilPath, 3.0f, 18.3f, 2.9f, 17.8f, 3.0f, 17.3f);
        c(utilPath, 3.7f, 12.9f);
        c(utilPath, 0.7f, 9.8f);
        a(utilPath, -0.2f, 8.9f, -0.2f, 7.5f, 0.6f, 6.6f);
        a(utilPath, 1.0f, 6.2f, 1.4f, 6.0f, 1.9f, 5.9f);
        c(utilPath, 6.1f, 5.3f);
        c(utilPath, 8.0f, 1.3f);
        a(utilPath, 8.6f, 0.1f, 9.9f, -0.3f, 11.0f, 0.2f);
        a(utilPath, 11.4f, 0.5f, 11.8f, 0.8f, 12.0f, 1.3f);
        c(utilPath, 13.9f, 5.3f);
        c(utilPath, 18.1f, 5.9f);
        a(utilPath, 19.3f, 6.1f, 20.2f, 7.3f, 20.0f, 8.5f);
        a(utilPath, 19.9f, 9.0f, 19.7f, 9.5f, 19.3f, 9.8f);
        c(utilPath, 16.3f, 12.9f);
        c(utilPath, 17.0f, 17.3f);
        a(utilPath, 17.2f, 18.6f, 16.4f, 19.8f, 15.2f, 20.0f);
        a(utilPath, 14.7f, 20.1f, 14.2f, 20.0f, 13.8f, 19.7f);
        c(utilPath, 10.0f, 17.7f);
        a(utilPath);

        Matrix utilMatrix5 = d(looper);
        // The pairs (-1, -1) and (22, 22) reach from -1 to -1 + 22 = 21 on each axis, just outside
        // the outline's extent of about -0.3 to 20.3.
        a(utilMatrix5, -1f, -1f);
        b(utilMatrix5, 22f, 22f);

        a(iconShaders[0], utilMatrix5);
        a(orange, iconShaders[0]);

        // The outline never crosses itself, so EVEN_ODD fills the same area WINDING would.
        a(utilPath, Path.FillType.EVEN_ODD);
        a(canvas, utilPath, orange);

        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }

    @Override
    protected void prepareIcon() {
        iconShaders = new Shader[]{
                a(0f, 0f, 1f, 1f, new int[]{0xffff7f2a, 0xffff5244}, new float[]{0, 1}, Shader.TileMode.CLAMP),
        };
    }

}
