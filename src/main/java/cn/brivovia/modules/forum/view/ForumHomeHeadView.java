/*
 * Renders the header of a forum's home page: background, avatar, name, description, thread and
 * follower counts, a join button, up to three member avatars and an optional game-detail link.
 * Every constructor calls initView, which inflates the layout, looks up child views and prepares
 * the avatar display options and load listener. setData then fills the views from a ForumInfo and
 * keeps that info in the package-visible forumInfo field. The click listener classes in this
 * package read forumInfo when the member strip or the avatar area is tapped. The join button's
 * look is switched separately through setSubscribeForumStatus, and openForumPage is the shared way
 * to navigate to a forum page.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.HorizontalImageItemsView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class ForumHomeHeadView extends RelativeLayout {
    /**
     * Public so that callers can update the follower count text directly, outside setData.
     */
    public TextView followedNumText;
    public NGBorderButton addButton;
    private View bgLayout;
    private View contentLayout;
    /**
     * Package-visible so that helper classes in this package can reach the image views, as
     * HeadImageLoadListener does with avatarImage.
     */
    NGImageView bgImage;
    NGImageView avatarImage;
    private TextView nameText;
    private TextView themeNumText;
    private TextView descText;
    private TextView gameDetailEntry;
    /**
     * Null until setData receives a non-null forum. A later call with null does not clear it, so
     * the previous forum stays in place.
     */
    ForumInfo forumInfo;
    private View upVoteUsersArea;
    private HorizontalImageItemsView userImagesView;
    /**
     * Built once in initView and reused for every avatar load in setData. The same color resource
     * is used while loading, on failure and for an empty URL.
     */
    private ImageLoaderBase.DisplayOptions avatarDisplayOptions;
    /**
     * Runs after every avatar load outcome except its start, so each URL set in setData can queue
     * a follow-up task.
     */
    private ImageLoaderBase.ImageLoadingListener avatarLoadListener;
    private boolean initialized = false;

    public ForumHomeHeadView(Context context) {
        super(context);
        initView();
    }

    public ForumHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ForumHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the header layout into this view, so every findViewById below resolves against that
     * layout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.forum_home_head_view, this);
        bgLayout = findViewById(R.id.bg_ly);
        contentLayout = findViewById(R.id.content_ly);
        bgImage = (NGImageView) findViewById(R.id.forum_head_bg);
        avatarImage = (NGImageView) findViewById(R.id.head_avatar);
        nameText = (TextView) findViewById(R.id.head_name);
        themeNumText = (TextView) findViewById(R.id.head_theme_num);
        followedNumText = (TextView) findViewById(R.id.head_followed_num);
        descText = (TextView) findViewById(R.id.head_desc);
        addButton = (NGBorderButton) findViewById(R.id.btn_add);
        gameDetailEntry = (TextView) findViewById(R.id.tv_game_detail_entry);
        // A null drawable from the SVG loader leaves the entry without a trailing icon instead of
        // failing.
        Drawable moreDrawable = buildMoreIcon();
        if (moreDrawable != null) {
            gameDetailEntry.setCompoundDrawables(null, null, moreDrawable, null);
        }

        upVoteUsersArea = findViewById(R.id.forum_up_vote_users_area);
        userImagesView = (HorizontalImageItemsView) findViewById(R.id.user_images);
        // The default avatar drawable serves for the loading, failure and empty states of each
        // member image.
        userImagesView.setImageOptions(ImageOptions.getAvatarImageOptions(R.drawable.user_default_avatar, R.drawable.user_default_avatar, R.drawable.user_default_avatar));
        // Both the area and the individual images open the same forum page and record the same
        // statistic.
        upVoteUsersArea.setOnClickListener(new ForumHeadClickListener(this));
        userImagesView.setOnImageItemClickListener(new ForumImageItemClickListener(this));

        // The strip's right-hand text may be absent, so its layout gravity and icon are changed
        // only when it exists.
        TextView rightTextView = userImagesView.rightTextView;
        if (rightTextView != null) {
            ((FrameLayout.LayoutParams) rightTextView.getLayoutParams()).gravity = 19;
            Drawable drawable = buildMoreIcon();
            if (drawable != null) {
                rightTextView.setCompoundDrawables(null, null, drawable, null);
            }
        }
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.loadingResId = R.color.color_eeeeee;
        options.failedResId = R.color.color_eeeeee;
        options.emptyResId = R.color.color_eeeeee;
        avatarDisplayOptions = options;
        avatarLoadListener = new HeadImageLoadListener(this);
    }

    /**
     * Returns null when the SVG cannot be loaded. Callers check for null, because a drawable
     * without bounds, or a null one, cannot be used as a compound drawable.
     */
    private Drawable buildMoreIcon() {
        // 12dp 的白色"更多"图标
        Drawable d = SvgDrawables.loadDrawable(getContext(),R.raw.mfw_icon_more,R.color.white);
        if (d != null) {
            d.setBounds(0, 0, KeyboardUtil.dipToPx(getContext(), 12.0F), KeyboardUtil.dipToPx(getContext(), 12.0F));
        }
        return d;
    }

    /**
     * A non-null forum refreshes every field and is stored in forumInfo. A null forum only clears
     * the avatar and hides the game entry, leaving the texts and the stored forum as they were.
     */
    public void setData(ForumInfo forum) {
        if (forum != null) {
            forumInfo = forum;
            avatarImage.setImageURL(forum.logoUrl, avatarDisplayOptions, avatarLoadListener);
            nameText.setText(forum.name);
            descText.setText(forum.desc);
            // Counts are passed through ForumHelper.formatNumber before being inserted into the
            // format strings.
            String themesText = getContext().getString(R.string.forum_themes_number, ForumHelper.formatNumber(forumInfo.threadCount));
            themeNumText.setText(themesText);
            String followedText = getContext().getString(R.string.forum_follow_number, ForumHelper.formatNumber(forumInfo.favCount));
            followedNumText.setText(followedText);
            // The member strip is shown only when there is at least one member image URL; a null
            // or empty list hides it completely.
            if (forum.favUsers != null && !forum.favUsers.isEmpty()) {
                userImagesView.setVisibility(View.VISIBLE);
                userImagesView.setRightText(ForumHelper.formatNumber(forum.favCount) + "人在讨论");
                userImagesView.setRightTextColor(getContext().getResources().getColor(R.color.white));
                List<HorizontalImageItemsView.ImageItem> imageItems = new ArrayList<>();
                for (String imgUrl : forum.favUsers) {
                    // Only the first three URLs are kept; for example, five URLs show the first
                    // three, in list order.
                    if (imageItems.size() >= 3) break;
                    imageItems.add(new ImageUrlItem(imgUrl));
                }
                userImagesView.setItems(imageItems);
            } else {
                userImagesView.setVisibility(View.GONE);
            }
            // Game links appear only for a positive game id. One listener instance serves the
            // entry, the avatar and the name.
            if (forum.gameId > 0) {
                gameDetailEntry.setVisibility(View.VISIBLE);
                GameEntryClickListener listener = new GameEntryClickListener(this, forum);
                gameDetailEntry.setOnClickListener(listener);
                avatarImage.setOnClickListener(listener);
                nameText.setOnClickListener(listener);
            } else {
                gameDetailEntry.setVisibility(View.GONE);
            }
        } else {
            // This call has no load listener, so no follow-up task is queued for a cleared avatar.
            avatarImage.setImageURL(null, avatarDisplayOptions);
            gameDetailEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Switches only the button's style and label; whether the user has joined is supplied by the
     * caller.
     */
    public void setSubscribeForumStatus(boolean isSubscribe) {
        if (isSubscribe) {
            addButton.setStyle(R.style.NGBorderButton_TransparentStyle);
            addButton.setText("已加入");
        } else {
            addButton.setStyle(R.style.NGBorderButton_OrangeGradientStyle2);
            addButton.setText("加入");
        }
    }

    /**
     * Adapts a bare URL string to the image item type expected by the member strip.
     */
    private static final class ImageUrlItem implements HorizontalImageItemsView.ImageItem {
        private String imageUrl;

        ImageUrlItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public final String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Opens the forum user fragment with forumId under "fid", tab index 0 under "bundle_tab_index"
     * and the third argument under "from".
     */
    public static void openForumPage(int forumId, int selectedTabIndex, String draft) {
        GenericFramework.getInstance().getNavigator().openFragment(ForumPageNames.FragmentClasses.forumUserFragment,
                new BundleBuilder().putInt("fid", forumId).putInt("bundle_tab_index", 0).putString("from", draft).bundle);
    }
}
