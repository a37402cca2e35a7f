/*
 * Opens a full-screen gallery when an image in the player image list is tapped, choosing the
 * gallery page by the item's imgType and logging a stat event with the game id. Both branches
 * build their arguments with GameDetailBundles.forGameImages, and any imgType other than 1 or 2 is
 * ignored.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GamePlayerImgAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class PlayerListItemClickListener implements GamePlayerImgAdapter.OnImageClickListener {
    final PlayerImageListFragment fragment;


    PlayerListItemClickListener(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override
    public final void onImageClick(GamePlayerImgInfo item) {
        if (item.imgType == 2) {
            // Type 2 items open the player gallery at the item's position in playerItems; indexOf
            // gives -1 if the item is not in that list.
            Bundle galleryArgs = GameDetailBundles.forGameImages(fragment.playerItems.indexOf(item), fragment.gameImages,
                    fragment.playerItems, 1, fragment.gameId, false);
            GenericFramework.getInstance().getEnvironment().openFragment(PlayerImageGalleryFragment.class.getName(), galleryArgs);
            StatManager.getInstance().recordWithSub("btn_picture", "jtlb_wjjt", String.valueOf(fragment.gameId));
        } else if (item.imgType == 1) {
            // Type 1 items open the vendor gallery at the index findImageIndex returns for the
            // item's URL; the last flag is false only when playerItems is empty.
            int indexOf = fragment.findImageIndex(item.url);
            boolean hasPlayerImages = true;
            if (fragment.playerItems.size() == 0) {
                hasPlayerImages = false;
            }
            Bundle galleryArgs = GameDetailBundles.forGameImages(indexOf, fragment.gameImages, fragment.playerItems, 1, fragment.gameId, hasPlayerImages);
            GenericFramework.getInstance().getEnvironment().openFragment(VendorImageGalleryFragment.class.getName(), galleryArgs);
            StatManager.getInstance().recordWithSub("btn_picture", "jtlb_yxjt", String.valueOf(fragment.gameId));
        }
    }
}
