/*
 * Shows a titled list dialog and reports taps. Every public entry point turns its items and
 * optional tags into arrays and ends in showArrayDialogFull. That method inflates a ListView
 * layout, fills it through an ArrayAdapter, and shows an NGDialog2 with the list as its custom
 * view and the right button hidden. On a tap it passes the dialog, position, mapped tag and an
 * opaque data object to the listener, then dismisses the dialog.
 */
package cn.brivovia.modules.im.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;

import java.util.List;

public class DialogUtils {

    public static void showListDialog(Activity context, CharSequence title, List<CharSequence> items, List<Integer> tags, final OnDialogItemClickListener listener) {
        // Passes null data; tags is required here because it is converted to an array right away.
        showListDialogWithData(context, title, items, tags, null, listener);
    }

    public static void showListDialogWithData(Activity context, CharSequence title, List<CharSequence> items, List<Integer> tags, final Object data, final OnDialogItemClickListener listener) {
        // Each Integer is unboxed, so tags must be non-null and hold no null element. Its length
        // may differ from items; positions past its end fall back to the position as tag.
        int[] tagValues = new int[tags.size()];
        for (int i = 0; i < tagValues.length; i++) {
            tagValues[i] = tags.get(i);
        }
        showArrayDialogFull(context, title, items.toArray(new CharSequence[items.size()]), tagValues, data, listener);
    }

    public static void showResArrayDialog(Activity context, CharSequence title, int resArrayId, final OnDialogItemClickListener listener) {
        // Loads the items from a string-array resource; with no tags, each tag equals its
        // position.
        CharSequence[] items = context.getResources().getTextArray(resArrayId);
        showArrayDialog(context, title, items, listener);
    }

    public static void showArrayDialog(Activity context, CharSequence title, CharSequence[] items, final OnDialogItemClickListener listener) {
        showArrayDialogWithIndices(context, title, items, null, listener);
    }

    public static void showArrayDialogWithIndices(Activity context, CharSequence title, CharSequence[] items, final int[] indices, final OnDialogItemClickListener listener) {
        showArrayDialogFull(context, title, items, indices, null, listener);
    }

    public static void showArrayDialogFull(Activity context, CharSequence title, CharSequence[] items, final int[] indices, final Object data, final OnDialogItemClickListener listener) {
        NGDialog2.Builder builder = new NGDialog2.Builder(context);
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.im_dialog_listv_view, null);
        ListView listView = (ListView) view.findViewById(AppResources.IdRes.list_view);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, AppResources.LayoutRes.im_dialog_text_view, items);
        listView.setAdapter(adapter);

        final Dialog dialog = builder.setCustomView(view)
                .setTitle(title)
                .setRightButtonVisible(false)
                .hideLeftButton(false).build();
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with indices {7, 9} and three items, taps give tags 7, 9 and then 2,
                // since position 2 lies past the array.
                int tag = (indices != null && position < indices.length) ? indices[position] : position;
                // The listener is called without a null check, and the dialog is dismissed only
                // afterwards, so the listener still sees it showing.
                listener.onItemClick4(dialog, position, tag, data);
                dialog.dismiss();
            }
        });

    }

    /**
     * Receives the dialog, the tapped position, the mapped tag, and the data passed to
     * showListDialogWithData or showArrayDialogFull, which is null from every other entry point.
     */
    public interface OnDialogItemClickListener {
        public void onItemClick4(Dialog dialog, int position, int tag, Object data);
    }
}
