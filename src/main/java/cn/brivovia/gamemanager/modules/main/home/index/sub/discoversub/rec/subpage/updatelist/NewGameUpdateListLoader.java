/*
 * Fetches update items one page at a time from the listUpdateContents request for the base list
 * source. A non-empty result is wrapped with the row holder's view type, appended to the inherited
 * adapterList, and passed on with the server's page info. A null or empty result still reports
 * success, with an empty list and a new PageInfo whose nextPage is -1. Failures forward both
 * strings unchanged.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.BaseListDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist.pojo.NewGameUpdateContent;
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
 * 重磅更新列表数据加载
 */
public class NewGameUpdateListLoader extends BaseListDataSource {


    @Override
    protected void requestPage(int page, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        NGRequest request = new NGRequest("mtop.brivovia.core.contentForHomeRecommend.listUpdateContents");
        // Page number and size come from the base class that calls requestPage.
        request.setPaging(page, pageSize);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<NewGameUpdateContent>>() {
            @Override
            public void onSuccess(PageResult<NewGameUpdateContent> result) {
                if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    List list = ItemWrapper.ofTyped(result.getList(), NewGameIndexGameUpdateListViewHolder.ITEM_VIEW_TYPE);
                    adapterList.addAll(list);
                    // The callback receives only this page's wrapped items, the same list just
                    // added to adapterList.
                    callback.onSuccess(list, result.getPage());
                } else {
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.nextPage = -1;
                    callback.onSuccess(new ArrayList<TypedItem>(), pageInfo);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                callback.onFailure(s,s1);
            }
        });
    }




}
