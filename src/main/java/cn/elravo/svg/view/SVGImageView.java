/*
 * View that draws one SvgDrawable, optionally wrapped in a StateListDrawable with press and
 * disable variants, and sizes itself from the drawable when a dimension is not exact. Attributes
 * are read once at construction, through SVGAttributeLoader in the layout editor or the library
 * styleable otherwise, and end in setSVGSelectorDrawable. That method swaps the drawable, rebuilds
 * the drawables list, recomputes the intrinsic size, and then either requests layout or just
 * refits bounds. Animations of every held SvgDrawable are reset on attach and stopped on detach.
 */
package cn.elravo.svg.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.elravo.svg.R;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.SvgEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SVGImageView extends View {

    /**
     * When true, updateLayerType leaves the view's layer type as it is.
     */
    private boolean disableAutoFitLayerType;
    /**
     * What onDraw paints: the normal drawable itself, or the selector wrapping it when a press or
     * disable variant exists.
     */
    private Drawable drawable;
    /**
     * Holds the press and disable drawables, in that order, then the normal drawable when a
     * selector wraps it, so their animations can be started and stopped and the first one can
     * supply a size.
     */
    private List<Drawable> drawables = new ArrayList<>();

    /**
     * Filled by updateIntrinsicSize, and set to -1 when there is no drawable; onMeasure and
     * updateBounds read these values.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;

    /**
     * Lets setSVGSelectorDrawable start or stop animations only while the view is in a window.
     */
    private boolean attached = false;

    public SVGImageView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }


    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        // For layout editor
        if (!SvgEnvironment.isContextReady() && isInEditMode()) {
            SVGAttributeLoader.applyImageViewAttributes(this, attrs, defStyleAttr, defStyleRes);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGImageView, defStyleAttr, defStyleRes);

        // Without the svg attribute nothing is set, and press or disable attributes are ignored.
        if (a.hasValue(R.styleable.SVGImageView_svg)) {
            int resId = a.getResourceId(R.styleable.SVGImageView_svg, 0);
            SvgDrawable perload = SvgDrawables.loadVector(resId);

            if (a.hasValue(R.styleable.SVGImageView_layerColor)) {
                int color = a.getColor(R.styleable.SVGImageView_layerColor, 0);
                // Here layer defaults to 0 when only layerColor is given, so a color alone
                // recolors layer 0.
                int layer = a.getInt(R.styleable.SVGImageView_layer, 0);
                perload.makeUnique();
                perload.replaceRun(layer, color);
            }

            SvgDrawable press = null;
            if (a.hasValue(R.styleable.SVGImageView_svgPressDrawable)) {
                press = SvgDrawables.loadVector(a.getResourceId(R.styleable.SVGImageView_svgPressDrawable, 0));
            }
            if (a.hasValue(R.styleable.SVGImageView_svgPressColor)) {
                int color = a.getColor(R.styleable.SVGImageView_svgPressColor, 0);
                int layer = a.getInt(R.styleable.SVGImageView_svgPressLayer, 0);
                // With no dedicated press drawable, the press state is derived from perload with
                // duplicate() and then recolored. A supplied one goes through makeUnique() first
                // instead.
                if (press == null) {
                    press = perload.duplicate();
                } else {
                    press.makeUnique();
                }
                press.replaceRun(layer, color);
            }


            SvgDrawable disable = null;
            if (a.hasValue(R.styleable.SVGImageView_svgDisableDrawable)) {
                disable = SvgDrawables.loadVector(a.getResourceId(R.styleable.SVGImageView_svgDisableDrawable, 0));
            }
            if (a.hasValue(R.styleable.SVGImageView_svgDisableColor)) {
                int color = a.getColor(R.styleable.SVGImageView_svgDisableColor, 0);
                int layer = a.getInt(R.styleable.SVGImageView_svgDisableLayer, 0);
                // Same rule as the press variant, for the disabled state.
                if (disable == null) {
                    disable = perload.duplicate();
                } else {
                    disable.makeUnique();
                }
                disable.replaceRun(layer, color);
            }
            this.setSVGSelectorDrawable(perload, press, disable);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a layout has set the drawable's bounds, their content-area size takes priority over
        // the drawable's own intrinsic size. Adding the padding back below then reproduces the
        // laid-out size.
        updateIntrinsicSize(drawable);

        // Use intrinsic image sizes if possible
        if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Neither dimension is fixed: use the intrinsic size plus padding, ignoring any AT_MOST
        // limit.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(
                    this.intrinsicWidth + getPaddingLeft() + getPaddingRight(),
                    this.intrinsicHeight + getPaddingTop() + getPaddingBottom()
            );
            return;
        }

        // Only the height is fixed, so the width keeps the aspect ratio. For intrinsic 24x24 and
        // exact height 48, the width is 24*48/24 = 48 plus horizontal padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(
                    this.intrinsicWidth * height / this.intrinsicHeight + getPaddingLeft() + getPaddingRight(),
                    height
            );
            return;
        }

        // Only the width is fixed. Integer division truncates here: intrinsic 30x20 with width 100
        // gives height 20*100/30 = 66 plus vertical padding.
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
        // Refits the drawable to the final size each layout pass.
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.drawable != null) {
            // Save and restore keep the padding translation from leaking into later drawing on
            // this canvas.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            this.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the current drawable (or the selector) repaints this view; other drawables get
        // View's normal handling.
        if (drawable == this.drawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the pressed and enabled states into the selector so it switches between press,
        // disable and normal.
        if (this.drawable != null && this.drawable.isStateful()) {
            this.drawable.setState(getDrawableState());
        }
        super.drawableStateChanged();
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


    /**
     * Plain variant without state variants; the target is dr itself.
     */
    public void setSVGDrawable(SvgDrawable dr) {
        this.setSVGSelectorDrawable(dr, null, null);
    }

    public void setSVGSelectorDrawable(Drawable normal, Drawable press, Drawable disable) {
        // The identity check is on normal only, so calling again with the same normal and a new
        // press or disable drawable changes nothing.
        if (this.drawable == normal) {
            return;
        }
        Drawable target = normal;
        if (press != null || disable != null) {
            StateListDrawable selector = new StateListDrawable();
            if (press != null) {
                selector.addState(new int[]{android.R.attr.state_pressed}, press);
            }
            if (disable != null) {
                // A negative attribute matches when the view is not enabled.
                selector.addState(new int[]{-android.R.attr.state_enabled}, disable);
            }
            // The empty state set matches every state. It must be added last, because
            // StateListDrawable uses the first matching entry.
            selector.addState(new int[]{}, normal);
            // Syncs the new selector with the view's current state right away rather than waiting
            // for the next state change.
            if (selector.isStateful()) {
                selector.setState(getDrawableState());
            }
            target = selector;
        }

        // The previous size decides below between a full layout pass and a bounds refit.
        int prevW = this.intrinsicWidth;
        int prevH = this.intrinsicHeight;
        if (this.drawable != null) {
            // The old drawable loses its callback so it can no longer invalidate or schedule on
            // this view.
            this.drawable.setCallback(null);
            unscheduleDrawable(this.drawable);
            if (attached) {
                // Stopping happens before the list is cleared, so the old drawables are the ones
                // stopped.
                this.stopAnimations();
            }
        }
        this.drawable = target;
        this.drawables.clear();
        if (press != null) {
            this.drawables.add(press);
        }
        if (disable != null) {
            this.drawables.add(disable);
        }
        // normal is listed only when wrapped; otherwise this.drawable already is normal. As a
        // result, start and stop reach each SvgDrawable exactly once.
        if (target != normal) {
            this.drawables.add(normal);
        }
        // Runs after the list is rebuilt, because a fresh selector has empty bounds and takes its
        // size from drawables.get(0).
        updateIntrinsicSize(target);
        if (target != null) {
            target.setCallback(this);
            updateLayerType();
            if (attached) {
                this.startAnimations();
            }
            target.invalidateSelf();
        }

        // A changed intrinsic size needs a new measure; an unchanged one only needs the bounds
        // reapplied.
        if (prevW != this.intrinsicWidth || prevH != this.intrinsicHeight) {
            requestLayout();
        } else {
            updateBounds();
        }
        invalidate();
    }

    private void startAnimations() {
        // A selector is not an SvgDrawable, so in that case only the listed drawables are reset.
        if (this.drawable instanceof SvgDrawable) {
            ((SvgDrawable)this.drawable).reset();
        }
        for (Drawable dr : this.drawables) {
            if (dr instanceof SvgDrawable) {
                ((SvgDrawable) dr).reset();
            }
        }
    }

    private void stopAnimations() {
        if (this.drawable instanceof SvgDrawable) {
            ((SvgDrawable)this.drawable).stopAnimation();
        }
        for (Drawable dr : this.drawables) {
            if (dr instanceof SvgDrawable) {
                ((SvgDrawable) dr).stopAnimation();
            }
        }
    }

    /**
     * Size comes from the first source available: non-empty bounds, then the first listed variant
     * (press if present, else disable) for a selector, then the drawable's intrinsic size. A null
     * drawable gives -1, which makes onMeasure fall back to View's default.
     */
    private void updateIntrinsicSize(Drawable drawable) {
        if (drawable != null) {
            if (drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0) {
                this.intrinsicWidth = drawable.getBounds().width();
                this.intrinsicHeight = drawable.getBounds().height();
            } else if (drawable instanceof StateListDrawable && this.drawables.size() > 0 && this.drawables.get(0) != null) {
                // Use the size of the first state drawable
                this.intrinsicWidth = this.drawables.get(0).getIntrinsicWidth();
                this.intrinsicHeight = this.drawables.get(0).getIntrinsicHeight();
            } else {
                this.intrinsicWidth = drawable.getIntrinsicWidth();
                this.intrinsicHeight = drawable.getIntrinsicHeight();
            }
        } else {
            this.intrinsicWidth = this.intrinsicHeight = -1;
        }
    }

    private void updateBounds() {
        if (this.drawable != null) {
            // Before the view has a size, intrinsic values stand in for it. For intrinsic 48x48
            // and padding 4 on each side, the bounds are (4, 4, 44, 44).
            if (getWidth() > 0 && getHeight() > 0) {
                this.drawable.setBounds(
                        getPaddingLeft(),
                        getPaddingTop(),
                        getWidth() - getPaddingRight(),
                        getHeight() - getPaddingBottom()
                );
            } else {
                this.drawable.setBounds(
                        getPaddingLeft(),
                        getPaddingTop(),
                        this.intrinsicWidth - getPaddingRight(),
                        this.intrinsicHeight - getPaddingBottom()
                );
            }
        }
    }

    public void setSVGDrawable(int resId) {
        SvgDrawable drawable = SvgDrawables.loadVector(resId);
        setSVGDrawable(drawable);
    }

    public void setSVGDrawable(int layerResId,int layer,int layerColor) {
        // loadCopy is used here while the plain resId overload uses loadVector; a layer below 0
        // leaves colors unchanged.
        SvgDrawable drawable = SvgDrawables.loadCopy(layerResId);
        if (layer > -1) {
            drawable.replaceRun(layer,layerColor);
        }
        setSVGDrawable(drawable);
    }

    public void updateLayerType() {
        if (!disableAutoFitLayerType) {
            // The layer type is chosen by SvgDrawables from the current drawable, which may be the
            // selector.
            setLayerType(SvgDrawables.getDrawableType(drawable), null);
        }
    }

    public void setDisableAutoFitLayerType(boolean disableAutoFitLayerType) {
        this.disableAutoFitLayerType = disableAutoFitLayerType;
        // Re-enabling reapplies the layer type at once; disabling keeps whatever type is set.
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before starting animations, so later drawable swaps also restart them.
        this.attached = true;
        this.startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.stopAnimations();
    }
}
