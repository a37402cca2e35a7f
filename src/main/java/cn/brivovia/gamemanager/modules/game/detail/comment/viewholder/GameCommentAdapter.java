/*
 * Builds the multi-type adapter for a game's comment list. Each item reports its own view type,
 * and each type is bound to a view holder class and, for most types, a listener. A sort change is
 * recorded and broadcast as a framework notification rather than applied here. Deleting a comment
 * goes through a confirm dialog and then the list model's repository. setListModel must be called
 * before these listeners fire, because they read the game id and repository from the model it
 * stores.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import java.util.List;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.game.detail.comment.list.GameCommentListItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.list.GameCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.b.StatTracker;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroClickListener;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroGameEvaluatingItemViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

public class GameCommentAdapter extends MultiTypeAdapter<TypedItem> {

    /**
     * Set only by setListModel. The sort and delete callbacks dereference it, so firing them
     * before that call throws a NullPointerException.
     */
    private GameCommentListModel listPresenter;
    /**
     * Shared by the evaluating and brief rows. Its position is set to the game id in setListModel.
     */
    private final GameIntroClickListener evaluatingPresenter = new GameIntroClickListener("");
    private final GameCommentItemActions commentActions;

    public GameCommentAdapter() {
        // The view type is whatever each item reports through getItemType, so items carry their
        // own type numbers.
        super(new ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> items, int position) {
                return items.get(position).getItemType();
            }
        });

        // Types 6 and 7 are the evaluating and brief rows. Both report their clicks to the same
        // shared listener.
        registerWithListener(6
                , GameIntroGameEvaluatingItemViewHolder.layoutCommentEvaluatingItem
                , GameIntroGameEvaluatingItemViewHolder.class, evaluatingPresenter);
        registerWithListener(7
                , GameCommentBriefItemViewHolder.LAYOUT_RES
                , GameCommentBriefItemViewHolder.class, evaluatingPresenter);
        CommentSortListener sortListener = new CommentSortListener() {

            @Override
            public void onSortOpen() {
                // Only records a statistics click. The menu itself is opened by the sort view
                // holder.
                StatTracker.trackPxanBlockClick(listPresenter.getGameId(), "");
            }

            @Override
            public void onSortChanged(int oldSortType, int newSortType) {
                StatTracker.trackBlockClickWithElement(listPresenter.getGameId()
                        , "", toSortTypeName(newSortType));
                // The adapter does not re-sort anything itself. It only broadcasts the new sort
                // type in a bundle under this notification name, for whatever is registered to
                // receive it.
                Notification2 notification = Notification2.create("notification_switch_game_comment_list_sort_type"
                        , new BundleBuilder().put("sort_type", newSortType).create());
                Framework.getInstance().getEnvironment().sendNotification(notification);
            }
        };
        // Type 14 is the sort row, reporting to the sort listener above.
        registerWithListener(14, GameCommentSortItemViewHolder.LAYOUT_ID
                , GameCommentSortItemViewHolder.class, sortListener);

        int layoutRes = GameCommentListItemViewHolder.LAYOUT_RES;
        // Overrides the otherwise empty item click, so that tapping a comment row offers deletion.
        commentActions = new GameCommentItemActions("") {
            @Override
            public void onItemClick(final GameCommentItemViewHolder holder, final GameComment comment) {
                ConfirmDialog.Builder.createDeleteDialog()
                        .showWithListener(new ConfirmDialog.ActionListener() {

                            @Override
                            public void onPositive() {
                                // The delete goes through the model's repository. The row's
                                // holder.notifyChildren receives true on success and false on
                                // failure.
                                listPresenter.getRepository().deleteComment(comment, new DataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        holder.notifyChildren(true);
                                    }

                                    @Override
                                    public void onFailure(String s, String s1) {
                                        holder.notifyChildren(false);
                                    }
                                });
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        };
        // Type 102 is the comment row. GameCommentItemActions.onExposure searches the list for
        // this same type number.
        registerWithListener(102
                , layoutRes, GameCommentListItemViewHolder.class, commentActions);
        // State rows bind an integer state and are registered without a listener.
        register(CommentConstants.ItemType.ITEM_TYPE_STATE
                , StateItemViewHolder.LAYOUT_ID, StateItemViewHolder.class);
    }

    public void setListModel(GameCommentListModel presenter) {
        this.listPresenter = presenter;
        // Hands the game id to the shared listener and the model to the comment actions. Both are
        // only usable after this call.
        this.evaluatingPresenter.setPosition(presenter.getGameId());
        this.commentActions.setCommentModel(presenter);
    }

    private String toSortTypeName(int sortType) {
        if (sortType == 0) {
            return "";
        } else if (sortType == 3) {
            return "";
        }
        return "";
    }
}
