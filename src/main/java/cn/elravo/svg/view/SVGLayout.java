/*
 * FrameLayout that paints one SvgDrawable behind its children and sizes itself from the drawable's
 * intrinsic size when a dimension is not exact. setSVGDrawable swaps the drawable, moving the
 * callback, animation state and layer type over, and chooses between a new layout pass and a
 * bounds refit. Text, bitmap and progress setters forward to the drawable by element id. An
 * optional touch listener maps taps to the ShapeElement under the finger. Animations run only
 * while attached: they are reset on attach and stopped on detach.
 */
package cn.elravo.svg.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.elravo.svg.R;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgEnvironment;
import cn.elravo.svg.element.ShapeElement;

public class SVGLayout extends FrameLayout {

    private boolean disableAutoFitLayerType;

    /**
     * The only drawable held. Every forwarder below is a no-op while it is null.
     */
    private SvgDrawable svgDrawable;

    /**
     * Taken from the drawable's intrinsic size, or -1 without a drawable; used by onMeasure and by
     * updateBounds before the first layout.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;

    /**
     * Controls whether a newly set drawable is reset and an old one stopped.
     */
    private boolean attached = false;
    private ElementClickListener clickListener;
    /**
     * The element under the current touch, chosen on down and cleared when a move leaves its
     * bounds.
     */
    private ShapeElement pressedElement;

    public SVGLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public SVGLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public SVGLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SVGLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }


    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        // For layout editor
        if (!SvgEnvironment.isContextReady() && isInEditMode()) {
            SVGAttributeLoader.applyLayoutAttributes(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGLayout, defStyleAttr, defStyleRes);

        // Only the svg attribute is read here; there are no layer or state variants on the layout.
        int resId = a.getResourceId(R.styleable.SVGLayout_svg, 0);
        setSVGDrawable(resId);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children are measured. The code below then only
        // overrides this layout's own size when an intrinsic size is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
            return;
        }

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Neither dimension is fixed: use the intrinsic size plus padding.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(
                    this.intrinsicWidth + getPaddingLeft() + getPaddingRight(),
                    this.intrinsicHeight + getPaddingTop() + getPaddingBottom()
            );
            return;
        }

        // Only the height is fixed. For intrinsic 100x50 and exact height 200, the width is
        // 100*200/50 = 400 plus horizontal padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(
                    this.intrinsicWidth * height / this.intrinsicHeight + getPaddingLeft() + getPaddingRight(),
                    height
            );
            return;
        }

        // Only the width is fixed; the height scales the same way, with integer truncation.
        if (heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(
                    width,
                    this.intrinsicHeight * width / this.intrinsicWidth + getPaddingTop() + getPaddingBottom()
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing here rather than in onDraw runs even when the group skips onDraw. Because it
        // comes before super.dispatchDraw, the children paint on top of the SVG.
        if (this.svgDrawable != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            this.svgDrawable.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the held SvgDrawable triggers a repaint of this layout; other drawables get the
        // default handling.
        if (drawable == this.svgDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Deprecated
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Deprecated
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }


    public void setSVGDrawable(SvgDrawable dr) {
        // Setting the same instance again is ignored, so the animation is not reset.
        if (svgDrawable == dr) {
            return;
        }
        SvgDrawable target = dr;

        int prevW = this.intrinsicWidth;
        int prevH = this.intrinsicHeight;
        if (this.svgDrawable != null) {
            // The old drawable is detached from this view before the swap, and its animation is
            // stopped if attached.
            this.svgDrawable.setCallback(null);
            unscheduleDrawable(this.svgDrawable);
            if (attached) {
                this.svgDrawable.stopAnimation();
            }
        }
        svgDrawable = target;
        if (target != null) {
            // Unlike SVGImageView, the size comes straight from getIntrinsicWidth and
            // getIntrinsicHeight, never from the current bounds.
            this.intrinsicWidth = target.getIntrinsicWidth();
            this.intrinsicHeight = target.getIntrinsicHeight();
            target.setCallback(this);
            updateLayerType();
            if (attached) {
                target.reset();
            }
            target.invalidateSelf();
        } else {
            this.intrinsicWidth = this.intrinsicHeight = -1;
        }

        // A changed size needs a new measure; otherwise only the bounds are reapplied.
        if (prevW != this.intrinsicWidth || prevH != this.intrinsicHeight) {
            requestLayout();
        } else {
            updateBounds();
        }
        invalidate();
    }

    private void updateBounds() {
        if (this.svgDrawable != null) {
            // Before the first layout, the intrinsic size minus padding stands in for the view
            // size.
            if (getWidth() > 0 && getHeight() > 0) {
                this.svgDrawable.setBounds(
                        getPaddingLeft(),
                        getPaddingTop(),
                        getWidth() - getPaddingRight(),
                        getHeight() - getPaddingBottom()
                );
            } else {
                this.svgDrawable.setBounds(
                        getPaddingLeft(),
                        getPaddingTop(),
                        this.intrinsicWidth - getPaddingRight(),
                        this.intrinsicHeight - getPaddingBottom()
                );
            }
        }
    }

    /**
     * Resolves the resource through SvgDrawables.loadVector and then goes through the same swap
     * logic.
     */
    public void setSVGDrawable(int resId) {
        SvgDrawable drawable = SvgDrawables.loadVector(resId);
        setSVGDrawable(drawable);
    }


    public void updateLayerType() {
        if (!disableAutoFitLayerType) {
            // SvgDrawables picks the layer type for the current drawable, including null.
            setLayerType(SvgDrawables.getDrawableType(svgDrawable), null);
        }
    }

    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        // Re-enabling reapplies the layer type immediately; disabling leaves the current type.
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }

    /**
     * idInSvg names the target element inside the drawable. These overloads differ only in which
     * SvgDrawable method receives the extra duration or filter.
     */
    public void setBitmap(String idInSvg,Bitmap bitmap,int textColor) {
        if (svgDrawable != null) {
            svgDrawable.setBitmapAt(idInSvg, bitmap,textColor);
        }
    }
    public void setBitmap(String idInSvg,Bitmap bitmap,int textColor,int duration) {
        if (svgDrawable != null) {
            svgDrawable.setBitmapSized(idInSvg, bitmap,textColor,duration);
        }
    }
    public void setBitmap(String idInSvg,Bitmap bitmap,int textColor,SvgElement filter) {
        if (svgDrawable != null) {
            svgDrawable.setBitmapWithOptions(idInSvg, bitmap,textColor,filter);
        }
    }

    public void setText(String idInSvg,String text) {
        if (svgDrawable != null) {
            svgDrawable.setText(idInSvg, text);
        }
    }

    public void setText(String idInSvg,String text,int textColor) {
        if (svgDrawable != null) {
            svgDrawable.setTextAt(idInSvg, text,textColor);
        }
    }

    /**
     * Each setText overload maps to a different SvgDrawable method according to which extra text
     * options are given.
     */
    public void setText(String idInSvg,String text,int textColor,int textSize) {
        if (svgDrawable != null) {
            svgDrawable.setTextRange(idInSvg, text,textColor,textSize);
        }
    }

    public void setText(String idInSvg,String text,int textColor,int textSize,float width, TextUtils.TruncateAt ellipsize) {
        if (svgDrawable != null) {
            svgDrawable.setTextEllipsized(idInSvg, text,textColor,textSize,width,ellipsize);
        }
    }

    /**
     * Forwards a float value for the element with this id through setValue.
     */
    public void setProgress(String idInSvg,float p) {
        if (svgDrawable != null) {
            svgDrawable.setValue(idInSvg, p);
        }
    }

    /**
     * Asks the drawable to drop the edits made through the setters above.
     */
    public void refresh() {
        if (svgDrawable != null) {
            svgDrawable.clearEdits();
        }
    }

    /**
     * The listener is installed on every call, replacing any earlier touch listener. Because it
     * returns true, it consumes all touches, so the view's own touch handling does not run.
     */
    public void setSVGClickListener(ElementClickListener clickListener) {
        this.clickListener = clickListener;
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Each down starts fresh. When bounds overlap, the last matching element
                        // in array order wins, and the touch coordinates are compared to element
                        // bounds without adjusting for padding.
                        pressedElement = null;
                        if (svgDrawable != null) {
                            ShapeElement[] elements = svgDrawable.getElements();
                            // break here leaves the switch, so pressedElement stays null.
                            if (elements == null || elements.length <= 0) {
                                break;
                            }
                            for (ShapeElement element : elements) {
                                RectF bounds = element.getBounds();
                                if (bounds != null && bounds.contains(event.getX(), event.getY())) {
                                    pressedElement = element;
                                }
                            }
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging outside the pressed element's bounds cancels the click for this
                        // gesture.
                        if (pressedElement != null && !pressedElement.getBounds().contains(event.getX(),event.getY())) {
                            pressedElement = null;
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        // A click fires only when the finger lifts still inside the element chosen
                        // on down.
                        if (pressedElement != null && SVGLayout.this.clickListener != null) {
                            // clickListener is null here when setSVGClickListener was given
                            // null, so it is checked first.
                            SVGLayout.this.clickListener.onElementClick(pressedElement);
                        }
                    }
                    break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While attached, a newly set drawable is reset at once; the current one restarts here.
        this.attached = true;
        if (svgDrawable != null) {
            this.svgDrawable.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the current drawable's animation so it does not keep running off-screen.
        this.attached = false;
        if (svgDrawable != null) {
            this.svgDrawable.stopAnimation();
        }
    }
}
