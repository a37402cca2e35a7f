package cn.brivovia.library.uikit.recyclerview.decoration;

/**
 * The colour divider under the name some screens use; see
 * {@link cn.brivovia.library.uilib.generic.divider.ColorDivider}.
 */
public class ColorDividerDrawable extends cn.brivovia.library.uilib.generic.divider.ColorDivider {

    public ColorDividerDrawable(int color, int size) {
        super(color, size);
    }

    public ColorDividerDrawable(int color, int width, int height) {
        super(color, width, height);
    }
}
