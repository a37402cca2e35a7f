/*
 * Binds a text-only article row: title colored by read state, a game or author name, publish time,
 * and read and like counts that are hidden when not positive. onBindPayload sets the click
 * listener for the bound article, and onRecycle records an exposure stat for it.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

/**
 * 纯文字 viewholder类
 */
public class GameArticleNoImgViewHolder extends ItemViewHolder {

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView readCountView;
    public TextView likeCountView;


    /**
     * Looks up the five text views once so that every bind reuses them.
     */
    public GameArticleNoImgViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tvGameArticleTitle);
        nameView = (TextView) itemView.findViewById(R.id.tvGameArticleName);
        timeView = (TextView) itemView.findViewById(R.id.tvGameArticleTime);
        readCountView = (TextView) itemView.findViewById(R.id.tvGameArticleReadings);
        likeCountView = (TextView) itemView.findViewById(R.id.tvGameArticleLikeCount);

    }

    /**
     * super.bindData and setData2 store the data first, so onRecycle can later read it back
     * through getData.
     */
    @Override
    public void bindData(Object data) {
        ArticleInfo articleInfo = (ArticleInfo) data;

        super.bindData(data);
        setData2(data);

        titleView.setText(articleInfo.title);
        // isReaded selects color_99 over color_33, which greys out titles of articles already
        // opened.
        if (articleInfo.isReaded) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }

        // When showGameNme is true the game name is shown, otherwise the author name; an empty
        // result hides the view.
        String name = articleInfo.showGameNme ? articleInfo.gameName : articleInfo.authorName;
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }

        // Milliseconds are turned into seconds before formatting, so 2000 ms becomes 2.
        long publishTimeMillis = DateTimeUtil.parseDateTimeMillis(articleInfo.publicTime);
        timeView.setText(DateTimeUtil.formatTimeOrDate(publishTimeMillis / 1000L, -1));

        // Counts of 0 or below hide their view, for example a readTotal of 0 shows no read count.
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
    }

    @Override
    public void onBindPayload(Object data, Object payload) {
        final ArticleInfo articleInfo = (ArticleInfo) data;
        // A new listener is set on every payload bind, tied to the article passed in.
        helper.itemView.setOnClickListener(new NoImgClickListener(this, articleInfo));
    }

    /**
     * On recycle, sends an "expose_news" record for the article still held; if none was ever
     * bound, getData is null and nothing is recorded.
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
