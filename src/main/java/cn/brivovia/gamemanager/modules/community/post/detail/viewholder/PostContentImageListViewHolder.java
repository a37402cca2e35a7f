/*
 * Row showing a grid of post images. In the constructor the grid is found and given this holder as
 * its image-click listener. Each bind then passes the item's image list to the grid.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.view.ImageGridView;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentImageListData;

public class PostContentImageListViewHolder extends AbsPostDetailViewHolder<PostContentImageListData>
        implements ImageGridView.OnImageClickListener  {

    private ImageGridView imageGrid;

    @Override
    public void bindData(PostContentImageListData data) {
        bindImageList(data);
    }

    public PostContentImageListViewHolder(View itemView) {
        super(itemView);

        imageGrid = (ImageGridView) itemView.findViewById(CommunityResources.id.image_grid);
        imageGrid.setOnImageClickListener(this);
    }

    public void bindImageList(PostContentImageListData data) {
        super.bindData(data);

        // A null item clears the grid with setImages(null) rather than keeping the images of the
        // row this holder showed before.
        if (data == null) {
            imageGrid.setImages(null);
        } else {
            imageGrid.setImages(data.list);
        }
    }

    @Override
    public boolean onImageClick(Image image, int position) {
        PostContentImageListData data = (PostContentImageListData) getData();

        return false;
    }

}
