package cn.brivovia.search.widget;

import android.view.View;

/**
 * Actions on a row of a search list. A listener overrides the actions its rows offer; the others
 * are not offered by those rows and do nothing.
 */
public interface ItemActionListener<D> {

    default void onItemClick(View view, D data, int position) {
    }

    default void onItemChildClick(View view, D data, int position) {
    }

    default void onItemSelected(View view, D data, int position) {
    }

    default void onButtonClick(View view, D data, int position) {
    }

    default void onPrimaryAction(View view, D data, int position) {
    }

    default void onSecondaryAction(View view, D data, int position) {
    }

    default void onPayClick(View view, D data, int position) {
    }

    default void onDetailClick(View view, D data, int position) {
    }
}
