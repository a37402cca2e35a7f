package cn.brivovia.library.uilib.generic.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.util.DensityUtil;

/**
 * Text labels shown after names and titles ("official", "live", "owner", ...). Colours are colour
 * resource ids of the app.
 */
public final class LabelDrawableFactory {
    private static final float TEXT_SIZE_SP = 10f;
    private static final float RADIUS_DP = 2f;

    private LabelDrawableFactory() {
    }

    /**
     * An outlined label: text and border in the given colour.
     */
    public static Drawable createLabel(String text, int colorRes) {
        return createLabel(text, colorRes, RADIUS_DP);
    }

    /**
     * An outlined label with the given corner radius in dp.
     */
    public static Drawable createLabel(String text, int colorRes, float radiusDp) {
        int color = color(colorRes);
        return create(text, color, 0, color, radiusDp);
    }

    /**
     * A filled label: white text on the given colour.
     */
    public static Drawable createTagLabel(String text, int colorRes) {
        int color = color(colorRes);
        return create(text, Color.WHITE, color, 0, RADIUS_DP);
    }

    /**
     * A label with its own text colour and fill colour, outlined in the text colour.
     */
    public static Drawable createLabel(String text, int textColorRes, int fillColorRes, float radiusDp) {
        int textColor = color(textColorRes);
        return create(text, textColor, color(fillColorRes), textColor, radiusDp);
    }

    static Drawable create(String text, int textColor, int fillColor, int strokeColor, float radiusDp) {
        Context context = AppContext.getContext();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        return new LabelDrawable(text, textSize, textColor, fillColor, strokeColor,
                DensityUtil.dipToPxFloat(context, radiusDp), DensityUtil.dipToPx(context, 3),
                DensityUtil.dipToPx(context, 1));
    }

    static int color(int colorRes) {
        return AppContext.getContext().getResources().getColor(colorRes);
    }
}
