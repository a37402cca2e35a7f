/*
 * Single image in a post, sized to the content width, that opens a gallery when tapped. Binding
 * stores the item, sizes the row from the item's width and height, then loads the URL with a grey
 * placeholder. When the item has no size, the load callback resizes the row from the decoded
 * image. A tap finds the image in the post's image list, so the gallery opens at that picture.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentImgData;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadContract;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * <pre> 帖子单张美图 </pre>
 */
public class PostContentImageViewHolder extends AbsPostDetailViewHolder<PostContentImgData> {

    private ImageLoadView imageView;

    @Override
    public void bindData(PostContentImgData data) {
        bindImage(data);
    }

    public PostContentImageViewHolder(View itemView) {
        super(itemView);
    }

    private void resizeImage(int width, int height) {
        // The usable width is the screen width minus 32dp. A width or height of 0 or less is
        // replaced by that width, so an item with no size starts as a square.
        int screenWidth = KeyboardUtil.getScreenWidth(itemView.getContext()) - BackgroundHelper.dpToPx(getContext(), 32);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (width <= 0) {
            width = screenWidth;
        }
        if (height <= 0) {
            height = screenWidth;
        }
        if (width >= height) {
            // 横长图
            lp.width = screenWidth;
        } else {
            // 竖高图
            lp.width = screenWidth;
        }
        // Height keeps the aspect ratio at full width: a 1000x500 image in a 328px area gives
        // 328*500/1000 = 164px. Integer division truncates.
        lp.height = lp.width * height / width;
        itemView.setLayoutParams(lp);

        itemView.requestLayout();
    }

    @Override
    public void bindView(View view) {
        imageView = (ImageLoadView) findView(CommunityResources.id.post_img);
    }

    public void bindImage(PostContentImgData data) {
        super.bindData(data);

        loadImage(data);
        // The listener is a field, so each rebind sets the same instance again.
        imageView.setOnClickListener(clickListener2);
    }

    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (data2 == null || data2.images == null) {
                return;
            }

            // Position of the shown url in images, or -1 when the url is not in the list.
            int index = data2.images.indexOf(data2.url);

            Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment",
                    new BundleBuilder()
                            .put("index", index)
                            .putStringArrayList("url_list", data2.images)
                            .create());
        }
    };

    public void loadImage(PostContentImgData data) {
        if (data == null) {
            return;
        }

        resizeImage(data.width, data.height);

        // FIT_XY fills a box already sized from the item's dimensions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.display(imageView,
                data.url,
                ImageLoader.getDefaultOptions()
                        .setPlaceholderColor(CommunityResources.color.color_main_grey_4)
                        .setErrorColor(CommunityResources.color.color_main_grey_4)
                        .setCallback(new ImageLoadContract.LoadCallback() {
                            @Override
                            public void onSuccess(String s, Drawable drawable) {
                                if (drawable != null) {
                                    // Reads data2 at callback time rather than the data argument
                                    // of loadImage.
                                    if (data2 == null) {
                                        return;
                                    }

                                    // 数据未指定长宽时按图片实际尺寸调整
                                    if (data2.width == 0 || data2.height == 0) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        int width = drawable.getIntrinsicWidth();
                                        int height = drawable.getIntrinsicHeight();
                                        resizeImage(width, height);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String s, Exception e) {
                            }
                        }));
    }
}
