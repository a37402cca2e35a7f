/*
 * Paints a fixed vector icon onto an Android Canvas in five layers: a stroked outline, three
 * filled bars, a round stroke, a small filled shape and a filled corner shape. The constructor
 * sets the size fields and the iconColors palette, and drawIcon reads that palette by index while
 * it builds one Path per layer and draws it at once. Each layer is drawn after the one before, so
 * later layers cover earlier ones where they overlap. Paints are shared between layers, so a
 * colour meant for one layer must be set only after the previous layer's drawPath call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Vector icon drawn from stroked and filled paths, with a filled corner triangle.
 */
public final class LayeredStrokeIcon extends GeneratedSvgNode {
    /**
     * Assigns the inherited size and flag fields and builds a new five-entry palette for each
     * instance, so changing one icon's iconColors does not affect another instance.
     */
    public LayeredStrokeIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        // iconColors[0] colours the outer stroke, iconColors[2] the round stroke, iconColors[3] the small shape and iconColors[4] the
        // corner triangle. iconColors[1] is never read, and the bars use a literal white.
        this.iconColors = new int[] {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    /**
     * Casts $p[0] to Canvas and $p[1] to Looper, so both must be passed in that order; fewer
     * arguments throw ArrayIndexOutOfBoundsException and wrong types throw ClassCastException
     * before anything is drawn. It reads iconColors[0], [2], [3] and [4], so a palette shorter
     * than five entries stops drawing with ArrayIndexOutOfBoundsException after some layers are
     * already on the canvas.
     */
    @Override public final void drawIcon(Object... $p) {
        final Canvas $c = (Canvas)$p[0];
        final Looper $l = (Looper)$p[1];
        Paint $pk;
        Path $pt;

        // $pk is set to FILL and $p_5 to STROKE; each paint used for drawing below is requested
        // from super.a with one of these two as its argument.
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
        super.a($pt, 35.0F, 62.6F);
        super.a($pt, 25.6F, 62.6F, 24.9F, 62.6F, 24.9F, 62.6F);
        super.a($pt, 22.7F, 62.6F, 21.0F, 60.8F, 21.0F, 58.6F);
        super.b($pt, 21.0F, 29.0F);
        super.a($pt, 21.0F, 26.8F, 22.7F, 25.0F, 24.9F, 25.0F);
        super.b($pt, 49.3F, 25.0F);
        super.a($pt, 51.5F, 25.0F, 53.2F, 26.8F, 53.2F, 29.0F);
        super.a($pt, 53.2F, 29.0F, 53.2F, 33.9F, 53.2F, 42.2F);
        // Drawn first, so the bars, round stroke and shapes painted afterwards sit on top of this
        // outline.
        $c.drawPath($pt, $pk_5);
        final Paint $pk_1 = super.a($l, $pk);
        $pk_1 .setColor(0xFFFFFFFF);
        $pt = super.b($l);
        super.a($pt, 33.9F, 50.7F);
        super.b($pt, 27.6F, 50.7F);
        super.a($pt, 26.7F, 50.7F, 25.9F, 51.4F, 25.9F, 52.2F);
        super.a($pt, 25.9F, 53.0F, 26.7F, 53.7F, 27.6F, 53.7F);
        super.b($pt, 33.9F, 53.7F);
        super.a($pt, 34.8F, 53.7F, 35.6F, 53.0F, 35.6F, 52.2F);
        super.a($pt, 35.6F, 51.4F, 34.8F, 50.7F, 33.9F, 50.7F);
        // close() joins this bar's outline back to its start; all three bars go into one Path and
        // are filled by the single drawPath below.
        $pt.close();
        super.a($pt, 37.8F, 41.8F);
        super.b($pt, 27.6F, 41.8F);
        super.a($pt, 26.7F, 41.8F, 25.9F, 42.5F, 25.9F, 43.3F);
        super.a($pt, 25.9F, 44.1F, 26.7F, 44.8F, 27.6F, 44.8F);
        super.b($pt, 37.8F, 44.8F);
        super.a($pt, 38.7F, 44.8F, 39.5F, 44.1F, 39.5F, 43.3F);
        super.a($pt, 39.5F, 42.5F, 38.7F, 41.8F, 37.8F, 41.8F);
        $pt.close();
        super.a($pt, 46.5F, 32.9F);
        super.b($pt, 27.6F, 32.9F);
        super.a($pt, 26.6F, 32.9F, 25.9F, 33.6F, 25.9F, 34.4F);
        super.a($pt, 25.9F, 35.2F, 26.7F, 35.9F, 27.6F, 35.9F);
        super.b($pt, 46.5F, 35.9F);
        super.a($pt, 47.5F, 35.9F, 48.2F, 35.2F, 48.2F, 34.4F);
        super.a($pt, 48.3F, 33.6F, 47.5F, 32.9F, 46.5F, 32.9F);
        $pt.close();
        // WINDING keeps a point painted when it lies inside more than one bar, so any overlap
        // between bars stays filled instead of being cut out.
        $pt.setFillType(Path.FillType.WINDING);
        $c.drawPath($pt, $pk_1);
        final Paint $pk_2 = super.a($l, $p_5 );
        $pk_2.setColor(iconColors[2]);
        super.a($pk_2, 3.0F);
        $pk_2.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        // This is an open arc with round caps, drawn over the bars in colour iconColors[2].
        super.a($pt, 39.6F, 56.7F);
        super.a($pt, 39.8F, 57.8F, 40.3F, 58.7F, 40.9F, 59.6F);
        super.a($pt, 42.8F, 62.2F, 46.0F, 63.4F, 49.1F, 62.7F);
        super.a($pt, 53.5F, 61.6F, 56.0F, 57.0F, 54.7F, 52.7F);
        super.a($pt, 54.5F, 52.1F, 54.3F, 51.6F, 54.0F, 51.1F);
        super.b($pt, 54.0F, 51.1F);
        super.a($pt, 52.2F, 47.9F, 48.4F, 46.4F, 45.0F, 47.5F);
        super.a($pt, 43.0F, 48.0F, 41.5F, 49.2F, 40.5F, 51.0F);
        $c.drawPath($pt, $pk_2);
        final Paint $pk_3 = super.a($l, $pk);
        $pk_3.setColor(iconColors[3]);
        $pt = super.b($l);
        super.a($pt, 45.3F, 52.5F);
        super.a($pt, 45.3F, 51.3F, 45.3F, 52.2F, 45.3F, 51.0F);
        super.a($pt, 45.3F, 50.6F, 45.5F, 50.3F, 45.9F, 50.1F);
        super.a($pt, 46.3F, 49.9F, 46.6F, 50.0F, 46.9F, 50.3F);
        super.a($pt, 47.1F, 50.5F, 47.2F, 50.8F, 47.2F, 51.1F);
        super.a($pt, 47.2F, 52.7F, 47.2F, 51.4F, 47.2F, 53.1F);
        super.a($pt, 47.2F, 53.5F, 47.2F, 54.0F, 47.2F, 54.4F);
        super.a($pt, 47.2F, 54.5F, 47.2F, 54.6F, 47.3F, 54.7F);
        super.a($pt, 48.8F, 56.2F, 48.3F, 55.7F, 49.8F, 57.2F);
        super.a($pt, 50.2F, 57.6F, 50.2F, 58.2F, 49.9F, 58.6F);
        super.a($pt, 49.5F, 59.0F, 49.0F, 59.0F, 48.6F, 58.7F);
        super.a($pt, 48.5F, 58.6F, 48.5F, 58.6F, 48.4F, 58.5F);
        super.a($pt, 46.8F, 56.9F, 47.2F, 57.3F, 45.7F, 55.7F);
        super.a($pt, 45.4F, 55.4F, 45.3F, 55.1F, 45.3F, 54.8F);
        super.a($pt, 45.3F, 53.8F, 45.3F, 53.6F, 45.3F, 52.5F);
        super.b($pt, 45.3F, 52.5F);
        $pt.close();
        // Even-odd fill is set on this Path alone; any region its outline encloses an even number
        // of times stays unpainted.
        $pt.setFillType(Path.FillType.EVEN_ODD);
        $c.drawPath($pt, $pk_3);
        // $pk_3 is reused for the triangle. This colour change must come after the previous
        // drawPath, or the small shape would take iconColors[4] instead of iconColors[3].
        $pk_3.setColor(iconColors[4]);
        $pt = super.b($l);
        super.a($pt, 54.1F, 63.0F);
        super.b($pt, 61.0F, 63.0F);
        super.b($pt, 61.0F, 55.1F);
        super.b($pt, 54.1F, 63.0F);
        $pt.close();
        $pt.setFillType(Path.FillType.EVEN_ODD);
        // Last drawPath in the method, so the corner shape is painted over any earlier layer it
        // touches.
        $c.drawPath($pt, $pk_3);
        // Called once, after every drawPath, with the same Looper passed to each earlier paint and
        // path request.
        super.d($l);
    }
}
