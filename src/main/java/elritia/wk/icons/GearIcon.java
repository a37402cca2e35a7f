/*
 * Draws one gradient-filled shape in a 40 by 40 area: an outline with eight rounded teeth around
 * the centre (20, 20), with a round opening in the middle. The outline and the opening are two
 * contours of one path filled with WINDING, so the opening exists only because the two contours
 * wind in opposite directions. onChange reads shaders[0], so onPrepare has to run before it.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class GearIcon extends SvgNode{

    public GearIcon() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1, or these casts throw.
        android.graphics.Canvas canvas = (android.graphics.Canvas)args[0];
        android.os.Looper looper = (android.os.Looper)args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint copyPaint1 = obtainPaintCopy(looper, paint);
        android.graphics.Path path1 = obtainPath(looper);
        // The outer contour starts at the right tooth and goes up, left, down and back right,
        // which is counter-clockwise on screen since y grows downward. Each tooth is about 6 units
        // wide, for example y 17 to 23 on the right tooth and x 17 to 23 on the top one.
        moveTo(path1,36.4F,17.0F);
        lineTo(path1,34.6F,17.0F);
        quadTo(path1,34.2F,17.0F,33.9F,16.7F,33.8F,16.4F);
        quadTo(path1,33.5F,15.1F,33.0F,13.9F,32.3F,12.8F);
        quadTo(path1,32.1F,12.5F,32.2F,12.1F,32.4F,11.8F);
        lineTo(path1,33.7F,10.5F);
        quadTo(path1,34.3F,9.9F,34.3F,8.8F,33.7F,8.2F);
        lineTo(path1,31.8F,6.3F);
        quadTo(path1,31.2F,5.7F,30.1F,5.7F,29.5F,6.3F);
        lineTo(path1,28.2F,7.6F);
        quadTo(path1,27.9F,7.9F,27.5F,7.9F,27.2F,7.7F);
        quadTo(path1,26.1F,7.0F,24.9F,6.5F,23.6F,6.2F);
        quadTo(path1,23.3F,6.1F,23.0F,5.8F,23.0F,5.4F);
        lineTo(path1,23.0F,3.6F);
        quadTo(path1,23.0F,2.7F,22.3F,2.0F,21.4F,2.0F);
        lineTo(path1,18.7F,2.0F);
        quadTo(path1,17.7F,2.0F,17.0F,2.7F,17.0F,3.6F);
        lineTo(path1,17.0F,5.4F);
        quadTo(path1,17.0F,5.8F,16.7F,6.1F,16.4F,6.2F);
        quadTo(path1,15.1F,6.5F,13.9F,7.0F,12.8F,7.7F);
        quadTo(path1,12.5F,7.9F,12.1F,7.8F,11.8F,7.6F);
        lineTo(path1,10.5F,6.3F);
        quadTo(path1,9.9F,5.7F,8.8F,5.7F,8.2F,6.3F);
        lineTo(path1,6.3F,8.2F);
        quadTo(path1,5.7F,8.8F,5.7F,9.9F,6.3F,10.5F);
        lineTo(path1,7.6F,11.8F);
        quadTo(path1,7.9F,12.1F,7.9F,12.5F,7.7F,12.8F);
        quadTo(path1,7.0F,13.9F,6.5F,15.1F,6.2F,16.4F);
        quadTo(path1,6.1F,16.7F,5.8F,17.0F,5.4F,17.0F);
        lineTo(path1,3.6F,17.0F);
        quadTo(path1,2.7F,17.0F,2.0F,17.7F,2.0F,18.6F);
        lineTo(path1,2.0F,21.3F);
        quadTo(path1,2.0F,22.3F,2.7F,23.0F,3.6F,23.0F);
        lineTo(path1,5.4F,23.0F);
        quadTo(path1,5.8F,23.0F,6.1F,23.3F,6.2F,23.6F);
        quadTo(path1,6.5F,24.9F,7.0F,26.1F,7.7F,27.2F);
        quadTo(path1,7.9F,27.5F,7.8F,27.9F,7.6F,28.2F);
        lineTo(path1,6.3F,29.5F);
        quadTo(path1,5.7F,30.1F,5.7F,31.2F,6.3F,31.8F);
        lineTo(path1,8.2F,33.7F);
        quadTo(path1,8.8F,34.3F,9.9F,34.3F,10.5F,33.7F);
        lineTo(path1,11.8F,32.4F);
        quadTo(path1,12.1F,32.1F,12.5F,32.1F,12.8F,32.3F);
        quadTo(path1,13.9F,33.0F,15.1F,33.5F,16.4F,33.8F);
        quadTo(path1,16.8F,33.9F,17.0F,34.2F,17.0F,34.6F);
        lineTo(path1,17.0F,36.4F);
        quadTo(path1,17.0F,37.3F,17.7F,38.0F,18.6F,38.0F);
        lineTo(path1,21.3F,38.0F);
        quadTo(path1,22.2F,38.0F,22.9F,37.3F,22.9F,36.4F);
        lineTo(path1,22.9F,34.6F);
        quadTo(path1,22.9F,34.2F,23.2F,33.9F,23.5F,33.8F);
        quadTo(path1,24.8F,33.5F,26.0F,33.0F,27.1F,32.3F);
        quadTo(path1,27.4F,32.1F,27.8F,32.2F,28.1F,32.4F);
        lineTo(path1,29.4F,33.7F);
        quadTo(path1,30.0F,34.3F,31.1F,34.3F,31.7F,33.7F);
        lineTo(path1,33.6F,31.8F);
        quadTo(path1,34.2F,31.2F,34.2F,30.1F,33.6F,29.5F);
        lineTo(path1,32.3F,28.2F);
        quadTo(path1,32.0F,27.9F,32.0F,27.5F,32.2F,27.2F);
        quadTo(path1,32.9F,26.1F,33.4F,24.9F,33.7F,23.6F);
        quadTo(path1,33.8F,23.2F,34.1F,23.0F,34.5F,23.0F);
        lineTo(path1,36.3F,23.0F);
        quadTo(path1,37.2F,23.0F,37.9F,22.3F,37.9F,21.4F);
        lineTo(path1,37.9F,18.7F);
        quadTo(path1,38.0F,17.7F,37.3F,17.0F,36.4F,17.0F);
        path1.close();
        // The inner contour spans roughly 12.9 to 27.1 on both axes around (20, 20). It runs from
        // the lower right through the bottom, left and top, which is clockwise on screen and
        // opposite to the outer contour. Inside it the outer contour counts +1 and this one -1, so
        // the winding sum is 0 and the area stays open; reversing either contour would make the
        // sum 2 and fill it.
        moveTo(path1,23.8F,27.1F);
        quadTo(path1,16.5F,30.6F,9.4F,23.4F,12.9F,16.2F);
        quadTo(path1,13.6F,14.8F,14.7F,13.6F,16.2F,12.9F);
        quadTo(path1,23.5F,9.4F,30.6F,16.6F,27.1F,23.8F);
        quadTo(path1,26.4F,25.3F,25.3F,26.4F,23.8F,27.1F);
        path1.close();
        copyPaint1.setShader(shaders[0]);
        // WINDING fills a point when the directions of the contours around it do not cancel.
        // EVEN_ODD would leave the opening in either direction, because points inside it are
        // enclosed twice.
        path1.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path1, copyPaint1);
        // Called last, after drawPath, with the same looper used to obtain the paint and path.
        resetPools(looper);
    }

    
    @Override
    protected final void onPrepare(){
        // A single gradient across the gear's full x extent, 2 to 38, along its centre line y=20.
        shaders = new android.graphics.Shader[]{createLinearGradient(2.0F,20.0F,38.0F,20.0F,new int[]{-5409211,-3896488},new float[]{0.0F,1.0F},android.graphics.Shader.TileMode.CLAMP)};
    }
}
