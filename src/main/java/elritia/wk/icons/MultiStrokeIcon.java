/*
 * Paints a fixed vector icon onto an Android Canvas in four layers: a stroked outline, three
 * filled bars, a round stroke and a small filled shape. The constructor fixes the size fields and
 * a four-entry palette, and drawIcon builds one Path per layer and draws it straight away, reading
 * colours by index. Drawing order sets the stacking, so each later layer covers earlier ones where
 * they overlap. Fill and stroke base paints are set up once at the start and every drawing paint
 * is requested with one of them as argument.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Vector icon drawn from stroked and filled paths.
 */
public final class MultiStrokeIcon extends GeneratedSvgNode {
    /**
     * Colours are read by index: iconColors[0] is the outer stroke, iconColors[2] the round stroke and iconColors[3] the
     * small filled shape. iconColors[1] is never read, and the filled bars use a literal white instead of
     * iconColors.
     */
    public MultiStrokeIcon() {
        this.iconFlags = 0;
        this.iconWidth = 80;
        this.iconHeight = 88;
        this.iconMinSdk = 0;
        // A new array is built per instance; because drawIcon reads index 3, replacing it with
        // fewer than four entries makes drawing fail with ArrayIndexOutOfBoundsException.
        this.iconColors = new int[] {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    /**
     * Casts $p[0] to Canvas and $p[1] to Looper, so both must be supplied in that order; a short
     * argument array or wrong types throw before anything is drawn.
     */
    @Override public final void drawIcon(Object... $p) {
        final Canvas $c = (Canvas)$p[0];
        final Looper $l = (Looper)$p[1];
        Paint $pk;
        Path $pt;

        // $pk is set to FILL and $p_5 to STROKE; which of the two a drawing paint is requested
        // with matches whether its shape is filled or outlined.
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
        super.a($pt, 38.0F, 62.7F);
        super.a($pt, 28.6F, 62.7F, 27.9F, 62.7F, 27.9F, 62.7F);
        super.a($pt, 25.7F, 62.7F, 24.0F, 60.9F, 24.0F, 58.7F);
        super.b($pt, 24.0F, 29.0F);
        super.a($pt, 24.0F, 26.8F, 25.7F, 25.0F, 27.9F, 25.0F);
        super.b($pt, 52.3F, 25.0F);
        super.a($pt, 54.5F, 25.0F, 56.2F, 26.8F, 56.2F, 29.0F);
        super.a($pt, 56.2F, 29.0F, 56.2F, 33.9F, 56.2F, 42.2F);
        // First drawPath, so every later layer is painted on top of this outline.
        $c.drawPath($pt, $pk_5);
        final Paint $pk_1 = super.a($l, $pk);
        // This colour is fixed, so changing iconColors will not recolour the three bars.
        $pk_1 .setColor(0xFFFFFFFF);
        $pt = super.b($l);
        super.a($pt, 36.9F, 50.8F);
        super.b($pt, 30.6F, 50.8F);
        super.a($pt, 29.7F, 50.8F, 28.9F, 51.5F, 28.9F, 52.3F);
        super.a($pt, 28.9F, 53.1F, 29.7F, 53.8F, 30.6F, 53.8F);
        super.b($pt, 36.9F, 53.8F);
        super.a($pt, 37.8F, 53.8F, 38.6F, 53.1F, 38.6F, 52.3F);
        super.a($pt, 38.6F, 51.4F, 37.8F, 50.8F, 36.9F, 50.8F);
        // close() joins this bar back to its start; the three bars share one Path and one drawPath
        // call.
        $pt.close();
        super.a($pt, 40.8F, 41.8F);
        super.b($pt, 30.6F, 41.8F);
        super.a($pt, 29.7F, 41.8F, 28.9F, 42.5F, 28.9F, 43.3F);
        super.a($pt, 28.9F, 44.1F, 29.7F, 44.8F, 30.6F, 44.8F);
        super.b($pt, 40.8F, 44.8F);
        super.a($pt, 41.7F, 44.8F, 42.5F, 44.1F, 42.5F, 43.3F);
        super.a($pt, 42.5F, 42.5F, 41.7F, 41.8F, 40.8F, 41.8F);
        $pt.close();
        super.a($pt, 49.5F, 32.9F);
        super.b($pt, 30.6F, 32.9F);
        super.a($pt, 29.6F, 32.9F, 28.9F, 33.6F, 28.9F, 34.4F);
        super.a($pt, 28.9F, 35.2F, 29.7F, 35.9F, 30.6F, 35.9F);
        super.b($pt, 49.5F, 35.9F);
        super.a($pt, 50.5F, 35.9F, 51.2F, 35.2F, 51.2F, 34.4F);
        super.a($pt, 51.3F, 33.6F, 50.5F, 32.9F, 49.5F, 32.9F);
        $pt.close();
        // WINDING keeps any point inside more than one bar painted, so overlapping bars are not
        // cut out.
        $pt.setFillType(Path.FillType.WINDING);
        $c.drawPath($pt, $pk_1);
        // A separate stroke paint variable is used here, so setting iconColors[2] on it cannot
        // change the colour the outline was already drawn with.
        final Paint $pk_2 = super.a($l, $p_5 );
        $pk_2.setColor(iconColors[2]);
        super.a($pk_2, 3.0F);
        $pk_2.setStrokeCap(Paint.Cap.ROUND);
        $pt = super.b($l);
        super.a($pt, 42.6F, 56.8F);
        super.a($pt, 42.8F, 57.9F, 43.3F, 58.8F, 43.9F, 59.7F);
        super.a($pt, 45.8F, 62.3F, 49.0F, 63.5F, 52.1F, 62.8F);
        super.a($pt, 56.5F, 61.7F, 59.0F, 57.1F, 57.7F, 52.7F);
        super.a($pt, 57.5F, 52.1F, 57.3F, 51.6F, 57.0F, 51.1F);
        super.b($pt, 57.0F, 51.1F);
        super.a($pt, 55.2F, 47.9F, 51.4F, 46.4F, 48.0F, 47.5F);
        super.a($pt, 46.1F, 48.1F, 44.6F, 49.3F, 43.6F, 51.0F);
        $c.drawPath($pt, $pk_2);
        final Paint $pk_3 = super.a($l, $pk);
        $pk_3.setColor(iconColors[3]);
        $pt = super.b($l);
        super.a($pt, 48.3F, 52.6F);
        super.a($pt, 48.3F, 51.4F, 48.3F, 52.3F, 48.3F, 51.1F);
        super.a($pt, 48.3F, 50.7F, 48.5F, 50.4F, 48.9F, 50.2F);
        super.a($pt, 49.3F, 50.0F, 49.6F, 50.1F, 49.9F, 50.4F);
        super.a($pt, 50.1F, 50.6F, 50.2F, 50.9F, 50.2F, 51.2F);
        super.a($pt, 50.2F, 52.8F, 50.2F, 51.5F, 50.2F, 53.2F);
        super.a($pt, 50.2F, 53.6F, 50.2F, 54.1F, 50.2F, 54.5F);
        super.a($pt, 50.2F, 54.6F, 50.2F, 54.7F, 50.3F, 54.8F);
        super.a($pt, 51.8F, 56.3F, 51.3F, 55.8F, 52.8F, 57.3F);
        super.a($pt, 53.2F, 57.7F, 53.2F, 58.3F, 52.9F, 58.7F);
        super.a($pt, 52.5F, 59.1F, 52.0F, 59.1F, 51.6F, 58.8F);
        super.a($pt, 51.5F, 58.7F, 51.5F, 58.7F, 51.4F, 58.6F);
        super.a($pt, 49.8F, 57.0F, 50.2F, 57.4F, 48.7F, 55.8F);
        super.a($pt, 48.4F, 55.5F, 48.3F, 55.2F, 48.3F, 54.9F);
        super.a($pt, 48.3F, 53.8F, 48.3F, 53.7F, 48.3F, 52.6F);
        super.b($pt, 48.3F, 52.6F);
        $pt.close();
        // Even-odd fill on this Path only: any region its outline encloses an even number of times
        // stays unpainted.
        $pt.setFillType(Path.FillType.EVEN_ODD);
        $c.drawPath($pt, $pk_3);
        // Called once, after the last drawPath, with the same Looper used for every earlier paint
        // and path request.
        super.d($l);
    }
}
