/*
 * Handles a tap on a vendor screenshot tile by opening the vendor image gallery page at that
 * screenshot, then logging the tap with the game id. It reads the image list, game id and
 * player-image flag from the owning GameImageAdapter at click time.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.fragment.VendorImageGalleryFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;

final class GalleryOpenClickListener implements View.OnClickListener {

    private final GameImage image;
    private final GameImageAdapter owner;

    GalleryOpenClickListener(GameImageAdapter owner, GameImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // indexOf matches by equals, so the gallery starts at this image's place in vendorImages,
        // or at -1 if the image is not in that list.
        Bundle bundle = GameDetailBundles.forGameImages(owner.vendorImages.indexOf(image), (ArrayList<GameImage>) owner.vendorImages, null, 0, owner.gameId, owner.hasPlayerImages);
        GenericFramework.getInstance().getNavigator().openPage(VendorImageGalleryFragment.class.getName(), bundle, false, 0);
        StatManager.getInstance().recordWithSub("btn_picture", "zq_xq-jj", String.valueOf(owner.gameId));
    }
}
