/*
 * Base for clickable text spans drawn in one fixed color with no underline; subclasses supply the
 * click action.
 */
package cn.brivovia.modules.comment.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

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
