package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Placeholder: the art of this icon is missing, so it draws one solid green circle
 * in its 24 by 24 box,
 * a colour no other placeholder uses.
 */
public final class ChevronUpIcon extends SvgNode {
    public ChevronUpIcon() {
        this.alpha = 0;
        this.width = 24;
        this.height = 24;
        this.minSdkVersion = 0;
        this.colors = new int[]{-12345273};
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
        // A circle with centre (12, 12) and radius 10.
        path.addCircle(12.0f, 12.0f, 10.0f, Path.Direction.CW);
        canvas.drawPath(path, fill);
        this.resetPools(looper);
    }
}
