/*
 * Shows a game's videos and articles in one section. initViews reads the counts from the bound
 * GameArticleInfo and inflates a ViewStub as either a single large video or a horizontal video
 * list. It then adds up to rowCount article rows with dividers, keeping their views in
 * ArticleRowHolder objects. updateContent fills the video area by the same videoCount, binds the
 * rows through bindArticleRows, records exposure stats and sets click listeners. Counts are
 * captured only in initViews, so the layout reflects the data present at that time.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.adapter.GameDetailVideoAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameArticle;
import cn.brivovia.gamemanager.game.gamedetail.model.GameArticleInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

/**
 * 游戏视频和游戏文章
 */
public class GameArticleViewHolder extends GameDetailBaseViewHolder {
    private InnerRecyclerView videoList;
    private NGImageView videoImage;
    private TextView titleView;
    private TextView mediaTitle;
    private ViewStub videoStub;
    private ViewStub webCastStub;

    /**
     * Filled once in initViews; bindArticleRows binds only as many rows as there are both rows and
     * articles.
     */
    private List<ArticleRowHolder> articleRows = new ArrayList<>();
    private List<TextView> tagViews = new ArrayList<>();

    GameArticleInfo articleInfo;

    private ImageLoaderBase.DisplayOptions imageOptions;

    private int videoCount = 0;
    private int tagCount = 0;
    private int articleCount = 0;
    /**
     * Maximum number of article rows: 1, raised to 2 when there are no videos.
     */
    private int rowCount = 1;

    public GameArticleViewHolder(View itemView) {
        super(itemView);

        // One size_5 radius is used for all four corners of the video thumbnail.
        int round = context.getResources().getDimensionPixelSize(R.dimen.size_5);
        imageOptions = ImageOptions.getLoadingOptions(round, round, round, round);
    }

    @Override
    public final void updateContent() {
        articleInfo = (GameArticleInfo) data2.data;
        titleView.setText(data2.title);

        // Branches on the videoCount captured in initViews, not on the list's current size. The
        // null checks cover views that initViews did not create, such as when the stub was already
        // inflated or the holder was already bound.
        if (videoCount == 1) {
            if (articleInfo.gameVideoInfoList.size() != 0 && videoImage != null && mediaTitle != null && webCastStub != null) {
                GameVideoInfo gameVideoInfo = articleInfo.gameVideoInfoList.get(0);
                videoImage.setImageURL(gameVideoInfo.imgUrl, imageOptions);

                mediaTitle.setText(gameVideoInfo.title);

                View.OnClickListener videoClickListener = null;
                if (gameVideoInfo.type == 1) {
                    // getParent() is non-null only until the stub is inflated, so the live overlay
                    // is inflated at most once.
                    if (webCastStub.getParent() != null) {
                        webCastStub.inflate();
                        webCastStub.setVisibility(View.VISIBLE);

                        videoClickListener = new GameVideoLiveClickListener(this, gameVideoInfo);
                    }
                } else {
                    // Other types hide the web-cast stub, or its inflated view if it was inflated
                    // earlier.
                    webCastStub.setVisibility(View.GONE);

                    videoClickListener = new GameVideoShareClickListener(this, gameVideoInfo);
                }

                videoImage.setOnClickListener(videoClickListener);
                // 上报单个视频的情况
                Map<String, String> extend = new HashMap<>(2);
                extend.put("businessId", "KHD");
                extend.put("time", DateTimeUtil.currentDateTimeString());
                StatManager.getInstance().recordWithMap("expose_news", "zq_yxzx", String.valueOf(gameVideoInfo
                        .id), String.valueOf(info.gameId), extend);
            }
        } else if (videoCount > 1) {
            // recycleView
            if (articleInfo.gameVideoInfoList.size() != 0 && videoList != null) {
                // With several videos, a new adapter is built on every bind from the tags, the
                // videos and the game info.
                GameDetailVideoAdapter adapter = new GameDetailVideoAdapter(context, articleInfo.articleTagList, articleInfo
                        .gameVideoInfoList, info);
                videoList.setAdapter(adapter);
            }
        }
        bindArticleRows();
    }

    @Override
    public final void initViews() {
        // data2 must be set before views are initialized, because the counts read here decide
        // which layouts get inflated.
        articleInfo = (GameArticleInfo) data2.data;
        videoCount = articleInfo.gameVideoInfoList.size();
        tagCount = articleInfo.articleTagList.size();
        articleCount = articleInfo.gameArticleList.size();

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // The tinted more-icon is drawn at 6 by 11 dp to the right of the title; if creation
        // returns null, the title has no icon.
        Drawable drawable = SvgDrawables.createTintedDrawable(context, R.raw.ng_more_icon, R.color.color_666666);
        if (drawable != null) {
            drawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 6.0f), KeyboardUtil.dipToPx(context, 11.0f));
            titleView.setCompoundDrawables(null, null, drawable, null);
        }

        videoStub = (ViewStub) rootView.findViewById(R.id.vs_video_list);
        // Returning here when the stub is missing or the holder is already bound also skips the
        // article rows, so no rows are added in those cases.
        if (videoStub == null || bound) {
            return;
        }
        // 根据视频数量决定加载哪个布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoStub.getLayoutParams();
        if (videoCount == 1) {
            videoStub.setLayoutResource(R.layout.layout_game_video_single);
            if (videoStub.getParent() != null) {
                // Heights are set on the stub's params before inflate, which hands those params to
                // the inflated view: size_235 for one video, size_150 for the list.
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_235);
                View video = videoStub.inflate();
                videoStub.setVisibility(View.VISIBLE);
                videoImage = (NGImageView) video.findViewById(R.id.iv_game_image);
                webCastStub = (ViewStub) video.findViewById(R.id.vs_web_cast);
                mediaTitle = (TextView) video.findViewById(R.id.tv_media_title);
            }
        } else if (videoCount > 1) {
            videoStub.setLayoutResource(R.layout.layout_game_detail_video_list);
            if (videoStub.getParent() != null) {
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_150);
                View videoRecyclerView = videoStub.inflate();
                videoStub.setVisibility(View.VISIBLE);

                videoList = (InnerRecyclerView) videoRecyclerView.findViewById(R.id.rvGameVideo);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                videoList.setLayoutManager(layoutManager);
                videoList.addItemDecoration(new DividerItemDecoration(context.getResources().getDimensionPixelSize(R.dimen
                        .size_10), true, true));
            }
        } else {
            videoStub.setVisibility(View.GONE);
            // Without videos, rowCount goes from 1 to 2. Five articles and no videos give 2 rows,
            // five articles and three videos give 1 row, and no articles give 0 rows.
            rowCount++;
        }

        final int cnt = Math.min(articleCount, rowCount);
        for (int i = 0; i < cnt; i++) {
            // Each row is inflated against rootView for its layout params but not attached, then
            // added by hand; rootView must be a LinearLayout.
            RelativeLayout articleRow = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout
                    .layout_game_article, (ViewGroup) rootView, false);
            TextView tvTag = (TextView) articleRow.findViewById(R.id.tv_tag);
            TextView contentText = (TextView) articleRow.findViewById(R.id.content);
            TextView timeText = (TextView) articleRow.findViewById(R.id.tv_time);
            NGImageView articleImage = (NGImageView) articleRow.findViewById(R.id.image);
            ((LinearLayout) rootView).addView(articleRow);

            // A 1 px divider with 12 dp margins on both sides follows every row, the last one
            // included.
            View divider = new View(context);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dividerParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_12dp);
            dividerParams.rightMargin = dividerParams.leftMargin;

            divider.setBackgroundColor(context.getResources().getColor(R.color.c_bg_2));
            ((LinearLayout) rootView).addView(divider, dividerParams);

            ArticleRowHolder articleRowHolder = new ArticleRowHolder();
            articleRowHolder.container = articleRow;
            articleRowHolder.tagView = tvTag;
            articleRowHolder.contentView = contentText;
            articleRowHolder.timeView = timeText;
            articleRowHolder.imageView = articleImage;
            articleRows.add(articleRowHolder);
        }
        if (videoCount == 0 && articleCount == 0) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams2.bottomMargin = KeyboardUtil.dipToPx(context, 12.0f);
        }
    }

    /**
     * Binds cached row i to article i for the first min(articles, rows) entries, then wires each
     * row and the title to click listeners.
     */
    private void bindArticleRows() {
        // This local count shadows the field and reads the list as it is now.
        int articleCount = articleInfo.gameArticleList.size();
        int cnt = Math.min(articleCount, articleRows.size());
        for (int i = 0; i < cnt; i++) {
            final ArticleRowHolder rowHolder = articleRows.get(i);
            if (rowHolder == null) {
                continue;
            }

            final GameArticle gameArticle = articleInfo.gameArticleList.get(i);
            rowHolder.tagView.setText(gameArticle.catename);
            rowHolder.contentView.setText(gameArticle.title);
            rowHolder.timeView.setText(gameArticle.publicTime);
            // The thumbnail shows only when the article has media, using the first item's src with
            // 5 dp corners; otherwise it is hidden.
            if (gameArticle.medias != null && gameArticle.medias.size() > 0) {
                rowHolder.imageView.setVisibility(View.VISIBLE);
                int round = KeyboardUtil.dipToPx(context, 5.0f);
                rowHolder.imageView.setImageURL(gameArticle.medias.get(0).src, ImageOptions.getPatchRoundOptions(round));
            } else {
                rowHolder.imageView.setVisibility(View.GONE);
            }

            // 上报一次文章的显示
            Map<String, String> extend = new HashMap<>(2);
            extend.put("businessId", "KHD");
            extend.put("time", DateTimeUtil.currentDateTimeString());
            StatManager.getInstance().recordWithMap("expose_news", "zq_yxzx", String.valueOf(gameArticle.id),
                    String.valueOf(info.gameId), extend);

            GameArticleClickListener articleRowListener = new GameArticleClickListener(this, gameArticle);
            rowHolder.container.setOnClickListener(articleRowListener);
        }
        // The title listener is set on every bind, even when no rows are bound.
        titleView.setOnClickListener(new GameArticleMoreClickListener(this));
    }

    /**
     * Holds the views of one inflated article row so that binding does not repeat view lookups.
     */
    final class ArticleRowHolder {
        public ViewGroup container;
        public TextView tagView;
        public TextView contentView;
        public TextView timeView;
        public NGImageView imageView;
    }


}
