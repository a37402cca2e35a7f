/*
 * Binds one image-style content card in the official content board, used for each content that is
 * not a media-less post. The background comes from the long-post cover when the item is a long
 * post and from the media URL otherwise, a mask shows only for moment content, and zero times or
 * counts are hidden. A decorative SVG held by each holder is recolored on every bind from the
 * item's position, alternating between an orange and a blue palette. Card taps and the base
 * class's onStayVisible hook go to the StatItemEventHandler from setListener and are ignored when
 * none is set.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.view.SVGImageView;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameIntroOfficialContentVideoItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_official_content_item_video;

    private ImageView backgroundView;
    private SVGImageView videoMaskView;
    private SVGImageView bottomImageView;
    private TextView titleView;
    private TextView publishTimeView;
    private TextView likeCountView;
    private TextView replyCountView;

    private StatItemEventHandler<BaseViewHolder, Content> eventHandler;

    /**
     * Loaded once per holder and recolored in place on each bind rather than reloaded.
     */
    private final SvgDrawable decoDrawable;

    public GameIntroOfficialContentVideoItemViewHolder(View itemView) {
        super(itemView);

        backgroundView = findView(GameResources.GameId.iv_background);
        videoMaskView = findView(GameResources.GameId.iv_video_mask);
        bottomImageView = findView(GameResources.GameId.iv_bottom_img);
        titleView = findView(GameResources.GameId.tv_title);
        publishTimeView = findView(GameResources.GameId.tv_publish_time);
        likeCountView = findView(GameResources.GameId.tv_like_count);
        replyCountView = findView(GameResources.GameId.tv_reply_count);

        decoDrawable = SvgDrawables.loadCopy(GameResources.GameMipmapRes.ng_feed_brand_deco_img);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        Content content = (Content) data;
        bindVideo(content);
    }

    public void bindVideo(Content item) {
        super.bindData(item);

        // Long posts use their cover image; every other item uses its media URL.
        if (item.isLongPostContent()) {
            ImageLoader.display(backgroundView, item.getLongPostContentCoverImageUrl());
        } else {
            ImageLoader.display(backgroundView, item.getMediaUrl());
        }
        // The mask is set both ways because this holder is recycled for items of different kinds.
        videoMaskView.setVisibility(item.isMomentContent() ? View.VISIBLE : View.GONE);

        titleView.setText(String.valueOf(item.title));

        // Time and both counts show only when positive and otherwise collapse with GONE.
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

        // Skipped when the layout has no bottom image view.
        if (bottomImageView != null) {
            // Every fourth position, counting from 0, gets the orange palette and the rest get
            // blue. Example: positions 0 and 4 give 0 and are orange, while positions 1, 2, 3 and
            // 5 are blue. Runs 0 to 2 are set in both branches so no color from an earlier bind
            // survives.
            if (getItemPosition() % 4 == 0) {
                decoDrawable.replaceRun(0, getContext().getResources().getColor(GameResources.GameColor.white));
                decoDrawable.replaceRun(1, Color.parseColor("#33F96432"));
                decoDrawable.replaceRun(2, getContext().getResources().getColor(GameResources.GameColor.color_main_orange));
            } else {
                decoDrawable.replaceRun(0, getContext().getResources().getColor(GameResources.GameColor.white));
                decoDrawable.replaceRun(1, Color.parseColor("#330D6CF6"));
                decoDrawable.replaceRun(2, getContext().getResources().getColor(GameResources.GameColor.color_main_blue));
            }
            // The drawable was recolored in place, so it is invalidated before being set, in case
            // the view already shows this same instance from an earlier bind.
            decoDrawable.invalidateSelf();
            bottomImageView.setSVGDrawable(decoDrawable);
        }

    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);

        if (listener instanceof StatItemEventHandler) {
            eventHandler = (StatItemEventHandler) listener;
        }
    }

    @Override
    public void onClick(View v) {
        // With no handler set, the tap does nothing.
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
