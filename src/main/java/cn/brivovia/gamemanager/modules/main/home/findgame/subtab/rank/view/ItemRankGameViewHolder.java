/*
 * Binds one ranked game into a list row and into each page of the rank banner. The constructor
 * looks up every child view once, then `bind` fills them from a `GameItemData` and shows or hides
 * the rank number, score, tags, rise count, gift and hot icons depending on what the `Game`
 * carries. The status button gets the game plus a bundle holding the column name and position. Its
 * listener swaps the description line for a download-info line whenever a status subtitle is
 * present. `onStayVisible` logs a show event from the item and game stored by the last `bind`, and
 * `getView`/`setTag`/`getTag` let a looping pager treat the holder as its item view.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.loopviewpager.LoopViewHolder;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemRankGameViewHolder extends AbstractFindGameItemViewHolder<GameItemData> implements LoopViewHolder {

    /**
     * The view tag of this image holds the last icon URL loaded into it, so binding the same game
     * again skips reloading the image.
     */
    final protected NGImageView avatar;

    /**
     * `bind` null-checks this view before touching it, so a layout may leave it out.
     */
    final protected View noRankHolder;
    final protected TextView rankText;

    final protected TextView nameText;
    final protected TextView descriptionText;
    final protected TextView scoreText;
    protected final View scoreIcon;

    final protected OneLineTagLayout tagLayout;

    /**
     * Like the avatar, its view tag remembers the last hot-icon URL loaded, to avoid reloading the
     * same image.
     */
    final protected NGImageView hotIcon;
    final protected View giftIcon;
    final protected TextView upCountText;
    final protected View upCountContainer;
    /**
     * The constructor hides this icon and `bind` never changes it, so it stays hidden.
     */
    final protected View recommendIcon;

    final protected GameStatusButton statusButton;
    final protected TextView gameInfoText;
    final protected SVGImageView downloadIcon;
    final protected View infoContainer;

    final protected View bigEventView;
    final protected View secondLine;

    /**
     * Null until the first `bind`; `onStayVisible` skips logging while it is null.
     */
    protected GameItemData itemData;
    /**
     * Set by `bind` and returned by `getGame`, which the header's banner click uses to report the
     * tapped game.
     */
    private Game game;
    /**
     * Only values above zero are passed on in the status button's bundle.
     */
    protected int position;

    /**
     * Position 0 means no position entry is added to the status button bundle.
     */
    public ItemRankGameViewHolder(View view) {
        this(view, 0);
    }

    /**
     * Casts without checking, so any data other than `GameItemData` throws `ClassCastException`.
     */
    public void bindItem(Object data) {
        bindData((GameItemData) data);
    }

    public ItemRankGameViewHolder(View view, int position) {
        super(view);
        this.position = position;

        view.setBackgroundResource(MainResources.ColorRes.color_bg);

        noRankHolder = view.findViewById(MainResources.IdRes.no_rank_holder);

        avatar = view.findViewById(MainResources.IdRes.avatar);
        scoreText = view.findViewById(MainResources.IdRes.tv_game_score);
        scoreIcon = view.findViewById(MainResources.IdRes.iv_game_score);
        scoreText.setTypeface(FontManager.getInstance().getTypeface());
        descriptionText = (TextView) view.findViewById(MainResources.IdRes.game_descript);
        tagLayout = view.findViewById(MainResources.IdRes.oneline_tags);
        bigEventView = view.findViewById(MainResources.IdRes.big_event);

        nameText = view.findViewById(MainResources.IdRes.tv_game_name);
        rankText = view.findViewById(MainResources.IdRes.tv_rank);
        giftIcon = view.findViewById(MainResources.IdRes.game_has_gift_icon);
        hotIcon = view.findViewById(MainResources.IdRes.hot_icon);
        secondLine = view.findViewById(MainResources.IdRes.second_line);
        upCountText = view.findViewById(MainResources.IdRes.up_count);
        upCountText.setTypeface(FontManager.getInstance().getTypeface());
        recommendIcon = view.findViewById(MainResources.IdRes.game_recommend_icon);
        // `bind` never shows this icon again, so it stays hidden for the holder's lifetime.
        recommendIcon.setVisibility(View.GONE);
        upCountContainer = view.findViewById(MainResources.IdRes.up_count_container);

        statusButton = view.findViewById(MainResources.IdRes.btn_game_status);
        infoContainer = view.findViewById(MainResources.IdRes.app_game_info_container2);
        downloadIcon = view.findViewById(MainResources.IdRes.iv_game_download_icon);
        gameInfoText = view.findViewById(MainResources.IdRes.tv_game_info);

        bigEventView.setVisibility(View.GONE);
    }

    /**
     * Decides whether the second line under the name is shown and which name text size is used.
     */
    private boolean hasTagOrScore(Game game) {
        return hasTags(game) || hasExpertScore(game);
    }

    /**
     * Any exception, such as a null tag list, counts as having no tags.
     */
    private static boolean hasTags(Game game) {
        try {
            return game.getTags().size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null evaluation, a null score or a non-numeric score throws and yields false; "0" also
     * yields false, while "8.5" yields true.
     */
    private static boolean hasExpertScore(Game game) {
        try {
            return Float.parseFloat(game.evaluation.expertScore) > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        if (itemData != null) {
            BizLogBuilder.ofStat("game_show")
                    .put("column_name", itemData.cateTag == null ? "all" : itemData.cateTag)
                    .put("game_id", game == null ? 0 : game.getGameId())
                    .put("game_status", game != null && game.isDownloadAble() ? 2 : 1)
                    .commit();
        }
    }

    public Game getGame() {
        return game;
    }

    @Override
    public void bind(GameItemData itemData) {
        this.itemData = itemData;
        // A negative rank means the row has no rank and shows a placeholder instead of a number.
        int rank = itemData.rankValue;
        game = itemData.game;
        Bundle bundle = new BundleBuilder().
                put("column_name", itemData.cateTag == null ? "all" : itemData.cateTag).
                build();

        // The default position 0 adds nothing; a position of 4 is stored as the string "4".
        if (position > 0) {
            bundle.putString("postion", position + "");
        }
        statusButton.setData(game, bundle, new StatusListener() {
            @Override
            public void onToggle(boolean show) {
                if (show) {
                    // The notification is posted only when the status button reports show, never
                    // on hide.
                    Framework.getInstance().getNotificationListener().onNotify(Notification2.create("game_download_anim_btn", new BundleBuilder().build()));
                }
            }

            @Override
            public void onStatusText(int netWorkType, CharSequence subTitle) {
                // An empty subtitle keeps the description visible. Otherwise the info line
                // replaces it: `netWorkType` -1 hides the network icon, 0 shows the wifi icon, and
                // any other value, for example 1, shows the mobile-data icon.
                if (TextUtils.isEmpty(subTitle)) {
                    infoContainer.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    infoContainer.setVisibility(View.VISIBLE);
                    descriptionText.setVisibility(View.GONE);
                    downloadIcon.setVisibility(netWorkType == -1 ? View.GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(netWorkType == 0 ? MainResources.Drawable2.ng_list_download_net_wifi_icon : MainResources.Drawable2.ng_list_download_net_mobiledate_icon);
                    gameInfoText.setText(subTitle);
                }
            }
        });

        //icon
        if (!TextUtils.isEmpty(game.getIconUrl()) && !game.getIconUrl().equals(avatar.getTag())) {
            // The image loads only when the URL differs from the tag set by the previous load,
            // with a 12.5 dp corner radius converted to pixels.
            ImageLoader.display(avatar, game.getIconUrl(), ImageLoader.getDefaultOptions().cornerRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
            avatar.setTag(game.getIconUrl());
        }
        nameText.setText(game.getGameName());
        // Selects the name after 1.5 s. `TextView` needs the selected state to scroll marquee text
        // when ellipsize is set to marquee.
        nameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameText != null) {
                    nameText.setSelected(true);
                }
            }
        }, 1500L);

        // When tags or a score fill the second line, the name shrinks to 13 dp so both lines fit;
        // otherwise it stays 14 dp.
        if (hasTagOrScore(game)) {
            secondLine.setVisibility(View.VISIBLE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            secondLine.setVisibility(View.GONE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        // Falls back to empty text when the game has no evaluation, so an old description does not
        // linger on a reused row.
        descriptionText.setText(game.evaluation == null ? "" : game.evaluation.instruction);

        String expertScore = game.getExpertScore();

        // The score shows only if `parseScore` gives a value above zero, so "abc" or "0" hides
        // both the score and its icon.
        if (!TextUtils.isEmpty(expertScore) && !(parseScore(expertScore) <= 0)) {
            scoreText.setText(game.getExpertScore());
            scoreText.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }

        // For example, rank -1 hides the number and shows the placeholder; rank 2 is italic orange
        // in the custom font; rank 7 is plain grey. Rank 0 falls into the orange branch.
        if (rank < 0) {
            rankText.setVisibility(View.GONE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.VISIBLE);
            }
        } else {
            if (rank <= 3) {
                rankText.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rankText.setTextColor(rankText.getResources().getColor(MainResources.ColorRes.color_main_orange));
            } else {
                rankText.setTypeface(Typeface.DEFAULT);
                rankText.setTextColor(rankText.getResources().getColor(MainResources.ColorRes.color_999999));
            }
            rankText.setText(String.valueOf(rank));
            rankText.setVisibility(View.VISIBLE);
            if (noRankHolder != null) {
                noRankHolder.setVisibility(View.GONE);
            }
        }

        // Converts each `GameTag` into the `ContentTag` form the tag layout takes, with the
        // numeric tag id turned into a string.
        List<ContentTag> tagList = new ArrayList<>();
        if (game.getTags() != null) {
            for (GameTag gameTag : game.getTags()) {
                ContentTag et = new ContentTag();
                et.tagId = "" + gameTag.tagId;
                et.tagValue = gameTag.tagName;
                tagList.add(et);
            }
        }
        if (tagList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setData(tagList);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);
        // Only a positive rise count shows its badge; zero or a negative value hides it.
        if (game.getRaise() > 0) {
            upCountContainer.setVisibility(View.VISIBLE);
            upCountContainer.setBackground(SvgDrawables.loadVector(MainResources.Drawable2.ng_rankup_bg_img));
            upCountText.setText(game.getRaise() + "");
        } else {
            upCountContainer.setVisibility(View.GONE);
        }

        // Shown only when the rank stats carry a hot-icon URL, and the image loads only when that
        // URL differs from the one last loaded.
        if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
            hotIcon.setVisibility(View.VISIBLE);
            if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon) && !game.statRank.hotIcon.equals(hotIcon.getTag())) {
                ImageLoader.display(hotIcon, game.statRank.hotIcon);
                hotIcon.setTag(game.statRank.hotIcon);
            }
        } else {
            hotIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Returns 0 for empty or non-numeric text, so callers treat unparseable scores as no score.
     */
    private float parseScore(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return 0;
        }

        try {
            float s = Float.parseFloat(txt);
            return s;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public void setTag(Object tag) {
        itemView.setTag(tag);
    }

    @Override
    public Object getTag() {
        return itemView.getTag();
    }
}
