/*
 * Loads a game's comments page by page from GameCommentRepository, using the current commentType
 * and sortType, and turns each response into list rows. The first page is built with header and
 * sort rows by CommentItemBuilder.buildItems and gets a state row when it has no comments, while
 * later pages carry comment rows only. Paging and item storage come from BaseCommentListModel, and
 * the public refresh, loadNext, hasNext, reset and hasContent methods wrap it. onStart/onStop
 * register and unregister a CommentEventListener; the fragment calls them in its
 * onCreate/onDestroy.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.list;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.BaseCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentEventListener;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentItemBuilder;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentList;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.TypedItem;

import java.util.List;

/**
 * 带回复列表的评论列表 Model
 */

public class GameCommentListModel extends BaseCommentListModel {

    private int gameId;
    private int commentType;
    /**
     * Starts at 1 and changes only through setSortType.
     */
    private int sortType = 1;

    private GameCommentRepository repository;

    private CommentEventListener requestor;

    public GameCommentListModel(int gameId, int commentType) {
        super(102);
        this.gameId = gameId;
        this.commentType = commentType;

        // The repository is bound to the gameId given at construction, and gameId is never changed
        // afterwards.
        repository = new GameCommentRepository(gameId);

        requestor = new CommentEventListener(this);
    }

    public int getGameId() {
        return gameId;
    }

    public GameCommentRepository getRepository() {
        return repository;
    }

    /**
     * Only stores the value; the caller must reload, as the fragment does with reloadComments, for
     * the change to show.
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    protected void loadPage(final int page, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> pageDataCallback) {
        // commentType and sortType are read when each request is made, so a change takes effect
        // from the next page requested.
        repository.loadComments(commentType, sortType, page, pageSize, new DataCallback<GameCommentList>() {
            @Override
            public void onSuccess(GameCommentList commentList) {
                List<TypedItem> items;
                // Any page up to 1, including 0, is treated as the first page.
                if (page <= 1) {
                    items = CommentItemBuilder.buildItems(gameId, sortType, commentList);

                    // A state row is added only when the builder produced rows but the response's
                    // comment list is null or empty. For example, header and sort rows with no
                    // comments give three items, while a null response gets no state row.
                    if (!items.isEmpty() && commentList != null && (commentList.commentList == null || commentList.commentList.isEmpty())) {
                        items.add(getStateItem());
                    }
                } else {
                    items = CommentItemBuilder.buildCommentItems(gameId, commentList);
                }
                // A null response passes null page info to the caller.
                pageDataCallback.onSuccess(items, commentList != null ? commentList.getPage() : null);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                pageDataCallback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    protected int getInitialOffset() {
        // Returns the index just after the first row of type 14, or -1 if there is none. For
        // example, rows [header, sort, comment] give 2.
        int initialOffSet = -1;
        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            TypedItem item = getItems().get(i);
            // 从类型为 14 的排序条目之后开始
            if (item != null && item.getItemType() == 14) {
                initialOffSet = i + 1;
                break;
            }
        }

        return initialOffSet;
    }

    @Override
    public void onStart() {
        requestor.register();
    }

    @Override
    public void onStop() {
        requestor.unregister();
    }

    public void refresh(boolean notifyStateChanged, ListDataCallback<List<TypedItem>, PageInfo> callback) {
        reload(notifyStateChanged, callback);
    }

    public void loadNext(ListDataCallback<List<TypedItem>, PageInfo> callback) {
        loadData(callback);
    }

    public boolean hasNext() {
        return hasMore();
    }

    /**
     * Back to the first page: this model's own comment rows are dropped, header and sort rows stay.
     */
    public void reset() {
        // Resetting the page counter here makes the next refresh start again from the first page.
        getPageInfo().resetPage();
        removeItemsNotOfType();
    }

    /**
     * The fragment uses this after a reload with no next page to choose between the no-more footer
     * and hiding the footer entirely.
     */
    public boolean hasContent() {
        return containsItemType();
    }
}
