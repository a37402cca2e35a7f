package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Placeholder: the art of this icon is missing, so it draws one solid yellow rounded square
 * in its 24 by 24 box,
 * a colour no other placeholder uses.
 */
public final class MedalIcon extends SvgNode {
    public MedalIcon() {
        this.alpha = 0;
        this.width = 24;
        this.height = 24;
        this.minSdkVersion = 0;
        this.colors = new int[]{-141259};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper looper = (Looper) objects[1];
        Paint paint = this.obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint fill = this.obtainPaintCopy(looper, paint);
        fill.setColor(this.colors[0]);
        Path path = this.obtainPath(looper);
        // A square from (2, 2) to (22, 22) with corners of radius 4.
        path.addRoundRect(new RectF(2.0f, 2.0f, 22.0f, 22.0f), 4.0f, 4.0f, Path.Direction.CW);
        canvas.drawPath(path, fill);
        this.resetPools(looper);
    }
}
