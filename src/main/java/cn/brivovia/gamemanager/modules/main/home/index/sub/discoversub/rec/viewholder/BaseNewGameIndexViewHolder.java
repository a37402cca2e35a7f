/*
 * Base card holder for the new-game home feed. It looks up the card's views once, then offers bind
 * helpers that each fill one area from a NewGameIndexItem. bindData runs bind, which by itself
 * fills only the background and the reserve/play count; the event, rank, game, tag and action
 * helpers take effect only when a subclass calls them. Many views may be absent from a given card
 * layout, so most helpers check for null first. Clicks on the card, game area, more icon and rank
 * area reach a NewGameItemListener when one is set.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.game.GamePlatform;
import cn.brivovia.gamemanager.model.game.Taggable;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameEventInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游首页 基础卡片
 */
public class BaseNewGameIndexViewHolder extends BizLogItemViewHolder<NewGameIndexItem> implements View.OnClickListener {

    /**
     * Takes the item's imgColor as its background colour when one is given.
     */
    protected CardView cardView;

    // 背景图
    protected ImageLoadView coverView;

    // 背景视频标识
    protected View videoFlag;

    // 排行信息
    protected View rankInfoContainer;
    /**
     * Filled only in bindRankInfo, and only when rankInfoContainer exists, since that helper
     * returns early otherwise.
     */
    private TextView rankInfoText;
    protected SVGImageView rankIcon;

    // 预约人数
    protected View countContainer;
    protected TextView countTextView;
    protected TextView countTagView;

    @Nullable
    protected ImageLoadView eventIconView;

    @Nullable
    protected TextView eventName;

    @Nullable
    protected TextView timeDescView;

    protected View infoContainer;

    // Game
    protected LinearLayout tagContainer;
    @Nullable
    private TextView gameName;
    private ImageLoadView gameIcon;

    // 更多按钮
    protected SVGImageView moreIconView;

    /**
     * Tag views kept across binds for reuse. The list only grows, and views beyond the current tag
     * count are hidden rather than removed.
     */
    private final List<TextView> tagViews = new ArrayList<>();

    /**
     * Cap on game tags. With the platform tag in front, a card shows at most 4 tags.
     */
    private static final int MAX_TAGS = 3;

    public BaseNewGameIndexViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs once per holder. Each findView may yield null when the card layout has no such id,
     * which is why the bind helpers check their views.
     */
    @Override
    public void bindView(View v) {
        super.bindView(v);

        cardView = (CardView) findView(MainResources.IdRes.cv_container);

        coverView = (ImageLoadView) findView(MainResources.IdRes.iv_background);
        videoFlag = findView(MainResources.IdRes.video_flag);

        rankInfoContainer = findView(MainResources.IdRes.ll_rank_info_container);
        rankInfoText = (TextView) findView(MainResources.IdRes.tv_rank_info);
        rankIcon = (SVGImageView) findView(MainResources.IdRes.iv_rank_icon);

        countContainer = findView(MainResources.IdRes.ll_user_count_container);
        countTextView = (TextView) findView(MainResources.IdRes.tv_user_count);
        countTagView = (TextView) findView(MainResources.IdRes.tv_user_count_desc);

        eventIconView = (ImageLoadView) findView(MainResources.IdRes.iv_event_icon);
        eventName = (TextView) findView(MainResources.IdRes.tv_event_name);
        timeDescView = (TextView) findView(MainResources.IdRes.tv_event_time);

        infoContainer = findView(MainResources.IdRes.ll_game_container);
        tagContainer = (LinearLayout) findView(MainResources.IdRes.ll_game_tag_container);

        gameName = (TextView) findView(MainResources.IdRes.tv_game_name);
        gameIcon = (ImageLoadView) findView(MainResources.IdRes.iv_game_icon);
        moreIconView = (SVGImageView) findView(MainResources.IdRes.btn_more);

        // A tap anywhere on the card goes through onClick as a navigate event.
        itemView.setOnClickListener(this);
    }


    @Override
    public void bindData(NewGameIndexItem item) {
        // The base class handles its part of the item first; bind then fills this card's views.
        super.bindData(item);
        bind(item);
    }

    /**
     * Binds what every card shows: the background and the reserve/play count. Subclasses bind the
     * rest of their layout after calling super.
     */
    public void bind(Object data) {
        NewGameIndexItem item = (NewGameIndexItem) data;
        bindBackground(item);
        bindReserveCount(item);
    }

    /**
     * imgColor must be a string Color.parseColor accepts, such as "#RRGGBB", or parsing throws
     * IllegalArgumentException.
     */
    protected void bindBackground(NewGameIndexItem item) {
        if (cardView != null && !TextUtils.isEmpty(item.imgColor)) {
            cardView.setCardBackgroundColor(Color.parseColor(item.imgColor));
        }
        // The colour placeholder shows while the cover loads; with no imgColor there is no
        // placeholder.
        ImageLoader.display(coverView, item.imgUrl, ImageLoader.getDefaultOptions()
                .setPlaceholderDrawable(TextUtils.isEmpty(item.imgColor) ? null : new ColorDrawable(Color.parseColor(item.imgColor))));
        if (videoFlag != null) {
            // contentType 1 marks a video cover; any other value hides the flag.
            videoFlag.setVisibility(item.contentType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void bindEventInfo(NewGameIndexItem item) {
        if (timeDescView != null) {
            // An empty description hides the time line instead of leaving an empty gap.
            if (TextUtils.isEmpty(item.timeDesc)) {
                timeDescView.setVisibility(View.GONE);
            } else {
                timeDescView.setText(item.timeDesc);
                timeDescView.setVisibility(View.VISIBLE);
            }
        }

        NewGameEventInfo newGameEventInfo = item.eventInfo;
        // When eventInfo is null, eventName is hidden.
        if (eventName != null) {
            if (newGameEventInfo == null || TextUtils.isEmpty(newGameEventInfo.desc)) {
                eventName.setVisibility(View.GONE);
            } else {
                eventName.setText(newGameEventInfo.desc);
                eventName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows one count label, chosen by game type. Type 0 shows the reserve count with the booking
     * background; any other type shows the play count with the playing background.
     */
    protected void bindReserveCount(NewGameIndexItem item) {
        if (item.gameInfo == null || countContainer == null) {
            return;
        }
        int drawableResId;
        long countNum;
        String countDesc;
        if (item.gameInfo.getGameType() == 0) {
            // 预约
            countNum = item.reserveCount;
            countDesc = "预约";
            drawableResId = MainResources.DrawableRes.bg_new_game_index_user_count_booking;
        } else {
            // 在玩
            countNum = item.playCount;
            countDesc = "在玩";
            drawableResId = MainResources.DrawableRes.bg_new_game_index_user_count_want_play;
        }

        // 如果有排名就不显示预约人数
        if ((item.rankInfo == null || item.rankInfo.rank == 0) && countNum > 0 && !TextUtils.isEmpty(countDesc)) {
            // The text is the formatted count, then "人", then the label, so a game in reservation
            // reads as "<count>人预约".
            countTextView.setText(String.format("%s人%s", TextFormatter.formatWanCount(countNum), countDesc));
            countTextView.setBackgroundResource(drawableResId);
            countContainer.setVisibility(View.VISIBLE);
        } else {
            countContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the rank badge when getRankDesc finds text. The listener's onItemDisplay is told on
     * every bind that shows it, so it can fire again when the holder is rebound.
     */
    protected void bindRankInfo(NewGameIndexItem item) {
        if (rankInfoContainer == null) {
            return;
        }

        String rankDesc = getRankDesc(item);
        if (!TextUtils.isEmpty(rankDesc)) {
            rankInfoText.setText(rankDesc);
            rankInfoContainer.setVisibility(View.VISIBLE);

            if (getListener() instanceof NewGameItemListener) {
                ((NewGameItemListener)getListener()).onItemDisplay(item, getIndex());
            }
        } else {
            rankInfoContainer.setVisibility(View.GONE);
        }

        // The click listener is set even when the badge is hidden; onClick routes it to
        // onRankItemClick.
        rankInfoContainer.setOnClickListener(this);
    }

    /**
     * Prefers the overall rank description and falls back to the category rank. It returns "" when
     * neither has text, which callers treat as no rank.
     */
    protected String getRankDesc(NewGameIndexItem item) {
        String rankDesc = "";
        if (item.rankInfo != null && !TextUtils.isEmpty(item.rankInfo.desc)) {
            rankDesc = item.rankInfo.desc;
        } else if (item.cateRankInfo != null && !TextUtils.isEmpty(item.cateRankInfo.desc)) {
            rankDesc = item.cateRankInfo.desc;
        }
        return rankDesc;
    }

    /**
     * A null gameInfo hides the whole game area. Otherwise the area is shown and made clickable as
     * a navigate target.
     */
    protected void bindGameInfo(NewGameIndexItem item) {

        if (infoContainer == null) {
            return;
        }

        if (item.gameInfo == null) {
            infoContainer.setVisibility(View.GONE);
            return;
        }

        infoContainer.setVisibility(View.VISIBLE);
        infoContainer.setOnClickListener(this);

        // The game icon is loaded with 9 dp rounded corners and the same imgColor placeholder as
        // the cover.
        ImageLoader.display(gameIcon, item.gameInfo.getIconUrl(),
                ImageLoader.getDefaultOptions()
                        .setPlaceholderDrawable(TextUtils.isEmpty(item.imgColor) ? null : new ColorDrawable(Color.parseColor(item.imgColor)))
                        .setCornerRadius(KeyboardUtil.dpToPx(getContext(), 9)));
        if (gameName != null) {
            gameName.setText(item.gameInfo.getGameName());
        }
    }

    /**
     * Builds the tag list as the platform tag first, then at most MAX_TAGS game tags. It fills the
     * reusable tag views in that order and hides any leftovers.
     */
    protected void bindTagList(NewGameIndexItem item) {
        if (infoContainer == null) {
            return;
        }

        if (item.gameInfo == null) {
            infoContainer.setVisibility(View.GONE);
            return;
        }

        infoContainer.setVisibility(View.VISIBLE);

        List<Taggable> taggables = new ArrayList<>();
        /* 平台标签 */
        GamePlatform gamePlatform = item.gameInfo.devicePlatform;
        if (gamePlatform != null) {
            taggables.add(gamePlatform);
        }

        if (!CollectionUtils.isEmpty(item.gameInfo.tags)) {
            // For example, 5 game tags keep only the first 3.
            if (item.gameInfo.tags.size() > MAX_TAGS) {
                taggables.addAll(item.gameInfo.tags.subList(0, MAX_TAGS));
            } else {
                taggables.addAll(item.gameInfo.tags);
            }
        }

        // 重用Tag View
        for (int i = 0; i < taggables.size(); i++) {
            Taggable taggable = taggables.get(i);
            if (taggable == null) {
                continue;
            }

            String tagName = taggable.getName();
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }

            TextView tagView;
            if (i < tagViews.size()) {
                tagView = tagViews.get(i);
            } else {
                tagView = createTagView(getContext(), i);
                tagContainer.addView(tagView);
                tagViews.add(tagView);
            }

            tagView.setVisibility(View.VISIBLE);

            tagView.setText(tagName);
            bindTag(tagView, taggable);
        }

        // 可能较前次变小了，隐藏多余的tag
        if (taggables.size() < tagViews.size()) {
            for (int i = taggables.size(); i < tagViews.size(); i++) {
                tagViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The more icon shows only on cards that lead somewhere (a jump URL or a game); a click on it
     * navigates like a click on the card.
     */
    protected void bindActionButton(NewGameIndexItem item) {
        if (moreIconView == null) {
            return;
        }
        boolean navigable = !TextUtils.isEmpty(item.url) || item.gameInfo != null;
        moreIconView.setVisibility(navigable ? View.VISIBLE : View.GONE);
        moreIconView.setOnClickListener(navigable ? this : null);
    }

    /**
     * Inflated with tagContainer as parent but not attached, so the view gets LinearLayout params
     * that the cast below relies on. Every tag after the first is spaced 8 dp from the one before.
     */
    protected TextView createTagView(Context context, int pos) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.uikit_tag_layout_no_background, tagContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (pos > 0) {
            params.leftMargin = KeyboardUtil.dpToPx(getContext(), 8);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);

        return view;
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so getIconDrawable must return one
     * with bounds already set, or no icon is drawn.
     */
    protected void bindTag(TextView tagView, Taggable taggable) {
        tagView.setCompoundDrawables(taggable.getIconDrawable(getContext()), null, null, null);
    }

    /**
     * Clicks are ignored unless the listener is a NewGameItemListener. The card, game area and
     * more icon all navigate, while the rank badge reports a rank click.
     */
    @Override
    public void onClick(View v) {
        Object itemListener = getListener();
        if (!(itemListener instanceof NewGameItemListener)) {
            return;
        }

        NewGameItemListener newGameItemListener = (NewGameItemListener) itemListener;

        if (v == itemView) {
            newGameItemListener.onItemNavigate(getData(), getIndex());
        }
        // 游戏框 / 更多
        else if (v == infoContainer || v == moreIconView) {
            newGameItemListener.onItemNavigate(getData(), getIndex());
        }
        // 排行榜|| 预约热度
        else if (v == rankInfoContainer) {
            newGameItemListener.onRankItemClick(getData(), getIndex());
        }
    }

    /**
     * Index passed to the listener; here it is the holder's position.
     */
    protected int getIndex() {
        return getPosition();
    }

    /**
     * An item counts as exposed once it has stayed visible for the base class's stay delay.
     */
    @Override
    protected void onStayVisible() {
        // The base class runs its own stay handling first. Exposure is reported only when an item
        // is bound.
        super.onStayVisible();
        if (getData() != null) {
            reportExposure();
        }
    }

    /**
     * Exposure hook; subclasses report to their listener with their own index.
     */
    protected void reportExposure() {
    }

    @Override
    public void onRelease() {
        // Every release runs the onRecycle hook after the base class has done its own release.
        super.onRelease();
        onRecycle();
    }

    /**
     * Called when the adapter recycles this holder; subclasses release what the bound item held.
     */
    protected void onRecycle() {
    }
}
