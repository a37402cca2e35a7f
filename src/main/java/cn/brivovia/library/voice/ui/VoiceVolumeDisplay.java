/*
 * Draws a volume meter from one mark bitmap: the bitmap is drawn whole, then its alpha mask is
 * drawn tinted with the fill color, clipped to the bottom percentage of the view's height.
 * setPercentage either sets the level directly or animates it with a TranslateAnimation whose X
 * translation carries the level. draw samples that animation, copies the value into percentage and
 * keeps invalidating until it ends. The mark comes from XML attributes or a default resource, and
 * the drawing target dstRect is set in onLayout to the view's full size.
 */
package cn.brivovia.library.voice.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.voice.util.ReflectUtil2;

import java.lang.reflect.Method;

public class VoiceVolumeDisplay extends View {

    private Bitmap bitmap, alphaMask;
    private Rect srcRect, dstRect;
    /**
     * Fill level from 0 to 100, the share of the height that gets tinted.
     */
    private int percentage;
    private Paint maskPaint;
    private Paint fillPaint;
    private Animation animation;

    private Transformation transformation = null;

    public VoiceVolumeDisplay(Context context) {
        super(context);
        percentage = 50; // 进度
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        fillPaint = new Paint();
        // Only this constructor skips attributes and goes straight to the default mark.
        initDefaultMark(context);
    }

    public VoiceVolumeDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentage = 50; // 进度
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        fillPaint = new Paint();
        initAttrs(context, attrs);
    }

    public VoiceVolumeDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        percentage = 50; // 进度
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        fillPaint = new Paint();
        initAttrs(context, attrs);
    }

    private void initDefaultMark(Context context) {
        Resources resources = context.getResources();
        Bitmap mark = BitmapFactory.decodeResource(resources, AppResources.drawable.bg_recorder_default);
        setMarkBitmap(resources.getColor(AppResources.color.recorder_mark_def_bg), mark);
    }

    private void initAttrs(final Context context, AttributeSet attrSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attrSet, AppResources.styleable.VoiceVolumeDisplay);
        if (typedArray != null) {
            int fillColor = typedArray.getColor(AppResources.styleable.VoiceVolumeDisplay_fill_color,
                    getResources().getColor(AppResources.color.recorder_mark_def_bg));
            Drawable mark = typedArray.getDrawable(AppResources.styleable.VoiceVolumeDisplay_mark);
            typedArray.recycle();
            Bitmap bitmap = null;
            // Any mark that is not a BitmapDrawable is replaced by the default resource bitmap.
            if (mark != null && mark instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) mark).getBitmap();
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.drawable.bg_recorder_default);
            }
            setMarkBitmap(fillColor, bitmap);
        } else {
            initDefaultMark(context);
        }
    }

    private void setMarkBitmap(int fillColor, Bitmap markBitmap) {
        bitmap = markBitmap;
        // extractAlpha keeps only the alpha channel; an alpha-only bitmap is drawn in the paint's
        // color, so fillPaint tints the shape.
        alphaMask = bitmap.extractAlpha();// 提取阿尔法蒙版
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fillPaint.setColor(fillColor);
    }

    public void setPercentage(int v, boolean isMoveTo) {
        // Values outside 0 to 100 are ignored.
        if (v < 0 || v > 100) {
            return;
        }
        if (isMoveTo) {
            animation = new TranslateAnimation(percentage, v, 0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
            // 5 ms per percentage point, so moving from 20 to 80 lasts 300 ms. With no difference
            // the duration is 0, and the animation is neither given a duration nor started.
            int duration = Math.abs(v - percentage) * 5;// 由百分比×时间得到动画的时间
            if (duration > 0) {
                animation.setDuration(duration);
                animation.start();
            }
        } else {
            percentage = v;
        }
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A hardware canvas switches this view to a software layer and requests another frame.
        if (isHardwareCanvas(canvas)) { // 如果是硬件加速画布，则不支持，切换到软件
            setSWLayerTypeForHoneyComb(this);
            postInvalidate();
        }
        boolean more = false;
        if (animation != null) {
            if (transformation == null) {
                transformation = new Transformation();
            }
            more = animation.getTransformation(System.currentTimeMillis(), transformation);
            float[] objs = new float[9];
            transformation.getMatrix().getValues(objs); // 获取数值
            // The matrix's X translation is the interpolated level; with the linear interpolator,
            // halfway from 20 to 80 it reads 50.
            percentage = (int) objs[Matrix.MTRANS_X]; // 赋值
            // A finished animation is dropped so later frames use percentage unchanged.
            if (!more)
                animation = null;
        }
        drawVolume(canvas);
        if (more)
            postInvalidate();
    }

    public boolean isHardwareCanvas(Canvas canvas) {
        // Detection compares the canvas's class name string.
        if ("class android.view.GLES20RecordingCanvas".equals(canvas.getClass().toString())) {
            return true;
        } else {
            return false;
        }
    }

    public void setSWLayerTypeForHoneyComb(View... views) {
        // Does nothing below API 14; otherwise reads LAYER_TYPE_SOFTWARE by reflection and calls
        // setLayerType with it and a null paint on every view given, swallowing any failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return;
        int layer_type_software = ReflectUtil2.getIntField(View.class, "LAYER_TYPE_SOFTWARE");
        Class[] types = {
                Integer.TYPE, Paint.class
        };
        Method method;
        try {
            method = View.class.getMethod("setLayerType", types);
            if (method != null) {
                Object[] args = {
                        layer_type_software, null
                };
                for (View view : views) {
                    try {
                        method.invoke(view, args);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    private void drawVolume(Canvas canvas) {
        // 绘制结果
        int c_h = getHeight();
        // 绘制底色图
        canvas.drawBitmap(bitmap, srcRect, dstRect, maskPaint);
        canvas.save();
        // Integer math: with a height of 200 and percentage 30, the clip top is 70 × 200 / 100 =
        // 140, so the bottom 60 pixels get the tint.
        canvas.clipRect(0.0F, (100 - percentage) * c_h / 100, getWidth(), c_h);
        // 绘制alpha
        canvas.drawBitmap(alphaMask, srcRect, dstRect, fillPaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bitmap is scaled to fill the whole view.
        dstRect = new Rect(0, 0, right - left, bottom - top);
    }

}
