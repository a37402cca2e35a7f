/*
 * Draws an 88 by 88 icon onto the Canvas given as the first drawIcon argument, handing the Looper
 * given second to every factory call of the base class e. The constructor fixes the size and the
 * two colors. drawIcon builds six Matrix offsets and passes each to the canvas right after an
 * a(canvas) call. It then draws two paths with one Paint whose color is switched between them,
 * makes six b(canvas) calls and ends with e(looper).
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * Filled circle with a white speech bubble holding three dots.
 */
public class CameraIcon extends e {
    public CameraIcon() {
        iconFlags = 0;
        iconWidth = 88;
        iconHeight = 88;
        iconMinSdk = 0;
        // drawIcon reads these by index: 0 fills the circle and 1 fills the bubble, so reordering
        // the array swaps the two fills.
        iconColors = new int[] {
            0xFFF96432,
            0xFFFFFFFF,
        };
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The six offsets add up to (0, 0): x is -468 - 208 + 0 + 660 + 12 + 4 and y is -1305 +
        // 1237 + 62 + 0 + 6 + 0.
        Matrix matrix0 = d(looper);
        a(matrix0, -468f, -1305f);
        Matrix matrix1 = d(looper);
        a(matrix1, -208f, 1237f);
        Matrix matrix2 = d(looper);
        a(matrix2, 0f, 62f);
        Matrix matrix3 = d(looper);
        a(matrix3, 660f, 0f);
        Matrix matrix4 = d(looper);
        a(matrix4, 12f, 6f);
        Matrix matrix5 = d(looper);
        a(matrix5, 4f, 0f);
        Paint paint1 = b(looper);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        // The six a(canvas) calls here are matched by the six b(canvas) calls at the end, so
        // adding one on either side leaves the counts unequal.
        a(canvas);
        a(canvas, matrix0);
        a(canvas);
        a(canvas, matrix1);
        a(canvas);
        a(canvas, matrix2);
        a(canvas);
        a(canvas, matrix3);
        a(canvas);
        a(canvas, matrix4);
        a(canvas);
        a(canvas, matrix5);
        // paint2 is built from the FILL paint1 and reused for both paths, so its color changes
        // only after the circle has been drawn with iconColors[0].
        Paint paint2 = a(looper, paint1);
        b(paint2, iconColors[0]);
        Path path = c(looper);
        // The circle passes through (44,0), (88,44), (44,88) and (0,44), the edge midpoints of the
        // 88-unit box, with control values 68.3 and 19.7 each 24.3 from the centre value 44.
        a(path, 44f, 0f);
        a(path, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
        a(path, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
        a(path, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
        a(path, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
        a(path);
        a(canvas, path, paint2);
        b(paint2, iconColors[1]);
        Path path1 = c(looper);
        // Three small loops about 5.9 wide, centred near x 54.5, 43.9 and 33.3 with y between 40.8
        // and 46.7, form the dots; the outline from (44,22) then spans x 20 to 68 and y 22 to 66,
        // with a tail near (24.2,65.6).
        a(path1, 54.5f, 46.7f);
        a(path1, 52.8f, 46.7f, 51.5f, 45.4f, 51.5f, 43.8f);
        a(path1, 51.5f, 42.1f, 52.8f, 40.8f, 54.5f, 40.8f);
        a(path1, 56.1f, 40.8f, 57.4f, 42.1f, 57.4f, 43.8f);
        a(path1, 57.4f, 45.4f, 56.1f, 46.7f, 54.5f, 46.7f);
        a(path1, 43.9f, 46.7f);
        a(path1, 42.3f, 46.7f, 40.9f, 45.4f, 40.9f, 43.8f);
        a(path1, 40.9f, 42.1f, 42.3f, 40.8f, 43.9f, 40.8f);
        a(path1, 45.5f, 40.8f, 46.8f, 42.1f, 46.8f, 43.8f);
        a(path1, 46.8f, 45.4f, 45.5f, 46.7f, 43.9f, 46.7f);
        a(path1, 33.3f, 46.7f);
        a(path1, 31.7f, 46.7f, 30.4f, 45.4f, 30.4f, 43.8f);
        a(path1, 30.4f, 42.1f, 31.7f, 40.8f, 33.3f, 40.8f);
        a(path1, 34.9f, 40.8f, 36.2f, 42.1f, 36.2f, 43.8f);
        a(path1, 36.2f, 45.4f, 34.9f, 46.7f, 33.3f, 46.7f);
        a(path1, 44f, 22f);
        a(path1, 30.7f, 22f, 20f, 31.9f, 20f, 44f);
        a(path1, 20f, 48.6f, 21.6f, 52.9f, 24.2f, 56.4f);
        a(path1, 24.9f, 57.3f, 25.2f, 58.5f, 25f, 59.6f);
        a(path1, 24.8f, 61.4f, 24.4f, 64f, 24.2f, 65.6f);
        a(path1, 24.1f, 66.3f, 24.7f, 66.8f, 25.4f, 66.6f);
        a(path1, 27.1f, 66.1f, 30.1f, 65.1f, 32.3f, 64.4f);
        a(path1, 33.2f, 64.1f, 34.2f, 64.1f, 35.1f, 64.4f);
        a(path1, 37.8f, 65.5f, 40.9f, 66f, 44f, 66f);
        a(path1, 57.3f, 66f, 68f, 56.1f, 68f, 44f);
        a(path1, 68f, 31.9f, 57.3f, 22f, 44f, 22f);
        // Under the even-odd rule, areas enclosed by both a dot loop and the bubble outline are
        // left unfilled, which is how the dots show the circle's color through the white bubble.
        a(path1, Path.FillType.EVEN_ODD);
        a(canvas, path1, paint2);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(looper);
    }
}
