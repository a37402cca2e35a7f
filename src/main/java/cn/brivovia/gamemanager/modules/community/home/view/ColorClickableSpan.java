/*
 * Abstract clickable text span that paints its text in the color given at construction and drops
 * the default underline; subclasses supply the click action.
 */
package cn.brivovia.gamemanager.modules.community.home.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 带参ClickableSpan
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
