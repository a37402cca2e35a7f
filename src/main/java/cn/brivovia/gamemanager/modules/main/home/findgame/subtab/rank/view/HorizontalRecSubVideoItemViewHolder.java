/*
 * Shows the content part of a recommend item, its cover and title. On tap it logs a block_click
 * with the game and content ids, then opens either the moment feed flow or the post detail page,
 * depending on the kind of content.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecVideoVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * One video (or post) content in the horizontal recommend strip of a rank game: cover and title; a
 * tap opens the video flow for moments and the post detail otherwise.
 */
public class HorizontalRecSubVideoItemViewHolder extends BizLogItemViewHolder<GameDownloadRecVideoVO> implements View.OnClickListener {

    public static final int LAYOUT_ID = elritia.wk.R.layout.horizontal_rec_sub_video_item;

    private final ImageView coverView;
    private final TextView titleView;

    public HorizontalRecSubVideoItemViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) findView(elritia.wk.R.id.iv_rec_sub_cover);
        titleView = (TextView) findView(elritia.wk.R.id.tv_rec_sub_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(GameDownloadRecVideoVO data) {
        super.bindData(data);
        // A null item or an item without content leaves the views untouched.
        Content content = data == null ? null : data.content;
        if (content == null) {
            return;
        }
        // The cover is the video's own cover when the content has a video, and otherwise the long
        // post's cover image.
        ImageLoader.display(coverView, content.video != null ? content.video.getCoverUrl() : content.getLongPostContentCoverImageUrl());
        titleView.setText(content.title);
    }

    @Override
    public void onClick(View v) {
        GameDownloadRecVideoVO data = getData();
        if (data == null || data.content == null) {
            return;
        }
        Content content = data.content;
        // The log carries content_id as well as game_id, unlike the game and news cards.
        BizLogBuilder.ofStat("block_click")
                .put("column_element_name", "video")
                .put("game_id", data.gameId)
                .put("content_id", content.contentId)
                .commit();
        // Moment content opens the feed flow and also passes the recommendation id as rec_id_val;
        // all other content opens the post detail page with only the content id.
        if (content.isMomentContent()) {
            Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .put("rec_id_val", content.getRecId())
                    .create());
        } else {
            Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder()
                    .put("content_id", content.contentId)
                    .create());
        }
    }
}
