/*
 * Shared constant state behind SvgDrawable: newDrawable builds a new SvgDrawable over this state
 * and its element. When the state is built from an id alone, createDrawable looks the element up
 * through SvgRegistry.findAlternate on first use and keeps it. getChangingConfigurations reports
 * the public changingConfigs field.
 */
package cn.elravo.svg;

import android.graphics.drawable.Drawable;

public class SvgDrawableState extends Drawable.ConstantState {
    protected SvgElement element;
    private int id;
    public int changingConfigs;

    @Override
    public Drawable newDrawable() {
        return createDrawable();
    }

    public SvgDrawableState(int resId) {
        this.id = resId;
    }


    public SvgDrawableState(int resId, SvgElement element) {
        this.id = resId;
        this.element = element;
    }

    public SvgDrawable createDrawable() {
        if (this.element == null) {
            this.element = SvgRegistry.findAlternate(this.id);
        }
        return new SvgDrawable(this, this.element);
    }

    @Override
    public int getChangingConfigurations() {
        return this.changingConfigs;
    }

    public int getId() {
        return this.id;
    }

    public SvgElement getElement() {
        return this.element;
    }
}
