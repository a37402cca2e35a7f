/*
 * Binds one player video card: a background media image, a marker for moment content, an optional
 * single line of tags, a decorative strip recolored by position, the author's name, honor badge
 * and avatar, and a like count with an icon. Click listeners are attached in bindWithArgs rather
 * than in the constructor, so the card reacts to taps only once onBindEntryWithArgs has run for
 * it. Taps and the base class's onStayVisible hook are reported through the StatItemEventHandler
 * from setListener and are dropped when none is set.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * Player video card whose clicks send user name and avatar taps to onUserClick, and background
 * and title taps to onItemClick.
 */
public class GameIntroPlayerVideoItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_player_video_item;

    private final ImageView backgroundView;
    private final View videoImgView;
    private final SVGImageView bottomImageView;
    private final TextView userNameView;
    private final TextView likeCountView;
    private final ImageLoadView userIconView;
    private final TextView titleView;
    private final OneLineTagLayout tagLayout;
    /**
     * Sized once to an 11 dp square, because setCompoundDrawables draws a drawable at its own
     * bounds and shows nothing without them.
     */
    private final SvgDrawable likeIcon;
    /**
     * One instance per holder, recolored in place on each bind.
     */
    private final SvgDrawable decoDrawable;

    private StatItemEventHandler<GameIntroPlayerVideoItemViewHolder, Content> eventHandler;

    public GameIntroPlayerVideoItemViewHolder(View itemView) {
        super(itemView);

        backgroundView = findView(GameResources.GameId.iv_background);
        videoImgView = findView(GameResources.GameId.iv_video_img);
        bottomImageView = findView(GameResources.GameId.iv_bottom_img);
        userNameView = findView(GameResources.GameId.tv_user_name);
        likeCountView = findView(GameResources.GameId.tv_like_count);
        userIconView = findView(GameResources.GameId.iv_user_icon);
        titleView = findView(GameResources.GameId.tv_title_name);
        tagLayout = findView(GameResources.GameId.tag_layout);

        likeIcon = SvgDrawables.loadVector(GameResources.GameMipmapRes.ng_like_icon);
        likeIcon.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 11.0f), DensityUtils.dipToPx(getContext(), 11.0f));

        decoDrawable = SvgDrawables.loadCopy(GameResources.GameMipmapRes.ng_feed_brand_deco_img);
    }

    @Override
    public void bindData(Object data) {
        Content item = (Content) data;
        bindItem(item);
    }

    @Override
    public void onBindEntryWithArgs(Object entry, Object extra) {
        bindWithArgs((Content) entry, extra);
    }

    public void bindItem(Content item) {
        super.bindData(item);

        ImageLoader.display(backgroundView, item.getMediaUrl());
        // Set both ways because the holder is recycled across content kinds.
        videoImgView.setVisibility(item.isMomentContent() ? View.VISIBLE : View.GONE);
        // Skipped when the layout lacks a tag row, in which case the title keeps the line limit
        // the layout gives it.
        if (tagLayout != null) {
            // With tags the title gets one line so the tag row fits, and without them it gets two.
            // A null list and an empty list both count as no tags.
            if (item.tagList != null && !item.tagList.isEmpty()) {
                titleView.setMaxLines(1);
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setData(item.tagList);
            } else {
                titleView.setMaxLines(2);
                tagLayout.setVisibility(View.GONE);
            }
        }

        if (bottomImageView != null) {
            // Positions 0, 4, 8 and so on get the orange palette and every other position gets
            // blue. Example: position 6 gives 6 % 4 = 2, so it is blue. All three runs are set in
            // both branches to overwrite colors left from an earlier bind.
            if (getItemPosition() % 4 == 0) {
                decoDrawable.replaceRun(0, getContext().getResources().getColor(GameResources.GameColor.white));
                decoDrawable.replaceRun(1, Color.parseColor("#33F96432"));
                decoDrawable.replaceRun(2, getContext().getResources().getColor(GameResources.GameColor.color_main_orange));
            } else {
                decoDrawable.replaceRun(0, getContext().getResources().getColor(GameResources.GameColor.white));
                decoDrawable.replaceRun(1, Color.parseColor("#330D6CF6"));
                decoDrawable.replaceRun(2, getContext().getResources().getColor(GameResources.GameColor.color_main_blue));
            }
            // Invalidated after the in-place recolor, since the view may already hold this same
            // drawable from an earlier bind.
            decoDrawable.invalidateSelf();
            bottomImageView.setSVGDrawable(decoDrawable);
        }

        titleView.setText(item.title);

        // With no user, the name, honor badge and avatar an earlier bind left in this recycled
        // holder are cleared.
        if (item.user != null) {
            UserHonorDisplay.bindHonorBadgeSide(item.user, userNameView, 12, false);
            userNameView.setText(item.user.nickName);
            ImageLoader.displayRounded(userIconView, item.user.avatarUrl);
        } else {
            UserHonorDisplay.bindHonorBadgeSide(null, userNameView, 12, false);
            ImageLoader.displayRounded(userIconView, null);
        }

        if (item.likeCount > 0) {
            likeCountView.setText(String.valueOf(item.likeCount));
            // The icon is attached on each positive bind, so it shows only together with the
            // count.
            likeCountView.setCompoundDrawables(likeIcon, null, null, null);
            likeCountView.setVisibility(View.VISIBLE);
        } else {
            likeCountView.setVisibility(View.GONE);
        }
    }

    public void bindWithArgs(Content item, Object args) {
        // The base bind runs first and the listeners are attached after it; attaching them again
        // on a later bind replaces the same listener.
        super.onBindEntryWithArgs(item, args);
        userNameView.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        // The background view may be absent from the layout, so its listener is set only when the
        // view is found.
        if (backgroundView != null) {
            backgroundView.setOnClickListener(this);
        }
        titleView.setOnClickListener(this);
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
        if (eventHandler != null) {
            // Taps on the user name or avatar go to onUserClick, which the board maps to opening
            // the user home.
            if (v.getId() == GameResources.GameId.tv_user_name || v.getId() == GameResources.GameId.iv_user_icon) {
                eventHandler.onUserClick(this, (Content) getData());
            } else if (v.getId() == GameResources.GameId.iv_background || v.getId() == GameResources.GameId.tv_title_name) {
                eventHandler.onItemClick(this, (Content) getData());
            }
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
