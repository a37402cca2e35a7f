/*
 * Binds an article with three media entries to a row of three images, plus title, name, time, read
 * and like counts. The constructor looks up the views once and prepares two image option sets, one
 * for pictures and one for video frames, both with a 5dp corner radius. onBindPayload sets the
 * click listener, and onRecycle records an exposure stat for the article that was bound.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawables;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

/**
 * 视频or多图模式 viewholder
 */
public class GameArticleMultiImgViewHolder extends ItemViewHolder {
    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView readCountView;
    public TextView likeCountView;

    public DrawableTagHintImageView imageView1;
    public DrawableTagHintImageView imageView2;
    public DrawableTagHintImageView imageView3;


    private ImageLoaderBase.DisplayOptions normalImageOptions;
    private ImageLoaderBase.DisplayOptions videoImageOptions;

    public GameArticleMultiImgViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) itemView.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) itemView.findViewById(R.id.tvGameArticleTime);
        readCountView = (TextView) itemView.findViewById(R.id.tvGameArticleReadings);
        likeCountView = (TextView) itemView.findViewById(R.id.tvGameArticleLikeCount);

        imageView1 = (DrawableTagHintImageView) itemView.findViewById(R.id.ivGameArticleImg1);
        imageView2 = (DrawableTagHintImageView) itemView.findViewById(R.id.ivGameArticleImg2);
        imageView3 = (DrawableTagHintImageView) itemView.findViewById(R.id.ivGameArticleImg3);

        // All three images share the same height-to-width ratio.
        imageView1.setRatio(0.75454545f);
        imageView2.setRatio(0.75454545f);
        imageView3.setRatio(0.75454545f);

        // The 5dp radius is converted to pixels once and reused for all four corners of both
        // option sets.
        int radius = DisplayUtil.dipToPx(itemView.getContext(), 5);

        ImageLoaderBase.DisplayOptions normalOptions = new ImageLoaderBase.DisplayOptions();
        normalOptions.cacheOnDisk = true;
        normalOptions.cacheInMemory = true;
        normalOptions.emptyImageResId = R.drawable.default_pic_9patch;
        normalOptions.emptyUriImageResId = R.drawable.default_pic_9patch;
        normalOptions.loadingImageResId = R.drawable.default_pic_9patch;
        normalOptions.displayer = new ImageSize(radius, radius, radius, radius);
        normalImageOptions = normalOptions;

        // Differs from the picture options only in its placeholders: empty, missing-URL and
        // loading states all show the video background.
        ImageLoaderBase.DisplayOptions videoOptions = new ImageLoaderBase.DisplayOptions();
        videoOptions.cacheOnDisk = true;
        videoOptions.cacheInMemory = true;
        videoOptions.emptyImageResId = R.drawable.article_video_default_bg;
        videoOptions.emptyUriImageResId = R.drawable.article_video_default_bg;
        videoOptions.loadingImageResId = R.drawable.article_video_default_bg;
        videoOptions.displayer = new ImageSize(radius, radius, radius, radius);
        videoImageOptions = videoOptions;
    }

    /**
     * super.bindData and setData2 run before the views are filled, and onRecycle later reads the
     * article back through getData.
     */
    @Override
    public void bindData(Object data) {
        ArticleInfo articleInfo = (ArticleInfo) data;

        super.bindData(data);
        setData2(data);

        titleView.setText(articleInfo.title);
        // Articles already read get the color_99 title and unread ones get color_33, so a change
        // to isReaded only shows after a rebind.
        if (articleInfo.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }

        // showGameNme chooses between gameName and authorName, and the name view is hidden when
        // the chosen one is empty.
        String name = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }

        // The parsed publish time in milliseconds is divided by 1000 before formatting, for
        // example 1500000 ms becomes 1500.
        long publishTimeMillis = DateTimeUtil.parseDateTimeMillis(articleInfo.publicTime);
        timeView.setText(DateTimeUtil.formatTimeOrDate(publishTimeMillis / 1000L, -1));

        // A count of 0 or below hides its view instead of showing "0"; the like count follows the
        // same rule.
        if (articleInfo.readTotal <= 0) {
            readCountView.setVisibility(View.GONE);
        } else {
            readCountView.setVisibility(View.VISIBLE);
            readCountView.setText(String.valueOf(articleInfo.readTotal));
        }

        if (articleInfo.likeTotal <= 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(String.valueOf(articleInfo.likeTotal));
        }

        ArrayList<ArticleMedia> medias = articleInfo.medias;
        // Images are set only when there are at least three media entries, and only the first
        // three are used. With fewer, or a null list, this call leaves the image views as they
        // are.
        if (medias != null && medias.size() >= 3) {
            // Uses the thumbnail when present and the media's src otherwise.
            String url1 = medias.get(0).thumbnailUrl;
            if (TextUtils.isEmpty(url1)) {
                url1 = medias.get(0).src;
            }
            // Only dataType "img" counts as a picture; any other value, null included, gets the
            // video placeholder and a 30dp play icon.
            if ("img".equals(medias.get(0).dataType)) {
                imageView1.setImageURL(url1, normalImageOptions);
                imageView1.setShowTag(false);
            } else {
                imageView1.setImageURL(url1, videoImageOptions);
                // 视频模式设置视频icon
                Drawable d = SvgDrawables.loadDrawable(
                        itemView.getContext(), R.raw.ng_video_not_play);
                int size = ViewUtils.dipToPxRounded(itemView.getContext(), 30);
                // The icon is loaded fresh for each video slot and given 30dp square bounds before
                // it is set as the tag.
                d.setBounds(0, 0, size, size);
                imageView1.setTagDrawable(d);
                imageView1.setShowTag(true);
            }

            String url2 = medias.get(1).thumbnailUrl;
            if (TextUtils.isEmpty(url2)) {
                url2 = medias.get(1).src;
            }

            if ("img".equals(medias.get(1).dataType)) {
                imageView2.setImageURL(url2, normalImageOptions);
                imageView2.setShowTag(false);
            } else {
                imageView2.setImageURL(url2, videoImageOptions);
                // 视频模式设置视频icon
                Drawable d = SvgDrawables.loadDrawable(
                        itemView.getContext(), R.raw.ng_video_not_play);
                int size = ViewUtils.dipToPxRounded(itemView.getContext(), 30);
                d.setBounds(0, 0, size, size);
                imageView2.setTagDrawable(d);
                imageView2.setShowTag(true);
            }

            String url3 = medias.get(2).thumbnailUrl;
            if (TextUtils.isEmpty(url3)) {
                url3 = medias.get(2).src;
            }

            if ("img".equals(medias.get(2).dataType)) {
                imageView3.setImageURL(url3, normalImageOptions);
                imageView3.setShowTag(false);
            } else {
                imageView3.setImageURL(url3, videoImageOptions);

                // 视频模式设置视频icon
                Drawable d = SvgDrawables.loadDrawable(
                        itemView.getContext(), R.raw.ng_video_not_play);
                int size = ViewUtils.dipToPxRounded(itemView.getContext(), 30);
                d.setBounds(0, 0, size, size);
                imageView3.setTagDrawable(d);
                imageView3.setShowTag(true);
            }
        }
    }

    @Override
    public void onBindPayload(Object data, Object payload) {
        final ArticleInfo articleInfo = (ArticleInfo) data;
        // Replaces the item's click listener each time, so it always refers to the article given
        // here.
        helper.itemView.setOnClickListener(new MultiImgClickListener(this, articleInfo));
    }

    /**
     * Fires when the holder is recycled and records "expose_news" with the bound article's stat,
     * id and game id, plus businessId "KHD" and the current time. Nothing is recorded if no
     * article was bound.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        ArticleInfo articleInfo = (ArticleInfo) getData();
        if (articleInfo != null) {

            Map<String, String> args = new HashMap<>(2);
            args.put("businessId", "KHD");
            args.put("time", DateTimeUtil.currentDateTimeString());
            StatManager.getInstance().recordWithMap("expose_news", articleInfo.stat,
                    String.valueOf(articleInfo.id),
                    String.valueOf(articleInfo.gameId), args);
        }
    }

}
