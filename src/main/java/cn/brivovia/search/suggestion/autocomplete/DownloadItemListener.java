package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.viewholder.AutoCompleteItemView;

/**
 * Passes clicks from the header game row to the holder's itemListener, casting each payload to
 * DownLoadItemDataWrapper, so the outside listener gets the game wrapper rather than a word. The
 * listener is read on each event, and events are dropped while it is null.
 */
final class DownloadItemListener implements AutoCompleteItemView.OnItemClickListener {

    final AutoCompleteHolder owner;

    DownloadItemListener(AutoCompleteHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrimaryAction(View view, Object data, int position) {
        // The cast relies on BindDownloadItemTask binding the header with a
        // DownLoadItemDataWrapper.
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) data;
        if (owner.itemListener != null) {
            owner.itemListener.onPrimaryAction(view, wrapper, position);
        }
    }

    @Override
    public final void onSecondaryAction(View view, Object data, int position) {
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) data;
        if (owner.itemListener != null) {
            owner.itemListener.onSecondaryAction(view, wrapper, position);
        }
    }

    @Override
    public final void onItemClick(View view, Object data, int position) {
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) data;
        if (owner.itemListener != null) {
            owner.itemListener.onItemClick(view, wrapper, position);
        }
    }
}
