/*
 * Binds one article record to a list row showing a title, a game or author name, a publish time,
 * read and like counts and one rounded cover image. The constructor looks up the views once and
 * builds two image option sets that differ only in their placeholders. bindData fills the views on
 * each binding and picks the option set by article type. onBindPayload attaches the row's click
 * listener, and onRecycle reports an exposure event for the article the holder last held.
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
 * 单图
 *
 */
public class GameArticleSingleImgViewHolder extends ItemViewHolder<ArticleInfo> {

    public TextView titleView;
    public TextView gameNameView;
    public TextView timeView;
    public TextView readCountView;
    public TextView likeCountView;
    public DrawableTagHintImageView imageView;
    /**
     * Used for type 1 articles, with a plain colour as the loading, failure and empty placeholder;
     * videoOptions instead uses the default video background for all three.
     */
    private ImageLoaderBase.DisplayOptions normalOptions;
    private ImageLoaderBase.DisplayOptions videoOptions;

    public GameArticleSingleImgViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tvGameArticleTitle);
        gameNameView = (TextView) itemView.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) itemView.findViewById(R.id.tvGameArticleTime);
        readCountView = (TextView) itemView.findViewById(R.id.tvGameArticleReadings);
        likeCountView = (TextView) itemView.findViewById(R.id.tvGameArticleLikeCount);
        imageView = (DrawableTagHintImageView) itemView.findViewById(R.id.ivGameArticleImg);
        // The corner radius is 5dp converted to pixels for the current screen, and the same value
        // is passed four times to ImageSize in both option sets.
        int imageRadius = DisplayUtil.dipToPx(itemView.getContext(), 5f);
        normalOptions = new ImageLoaderBase.DisplayOptions();
        normalOptions.cacheOnDisk = true;
        normalOptions.cacheInMemory = true;
        normalOptions.failedResId = R.color.color_f5f5f5;
        normalOptions.emptyResId = R.color.color_f5f5f5;
        normalOptions.loadingResId = R.color.color_f5f5f5;
        normalOptions.displayer = new ImageSize(imageRadius, imageRadius, imageRadius, imageRadius);

        videoOptions = new ImageLoaderBase.DisplayOptions();
        videoOptions.cacheOnDisk = true;
        videoOptions.cacheInMemory = true;
        videoOptions.failedResId = R.drawable.article_video_default_bg;
        videoOptions.emptyResId = R.drawable.article_video_default_bg;
        videoOptions.loadingResId = R.drawable.article_video_default_bg;
        videoOptions.displayer = new ImageSize(imageRadius, imageRadius, imageRadius, imageRadius);
    }

    @Override
    public final void onBindPayload(ArticleInfo data, Object payload) {
        // A new listener is made on each call so that a click reports the article passed here
        // rather than one from an earlier binding.
        helper.itemView.setOnClickListener(new SingleImgClickListener(this, data));
    }

    @Override
    public final void bindData(ArticleInfo data) {
        super.bindData(data);
        setData2(data);
        titleView.setText(data.title);
        // Both branches set a colour because a reused row may still carry the other one: read
        // articles get colour_99 and unread ones colour_33.
        if (data.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }
        // showGameNme picks the game name over the author name. A null or empty pick hides the
        // view, with no fallback to the other name.
        String name = data.showGameNme ? data.gameName : data.authorName;
        if (TextUtils.isEmpty(name)) {
            gameNameView.setVisibility(View.GONE);
        } else {
            gameNameView.setVisibility(View.VISIBLE);
            gameNameView.setText(name);
        }

        long publicTime = DateTimeUtil.parseTimeMillis(data.publicTime);

        // The parsed milliseconds are divided by 1000 so that formatTime receives seconds; long
        // division drops the remainder, so 90500 ms becomes 90.
        timeView.setText(DateTimeUtil.formatTime(publicTime / 1000L, -1L));

        // Counts of zero or below hide their view. Each branch resets visibility because a
        // recycled row may have hidden it for a previous article.
        if (data.readTotal <= 0) {
            readCountView.setVisibility(View.GONE);
        } else {
            readCountView.setVisibility(View.VISIBLE);
            readCountView.setText(String.valueOf(data.readTotal));
        }
        if (data.likeTotal <= 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(String.valueOf(data.likeTotal));
        }

        final ArrayList<ArticleMedia> medias = data.medias;
        if (medias != null && medias.size() > 0) {
            // Only the first media item is used, and its thumbnail URL is preferred; src is used
            // when the thumbnail is null or empty.
            String url = TextUtils.isEmpty(medias.get(0).thumbnailUrl) ? medias.get(0).src : medias.get(0).thumbnailUrl;
            // type 1: image article, type 3: video article
            if (data.type == 1) {
                imageView.setImageURL(url, normalOptions);
                // Clears any play tag that a reused row still shows from an earlier video article.
                imageView.setShowTag(false);
            } else if (data.type == 3) {
                imageView.setImageURL(url, videoOptions);
                Drawable drawable = SvgDrawables.getDrawable(itemView.getContext(), R.raw.ng_video_not_play);
                // The tag icon's bounds are set to a 30dp square before it is handed to the image
                // view.
                int wh = ViewUtils.dpToPx(itemView.getContext(), 30f);
                drawable.setBounds(0, 0, wh, wh);
                imageView.setTagDrawable(drawable);
                imageView.setShowTag(true);
            }
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // An event is recorded only if an article was bound. It carries the article's stat value,
        // id and game id, plus a fixed businessId and the current time.
        final ArticleInfo data = getData();
        if (data != null) {
            final Map<String, String> ext = new HashMap<>(2);
            ext.put("businessId", "KHD");
            ext.put("time", DateTimeUtil.getCurrentTime());
            StatManager.getInstance().recordWithMap("expose_news", data.stat, String.valueOf(data.id), String.valueOf(data.gameId), ext);
        }
    }
}
