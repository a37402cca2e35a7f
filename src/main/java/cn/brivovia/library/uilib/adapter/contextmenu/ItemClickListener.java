/*
 * Looks up the tapped row's item in the dialog's items list, runs its action when item and action
 * are non-null, and dismisses the dialog in every case.
 */
package cn.brivovia.library.uilib.adapter.contextmenu;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final ContextMenuDialog dialog;

    ItemClickListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        MenuItem item = dialog.items.get(pos);
        if (item != null) {
            if (item.action != null) {
                item.action.run();
            }
        }
        dialog.dismiss();
    }
}
