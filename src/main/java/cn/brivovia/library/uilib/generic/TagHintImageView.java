/*
 * Image view that can draw a small tag bitmap over its image in a corner or at the centre, and a
 * solid colour mask over the whole view. All of these come from XML attributes or setters. onDraw
 * paints the mask first and the tag on top, after the image drawn by super. The mask is drawn only
 * when its colour is non-zero and it is either forced or requested together with a visible tag. A
 * non-zero ratio makes the measured height a multiple of the measured width. Most setters only
 * change fields, so the result appears at the next draw; setShowTag redraws and setRatio
 * remeasures.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;

public class TagHintImageView extends NGImageView {
    private static final String TAG = "TagHintImageView";

    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_BOTTOM_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_RIGHT = 3;
    public static final int POSITION_CENTER = 4;

    /**
     * Has no members and no listed values; it only marks parameters that take one of the POSITION_
     * constants.
     */
    public @interface TagPosition {}

    private Bitmap tagBitmap;
    private Paint bitmapPaint;

    private Paint maskPaint;
    private int maskColor;
    private boolean showMask;

    private int tagPosition = POSITION_BOTTOM_RIGHT;

    private boolean showTag;

    private int tagResId;

    /**
     * 0 keeps the height measured by the superclass; any other value sets the height to width
     * times ratio.
     */
    private float ratio = 0;

    private boolean forceShowMask = false;

    public TagHintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public TagHintImageView(Context context) {
        this(context, null);
    }

    public TagHintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.TagHintImageView, defStyleAttr, -1);
        tagPosition = array.getInt(AppResources.StyleableRes.TagHintImageView_tagPosition, POSITION_BOTTOM_RIGHT);
        // Runs before showTag is read, so the showTag attribute (default false) overrides the true
        // this call sets for a valid resource.
        setTagImageResId(array.getResourceId(AppResources.StyleableRes.TagHintImageView_tagSrc, -1));
        showTag = array.getBoolean(AppResources.StyleableRes.TagHintImageView_showTag, false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskColor = array.getColor(AppResources.StyleableRes.TagHintImageView_maskColor, 0);
        showMask = array.getBoolean(AppResources.StyleableRes.TagHintImageView_showMask, false);
        ratio = array.getFloat(AppResources.StyleableRes.TagHintImageView_ratio, 0);
        forceShowMask = array.getBoolean(AppResources.StyleableRes.TagHintImageView_forceShowMask, false);
        array.recycle();
    }

    public void setTagImagePosition(@TagPosition int pos) {
        tagPosition = pos;
    }

    /**
     * Creates the paint lazily and turns the tag on; a tag decoded from a resource is drawn with a
     * null paint, which Canvas accepts.
     */
    public void setTagBitmap(Bitmap bitmap) {
        tagBitmap = bitmap;
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }
        showTag = true;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
        invalidate();
    }

    /**
     * -1 means no tag. A bitmap is decoded only when the id changes or the cached bitmap is
     * missing or recycled, so repeated calls with the same id reuse it.
     */
    public void setTagImageResId(int resId) {
        if (resId == -1) {
            showTag = false;
            return;
        }
        if (tagResId != resId || (tagBitmap == null || tagBitmap.isRecycled())) {
            tagBitmap = BitmapFactory.decodeResource(getResources(), resId);
            tagResId = resId;
        }
        showTag = true;
    }

    public void setMaskColor(@ColorInt int color) {
        maskColor = color;
    }

    public void setMaskVisibility(boolean showMask) {
        this.showMask = showMask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() <= 0 || getHeight() <= 0) return;
        // The tag counts as shown only if it is enabled and its bitmap exists and is not recycled;
        // this local shadows the field for the rest of the draw.
        final boolean showTag = this.showTag && tagBitmap != null && !tagBitmap.isRecycled();
        if (maskPaint != null && maskColor != 0 && (forceShowMask || (showMask && showTag))) {
            maskPaint.setColor(maskColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        }

        if (showTag) {
            // Offsets use the view and bitmap sizes; e.g. a 200x120 view with a 40x20 tag draws
            // bottom-right at (160,100) and centre at (80,50). Unknown position values draw no
            // tag.
            switch (tagPosition) {
                case POSITION_TOP_LEFT:
                    canvas.drawBitmap(tagBitmap, 0, 0, bitmapPaint);
                    break;
                case POSITION_TOP_RIGHT:
                    canvas.drawBitmap(tagBitmap, getWidth() - tagBitmap.getWidth(), 0, bitmapPaint);
                    break;
                case POSITION_BOTTOM_LEFT:
                    canvas.drawBitmap(tagBitmap, 0, getHeight() - tagBitmap.getHeight(), bitmapPaint);
                    break;
                case POSITION_BOTTOM_RIGHT:
                    canvas.drawBitmap(tagBitmap, getWidth() - tagBitmap.getWidth(), getHeight() - tagBitmap.getHeight(), bitmapPaint);
                    break;
                case POSITION_CENTER:
                    canvas.drawBitmap(tagBitmap, (getWidth() - tagBitmap.getWidth()) / 2, (getHeight() - tagBitmap.getHeight()) / 2, bitmapPaint);
                    break;
                default:
                    break;
            }
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratio != 0) {
            // Runs after super so that the width reflects the normal measurement; e.g. a width of
            // 300 with ratio 0.5 gives a height of 150.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }
}
