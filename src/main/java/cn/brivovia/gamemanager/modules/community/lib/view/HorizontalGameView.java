/*
 * Fills a white, inflated one-row card from a Game: icon, name, an optional expert score, a
 * description, a tag row, gift and hot icons, and a status button. The constructors inflate the
 * layout and cache the child views, so setData can only run after construction. setData may be
 * called again on the same view, and it keeps image URLs in view tags so an unchanged picture is
 * not loaded again. The status button reports its text back through a listener, which swaps the
 * description for a row with a network icon.
 */
package cn.brivovia.gamemanager.modules.community.lib.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.ContentTag;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向显示的游戏view
 */
public class HorizontalGameView extends FrameLayout {
	private NGImageView avatarView;
	private View scoreIcon;
	private TextView scoreView;
	private TextView nameView;
	private TextView descriptView;
	private View bigEventView;
	private NGImageView hotIcon;
	private OneLineTagLayout tagLayout;
	private View giftIcon;
	private View secondLine;
	private View recommendIcon;
	private GameStatusButton statusButton;
	/**
	 * This row appears in place of descriptView whenever the status button reports non-empty text;
	 * it holds downloadIcon and infoView.
	 */
	private View infoContainer;
	private TextView infoView;
	private SVGImageView downloadIcon;

	public HorizontalGameView(Context context) {
		super(context);
		initViews();
	}

	public HorizontalGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HorizontalGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Any failure, such as getTags() returning null, counts as having no tags.
	 */
	private static boolean hasTags(Game game) {
		try {
			return game.getTags().size() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Catching Throwable means a null evaluation, a null score or text like "abc" all give false;
	 * "8.5" gives true and "0" gives false.
	 */
	private static boolean hasExpertScore(Game game) {
		try {
			return Float.parseFloat(game.evaluation.expertScore) > 0;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Children are looked up only after the layout is inflated into this frame with attachToRoot
	 * true; the recommend icon and big-event view start hidden, and nothing in this class shows
	 * them again.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.horizontal_game_view, this, true);

		setBackgroundResource(AppResources.Color2.white);

		avatarView = (NGImageView) findViewById(AppResources.IdRes.avatar);
		scoreView = (TextView) findViewById(AppResources.IdRes.tv_game_score);
		scoreIcon = findViewById(AppResources.IdRes.iv_game_score);
		scoreView.setTypeface(FontManager.getInstance().getTypeface());
		descriptView = (TextView) findViewById(AppResources.IdRes.game_descript);
		tagLayout = (OneLineTagLayout) findViewById(AppResources.IdRes.oneline_tags);

		bigEventView = findViewById(AppResources.IdRes.big_event);
		nameView = (TextView) findViewById(AppResources.IdRes.tv_game_name);

		giftIcon = findViewById(AppResources.IdRes.game_has_gift_icon);
		hotIcon = (NGImageView) findViewById(AppResources.IdRes.hot_icon);
		secondLine = findViewById(AppResources.IdRes.second_line);
		recommendIcon = findViewById(AppResources.IdRes.game_recommend_icon);
		recommendIcon.setVisibility(View.GONE);

		statusButton = (GameStatusButton) findViewById(AppResources.IdRes.btn_game_status);
		infoContainer = findViewById(AppResources.IdRes.app_game_info_container2);
		downloadIcon = (SVGImageView) findViewById(AppResources.IdRes.iv_game_download_icon);
		infoView = (TextView) findViewById(AppResources.IdRes.tv_game_info);

		bigEventView.setVisibility(View.GONE);
	}

	/**
	 * Decides whether the second line is shown and the name shrinks to 13dp.
	 */
	private boolean hasHighlight(Game game) {
		return hasTags(game) || hasExpertScore(game);
	}

	/**
	 * Empty or unparsable text gives 0, so the caller hides the score in both cases.
	 */
	private float parseScore(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return 0f;
		}
	}

	/**
	 * Each branch below sets visibility both ways, so on a reused view nothing from an earlier
	 * game's data carries over.
	 */
	public void setData(Game game, Bundle bundle) {
		statusButton.setData(game, bundle, new StatusListener() {
			@Override
			public void onStatusText(final int netType, CharSequence info) {
				if (TextUtils.isEmpty(info)) {
					infoContainer.setVisibility(View.GONE);
					descriptView.setVisibility(View.VISIBLE);
				} else {
					infoContainer.setVisibility(View.VISIBLE);
					descriptView.setVisibility(View.GONE);
					// -1: 无网络类型，不显示图标；0: wifi
					downloadIcon.setVisibility(netType == -1 ? GONE : VISIBLE);
					// When netType is -1 the icon is hidden but its drawable is still set, and
					// that drawable is the mobile-data one.
					downloadIcon.setSVGDrawable(netType == 0 ? AppResources.DrawableRes.ng_list_download_net_wifi_icon : AppResources.DrawableRes.ng_list_download_net_mobiledate_icon);
					infoView.setText(info);
				}
			}

			@Override
			public void onToggle(boolean isOpen) {
			}
		});

		// The tag holds the last loaded URL, so an equal URL skips the reload, and an empty URL
		// leaves the previous image in place.
		if (!TextUtils.isEmpty(game.getIconUrl()) && !game.getIconUrl().equals(avatarView.getTag())) {
			ImageLoader.display(avatarView, game.getIconUrl(), ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
			avatarView.setTag(game.getIconUrl());
		}

		nameView.setText(game.getGameName());
		// 1.5s后，设置name view选择状态成true
		nameView.postDelayed(new Runnable() {
            @Override
            public void run() {
				if (nameView != null) {
					nameView.setSelected(true);
				}
            }
        }, 1500);

		// For example, tags present or a score of "7.2" give 13dp and a visible second line, and
		// neither gives 14dp with the line hidden.
		if (hasHighlight(game)) {
			secondLine.setVisibility(View.VISIBLE);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		} else {
			secondLine.setVisibility(View.GONE);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}

		descriptView.setText(game.evaluation == null ? "" : game.evaluation.instruction);

		// The score text is shown as supplied, so "8.50" stays "8.50"; only its parsed value
		// decides visibility.
		if (TextUtils.isEmpty(game.getExpertScore()) || parseScore(game.getExpertScore()) <= 0) {
			scoreView.setVisibility(View.GONE);
			scoreIcon.setVisibility(GONE);
		} else {
			scoreView.setText(game.getExpertScore());
			scoreView.setVisibility(View.VISIBLE);
			scoreIcon.setVisibility(VISIBLE);
		}

		// Numeric tag ids become strings for ContentTag, and a null tag list leaves this list
		// empty, which hides the tag row.
		List<ContentTag> contentTags = new ArrayList<ContentTag>();

		if (game.getTags() != null) {
			for (GameTag gameTag : game.getTags()) {
				ContentTag contentTag = new ContentTag();
				contentTag.tagId = "" + gameTag.tagId;
				contentTag.tagValue = gameTag.tagName;
				contentTags.add(contentTag);
			}
		}

		if (contentTags.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			tagLayout.setData(contentTags);
		} else {
			tagLayout.setVisibility(View.GONE);
		}

		giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);

		// The icon is shown only when statRank carries a hot-icon URL, and the view tag again
		// stops the same URL from loading twice.
		if (game.statRank == null || TextUtils.isEmpty(game.statRank.hotIcon)) {
			hotIcon.setVisibility(View.GONE);
		} else {
			hotIcon.setVisibility(View.VISIBLE);
			if (game.statRank != null && !TextUtils.isEmpty(game.statRank.hotIcon)
					&& !game.statRank.hotIcon.equals(hotIcon.getTag())) {
				ImageLoader.display(hotIcon, game.statRank.hotIcon);
				hotIcon.setTag(game.statRank.hotIcon);
			}
		}
	}
}
