/*
 * Base for paged list sources: subclasses supply requestPage, while reload and loadData wrap it to
 * keep one shared PageInfo current. reload resets that PageInfo and asks for the first page;
 * loadData asks for the page after the last one fetched. Both merge the server's page info into
 * the shared object, force nextPage to -1 when none arrives, and hand the shared object, not the
 * server's, to the caller; hasMore then answers from it. adapterList is a separate item store that
 * subclasses append to; this class only reads and compacts it.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游内容圈
 */

public abstract class BaseListDataSource implements PagedDataSource<List<TypedItem>, PageInfo>, NotificationListener {

    /**
     * The single paging state shared by reload, loadData and hasMore; it is final, so every
     * callback receives the same instance.
     */
    private final PageInfo pageInfo = new PageInfo();

    /**
     * Protected so subclasses can append fetched items; getAdapterList hands out this same live
     * list.
     */
    protected AdapterList<TypedItem> adapterList = new AdapterList<>();

    public AdapterList<TypedItem> getAdapterList() {
        return adapterList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Returns on the first non-null entry; an empty list or one holding only nulls gives false.
     */
    public boolean hasContent() {
        for(TypedItem info : adapterList){
            if(info!=null){
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the contents with the non-null entries in their original order, replacing
     * everything through setAll.
     */
    public void removeNulls(){
        List<TypedItem> list = new ArrayList();
        for(TypedItem info : adapterList){
            if(info!=null){
                list.add(info);
            }
        }
        adapterList.setAll(list);
    }

    /**
     * Visibility and notification hooks are empty here for subclasses to override.
     */
    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onNotify(Notification2 notification) {

    }

    @Override
    public void reload(boolean forceRefresh, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // Resetting first makes firstPageIndex and later nextPageIndex count from the start again.
        pageInfo.resetPage();

        requestPage(pageInfo.firstPageIndex(), pageInfo.size, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo pageData) {
                handleSuccess(data, pageData);
            }

            public void handleSuccess(List<TypedItem> data, PageInfo pageData) {
                pageInfo.update(pageData);
                // Without server page data, nextPage is set to -1 after update(), the value this
                // class uses to mark that no further page exists.
                if(pageData == null){
                    pageInfo.nextPage = -1;
                }
                // reload never passes a null list to its caller; loadData below forwards the list
                // as received.
                if(data == null) data = new ArrayList<>();
                callback.onSuccess(data, pageInfo);

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadData(final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        requestPage(pageInfo.nextPageIndex(), pageInfo.size, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> data, PageInfo pageData) {
                handleSuccess(data, pageData);
            }

            public void handleSuccess(List<TypedItem> data, PageInfo pageData) {
                pageInfo.update(pageData);
                if(pageData == null){
                    pageInfo.nextPage = -1;
                }
                // Caller gets the shared pageInfo, already merged with this page's data.
                callback.onSuccess(data, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    protected int getFirstPageIndex() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        // Depends entirely on the state left in pageInfo by the last reload or loadData.
        return pageInfo.hasNext();
    }

    /**
     * Subclasses fetch page pageNo of pageSize items and report items plus the server PageInfo
     * through callback; the wrappers above handle the page bookkeeping.
     */
    protected abstract void requestPage(int pageNo, int pageSize, ListDataCallback<List<TypedItem>, PageInfo> callback);
}
