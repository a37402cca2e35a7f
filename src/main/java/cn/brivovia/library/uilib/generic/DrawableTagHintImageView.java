/*
 * An image view that can paint one tag drawable at a corner or at the center of its bounds,
 * optionally over a full-size colored mask, and can force its height to a fixed multiple of its
 * measured width. The constructor reads the tag position, drawable, visibility, mask and ratio
 * from XML attributes, and the setters change the same fields later. onDraw paints the image
 * through the superclass first, then the mask, then the tag, so the tag always sits above the
 * mask. Only setShowTag and setRatio ask for a redraw or relayout; the other setters take effect
 * on the next draw.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;
import elritia.wk.R;

/**
 * 带左上、左下、右上、右下及居中位置的图标提示
 */
public class DrawableTagHintImageView extends NGImageView {

    /**
     * Height-to-width factor applied in onMeasure; 0 leaves the measured size untouched.
     */
    private float ratio = 0.0f;

    private static final String TAG = DrawableTagHintImageView.class.getSimpleName();

    private Drawable tagDrawable;

    private boolean showTag;

    /**
     * 0 左上, 1 左下, 2 右上, 3 右下, 4 居中
     */
    private int tagPosition = 3;

    private Paint maskPaint;

    private int maskColor;

    private boolean maskVisible;

    /**
     * When true, the mask is drawn even if no tag is shown.
     */
    private boolean forceMask = false;

    public DrawableTagHintImageView(Context context) {
        this(context, null);
    }
    public DrawableTagHintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DrawableTagHintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTagHintImageView, defStyle, -1);

        tagPosition = a.getInt(R.styleable.DrawableTagHintImageView_dthiv__tagDirection, 3);

        // A missing attribute gives -1, which setTagImageResId treats as no tag; the showTag read
        // on the next step then overwrites whatever visibility was set here, so the tag shows only
        // if that attribute is true.
        setTagImageResId(a.getResourceId(R.styleable.DrawableTagHintImageView_dthiv__tagDrawable, -1));

        showTag = a.getBoolean(R.styleable.DrawableTagHintImageView_dthiv__showTag, false);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskColor = a.getColor(R.styleable.DrawableTagHintImageView_maskColor, 0x00000000);
        maskVisible = a.getBoolean(R.styleable.DrawableTagHintImageView_maskVisible, false);
        this.ratio = a.getFloat(R.styleable.DrawableTagHintImageView_ratioH, 0f);
        this.forceMask = a.getBoolean(R.styleable.DrawableTagHintImageView_forceMask, false);

        a.recycle();
    }

    public void setTagImagePosition(int position) {
        this.tagPosition = position;
    }

    public void setTagDrawable(Drawable drawable) {
        tagDrawable = drawable;
        // Bounds are reset only when they are empty, so bounds set by the caller are kept; a
        // drawable with an intrinsic size of 48x48 and no bounds gets (0,0,48,48).
        if (tagDrawable.getBounds() == null || tagDrawable.getBounds().width() == 0 || tagDrawable.getBounds().height() == 0) {
            tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight());
        }
        showTag = true;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
        invalidate();
    }

    public void setTagImageResId(int resId) {
        if (resId == -1) {
            showTag = false;
        } else {
            // A tag drawable that is already set is kept, and a later resource id does not replace
            // it, but the tag is still marked visible.
            if (tagDrawable == null) {
                tagDrawable = getResources().getDrawable(resId);
                if (tagDrawable != null) {
                    tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight());
                }
            }
            showTag = true;
        }
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    public void setMaskVisibility(boolean visible) {
        maskVisible = visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        boolean showTagImage = showTag && tagDrawable != null;

        // The mask needs a non-zero color and either forceMask, or maskVisible together with a tag
        // that will be drawn, because && binds tighter than ||.
        if (maskPaint != null && maskColor != 0 && (forceMask || maskVisible && showTagImage)) {
            maskPaint.setColor(maskColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        }

        if (showTagImage) {
            // save and restore keep the translation below from shifting anything drawn after the
            // tag.
            canvas.save();
            // Values outside 0 to 4 match no case, so nothing is drawn.
            switch (tagPosition) {
                case 0:
                    tagDrawable.draw(canvas);
                    break;
                case 1:
                    // The offsets assume the bounds start at (0,0); for a 200x100 view and a 40x20
                    // tag, position 3 translates to (160,80).
                    canvas.translate(0, getHeight() - tagDrawable.getBounds().height());
                    tagDrawable.draw(canvas);
                    break;
                case 2:
                    canvas.translate(getWidth() - tagDrawable.getBounds().width(), 0);
                    tagDrawable.draw(canvas);
                    break;
                case 3:
                    canvas.translate(getWidth() - tagDrawable.getBounds().width(), getHeight() - tagDrawable.getBounds().height());
                    tagDrawable.draw(canvas);
                    break;
                case 4:
                    // Integer division centers the tag; with the same sizes the offset is (80,40),
                    // and an odd leftover pixel is dropped.
                    canvas.translate((getWidth() - tagDrawable.getBounds().width()) / 2, (getHeight() - tagDrawable.getBounds().height()) / 2);
                    tagDrawable.draw(canvas);
                    break;
            }
            canvas.restore();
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
            // For a measured width of 300 and a ratio of 0.5 the height becomes 150; the cast
            // truncates any fraction.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }
}
