/*
 * Draws six parts directly in the Canvas's own coordinates from args[0], with no offset matrices
 * and no a(canvas) or b(canvas) calls. Paints and paths come from calls that take the Looper in
 * args[1], and that Looper is passed to e() at the end. Two base paints are set up first, one in
 * FILL style and one in STROKE style. Each part takes a fresh copy of one of them coloured from
 * its own iconColors slot, so changing one slot recolours only that part. The features are
 * mirrored about x = 20.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * Draws a 41 by 40 smiley: a ring, a mouth, two eyes and two brows, each taking its own slot of iconColors.
 */
public class SmileIcon extends cn.elravo.svg.e {

    public SmileIcon() {
        iconFlags = 0;
        this.iconWidth = 41;
        this.iconHeight = 40;
        iconMinSdk = 0;

        // Six slots, read in drawing order iconColors[0] to iconColors[5]; the array must hold at least six colours.
        iconColors = new int[]{0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The filled parts (ring and both eyes) copy utilPaint. The stroked parts (mouth and both
        // brows) copy utilPaint3, which in turn is derived from utilPaint2.
        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.FILL);

        Paint utilPaint2 = b(looper);
        a(utilPaint2, 389);
        a(utilPaint2, Paint.Style.STROKE);

        Paint utilPaint3 = a(looper, utilPaint2);
        a(utilPaint3, 1f);

        Paint oval = a(looper, utilPaint);
        b(oval, iconColors[0]);

        Path utilPath = c(looper);
        // An outer circle of radius 20 and an inner one of radius 17, both about (20, 20).
        // EVEN_ODD leaves the inner disc empty, giving a 3-unit ring. The ring reaches x 40, one
        // unit short of the width of 41.
        a(utilPath, 20f, 0f);
        a(utilPath, 9f, 0f, 0f, 9f, 0f, 20f);
        a(utilPath, 0f, 31f, 9f, 40f, 20f, 40f);
        a(utilPath, 31f, 40f, 40f, 31f, 40f, 20f);
        a(utilPath, 40f, 9f, 31f, 0f, 20f, 0f);
        a(utilPath, 20f, 3f);
        a(utilPath, 29.4f, 3f, 37f, 10.6f, 37f, 20f);
        a(utilPath, 37f, 29.4f, 29.4f, 37f, 20f, 37f);
        a(utilPath, 10.6f, 37f, 3f, 29.4f, 3f, 20f);
        a(utilPath, 3f, 10.6f, 10.6f, 3f, 20f, 3f);
        a(utilPath, Path.FillType.EVEN_ODD);
        a(canvas, utilPath, oval);

        Paint stroke = a(looper, utilPaint3);
        b(stroke, iconColors[1]);
        a(stroke, 3f);
        a(stroke, Paint.Cap.ROUND);

        Path utilPath2 = c(looper);
        // The mouth runs from (12.9, 22.3) to (27.1, 22.3) and dips to y 25 at x 20. Since 12.9 +
        // 27.1 = 40, it stays centred on x 20.
        a(utilPath2, 12.9f, 22.3f);
        a(utilPath2, 12.9f, 22.3f, 15.2f, 25f, 20f, 25f);
        a(utilPath2, 24.8f, 25f, 27.1f, 22.3f, 27.1f, 22.3f);
        a(canvas, utilPath2, stroke);

        Paint fill = a(looper, utilPaint);
        b(fill, iconColors[2]);

        Path utilPath3 = c(looper);
        // The left eye spans x 13.5 to 17.4 and y 13.2 to 19.3, centred at x 15.5. The right eye
        // below is centred at 24.5, and 15.5 + 24.5 = 40.
        a(utilPath3, 15.5f, 19.3f);
        a(utilPath3, 14.4f, 19.3f, 13.5f, 18.4f, 13.5f, 17.3f);
        c(utilPath3, 13.5f, 15.1f);
        a(utilPath3, 13.5f, 14f, 14.4f, 13.2f, 15.5f, 13.2f);
        a(utilPath3, 16.6f, 13.2f, 17.4f, 14f, 17.4f, 15.1f);
        c(utilPath3, 17.4f, 17.3f);
        a(utilPath3, 17.4f, 18.4f, 16.6f, 19.3f, 15.5f, 19.3f);
        a(utilPath3, Path.FillType.EVEN_ODD);
        a(canvas, utilPath3, fill);

        Paint stroke2 = a(looper, utilPaint3);
        b(stroke2, iconColors[3]);
        a(stroke2, 1.5f);
        a(stroke2, Paint.Cap.ROUND);

        Path utilPath4 = c(looper);
        // This brow spans x 12.4 to 16.7 and rises to y 10. Its mirror below spans 23.3 to 27.6,
        // and each matching pair of ends adds to 40.
        a(utilPath4, 12.4f, 11.2f);
        a(utilPath4, 12.4f, 11.2f, 13.1f, 10f, 14.6f, 10f);
        a(utilPath4, 16f, 10f, 16.7f, 11.2f, 16.7f, 11.2f);
        a(canvas, utilPath4, stroke2);

        Paint fill2 = a(looper, utilPaint);
        b(fill2, iconColors[4]);

        Path utilPath5 = c(looper);
        a(utilPath5, 24.5f, 19.3f);
        a(utilPath5, 25.6f, 19.3f, 26.5f, 18.4f, 26.5f, 17.3f);
        c(utilPath5, 26.5f, 15.1f);
        a(utilPath5, 26.5f, 14f, 25.6f, 13.2f, 24.5f, 13.2f);
        a(utilPath5, 23.4f, 13.2f, 22.6f, 14f, 22.6f, 15.1f);
        c(utilPath5, 22.6f, 17.3f);
        a(utilPath5, 22.6f, 18.4f, 23.4f, 19.3f, 24.5f, 19.3f);

        a(utilPath5, Path.FillType.EVEN_ODD);
        a(canvas, utilPath5, fill2);

        Paint stroke3 = a(looper, utilPaint3);
        b(stroke3, iconColors[5]);
        a(stroke3, 1.5f);
        a(stroke3, Paint.Cap.ROUND);

        Path utilPath6 = c(looper);
        a(utilPath6, 27.6f, 11.2f);
        a(utilPath6, 27.6f, 11.2f, 26.9f, 10f, 25.4f, 10f);
        a(utilPath6, 24f, 10f, 23.3f, 11.2f, 23.3f, 11.2f);
        a(canvas, utilPath6, stroke3);

        e(looper);
    }

}
