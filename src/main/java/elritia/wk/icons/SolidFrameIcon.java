/*
 * Paints a fixed icon onto a Canvas with one fill paint and one Path made of three closed
 * subpaths. The constructor sets the size fields and a one-entry palette, and drawIcon reads only
 * iconColors[0]. Because the whole icon is a single drawPath with even-odd filling, which areas
 * appear solid depends on how the subpaths overlap, not on drawing order.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Vector icon drawn from a single even-odd filled path.
 */
public final class SolidFrameIcon extends GeneratedSvgNode {
    /**
     * Array iconColors holds the colour read by drawIcon(Object...); its single entry colours the whole icon, so
     * only iconColors[0] needs changing to recolour it.
     */
    public SolidFrameIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        this.iconColors = new int[] {0xFFFFFFFF};
    }

    /**
     * Casts $p[0] to Canvas and $p[1] to Looper, so both must be passed in that order; an empty
     * iconColors array throws ArrayIndexOutOfBoundsException before any drawing.
     */
    @Override public final void drawIcon(Object... $p) {
        final Canvas $c = (Canvas)$p[0];
        final Looper $l = (Looper)$p[1];
        Paint $pk;
        Path $pt;

        $pk = super.a($l);
        $pk.setFlags(389);
        $pk.setStyle(Paint.Style.FILL);
        // $p_5 is the only paint used to draw; it is requested with the fill paint $pk as argument
        // and gets iconColors[0] before the path is built.
        Paint $p_5 = super.a($l, $pk);
        $p_5 .setColor(iconColors[0]);
        $pt = super.b($l);
        super.a($pt, 26.2F, 26.2F);
        super.b($pt, 59.1F, 26.2F);
        super.a($pt, 59.7F, 26.2F, 60.2F, 25.8F, 60.2F, 24.8F);
        super.a($pt, 60.2F, 23.6F, 59.6F, 23.2F, 59.0F, 23.2F);
        super.b($pt, 25.7F, 23.2F);
        super.a($pt, 22.6F, 23.2F, 20.1F, 24.8F, 20.1F, 27.9F);
        super.b($pt, 20.1F, 58.5F);
        super.a($pt, 20.1F, 61.7F, 22.6F, 64.2F, 25.7F, 64.2F);
        super.a($pt, 25.7F, 64.2F, 46.8F, 64.2F, 55.4F, 64.2F);
        super.a($pt, 56.9F, 64.2F, 60.1F, 63.0F, 60.1F, 58.6F);
        super.a($pt, 60.1F, 49.2F, 60.1F, 31.2F, 60.1F, 31.2F);
        super.b($pt, 26.1F, 31.2F);
        super.a($pt, 24.2F, 31.2F, 23.1F, 30.3F, 23.1F, 28.9F);
        super.a($pt, 23.2F, 27.1F, 24.2F, 26.2F, 26.2F, 26.2F);
        // Ends the first subpath; the coordinates that follow form the second, which the fill rule
        // treats together with this one.
        $pt.close();
        super.a($pt, 26.7F, 61.2F);
        super.a($pt, 24.8F, 61.2F, 23.1F, 60.1F, 23.1F, 58.2F);
        super.b($pt, 23.1F, 33.2F);
        super.a($pt, 24.0F, 33.9F, 24.8F, 34.2F, 26.1F, 34.2F);
        super.b($pt, 57.1F, 34.2F);
        super.a($pt, 57.1F, 34.2F, 57.1F, 50.4F, 57.1F, 57.7F);
        super.a($pt, 57.1F, 58.6F, 56.0F, 61.2F, 53.3F, 61.2F);
        super.a($pt, 46.1F, 61.2F, 26.7F, 61.2F, 26.7F, 61.2F);
        // Ends the second subpath; the third follows, with x from 33.2 to 47.4 and y from 41.2 to
        // 54.2.
        $pt.close();
        super.a($pt, 35.8F, 49.4F);
        super.a($pt, 35.9F, 49.5F, 36.0F, 49.8F, 36.0F, 50.0F);
        super.b($pt, 35.5F, 53.0F);
        super.a($pt, 35.4F, 53.4F, 35.5F, 53.7F, 35.7F, 53.9F);
        super.a($pt, 35.9F, 54.1F, 36.2F, 54.2F, 36.5F, 54.2F);
        super.a($pt, 36.7F, 54.2F, 36.9F, 54.1F, 37.1F, 54.0F);
        super.b($pt, 39.9F, 52.6F);
        super.a($pt, 40.0F, 52.6F, 40.1F, 52.5F, 40.2F, 52.5F);
        super.a($pt, 40.3F, 52.5F, 40.4F, 52.5F, 40.5F, 52.6F);
        super.b($pt, 43.3F, 54.0F);
        super.a($pt, 43.5F, 54.1F, 43.7F, 54.2F, 43.9F, 54.2F);
        super.a($pt, 44.2F, 54.2F, 44.5F, 54.1F, 44.7F, 53.9F);
        super.a($pt, 44.9F, 53.7F, 45.0F, 53.3F, 44.9F, 53.0F);
        super.b($pt, 44.4F, 50.0F);
        super.a($pt, 44.4F, 49.8F, 44.5F, 49.6F, 44.6F, 49.4F);
        super.b($pt, 46.9F, 47.3F);
        super.a($pt, 47.2F, 47.0F, 47.4F, 46.6F, 47.2F, 46.2F);
        super.a($pt, 47.1F, 45.8F, 46.7F, 45.6F, 46.3F, 45.5F);
        super.b($pt, 43.1F, 45.0F);
        super.a($pt, 42.9F, 45.0F, 42.7F, 44.8F, 42.6F, 44.7F);
        super.b($pt, 41.2F, 41.9F);
        super.a($pt, 41.0F, 41.5F, 40.6F, 41.2F, 40.2F, 41.2F);
        super.a($pt, 39.8F, 41.2F, 39.4F, 41.4F, 39.2F, 41.9F);
        super.b($pt, 37.8F, 44.7F);
        super.a($pt, 37.7F, 44.8F, 37.5F, 45.0F, 37.3F, 45.0F);
        super.b($pt, 34.2F, 45.4F);
        super.a($pt, 33.7F, 45.5F, 33.4F, 45.7F, 33.3F, 46.1F);
        super.a($pt, 33.2F, 46.5F, 33.3F, 46.9F, 33.6F, 47.2F);
        super.b($pt, 35.8F, 49.4F);
        super.b($pt, 35.8F, 49.4F);
        super.b($pt, 35.8F, 49.4F);
        $pt.close();
        // Even-odd fill counts how many subpaths cover a point: a point inside the first two is
        // covered twice and left clear, while one also inside the third is covered three times and
        // painted.
        $pt.setFillType(Path.FillType.EVEN_ODD);
        $c.drawPath($pt, $p_5);
        // Called once, after the only drawPath, with the same Looper passed to each earlier paint
        // and path request.
        super.d($l);
    }
}
