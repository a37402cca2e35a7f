/*
 * Declares the selection contract for list adapters: single or multi mode, per-position checked
 * and checkable state, a count of checked items, and a listener told about each check change.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.view.View;

import java.util.List;

public interface Selectable<T> {
    void clearChecked();

    void setMode(int mode);

    void setOnItemCheckListener(OnItemCheckListener listener);

    int getCheckedPosition();

    void setCheckedPosition(int checkedPosition);

    int getCheckedCount();

    List<T> getCheckedItems();

    boolean isCheckable(int position);

    void setCheckable(int position, boolean enable);

    boolean isChecked(int position);

    boolean isSingleMode();

    void updateChecked(int position, boolean checked);

    void resetWithLimit(int max);

    void setCheckedId(long id);

    T getCurrentItem();

    interface OnItemCheckListener {
        public void onItemChecked(View v, int position, boolean isChecked);
    }

    /**
     * A listener of this type also hears when a check is refused because the limit was reached.
     */
    interface OnLimitListener extends OnItemCheckListener {
        public void onLimitExceeded(int position);
    }
}
