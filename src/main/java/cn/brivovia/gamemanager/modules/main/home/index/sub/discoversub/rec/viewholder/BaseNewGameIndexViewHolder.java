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

    protected CardView cardView;

    // 背景图
    private ImageLoadView backgroundImage;

    // 背景视频标识
    protected View videoFlag;

    // 排行信息
    protected View rankInfoContainer;
    private TextView rankInfoText;
    protected SVGImageView rankIcon;

    // 预约人数
    protected View userCountContainer;
    protected TextView userCountText;
    protected TextView userCountDesc;

    @Nullable
    protected ImageLoadView eventIcon;

    @Nullable
    protected TextView eventName;

    @Nullable
    protected TextView eventTime;

    protected View gameContainer;

    // Game
    protected LinearLayout tagContainer;
    @Nullable
    private TextView gameName;
    private ImageLoadView gameIcon;

    private final List<TextView> tagViews = new ArrayList<>();

    private static final int MAX_TAGS = 3;

    public BaseNewGameIndexViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each layout may lack some of these views, so every bind method checks its view for null. A
     * click on the whole item goes to onClick.
     */
    @Override
    public void bindView(View v) {
        super.bindView(v);

        cardView = (CardView) findView(MainResources.IdRes.cv_container);

        backgroundImage = (ImageLoadView) findView(MainResources.IdRes.iv_background);
        videoFlag = findView(MainResources.IdRes.video_flag);

        rankInfoContainer = findView(MainResources.IdRes.ll_rank_info_container);
        rankInfoText = (TextView) findView(MainResources.IdRes.tv_rank_info);
        rankIcon = (SVGImageView) findView(MainResources.IdRes.iv_rank_icon);

        userCountContainer = findView(MainResources.IdRes.ll_user_count_container);
        userCountText = (TextView) findView(MainResources.IdRes.tv_user_count);
        userCountDesc = (TextView) findView(MainResources.IdRes.tv_user_count_desc);

        eventIcon = (ImageLoadView) findView(MainResources.IdRes.iv_event_icon);
        eventName = (TextView) findView(MainResources.IdRes.tv_event_name);
        eventTime = (TextView) findView(MainResources.IdRes.tv_event_time);

        gameContainer = findView(MainResources.IdRes.ll_game_container);
        tagContainer = (LinearLayout) findView(MainResources.IdRes.ll_game_tag_container);

        gameName = (TextView) findView(MainResources.IdRes.tv_game_name);
        gameIcon = (ImageLoadView) findView(MainResources.IdRes.iv_game_icon);

        itemView.setOnClickListener(this);
    }


    protected void bindBackground(NewGameIndexItem item) {
        // imgColor must be a string Color.parseColor accepts, such as "#FF3378FF". A malformed
        // value throws.
        if (cardView != null && !TextUtils.isEmpty(item.imgColor)) {
            cardView.setCardBackgroundColor(Color.parseColor(item.imgColor));
        }
        ImageLoader.display(backgroundImage, item.imgUrl, ImageLoader.getDefaultOptions()
                .setPlaceholderDrawable(TextUtils.isEmpty(item.imgColor) ? null : new ColorDrawable(Color.parseColor(item.imgColor))));
        if (videoFlag != null) {
            // Only contentType 1 shows the video flag; every other value hides it.
            videoFlag.setVisibility(item.contentType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void bindEvent(NewGameIndexItem item) {
        if (eventTime != null) {
            if (TextUtils.isEmpty(item.timeDesc)) {
                eventTime.setVisibility(View.GONE);
            } else {
                eventTime.setText(item.timeDesc);
                eventTime.setVisibility(View.VISIBLE);
            }
        }

        NewGameEventInfo newGameEventInfo = item.eventInfo;
        // When eventInfo is null, eventName is not touched and keeps whatever the previous bind
        // left.
        if (newGameEventInfo != null && eventName != null) {
            if (TextUtils.isEmpty(newGameEventInfo.desc)) {
                eventName.setVisibility(View.GONE);
            } else {
                eventName.setText(newGameEventInfo.desc);
                eventName.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void bindUserCount(NewGameIndexItem item) {
        if (item.gameInfo == null || userCountContainer == null) {
            return;
        }
        int drawableResId;
        long countNum;
        String countDesc;
        // Game type 0 shows the reserve count with the booking background. Any other type shows
        // the play count.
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
            userCountText.setText(String.format("%s人%s", TextFormatter.formatWanCount(countNum), countDesc));
            userCountText.setBackgroundResource(drawableResId);
            userCountContainer.setVisibility(View.VISIBLE);
        } else {
            userCountContainer.setVisibility(View.GONE);
        }

    }

    protected void bindRankInfo(NewGameIndexItem item) {
        if (rankInfoContainer == null) {
            return;
        }

        // rankInfo.desc wins over cateRankInfo.desc. If rank is 3 with an empty desc and no
        // cateRankInfo, both the rank text and the user count stay hidden.
        String rankDesc = getRankDesc(item);
        if (!TextUtils.isEmpty(rankDesc)) {
            rankInfoText.setText(rankDesc);
            rankInfoContainer.setVisibility(View.VISIBLE);

            // Fires on every bind where a rank text shows, so rebinding the same item reports it
            // again.
            if (getListener() instanceof NewGameItemListener) {
                ((NewGameItemListener)getListener()).onItemDisplay(item, resolveFragment());
            }
        } else {
            rankInfoContainer.setVisibility(View.GONE);
        }

        // Set even when the container is hidden, so a later bind only needs to change visibility.
        rankInfoContainer.setOnClickListener(this);
    }

    protected String getRankDesc(NewGameIndexItem item) {
        String rankDesc = "";
        if (item.rankInfo != null && !TextUtils.isEmpty(item.rankInfo.desc)) {
            rankDesc = item.rankInfo.desc;
        } else if (item.cateRankInfo != null && !TextUtils.isEmpty(item.cateRankInfo.desc)) {
            rankDesc = item.cateRankInfo.desc;
        }
        return rankDesc;
    }

    protected void bindGame(NewGameIndexItem item) {

        if (gameContainer == null) {
            return;
        }

        if (item.gameInfo == null) {
            gameContainer.setVisibility(View.GONE);
            return;
        }

        gameContainer.setVisibility(View.VISIBLE);
        gameContainer.setOnClickListener(this);

        // The corner radius is 9 dp, and the placeholder uses imgColor under the same parse rule
        // as the background.
        ImageLoader.display(gameIcon, item.gameInfo.getIconUrl(),
                ImageLoader.getDefaultOptions()
                        .setPlaceholderDrawable(TextUtils.isEmpty(item.imgColor) ? null : new ColorDrawable(Color.parseColor(item.imgColor)))
                        .setCornerRadius(KeyboardUtil.dpToPx(getContext(), 9)));
        if (gameName != null) {
            gameName.setText(item.gameInfo.getGameName());
        }
    }

    protected void bindTags(NewGameIndexItem item) {
        if (gameContainer == null) {
            return;
        }

        if (item.gameInfo == null) {
            gameContainer.setVisibility(View.GONE);
            return;
        }

        gameContainer.setVisibility(View.VISIBLE);

        // The platform tag comes first, then at most MAX_TAGS game tags, so at most 4 tag views
        // are shown.
        List<Taggable> taggables = new ArrayList<>();
        /* 平台标签 */
        GamePlatform gamePlatform = item.gameInfo.devicePlatform;
        if (gamePlatform != null) {
            taggables.add(gamePlatform);
        }

        if (!CollectionUtils.isEmpty(item.gameInfo.tags)) {
            if (item.gameInfo.tags.size() > MAX_TAGS) {
                taggables.addAll(item.gameInfo.tags.subList(0, MAX_TAGS));
            } else {
                taggables.addAll(item.gameInfo.tags);
            }
        }

        // 重用Tag View
        for (int i = 0; i < taggables.size(); i++) {
            Taggable taggable = taggables.get(i);
            // A null or unnamed entry is skipped without touching the view at the same index.
            if (taggable == null) {
                continue;
            }

            String tagName = taggable.getName();
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }

            TextView tagView;
            // Tag views are reused by index. New views are created only when the list grows past
            // what earlier binds made.
            if (i < tagViews.size()) {
                tagView = tagViews.get(i);
            } else {
                tagView = createTagView(getContext(), i);
                tagContainer.addView(tagView);
                tagViews.add(tagView);
            }

            tagView.setVisibility(View.VISIBLE);

            tagView.setText(tagName);
            bindTagIcon(tagView, taggable);
        }

        // 可能较前次变小了，隐藏多余的tag
        if (taggables.size() < tagViews.size()) {
            for (int i = taggables.size(); i < tagViews.size(); i++) {
                tagViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    protected TextView createTagView(Context context, int pos) {
        // Inflated against tagContainer without attaching, so the layout params are LinearLayout
        // params and the cast holds.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.uikit_tag_layout_no_background, tagContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Only tags after the first get an 8 dp left margin, so the row starts flush.
        if (pos > 0) {
            params.leftMargin = KeyboardUtil.dpToPx(getContext(), 8);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);

        return view;
    }

    protected void bindTagIcon(TextView tagView, Taggable taggable) {
        tagView.setCompoundDrawables(taggable.getIconDrawable(getContext()), null, null, null);
    }

    /**
     * Nothing happens unless the listener is a NewGameItemListener. The whole card and the game
     * box both navigate; the rank box calls onRankItemClick.
     */
    @Override
    public void onClick(View v) {
        Object itemListener = getListener();
        if (!(itemListener instanceof NewGameItemListener)) {
            return;
        }

        NewGameItemListener newGameItemListener = (NewGameItemListener) itemListener;

        if (v == itemView) {
            newGameItemListener.onItemNavigate(getData(), resolveFragment());
        }
        // 游戏框
        else if (v == gameContainer) {
            newGameItemListener.onItemNavigate(getData(), resolveFragment());
        }
        // 排行榜|| 预约热度
        else if (v == rankInfoContainer) {
            newGameItemListener.onRankItemClick(getData(), resolveFragment());
        }
    }

    /**
     * Returns the holder position; listener callbacks receive this as their second argument.
     */
    protected int resolveFragment() {
        return getPosition();
    }
}
