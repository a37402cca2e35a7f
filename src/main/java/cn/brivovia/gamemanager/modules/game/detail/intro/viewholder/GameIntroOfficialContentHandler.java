/*
 * Handles the official content board. Item clicks open a post or a moment feed, author clicks open
 * the user's home page, and item shows are reported to statistics. Game id, board URI and board id
 * are pushed in by the adapter's bindIntro and shared by every holder using this handler.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class GameIntroOfficialContentHandler implements StatItemEventHandler<BaseViewHolder, Content> {
    private int boardId;
    private Uri boardUri;
    private int gameId;

    @Override
    public void onItemClick(BaseViewHolder holder, Content content) {
        openContent(holder, content);
    }

    @Override
    public void onUserClick(BaseViewHolder holder, Content content) {
        openUserHome(holder, content);
    }

    @Override
    public void onItemShow(BaseViewHolder holder, Content content) {
        reportContent(holder, content);
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setBoardUri(Uri boardUri) {
        this.boardUri = boardUri;
    }

    /**
     * Reports the more-click, then takes the first available target: the item's own url, else the
     * stored board URI if its string is non-empty, else the board home page by id when the id is
     * positive. With an empty url, no URI and board id 0, only the statistic is sent. The channel
     * extra is added in every case.
     */
    public void openBoard(GameIntroOfficialContentBoardItemViewHolder holder, GameIntroItem<List<Content>> data) {
        IntroStatistics.reportOfficialContentMoreClick(gameId);
        Bundle extra = new BundleBuilder()
                .put("channel_id", "3")
                .create();

        if (!TextUtils.isEmpty(data.url)) {
            Navigation.navigate(data.url, extra);
        } else if (boardUri != null && !TextUtils.isEmpty(boardUri.toString())) {
            Navigation.navigate(boardUri, extra);
        } else {
            if (boardId > 0) {
                extra.putInt("board_id", boardId);
                Navigation.navigate(PageType.BOARD_HOME, extra);
            }
        }
    }

    public void openUserHome(BaseViewHolder holder, Content content) {
        // Nothing opens when there is no author.
        if (content == null || content.user == null) {
            return;
        }
        Bundle extra = new BundleBuilder()
                .put("ucid", content.user.ucid)
                .create();
        Navigation.navigate(PageType.USER_HOME, extra);
    }

    public void openContent(BaseViewHolder holder, Content content) {
        if (content == null) {
            return;
        }
        IntroStatistics.reportContentClickSimple(this.gameId, content.contentId);
        // Moment content opens the feed flow with the game id, as a string, in the scene context.
        // Other content opens the post detail page with only the content id.
        if (content.isMomentContent()) {
            HashMap<String, String> sceneContent = new HashMap<>(2);
            sceneContent.put("gameId", String.valueOf(gameId));
            Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .put("source", String.valueOf(MomentSceneCode.SCENECODE_GAME_DETAIL))
                    .put("scene_context", sceneContent)
                    .create());
        } else {
            Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .create());
        }
    }

    /**
     * Expects a non-null content, since its id is read directly.
     */
    public void reportContent(BaseViewHolder holder, Content content) {
        IntroStatistics.reportContentShowSimple(this.gameId, content.contentId);
    }
}
