/*
 * Shows the game that a comment is about as a clickable card: name, up to three tags, icon, and
 * the player recommendation rate with its label. The bind step stores the detail in the base
 * holder, so the attach and click handlers can read it back through getData. Attaching logs a
 * game_show stat. Clicking opens the game detail page and logs a game_click stat. Both stats use
 * the column name tbyx, the game id and the comment id.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentDetail;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 入口 被评论游戏卡片
 *
 */
public class GameCommentDetailGameEntranceItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_comment_view_game_entrance;
    private TextView gameNameView;
    private TextView gameTagsView;
    private ImageLoadView gameIconView;
    /**
     * 游戏评分
     */
    private TextView reviewRateView;
    /**
     * 游戏评分描述 "玩家推荐"
     */
    private TextView reviewRateDescView;

    /**
     * Delegates to bindDetail, which calls the base onRecycle itself, so the data is still stored
     * even though this override never calls super.
     */
    @Override
    public void onRecycle(Object data) {
        bindDetail((GameCommentDetail) data);
    }

    public GameCommentDetailGameEntranceItemViewHolder(View v) {
        super(v);
        this.gameNameView = (TextView) this.findView(MainResources.IdRes.game_name);
        this.gameIconView = (ImageLoadView) this.findView(MainResources.IdRes.game_icon);
        this.gameTagsView = (TextView) this.findView(MainResources.IdRes.game_tags);
        this.reviewRateView = (TextView) this.findView(MainResources.IdRes.tv_review_rate);
        this.reviewRateView.setTypeface(FontManager.getInstance().getTypeface());
        this.reviewRateDescView = (TextView) this.findView(MainResources.IdRes.tv_review_rate_desc);
        v.setOnClickListener(this);
    }


    /**
     * Null input returns right after storing null in the base holder, and the views keep whatever
     * they showed before.
     */
    public void bindDetail(GameCommentDetail commentDetail) {
        super.onRecycle(commentDetail);
        if (commentDetail == null) {
            return;
        }
        Game gameInfo = commentDetail.gameInfo;
        // If the game or its base info is missing, the name, tags and icon are left untouched.
        if (null != gameInfo && null != gameInfo.base) {
            this.gameNameView.setText(gameInfo.base.name);
            // With null or empty tags the tag view's text is not set here, so it keeps its earlier
            // value.
            if (gameInfo.tags != null && !gameInfo.tags.isEmpty()) {
                StringBuffer tagsBuffer = new StringBuffer();
                // The loop stops at three tags, and the separator depends on the index, not on how
                // much was appended. For tags [A, B, C, D] the text is "A  B  C". If tag 0 is
                // null, the text starts with the two-space separator.
                for (int i = 0, end = gameInfo.tags.size() > 3 ? 3 : gameInfo.tags.size(); i < end; ++i) {
                    if (gameInfo.tags.get(i) != null) {
                        tagsBuffer.append(i == 0 ? "" : "  ").append(gameInfo.tags.get(i).tagName);
                    }
                }
                this.gameTagsView.setText(tagsBuffer.toString());
            }
            ImageLoader.display(this.gameIconView, gameInfo.getIconUrl());
        }

        //设置游戏评分和玩家推荐
        if (commentDetail.comment == null || TextUtils.isEmpty(commentDetail.comment.playRecommendRate)) {
            //都不显示
            reviewRateView.setVisibility(View.GONE);
            reviewRateDescView.setVisibility(View.GONE);
        } else {
            reviewRateView.setText(commentDetail.comment.playRecommendRate);
            reviewRateDescView.setText("玩家推荐");
            //都显示
            reviewRateView.setVisibility(View.VISIBLE);
            reviewRateDescView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the exposure only when the stored detail has both game info and a comment, because the
     * stat needs both ids.
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        GameCommentDetail commentDetail = (GameCommentDetail) getData();
        if (commentDetail != null && commentDetail.gameInfo != null && commentDetail.comment != null) {
            BizLogBuilder.ofStat("game_show")
                    .put("column_name", "tbyx")
                    .put("game_id", commentDetail.gameInfo.getGameId())
                    .put("gamecomment_id", commentDetail.comment.commentId)
                    .commit();
        }

    }

    @Override
    public void onClick(View v) {
        // Navigation needs only the game info; the stat below also needs the comment, so a click
        // can navigate without logging.
        if (getData() == null || ((GameCommentDetail) getData()).gameInfo == null) {
            return;
        }
        Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder()
                .put("gameId", ((GameCommentDetail) getData()).gameInfo.getGameId())
                .create());
        GameCommentDetail commentDetail = (GameCommentDetail) getData();
        if (commentDetail != null && commentDetail.gameInfo != null && commentDetail.comment != null) {
            BizLogBuilder.ofStat("game_click")
                    .put("column_name", "tbyx")
                    .put("game_id", commentDetail.gameInfo.getGameId())
                    .put("gamecomment_id", commentDetail.comment.commentId)
                    .commit();
        }

    }
}
