package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.widget.BaseAdapter;

/**
 * Dialog content that shows a list; the adapter is set after the view is created.
 */
public interface ListDialogContent extends DialogContent {
    void setAdapter(BaseAdapter adapter);

    void setItemClickListener(OnListItemClickListener itemClickListener);
}
