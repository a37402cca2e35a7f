/*
 * Receives a loaded page of recommended categories and turns each item into a TaggedItem whose tag
 * picks its list view type. It forwards the new list, with the original Bundle, to the wrapped
 * listener; failures pass straight through.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.library.network.net.model.paging.PageListener;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

final class RecommendCategoryLoadCallback implements PageListener {
    final RecommendCategoryDataSource owner;
    final PageListener callback;

    RecommendCategoryLoadCallback(RecommendCategoryDataSource owner, final PageListener callback) {
        this.owner = owner;

        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data, Object params) {
        List<RecommendCategoryItem> temp = (List<RecommendCategoryItem>) data;
        Bundle bundle = ((Bundle) params);
        List<TaggedItem> list = new ArrayList<>();
        for (RecommendCategoryItem rec : temp) {
            // cateType 1 becomes view type 0 and cateType 2 becomes view type 1; any other value
            // is dropped, so items with cateType 1, 3, 2 yield two entries tagged 0 and 1.
            if (rec.cateType == 1) {
                list.add(TaggedItem.wrap(rec, 0));
            } else if (rec.cateType == 2) {
                list.add(TaggedItem.wrap(rec, 1));
            }
        }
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
