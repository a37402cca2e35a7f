/*
 * Fills a triangle with its apex at (17.5, 0) and its base along y = 18 from x 0 to 35, using the
 * colour in colors[0] and pooled Paint and Path objects obtained for the Looper in params[1].
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class TriangleIcon extends SvgNode {

    public TriangleIcon() {
        super();
        alpha = 0;
        width = 36;
        height = 18;
        minSdkVersion = 0;
        colors = new int[]{-1};
    }

    @Override
    public final void onChange(Object... params) {
        android.graphics.Canvas canvas = (android.graphics.Canvas) params[0];
        android.os.Looper looper = (android.os.Looper) params[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint fillPaint = obtainPaintCopy(looper, paint);
        fillPaint.setColor(colors[0]);
        android.graphics.Path path = obtainPath(looper);
        moveTo(path, 17.5f, 0.0f);
        lineTo(path, 35.0f, 18.0f);
        lineTo(path, 0.0f, 18.0f);
        // This returns to the apex explicitly before close(). For one triangle that does not cross
        // itself, the even-odd rule set below fills the same area as the default winding rule.
        lineTo(path, 17.5f, 0.0f);
        path.close();
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path, fillPaint);
        resetPools(looper);
    }
}
