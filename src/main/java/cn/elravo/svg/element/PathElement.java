/*
 * Holds an SVG path and draws a transformed copy of it, either whole or only its first fraction of
 * length. layout() rebuilds the transform from the scale factors and the anchor margin. It then
 * writes either the whole path or a leading segment cut by the PathMeasure into drawnPath.
 * setProgress recuts the segment using the last transform. Bounds are computed lazily from
 * drawnPath and cleared on each layout.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.elravo.svg.SvgAnchor;

public class PathElement implements BaseElement {
    public Path path;
    public Paint paint;
    public RectF bounds;
    public String name;
    public float length;
    public PathMeasure measure;
    public int order;

    private Path drawnPath;
    private Matrix matrix;
    /**
     * A negative value means no progress was set, so layout uses the whole path.
     */
    private float progress = -1f;
    public SvgAnchor margin;

    @Override
    public void draw(Canvas canvas) {
        if(drawnPath != null && paint != null){
            canvas.drawPath(drawnPath,paint);
        }
    }

    @Override
    public void layout(Rect scope, float scaleX, float scaleY) {
        if(matrix==null){
            matrix = new Matrix();
        }
        if(drawnPath == null){
            drawnPath = new Path();
        }
        matrix.reset();
        drawnPath.reset();
        reset();
        matrix.preScale(scaleX,scaleY);
        // 比例修正基准rect
        if(margin!=null){
            RectF zoomRect = new RectF();
            margin.computeBounds(scope,scaleX,zoomRect);
            //先平移保证锚点在原始坐标系位置不变
            matrix.postTranslate(zoomRect.left,zoomRect.top);
            RectF pathBox = new RectF();
            path.computeBounds(pathBox,false);
            // The margin stretches the path so its scaled box grows by the margin's width and
            // height: a box 50 wide at scaleX 2 with zoomRect from 10 to 30 gives mx =
            // (100+20)/100 = 1.2, applied about the box's top-left. An empty box keeps a factor of
            // 1 instead of dividing by zero.
            float mx = pathBox.width()>0
                    ?(pathBox.width()*scaleX+zoomRect.right-zoomRect.left)/(pathBox.width()*scaleX) :1;
            float my = pathBox.height()>0
                    ?(pathBox.height()*scaleY+zoomRect.bottom-zoomRect.top)/(pathBox.height()*scaleY):1;
            matrix.preScale(mx,my,pathBox.left,pathBox.top);
        }

        if(measure == null || progress < 0){
            path.transform(matrix,drawnPath);
        }else{
            // The segment is cut from the untransformed path, so length is in the path's own
            // units; the result is then transformed in place.
            measure.getSegment(0,progress*length,drawnPath,true);
            drawnPath.transform(matrix,drawnPath);
        }
        if(paint != null&& paint.getShader()!=null){
            // The shader follows the same matrix so fills stay aligned with the transformed path.
            paint.getShader().setLocalMatrix(matrix);
        }

    }

    @Override
    public void reset(){
        bounds = null;
    }

    @Override
    public RectF getBounds() {
        // Computed on demand and cached until the next layout or reset; the transformed path's
        // bounds are then offset by the matrix translation.
        if(bounds == null && drawnPath != null){
            bounds = new RectF();
            drawnPath.computeBounds(bounds,false);
            float []values = new float[9];
            if(matrix!=null&&!matrix.isIdentity()){
                matrix.getValues(values);
                bounds.offset(values[2],values[5]);
            }
        }
        return bounds;
    }

    @Override
    public String getName() {
        if(name != null)
            return name;
        else
            return "";
    }

    /**
     * The segment is rebuilt only after a layout has created drawnPath; before that only the value
     * is stored.
     */
    public void setProgress(float progress){
        this.progress=progress;
        if(measure != null&&drawnPath != null) {
            drawnPath.reset();
            measure.getSegment(0, progress * length, drawnPath, true);
            drawnPath.transform(matrix,drawnPath);
        }
    }
}
