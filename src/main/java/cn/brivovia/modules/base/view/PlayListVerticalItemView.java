/*
 * Renders one play-list entry as a vertical card: a rounded banner, the title, a want-to-play
 * count, and the author's avatar, name and honour badge. The constructor inflates the layout,
 * sizes the like icon and builds image options with a 5 dp radius. setData fills the children from
 * an item and hides the count or badge when there is nothing to show. Unlike the horizontal card,
 * this one clears the author row instead of hiding it when there is no author, and shows the count
 * as plain text.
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
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class PlayListVerticalItemView extends LinearLayout {

    private NGImageView bannerView;

    private TextView titleView;

    private NGImageView avatarView;

    private TextView nameView;

    private ImageView honorView;

    private TextView wantPlayView;

    /**
     * Built once in the constructor and reused for every banner load.
     */
    private ImageLoaderBase.DisplayOptions imageOptions;

    public PlayListVerticalItemView(Context context) {
        this(context, null);
    }

    public PlayListVerticalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListVerticalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_play_list_vertical_item, this, true);

        bannerView = (NGImageView) findViewById(R.id.iv_banner);
        titleView = (TextView) findViewById(R.id.tv_title);
        avatarView = (NGImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        honorView = (ImageView) findViewById(R.id.iv_honor);
        wantPlayView = (TextView) findViewById(R.id.tv_want_play);

        // Used as both sides of the like icon's bounds, because setCompoundDrawables draws nothing
        // without bounds.
        int drawablePadding = getContext().getResources().getDimensionPixelSize(R.dimen.size_10);

        Drawable likeDrawable = SvgDrawables.getDrawable(getContext(), R.raw.ng_comment_detailpage_likes_icon, R.color.white);
        likeDrawable.setBounds(0, 0, drawablePadding, drawablePadding);

        wantPlayView.setCompoundDrawables(likeDrawable, null, null, null);

        // 5 dp is converted to pixels and rounded, e.g. 10 px at density 2.0. The same value is
        // passed for all four ImageSize arguments.
        int radius = ViewUtils.dipToPxRounded(getContext(), 5.0F);
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.loadingResId = R.color.color_f5f5f5;
        options.emptyResId = R.color.color_f5f5f5;
        options.failedResId = R.color.color_f5f5f5;
        options.displayer = new ImageSize(radius, radius, radius, radius);
        imageOptions = options;
    }

    public void setData(PlayListGameListItem gameListItem) {
        // Null items leave the earlier content in place, which recycled views would still show.
        if (gameListItem != null) {
            bannerView.setImageURL(gameListItem.mediumBannerUrl, imageOptions);
            titleView.setText(gameListItem.name);

            // Only positive counts are shown, with the formatted number filling the txt_want_play
            // string.
            if (gameListItem.likeCount > 0) {
                String count = ForumHelper.formatNumber(gameListItem.likeCount);
                wantPlayView.setText(getContext().getString(R.string.txt_want_play, count));
                wantPlayView.setVisibility(VISIBLE);
            } else {
                wantPlayView.setVisibility(GONE);
            }

            // An author needs both kolUserInfo and its user info. Otherwise the else branch clears
            // the avatar and name and hides the badge.
            if (gameListItem.kolUserInfo != null && gameListItem.kolUserInfo.getUserSimpleInfo() != null) {
                UserSimpleInfo userSimpleInfo = gameListItem.kolUserInfo.getUserSimpleInfo();
                if (userSimpleInfo != null) {
                    avatarView.setAvatarURL(userSimpleInfo.logoUrl);
                    nameView.setText(userSimpleInfo.name);
                    // Only the first honour counts. A missing list, an empty list or a null first
                    // entry all hide the badge.
                    if (userSimpleInfo.honorInfos != null && !userSimpleInfo.honorInfos.isEmpty()) {
                        HonourInfo honourInfo = userSimpleInfo.honorInfos.get(0);
                        if (honourInfo != null) {
                            int res = 0;
                            // certificateType 1 and 2 select the two badge drawables. For any
                            // other value, res stays 0 when it is passed to setImageResource.
                            if (honourInfo.certificateType == 1) {
                                res = R.drawable.honor_appreciate;
                            } else if (honourInfo.certificateType == 2) {
                                res = R.drawable.honor_b_client;
                            }

                            honorView.setImageResource(res);
                            honorView.setVisibility(VISIBLE);
                        } else {
                            honorView.setVisibility(GONE);
                        }
                    } else {
                        honorView.setVisibility(GONE);
                    }

                }
            } else {
                // Clearing with null keeps a recycled view from showing a previous author's avatar
                // and name. These two views stay visible.
                avatarView.setAvatarURL(null);
                nameView.setText(null);
                honorView.setVisibility(GONE);
            }
        }
    }
}
