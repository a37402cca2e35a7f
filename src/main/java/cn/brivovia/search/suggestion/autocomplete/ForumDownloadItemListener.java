/*
 * Passes the forum header row's primary and secondary actions to
 * ForumSuggestionHolder.itemListener with DownLoadItemDataWrapper payloads, dropping them while no
 * listener is set. Only these two actions are forwarded, since ItemActionListener declares no
 * onItemClick here.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.widget.ItemActionListener;

final class ForumDownloadItemListener implements ItemActionListener {

    final ForumSuggestionHolder owner;

    ForumDownloadItemListener(ForumSuggestionHolder view) {
        owner = view;
    }

    @Override
    public final void onPrimaryAction(View view, Object itemObject, int position) {
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onPrimaryAction(view, wrapper, position);
        }
    }

    @Override
    public final void onSecondaryAction(View view, Object itemObject, int position) {
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onSecondaryAction(view, wrapper, position);
        }
    }

}
