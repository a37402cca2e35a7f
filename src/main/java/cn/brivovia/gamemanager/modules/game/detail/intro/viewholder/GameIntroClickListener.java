/*
 * Handles clicks and exposures from the game intro page's evaluation, comment and tag-category
 * blocks. Each handler first records a stat through StatTracker, passing the game id and the
 * source string fixed at construction. It then either posts a "notification_switch_tab"
 * notification through the framework's notification center, asking for the tab with id "dp", or
 * navigates to a page or address. The position given to setPosition is held as state and reported
 * with category selections, so it must be set before onItemSelected fires for the stat to be
 * current.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentCategory;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComments;
import cn.brivovia.gamemanager.modules.game.detail.comment.b.StatTracker;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameEvaluating;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

public class GameIntroClickListener implements GameIntroEvaluatingListener, ItemSelectListener<GameCommentCategory> {

    public static final String SHARE_URL = "http://web.forum.example/share?pageType=forum_thread&tid=30455436";

    /**
     * Passed unchanged into every stat call, so all events from one listener share the same
     * source.
     */
    private final String source;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public GameIntroClickListener(String source) {
        this.source = source;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onEvaluatingClick(View v, GameIntroItem<GameEvaluating> item) {
        // item must be non-null here because its gameId is read before anything else.
        StatTracker.trackGdBlockClick(item.gameId, source);

        // 跳到点评 tab
        Framework.getInstance().getNotificationCenter().send(Notification2.of("notification_switch_tab", new BundleBuilder().put("tab_id", "dp").put("tab_name", "点评").build()));
    }

    @Override
    public void onEvaluatingExpose(View v, GameIntroItem<GameEvaluating> item) {
        // An exposure records its own stat event but then posts the same tab-switch notification
        // as a click.
        StatTracker.trackCkqbBlockClick(item.gameId, source);

        // 跳到点评 tab
        Framework.getInstance().getNotificationCenter().send(Notification2.of("notification_switch_tab", new BundleBuilder().put("tab_id", "dp").put("tab_name", "点评").build()));
    }

    @Override
    public void onEvaluatingShare(View v, GameIntroItem<GameEvaluating> item) {
        // The stat is recorded first, then the app navigates to SHARE_URL with no extra arguments.
        StatTracker.trackPpfwhBlockClick(item.gameId, source);
        // 戳到帖子
        Navigation.navigate(SHARE_URL, (Bundle) null);
    }

    @Override
    public void onEvaluatingMore(View v, GameIntroItem<GameEvaluating> item) {
        // Returns before the stat for a null item or null data, because the target page needs the
        // evaluation id taken from item.data.
        if (item == null || item.data == null) return;
        StatTracker.trackPpfpcBlockClick(item.gameId, source);
        Navigation.navigate(PageType.GAME_EVALUATION, new BundleBuilder().put("evaluation_id", item.data.getEvaluationId()).build());
    }

    @Override
    public void onCommentsClick(View v, GameIntroItem<GameComments> item) {
        StatTracker.trackTjwhBlockClick(item.gameId, source);
        // Navigates to a fixed forum-thread address written inline rather than SHARE_URL.
        Navigation.navigate("http://web.forum.example/share?pageType=forum_thread&tid=29470464", (Bundle) null);
    }

    @Override
    public void onItemSelected(GameCommentCategory category, int position) {
        // this.position is the value stored through setPosition, while position is the selected
        // category's index in its list. Both go into the stat together.
        StatTracker.trackCategoryBlockClick(this.position, category, position, source);
    }
}
