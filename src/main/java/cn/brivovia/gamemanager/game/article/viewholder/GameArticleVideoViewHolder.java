/*
 * Binds one video article to a list row showing a title, game name, game logo, play count and a
 * cover image whose height follows the screen width. The constructor looks up the views and fixes
 * the cover height once, and bindData fills the views on each binding. onBindPayload attaches
 * three click listeners for the same article, and onRecycle reports an exposure event for the last
 * bound article.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

public class GameArticleVideoViewHolder extends ItemViewHolder<ArticleInfo> {

    private ImageLoaderBase.DisplayOptions imageOptions;

    private NGImageView logoView;
    public TextView gameNameView;
    public DrawableTagHintImageView videoImageView;
    public TextView playCountView;
    private TextView titleView;
    public LinearLayout contentLayout;

    @Override
    public final void onBindPayload(ArticleInfo data, Object payload) {
        // Only a tap on the cover image passes true to onArticleSelected; taps on the title and
        // the content layout pass false.
        titleView.setOnClickListener(new VideoTitleClickListener(this, data));
        contentLayout.setOnClickListener(new VideoLayoutClickListener(this, data));
        videoImageView.setOnClickListener(new VideoImageClickListener(this, data));
    }

    public GameArticleVideoViewHolder(View itemView) {
        super(itemView);
        // The logo radius is half the size_17 dimension in pixels, using integer division, so 33
        // px gives 16.
        imageOptions = ImageOptions.getPicOptions(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_17) / 2);
        gameNameView = (TextView) itemView.findViewById(R.id.tv_game_name);
        videoImageView = (DrawableTagHintImageView) itemView.findViewById(R.id.iv_video_img);
        playCountView = (TextView) itemView.findViewById(R.id.tv_video_play_count);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.llGameArticle);
        titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
        logoView = (NGImageView) itemView.findViewById(R.id.iv_game_logo);
        int widthPixels = DensityUtil.getScreenWidth(itemView.getContext());
        // The cover height keeps a 720:404 ratio to the screen width, truncated by integer
        // division: a 1080 px wide screen gives 1080 * 404 / 720 = 606 px.
        int height = widthPixels * 404 / 720;
        videoImageView.getLayoutParams().height = height;
    }

    @Override
    public final void bindData(ArticleInfo data) {
        super.bindData(data);
        setData2(data);
        // super.bindData and setData2 run before this check, so a null article skips only the view
        // filling.
        if (data != null) {
            titleView.setText(data.title);
            gameNameView.setText(data.gameName);

            // A play count of zero or below hides the label; otherwise the count is inserted into
            // the txt_video_play_times string.
            if (data.readTotal <= 0) {
                playCountView.setVisibility(View.GONE);
            } else {
                playCountView.setVisibility(View.VISIBLE);
                playCountView.setText(playCountView.getContext().getString(R.string.txt_video_play_times, data.readTotal));
            }

            final ArrayList<ArticleMedia> medias = data.medias;
            // Unlike the single-image row, this row uses the first media item's src and not its
            // thumbnail. With no media, src stays null and is passed together with the default
            // video background resource.
            String src = null;
            if (medias != null && medias.size() > 0) {
                src = medias.get(0).src;
            }
            videoImageView.setImageURL(src, R.drawable.article_video_default_bg);
            logoView.setImageURL(data.logourl, imageOptions);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        final ArticleInfo data = getData();
        if (data != null) {
            final Map<String, String> ext = new HashMap<>(2);
            ext.put("businessId", "KHD");
            ext.put("time", DateTimeUtil.getCurrentTime());
            StatManager.getInstance().recordWithMap("expose_news", data.stat, String.valueOf(data.id), String.valueOf(data.gameId), ext);
        }
    }
}
