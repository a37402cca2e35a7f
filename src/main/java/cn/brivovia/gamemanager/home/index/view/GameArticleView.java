/*
 * Shows one article as a list row with its title, a game or author name, read and like counts and
 * an optional cover image. Every constructor calls initViews, which inflates the item layout into
 * this view, looks up the child views and builds two image option sets once. setArticleInfo then
 * fills those children from an ArticleInfo. It sets visibility explicitly in every branch, so the
 * same view can be bound again to another article without leftover state.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;

import elritia.wk.R;

public class GameArticleView extends LinearLayout {
    public TextView titleView;
    public TextView nameView;
    public TextView readingsView;
    public TextView likeCountView;
    public DrawableTagHintImageView imageView;

    private final ArrayList<DrawableTagHintImageView> tagViews = new ArrayList<>();

    /**
     * Options for type 3 articles: a flat color for loading, empty and failed images.
     */
    private ImageLoaderBase.DisplayOptions imageOptions;
    /**
     * Options for the other non-text types: the article video default background for loading,
     * empty and failed images.
     */
    private ImageLoaderBase.DisplayOptions videoImageOptions;

    public GameArticleView(Context context) {
        super(context);

        initViews();
    }

    public GameArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_article_item, this, true);

        titleView = (TextView)findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView)findViewById(R.id.tvGameArticleName);
        readingsView = (TextView)findViewById(R.id.tvGameArticleReadings);
        likeCountView = (TextView)findViewById(R.id.tvGameArticleLikeCount);
        imageView = (DrawableTagHintImageView)findViewById(R.id.ivGameArticleImg);

        // The 5 dp value is converted to pixels once and passed as all four ImageSize arguments
        // for both option sets.
        int radiusPx = DisplayUtil.dpToPx(getContext(), 5);
        ImageLoaderBase.DisplayOptions imgBuilder = new ImageLoaderBase.DisplayOptions();
        imgBuilder.cacheInMemory = true;
        imgBuilder.cacheOnDisk = true;
        imgBuilder.loadingImageRes = R.color.color_f5f5f5;
        imgBuilder.emptyImageRes = R.color.color_f5f5f5;
        imgBuilder.failImageRes = R.color.color_f5f5f5;
        imgBuilder.imageSize = new ImageSize(radiusPx, radiusPx, radiusPx, radiusPx);
        imageOptions = imgBuilder;

        // A new options object is needed here because imageOptions still refers to the previous
        // instance.
        imgBuilder = new ImageLoaderBase.DisplayOptions();
        imgBuilder.cacheInMemory = true;
        imgBuilder.cacheOnDisk = true;
        imgBuilder.loadingImageRes = R.drawable.article_video_default_bg;
        imgBuilder.emptyImageRes = R.drawable.article_video_default_bg;
        imgBuilder.failImageRes = R.drawable.article_video_default_bg;
        imgBuilder.imageSize = new ImageSize(radiusPx, radiusPx, radiusPx, radiusPx);
        videoImageOptions = imgBuilder;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        titleView.setText(articleInfo.title);
        // showGameNme picks the source: true shows gameName, false shows authorName; an empty or
        // null result hides the name view entirely.
        final String gameName = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(gameName)) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
            nameView.setText(gameName);
        }
        // Counts are shown as plain numbers with no formatting: readTotal 1200 shows "1200", while
        // 0 or a negative value hides the view.
        if (articleInfo.readTotal <= 0) {
            readingsView.setVisibility(GONE);
        } else {
            readingsView.setVisibility(VISIBLE);
            readingsView.setText(String.valueOf(articleInfo.readTotal));
        }

        if (articleInfo.likeTotal <= 0) {
            likeCountView.setVisibility(GONE);
        }else{
            likeCountView.setVisibility(VISIBLE);
            likeCountView.setText(String.valueOf(articleInfo.likeTotal));
        }

        // Type 0 is text only and hides the image; every other type shows it, and the title gets
        // two lines in both cases.
        if (articleInfo.type == 0) {
            titleView.setMaxLines(2);
            imageView.setVisibility(GONE);
        } else {
            titleView.setMaxLines(2);
            imageView.setVisibility(VISIBLE);
            final ArrayList<ArticleMedia> mediaList = articleInfo.medias;
            // With no media the image view stays visible and is given an empty URL, so it shows the
            // placeholder without a tag.
            if (mediaList != null && mediaList.size() > 0) {
                final ArticleMedia media = mediaList.get(0);
                // The thumbnail is preferred and the media's src is used only when thumbnailUrl is
                // empty or null.
                final String imageUrl = TextUtils.isEmpty(media.thumbnailUrl) ? media.src : media.thumbnailUrl;
                // Type 3 gets a video tag over the image; other types get the image with no tag.
                if (articleInfo.type == 3) {
                    imageView.setImageURL(imageUrl, imageOptions);
                    Drawable drawable = SvgDrawables.loadDrawable(getContext(), R.raw.ng_video_not_play);
                    final int px = ViewUtils.dipToPxRounded(getContext(), 30);
                    // A Drawable draws inside its bounds, which default to empty, so the 30 dp
                    // square bounds must be set before it is used as the tag.
                    drawable.setBounds(0, 0, px, px);
                    imageView.setTagDrawable(drawable);
                    imageView.setShowTag(true);
                } else {
                    imageView.setImageURL(imageUrl, videoImageOptions);
                    imageView.setShowTag(false);
                }
            } else {
                // The options follow the same type rule as above, so even the placeholder matches
                // the article type.
                imageView.setImageURL("", articleInfo.type == 3 ? imageOptions : videoImageOptions);
                imageView.setShowTag(false);
            }
        }
    }
}
