/*
 * Holds the state behind one comment's detail screen: loadDetail fetches the comment through
 * GameCommentRepository and keeps it as detail, and loadPage, driven by BaseCommentListModel,
 * fetches replies page by page and turns them into typed rows. Reply rows get the game id, comment
 * id and author id stamped on during conversion, so the author id should be set before pages load.
 * Row positions are found by searching the inherited items list for the header wrapper, the state
 * item or a reply id. onStart and onStop register and unregister the reply updater and the like
 * listener, and each start needs a matching stop.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.BaseCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentLikeListener;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentReplyUpdater;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentDetail;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CommentDetailPresenter extends BaseCommentListModel {

    /**
     * Set only on loadDetail's success path; until then getComment returns null, and getItemByType
     * for any type other than the header would dereference null.
     */
    private GameCommentDetail detail;
    private final CommentReplyUpdater itemFactory;

    private GameCommentRepository replyRepository;

    /**
     * Copied onto every reply row by toReplyItems, so it must be set before reply pages load.
     */
    private long commentAuthorId;

    private String commentId;
    private int gameId;

    /**
     * True while a reply request is out; cleared on both success and failure so later loads are
     * not blocked.
     */
    private boolean loadingReplies;

    private boolean showGame;

    private final CommentLikeListener likeCallback;

    /**
     * Passed unchanged to loadReplies as the reply order; a change affects only later requests.
     */
    private int replyOrder;

    public CommentDetailPresenter(int gameId, String commentId, boolean showGame) {
        // ITEM_COMMENT becomes getItemType(), the view type toReplyItems gives every reply row.
        super(CommentConstants.ItemType.ITEM_COMMENT);

        this.gameId = gameId;
        this.showGame = showGame;
        this.commentId = commentId;

        replyRepository = new GameCommentRepository(gameId);
        itemFactory = new CommentReplyUpdater(this);
        likeCallback = new CommentLikeListener(this) {
            @Override
            protected void updateLikeStatus(String commentId, int attitudeStatus) {
                super.updateLikeStatus(commentId, attitudeStatus);

                // On top of the base like handling, mirrors a like change into the support-user
                // list for each support-users row: a status of 1 appends the current user built by
                // the repository, any other status removes the current user, then that row is
                // refreshed.
                for (TypedItem item : items) {
                    if (item.getItemType() == CommentConstants.ItemType.ITEM_SUPPORT_USERS) {
                        // The response may carry no supporters, so the list is created on first
                        // use.
                        if (detail.supportUsers == null) {
                            detail.supportUsers = new ArrayList<User>();
                        }

                        if (attitudeStatus == 1) {
                            detail.supportUsers.add(replyRepository.createCurrentUser());
                        } else {
                            // The iterator's remove lets entries be dropped during the scan, and
                            // every entry with the current ucid is removed, not just the first.
                            ListIterator<User> iterator = detail.supportUsers.listIterator();
                            while (iterator.hasNext()) {
                                User user = iterator.next();
                                if (user.ucid == AccountFacade.getService().getCurrentUcid()) {
                                    iterator.remove();
                                }
                            }

                        }

                        items.notifyItemRangeChanged(item);
                    }
                }
            }
        };

    }

    public GameCommentRepository getReplyRepository() {
        return replyRepository;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getGameId() {
        return gameId;
    }

    void setCommentAuthorId(long commentAuthorId) {
        this.commentAuthorId = commentAuthorId;
    }

    public long getCommentAuthorId() {
        return commentAuthorId;
    }

    public void setReplyOrder(int replyOrder) {
        this.replyOrder = replyOrder;
    }

    public int getReplyOrder() {
        return replyOrder;
    }

    @Nullable
    public GameComment getComment() {
        if (detail != null) {
            return detail.comment;
        }

        return null;
    }

    @Nullable
    private TypedItem getItemByType(int itemType) {
        // A new wrapper is built on each call, so List.indexOf finds the header in items only
        // through equals, not identity.
        if (itemType == CommentConstants.ItemType.ITEM_HEADER) {
            return new ItemWrapper<Object>(this, CommentConstants.ItemType.ITEM_HEADER);
        }
        // Every other type is looked up in detail, which must already be loaded.
        return detail.getTypeItem(itemType);
    }

    public int getReplyHeaderPosition() {
        // header or state
        int pos = items.indexOf(getItemByType(CommentConstants.ItemType.ITEM_HEADER));
        // With no header row found, the state row's position is used; -1 if neither is present.
        if (pos == -1) {
            pos = items.indexOf(getStateItem());
        }

        return pos;
    }

    /**
     * Linear scan for the first row whose entry is a reply with this id; TextUtils.equals lets a
     * null id match only a null replyId. Returns -1 when nothing matches.
     */
    int findReplyPosition(String replyId) {
        for (int i = 0, size = items.size(); i < size; i++) {
            TypedItem item = items.get(i);
            if (item.getEntry() instanceof GameCommentReply &&
                    TextUtils.equals(((GameCommentReply) item.getEntry()).replyId, replyId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getInitialOffset() {
        // Header index plus one: with the header at index 3 reply rows start at 4, and with no
        // header indexOf gives -1 so the offset is 0.
        int offset = items.indexOf(getItemByType(CommentConstants.ItemType.ITEM_HEADER));
        return ++offset;
    }

    /** Position of the first reply row: right after the reply header. */
    public int getFirstReplyPosition() {
        return getInitialOffset();
    }

    void loadDetail(final DataCallback<List<TypedItem>> callback) {
        replyRepository.loadCommentDetail(gameId, commentId, showGame, new DataCallback<GameCommentDetail>() {
            @Override
            public void onSuccess(GameCommentDetail data) {
                // Stored before the callback runs, so getComment already returns the comment
                // inside it.
                detail = data;
                List<TypedItem> items = data.toItemList();
                // The header wrapper goes after all detail rows, so it is last in the returned
                // list and replies follow it.
                items.add(new ItemWrapper<Object>(CommentDetailPresenter.this, CommentConstants.ItemType.ITEM_HEADER));
                callback.onSuccess(items);

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    protected void loadPage(int nextPage, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // A call made while a request is pending returns without ever invoking its callback.
        if (loadingReplies) {
            return;
        }
        loadingReplies = true;

        // Asks the repository for ten replies per page in the current replyOrder.
        replyRepository.loadReplies(commentId, replyOrder, nextPage, 10, new ListDataCallback() {
            @Override
            public void onSuccess(Object list, Object info) {
                onRefreshPageLoaded((List<GameCommentReply>) list, (PageInfo) info);
            }

            public void onRefreshPageLoaded(List<GameCommentReply> replyList, PageInfo pageInfo) {
                loadingReplies = false;

                // Merges the server's page info into the model's own page state, which is what the
                // callback receives.
                getPageInfo().update(pageInfo);
                if (pageInfo == null) {
                    // Without page info from the server, nextPage is forced to -1.
                    getPageInfo().nextPage = -1;
                }

                callback.onSuccess(toReplyItems(replyList), getPageInfo());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                loadingReplies = false;
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    private List<TypedItem> toReplyItems(List<GameCommentReply> replyList) {
        // A null list stays null for the caller; an empty list gives an empty row list.
        if (replyList == null) {
            return null;
        }

        List<TypedItem> items = new ArrayList<>();
        for (GameCommentReply reply : replyList) {
            // Each reply is stamped with this screen's game, comment and author ids, overwriting
            // whatever the response held.
            reply.gameId = gameId;
            reply.commentId = commentId;
            reply.commentAuthorId = commentAuthorId;

            // For a signed-out user (current ucid 0) likes come from the local CommentLikeCache: a
            // cached reply is marked liked and its count raised by one, so 5 becomes 6.
            if (AccountFacade.getService().getCurrentUcid() == 0
                    && CommentLikeCache.getInstance().isLiked(String.valueOf(reply.replyId))) {
                reply.attitudeStatus = 1;
                reply.likeCount++;
            }
            items.add(ItemWrapper.of(reply, getItemType()));
        }
        return items;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners registered here are released in onStop.
        itemFactory.registerListeners();
        likeCallback.register();

    }

    @Override
    public void onStop() {
        super.onStop();

        itemFactory.unregisterListeners();
        likeCallback.unregister();

    }
}
