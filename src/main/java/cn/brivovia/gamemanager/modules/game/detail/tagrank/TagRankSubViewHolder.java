/*
 * Binds one TagRankItem to a row of the tag game list. bindData copies the item's game and column
 * name into fields, then fills the icon, name, score, description, tags, gift mark, rise count and
 * hot icon from the game, hiding each part whose data is missing. The status button reports
 * download state back through a StatusListener, which swaps the description for a network status
 * line. The stored game and column feed the click handler, which opens the game detail page, and
 * also the exposure and click stat events.
 */
package cn.brivovia.gamemanager.modules.game.detail.tagrank;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

public class TagRankSubViewHolder extends BizLogItemViewHolder<TagRankItem> {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_tag_sub_vh;
    /**
     * Position given by the public constructor; at 0 the position extra is never added in
     * bindData.
     */
    static final int DEFAULT_POSITION = 0;
    /**
     * 当前游戏数据
     */
    private Game game;
    private String columnName;
    /**
     * 列表位置
     */
    protected int position;
    // 游戏状态按钮
    protected final GameStatusButton statusButton;
    // 游戏图标
    protected final NGImageView avatar;
    // 游戏名称
    protected final TextView gameName;
    // 游戏达人评分
    protected final TextView scoreText;
    // 游戏达人评分icon
    protected final View scoreIcon;
    // 游戏首条描述
    protected final TextView description;
    // 游戏介绍大事件
    protected final View bigEvent;
    // 游戏礼包入口icon
    protected final View giftIcon;
    // 游戏排行榜上排名
    protected final TextView rankText;
    // 游戏热门飙升icon
    protected final NGImageView hotIcon;
    // 游戏tag
    protected final OneLineTagLayout tagLayout;
    // 排名上的数字的容器
    protected final View upCountContainer;
    // icon下载图标
    protected final SVGImageView downloadIcon;
    // 游戏信息文本
    protected final TextView gameInfoText;
    // 游戏信息容器
    protected final View gameInfoContainer;
    // 排名上的数字
    protected final TextView upCountText;
    /**
     * Row that holds the tags and score; bindData shows it only when hasTagOrScore is true.
     */
    protected final View secondLine;
    /**
     * 游戏的推荐标
     */
    protected final View recommendIcon;
    /**
     * 没有排名时占位用的
     */
    protected final View noRankHolder;

    /**
     * The two-argument constructor is private, so every instance starts at DEFAULT_POSITION.
     */
    public TagRankSubViewHolder(View itemView) {
        this(itemView, DEFAULT_POSITION);
    }

    private TagRankSubViewHolder(View itemView, int position) {
        super(itemView);
        this.position = position;
        itemView.setBackgroundResource(MainResources.ColorRes.color_bg);
        noRankHolder = itemView.findViewById(MainResources.IdRes.no_rank_holder);
        avatar = (NGImageView) itemView.findViewById(MainResources.IdRes.avatar);
        scoreText = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_score);
        scoreIcon = itemView.findViewById(MainResources.IdRes.iv_game_score);
        scoreText.setTypeface(FontManager.getInstance().getTypeface());
        description = (TextView) itemView.findViewById(MainResources.IdRes.game_descript);
        tagLayout = (OneLineTagLayout) itemView.findViewById(MainResources.IdRes.oneline_tags);
        bigEvent = itemView.findViewById(MainResources.IdRes.big_event);
        gameName = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_name);
        rankText = (TextView) itemView.findViewById(MainResources.IdRes.tv_rank);
        giftIcon = itemView.findViewById(MainResources.IdRes.game_has_gift_icon);
        hotIcon = (NGImageView) itemView.findViewById(MainResources.IdRes.hot_icon);
        secondLine = itemView.findViewById(MainResources.IdRes.second_line);
        upCountText = (TextView) itemView.findViewById(MainResources.IdRes.up_count);
        upCountText.setTypeface(FontManager.getInstance().getTypeface());
        recommendIcon = itemView.findViewById(MainResources.IdRes.game_recommend_icon);
        // The recommend badge and big-event view are hidden once here; bindData never shows them
        // again.
        recommendIcon.setVisibility(View.GONE);
        upCountContainer = itemView.findViewById(MainResources.IdRes.up_count_container);

        statusButton = (GameStatusButton) itemView.findViewById(MainResources.IdRes.btn_game_status);
        gameInfoContainer = itemView.findViewById(MainResources.IdRes.app_game_info_container2);
        downloadIcon = (SVGImageView) itemView.findViewById(MainResources.IdRes.iv_game_download_icon);
        gameInfoText = (TextView) itemView.findViewById(MainResources.IdRes.tv_game_info);

        bigEvent.setVisibility(View.GONE);
    }

    /**
     * Returns the game from the last bindData that carried an item, or null if there has been no
     * such bind.
     */
    public Game resolveFragment() {
        return game;
    }

    private boolean hasTagOrScore(Game game) {
        return hasTags(game) || hasExpertScore(game);
    }

    private static boolean hasTags(Game game) {
        // Any exception, such as a null game or null tag list, counts as having no tags.
        try {
            return game.getTags().size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasExpertScore(Game game) {
        try {
            // Catching Throwable makes a null evaluation, a null score and unparsable text all
            // count as no score; for example "8.5" gives true, while "0" and "abc" give false.
            return Float.parseFloat(game.evaluation.expertScore) > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // The exposure event fires only for a bound item, and the game id falls back to 0 if the
        // field is null.
        TagRankItem data = (TagRankItem) getData();
        if (data != null && data.item != null) {
            BizLogBuilder.ofStat("game_show")
                    .put("column_name", data.columnName)
                    .put("game_id", game == null ? 0 : game.getGameId())
                    .commit();
        }
    }

    @Override
    public void bindData(TagRankItem bindGame) {
        super.bindData(bindGame);
        // An item with no game returns early, so the row keeps the views from its previous bind.
        if (bindGame == null || bindGame.item == null) {
            return;
        }
        game = bindGame.item;
        columnName = bindGame.columnName;
        Bundle extraBundle = new BundleBuilder().put("column_name", columnName).build();
        // position starts at 0, so the extra is added only if something sets it above 0, and the
        // value is stored as a string.
        if (position > 0) {
            extraBundle.putString("postion", position + "");
        }
        statusButton.setData(game, extraBundle, new StatusListener() {
            @Override
            public void onToggle(boolean isDownload) {
                // Only a switch into downloading posts the global notification, which carries an
                // empty bundle.
                if (isDownload) {
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("game_download_anim_btn", new BundleBuilder().build()));
                }
            }

            @Override
            public void onStatusText(int netType, CharSequence statusText) {
                // Empty status text brings back the description; otherwise the status line takes
                // its place.
                if (TextUtils.isEmpty(statusText)) {
                    gameInfoContainer.setVisibility(View.GONE);
                    description.setVisibility(View.VISIBLE);
                } else {
                    gameInfoContainer.setVisibility(View.VISIBLE);
                    description.setVisibility(View.GONE);
                    // netType -1 hides the network icon; 0 selects the wifi icon, and any other
                    // value selects the mobile-data icon.
                    downloadIcon.setVisibility(netType == -1 ? View.GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(netType == 0 ?
                            MainResources.Drawable2.ng_list_download_net_wifi_icon :
                            MainResources.Drawable2.ng_list_download_net_mobiledate_icon);
                    gameInfoText.setText(statusText);
                }
            }
        });

        // The URL stored in the avatar's tag skips reloading the same icon when the row is
        // rebound, for example after scrolling back.
        if (!TextUtils.isEmpty(game.getIconUrl())
                && !game.getIconUrl().equals(avatar.getTag())) {
            // The 12.5dp corner radius is converted to pixels for the current screen.
            ImageLoader.display(avatar, game.getIconUrl(), ImageLoader.getDefaultOptions().setRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
            avatar.setTag(game.getIconUrl());
        }

        gameName.setText(game.getGameName());
        // After 1500 ms the name view is set selected, which is the state a marquee TextView needs
        // before it scrolls long text.
        gameName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameName != null) {
                    gameName.setSelected(true);
                }
            }
        }, 1500);

        // When the second line is shown the name drops to 13dp; otherwise it uses 14dp.
        if (hasTagOrScore(game)) {
            secondLine.setVisibility(View.VISIBLE);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            secondLine.setVisibility(View.GONE);
            gameName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        // A missing evaluation clears the text instead of keeping the previous row's description.
        description.setText(game.evaluation == null ? "" : game.evaluation.instruction);

        // The score appears only for a positive number; "0", "-1" or unparsable text all parse to
        // 0 or less and hide both score views.
        if (!TextUtils.isEmpty(game.getExpertScore()) && !(parseScore(game.getExpertScore()) <= 0)) {
            scoreText.setText(game.getExpertScore());
            scoreText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }

        // This list never shows a rank number: the rank text is always hidden, and the placeholder
        // is shown when the layout has one.
        rankText.setVisibility(View.GONE);
        if (noRankHolder != null) {
            noRankHolder.setVisibility(View.VISIBLE);
        }

        // Game tags are converted to ContentTag, with the id turned into a string, for the
        // one-line tag layout.
        List<ContentTag> tags = new ArrayList<>();
        if (game.getTags() != null) {
            for (GameTag tag : game.getTags()) {
                ContentTag contentTag = new ContentTag();
                contentTag.tagId = tag.tagId + "";
                contentTag.tagValue = tag.tagName;
                tags.add(contentTag);
            }
        }
        if (tags.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setData(tags);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);

        // A positive raise shows the rise badge with its number, so 5 shows "5"; zero or a
        // negative value hides it.
        if (game.getRaise() > 0) {
            upCountContainer.setVisibility(View.VISIBLE);
            upCountContainer.setBackground(SvgDrawables.loadVector(MainResources.Drawable2.ng_rankup_bg_img));
            upCountText.setText("" + game.getRaise());
        } else {
            upCountContainer.setVisibility(View.GONE);
        }
        // The hot icon uses the same tag-based reload skip as the avatar.
        if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
            hotIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(game.statRank.hotIcon)
                    && !game.statRank.hotIcon.equals(hotIcon.getTag())) {
                ImageLoader.display(hotIcon, game.statRank.hotIcon);
                hotIcon.setTag(game.statRank.hotIcon);
            }
        } else {
            hotIcon.setVisibility(View.GONE);
        }

        // The click reads the game field when it happens, so a rebound row opens the game it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game game = TagRankSubViewHolder.this.game;
                if (game != null) {
                    openGameDetail(game.getGameId(), columnName);
                    BizLogBuilder.ofStat("game_click")
                            .put("column_name", columnName)
                            .put("game_id", game.getGameId())
                            .commit();
                }
            }
        });
    }

    /**
     * 展示游戏详情
     */
    private void openGameDetail(int gameId, String columnName) {
        // The detail page receives the game id and the column the row came from.
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("from_column", columnName);
        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

    /**
     * 安全转化评分, 异常情况, 返回0
     */
    private float parseScore(String expertScore) {
        // Empty or unparsable input returns 0, which bindData treats as having no score.
        if (TextUtils.isEmpty(expertScore)) {
            return 0;
        }
        try {
            return Float.parseFloat(expertScore);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

}
