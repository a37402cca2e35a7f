/*
 * Long-article variant of the content-flow item, built on BaseContentFlowItemViewHolder by
 * overriding its hook methods. bindPostContent stores the post's cover image URL before calling
 * the base binding, so any hook that reads coverImageUrl during that call sees the current post.
 * The cover is shown only while collapsed and when a URL exists, and tapping it opens a gallery
 * holding just that image, whose jump action opens the post's comment page. Votes are always
 * hidden here, and moment extras hide the cover. refreshTextLayout caps the body text lines and,
 * once laid out, shows the expand control only when the text runs past that cap.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryDetailListener;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.ArrayList;

/**
 * 帖子流长文子项
 */
public class ContentFlowLongItemViewHolder extends BaseContentFlowItemViewHolder {

    public static final int LAYOUT = CommunityResources.LayoutIds.layout_content_flow_item_long;

    private TextView articleFlag1Text;
    private TextView articleFlag2Text;

    private ImageLoadView coverImage;
    /**
     * Cover URL of the bound post, set in bindPostContent; null or empty means there is no cover,
     * which hides the image and disables the gallery.
     */
    private String coverImageUrl;

    public ContentFlowLongItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews() {
        // The inherited body container and the flag views are set up before the base
        // initialisation runs.
        bodyContainer = (ViewGroup) findView(CommunityResources.ViewIds.ll_long_container);
        bodyContainer.setVisibility(View.VISIBLE);

        articleFlag1Text = (TextView) findView(CommunityResources.ViewIds.tv_article_flag_1);
        articleFlag2Text = (TextView) findView(CommunityResources.ViewIds.tv_article_flag_2);

        super.initViews();
    }

    @Override
    protected void resolveFragment() {
        // Tapping the cover opens the single-image gallery rather than the post itself.
        coverImage = (ImageLoadView) findView(CommunityResources.ViewIds.image_cover);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createReportMenu();
            }
        });
    }

    @Override
    protected void bindBody(@NonNull Content post, boolean isShowAll) {
        // 展开或无封面图时不显示封面
        if (isShowAll || TextUtils.isEmpty(coverImageUrl)) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.display(coverImage, coverImageUrl);
        }
    }

    @Override
    protected void bindPostContent(@NonNull Content post) {
        // Stored before the base binding so the cover checks made during it use this post's URL
        // rather than the previous one.
        coverImageUrl = post.getLongPostContentCoverImageUrl();
        super.bindPostContent(post);

        statTypeOf(post);
    }

    @Override
    protected void bindVote(@NonNull Content momentContent) {
        // Votes are never shown on long articles, whatever the content holds.
        voteView.setVisibility(View.GONE);
    }

    @Override
    protected void bindMomentExtras() {
        // Moment content has no cover, so the image is hidden.
        coverImage.setVisibility(View.GONE);
    }

    private void statTypeOf(Content content) {
    }

    @Override
    protected void refreshTextLayout() {
        // Nothing is done before the body view exists.
        if (contentBodyView == null) {
            return;
        }
        // The limit stays 3 for non-post content; for posts it is 3 when there is a video or a
        // cover and 4 otherwise, so a text-only post shows one more line.
        int lineLimit = 3;
        if (content != null) {
            if (content.isPostContent()) {
                contentBodyView.setEllipsize(TextUtils.TruncateAt.END);
                if (content.hasPostVideo() || !TextUtils.isEmpty(coverImageUrl)) {
                    lineLimit = 3;
                } else {
                    lineLimit = 4;
                }
            }
            contentBodyView.setMaxLines(lineLimit);
        }

        final int finalLineLimit = lineLimit;
        contentBodyView.setMaxLines(lineLimit);
        // Deferred with post so the check runs after layout, when getLayout can return a layout; a
        // null layout skips the check.
        contentBodyView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = contentBodyView.getLayout();
                if (layout != null) {
                    // For example, with a limit of 4 and a body that lays out in 6 lines, the
                    // expand control becomes visible; at 4 lines or fewer it is hidden.
                    if (layout.getLineCount() > finalLineLimit) {
                        if (expandAllView != null) {
                            expandAllView.setVisibility(View.VISIBLE);
                            // On API 22 and below the expand control also gets a top padding of
                            // 3.67dp in pixels.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                expandAllView.setPadding(0, BackgroundHelper.dipToPx(getContext(), 3.67f), 0, 0);
                            }
                        }
                    } else {
                        if (expandAllView != null) {
                            expandAllView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void createReportMenu() {
        // Without a cover URL the tap does nothing.
        if (TextUtils.isEmpty(coverImageUrl)) {
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();

        urlList.add(coverImageUrl);

        // Serialized into the gallery's jump info; its click opens the comment page for the
        // content bound when it fires, using the read flag of the bound ContentFlowVO.
        SimpleGalleryDetailListener callback = new SimpleGalleryDetailListener() {
            @Override
            public void onClick() {
                if (content != null) {
                    openCommentPage(content.contentId, null, getColumnName(), content.getRecId(), ((ContentFlowVO) getData()).read, false);
                }
            }
        };

        Bundle jumpInfo = new BundleBuilder()
                .putString("jump_info_title", "查看帖子")
                .putSerializable("jump_info_callback", callback)
                .create();

        if (content != null) {
            // The content id is added only when content is bound.
            jumpInfo.putString("content_id", content.contentId);
        }

        // Opens the gallery at index 0 over a one-item URL list, passing the jump info bundle as a
        // Parcelable, which Bundle implements.
        Navigation.jumpTo("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment", new BundleBuilder()
                .putInt("index", 0)
                .putStringArrayList("url_list", urlList)
                .putParcelable("jump_info", (Parcelable) jumpInfo)
                .create());
    }
}
