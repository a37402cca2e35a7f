/*
 * Lists a game's gifts as icon-and-name cells, treating a null list as empty. With three or fewer
 * gifts, the cells share the screen width evenly. That width is computed once in the constructor
 * and applied on each bind. With more than three gifts the row scrolls and each cell keeps the
 * size it had after inflation.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftDetail;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class GameGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GiftDetail> gifts = new ArrayList<>();
    private Context context;
    private ImageLoaderBase.DisplayOptions imageOptions;
    private boolean scrollable;  //是否可以滑动
    private int itemWidth;
    private int spacing;

    public GameGiftAdapter(List<GiftDetail> gifts, Context context) {
        if (gifts != null) {
            this.gifts = gifts;
        }
        this.context = context;
        // The flag and itemWidth are set only here, from the list size at construction.
        scrollable = this.gifts.size() > 3;
        if (!scrollable && !this.gifts.isEmpty()) {  //说明一屏之内能完全显示
            // At 3px per dp on a 1080px screen with 3 gifts, the 30dp margin is 90px and the two
            // 10dp gaps are 60px. That leaves 930px, so each cell is 310px wide. One gift drops
            // the gap term. The empty case is skipped, which also keeps the division off zero.
            itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 30f) - DensityUtil.dipToPx(context, 10f) * (this.gifts.size() - 1)) / this.gifts.size();
        }
        spacing = DensityUtil.dipToPx(this.context, 3);
        imageOptions = ImageOptions.getPicOptions(spacing);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_* attributes from the XML. The
        // cell's params then come from onBindViewHolder or from the layout manager's defaults.
        return new GiftViewHolder(LayoutInflater.from(context).inflate(elritia.wk.R.layout.game_detail_gift_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        giftViewHolder.nameView.setText(gifts.get(position).name);
        if (TextUtils.isEmpty(gifts.get(position).icon)) {
            giftViewHolder.iconView.setImageURL("drawable://" + elritia.wk.R.drawable.gift_default, imageOptions);
        } else {
            giftViewHolder.iconView.setImageURL(gifts.get(position).icon, imageOptions);
        }
        if (!scrollable) {  //说明一屏之内能完全显示  , 需要平局分配控件的宽度
            // The width is the even share computed in the
            // constructor.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
            giftViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public final class GiftViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public NGImageView iconView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(elritia.wk.R.id.gift_desc);
            iconView = (NGImageView) itemView.findViewById(elritia.wk.R.id.gift_icon);
        }

    }

}
