/*
 * Defines what PopularPresenter needs from the hot-search panel: setting up its views, accepting a
 * load callback and showing a list of games.
 */
package cn.brivovia.search.suggestion.popular;

import java.util.List;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.search.widget.SearchResultListener;

public interface PopularView extends SearchResultListener {
    void initView();

    void setLoadCallback(ResultCallback<DownLoadItemDataWrapper> loadCallback);

    void showData(List<DownLoadItemDataWrapper> list);
}
