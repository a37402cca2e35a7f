/*
 * Binds a full-height picture card: a remote background image, a mask that fades from transparent
 * to the panel's palette color, a slogan and, when a game is present, a game row with an expert
 * score and download action. The constructor looks up the views, sizes the item to the screen
 * height minus 30dp, and prepares a cached score icon and image options. bindPanelData fills them
 * from a PanelPicture. onRecycle refreshes the game's download state and records ad and block show
 * events under a key built from the panel's stat fields.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.gamemanager.home.index.view.card.CardStyleHelper;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.gamemanager.home.main.home.view.item.RecommendBinder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public class IndexPictureViewHolder extends IndexBaseViewHolder<PanelPicture> {
    @Override
    final public void bindPanelData(PanelPicture panelPicture) {
        super.bindPanelData(panelPicture);
        // The image is requested at the background view's current size, which is read again on
        // every bind.
        imageOptions.width = backgroundImage.getWidth();
        imageOptions.height = backgroundImage.getHeight();
        backgroundImage.setImageURL(panelPicture.imgUrl,imageOptions, new PictureImageLoadListener(this, panelPicture));
        // The top color 0x0 is fully transparent, so the mask fades downward into the panel's
        // palette color behind the text.
        int[] colors = new int[]{0x0, panelPicture.colorPaletteInt};
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else {
            // GradientDrawable.setColors exists only from API 16. Older devices therefore get a
            // new drawable instead of an update to the existing one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                gradientDrawable.setColors(colors);
            else
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        bottomMask.setBackgroundDrawable(gradientDrawable);
        sloganText.setTextColor(panelPicture.colorTop);
        sloganText.setText(panelPicture.title);
        if (panelPicture.downLoadItemDataWrapper != null) {
            gameItemView.setVisibility(View.VISIBLE);
            String grade = panelPicture.downLoadItemDataWrapper.getGame().getExpertScore();
            boolean hasScore = !TextUtils.isEmpty(grade);
            // When there is a score, the score row sits above the slogan and the slogan's top
            // margin is zeroed. Without a score, the row is GONE and a 20dp top margin holds the
            // slogan in place.
            if (hasScore) {
                scoreLayout.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) sloganText.getLayoutParams()).topMargin = 0;
                // The cached SVG is recolored in place to the panel's top color and then
                // invalidated, so the icon redraws in that color.
                scoreDrawable.replaceFirstColorRun(panelPicture.colorTop);
                scoreDrawable.invalidateSelf();
                scoreText.setTextColor(panelPicture.colorTop);
                scoreText.setText((CharSequence) grade);
            } else {
                scoreLayout.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) sloganText.getLayoutParams()).topMargin = DisplayUtil.dipToPx(itemView.getContext(), 20.0F);
            }

            // The processor's display mode and text color are set before setData and bindData, so
            // the row is bound with this panel's values.
            viewProcessor.displayMode = panelPicture.rightDisplayType;
            viewProcessor.textColor = panelPicture.colorBottom;
            gameItemView.actionButton.textColorRes = R.color.color_66;
            gameItemView.actionButton.drawBackground = true;


            gameItemView.setData(panelPicture.downLoadItemDataWrapper, new PictureDownloadListener(this, panelPicture), buildStatKey(panelPicture));
            gameItemView.bindData(panelPicture.downLoadItemDataWrapper, false, 0);
        } else {
            gameItemView.setVisibility(View.GONE);
        }

    }

    private HorizontalGameItemView gameItemView;
    /**
     * Created once in the constructor with disk and memory caching. Its width and height are
     * overwritten on every bind.
     */
    ImageLoaderBase.DisplayOptions imageOptions;
    GradientDrawable emptyDrawable;
    NGImageView backgroundImage;
    private TextView sloganText;

    private ImageView bottomMask;

    private SvgDrawable scoreDrawable;
    private SVGImageView scoreIcon;
    private TextView scoreText;
    private View scoreLayout;
    private GradientDrawable gradientDrawable;
    private RecommendBinder viewProcessor;

    public IndexPictureViewHolder(View view) {
        super(view);
        CardStyleHelper.applyCardStyle((CardView) findView(R.id.card_view));
        scoreIcon = (SVGImageView) findView(R.id.iv_score);
        scoreText = (TextView) findView(R.id.tv_score);
        scoreLayout = findView(R.id.ll_score);
        backgroundImage = (NGImageView) findView(R.id.iv_background);
        bottomMask = (ImageView) findView(R.id.iv_bottom_mask);
        sloganText = (TextView) findView(R.id.tv_slogan);
        gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);
        viewProcessor = (RecommendBinder) GameViewProcessorFactory.create(13);
        gameItemView.setViewProcessor(viewProcessor);
        if (imageOptions == null) {
            ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
            options.cacheOnDisk = true;
            options.cacheInMemory = true;
            imageOptions = options;
        }
        itemView.setOnClickListener(new PictureClickListener(this));
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Each picture card is the screen height minus 30dp tall. For example, a 1920px screen at
        // density 3 gives 1920 - 90 = 1830px.
        layoutParams.height = DensityUtil.getScreenHeight(itemView.getContext()) - DensityUtil.dpToPx(itemView.getContext(), 30.0F);
        itemView.setLayoutParams(layoutParams);
        emptyDrawable = new GradientDrawable();
        scoreDrawable = SvgDrawables.createCachedDrawable(R.raw.ng_grade_icon);
        scoreIcon.setSVGDrawable(scoreDrawable);
        scoreText.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
    }

    /**
     * Package-level access to the same stat key that buildStatKey produces.
     */
    final String getDisplayName(PanelPicture panel) {
        return buildStatKey(panel);
    }

    /**
     * Joins statPrefix, "feed_" and blockStat; for example, prefix "sy_" with blockStat "pic"
     * gives "sy_feed_pic". A null panel yields an empty string.
     */
    private static String buildStatKey(PanelPicture panel) {
        return panel == null
                ? ""
                : panel.statPrefix +
                "feed_" +
                panel.blockStat;
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Both steps need a bound panel with a game. The download state is refreshed first. Then
        // ad_show and block_show are recorded with the stat key, the game id, the ad ids and the
        // adapter position.
        if (panelData != null && panelData.downLoadItemDataWrapper != null)
            DownloadStateManager.getInstance().refreshWrapper(panelData.downLoadItemDataWrapper);
        if (panelData != null && panelData.downLoadItemDataWrapper != null) {
            StatManager.getInstance().recordFields(
                    "ad_show",
                    buildStatKey(panelData),
                    panelData.downLoadItemDataWrapper.getGameIdStr(),
                    "",
                    String.valueOf(panelData.admId),
                    String.valueOf(panelData.adpId));
            StatManager.getInstance().recordWithThree("block_show", buildStatKey(panelData), panelData.downLoadItemDataWrapper.getGameIdStr(), String.valueOf(getAdapterPosition()));
        }

    }
}
