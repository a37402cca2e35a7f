/*
 * A compact game card in the recommend panel that shows an icon, name, expert score, tag row, gift
 * mark, rank-rise badge, hot icon and a download status button. bindGame fills every part from a
 * Game on each call and hides what the game lacks. It also wires the status button so that status
 * text swaps the description for a network-aware download info line. Icon images reload only when
 * the URL differs from the one kept in the view's tag, so rebinding the same game does not load
 * again.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

class HorizontalRecSimpleGameView extends RelativeLayout {

    protected NGImageView iconView;
    protected NGImageView hotIconView;
    protected TextView nameView;
    protected TextView descriptView;
    protected TextView scoreView;
    protected TextView upCountView;
    protected TextView gameInfoView;
    protected View giftIcon;
    protected View bigEventView;
    protected OneLineTagLayout tagLayout;

    protected View upCountContainer;
    protected View secondLine;
    protected int itemIndex;

    protected View scoreIcon;
    protected GameStatusButton statusButton;

    protected View gameInfoContainer;

    protected SVGImageView downloadIcon;

    public HorizontalRecSimpleGameView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalRecSimpleGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalRecSimpleGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.horizontal_rec_simple_game_view, this, true);

        iconView = (NGImageView) findViewById(MainResources.IdRes.avatar);
        scoreView = (TextView) findViewById(MainResources.IdRes.tv_game_score);
        scoreIcon = findViewById(MainResources.IdRes.iv_game_score);
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
        descriptView = (TextView) findViewById(MainResources.IdRes.game_descript);

        tagLayout = (OneLineTagLayout) findViewById(MainResources.IdRes.oneline_tags);
        bigEventView = findViewById(MainResources.IdRes.big_event);
        nameView = (TextView) findViewById(MainResources.IdRes.tv_game_name);
        giftIcon = findViewById(MainResources.IdRes.game_has_gift_icon);
        hotIconView = (NGImageView) findViewById(MainResources.IdRes.hot_icon);

        secondLine = findViewById(MainResources.IdRes.second_line);

        upCountView = (TextView) findViewById(MainResources.IdRes.up_count);
        upCountView.setTypeface(FontManager.getInstance().getTypeface());
        upCountContainer = findViewById(MainResources.IdRes.up_count_container);
        statusButton = (GameStatusButton) findViewById(MainResources.IdRes.btn_game_status);
        gameInfoContainer = findViewById(MainResources.IdRes.app_game_info_container2);
        downloadIcon = (SVGImageView) findViewById(MainResources.IdRes.iv_game_download_icon);
        gameInfoView = (TextView) findViewById(MainResources.IdRes.tv_game_info);
        // Hidden once here; bindGame never changes it.
        bigEventView.setVisibility(GONE);
    }


    public void bindGame(final Game game, final Bundle bundle) {
        // A toggle that reports a pop broadcasts a game_download_anim_btn notification with an
        // empty bundle.
        statusButton.setData(game, bundle, new StatusListener() {
            @Override
            public void onToggle(boolean hasPop) {
                if (hasPop) {
                    Framework
                            .getInstance()
                            .getEnvironment()
                            .sendNotification(Notification2.create("game_download_anim_btn",
                                    new BundleBuilder().build()));
                }
            }

            @Override
            public void onStatusText(int netType, CharSequence statusText) {
                // Empty status text shows the description. Any other text shows the info row
                // instead, with the network icon hidden for netType -1, the wifi icon for 0 and
                // the mobile data icon for any other value.
                if (TextUtils.isEmpty(statusText)) {
                    gameInfoContainer.setVisibility(GONE);
                    descriptView.setVisibility(View.VISIBLE);
                } else {
                    gameInfoContainer.setVisibility(View.VISIBLE);
                    descriptView.setVisibility(GONE);
                    downloadIcon.setVisibility(netType == -1 ? GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(netType == 0 ? MainResources.RawRes.ng_list_download_net_wifi_icon
                            : MainResources.RawRes.ng_list_download_net_mobiledate_icon);
                    gameInfoView.setText(statusText);
                }
            }
        });


        // The URL is stored in the view tag after loading, so rebinding the same icon skips a new
        // load. An empty URL leaves the previous image and tag in place.
        if (!TextUtils.isEmpty(game.getIconUrl()) && !game.getIconUrl().equals(iconView.getTag())) {
            ImageLoader.display(iconView, game.getIconUrl(), ImageLoader
                    .getDefaultOptions().setRadius(BackgroundHelper.dp2px(getContext(), 12.5f)));
            iconView.setTag(game.getIconUrl());
        }

        nameView.setText(game.getGameName());
        // Setting the name selected after 1500 ms lets it scroll when its layout uses marquee
        // ellipsizing; every bind posts another delayed call.
        nameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameView != null) {
                    nameView.setSelected(true);
                }
            }
        }, 1500);
        // The second line and a 13dp name are used when the game has tags or a positive
        // evaluation.expertScore. Otherwise the line is hidden and the name grows to 14dp.
        if (hasTagsOrExpertScore(game)) {
            secondLine.setVisibility(View.VISIBLE);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            secondLine.setVisibility(GONE);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        // A null evaluation gives an empty description.
        descriptView.setText(game.evaluation == null ? "" : game.evaluation.instruction);
        // The score shows only when getExpertScore is non-empty and parses above 0: "8.5" shows,
        // while "0" or "abc" (parsed as 0) hides both the score text and its icon.
        if (!TextUtils.isEmpty(game.getExpertScore()) && !(parseScore(game.getExpertScore()) <= 0)) {
            scoreView.setText(game.getExpertScore());
            scoreView.setVisibility(View.VISIBLE);
            scoreIcon.setVisibility(View.VISIBLE);
        } else {
            scoreView.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }

        // Each GameTag is converted to a ContentTag with its id turned into a string, since the
        // tag layout takes ContentTag items.
        List<ContentTag> tags = new ArrayList<ContentTag>();
        if (game.getTags() != null) {
            for (GameTag tag : game.getTags()) {
                ContentTag tag1 = new ContentTag();
                tag1.tagId = "" + tag.tagId;
                tag1.tagValue = tag.tagName;
                tags.add(tag1);
            }
        }

        if (tags.size() > 0) {
            tagLayout.setVisibility(VISIBLE);
            tagLayout.setData(tags);
        } else {
            tagLayout.setVisibility(GONE);
        }

        giftIcon.setVisibility(game.hasGift() ? VISIBLE : GONE);


        // A positive raise shows the rise badge with its number, so 5 shows "5"; zero or a
        // negative value hides the badge.
        if (game.getRaise() > 0) {

            upCountContainer.setVisibility(View.VISIBLE);
            upCountContainer.setBackground(SvgDrawables.loadVector(MainResources.RawRes.ng_rankup_bg_img));
            upCountView.setText(game.getRaise() + "");

        } else {
            upCountContainer.setVisibility(View.GONE);
        }

        // The hot icon loads only when statRank has a non-empty icon URL that differs from the one
        // kept in the view's tag.
        if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
            hotIconView.setVisibility(View.VISIBLE);
            if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)) {
                if (!game.statRank.hotIcon.equals(hotIconView.getTag())) {
                    ImageLoader.display(hotIconView, game.statRank.hotIcon);
                    hotIconView.setTag(game.statRank.hotIcon);
                }
            }
        } else {
            hotIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for empty or unparsable text, so callers treat a bad score as no score.
     */
    private float parseScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0f;
        }
        try {
            return Float.parseFloat(score);
        } catch (Exception e) {
            return 0f;
        }
    }

    private boolean hasTagsOrExpertScore(Game game) {
        return hasTags(game) || hasExpertScore(game);
    }

    /**
     * A null tag list throws NullPointerException inside the try and counts as no tags.
     */
    private boolean hasTags(Game game) {
        try {
            return game.getTags().size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any failure, such as a null evaluation, a null score or non-numeric text, counts as no
     * score, because Throwable is caught rather than only Exception.
     */
    private boolean hasExpertScore(Game game) {
        try {
            return Float.parseFloat(game.evaluation.expertScore) > 0;
        } catch (Throwable e) {
            return false;
        }
    }


}
