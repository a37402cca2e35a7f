/*
 * Builds a grid adapter for player screenshots on top of ViewTypeRegistry:
 * GamePlayerImgTypeResolver maps each item to its imgType, and the constructor registers one
 * holder factory per type. Image holders get an NGImageView from createImageView, sized from a
 * width computed once from the screen. The vertical and horizontal flags, which the factories pass
 * in, pick the tile's height ratio.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

public final class GamePlayerImgAdapter extends ViewTypeRegistry<GamePlayerImgInfo> {
    private int itemWidth;
    public boolean vertical = false, horizontal = false;
    public GamePlayerImgAdapter.OnImageClickListener imageClickListener;
    Context context;
    int itemSpacing;

    public GamePlayerImgAdapter(Context context) {
        super(new GamePlayerImgTypeResolver());
        this.context = context;
        // Two columns after 40 dp of margins: on a 1080 px screen where 10 dp is 30 px, (1080 -
        // 120) / 2 gives 480 px per tile.
        itemWidth = (DensityUtil.getScreenWidth(context) - 4 * DensityUtil.dipToPx(context, 10)) / 2;
        itemSpacing = DensityUtil.dipToPx(context, 20);
        // Types 2 and 1 both build a PlayerPicImageViewHolder and differ only in which flag they
        // pass to createImageView.
        registerFactory(2, new VerticalImageHolderFactory(this));
        registerFactory(1, new HorizontalImageHolderFactory(this));
        registerFactory(3, new TextViewHolderFactory(this));
    }

    final class DescriptionViewHolder extends ItemViewHolder<GamePlayerImgInfo> {
        TextView description;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView;
        }

        @Override
        public void bindData(GamePlayerImgInfo playerImgInfo) {
            super.bindData(playerImgInfo);
            // Gravity is set only when the text contains the player-screenshot label; any other
            // text keeps the view's existing gravity.
            if (playerImgInfo.description.contains(context.getString(R.string.text_player_pic_shot))) {
                description.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            }
            description.setText(playerImgInfo.description);
        }
    }

    final class PlayerPicImageViewHolder extends ItemViewHolder<GamePlayerImgInfo> {
        NGImageView image;
        final GamePlayerImgAdapter owner = GamePlayerImgAdapter.this;

        public PlayerPicImageViewHolder(View itemView) {
            super(itemView);
            // The factories supply an NGImageView as itemView, which this cast requires.
            image = (NGImageView) itemView;
        }

        @Override
        public void bindData(GamePlayerImgInfo imageInfo) {
            super.bindData(imageInfo);
            image.setImageURL(imageInfo.url, R.drawable.default_pic_9patch);
            image.setOnClickListener(new PlayerImageClickListener(this, imageInfo));
        }
    }

    public final NGImageView createImageView(boolean vertical) {
        NGImageView imageView = new NGImageView(context);
        // True gives a tall tile and false a short one: with itemWidth 480, the height is 720 or,
        // after truncation, 321.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, (int) (vertical ? itemWidth * 1.5 : itemWidth * 0.67));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public interface OnImageClickListener {
        void onImageClick(GamePlayerImgInfo imageInfo);
    }
}
