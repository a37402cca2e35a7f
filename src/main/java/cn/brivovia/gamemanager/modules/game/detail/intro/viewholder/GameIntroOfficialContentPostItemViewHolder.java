/*
 * Binds one post-type content card inside the official content board: title, optional summary,
 * publish time, like count and reply count. A tap anywhere on the card reports onItemClick, and
 * the base class's onStayVisible hook reports onItemShow, both through the StatItemEventHandler
 * supplied by setListener; with no such handler set, both are ignored. bindPost stores the item
 * with the base class first, so the click and visibility callbacks read it back with getData().
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameIntroOfficialContentPostItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_official_content_item_post;

    private TextView titleView;
    private TextView summaryView;
    private TextView publishTimeView;
    private TextView likeCountView;
    private TextView replyCountView;

    private StatItemEventHandler<BaseViewHolder, Content> eventHandler;

    public GameIntroOfficialContentPostItemViewHolder(View itemView) {
        super(itemView);

        titleView = findView(GameResources.GameId.tv_title);
        summaryView = findView(GameResources.GameId.tv_content);
        publishTimeView = findView(GameResources.GameId.tv_publish_time);
        likeCountView = findView(GameResources.GameId.tv_like_count);
        replyCountView = findView(GameResources.GameId.tv_reply_count);

        // The whole card is the click target; this card has no separate user-click path.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        Content item = (Content) data;
        bindPost(item);
    }


    public void bindPost(Content item) {
        super.bindData(item);

        titleView.setText(String.valueOf(item.title));

        // A missing post or an empty summary hides the summary with INVISIBLE rather than GONE, so
        // its space stays reserved and cards keep the same layout.
        if (item.post != null && !TextUtils.isEmpty(item.post.summary)) {
            summaryView.setText(String.valueOf(item.post.summary));
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.INVISIBLE);
        }

        // Zero or negative values hide the field entirely, and the two counts below follow the
        // same rule. Example: likeCount 0 hides the like count, while 12 shows "12".
        if (item.publishTime > 0) {
            publishTimeView.setText(TextFormatter.formatTime(item.publishTime));
            publishTimeView.setVisibility(View.VISIBLE);
        } else {
            publishTimeView.setVisibility(View.GONE);
        }

        if (item.likeCount > 0) {
            likeCountView.setText(String.valueOf(item.likeCount));
            likeCountView.setVisibility(View.VISIBLE);
        } else {
            likeCountView.setVisibility(View.GONE);
        }

        if (item.commentCount > 0) {
            replyCountView.setText(String.valueOf(item.commentCount));
            replyCountView.setVisibility(View.VISIBLE);
        } else {
            replyCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);

        // Raw cast: the handler's type arguments are not checked, so it must accept this holder
        // and a Content.
        if (listener instanceof StatItemEventHandler) {
            eventHandler = (StatItemEventHandler) listener;
        }
    }

    @Override
    public void onClick(View v) {
        if (eventHandler != null) {
            eventHandler.onItemClick(this, (Content) getData());
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        if (eventHandler != null) {
            eventHandler.onItemShow(this, (Content) getData());
        }
    }

}
