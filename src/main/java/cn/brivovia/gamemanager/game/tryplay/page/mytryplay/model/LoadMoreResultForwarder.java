/*
 * Sits between the data source and the fragment for next-page loads. Each raw result item is
 * wrapped as a TaggedItem with tag 0 before the list and extra data are passed on. Errors are
 * passed on unchanged.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class LoadMoreResultForwarder implements PageListener {
    final PageListener callback;
    final MyTryPlayModel model;

    LoadMoreResultForwarder(MyTryPlayModel model, PageListener pageListener) {
        this.model = model;
        this.callback = pageListener;
    }

    @Override
    public final void onSuccess(Object data, Object bundleData) {
        // Tag 0 selects the only view type the fragment registers, so every row uses the try-play
        // item layout.
        List<TaggedItem> items = TaggedItem.wrapAll((List) data, 0);

        // With a null listener, both results and errors are dropped.
        if (callback != null) {
            callback.onSuccess(items, bundleData);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
