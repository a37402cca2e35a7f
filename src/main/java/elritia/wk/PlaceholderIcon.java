package elritia.wk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import cn.elravo.svg.c_2;

/**
 * Stand-in art: an icon the registry has no drawing for, drawn as one solid circle in its own colour.
 */
public final class PlaceholderIcon extends c_2 {
    public PlaceholderIcon(int color) {
        this.j = 0;
        this.a = 48;
        this.b = 48;
        this.m_2 = 0;
        d = new int[]{color};
    }

    @Override
    public final void a(Object... o) {
        Canvas c = (Canvas) o[0];
        Looper l = (Looper) o[1];
        Paint p = a(l);
        p.setFlags(385);
        p.setStyle(Paint.Style.FILL);
        p.setColor(d[0]);
        c.drawCircle(24.0f, 24.0f, 20.0f, p);
        d(l);
    }
}
