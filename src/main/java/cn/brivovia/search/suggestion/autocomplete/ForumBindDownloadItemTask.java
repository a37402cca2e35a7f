/*
 * Does for ForumSuggestionHolder what BindDownloadItemTask does for AutoCompleteHolder: it binds
 * the data into the header game view, then removes and re-adds that view so the adapter holds it
 * once.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ForumBindDownloadItemTask implements Runnable {

    final DownLoadItemDataWrapper wrapper;

    final ForumSuggestionHolder owner;

    ForumBindDownloadItemTask(ForumSuggestionHolder view, DownLoadItemDataWrapper data) {
        owner = view;
        wrapper = data;
    }

    @Override
    public final void run() {
        owner.gameItemView.setAndBind(wrapper);
        owner.getAdapter().removeHeader(owner.gameItemView);
        owner.getAdapter().addHeader(owner.gameItemView);
    }
}
