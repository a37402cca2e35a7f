/*
 * Draws an 18 by 18 home glyph as two filled paths on the Canvas in args[0], uses Looper-keyed
 * helpers from args[1], and ends with resetPools on that Looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class HomeIcon extends SvgNode {
    public HomeIcon() {
        alpha=0;
        width=(int) (18);
        height=(int) (18);
        minSdkVersion=0;

        // One entry for each path: onChange reads index 0 for the house and index 1 for the bar.
        colors=new int[]{-1,-1};
    }

    @Override
    public final void onChange(Object ...args) {
        Canvas canvas=(Canvas) args[0];
        final Looper looper=(Looper) args[1];
        Paint paint=obtainPaint(looper);paint.setFlags(389);paint.setStyle(Paint.Style.FILL);
        Paint paint1=obtainPaintCopy(looper,paint);paint1.setColor(colors[0]);
        Path path1=obtainPath(looper);
        // House outline: eaves from 2.7 to 15.3 meet at a peak near (9,3.5) above a body spanning
        // x 6..12 and y 11..17, with rounded bottom corners.
        moveTo(path1,3.4f,11);
        lineTo(path1,6,11);
        lineTo(path1,6,16);
        quadTo(path1,6,16.5f,6.5f,17,7,17);
        lineTo(path1,11,17);
        quadTo(path1,11.6f,17.0f,12.0f,16.6f,12,16);
        lineTo(path1,12,11);
        lineTo(path1,14.6f,11);
        quadTo(path1,15.5f,11.0f,15.9f,9.9f,15.3f,9.3f);
        lineTo(path1,9.7f,3.7f);
        quadTo(path1,9.3f,3.3f,8.7f,3.3f,8.3f,3.7f);
        lineTo(path1,2.7f,9.3f);
        quadTo(path1,2,9.9f,2.5f,11,3.4f,11);
        path1.close();
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1,paint1);
        // paint1 is reused, but the house is already drawn, so the new color affects only path2.
        paint1.setColor(colors[1]);
        Path path2=obtainPath(looper);
        // Rounded bar spanning x 2..16 and y 1..3, just above the roof peak.
        moveTo(path2,15,3);
        lineTo(path2,3,3);
        quadTo(path2,2.4f,3,2,2.5f,2,2);
        lineTo(path2,2,2);
        quadTo(path2,2,1.5f,2.4f,1,3,1);
        lineTo(path2,15,1);
        quadTo(path2,15.6f,1,16,1.4f,16,2);
        lineTo(path2,16,2);
        quadTo(path2,16,2.5f,15.5f,3,15,3);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2,paint1);
        resetPools(looper);
    }
}
