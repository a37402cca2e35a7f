/*
 * Fetches player comments page by page through an asynchronous mtop request and hands them to the
 * list as typed items. Each successful non-empty page is wrapped with
 * SubPayerContentViewHolder.VIEW_TYPE, appended to the inherited adapterList and forwarded with
 * the server's PageInfo. A null or empty result is reported as an empty list with a fresh PageInfo
 * whose nextPage is -1, which the base class merges into its shared state.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.BaseListDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist.pojo.PlayerContent;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class CommentListDataSource extends BaseListDataSource {

    public CommentListDataSource() {
    }

    @Override
    protected void requestPage(int pageNo, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        NGRequest request = new NGRequest("mtop.brivovia.core.contentForHomeRecommend.listPlayerContents");
        // Page number and size come from the base class's shared PageInfo via reload or loadData.
        request.setPaging(pageNo, pageSize);
        NGNetwork.getInstance().asyncMtopCall(request,
                new DataCallback<PageResult<PlayerContent>>() {
                    @Override
                    public void onSuccess(PageResult<PlayerContent> data) {
                        // A null result, a null list and an empty list are all treated the same
                        // way, as the end of the data.
                        if(data == null || data.getList() == null || data.getList().isEmpty()){
                            // A new PageInfo rather than the shared one; the base callback merges
                            // it through update().
                            PageInfo pageInfo = new PageInfo();
                            pageInfo.nextPage = -1;
                            callback.onSuccess(new ArrayList(), pageInfo);
                        }else{
                            // Tagging every item with view type 0 lets the fragment's type
                            // resolver route it to SubPayerContentViewHolder.
                            List<TypedItem> commentList = ItemWrapper.ofTyped(data.getList(), SubPayerContentViewHolder.VIEW_TYPE);
                            // Appends, so adapterList grows with every successful page.
                            adapterList.addAll(commentList);
                            callback.onSuccess(commentList, data.getPage());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Failures are forwarded unchanged to the base wrapper and on to the
                        // screen.
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }
}
