/*
 * Shows one image of the post being edited, with a delete button and a set-as-cover toggle.
 * bindContent loads the image, resizes the row when the bitmap arrives, and shows the cover toggle
 * only when the model reports the image as cover sized; the model must be set before binding.
 * Delete asks the model to remove the row and merge around it. Choosing a cover clears the cover
 * flag on the other items of content type 1 before marking this one.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.viewholder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadContentDataManager;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ImageViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static int getLayoutId() {
        return CommunityResources.layout.forum_thread_edit_image_item;
    }

    public ImageLoadView imageView;
    public SVGImageView deleteButton;
    private ImageView coverButton;

    /**
     * Shared by all instances and recomputed in each constructor as the screen width in dp minus
     * 32, converted to pixels. Example: a 360dp screen gives 328dp worth of pixels.
     */
    private static int maxImageWidth = 0;

    private ThreadContentDataManager model;

    @Override
    public void onRecycle(Object data) {
        bindContent((PostsThreadContent) data);
    }

    public ImageViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageLoadView) findView(CommunityResources.id.image_content);
        deleteButton = (SVGImageView) this.findView(CommunityResources.id.btn_delete);
        deleteButton.setOnClickListener(this);
        coverButton = (ImageView) findView(CommunityResources.id.img_set_cover);
        coverButton.setOnClickListener(this);
        maxImageWidth = BackgroundHelper.dpToPx(getContext(), KeyboardUtil.getScreenWidthDp(getContext()) - 32);
    }

    public void bindContent(PostsThreadContent content) {
        super.onRecycle(content);

        ImageLoadView imgView = imageView;
        // The tag holds the raw URL, while the loader gets the decoded one.
        imgView.setTag(content.getImgUrl());
        final ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        // Reset to full width and wrap content so a reused row does not keep a height computed for
        // an earlier image.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageLoader.display(imgView, Uri.decode(content.getImgUrl()), ImageLoader.getDefaultOptions().setCallback(new LoadCallback() {
            @Override
            public void onFailure(String url, Exception e) {
                NgLog.error((Object) ("url" + e), new Object[0]);
            }

            @Override
            public void onSuccess(String url, Drawable drawable) {
                // Records the real size on the bound content and lets the model update the cover.
                // It then rechecks the toggle now that the size is known.
                int originalWidth = drawable.getIntrinsicWidth();
                int originalHeight = drawable.getIntrinsicHeight();
                ((PostsThreadContent) getData()).setImageSize(originalWidth, originalHeight);
                model.updateCover();
                if (model.isCoverSized((PostsThreadContent) getData())) {
                    coverButton.setVisibility(View.VISIBLE);
                } else {
                    coverButton.setVisibility(View.GONE);
                }

                // Images wider than maxImageWidth get a height scaled to keep the aspect ratio.
                // Example: with a max of 984 px, a 2000x1000 image gives 984 * 0.5 = 492. Narrower
                // images keep wrap content.
                if (originalWidth > maxImageWidth) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = (int) (maxImageWidth * (originalHeight * 1f / originalWidth));
                }

                imageView.requestLayout();
            }
        }));

        // The selected or plain cover icon follows the content's flag.
        if (content.isCover) {
            coverButton.setImageDrawable(getContext().getResources().getDrawable(CommunityResources.drawable.ng_publish_cover_icon_sel));
        } else {
            coverButton.setImageDrawable(getContext().getResources().getDrawable(CommunityResources.drawable.ng_publish_cover_icon));
        }

        // Set here from the current data; onSuccess sets it again once the image size is recorded.
        if (model.isCoverSized((PostsThreadContent) getData())) {
            coverButton.setVisibility(View.VISIBLE);
        } else {
            coverButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommunityResources.id.btn_delete) {
            // 如果对模型对象不为空
            if (model != null) {
                // The content is read before removal so its cover flag can still be checked
                // afterwards. Removing the cover image makes the model reset the cover. Without a
                // model, the tap does nothing.
                PostsThreadContent postsThreadContent = (PostsThreadContent) getData();
                model.removeAndMerge(getAdapterPosition());
                // 如果是封面图，还需要设置封面为空
                if (postsThreadContent.isCover) {
                    model.resetCover();
                }
            }
        } else if (v.getId() == CommunityResources.id.img_set_cover) {
            // Tapping the image that is already the cover does nothing.
            if (((PostsThreadContent) getData()).isCover) {
                return;
            }
            NotifiableList list = getAdapter2();
            // Clears the flag on every item of content type 1, then sets it on this one.
            // notifyChanged redraws the list so each image shows the right icon.
            for (Object object : list) {
                if (object instanceof PostsThreadContent) {
                    PostsThreadContent postsThreadContent = (PostsThreadContent) object;
                    if (postsThreadContent != null && postsThreadContent.threadContentType == 1) {
                        if (postsThreadContent.isCover) {
                            postsThreadContent.isCover = false;
                        }
                    }
                }
            }
            ((PostsThreadContent) getData()).isCover = true;
            list.notifyChanged();
        }
    }

    public void setModel(ThreadContentDataManager model) {
        this.model = model;
    }
}
