/*
 * Binds new download data into the holder's header game view, then puts that view back as the
 * adapter header. Removing it before adding keeps a single header copy when the task runs again.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class BindDownloadItemTask implements Runnable {

    final DownLoadItemDataWrapper wrapper;

    final AutoCompleteHolder owner;

    BindDownloadItemTask(AutoCompleteHolder view, DownLoadItemDataWrapper data) {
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
