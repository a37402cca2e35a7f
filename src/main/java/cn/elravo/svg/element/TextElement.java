package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.SvgAnchor;

/**
 * Single-line text placed with its baseline at bounds.bottom.
 */
public class TextElement implements SvgElement {
    public float baseline;
    public float size;
    public float x;
    public Paint paint;
    public String name;
    public String text;
    public RectF bounds;
    public SvgAnchor margin;
    @Override
    public void draw(Canvas canvas) {
        if(TextUtils.isEmpty(text))return;
        canvas.drawText(text,bounds.left,bounds.bottom,paint);
    }

    @Override
    public void layout(Rect scope, float scaleX, float scaleY) {
        float dx = 0,dy = 0;
        if(margin!=null){
            dx = margin.computeLeft(scope,scaleX);
            // Vertical offset is computed with scaleX, as in the other elements.
            dy = margin.computeTop(scope,scaleX);
        }
        float width = 0;
        if(paint!=null){
            paint.setTextSize(size*scaleX);
            if(!TextUtils.isEmpty(text)) {
                width = paint.measureText(text);
            }
        }
        //大小
        if(bounds==null){
            bounds = new RectF();
        }
        bounds.left = x*scaleX+dx;
        // width is already measured at the scaled size, so multiplying it by scaleX again scales
        // it twice.
        bounds.right = (x+width)*scaleX+dx;

        bounds.bottom = baseline*scaleY+dy;
        // The top is estimated as the baseline minus the unscaled font size, then scaled.
        bounds.top = (baseline-size)*scaleY+dy;
    }

    @Override
    public void reset() {

    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String getName() {
        if(name!=null)
            return name;
        else
            return "";
    }
}
