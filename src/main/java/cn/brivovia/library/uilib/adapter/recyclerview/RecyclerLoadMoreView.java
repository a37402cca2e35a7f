/*
 * Text view used as a list footer. It shows the loading string centered at 12 sp, with text color,
 * background and equal top and bottom padding read from resources. The setMore methods are thin
 * wrappers over TextView setters; the color ones take resource ids.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import elritia.wk.R;

@Deprecated
public class RecyclerLoadMoreView extends TextView {
    public RecyclerLoadMoreView(Context context) {
        super(context);
        init();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        Context context = getContext();
        setMoreText(context.getString(R.string.drop_down_list_footer_loading_text));
        // setTextSize with a bare float uses scaled pixels, so 12 follows the user's font scale.
        setMoreTextSize(12.0f);
        // Passes a color resource id, which setMoreTextColor resolves; a raw ARGB value would be
        // looked up as an id.
        setMoreTextColor(R.color.black_disabled);
        // One pixel size, used below as both the top and the bottom padding, with zero horizontal
        // padding.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.margin_12dp);
        setMoreTextPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
        setMoreBackground(R.color.white);
    }

    public void setMoreText(CharSequence charSequence) {
        setText(charSequence);
    }

    /**
     * Takes a string resource id and resolves it before setting the text.
     */
    public void setMoreText(int i) {
        setText(getResources().getString(i));
    }

    public void setMoreTextSize(float f) {
        setTextSize(f);
    }

    /**
     * Takes a color resource id, not an ARGB value, and resolves it through the view's resources.
     */
    public void setMoreTextColor(int i) {
        setTextColor(getResources().getColor(i));
    }

    public void setMoreTextPadding(int i, int i2, int i3, int i4) {
        setPadding(i, i2, i3, i4);
    }

    /**
     * Like setMoreTextColor, this expects a color resource id and resolves it before setting a
     * solid background.
     */
    public void setMoreBackground(int i) {
        setBackgroundColor(getResources().getColor(i));
    }
}
