/*
 * Converts a finished request's Bundle into display items for a PageListener, reading the parceled
 * comment list stored under key_bundle_result. Every comment (tag 0) gets a divider (tag 2) before
 * it, and a tag-1 item is appended when more than one comment came back. Only the first divider is
 * built with true, and only the first entry keeps its isShow value; every later entry has isShow
 * set to false.
 */
package cn.brivovia.modules.comment.list.loader;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

public final class CommentRequestListener implements RequestManager.RequestListener2 {
    final CommentListLoader listData;
    final PageListener callback;

    public CommentRequestListener(CommentListLoader listData, PageListener callback) {
        this.listData = listData;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        List list = new ArrayList();
        if (data != null) {
            // The class loader is set before reading parcelables so the Bundle can unmarshal
            // CommentEntry objects.
            data.setClassLoader(CommentEntry.class.getClassLoader());
            ArrayList<CommentEntry> commentEntries = data.getParcelableArrayList("key_bundle_result");
            // A missing list is treated as empty, which still reaches the listener with an empty
            // item list.
            if (commentEntries == null) {
                commentEntries = new ArrayList<CommentEntry>();
            }
            for (int i = 0; i < commentEntries.size(); i++) {
                CommentEntry entry = commentEntries.get(i);
                // 类型2为分隔项，类型0为评论项
                list.add(TaggedItem.wrap(new CommentDividerItem(i > 0 ? false : true), 2));
                list.add(TaggedItem.wrap(entry, 0));
                if (i > 0) {
                    entry.isShow = false;
                }
            }
            // 多于一条评论时追加类型1的占位项
            if (commentEntries.size() > 1) {
                // Example: two comments yield divider, comment, divider, comment, then this plain
                // Object, five items in all; a single comment yields just its two items.
                list.add(TaggedItem.wrap(new Object(), 1));
            }
            // The request's own Bundle is passed on as extras; when the data Bundle is null, the
            // listener is never called.
            if (null != callback) {
                callback.onResult(list, data);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle data, int errorCode, int detailCode, String errMsg) {

    }
}
