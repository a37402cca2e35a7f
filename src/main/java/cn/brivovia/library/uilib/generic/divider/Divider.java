package cn.brivovia.library.uilib.generic.divider;

/**
 * A one-colour divider line (see {@link ColorDivider}) under the name the category page uses.
 */
public class Divider extends ColorDivider {

    public Divider(int color, int size) {
        super(color, size);
    }

    public Divider(int color, int width, int height) {
        super(color, width, height);
    }
}
