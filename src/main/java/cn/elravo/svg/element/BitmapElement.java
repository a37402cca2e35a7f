/*
 * Places a bitmap inside a rectangle derived from a base matrix. It draws the bitmap either
 * clipped to that rectangle or filled into a clip path through a bitmap shader. layout() computes
 * the bounds from the matrix's translation and scale and shifts them by the anchor margin. It then
 * builds a new shader matrix, fits the bitmap to it, and refreshes the decorator and the shader.
 * When there is no usable bitmap or shader matrix, draw() falls back to the decorator, a shape
 * given a color or an element through setEffect.
 */
package cn.elravo.svg.element;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgAnchor;
import cn.elravo.svg.SvgBitmapHolder;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgShape;

public class BitmapElement implements BaseElement {
    public Matrix baseMatrix;
    public Matrix shaderMatrix ;
    public SvgBitmapHolder source;
    public Paint paint;
    public Path clipPath;
    public SvgAnchor margin;
    public int scaleType;
    public boolean retainBitmap = false;
    private SvgShape decorator;
    private RectF bounds = new RectF();

    @Override
    public void draw(Canvas canvas) {
        // A missing, recycled or not yet laid-out bitmap draws the decorator instead, which draws
        // nothing when no effect was set.
        if(source == null||source.bitmap ==null|| source.bitmap.isRecycled()
                ||shaderMatrix ==null){
            drawDecorator(canvas);
            return;
        }

        if (clipPath == null) {
            canvas.save();
            canvas.clipRect(bounds);
            canvas.drawBitmap(source.bitmap, shaderMatrix, paint);
            canvas.restore();
        }else{
            // With a clip path the bitmap is painted through the shader that updateShader put on
            // the paint, so the path's shape masks the image.
            canvas.drawPath(clipPath,paint);
        }
    }

    private void drawDecorator(Canvas canvas){
        if(decorator != null){
            decorator.setPath(clipPath);
            // The decorator gets the same path, bounds and matrix the bitmap would use, so the
            // placeholder covers the same area.
            decorator.setBounds(bounds,shaderMatrix);
            decorator.draw(canvas, Looper.myLooper(),bounds);
        }
    }

    @Override
    public void layout(Rect scope, float scaleX, float scaleY) {
        if(baseMatrix!=null&&source!=null){
            // The matrix is read as plain scale and translate: indices 2 and 5 are the
            // translations, 0 and 4 the scales. For example, translate 10,20, scale 2, a 50x30
            // source and scale factors of 1 give bounds from 10,20 to 110,80.
            float values[] = new float[9];
            baseMatrix.getValues(values);
            bounds.left = values[2]*scaleX;
            bounds.top = values[5]*scaleY;
            bounds.right = bounds.left+source.width*values[0]*scaleX;
            bounds.bottom = bounds.top+source.height*values[4]*scaleY;
            if(margin!=null){
                bounds.left+=margin.computeLeft(scope,scaleX);
                bounds.top+=margin.computeTop(scope,scaleX);
                bounds.right+=margin.computeRight(scope,scaleX);
                bounds.bottom+=margin.computeBottom(scope,scaleX);
            }
            // The scale is reset to 1 and the translation is replaced by the final top-left
            // corner, so fitBitmap alone decides how the bitmap is sized into the bounds.
            values[0] = 1f;
            values[4] = 1f;
            values[2] = bounds.left;
            values[5] = bounds.top;
            shaderMatrix = new Matrix();
            shaderMatrix.setValues(values);
            fitBitmap(source.bitmap,bounds,shaderMatrix);
        }
        layoutDecorator(scope,scaleX,scaleY);
        // Rebuilt after every layout because the shader's local matrix must follow the new
        // shaderMatrix.
        updateShader();
    }

    public void layoutDecorator(Rect scope, float scaleX, float scaleY){
        if(decorator != null && scope != null){
            decorator.layout(scope,scaleX,scaleY);
        }
    }

    public void updateShader(){
        if(paint == null)return;
        if(clipPath != null && source != null && source.bitmap != null){
            // This reads source.bitmap, so it is built only when a bitmap is present.
            BitmapShader bitmapShader = new BitmapShader(source.bitmap ,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(shaderMatrix);
            paint.setShader(bitmapShader);
        }else{
            paint.setShader(null);
        }
    }

    /**
     * preScale puts the bitmap scaling before the move to the bounds' corner, while postTranslate
     * shifts the result afterwards in screen units.
     */
    private void fitBitmap(Bitmap bitmap,RectF displayRectF,Matrix matrix){
        if(bitmap == null)return;
        // scaleType 为 1 时按比例裁剪填充，否则拉伸
        if(scaleType != 1) {
            // Any other scaleType stretches each axis on its own, so the aspect ratio may change.
            matrix.preScale(displayRectF.width() / bitmap.getWidth(),
                    displayRectF.height() / bitmap.getHeight());
        }else {
            // Centre-crop: the bitmap is scaled by the larger factor so it covers the rectangle,
            // and the overflow is split evenly. For example, a 100x100 bitmap in a 200x100 rect
            // has ratio 2 > 1, so s is 2, the height becomes 200 and the image moves up by
            // (200-100)/2 = 50.
            float bitmapRatio = bitmap.getWidth()  * 1.0f / bitmap.getHeight();
            float displayRatio = displayRectF.width()  * 1.0f / displayRectF.height();
            if (displayRatio > bitmapRatio) {
                float s = displayRectF.width()* 1.0f / bitmap.getWidth();
                matrix.preScale(s, s);
                matrix.postTranslate(0,
                        (-(bitmap.getHeight() * s - displayRectF.height()) / 2));
            } else {
                float s = displayRectF.height()* 1.0f / bitmap.getHeight();
                matrix.preScale(s, s);
                matrix.postTranslate(((-(bitmap.getWidth() * s - displayRectF.width()) / 2))
                        , 0);
            }
        }
    }

    /**
     * Both setEffect forms create the decorator on first use and reuse it afterwards; reset()
     * drops it.
     */
    public void setEffect(int color){
        if(decorator == null){
            decorator = new SvgShape();
        }
        decorator.setPaintColor(color);
    }

    public void setEffect(SvgElement effect){
        if(decorator == null){
            decorator = new SvgShape();
        }
        decorator.setElement(effect);
    }

    @Override
    public void reset(){
        decorator = null;
        // Unless retainBitmap is set, reset also clears the holder's bitmap reference, after which
        // draw() takes the decorator path.
        if(!retainBitmap&&source!=null){
            source.bitmap = null;
        }
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String getName() {
        // The source's base64 data serves as the name; without it the name is empty.
        if(source != null && source.base64Data != null){
            return source.base64Data;
        }else{
            return "";
        }
    }
}
