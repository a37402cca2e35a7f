package cn.brivovia.library.uikit.recyclerview.decoration;

/**
 * The colour divider under the package some screens import; see
 * {@link cn.brivovia.library.uilib.generic.divider.ColorDivider}.
 */
public class ColorDivider extends cn.brivovia.library.uilib.generic.divider.ColorDivider {

    public ColorDivider(int color, int size) {
        super(color, size);
    }

    public ColorDivider(int color, int width, int height) {
        super(color, width, height);
    }
}
