package cn.brivovia.library.uikit.generic.indicator;

/**
 * The indicator's settings read from its XML attributes; a negative size, orientation or gravity
 * means "not set" and the indicator's default is used.
 */
public class IndicatorConfig {
    public int width = -1;
    public int height = -1;
    public int margin = -1;
    public int animatorRes;
    public int animatorReverseRes;
    public int drawableRes;
    public int unselectedDrawableRes;
    public int orientation = -1;
    public int gravity = -1;
    public String animatorName;
}
