/*
 * Serves a paged list of typed comment items. reload resets the shared page cursor and asks the
 * subclass's loadPage for the first page, while loadData asks for the next one. Both wrap the
 * caller's callback so that each successful response is first merged into the single PageInfo this
 * model keeps, and hasMore reads from that same object. A lazily created state item stands in for
 * an empty first page. The AdapterList in items is the list the comment listeners change in place.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.StateItem;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list model
 */
public abstract class BaseCommentListModel
        implements PagedDataSource<List<TypedItem>, PageInfo>, NotificationListener {

    /**
     * Created on first use by getStateItem and reused afterwards, so later calls hand out one
     * shared instance.
     */
    private StateItem stateItem;
    private final PageInfo pageInfo = new PageInfo();
    protected AdapterList<TypedItem> items = new AdapterList<>();
    private final int itemType;

    public BaseCommentListModel(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public AdapterList<TypedItem> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * True as soon as any non-null item carries this model's item type; removeCommentItem uses it
     * to decide whether the empty state item must come back.
     */
    public boolean containsItemType() {
        for (TypedItem item : items) {
            if (item != null && item.getItemType() == itemType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the list from the non-null items whose type differs from itemType, so every item of
     * this model's type and every null entry is dropped, in a single setAll call.
     */
    public void removeItemsNotOfType() {
        List<TypedItem> list = new ArrayList<>();
        for (TypedItem item : items) {
            if (item != null && item.getItemType() != itemType) {
                list.add(item);
            }
        }
        items.setAll(list);
    }

    protected TypedItem getStateItem() {
        if (stateItem != null) {
            return stateItem;
        }
        // Starts in the EMPTY state, stored as the enum ordinal.
        stateItem = new StateItem(NGStateView.ContentState.EMPTY.ordinal());
        return stateItem;
    }

    protected void setContentState(NGStateView.ContentState state) {
        // The call creates the state item if it is missing, so the state is always applied.
        if (getStateItem() != null) {
            stateItem.setState(state.ordinal());
        }
    }

    @Override
    public void reload(boolean notifyStateChanged, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // Resetting first makes the request below start from the first page, however far loadData
        // had advanced.
        pageInfo.resetPage();

        loadPage(pageInfo.firstPageIndex(), pageInfo.size, new ListDataCallback<List<TypedItem>, PageInfo>() {

            @Override
            public void onSuccess(List<TypedItem> items, PageInfo info) {
                // Merge before reporting so that hasMore and the caller both see the new paging
                // data.
                pageInfo.update(info);
                if (info == null) {
                    // A response without paging info leaves -1 as the next page.
                    pageInfo.nextPage = -1;
                }
                // This parameter shadows the items field: the list built here is the one handed to
                // the caller, not the model's AdapterList.
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (items.isEmpty()) {
                    // An empty first page still yields one row, the shared state item; for
                    // example, a game with zero comments gets a list of size 1.
                    items.add(getStateItem());
                }
                callback.onSuccess(items, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadData(final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // Continues from the cursor that reload or an earlier loadData left behind. Unlike reload,
        // an empty page is passed on empty, with no state item.
        loadPage(pageInfo.nextPageIndex(), pageInfo.size, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> items, PageInfo info) {
                pageInfo.update(info);
                if (info == null) {
                    pageInfo.nextPage = -1;
                }
                callback.onSuccess(items, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure pageInfo.update is not called.
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    /**
     * Subclasses fetch one page and report it through the callback; pageIndex and pageSize come
     * from pageInfo.
     */
    protected abstract void loadPage(int pageIndex, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback);

    /**
     * Position at which newly posted comments are inserted; a negative value disables insertion.
     */
    protected int getInitialOffset() {
        // The default of 0 puts new comments at the top of the list.
        return 0;
    }

    /**
     * Empty hooks for subclasses; onNotify likewise ignores every notification here.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void onNotify(Notification2 notification) {
    }
}
