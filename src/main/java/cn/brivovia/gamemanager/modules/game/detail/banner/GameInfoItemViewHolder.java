/*
 * Fills the game detail header row with the icon, the name plus any promotion, the expert score,
 * the first event, the platform and tags, the rank and the reservation count. onRecycle and
 * bindHeadInfo are the entry points. bindHeadInfo stores the data with the base holder so that
 * getData() works inside click handlers, then skips rebinding when it is handed the same object
 * again. Tag views are inflated when first needed and reused by position. After binding, a posted
 * task collapses the tag container to 35dp when the tags wrap onto more than one flex line, and
 * the more button switches between that height and wrap-content. Tapping the rank opens either a
 * rank page or a subcategory page.
 */
package cn.brivovia.gamemanager.modules.game.detail.banner;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GamePlatform;
import cn.brivovia.gamemanager.model.game.Taggable;
import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.format.CountFormatter;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.reserve.ReserveUtils;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class GameInfoItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int LAYOUT_RES_ID = GameResources.GameLayout.layout_game_detail_header_game_info;
    /**
     * 标签折叠状态时的高度（dp）
     */
    public static final int COLLAPSED_HEIGHT_DP = 35;

    /**
     * 游戏图标
     */
    private ImageView gameIconView;

    /**
     * 游戏名称
     */
    private TextView gameNameView;

    /**
     * 标签容器
     */
    private FlexboxLayout tagsContainer;

    /**
     * 游戏活动
     */
    private TextView eventView;

    /**
     * 评分
     */
    private TextView scoreView;

    /**
     * 评分栏
     */
    private View scoreLayout;

    /**
     * 标签区域展开按钮
     */
    private SVGImageView moreButton;

    /**
     * 用户数
     */
    private TextView userCountView;

    /**
     * 排行信息栏
     */
    private View rankInfoContainer;

    /**
     * 排行
     */
    private TextView rankView;
    /**
     * Arrow icon beside the rank text, tinted once in the constructor.
     */
    private SVGImageView rankArrowsView;

    /**
     * 已创建的标签View，按位置复用
     */
    private final List<View> tagViews = new ArrayList<>();

    /**
     * The last GameHeadInfo that was bound, compared by reference: binding the same object again
     * leaves every view untouched, while an equal but distinct object rebinds everything.
     */
    private Object boundInfo;

    public GameInfoItemViewHolder(View itemView) {
        super(itemView);
        gameIconView = (ImageView) findView(GameResources.GameId.iv_game_icon);
        gameNameView = (TextView) findView(GameResources.GameId.tv_game_name);
        tagsContainer = (FlexboxLayout) findView(GameResources.GameId.line_game_tags_container);
        eventView = (TextView) findView(GameResources.GameId.tv_game_event);
        scoreLayout = findView(GameResources.GameId.ll_score);
        scoreView = (TextView) findView(GameResources.GameId.tv_score);
        // The score digits use the shared typeface from FontManager.
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
        moreButton = (SVGImageView) findView(GameResources.GameId.svg_more);
        userCountView = (TextView) findView(GameResources.GameId.tv_game_user_count);
        rankInfoContainer = findView(GameResources.GameId.ll_rank_info_container);
        // The holder itself handles rank taps; onClick tells them apart by comparing the view with
        // rankInfoContainer.
        rankInfoContainer.setOnClickListener(this);
        rankView = (TextView) findView(GameResources.GameId.tv_game_rank);

        rankArrowsView = (SVGImageView) findView(GameResources.GameId.iv_game_rank_arrows);
        // Loads the more icon as a vector tinted with the parsed color and the white color
        // resource.
        rankArrowsView.setSVGDrawable(SvgDrawables.loadVectorWithColors(GameResources.GameMipmapRes.ng_more_icon, Color.parseColor("#33FFFFFF"), getContext().getResources().getColor(GameResources.GameColor.white)));

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tag area first, then logs the tag-area click, but only when bound
                // data with game info exists.
                toggleTagExpansion();
                if (getData() != null && ((GameHeadInfo) getData()).gameInfo != null) {
                    GameDetailStats.trackGdbqClick(((GameHeadInfo) getData()).gameInfo);
                }
            }
        });
    }

    @Override
    public void onRecycle(Object data) {
        // The adapter must supply a GameHeadInfo here; any other type throws a ClassCastException
        // at the cast.
        bindHeadInfo((GameHeadInfo) data);
    }

    /**
     * 标签区域展开、关闭
     */
    private void toggleTagExpansion() {
        if (tagsContainer == null) {
            return;
        }
        // The collapsed state is detected by comparing the current height with 35dp converted to
        // pixels; any other height, including wrap-content, counts as expanded.
        if (tagsContainer.getLayoutParams().height == BackgroundHelper.dpToPx(getContext(), COLLAPSED_HEIGHT_DP)) {
            // Expands only when the tags really wrap onto more than one flex line; with a single
            // line the height stays collapsed, the icon is unchanged and only requestLayout runs.
            if (tagsContainer.getFlexLines() != null && tagsContainer.getFlexLines().size() > 1) {

                tagsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                moreButton.setSVGDrawable(GameResources.GameMipmapRes.ng_more_icon_fold);
            }
        } else {
            // Collapses back to one row's height and shows the unfold icon.
            tagsContainer.getLayoutParams().height = BackgroundHelper.dpToPx(getContext(), COLLAPSED_HEIGHT_DP);
            moreButton.setSVGDrawable(GameResources.GameMipmapRes.ng_more_icon_unfold);
        }
        // The height was changed in place on the existing LayoutParams, so a layout request is
        // needed before the change takes effect.
        tagsContainer.requestLayout();
    }

    public void bindHeadInfo(GameHeadInfo headInfo) {
        // Stores the data with the base holder before the identity check, so getData() in the
        // click listeners still returns it when the rebind below is skipped.
        super.onRecycle(headInfo);
        if (boundInfo == headInfo) {
            return;
        }
        boundInfo = headInfo;
        // Each bind step hides its own view when its data is missing, except the icon and name and
        // the user count, which return early and keep their previous content when gameInfo is
        // null.
        bindGameIconAndName(headInfo.gameInfo);
        bindScore(headInfo);
        bindEvent(headInfo);
        bindTags(headInfo.gameInfo);
        bindRank(headInfo);
        bindUserCount(headInfo);
    }

    /**
     * 显示评分
     */
    protected void bindScore(GameHeadInfo headInfo) {
        // The score is shown only when gameInfo and its evaluation exist and getExpertScore() is
        // non-empty; otherwise both the text and the layout around it are hidden.
        if (headInfo != null && headInfo.gameInfo != null && headInfo.gameInfo.evaluation != null && !TextUtils.isEmpty(headInfo.gameInfo.getExpertScore())) {
            scoreView.setText(headInfo.gameInfo.getExpertScore());
            scoreView.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreView.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示游戏活动事件
     */
    protected void bindEvent(GameHeadInfo headInfo) {
        if (eventView != null) {
            // Only the first event in the list is ever shown.
            if (headInfo.eventList == null || headInfo.eventList.isEmpty()) {
                eventView.setVisibility(View.GONE);
                return;
            } else {
                GameEvent event = headInfo.eventList.get(0);
                if (TextUtils.isEmpty(event.name)) {
                    eventView.setVisibility(View.GONE);
                } else {
                    // When showTime is present the text reads "showTime name", separated by one
                    // space; otherwise it is the name alone.
                    if (TextUtils.isEmpty(event.showTime)) {
                        eventView.setText(String.format("%s", event.name));
                    } else {
                        eventView.setText(String.format("%s %s", event.showTime, event.name));
                    }
                    eventView.setVisibility(View.VISIBLE);
                }
            }
            // 设置圆角背景
            BackgroundHelper.setRoundBackground(eventView, 20, 50, 10, 10);
        }
    }

    /**
     * 显示用户数
     */
    protected void bindUserCount(GameHeadInfo headInfo) {
        if (headInfo.gameInfo == null) return;
        // count stays 0 and the tag text stays empty unless the game type is 0 or ReserveUtils
        // reports that reserve status should be shown, so every other game hides the view.
        long count = 0;
        String userCountText = "";
        String userCountTagText = "";
        if (headInfo.gameInfo.getGameType() == 0 || ReserveUtils.shouldShowReserveStatus(headInfo.gameInfo)) {
            count = headInfo.gameInfo.getReserveCount();
            userCountTagText = "预约";
            // For example, a reserve count of 25000 formats as "2.5万人预约", and 1500 formats as
            // "1500人预约".
            userCountText = String.format("%s人%s", CountFormatter.formatCount(count), "预约");
        }

        // 用户数不少于1000，则显示用户数信息
        if (count >= 1000 && !TextUtils.isEmpty(userCountTagText)) {
            // Counts below 1000 hide the view: 999 reservations show nothing, while 1000 shows
            // "1000人预约".
            userCountView.setText(userCountText);
            userCountView.setVisibility(View.VISIBLE);
        } else {
            userCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示排行
     */
    protected void bindRank(GameHeadInfo headInfo) {
        String rankText = "";
        // Needs statRank, a positive rank and a non-empty rankName; for example, rankName "X榜"
        // with rank 3 gives "X榜第3名".
        if (headInfo.gameInfo != null && headInfo.gameInfo.statRank != null && headInfo.gameInfo.statRank.rank > 0 && !TextUtils.isEmpty(headInfo.gameInfo.statRank.rankName)) {
            rankText = String.format("%s第%s名", headInfo.gameInfo.statRank.rankName, headInfo.gameInfo.statRank.rank);
        }

        // 排行内容不为空时，则进行展示
        if (!TextUtils.isEmpty(rankText)) {
            rankView.setText(rankText);
            rankInfoContainer.setVisibility(View.VISIBLE);
            // The rounded background is applied each time the container becomes visible.
            BackgroundHelper.setRoundBackground(rankInfoContainer, 50, 10, 10, 50);
        } else {
            rankInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示游戏图标和名称
     */
    protected void bindGameIconAndName(Game game) {
        if (game == null) return;
        // The icon corners are rounded to 18dp, and a failed load falls back to the default icon
        // drawable.
        ImageLoader.display(gameIconView, game.getIconUrl(), ImageLoader.getDefaultOptions()
                .setCornerRadius(BackgroundHelper.dpToPx(getContext(), 18))
                .setErrorImageResId(GameResources.GameDrawable.default_icon_9u));
        if (gameNameView != null) {
            gameNameView.setText(buildDisplayName(game));
        }
    }

    /**
     * 根据Game对象创建名称
     */
    String buildDisplayName(Game game) {
        // Returns an empty name when there is no game or no game name.
        if (game == null || game.getGameName() == null) {
            return "";
        }

        // Past the name check, this requires game.detail to be present.
        if (TextUtils.isEmpty(game.detail.promotion)) {
            return game.getGameName();
        } else {
            String displayName = game.getGameName();
            String promotion = game.detail.promotion.trim();
            // A promotion that already starts with an ASCII or full-width opening parenthesis is
            // appended as it is; any other is trimmed and wrapped in ASCII parentheses. For
            // example, name "A" with promotion " beta " becomes "A(beta)".
            if (!promotion.startsWith("(") && !promotion.startsWith("（")) {
                return displayName + "(" + promotion + ")";
            } else {
                return displayName + promotion;
            }
        }
    }

    /**
     * 显示游戏的标签
     */
    protected void bindTags(Game game) {
        if (game == null) {
            tagsContainer.setVisibility(View.GONE);
            return;
        }
        List<Taggable> tags = new ArrayList<>();
        // The platform tag always comes first when present, followed by game.tags in their own
        // order.
        GamePlatform platform = game.devicePlatform;
        if (platform != null) {
            tags.add(platform);
        }

        if (game.tags != null) {
            tags.addAll(game.tags);
        }
        if (tags.isEmpty()) {
            tagsContainer.setVisibility(View.GONE);
        } else {
            tagsContainer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tags.size(); i++) {
            final Taggable tagGroup = tags.get(i);
            if (tagGroup == null) continue;

            final String tagName = tagGroup.getName();
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            View tagView;
            // Views are reused by index; a new one is inflated and appended to the container only
            // when the tag list reaches past the views created so far.
            if (i < tagViews.size()) {
                tagView = tagViews.get(i);
            } else {
                tagView = createTagView();
                tagsContainer.addView(tagView);
                tagViews.add(tagView);
            }

            // Shows the view again in case an earlier bind with fewer tags had hidden it.
            tagView.setVisibility(View.VISIBLE);
            TextView tagNameView = (TextView) tagView.findViewById(GameResources.GameId.tv_game_tag);
            tagNameView.setText(tagName);

            // tagName is captured for each tag, so each click opens the tag rank page for its own
            // tag and logs it against the currently bound game.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.navigate(PageType.TAG_RANK, new BundleBuilder().put("tag", tagName).build());
                    GameDetailStats.trackBqClick(((GameHeadInfo) getData()).gameInfo, tagName);
                }
            });
            applyTagIcon(tagNameView, tagGroup);
        }
        // Deferred with TaskRunner.post so the flex lines, which FlexboxLayout fills in during
        // measurement, are read after the container has had a chance to lay out the tags added
        // above.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                tagsContainer.getFlexLines();

                // 标签超过一行时折叠为一行的高度；否则隐藏更多按钮
                if (tagsContainer.getFlexLines() != null && tagsContainer.getFlexLines().size() > 1) {
                    // Wrapped tags start collapsed to one row's height, which is the state
                    // toggleTagExpansion recognises.
                    tagsContainer.getLayoutParams().height = BackgroundHelper.dpToPx(getContext(), COLLAPSED_HEIGHT_DP);
                    tagsContainer.requestLayout();
                } else {
                    // With at most one flex line there is nothing to expand, so the more button is
                    // hidden.
                    moreButton.setVisibility(View.GONE);
                }
            }
        });
        //如果标签数量减少则隐藏多余的view
        if (tags.size() < tagViews.size()) {
            // Hides the leftover views at the end; for example, 5 views from an earlier bind and 3
            // tags now hides the views at indexes 3 and 4.
            for (int i = tags.size(); i < tagViews.size(); i++) {
                tagViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建标签View
     */
    protected View createTagView() {
        // Inflated without a parent; bindTags attaches the view with addView.
        return LayoutInflater.from(getContext()).inflate(GameResources.GameLayout.layout_game_detail_header_tag, null);
    }

    /**
     * 设置TagView的图标
     */
    protected void applyTagIcon(TextView tagNameView, Taggable tagGroup) {
        // setCompoundDrawables uses the drawable's existing bounds, so getIconDrawable must return
        // a drawable with its bounds already set for the icon to appear at the start.
        tagNameView.setCompoundDrawables(tagGroup.getIconDrawable(getContext()), null, null, null);
    }

    @Override
    public void onClick(View v) {
        if (v == rankInfoContainer) {
            // Logs the click before navigating. rankInfoContainer is visible only after bindRank
            // has found statRank, which is why statRank is read here without a check.
            GameDetailStats.trackBdpmClick(((GameHeadInfo) getData()).gameInfo);
            // 排行条目点击，按榜单分类标识或子分类标识跳转
            if (!TextUtils.isEmpty(((GameHeadInfo) getData()).gameInfo.statRank.categoryTag)) {
                // categoryTag takes precedence over subCateTag; when both are empty, the click is
                // only logged.
                Navigation.navigate(PageType.SUB_RANK_TAB, new BundleBuilder()
                        .put("title", ((GameHeadInfo) getData()).gameInfo.getGameName())
                        .put("rank_id", ((GameHeadInfo) getData()).gameInfo.statRank.rankId)
                        .put("rank_category_tag", ((GameHeadInfo) getData()).gameInfo.statRank.categoryTag)
                        .put("rank_name", ((GameHeadInfo) getData()).gameInfo.statRank.rankName)
                        .build());
            } else if (!TextUtils.isEmpty(((GameHeadInfo) getData()).gameInfo.statRank.subCateTag)) {
                // rankId is concatenated with an empty string so it is passed as a String under
                // category_id, whereas the branch above passes it unconverted as rank_id.
                Navigation.navigate(PageType.SUB_CATEGORY_CHOICE_CONTENT, new BundleBuilder()
                                .put("title", ((GameHeadInfo) getData()).gameInfo.statRank.rankName)
                                .put("category_id", ((GameHeadInfo) getData()).gameInfo.statRank.rankId + "")
                                .put("category_tag", ((GameHeadInfo) getData()).gameInfo.statRank.subCateTag)
                                .build());
            }
        }
    }
}
