/*
 * Handles taps on a picture panel. It either opens the native game detail page or follows the
 * panel's jump URL, and then writes an ad click record and a button click record. The panel data
 * are read from the holder at tap time, so the tap acts on whatever panel the holder is bound to
 * at that moment.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 图片点击响应
 */
final class PictureClickListener implements View.OnClickListener {
    /**
     * 视图持有者 holder 引用
     */
    final IndexPictureViewHolder holder;

    /**
     * 构造方法
     *
     * @param holder 视图持有者
     */
    PictureClickListener(IndexPictureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // 结构异常判断
        // 数据源获取:PanelPicture
        PanelPicture picture = (PanelPicture) holder.panelData;
        // Without the download wrapper there is no game ID to route to or record, so the tap is
        // ignored entirely, navigation and statistics alike.
        if (picture == null || picture.downLoadItemDataWrapper == null) {
            return;
        }

        // 点击事件处理
        int gameId = picture.downLoadItemDataWrapper.getGameId();
        // The detail page is chosen for a share URL whose page type is game detail, or for an
        // empty URL with a positive game ID. For example, an empty URL with game ID 12 opens
        // detail for game 12. In the share-URL case the ID still comes from the wrapper, not from
        // the URL.
        if ((JumpUrl.isShareUrl(picture.jumpUrl) && picture.jumpUrl.contains("pageType=game_detail")) || (TextUtils.isEmpty(picture.jumpUrl) && gameId > 0)) {

            String admId = String.valueOf(picture.admId);
            String adpId = String.valueOf(picture.adpId);

            // The display name fills two slots of the bundle, and the adapter position fills
            // another as a string, next to the two ad IDs.
            Bundle bundle = GameDetailBundles.forGameStatExtended(gameId, "", "", holder.getDisplayName(picture), String.valueOf(holder.getAdapterPosition()), "", holder.getDisplayName(picture), adpId, admId, "");
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        } else if (!TextUtils.isEmpty(picture.jumpUrl)) {
            UrlJumper.jump(picture.jumpUrl, null);
        }

        // 埋点
        String panelName = holder.getDisplayName(picture);
        // Both records run whichever branch was taken, and both take their game ID string from the
        // wrapper.
        StatManager.getInstance().recordFields("ad_click", panelName, picture.downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(picture.admId), String.valueOf(picture.adpId));

        StatManager.getInstance().recordWithThree("btn_click", holder.getDisplayName(picture), picture.downLoadItemDataWrapper.getGameIdStr(), String.valueOf(holder.getAdapterPosition()));
    }
}
