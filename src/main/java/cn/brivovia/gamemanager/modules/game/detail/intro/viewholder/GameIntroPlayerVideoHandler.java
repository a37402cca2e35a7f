/*
 * Handles the player-video board: video item clicks, author clicks, exposures, the more button and
 * category tab selection. Each ends in a statistic, a navigation, or both. Game id and name come
 * from the adapter's bindIntro. The last selected category is kept in tagCategory and reused when
 * a moment is opened, so the category sent depends on which tab was picked earlier.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

import java.util.HashMap;

public class GameIntroPlayerVideoHandler implements StatItemEventHandler<GameIntroPlayerVideoItemViewHolder, Content>, ItemSelectListener<TagCategory> {
    private int tagId;
    private int gameId;
    private String gameName;
    /**
     * Null until a tab is selected; while null, it is read as category 0.
     */
    private TagCategory tagCategory;

    @Override
    public void onItemClick(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        openContent(holder, content);
    }

    @Override
    public void onUserClick(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        openUserHome(holder, content);
    }

    @Override
    public void onItemShow(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        reportContent(holder, content);
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Stores the tab before reporting, so openContent later uses this category too. A null tab
     * navigates with category_id 0.
     */
    @Override
    public void onItemSelected(TagCategory data, int index) {
        this.tagCategory = data;
        IntroStatistics.reportTabClick(this.gameId, tagCategory, index);
        int category_id = this.tagCategory == null ? 0 : this.tagCategory.categoryId;
        Navigation.navigate(PageType.CONTENT_LIST, new BundleBuilder()
                .put("gameId", this.gameId)
                .put("content_lite_type", 3)
                .put("category_id", category_id)
                .put("gameName",gameName)
                .create());
    }


    /**
     * Always opens the full list with category 0, regardless of the selected tab.
     */
    public void openVideoList(GameIntroPlayerVideoBoardViewHolder holder, PlayerVideoInfo data) {
        IntroStatistics.reportPlayerVideoMoreClick(this.gameId);
        Navigation.navigate(PageType.CONTENT_LIST, new BundleBuilder()
                .put("gameId", this.gameId)
                .put("content_lite_type", 3)
                .put("category_id", 0)
                .put("gameName",gameName)
                .create());
    }

    public void openUserHome(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        if (content == null || content.user == null) {
            return;
        }
        Bundle extra = new BundleBuilder()
                .put("ucid", content.user.ucid)
                .create();
        Navigation.navigate(PageType.USER_HOME, extra);
    }

    public void openContent(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        if (content == null) {
            return;
        }

        // Click reports here carry the recommendation id, which the official board's simple
        // reports do not.
        IntroStatistics.reportContentClick(this.gameId, content.contentId, content.recId);

        if (content.isMomentContent()) {
            // Example: after a tab with categoryId 5 is selected in game 100, the scene context
            // holds gameId "100" and category_id "5". The recommendation id is forwarded as well.
            int category_id = tagCategory == null ? 0 : tagCategory.categoryId;
            HashMap<String, String> extra = new HashMap<>(2);
            extra.put("gameId", String.valueOf(gameId));
            extra.put("category_id", String.valueOf(category_id));
            Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .put("source", String.valueOf(MomentSceneCode.SCENECODE_GAME_DETAIL))
                    .put("scene_context", extra)
                    .put("rec_id_val", content.recId)
                    .create());
        } else {
            Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .create());
        }
    }

    /**
     * Expects a non-null content, since its ids are read directly.
     */
    public void reportContent(GameIntroPlayerVideoItemViewHolder holder, Content content) {
        IntroStatistics.reportContentShow(gameId, content.contentId, content.recId);
    }
}
