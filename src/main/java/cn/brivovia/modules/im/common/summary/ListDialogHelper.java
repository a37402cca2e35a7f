/*
 * Shows a modal list dialog built from an inflated ListView. Each click reports the row's position
 * and its matching integer from itemDatas to the callback, together with the dialog and the
 * extras.
 */
package cn.brivovia.modules.im.common.summary;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brivovia.library.uilib.adapter.dialog.CustomDialog;

import java.util.List;

import elritia.wk.R;

public final class ListDialogHelper {
    public static void showListDialog(Activity activity, CharSequence title, List<CharSequence> items, List<Integer> itemDatas,
                                      Object extras, ItemClickCallback itemClickCallback) {
        // itemDatas is unboxed so values[i] belongs to row i; it needs at least as many entries as
        // rows that can be clicked.
        int[] values = new int[itemDatas.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = itemDatas.get(i).intValue();
        }
        showArrayDialog(activity, title, items.toArray(new CharSequence[items.size()]), values, extras, itemClickCallback);
    }

    public static void showArrayDialog(Activity activity, CharSequence title, CharSequence[] items, int[] itemDatas,
                                       Object extras, ItemClickCallback itemClickCallback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.im_dialog_listv_view, null);
        ListView listView = (ListView) inflate.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter(activity, R.layout.im_dialog_text_view, items));
        // The dialog can't be cancelled and has no negative button, so it closes only through the
        // click handling.
        Dialog dialog = builder.setContentView(inflate).setTitle(title).setCancelable(false).hideNegativeButton().create();
        dialog.show();
        // The click listener receives the dialog, so it can dismiss it.
        listView.setOnItemClickListener(new ListDialogItemClickListener(itemDatas, itemClickCallback, dialog, extras));
    }

    public interface ItemClickCallback {
        void onItemClick(Dialog dialog, int position, int itemData, Object extras);
    }
}
