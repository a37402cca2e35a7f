/*
 * Renders one play-list entry as a horizontal card: icon and title, the author's avatar, name,
 * first honour title and badge, and a highlighted want-to-play count. The constructor inflates the
 * layout once, builds shared image options and sizes the like icon. setData then fills each child
 * from an item. Each non-null call re-sets the visibility of the author and like views, so the
 * same view can be rebound to many items.
 */
package cn.brivovia.modules.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.modules.base.pojo.KolUserInfo;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.modules.forum.util.ForumHelper;

import elritia.wk.R;

public class PlayListHorizontalItemView extends LinearLayout {

    private TextView titleView;

    private RTRoundImageView logoView;

    private TextView likeCountView;

    private NGImageView userLogoView;

    private TextView userNameView;

    private TextView userTitleView;

    private ImageView honorView;
    /**
     * Holds the last value passed to setData, including null.
     */
    private PlayListGameListItem gameItem;

    /**
     * Shared by every icon load in this view. Disk and memory caching are on, and the same colour
     * resource is shown while loading, for empty URLs and on failure.
     */
    private ImageLoaderBase.DisplayOptions imageOptions;

    public PlayListHorizontalItemView(Context context) {
        this(context, null);
    }

    public PlayListHorizontalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListHorizontalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_play_list_horizontal_item, this, true);

        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.loadingResId = R.color.color_f5f5f5;
        options.emptyResId = R.color.color_f5f5f5;
        options.failedResId = R.color.color_f5f5f5;
        imageOptions = options;

        logoView = (RTRoundImageView) findViewById(R.id.iv_logo);
        userLogoView = (NGImageView) findViewById(R.id.iv_user_logo);
        titleView = (TextView) findViewById(R.id.tv_title);
        likeCountView = (TextView) findViewById(R.id.tv_like_count);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userTitleView = (TextView) findViewById(R.id.tv_user_title);
        honorView = (ImageView) findViewById(R.id.author_honor);

        // Used as both width and height of the like icon. setCompoundDrawables draws nothing
        // unless the drawable has bounds.
        int drawablePadding = getContext().getResources().getDimensionPixelSize(R.dimen.size_10);

        Drawable likeDrawable = DrawableHelper.getDrawable(getContext(), R.raw.ng_comment_detailpage_likes_icon);
        likeDrawable.setBounds(0, 0, drawablePadding, drawablePadding);

        likeCountView.setCompoundDrawables(likeDrawable, null, null, null);
    }

    public void setData(PlayListGameListItem gameListItem) {
        gameItem = gameListItem;

        // A null item only clears gameItem, and every child view keeps the previous item's
        // content.
        if (gameListItem != null) {
            KolUserInfo kolUserInfo = gameListItem.kolUserInfo;
            UserSimpleInfo userSimpleInfo = null;
            if (kolUserInfo != null) {
                userSimpleInfo = kolUserInfo.getUserSimpleInfo();
            }
            titleView.setText(gameListItem.name);
            logoView.setImageURL(gameListItem.iconUrl, imageOptions);
            // An empty string instead of null when there is no author, so setAvatarURL gets a
            // non-null value. The avatar is hidden in that case anyway.
            String logoUrl = "";
            if (userSimpleInfo != null) {
                logoUrl = userSimpleInfo.logoUrl;
            }
            userLogoView.setAvatarURL(logoUrl);
            // No author info. INVISIBLE rather than GONE, so the author row still takes up its
            // space in the card.
            if (userSimpleInfo == null) {
                userLogoView.setVisibility(INVISIBLE);
                userNameView.setVisibility(INVISIBLE);
                userTitleView.setVisibility(INVISIBLE);
                honorView.setVisibility(INVISIBLE);
            } else {
                userLogoView.setVisibility(VISIBLE);
                userNameView.setVisibility(VISIBLE);
                userTitleView.setVisibility(VISIBLE);
                honorView.setVisibility(VISIBLE);
                userNameView.setText(userSimpleInfo.name);
                HonourInfo honourInfo = null;
                // Only the first honour in the list is displayed.
                if (userSimpleInfo.honorInfos != null && userSimpleInfo.honorInfos.size() > 0) {
                    honourInfo = userSimpleInfo.honorInfos.get(0);
                }
                if (honourInfo == null) {
                    // Without an honour, the name's minimum width is cleared, and the title and
                    // badge are removed from layout.
                    userNameView.setMinWidth(0);
                    userTitleView.setVisibility(GONE);
                    honorView.setVisibility(GONE);
                } else {
                    // With an honour beside it, the name is limited to 8 ems to leave room for the
                    // title and badge.
                    userNameView.setMaxEms(8);
                    userTitleView.setText(honourInfo.honorTitle);
                    //设置勋章
                    int res = 0;
                    // certificateType 1 and 2 select the two badge drawables. Any other value
                    // leaves res at 0, which hides the badge while the honour title stays visible.
                    if (honourInfo.certificateType == 1) {
                        res = R.drawable.honor_appreciate;
                    } else if (honourInfo.certificateType == 2) {
                        res = R.drawable.honor_b_client;
                    }

                    if (res == 0) {
                        honorView.setVisibility(GONE);
                    } else {
                        honorView.setImageResource(res);
                    }
                }
            }
            // Example: likeCount 1234 is formatted by ForumHelper.formatNumber and inserted into
            // txt_want_play. Only that formatted number is coloured with color_f67B29 via
            // SpanBuilder. Zero or negative counts hide the line.
            if (gameListItem.likeCount > 0) {
                String count = ForumHelper.formatNumber(gameListItem.likeCount);
                String desc = getContext().getString(R.string.txt_want_play, count);
                SpanBuilder builder = new SpanBuilder(getContext(), desc);
                builder.setColorRes(R.color.color_f67B29).colorText(count);
                likeCountView.setText(builder.text);
                likeCountView.setVisibility(VISIBLE);
            } else {
                likeCountView.setVisibility(GONE);
            }
        }
    }
}
