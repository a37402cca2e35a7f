/*
 * Holds autocompletion state and starts the suggestion request. requestSuggestions builds a forced
 * network request for the keyword, records its start with RequestAnalyzer and hands it to
 * NetworkRequestManager with an AutoCompleteCallback that reports the result.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.operation.AutoCompleteRequest;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.model.AutoCompleteModel;
import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.model.pojo.SearchAutoCompleteData;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.lang.ref.WeakReference;

public final class AutoCompleteModelImpl implements AutoCompleteModel {
    DownLoadItemDataWrapper downloadItem;
    ObservableArrayList<AutoCompleteWord> suggestions;

    @Override
    public final void resetSuggestions() {
        // Replaces the list with a new empty one rather than clearing it, so observers registered
        // on the old list stay attached to that old list; getSuggestions returns null until this
        // is first called.
        this.suggestions = new ObservableArrayList<>();
    }

    @Override
    public final DownLoadItemDataWrapper getDownloadItem() {
        return this.downloadItem;
    }

    @Override
    public final void setDownloadItem(DownLoadItemDataWrapper downloadItem) {
        this.downloadItem = downloadItem;
    }

    @Override
    public final ObservableArrayList<AutoCompleteWord> getSuggestions() {
        return this.suggestions;
    }

    @Override
    public final void requestSuggestions(String keyword, ResultCallback<SearchAutoCompleteData> callback) {
        // Only a weak reference is passed on, so the caller must keep its callback reachable until
        // the response arrives or the result is dropped.
        WeakReference weakCallback = new WeakReference(callback);
        Request request = new Request(2101);
        request.setRequestPath("/api/game.search.getAssociativeWord");
        request.setForceRequestEnabled(true);
        request.put(AutoCompleteRequest.keywordParam, keyword);
        RequestAnalyzer.getInstance().onRequestStart(request);
        NetworkRequestManager.getInstance().execute(request, new AutoCompleteCallback(this, weakCallback));
    }
}
