package elritia.wk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Stand-in art: an icon the registry has no drawing for, drawn as one solid circle in its own colour.
 */
public final class PlaceholderIcon extends GeneratedSvgNode {
    public PlaceholderIcon(int color) {
        this.iconFlags = 0;
        this.iconWidth = 48;
        this.iconHeight = 48;
        this.iconMinSdk = 0;
        iconColors = new int[]{color};
    }

    @Override
    public final void drawIcon(Object... o) {
        Canvas c = (Canvas) o[0];
        Looper l = (Looper) o[1];
        Paint p = a(l);
        p.setFlags(385);
        p.setStyle(Paint.Style.FILL);
        p.setColor(iconColors[0]);
        c.drawCircle(24.0f, 24.0f, 20.0f, p);
        d(l);
    }
}
