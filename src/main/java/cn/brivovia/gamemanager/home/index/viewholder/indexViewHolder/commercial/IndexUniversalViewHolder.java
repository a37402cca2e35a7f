/*
 * Binds a square universal card with an animated background image, a title and a subtitle, both
 * tinted with the panel's top color. On API 21 and up, the constructor forces the card into a
 * square whose side is the screen width minus 30dp. bindPanelData loads the image at the view's
 * current size and installs a click listener for the bound panel. onRecycle records ad_show and
 * block_show events keyed by the panel's stat prefix and block id.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelUniversal;
import cn.brivovia.gamemanager.home.index.view.card.CardStyleHelper;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

public class IndexUniversalViewHolder extends IndexBaseViewHolder<PanelUniversal> {

    NGAnimatedImageView animatedImage;
    private TextView titleView;
    private TextView subTitleView;
    ImageLoaderBase.DisplayOptions imageOptions;
    GradientDrawable background;

    public IndexUniversalViewHolder(View view) {
        super(view);
        titleView = (TextView) findView(R.id.tv_title);
        subTitleView = (TextView) findView(R.id.tv_sub_title);
        animatedImage = (NGAnimatedImageView) findView(R.id.iv_bg);
        CardView cardView = (CardView) findView(R.id.card_view);
        CardStyleHelper.applyCardStyle(cardView);
        // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990, so the card is 990
        // by 990 px. Below API 21, the layout's own size is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int width = NetworkChecker.getScreenWidth(itemView.getContext()) - DisplayUtil.dipToPx(itemView.getContext(), 30.0F);
            ViewGroup.LayoutParams lp = cardView.getLayoutParams();
            lp.width = width;
            lp.height = width;
        }
        background = new GradientDrawable();
    }

    @Override
    final public void bindPanelData(PanelUniversal panelUniversal) {
        super.bindPanelData(panelUniversal);

        // The options are built on the first bind only and reused after that, with disk and memory
        // caching. Only width and height change per bind.
        if (imageOptions == null) {
            ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
            options.cacheOnDisk = true;
            options.cacheInMemory = true;
            imageOptions = options;
        }
        imageOptions.height = animatedImage.getHeight();
        imageOptions.width = animatedImage.getWidth();
        animatedImage.setImageURL(panelUniversal.imgUrl, imageOptions, new UniversalImageLoadListener(this, panelUniversal));

        titleView.setText(panelUniversal.title);
        titleView.setTextColor(panelUniversal.colorTop);

        subTitleView.setText(panelUniversal.subTitle);
        subTitleView.setTextColor(panelUniversal.colorTop);

        /**点击跳转*/
        itemView.setOnClickListener(new UniversalClickListener(this, panelUniversal));

    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // ad_show is recorded with empty game fields. block_show then adds the adapter position.
        if (panelData != null) {
            StatManager.getInstance().recordFields(
                    "ad_show",
                    buildStatKey(panelData),
                    "",
                    "",
                    String.valueOf(panelData.admId),
                    String.valueOf(panelData.adpId));
            StatManager.getInstance().recordWithThree("block_show", buildStatKey(panelData), "", String.valueOf(getAdapterPosition()));
        }
    }

    final String getDisplayName(PanelUniversal panel) {
        return buildStatKey(panel);
    }

    /**
     * For example, prefix "sy_" with blockStat "uni" gives "sy_feed_uni". A null panel gives an
     * empty string.
     */
    private static String buildStatKey(PanelUniversal panel) {
        return panel == null
                ? ""
                : panel.statPrefix +
                "feed_" +
                panel.blockStat;
    }

}
