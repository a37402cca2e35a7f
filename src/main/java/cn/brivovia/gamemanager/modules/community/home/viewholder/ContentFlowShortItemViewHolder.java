/*
 * Renders a short community feed post: a body clamped to four lines, with an expand control, and
 * an image grid below it. The base content-flow holder drives it by calling these overrides.
 * initViews picks the short-body container, resolveFragment looks up the image grid and wires its
 * listeners, bindBody fills the grid, and refreshTextLayout decides on the expand control once the
 * text is laid out. Moment items hide the grid through bindMomentExtras.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryDetailListener;
import cn.brivovia.gamemanager.business.common.ui.view.ImageGridView;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 社区首页短内容 ViewHolder
 *
 */
public class ContentFlowShortItemViewHolder extends BaseContentFlowItemViewHolder {
    public static final int layoutRes = CommunityResources.LayoutIds.layout_content_flow_item_short;
    private ImageGridView imageGrid;

    /**
     * The adapter's item is cast straight to ContentFlowVO, so only that type may be bound to this
     * holder.
     */
    @Override
    public void bindData(Object data) {
        bindContent((ContentFlowVO) data);
    }

    public ContentFlowShortItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(ContentFlowVO data) {
        super.bindContent(data);
    }

    @Override
    protected void resolveFragment() {
        // The grid shows at most three images. Its detail click opens the comment page for the
        // currently bound content, passing its id, the column name, the recommendation id and the
        // flow item's read flag.
        imageGrid = (ImageGridView) findView(CommunityResources.ViewIds.image_grid);
        imageGrid.setMaxDisplayCount(3);
        imageGrid.setmOnDetailClickListener(new SimpleGalleryDetailListener() {
            @Override
            public void onClick() {
                if (content != null) {
                    openCommentPage(content.contentId, null, getColumnName(), content.getRecId(), ((ContentFlowVO) getData()).read, false);
                }
            }
        });
        imageGrid.setOnImageClickListener(new ImageGridView.OnImageClickListener() {

            @Override
            public boolean onImageClick(Image image, int position) {
                // A tap on a single image only records a click with an empty label and returns
                // false.
                trackClick("");
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        // The short-body container is assigned and made visible before the base initViews runs, so
        // the field is already set when the base setup executes.
        bodyContainer = (ViewGroup) findView(CommunityResources.ViewIds.ll_short_container);
        bodyContainer.setVisibility(View.VISIBLE);
        super.initViews();
    }

    @Override
    protected void bindMomentExtras() {
        // The null check covers calls made before resolveFragment has looked up the grid.
        if (imageGrid != null) {
            imageGrid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshTextLayout() {
        if (contentBodyView == null) {
            return;
        }
        // Line counting is posted to the view's queue so it runs after layout. Before that,
        // getLayout returns null, and in that case the expand control is left unchanged.
        contentBodyView.setMaxLines(4);
        contentBodyView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = contentBodyView.getLayout();
                if (layout != null) {
                    if (layout.getLineCount() > 4) {
                        if (expandAllView != null) {
                            expandAllView.setVisibility(View.VISIBLE);
                            // On API level 22 and below, the expand control also gets a 3.67dp top
                            // padding.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                expandAllView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 3.67f), 0, 0);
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

    @Override
    protected void bindBody(@NonNull Content content, boolean cancelBody) {
        // The stat bundle takes its id from the holder's content field, not from the parameter. If
        // that field is null, the grid gets a bundle without content_id.
        Bundle bundle = new BundleBuilder().build();
        if (this.content != null) {
            bundle.putString("content_id", this.content.contentId);
        }
        imageGrid.setStatBundle(bundle);

        // The grid is hidden when the body is cancelled or there are no images, so a recycled
        // holder does not keep showing the previous post's pictures.
        if (!cancelBody && content.post.imageList != null && !content.post.imageList.isEmpty()) {
            if (content.post.imageList.size() > 9) {
                imageGrid.setImages(content.post.imageList.subList(0, 8));
            } else {
                imageGrid.setImages(content.post.imageList);
            }
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }
}
