/*
 * Sizes an image view from its bitmap, or from a fixed mask size, clamped between minimum and
 * maximum bounds, and draws the image through a mask shape inside an offscreen layer. onMeasure
 * computes viewRect (the view's size) and dstRect (where the bitmap is drawn), and onDraw depends
 * on both, so drawing follows a measure pass. While maskRect is set by setMaskSize, only the
 * placeholder is drawn; a non-null setImageDrawable clears it. Otherwise the image is drawn,
 * darkened while pressed, and cut by the mask with DST_IN. The darkened copy is cached weakly and
 * recycled on every invalidate and every image change.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.lang.ref.WeakReference;

public class BubbleImageView extends NGImageView {
    /**
     * 有以下几方面的图片。
     * 1.目标图片（呈现给用户的图片）
     * 2.占位图（目标图片设置前显示）
     * 3.蒙版（呈现给用户前，目标图片经过蒙版后呈现，蒙版Drawble支持BitmapDrawable和NinePatchDrawable
     * 4.按压态图片， 目标图片，经过按压态颜色调整后的图片，
     * 5.图片最小边距，在用户设置该尺寸后，并且图片尺寸小于这个尺寸，就居中拉伸显示
     */

    // 最小尺寸
    private int minWidth;
    /**
     * Size bounds in pixels, from the XML attributes or the 200/300 defaults, used only by
     * computeScale.
     */
    private int minHeight;
    // 最大尺寸
    private int maxWidth;
    private int maxHeight;
    // 最小尺寸
    private final int defaultMinWidth = 200;
    private final int defaultMinHeight = 200;
    // 最大尺寸
    private final int defaultMaxHeight = 300;
    private final int defaultMaxWidth = 300;

    private int reserved;
    // 目标图片的蒙版
    private Bitmap maskBitmap;
    /**
     * Only one of maskBitmap and maskNinePatch is used when drawing, and the nine-patch wins when
     * both are set.
     */
    private NinePatchDrawable maskNinePatch;
    // 占位图
    private Bitmap preloadBitmap;
    private NinePatchDrawable preloadNinePatch;
    // 占位图的位置
    @Nullable
    private Rect maskRect;

    /**
     * DST_IN keeps the pixels already in the layer only where the mask is opaque; SRC_OVER paints
     * the placeholder normally.
     */
    private final PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final PorterDuffXfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed = false;
    private static final int BITMAP_FLAG = Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
    @NonNull
    private Rect srcRect = new Rect(0, 0, 0, 0);
    /**
     * Target of the bitmap within the view, in view coordinates; set by onMeasure and read by
     * onDraw.
     */
    @NonNull
    private Rect dstRect = new Rect(0, 0, 0, 0);
    @NonNull
    private RectF viewRect = new RectF(0, 0, 0, 0);
    /**
     * Weak reference to the darkened copy used while pressed, so the copy can be reused across
     * draws of the same press.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private final int pressColor;

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.BubbleImageView);
            if (typedArray != null) {
                minWidth = typedArray.getDimensionPixelSize(AppResources.StyleableRes.BubbleImageView_minWidth, defaultMinWidth);
                minHeight = typedArray.getDimensionPixelSize(AppResources.StyleableRes.BubbleImageView_minHeight, defaultMinHeight);
                maxHeight = typedArray.getDimensionPixelSize(AppResources.StyleableRes.BubbleImageView_maxHeight, defaultMaxHeight);
                maxWidth = typedArray.getDimensionPixelSize(AppResources.StyleableRes.BubbleImageView_maxWidth, defaultMaxWidth);

                // A mask that runs out of memory while loading is logged, and the view then draws
                // unmasked.
                try {
                    setMaskShapeDrawable(typedArray.getDrawable(AppResources.StyleableRes.BubbleImageView_maskShape));
                } catch (OutOfMemoryError e) {
                    NgLog.e(e);
                }

                typedArray.recycle();
            }
        }

        // Without attributes the bounds take the 200/300 defaults.
        if (attrs == null) {
            minWidth = defaultMinWidth;
            minHeight = defaultMinHeight;
            maxWidth = defaultMaxWidth;
            maxHeight = defaultMaxHeight;
        }
        // Passes the bounds on to ImageView, whose own measuring is used when no bitmap size is
        // known.
        setMaxWidth(maxWidth);
        setMaxHeight(maxHeight);

        pressColor = getResources().getColor(AppResources.ColorRes.bubble_imageview_press_color);
        paint.setAntiAlias(true);
    }

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Any other drawable type, or null, leaves the existing mask as it is.
     */
    private void setMaskShapeDrawable(Drawable d) {
        if (d instanceof BitmapDrawable) {
            maskBitmap = ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof NinePatchDrawable) {
            maskNinePatch = (NinePatchDrawable) d;
        }
    }

    /**
     * Non-positive sizes leave placeholder mode, so setMaskSize(0, 0) returns to sizing by the
     * image.
     */
    public void setMaskSize(int w, int h) {
        if (w > 0 && h > 0) {
            maskRect = new Rect(0, 0, w, h);
        } else {
            maskRect = null;
        }
    }

    /**
     * Setting one kind of placeholder does not clear the other kind; onDraw prefers the
     * nine-patch.
     */
    public void setPreloadBackground(int resid) {
        if (resid == 0) {
            // 清除preload
            // The placeholder bitmap comes from a shared resource drawable, so it is only released.
            preloadBitmap = null;
            preloadNinePatch = null;
        } else {

            Drawable drawable = getResources().getDrawable(resid);
            if (drawable instanceof BitmapDrawable) {
                preloadBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {
                preloadNinePatch = (NinePatchDrawable) drawable;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size comes from maskRect first, otherwise from a BitmapDrawable; any other drawable
        // leaves 0 and falls back to ImageView measuring, and the incoming measure specs are not
        // applied in the custom path.
        int w = 0;
        int h = 0;
        if (maskRect != null) {
            w = (int) Math.ceil(maskRect.width());
            h = (int) Math.ceil(maskRect.height());
        } else {
            Drawable d = getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
        }

        dstRect.setEmpty();
        viewRect.setEmpty();
        if (w > 0 && h > 0) {
            float scale = computeScale(w, h, viewRect);
            int viewWidth = (int) Math.ceil(viewRect.width());
            int viewHeight = (int) Math.ceil(viewRect.height());

            // A scale of exactly 1 means the bitmap already fits the bounds and is drawn at
            // natural size; otherwise centerCrop fits it over the view.
            if (Float.compare(scale, 1.0f) != 0) {
                centerCrop(w, h, viewWidth, viewHeight, dstRect);
            } else {
                dstRect.set(0, 0, w, h);
            }

            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Empty rectangles mean onMeasure took the ImageView path, e.g. for a non-bitmap drawable,
        // so ImageView draws it.
        if (viewRect.isEmpty() || dstRect.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        // The separate layer confines the DST_IN mask to this view's own pixels rather than
        // whatever is already drawn beneath.
        int saveCount = canvas.saveLayer(viewRect, null, BITMAP_FLAG);

        // The placeholder is drawn without the mask.
        if (maskRect != null) {
            if (preloadNinePatch != null) {
                drawNinePatchMask(canvas, viewRect, preloadNinePatch, srcOverMode);
            } else if (preloadBitmap != null && !preloadBitmap.isRecycled()) {
                drawBitmapMask(canvas, preloadBitmap, paint, srcOverMode);
            }
        } else {
            Drawable d = getDrawable();
            Bitmap dstBitmap = null;
            if (d instanceof BitmapDrawable) {
                dstBitmap = ((BitmapDrawable) d).getBitmap();
            }

            // If the darkened copy cannot be created (out of memory), it returns null and no image
            // is drawn for that frame.
            if (pressed && dstBitmap != null && !dstBitmap.isRecycled()) {
                dstBitmap = createPressedBitmap(dstBitmap);
            }

            if (dstBitmap != null && !dstBitmap.isRecycled()) {
                int w = dstBitmap.getWidth();
                int h = dstBitmap.getHeight();
                srcRect.set(0, 0, w, h);
                canvas.drawBitmap(dstBitmap, srcRect, dstRect, paint);
            }

            // The mask is drawn after the image, so DST_IN cuts the image already in the layer.
            if (maskNinePatch != null) {
                drawNinePatchMask(canvas, viewRect, maskNinePatch, dstInMode);
            } else if (maskBitmap != null && !maskBitmap.isRecycled()) {
                drawBitmapMask(canvas, maskBitmap, paint, dstInMode);
            }
        }
        canvas.restoreToCount(saveCount);

    }

    /**
     * 用指定的xfermode画ninePatchDrawable
     */
    private void drawNinePatchMask(Canvas canvas, RectF sRect, NinePatchDrawable npd, PorterDuffXfermode xfermode) {
        // Uses the nine-patch's own paint and sets its xfermode back to null afterwards, so later
        // draws of the same drawable use the default mode.
        Paint paint = npd.getPaint();


        paint.setXfermode(xfermode);

        // Bounds start at the origin because viewRect always starts at (0,0) from computeScale.
        npd.setBounds(0, 0, (int) Math.ceil(sRect.width()), (int) Math.ceil(sRect.height()));
        npd.draw(canvas);

        paint.setXfermode(null);
    }

    private void drawBitmapMask(Canvas canvas, Bitmap mask, Paint paint, PorterDuffXfermode xfermode) {

        paint.setXfermode(xfermode);

        // Stretches the whole mask over the view, with the shared paint's mode reset once drawn.
        canvas.drawBitmap(mask, null, viewRect, paint);

        paint.setXfermode(null);
    }

    @Nullable
    private Bitmap createPressedBitmap(Bitmap src) {
        Bitmap dstBitmap = null;
        if (cachedBitmap != null) {
            dstBitmap = cachedBitmap.get();
            if (dstBitmap != null && !dstBitmap.isRecycled()) {
                return dstBitmap;
            }
        }

        try {
            dstBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            NgLog.e(e);
            dstBitmap = null;
        }

        if (dstBitmap != null) {
            cachedBitmap = new WeakReference<>(dstBitmap);
            Canvas canvas = new Canvas(dstBitmap);
            canvas.drawColor(pressColor, PorterDuff.Mode.DARKEN);
        }

        return dstBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean invalidate = false;
        // Masking drops the pointer index, so secondary pointers are matched by action type alone.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Redraws only when the pressed state actually flips, e.g. a second ACTION_DOWN
                // while pressed causes no redraw.
                invalidate = pressed;
                pressed = false;
                break;
            case MotionEvent.ACTION_DOWN:
                invalidate = !pressed;
                pressed = true;
                break;
        }

        if (invalidate) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void invalidate() {

        // Each call drops the pressed copy, so the next draw while pressed makes a new one.
        super.invalidate();
        recycleCache(cachedBitmap);
    }

    protected void recycleCache(WeakReference<Bitmap> cacheBitmap) {
        Bitmap bitmap;
        if (cacheBitmap != null) {
            bitmap = cacheBitmap.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Clearing the reference makes createPressedBitmap skip the recycled bitmap.
            cacheBitmap.clear();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null drawable keeps placeholder mode, so clearing the image leaves the placeholder
        // showing.
        if (drawable != null) {
            maskRect = null;
        }

        pressed = false;
        recycleCache(cachedBitmap);

        super.setImageDrawable(drawable);
    }

    /**
     * Fills out with the view size and returns the last factor applied, which onMeasure only
     * compares with 1. Example with min 200 and max 300: for 100x400, scale = 2, newHeight = 800 >
     * 300, giving 200x300. For 100x120, newHeight = 240, so scale = 300/240 = 1.25, giving
     * (int)(200*1.25) = 250 by 300.
     */
    private float computeScale(int w, int h, RectF out) {
        float scale = 1.0f;
        if (w < h && w < minWidth) { // w偏少（肖像图），且最小边于最小边界线，等比拉伸宽
            scale = minWidth * 1.0f / w;
            int newHeight = (int) (h * scale);
            w = minWidth;
            if (newHeight > maxHeight) {
                h = maxHeight;
            } else {
                scale = maxHeight * 1.0f / newHeight;
                w = (int) (w * scale);
                h = maxHeight;
            }
        } else if (h < minHeight) { // h偏少（风景图），且小于最小边界线，等比拉伸高
            scale = minHeight * 1.0f / h;
            int newWidth = (int) (w * scale);
            h = minHeight;
            if (newWidth > maxWidth) {
                w = maxWidth;
            } else {
                scale = maxWidth * 1.0f / newWidth;
                h = (int) (h * scale);
                w = maxWidth;
            }
        } else {
            // w edge
            if (w > h) { // w偏长（风景图） && 超边，等比缩小
                if (w > maxWidth) {
                    scale = maxWidth * 1.0f / w;
                    w = maxWidth;
                    h = (int) (scale * h);
                }
            } else { // .h偏长（肖像图） && 超边，等比缩小
                if (h > maxHeight) {
                    scale = maxHeight * 1.0f / h;
                    h = maxHeight;
                    w = (int) (scale * w);
                }
            }
        }

        out.set(0, 0, w, h);

        return scale;
    }

    private void centerCrop(int w, int h, int vw, int vh, Rect out) {
        // Taking the larger ratio makes the image cover the view. Example: 400x100 into 300x200
        // gives max(0.75, 2) = 2, so 800x200, and left = -250 is clamped to 0, so the overflow
        // extends past the right edge.
        float scale = Math.max(vw / (w * 1.0f), vh / (h * 1.0f));
        int dw = Math.round(w * scale);
        int dh = Math.round(h * scale);

        // 整数除法后取整
        int left = Math.round((vw - dw) / 2);
        int top = Math.round((vh - dh) / 2);

        if (left < 0) {
            left = 0;
        }

        if (top < 0) {
            top = 0;
        }

        out.set(left, top, dw + left, dh + top);
    }

}
