package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view for text laid out by its owner (lines broken and ellipsized, image spans): the text
 * given with setMText is shown unless the view is set to show its own default text.
 */
public class MTextView extends TextView {
    private boolean useDefault;
    private CharSequence mText;

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True shows the text as set with setText (before the owner can measure); false goes back
     * to the text given with setMText.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
        if (!useDefault && mText != null) {
            super.setText(mText);
        }
    }

    public void setMText(CharSequence text) {
        mText = text;
        if (!useDefault) {
            super.setText(text);
        }
    }

    public void setLineSpacingDP(int dp) {
        float extra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        setLineSpacing(extra, 1.0f);
    }
}
