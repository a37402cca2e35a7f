package cn.brivovia.library.uikit.recyclerview.decoration;

/**
 * The colour divider under the name some screens use; see
 * {@link cn.brivovia.library.uilib.generic.divider.ColorDivider}.
 */
public class ItemDivider extends cn.brivovia.library.uilib.generic.divider.ColorDivider {

    public ItemDivider(int color, int width, int height) {
        super(color, width, height);
    }
}
