package cn.brivovia.library.uikit.recyclerview.decoration;

/**
 * The item spacing under the name some screens use; see {@link SpaceItemDecoration}.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    /** space between items; edge before the first and after the last item. */
    public SpacingItemDecoration(int space, int edge) {
        super(space, edge);
    }
}
