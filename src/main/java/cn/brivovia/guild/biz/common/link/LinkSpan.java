/*
 * Clickable text span that draws its range in one fixed color, underlined unless turned off, and
 * on a click passes its stored text to an optional listener. Before calling the listener it clears
 * the pressed state of the clicked view's parent.
 */
package cn.brivovia.guild.biz.common.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
	private final String text;

	private OnLinkClickListener listener;

	private Context context;
	
	private int color;

	/**
	 * Read in updateDrawState, so a change through setUnderlined shows on the next redraw of the
	 * text.
	 */
	private boolean underlined = true;

	public LinkSpan(final Context context, final String text, int color, final OnLinkClickListener listener) {
		this.listener = listener;
		this.text = text;
		this.color = color;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setColor(color);
		textPaint.setUnderlineText(underlined);
	}

	@Override
	public void onClick(View widget) {
		final View parent = (View) widget.getParent();
		if (null != parent) {
			parent.setPressed(false);
		}
		if (listener != null) {
			listener.onTextClick(text);
		}
	}

	public void setUnderlined(boolean underlined) {
		this.underlined = underlined;
	}

	public interface OnLinkClickListener {
		void onTextClick(String text);
	}
}
