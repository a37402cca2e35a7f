/*
 * Opens a video tile's link through UrlJumper when the tile is tapped, and logs the tap with the
 * game id and the feed id.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.library.stat.tracking.StatManager;

final class ImageLinkClickListener implements View.OnClickListener {

    private final GameImage image;
    private final GameImageAdapter owner;

    ImageLinkClickListener(GameImageAdapter owner, GameImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty URL the tap does nothing, and no stat is recorded.
        if (!TextUtils.isEmpty(image.url)) {
            UrlJumper.jump(image.url, null);
            StatManager.getInstance().recordWithThree("btn_yyxspclick", "zq_xq", String.valueOf(owner.gameId), String.valueOf(image.feedId));
        }
    }
}
