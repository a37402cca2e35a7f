/*
 * Builds a tag item that shows a fixed bundled image and, on click, opens the game article screen
 * for the stored detail params and tag list through VideoTagClickListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.List;

import elritia.wk.R;

public final class VideoTagViewHolder extends RecyclerView.ViewHolder {
    GameDetailParams detailModel;
    private NGImageView image;

    public VideoTagViewHolder(View itemView, GameDetailParams params, List<ArticleTag> tags) {
        super(itemView);
        detailModel = params;
        image = (NGImageView) itemView.findViewById(R.id.iv_image);
        ImageLoaderBase.DisplayOptions imageOptions = ImageOptions.getPatchRoundOptions(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_5));
        // The URL wraps a fixed resource id string in the drawable scheme, so every holder shows
        // the same image regardless of its tags.
        image.setImageURL(ImageScheme.DRAWABLE.wrap("2130837633"), imageOptions);
        // detailModel is a package-visible field the listener reads at click time; the tag list is
        // handed over as given.
        itemView.setOnClickListener(new VideoTagClickListener(this, tags));
    }
}
