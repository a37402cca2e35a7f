package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Vector icon drawn from two open strokes with one paint.
 */
public final class SingleStrokeMailIcon extends GeneratedSvgNode {
    public SingleStrokeMailIcon() {
        this.iconFlags = 0;
        this.iconWidth = 52;
        this.iconHeight = 52;
        this.iconMinSdk = 0;
        // iconColors[0] colours the frame and iconColors[1] the V. Both strokes share one paint whose colour is
        // switched between the two draws.
        this.iconColors = new int[] {0xFFFFFFFF, 0xFFFFFFFF};
    }

    @Override public final void drawIcon(Object... $p) {
        final Canvas $c = (Canvas)$p[0];
        final Looper $l = (Looper)$p[1];
        Paint $pk;
        Path $pt;

        $pk = super.a($l);
        // 389 combines anti-alias, dither, subpixel-text and device-kerning.
        $pk.setFlags(389);
        $pk.setStyle(Paint.Style.STROKE);
        Paint $p_5 = super.a($l, $pk);
        $p_5 .setColor(iconColors[0]);
        super.a($p_5 , 3.0F);
        $p_5.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        // This frame is open between 47.0, 23.4 and 46.0, 12.1, and is the same outline shifted 2
        // units right.
        super.a($pt, 47.0F, 23.4F);
        super.b($pt, 47.0F, 38.6F);
        super.a($pt, 47.0F, 40.7F, 45.3F, 42.4F, 43.2F, 42.4F);
        super.b($pt, 8.8F, 42.4F);
        super.a($pt, 6.7F, 42.4F, 5.0F, 40.7F, 5.0F, 38.6F);
        super.b($pt, 5.0F, 14.1F);
        super.a($pt, 5.0F, 12.0F, 6.7F, 10.3F, 8.8F, 10.3F);
        super.b($pt, 43.2F, 10.3F);
        super.a($pt, 45.3F, 10.3F, 46.0F, 11.2F, 46.0F, 12.1F);
        $c.drawPath($pt, $p_5);
        // The colour must change only after the first drawPath, otherwise the frame would be drawn
        // in iconColors[1].
        $p_5 .setColor(iconColors[1]);
        super.a($p_5 , 3.0F);
        $p_5.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        super.a($pt, 16.3F, 18.0F);
        super.b($pt, 27.8F, 27.4F);
        super.b($pt, 45.9F, 12.3F);
        $c.drawPath($pt, $p_5);
        super.d($l);
    }
}
