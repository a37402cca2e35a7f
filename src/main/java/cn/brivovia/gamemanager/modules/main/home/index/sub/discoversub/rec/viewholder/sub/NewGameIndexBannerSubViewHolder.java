/*
 * Binds one page of the new-game banner carousel: a game card sized to the screen, whose bottom
 * info panel fades and slides with scrolling. The constructor fixes the item width and puts a
 * BannerScrollListener in the item view's tag, and its callbacks take a 0 to 1 fraction. bindItem
 * runs the base bind steps plus a banner-specific description and title layout, and recolors the
 * more icon white. It also copies infoContainer's visibility onto the bottom panel and shows a
 * video badge for video-feed links. Tags, counts and exposure indices are overridden for the
 * white-on-image style and the horizontal position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.ui.view.banner.BannerScrollListener;
import cn.brivovia.gamemanager.model.game.GamePlatform;
import cn.brivovia.gamemanager.model.game.Taggable;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.BaseNewGameIndexViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TopActivityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class NewGameIndexBannerSubViewHolder extends BaseNewGameIndexViewHolder {
    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_banner;

    /**
     * Base alpha added to the scroll-driven part. At 0 the panel is fully transparent when the
     * fraction is 0.
     */
    private final float initialOffset = 0;
    /**
     * How far, in pixels, the bottom panel sits below its resting place when fully collapsed.
     */
    private final float slideDistance = 40;

    private TextView titleView;
    private TextView descView;
    private View videoIcon;
    private View titleBackground;
    private View bottomInfoContainer;

    @Override
    public void bind(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public NewGameIndexBannerSubViewHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();

        // 计算图片宽度
        if (TopActivityUtils.getScreenOrientation(getContext()) == 1) {
            // Width is the screen width minus a 20dp margin on each side when the orientation
            // value is 1, and otherwise the shorter screen side minus the same margins. For
            // example, 1080px wide at density 3 gives 1080 - 60*2 = 960px.
            lp.width = KeyboardUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 20f) * 2;
        } else {
            lp.width = Math.min(KeyboardUtil.getScreenWidth(), KeyboardUtil.getScreenHeight()) - BackgroundHelper.dpToPx(getContext(), 20f) * 2;
        }

        // lp is dereferenced above, so the item view must arrive with layout params already set.
        itemView.setLayoutParams(lp);

        titleBackground = itemView.findViewById(MainResources.IdRes.tv_title_bg);
        videoIcon = itemView.findViewById(MainResources.IdRes.iv_video);
        bottomInfoContainer = itemView.findViewById(MainResources.IdRes.bottom_info_container);
        titleView = itemView.findViewById(MainResources.IdRes.tv_title);
        descView = itemView.findViewById(MainResources.IdRes.tv_desc);

        // The listener lives in the view tag, so anything else stored in this item view's tag
        // would replace it.
        itemView.setTag(new BannerScrollListener() {
            @Override
            public void onExpand(float fraction) {
                // Expanding maps fraction f to alpha f and an offset of 40*(1-f). At f = 0.25 the
                // panel is 25% opaque and 30px low, and at f = 1 it is fully shown in place.
                bottomInfoContainer.setAlpha(initialOffset + 1 * fraction);
                bottomInfoContainer.setTranslationY(slideDistance * (1 - fraction));
            }

            @Override
            public void onCollapse(float fraction) {
                // Collapsing mirrors this: at f = 0.25 alpha is 0.75 and the panel is 10px low.
                bottomInfoContainer.setAlpha(initialOffset + 1 * (1 - fraction));
                bottomInfoContainer.setTranslationY(slideDistance * fraction);
            }
        });
    }

    protected void bindDesc(NewGameIndexItem item) {
        if (descView == null) {
            return;
        }
        // With a description the title background is reset to 0, so a recycled view does not keep
        // the 9dp downward shift used when the description is removed.
        if (!TextUtils.isEmpty(item.desc)) {
            descView.setText(item.desc);
            descView.setVisibility(View.VISIBLE);
            titleBackground.setTranslationY(0);
        } else {
            descView.setText("");
            descView.setVisibility(View.GONE);
            titleBackground.setTranslationY(KeyboardUtil.dp2px(getContext(), 9f));
        }
    }

    protected void bindTitleText(NewGameIndexItem item) {
        if (titleView == null) {
            return;
        }
        // Without a title the background becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (!TextUtils.isEmpty(item.title)) {
            titleView.setText("");
            titleView.setText(item.title);
            titleView.requestLayout();
            titleBackground.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleBackground.setVisibility(View.INVISIBLE);
        }
    }

    public void bindItem(NewGameIndexItem item) {
        // Description and title are bound alongside the base steps. The bottom panel's visibility
        // is copied from infoContainer only after all of them have run, so it reflects their final
        // result.
        super.bind(item);
        bindGameInfo(item);
        bindDesc(item);
        bindTitleText(item);
        bindEventInfo(item);
        bindRankInfo(item);
        bindTagList(item);
        bindActionButton(item);
        // Same recolor as the single-game card, but white with a translucent white second run for
        // use over the banner image.
        if (moreIconView.getVisibility() == View.VISIBLE) {
            SvgDrawable drawable = SvgDrawables.loadCopy(MainResources.RawRes.ng_more_icon);
            drawable.replaceRun(0, Color.WHITE);
            drawable.replaceRun(1, Color.parseColor("#33FFFFFF"));
            drawable.invalidateSelf();
            moreIconView.setSVGDrawable(drawable);
        }
        bottomInfoContainer.setVisibility(infoContainer.getVisibility());
        // The video badge shows when the item url contains video_feed_flow. A null or other url
        // makes it INVISIBLE, so it keeps its space.
        videoIcon.setVisibility(item.url != null && item.url.contains("video_feed_flow") ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected TextView createTagView(Context context, int index) {
        // Inflated against tagContainer without attaching, so it gets the container's
        // LayoutParams. The cast below holds only if those are LinearLayout params.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.uikit_tag_layout_no_background, tagContainer, false);
        tagView.setTextColor(Color.parseColor("#BFFFFFFF"));
        LinearLayout.LayoutParams tagLp = (LinearLayout.LayoutParams) tagView.getLayoutParams();
        // Only tags after the first get an 8dp left gap, so the row starts flush.
        if (index > 0) {
            tagLp.leftMargin = KeyboardUtil.dp2px(getContext(), 8f);
        }
        tagLp.gravity = Gravity.CENTER_VERTICAL;
        tagView.setLayoutParams(tagLp);
        return tagView;
    }

    @Override
    protected void bindTag(TextView tagView, Taggable tag) {
        // Platform tags show their icon with the last color forced to white, set as the left
        // compound drawable. All other tags use the base styling.
        if (tag instanceof GamePlatform) {
            Drawable icon = tag.getIconDrawable(getContext());
            if (icon instanceof SvgDrawable) {
                SvgDrawable drawable = (SvgDrawable) icon;
                drawable.setLastColor(Color.WHITE);
            }
            tagView.setCompoundDrawables(icon, null, null, null);
        } else {
            super.bindTag(tagView, tag);
        }
    }

    @Override
    protected void bindReserveCount(NewGameIndexItem item) {
        // Rank text hides the count, as in the single-game card.
        boolean showCount = item.rankInfo == null || TextUtils.isEmpty(item.rankInfo.desc);

        // Without gameInfo nothing is changed, so countContainer keeps whatever visibility it had.
        if (item.gameInfo == null) {
            return;
        }

        long count;
        String countDesc, tag;
        int tagBg;
        // Type 0 shows the reserve count with a reservation label, and any other type shows the
        // monthly play count with a playing label. The number and the label go to separate views.
        if (item.gameInfo.getGameType() == 0) {
            count = item.reserveCount;
            countDesc = String.format("%s人", TextFormatter.formatWanCount(count));
            tag = "预约";
            tagBg = MainResources.DrawableRes.ng_newgame_list_wantplay_label_icon;
        } else {
            count = item.playCount;
            countDesc = String.format("月%s人", TextFormatter.formatWanCount(count));
            tag = "在玩";
            tagBg = MainResources.DrawableRes.ng_newgame_list_playing_label_icon;
        }

        // Shown only when there is no rank text and the count is positive. For example, playCount
        // 0 on a non-zero type hides the row.
        if (showCount && count > 0 && !TextUtils.isEmpty(tag)) {
            countTextView.setText(countDesc);
            Drawable drawable = SvgDrawables.loadVector(MainResources.RawRes.ng_people_number_icon);
            // Bounds are set by hand because setCompoundDrawables draws the drawable at its own
            // bounds. Here they are 11dp square.
            drawable.setBounds(0, 0, KeyboardUtil.dp2px(getContext(), 11), KeyboardUtil.dp2px(getContext(), 11));
            countTextView.setCompoundDrawables(drawable, null, null, null);

            countTagView.setText(tag);
            countTagView.setBackgroundResource(tagBg);
            countContainer.setVisibility(View.VISIBLE);
        } else {
            countContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void reportExposure() {
        // Exposure and getIndex use the horizontal index within the banner, not the feed index.
        super.reportExposure();
        Object listener = getListener();
        if (listener instanceof NewGameItemListener) {
            ((NewGameItemListener) listener).onItemExpose(getData(), ((NewGameIndexItem) getData()).mHorizontalIndex);
        }
    }

    @Override
    protected int getIndex() {
        return ((NewGameIndexItem) getData()).mHorizontalIndex;
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }
}
