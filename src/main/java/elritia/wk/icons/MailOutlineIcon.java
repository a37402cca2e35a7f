/*
 * Paints a fixed icon onto a Canvas in three layers: a stroked frame, a stroked V line and a
 * filled corner triangle on top. The constructor sets the size fields and a three-entry palette,
 * and drawIcon reads iconColors[0], [1] and [2] in that order, one per layer. The frame and the V
 * share one stroke paint whose colour is switched between their draws, while the triangle uses its
 * own fill paint.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Vector icon drawn from two open strokes and a filled corner triangle.
 */
public final class MailOutlineIcon extends GeneratedSvgNode {
    public MailOutlineIcon() {
        this.iconFlags = 0;
        this.iconWidth = 52;
        this.iconHeight = 52;
        this.iconMinSdk = 0;
        // iconColors[0] colours the frame stroke, iconColors[1] the V stroke and iconColors[2] the corner triangle.
        this.iconColors = new int[] {0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    /**
     * Needs a Canvas in $p[0] and a Looper in $p[1]; a palette shorter than three entries throws
     * ArrayIndexOutOfBoundsException after some layers are already drawn.
     */
    @Override public final void drawIcon(Object... $p) {
        final Canvas $c = (Canvas)$p[0];
        final Looper $l = (Looper)$p[1];
        Paint $pk;
        Path $pt;

        $pk = super.a($l);
        $pk.setFlags(389);
        $pk.setStyle(Paint.Style.FILL);
        Paint $p_5 = super.a($l);
        $p_5 .setFlags(389);
        $p_5 .setStyle(Paint.Style.STROKE);
        final Paint $pk_5 = super.a($l, $p_5 );
        $pk_5.setColor(iconColors[0]);
        super.a($pk_5, 3.0F);
        $pk_5.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        super.a($pt, 45.0F, 23.4F);
        super.b($pt, 45.0F, 38.6F);
        super.a($pt, 45.0F, 40.7F, 43.3F, 42.4F, 41.2F, 42.4F);
        super.b($pt, 6.8F, 42.4F);
        super.a($pt, 4.7F, 42.4F, 3.0F, 40.7F, 3.0F, 38.6F);
        super.b($pt, 3.0F, 14.1F);
        super.a($pt, 3.0F, 12.0F, 4.7F, 10.3F, 6.8F, 10.3F);
        super.b($pt, 41.2F, 10.3F);
        super.a($pt, 43.3F, 10.3F, 44.0F, 11.2F, 44.0F, 12.1F);
        $c.drawPath($pt, $pk_5);
        // Recolours the shared stroke paint only after the frame's drawPath, so the frame keeps
        // iconColors[0] and the V takes iconColors[1].
        $pk_5 .setColor(iconColors[1]);
        super.a($pk_5, 3.0F);
        $pk_5.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        super.a($pt, 14.3F, 18.0F);
        super.b($pt, 25.8F, 27.4F);
        super.b($pt, 43.9F, 12.3F);
        $c.drawPath($pt, $pk_5);
        final Paint $pk_1 = super.a($l, $pk);
        $pk_1 .setColor(iconColors[2]);
        $pt = super.b($l);
        super.a($pt, 52.0F, 37.2F);
        super.b($pt, 52.0F, 43.7F);
        super.b($pt, 46.1F, 43.7F);
        $pt.close();
        $pt.setFillType(Path.FillType.EVEN_ODD);
        // Drawn last, so the triangle covers any part of the frame or V beneath it.
        $c.drawPath($pt, $pk_1);
        super.d($l);
    }
}
