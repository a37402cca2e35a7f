/*
 * Dialog content that also takes a row adapter and a callback for row clicks.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.widget.BaseAdapter;

public interface AdapterDialogContent extends DialogContent {
    void setAdapter(BaseAdapter adapter);

    void setItemClickCallback(ItemClickCallback callback);
}
