/*
 * Builds the multi-type list for a game's intro page. Each item's own type number picks a
 * registered layout and view holder, and several types share one handler object created once in
 * the constructor. bindIntro then copies per-game values into those shared handlers: game id,
 * status, name and board link. Clicks handled before the first bindIntro therefore see default
 * zeros and nulls. Deleting a comment goes from a confirm dialog, through a repository call, back
 * to the clicked holder with the result.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.modules.game.detail.comment.list.GameCommentListItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentBottomItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentBriefItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemActions;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentTitleItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.GameIntroViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.guilds.GameIntroGuildInfosItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.images.GameIntroImagesItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.notices.GameIntroNoticeItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.library.network.DataCallback;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.List;

public class GameIntroAdapter extends GameIntroViewHolder {

    private final GameIntroPlayerVideoHandler videoHandler;
    private final GameIntroClickListener introHandler;
    private final GameCommentItemActions commentHandler;
    private final GameIntroOfficialContentHandler officialHandler;
    private GameIntroModel model;

    public GameIntroAdapter() {
        // The resolver returns the type stored on each item, so the numbers passed to register
        // below must match the types set on the list items.
        super(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> data, int position) {
                return data.get(position).getItemType();
            }
        });

        // item type -> layout and view holder
        register(3, GameIntroGameReserveBoardItemViewHolder.LAYOUT_RES, GameIntroGameReserveBoardItemViewHolder.class);
        register(4, GameIntroGameIntroItemViewHolder.LAYOUT_RES, GameIntroGameIntroItemViewHolder.class);
        videoHandler = new GameIntroPlayerVideoHandler();
        registerWithListener(5, GameIntroPlayerVideoBoardViewHolder.LAYOUT_RES, GameIntroPlayerVideoBoardViewHolder.class, videoHandler);
        // One click listener serves the title, evaluating, brief comment and bottom comment items
        // (types 13, 6, 7 and 18), so any change to it affects all four.
        introHandler = new GameIntroClickListener("jj");

        registerWithListener(13, GameCommentTitleItemViewHolder.LAYOUT_ID, GameCommentTitleItemViewHolder.class, introHandler);
        registerWithListener(6, GameIntroGameEvaluatingItemViewHolder.LAYOUT_RES, GameIntroGameEvaluatingItemViewHolder.class, introHandler);
        registerWithListener(7, GameCommentBriefItemViewHolder.LAYOUT_RES, GameCommentBriefItemViewHolder.class, introHandler);

        final int resId = GameCommentListItemViewHolder.LAYOUT_RES;
        // Overrides clicks on full comment items (type 102) to ask for confirmation and then
        // delete the comment; its comment model is set later, in bindIntro.
        commentHandler = new GameCommentItemActions("jj") {
            @Override
            public void onItemClick(GameCommentItemViewHolder holder, GameComment content) {
                ConfirmDialog.Builder builder = ConfirmDialog.Builder.createDeleteDialog();
                builder.showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // A new repository is built for each deletion from the comment's own game
                        // id, not the bound model's. The holder learns the outcome through
                        // notifyChildren: true on success, false on failure.
                        new GameCommentRepository(content.gameId)
                                .deleteComment(content, new DataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        holder.notifyChildren(true);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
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
        registerWithListener(102, resId, GameCommentListItemViewHolder.class, commentHandler);
        register(9, GameIntroInformationItemViewHolder.LAYOUT_RES, GameIntroInformationItemViewHolder.class);
        registerWithListener(18, GameCommentBottomItemViewHolder.LAYOUT_RES, GameCommentBottomItemViewHolder.class, introHandler);
        register(10, GameIntroUpdateInfoItemViewHolder.LAYOUT_RES, GameIntroUpdateInfoItemViewHolder.class);
        officialHandler = new GameIntroOfficialContentHandler();
        registerWithListener(11, GameIntroOfficialContentBoardItemViewHolder.LAYOUT_RES, GameIntroOfficialContentBoardItemViewHolder.class, officialHandler);
        register(12, GameIntroRelatedGameBoardViewHolder.LAYOUT_RES, GameIntroRelatedGameBoardViewHolder.class);
        register(15, GameIntroImagesItemViewHolder.LAYOUT_RES, GameIntroImagesItemViewHolder.class);
        register(16, GameIntroNoticeItemViewHolder.LAYOUT_RES, GameIntroNoticeItemViewHolder.class);
        register(17, GameIntroGuildInfosItemViewHolder.LAYOUT_RES, GameIntroGuildInfosItemViewHolder.class);
    }

    @Override
    public void bindIntro(GameIntroModel model) {
        this.model = model;
        // The intro click listener receives the game id through setPosition.
        introHandler.setPosition(model.getGameId());
        commentHandler.setCommentModel(model);

        videoHandler.setGameId(model.getGameId());
        // The model's status is passed on as the video handler's tag id.
        videoHandler.setTagId(model.getStatus());
        // The name is only replaced when head info and its game info are both present; otherwise
        // the handler keeps whatever name an earlier bind gave it.
        if (this.model.getHeadInfo() != null && this.model.getHeadInfo().gameInfo != null){
            videoHandler.setGameName(this.model.getHeadInfo().gameInfo.getGameName());
        }
        officialHandler.setGameId(model.getGameId());

        List<GameDetailTabInfo> tabList = model.getTabList();
        // Only tabs of type 3 are used. If several exist, the last one's link and board id win; an
        // empty tab list leaves the official handler's board values unchanged.
        for (GameDetailTabInfo tab : tabList) {
            switch (tab.type) {
                case 3:
                    Uri uri = Uri.parse(tab.url);
                    // The URI is stored before the parse attempt, so openBoard can still navigate
                    // by URI when no board id comes out of it.
                    officialHandler.setBoardUri(uri);
                    // Any failure reading or converting the boardId parameter is swallowed and
                    // leaves the earlier board id in place, for example a value too large for an
                    // int such as "9999999999". A value of "42" becomes 42.
                    try {
                        String boardId = uri.getQueryParameter("boardId");
                        if (TextUtils.isDigitsOnly(boardId)) {
                            int id = Integer.valueOf(boardId);
                            officialHandler.setBoardId(id);
                        }
                    } catch (Throwable ignore) {
                    }
                    break;
            }
        }
    }
}
