/*
 * Turns the request manager's outcome for the tools game list into PageListener calls. A finished
 * request yields its parsed games wrapped as tagged items, and an error passes on its code and
 * message.
 */
package cn.brivovia.gamemanager.game.tools.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class ToolsRequestCallback implements RequestManager.RequestListener2 {
    final ToolsGameModel model;
    final PageListener callback;

    ToolsRequestCallback(ToolsGameModel toolsGameModel, PageListener pageListener) {
        model = toolsGameModel;
        callback = pageListener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Wrap every game with view type 0
        List<TaggedItem> list = TaggedItem.wrapAll((List) bundle.getParcelableArrayList("gameList"), 0);
        // With a null listener, both outcomes do nothing.
        if (callback != null) {
            callback.onSuccess(list, Bundle.EMPTY);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String s) {
        if (callback != null) {
            callback.onFailure(i, s);
        }
    }
}
