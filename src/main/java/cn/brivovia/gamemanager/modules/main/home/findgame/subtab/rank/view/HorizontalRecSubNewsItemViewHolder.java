/*
 * Shows the news part of a recommend item, its cover through ImageLoader and its title, and on tap
 * logs a block_click named news and opens the news url.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecVideoVO;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.NewsInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * One news post in the horizontal recommend strip of a rank game: cover and title; a tap opens the
 * post's link.
 */
public class HorizontalRecSubNewsItemViewHolder extends BizLogItemViewHolder<GameDownloadRecVideoVO> implements View.OnClickListener {

    public static final int LAYOUT_ID = elritia.wk.R.layout.horizontal_rec_sub_news_item;

    private final ImageView coverView;
    private final TextView titleView;

    public HorizontalRecSubNewsItemViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) findView(elritia.wk.R.id.iv_rec_sub_cover);
        titleView = (TextView) findView(elritia.wk.R.id.tv_rec_sub_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(GameDownloadRecVideoVO data) {
        super.bindData(data);
        // Either a null item or an item without newsInfo leaves the views untouched.
        NewsInfo newsInfo = data == null ? null : data.newsInfo;
        if (newsInfo == null) {
            return;
        }
        ImageLoader.display(coverView, newsInfo.cover);
        titleView.setText(newsInfo.title);
    }

    @Override
    public void onClick(View v) {
        GameDownloadRecVideoVO data = getData();
        // A tap does nothing, not even logging, unless there is a non-empty url to open.
        if (data == null || data.newsInfo == null || TextUtils.isEmpty(data.newsInfo.url)) {
            return;
        }
        // This log shares the block_click event with the other strip cards and is told apart by
        // column_element_name.
        BizLogBuilder.ofStat("block_click")
                .put("column_element_name", "news")
                .put("game_id", data.gameId)
                .commit();
        // The url is handed to Navigation.jumpTo with a null bundle.
        Navigation.jumpTo(data.newsInfo.url, null);
    }
}
