package cn.brivovia.library.stat;

/**
 * Told when a list item has been shown to the user, to record its show statistics.
 *
 * @param <VH> the item's view holder
 * @param <D>  the item's data
 */
public interface ItemShowListener<VH, D> {
    void onItemShow(VH holder, D data);
}
