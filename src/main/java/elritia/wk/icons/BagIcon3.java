/*
 * Fills a 60 by 60 bag shape in one draw call. A single Path holds the body with its bow, an inner
 * loop and a horizontal bar, and the whole path is painted with the horizontal gradient from
 * onPrepare. onChange takes the Canvas and Looper from args[0] and args[1] and reads shaders[0],
 * so onPrepare must have run first, then calls resetPools with the same Looper after drawing.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BagIcon3 extends SvgNode {
    public BagIcon3() {
        alpha=0;
        width=(int) (60);
        height=(int) (60);
        minSdkVersion=0;
    }

    @Override
    public final void onChange(Object ...args) {
        Canvas canvas=(Canvas) args[0];
        final Looper looper=(Looper) args[1];
        // The fill paint copies this base and inherits its flags and FILL; it gets no color,
        // because the shader supplies one.
        Paint paint=obtainPaint(looper);paint.setFlags(389);paint.setStyle(Paint.Style.FILL);
        Paint paint1=obtainPaintCopy(looper,paint);
        Path path1=obtainPath(looper);
        // Outer contour: it starts at the right end of the lid, runs left across both bow loops,
        // goes down the left side and along the bottom at y=57.5, then back up the right side, the
        // opposite way round from the two contours that follow.
        moveTo(path1,54.9f,16.5f);
        lineTo(path1,48.7f,16.5f);
        quadTo(path1,49.3f,15.9f,51.6f,13.9f,52.1f,13.2f);
        quadTo(path1,52.6f,12.5f,52.9f,11.8f,53.2f,11.0f);
        quadTo(path1,53.8f,8.9f,53.4f,7.0f,52.2f,5.2f);
        quadTo(path1,52.0f,5.1f,51.9f,5.0f,51.8f,4.9f);
        quadTo(path1,51.0f,4.1f,50.1f,3.6f,49.2f,3.2f);
        quadTo(path1,48.3f,2.8f,47.3f,2.6f,46.5f,2.5f);
        quadTo(path1,45.6f,2.4f,44.7f,2.5f,43.7f,2.7f);
        quadTo(path1,42.7f,2.9f,41.9f,3.2f,41.0f,3.5f);
        quadTo(path1,40.2f,3.8f,39.4f,4.2f,38.5f,4.7f);
        quadTo(path1,37.7f,5.2f,37.0f,5.6f,36.4f,6.0f);
        quadTo(path1,35.8f,6.4f,35.3f,6.8f,34.8f,7.3f);
        quadTo(path1,34.4f,7.7f,34.1f,8.1f,34.0f,8.7f);
        quadTo(path1,33.9f,9.3f,34.0f,9.8f,34.3f,10.3f);
        quadTo(path1,34.6f,10.8f,35.0f,11.1f,35.5f,11.2f);
        quadTo(path1,36.0f,11.3f,36.5f,11.2f,36.9f,10.9f);
        lineTo(path1,37.0f,10.8f);
        lineTo(path1,37.1f,10.8f);
        quadTo(path1,37.8f,10.2f,38.5f,9.7f,39.3f,9.2f);
        quadTo(path1,40.1f,8.7f,41.1f,8.2f,42.3f,7.6f);
        quadTo(path1,43.6f,7.0f,44.8f,6.7f,46.0f,6.7f);
        quadTo(path1,47.2f,6.7f,48.3f,7.1f,49.2f,7.9f);
        quadTo(path1,49.6f,8.5f,49.6f,9.1f,49.4f,9.7f);
        quadTo(path1,49.2f,10.5f,48.7f,11.2f,48.0f,11.9f);
        quadTo(path1,47.3f,12.6f,46.6f,13.0f,46.1f,13.3f);
        quadTo(path1,43.5f,14.4f,41.4f,15.3f,39.8f,15.4f);
        quadTo(path1,39.8f,15.4f,39.7f,15.4f,39.6f,15.5f);
        lineTo(path1,34.2f,15.5f);
        quadTo(path1,34.1f,15.3f,34.0f,15.1f,33.9f,15.1f);
        quadTo(path1,32.9f,14.1f,32.0f,12.8f,31.2f,12.0f);
        quadTo(path1,30.4f,11.2f,29.4f,10.2f,28.3f,9.1f);
        quadTo(path1,27.2f,8.0f,26.6f,7.4f,26.3f,7.2f);
        quadTo(path1,22.7f,4.5f,19.4f,3.0f,16.3f,2.6f);
        quadTo(path1,13.2f,2.2f,10.6f,3.0f,8.5f,4.9f);
        lineTo(path1,8.2f,5.3f);
        quadTo(path1,7.6f,6.1f,7.2f,7.1f,7.1f,8.0f);
        quadTo(path1,6.9f,9.0f,7.0f,10.0f,7.3f,11.0f);
        quadTo(path1,7.5f,11.8f,7.9f,12.5f,8.4f,13.2f);
        quadTo(path1,8.9f,13.9f,10.8f,15.9f,11.4f,16.5f);
        lineTo(path1,5.1f,16.5f);
        quadTo(path1,4.1f,16.5f,3.0f,17.5f,3.0f,18.8f);
        lineTo(path1,3.0f,27.8f);
        quadTo(path1,3.0f,28.4f,3.2f,28.9f,3.6f,29.3f);
        quadTo(path1,4.0f,29.7f,4.6f,29.8f,5.1f,29.8f);
        lineTo(path1,5.1f,50.5f);
        quadTo(path1,5.1f,51.4f,5.1f,52.4f,5.4f,53.3f);
        quadTo(path1,5.7f,54.1f,6.1f,54.8f,6.6f,55.5f);
        quadTo(path1,7.0f,56.2f,7.6f,56.6f,8.3f,57.0f);
        quadTo(path1,9.0f,57.4f,9.7f,57.5f,10.5f,57.5f);
        lineTo(path1,49.4f,57.5f);
        quadTo(path1,51.0f,57.5f,52.3f,56.8f,53.4f,55.5f);
        quadTo(path1,54.5f,54.2f,54.9f,52.4f,54.9f,50.6f);
        lineTo(path1,54.9f,29.9f);
        quadTo(path1,55.3f,29.9f,55.7f,29.9f,56.0f,29.8f);
        quadTo(path1,56.3f,29.6f,56.5f,29.4f,56.7f,29.0f);
        quadTo(path1,56.9f,28.7f,57.0f,28.3f,57.0f,27.9f);
        lineTo(path1,57.0f,18.9f);
        quadTo(path1,57.0f,18.7f,56.5f,16.5f,54.9f,16.5f);
        lineTo(path1,54.9f,16.5f);
        path1.close();
        // Second contour, inside the left bow loop. It runs opposite to the outer contour, so
        // under WINDING their windings cancel and this area stays unpainted.
        moveTo(path1,10.9f,9.8f);
        quadTo(path1,10.7f,9.2f,10.8f,8.6f,11.1f,8.0f);
        lineTo(path1,11.1f,8.0f);
        quadTo(path1,12.0f,7.2f,13.1f,6.8f,14.3f,6.7f);
        quadTo(path1,15.5f,6.6f,16.8f,6.8f,18.0f,7.4f);
        quadTo(path1,19.3f,7.9f,20.4f,8.5f,21.3f,9.0f);
        quadTo(path1,22.2f,9.6f,23.1f,10.2f,24.0f,10.8f);
        quadTo(path1,24.4f,11.1f,25.8f,12.8f,28.4f,15.5f);
        lineTo(path1,20.7f,15.5f);
        quadTo(path1,20.6f,15.5f,20.5f,15.4f,20.5f,15.4f);
        quadTo(path1,20.1f,15.4f,19.7f,15.3f,19.4f,15.3f);
        quadTo(path1,19.1f,15.3f,18.7f,15.2f,18.2f,15.0f);
        quadTo(path1,17.7f,14.9f,17.1f,14.3f,16.5f,14.1f);
        quadTo(path1,15.9f,13.9f,15.1f,13.6f,14.2f,13.2f);
        quadTo(path1,13.7f,13.0f,13.1f,12.6f,12.3f,11.9f);
        quadTo(path1,11.6f,11.2f,11.1f,10.5f,10.9f,9.8f);
        lineTo(path1,10.9f,9.8f);
        path1.close();
        // Bar from x 11 to 49 and y 27.4 to 32.5, also running opposite to the outer contour: the
        // point (30,30) lies inside both, its winding sums to zero, and so the bar shows as a gap
        // across the body.
        moveTo(path1,49.0f,31.3f);
        quadTo(path1,49.0f,31.9f,48.5f,32.5f,48.0f,32.5f);
        lineTo(path1,12.0f,32.5f);
        quadTo(path1,11.4f,32.5f,11.0f,32.0f,11.0f,31.3f);
        lineTo(path1,11.0f,28.6f);
        quadTo(path1,11.0f,28.0f,11.5f,27.4f,12.0f,27.4f);
        lineTo(path1,48.0f,27.4f);
        quadTo(path1,48.6f,27.4f,49.0f,27.9f,49.0f,28.6f);
        lineTo(path1,49.0f,31.3f);
        lineTo(path1,49.0f,31.3f);
        path1.close();
        moveTo(path1,49.0f,31.3f);
        // The gradient uses path coordinates directly with no local matrix, so x=3 takes the first
        // stop, x=57 the second and x=30 the midway blend.
        paint1.setShader(shaders[0]);
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1,paint1);
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        // The start and end points match the path's x range of 3 to 57 at mid-height y=30, so the
        // gradient spans the bag from edge to edge.
        shaders=new Shader[]{
            createLinearGradient(3.0f,30.0f,57.0f,30.0f,new int[]{-623831,-88505},new float[]{0.0f,1.0f},Shader.TileMode.CLAMP),
        };
    }
}
