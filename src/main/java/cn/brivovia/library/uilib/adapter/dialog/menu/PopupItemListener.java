package cn.brivovia.library.uilib.adapter.dialog.menu;

/**
 * Told which row of a {@link ListMenuDialog} was clicked (its position in the adapter).
 */
public interface PopupItemListener {
    void onItemClick(ListMenuDialog dialog, int which);
}
