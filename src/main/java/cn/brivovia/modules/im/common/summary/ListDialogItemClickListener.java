package cn.brivovia.modules.im.common.summary;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of ListDialogHelper's list dialog was picked: the callback gets the dialog (to close it),
 * the row and the row's item data.
 */
final class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
    private final int[] itemDatas;
    private final ListDialogHelper.ItemClickCallback callback;
    private final Dialog dialog;
    private final Object extras;

    ListDialogItemClickListener(int[] itemDatas, ListDialogHelper.ItemClickCallback callback, Dialog dialog, Object extras) {
        this.itemDatas = itemDatas;
        this.callback = callback;
        this.dialog = dialog;
        this.extras = extras;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            callback.onItemClick(dialog, position, itemDatas[position], extras);
        }
    }
}
