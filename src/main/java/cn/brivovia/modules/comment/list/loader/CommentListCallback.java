/*
 * Adapts a paging listener by turning a raw list of comment entries into display items and handing
 * them to the wrapped listener's onResult with the original extras Bundle. Each comment (tag 0)
 * gets a divider item (tag 2) placed before it, and failures are passed through unchanged.
 */
package cn.brivovia.modules.comment.list.loader;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

final class CommentListCallback implements PageListener {

    final PageListener callback;
    final CommentListLoader provider;


    CommentListCallback(CommentListLoader provider, PageListener callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, Object extraData) {
        // The data must be a List of CommentEntry and the extras a Bundle; any other type fails
        // these casts with a ClassCastException.
        List bundle = (List) data;
        Bundle extras = (Bundle) extraData;

        List list = new ArrayList();
        // Each entry yields two items, every divider built with true: three comments give divider,
        // comment, divider, comment, divider, comment, six in all, while an empty list gives none.
        for (CommentEntry entry : (List<CommentEntry>) bundle) {
            // 类型2为分隔项，类型0为评论项
            list.add(TaggedItem.wrap(new CommentDividerItem(true), 2));
            list.add(TaggedItem.wrap(entry, 0));
        }

        // With a null listener the converted items are simply dropped.
        if (null != callback) {
            callback.onResult(list, extras);
        }
    }

    @Override
    public void onFailure(int errCode, String errMessage) {
        if (null != callback) {
            callback.onFailure(errCode, errMessage);
        }
    }
}
