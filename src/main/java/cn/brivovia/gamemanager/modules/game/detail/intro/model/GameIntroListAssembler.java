/*
 * Turns a game's detail list into typed rows for the intro list, and also builds a head item, an
 * extra notices item and the event list. buildListItems walks each GameDetailListItem in order and
 * runs every add method on it. Within one detail item the rows therefore always follow the same
 * sequence: intro, images, video, evaluating, comments, guilds, update, version, official
 * contents, related games. The model supplies head info, title and subtitle while rows are built.
 * The title flags are reset on each pass, but the last-seen gameIntro and notices stay in fields
 * from one call to the next.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameDetailListItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntro;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroRelativeGameItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameNotice;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameQQGroup;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * GameIntro详情转化器
 */
public class GameIntroListAssembler implements GameIntroDataConverter {

    /**
     * Section-title flags shared by addEvaluating and addComments; fillItems clears them at the
     * start of each pass.
     */
    private boolean commentTitleAdded = false;
    private boolean guildTitleAdded = false;
    private boolean evaluatingTitleAdded = false;
    private boolean giftAdded = false;
    /**
     * The last GameIntro seen by buildEventList or buildExtraItem, kept across calls.
     */
    private GameIntro gameIntro;
    /**
     * Notices found by buildExtraItem, also kept across calls, so a later list with no notices
     * still yields the earlier ones.
     */
    private List<GameNotice> notices;
    private GameIntroModel model;

    GameIntroListAssembler(GameIntroModel model) {
        this.model = model;
    }

    /**
     * Returns a type 3 item over gameInfo only when the head has gameInfo with a reserve holding
     * at least one gift content entry; otherwise returns null.
     */
    @Override
    public TypedItem buildHeadItem(int gameId, GameHeadInfo gameHead2) {
        TypedItem item = null;
        if (gameHead2 != null && gameHead2.gameInfo != null) {
            if (gameHead2.gameInfo.reserve != null && gameHead2.gameInfo.reserve.giftContentInfos != null && !gameHead2.gameInfo.reserve.giftContentInfos.isEmpty()) {
                item = new GameIntroItem<>(gameId, 3, gameHead2.gameInfo);
            }
        }
        return item;
    }

    /**
     * A null detail list gives an empty list, not null.
     */
    @Override
    public List<TypedItem> buildListItems(int gameId, List<GameDetailListItem> detailListItems) {
        ArrayList <TypedItem> typedItems = new ArrayList<>();
        if (detailListItems == null) {
            return typedItems;
        }
        fillItems(gameId, detailListItems, typedItems);
        return typedItems;
    }

    /**
     * The last detail item with a non-empty GameIntro wins. Its eventList is returned, or null
     * when that list is null or empty. The detail list itself must not be null.
     */
    @Override
    public List<GameEvent> buildEventList(int gameId,List<GameDetailListItem> detailListItems){
        for (GameDetailListItem detailListItem : detailListItems) {
            if (detailListItem.getGameIntro() != null && !detailListItem.getGameIntro().isNull()) {
                gameIntro = detailListItem.getGameIntro();
            }
        }
        if (gameIntro != null && gameIntro.eventList != null && !gameIntro.eventList.isEmpty()) {
            return gameIntro.eventList;
        }
        return null;
    }

    /**
     * Picks the last non-empty notice list and the last non-empty GameIntro from the items. The
     * intro's gameNoticeList is used only when no notice list was found. A type 16 item is
     * returned when any notices exist, otherwise null.
     */
    @Override
    public TypedItem buildExtraItem(int gameId, List<GameDetailListItem> detailListItems) {
        for (GameDetailListItem detailListItem : detailListItems) {
            if (detailListItem.getNoticeInfos() != null && !detailListItem.getNoticeInfos().isEmpty()) {
                notices = detailListItem.getNoticeInfos();
            }
            if (detailListItem.getGameIntro() != null && !detailListItem.getGameIntro().isNull()) {
                gameIntro = detailListItem.getGameIntro();
            }
        }

        if ((notices == null || notices.isEmpty()) && gameIntro != null && gameIntro.gameNoticeList != null && !gameIntro.gameNoticeList.isEmpty()) {
            notices = gameIntro.gameNoticeList;
        }

        if (notices != null && !notices.isEmpty()) {
            return new GameIntroItem<>(gameId, 16, notices);
        }

        return null;
    }

    private void fillItems(int gameId, List<GameDetailListItem> detailListItems, List<TypedItem> typedItems) {
        // Flags are cleared on each pass so titles from one build do not suppress titles in the
        // next.
        commentTitleAdded = false;
        evaluatingTitleAdded = false;
        guildTitleAdded = false;
        giftAdded = false;
        for (GameDetailListItem detailListItem : detailListItems) {
            addGameIntro(gameId, detailListItem, typedItems);
            addImages(gameId, detailListItem, typedItems);
            addPlayerVideo(gameId, detailListItem, typedItems);
            addEvaluating(gameId, detailListItem, typedItems);
            addComments(gameId, detailListItem, typedItems);
            addGuildInfos(gameId, detailListItem, typedItems);
            addUpdateInfo(gameId, detailListItem, typedItems);
            addVersionInfo(gameId, detailListItem, typedItems);
            addOfficialContents(gameId, detailListItem, typedItems);
            addRelatedGames(gameId, detailListItem, typedItems);
        }
    }

    private void addImages(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getImageInfos() != null && !detailListItem.getImageInfos().isEmpty()) {
            typedItems.add(new GameIntroItem(gameId, 15, detailListItem.getImageInfos(), detailListItem));
        }
    }

    private void addGameIntro(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getGameIntro() != null && !detailListItem.getGameIntro().isNull()) {

            // give gameId for each object
            if (detailListItem.getGameIntro().gameQQGroupList != null)
                for (GameQQGroup gameQQGroup : detailListItem.getGameIntro().gameQQGroupList) {
                    // Null entries in the group list are skipped.
                    if (gameQQGroup != null) {
                        gameQQGroup.gameId = gameId;
                    }
                }

            // Only a gameBrief with an empty versionName is filled; a non-empty one is left as it
            // is.
            if (detailListItem.getGameIntro().gameBrief != null && TextUtils.isEmpty(detailListItem.getGameIntro().gameBrief.versionName)) {
                if (model.getHeadInfo() != null && model.getHeadInfo().gameInfo != null) {
                    // Fills a missing version name from the head info's gameInfo, when one is
                    // present.
                    detailListItem.getGameIntro().gameBrief.versionName = model.getHeadInfo().gameInfo.getVersionName();
                }
            }

            // The row is added even when there is no gameBrief, as long as the intro itself is
            // non-empty.
            typedItems.add(new GameIntroItem(gameId, 4, detailListItem.getGameIntro(), detailListItem));
        }
    }

    private void addPlayerVideo(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getPlayerVideoInfo() != null && !detailListItem.getPlayerVideoInfo().isNull()) {
            typedItems.add(new GameIntroItem(gameId, 5, detailListItem.getPlayerVideoInfo(), detailListItem));
        }
    }

    private void addEvaluating(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getEvaluating() != null && !detailListItem.getEvaluating().isNull()) {
            // The type 13 title row is added only when the item has a title and no comment title
            // was added earlier in this pass. It sets evaluatingTitleAdded, which then keeps
            // addComments from adding its own title.
            if (!TextUtils.isEmpty(detailListItem.title) && !commentTitleAdded) {
                evaluatingTitleAdded = true;
                typedItems.add(new GameIntroItem(gameId, 13, null, detailListItem));
            }
            typedItems.add(new GameIntroItem(gameId, 6, detailListItem.getEvaluating(), detailListItem));
        }
    }

    private void addComments(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        // Comments are handled whenever the comments object exists, even if isNull reports it
        // empty; only the per-comment rows depend on isNull.
        if (detailListItem.getComments() != null) {
            if (!TextUtils.isEmpty(detailListItem.title) && !evaluatingTitleAdded) {
                commentTitleAdded = true;
                typedItems.add(new GameIntroItem(gameId, 13, null, detailListItem));
            }
            // The type 7 rate row appears only when playRecommendRate is non-empty.
            if (!TextUtils.isEmpty(detailListItem.getComments().playRecommendRate)) {
                typedItems.add(new GameIntroItem(gameId, 7, detailListItem.getComments(), detailListItem));
            }
            if (!detailListItem.getComments().isNull()) {
                // Each comment is tagged with gameId and wrapped as a type 102 row.
                for (GameComment comment : detailListItem.getComments().commentList) {
                    comment.gameId = gameId;
                    typedItems.add(ItemWrapper.of(comment, 102));
                }
            }

            // A closing type 18 row follows once either section title has been added in this pass.
            // For example, an evaluating title added by an earlier item makes every later comments
            // block end with one.
            if (commentTitleAdded || evaluatingTitleAdded) {
                typedItems.add(new GameIntroItem(gameId, 18, null, detailListItem));
            }
        }
    }


    private void addVersionInfo(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        // Version info has no emptiness check; any non-null value adds a type 9 row.
        if (detailListItem.getVersionInfo() != null) {
            typedItems.add(new GameIntroItem(gameId, 9, detailListItem.getVersionInfo(), detailListItem));
        }
    }


    private void addUpdateInfo(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getUpdateInfo() != null && !detailListItem.getUpdateInfo().isNull()) {
            typedItems.add(new GameIntroItem(gameId, 10, detailListItem.getUpdateInfo(), detailListItem));
        }
    }

    private void addOfficialContents(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getOfficialContents() != null && !detailListItem.getOfficialContents().isEmpty()) {
            typedItems.add(new GameIntroItem(gameId, 11, detailListItem.getOfficialContents(), detailListItem));
        }
    }

    private void addRelatedGames(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        // Related games need a non-null container and a non-empty list. The row also carries the
        // model's title and subtitle.
        if (detailListItem.getRelatedGames() != null && detailListItem.getRelatedGames().getList() != null && !detailListItem.getRelatedGames().getList().isEmpty()) {
            typedItems.add(new GameIntroRelativeGameItem(model.getTitle(), model.getSubtitle(), gameId, 12, detailListItem.getRelatedGames(), detailListItem));
        }
    }

    private void addGuildInfos(int gameId, GameDetailListItem detailListItem, List<TypedItem> typedItems) {
        if (detailListItem.getGuildInfos() != null && !detailListItem.getGuildInfos().isEmpty()) {
            typedItems.add(new GameIntroItem(gameId, 17, detailListItem.getGuildInfos(), detailListItem));
        }
    }
}
