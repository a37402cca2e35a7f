/*
 * Shows one reservation gift as an icon and a name inside the reserve board's horizontal list.
 * When the gift has no icon URL, a bundled default drawable is loaded through its resource URL
 * instead.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.GiftDetail;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageUrlUtil;

import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameIntroGameReserveItemViewHolder extends BaseViewHolder {

    public static final int layoutReserveItem = GameResources.layout.layout_game_intro_game_reserve_item;

    /**
     * Set as the holder's listener in the constructor; its onItemClick body is empty.
     */
    private final com.norrirel.adapter.viewholder.listener.ItemClickListener<GiftDetail> clickListener = new com.norrirel.adapter.viewholder.listener.ItemClickListener<GiftDetail>() {
        @Override
        public void onItemClick(View view, NotifiableList data, int position, GiftDetail itemData) {

        }
    };

    private final ImageLoadView iconView;

    private final TextView nameView;

    @Override
    public void onRecycle(Object data) {
        bindGift((GiftDetail) data);
    }

    public GameIntroGameReserveItemViewHolder(View itemView) {
        super(itemView);

        iconView = (ImageLoadView) findView(GameResources.id.iv_icon);
        nameView = (TextView) findView(GameResources.id.tv_name);

        setListener(clickListener);

    }

    /**
     * pojo must be non-null, since its icon is read without a check.
     */
    public void bindGift(GiftDetail pojo) {
        super.onRecycle(pojo);
        if (TextUtils.isEmpty(pojo.icon)) {
            ImageLoader.display(iconView, ImageUrlUtil.getResourceUrl(GameResources.drawable.ng_gamezone_order_gift_default));
        } else {
            ImageLoader.display(iconView, pojo.icon);
        }
        nameView.setText(pojo.getName());
    }
}
