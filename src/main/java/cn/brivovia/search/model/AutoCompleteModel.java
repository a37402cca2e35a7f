/*
 * Contract for search autocompletion state: a resettable observable list of suggestion words, a
 * held download item, and an asynchronous request that reports a SearchAutoCompleteData result
 * through a ResultCallback.
 */
package cn.brivovia.search.model;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.model.pojo.SearchAutoCompleteData;
import com.norrirel.adapter.observable.ObservableArrayList;

public interface AutoCompleteModel {

    void resetSuggestions();

    void setDownloadItem(DownLoadItemDataWrapper downLoadItem);

    void requestSuggestions(String newText, ResultCallback<SearchAutoCompleteData> resultCallback);

    DownLoadItemDataWrapper getDownloadItem();

    ObservableArrayList<AutoCompleteWord> getSuggestions();
}
