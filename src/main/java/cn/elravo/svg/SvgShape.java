/*
 * Drawing unit that either delegates to a nested SvgElement or fills its own path or rectangle
 * with a solid color. Without a nested element, setPaintColor must have been called, because draw
 * does nothing when neither an element nor a paint is set.
 */
package cn.elravo.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class SvgShape{
    private Path path;
    private RectF bounds;
    private Matrix matrix;
    private Paint paint;
    private SvgElement element;

    public SvgShape(){
    }

    public void draw(Object... objs) {
        // The first argument must be a Canvas; the whole array is passed on to the nested element.
        Canvas canvas = (Canvas)objs[0];
        // A nested element takes precedence over the paint; otherwise a set path is drawn instead
        // of the bounds rectangle.
        if(element != null){
            canvas.save();
            canvas.concat(matrix);
            canvas.restore();
            element.draw(objs);
        }else if(paint != null){
            if(path != null) {
                canvas.drawPath(path, paint);
            }else{
                canvas.drawRect(bounds, paint);
            }
        }
    }

    public void setPath(Path path){
        this.path = path;
    }

    public void setBounds(RectF bounds, Matrix matrix){
        this.bounds = bounds;
        this.matrix = matrix;
    }

    public void setElement(SvgElement elem){
        element = elem;
    }

    public void setPaintColor(int color){
        // Each call replaces the paint with a new anti-aliased one, so only the last color set is
        // used.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    /**
     * Only a nested element is laid out; path and rectangle shapes ignore this call.
     */
    public void layout(Rect bound, float x, float y){
        if(element != null){
            element.layout(bound, x, y);
        }
    }
}
