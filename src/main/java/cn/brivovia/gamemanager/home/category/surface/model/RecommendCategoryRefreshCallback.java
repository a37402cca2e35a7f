/*
 * Handles a further page of recommended categories from refreshData, mapping the raw items to
 * TaggedItem entries and passing them with the original Bundle to the wrapped listener; an error
 * is relayed unchanged.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.library.network.net.model.paging.PageListener;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

final class RecommendCategoryRefreshCallback implements PageListener {
    final RecommendCategoryDataSource owner;
    final PageListener callback;

    RecommendCategoryRefreshCallback(RecommendCategoryDataSource owner, final PageListener callback) {
        this.owner = owner;

        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data, Object params) {
        List<RecommendCategoryItem> temp = (List<RecommendCategoryItem>) data;
        Bundle bundle = ((Bundle) params);
        List<TaggedItem> list = new ArrayList<>();
        for (RecommendCategoryItem rec : temp) {
            // Only cateType 1 and 2 survive, tagged 0 and 1; a page of three items typed 2, 2, 5
            // therefore arrives as two entries tagged 1.
            if (rec.cateType == 1) {
                list.add(TaggedItem.wrap(rec, 0));
            } else if (rec.cateType == 2) {
                list.add(TaggedItem.wrap(rec, 1));
            }
        }
        // A null wrapped listener simply discards the result.
        if (callback != null) {
            callback.onSuccess(list, bundle);
        }
    }

    @Override
    public final void onFailure(int requestId, String msg) {
        if (callback != null) {
            callback.onFailure(requestId, msg);
        }
    }
}
