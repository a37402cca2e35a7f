/*
 * Handles first-page results for CommentListLoader by wrapping each CommentEntry as a tag-0 item,
 * with a tag-2 divider between consecutive comments but none before the first. The items go to the
 * wrapped listener together with a fresh Bundle whose total comes from the loader's page info.
 * Failures are forwarded unchanged.
 */
package cn.brivovia.modules.comment.list.loader;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

final class ResultMergeCallback implements PageListener {

    final CommentListLoader provider;
    final PageListener callback;

    ResultMergeCallback(CommentListLoader provider, PageListener callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, Object extras) {
        List list = (List) data;
        List resultList = new ArrayList();
        // Example: three entries give comment, divider, comment, divider, comment, five items; an
        // empty list gives none and still reaches the listener.
        for (int i = 0; i < list.size(); i++) {
            CommentEntry entry = (CommentEntry) list.get(i);
            // 类型2为分隔项，类型0为评论项；首条评论前不加分隔项
            if (i != 0) {
                resultList.add(TaggedItem.wrap(new CommentDividerItem(true), 2));
            }
            resultList.add(TaggedItem.wrap(entry, 0));
        }
        if (null != callback) {
            // Extras are rebuilt rather than passed through, so total is the only value the
            // listener receives here.
            Bundle extrasBundle = new Bundle();
            // Reads the pager that loadData created; when its pageInfo is null, total is reported
            // as 0.
            PageInfo pageInfo = provider.pager.getHelper().pageInfo;
            extrasBundle.putInt("total", pageInfo != null ? pageInfo.total : 0);

            callback.onResult(resultList, extrasBundle);
        }
    }

    @Override
    public void onFailure(int errCode, String errMessage) {
        if (null != callback) {
            callback.onFailure(errCode, errMessage);
        }
    }
}
