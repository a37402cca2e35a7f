/*
 * Strokes a 44 by 44 outline on the Canvas in args[0] with one Paint in colors[0]. Both contours
 * go into a single Path, so one drawPath call covers them, and the Looper in args[1] keys the
 * obtain helpers and the final resetPools call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LightbulbIcon2 extends SvgNode {
    public LightbulbIcon2() {
        alpha=0;width=(int) (44);height=(int) (44);minSdkVersion=0;colors=new int[]{-10066330};
    }

    @Override
    public final void onChange(Object ...args) {
        Canvas canvas=(Canvas) args[0];
        final Looper looper=(Looper) args[1];
        // STROKE style draws outlines only, so the shapes' interiors stay empty.
        Paint paint=obtainPaint(looper);paint.setFlags(389);paint.setStyle(Paint.Style.STROKE);
        // At width 4, half the stroke falls outside the path, so x runs from 4.9-2=2.9 to
        // 39.1+2=41.1, inside the 44 box, provided applyStrokeWidth keeps the value as given.
        Paint paint1=obtainPaintCopy(looper,paint);paint1.setColor(colors[0]);applyStrokeWidth(paint1,4.0f);
        Path path1=obtainPath(looper);
        // This contour is closed, so the stroke joins its end back to (35.2,38.1) with no gap.
        moveTo(path1,35.2f,38.1f);
        quadTo(path1,34.5f,39.5f,33.3f,40.1f,31.6f,40.1f);
        lineTo(path1,26.1f,40.1f);
        quadTo(path1,23.3f,40.1f,20.6f,39.5f,20.1f,39.4f);
        quadTo(path1,16.2f,38.6f,13.4f,36.6f,13.4f,35.0f);
        lineTo(path1,13.4f,16.0f);
        quadTo(path1,13.6f,15.9f,13.9f,15.8f,14.0f,15.7f);
        quadTo(path1,18.1f,13.9f,19.9f,9.5f,20.0f,7.3f);
        quadTo(path1,20.1f,4.8f,22.0f,3.0f,24.5f,4.2f);
        quadTo(path1,26.6f,5.2f,28.2f,9.8f,28.0f,13.6f);
        quadTo(path1,27.9f,14.9f,27.8f,15.5f,27.6f,16.5f);
        quadTo(path1,32.0f,16.6f,35.0f,16.6f,36.2f,17.0f);
        lineTo(path1,36.2f,17.0f);
        quadTo(path1,38.2f,17.6f,39.1f,19.3f,39.1f,20.6f);
        quadTo(path1,39.1f,29.8f,35.8f,36.9f,35.2f,38.1f);
        lineTo(path1,35.2f,38.1f);
        path1.close();
        // This contour is left open, and a stroke does not close it, so the edge at x=14.5 between
        // y 15.6 and 37 is not drawn.
        moveTo(path1,14.5f,37.0f);
        lineTo(path1,8.1f,37.0f);
        quadTo(path1,6.0f,37.0f,4.9f,34.8f,4.9f,32.5f);
        lineTo(path1,4.9f,19.8f);
        quadTo(path1,4.9f,17.7f,5.9f,15.6f,8.1f,15.6f);
        lineTo(path1,14.5f,15.6f);
        canvas.drawPath(path1,paint1);
        resetPools(looper);
    }
}
