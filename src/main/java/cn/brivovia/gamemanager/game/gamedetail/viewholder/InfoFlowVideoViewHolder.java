/*
 * Binds a video or live row in the info flow and keeps the page's single shared video player
 * attached to the right row. updateContent fills the title, play or watch count, cover and click
 * handlers per itemType, undoing what the other type set on the same views. It then compares its
 * position with NativeGameDetail.currentPlayingPosition to add or remove
 * NativeGameDetail.sharedVideoView from its root, so the adapter position and the static playing
 * position must refer to the same items.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.gamemanager.game.gamedetail.model.LiveInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.ArrayList;

import elritia.wk.R;

public class InfoFlowVideoViewHolder extends GameDetailBaseViewHolder{

    public TagHintImageView coverImageView;
    public TextView playCountView;
    public TextView tagView;
    public TextView timeView;
    public TextView commentCountView;
    TextView videoTitleView;
    /**
     * Captured from the inflated layout in the constructor, before any bind has recoloured
     * timeView.
     */
    private final ColorStateList defaultTimeColors;


    public InfoFlowVideoViewHolder(View view) {
        super(view);
        coverImageView = (TagHintImageView) view.findViewById(R.id.iv_video_img);
        playCountView = (TextView) view.findViewById(R.id.tv_video_play_count);
        videoTitleView = (TextView) view.findViewById(R.id.video_title);
        tagView = (TextView) view.findViewById(R.id.tv_tag_title);
        timeView = (TextView) view.findViewById(R.id.tv_article_time);
        commentCountView = (TextView) view.findViewById(R.id.game_article_comment_count);
        defaultTimeColors = timeView.getTextColors();
        // 0.5625 equals 9/16; the ratio is set once here since it does not depend on the bound
        // item.
        coverImageView.setRatio(0.5625f);
    }

    @Override
    public final void updateContent() {
        String title = null;
        String playCount = null;
        String imgUrl = null;
        String commentCount = null;

        switch (data2.itemType) {
            // medias may be null under this type, so it is checked before use.
            case 9: //视频新闻
                title = ((ArticleInfo)data2.data).title;
                // readTotal is a long, and no play-count text is built when it is 0 or less, which
                // hides playCountView.
                long count = ((ArticleInfo)data2.data).readTotal;
                if(count>0){
                    playCount = this.itemView.getContext().getString(R.string.play_count, count);
                }
                ArrayList<ArticleMedia> medias = ((ArticleInfo)data2.data).medias;

                // Both tags are rewritten on each bind, so a reused cover never holds the previous
                // item's href or position; with no media the href tag is null.
                coverImageView.setTag(R.id.tag_first, medias != null && medias.size() > 0 ? medias.get(0).href : null);
                coverImageView.setTag(R.id.tag_second, position);

                if(medias != null && medias.size()>0){
                    imgUrl = TextUtils.isEmpty(medias.get(0).thumbnailUrl) ? medias.get(0).src
                            : medias.get(0).thumbnailUrl;
                }
                videoTitleView.setText(title);
                videoTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(((BaseInfoFlowType)data2).tag);
                timeView.setText(DateTimeUtil.formatTimeOrDate(((BaseInfoFlowType)data2).orderTime /1000, -1));
                timeView.setTextColor(defaultTimeColors);
                int oldCount = ((ArticleInfo)data2.data).commentCount;
                // commentCountView is written after the switch on every bind, and is cleared when
                // there is no positive count.
                if(oldCount >0){
                    commentCount = this.itemView.getContext().getString(R.string.comment_count,oldCount);
                }
                // Clicks are split here: the cover gets the play listener, while the bottom bar
                // and the title share one article listener.
                coverImageView.setOnClickListener(new InfoFlowVideoPlayClickListener(this));
                InfoFlowVideoArticleClickListener clickListener = new InfoFlowVideoArticleClickListener(this);
                rootView.findViewById(R.id.rl_video_bottom).setOnClickListener(clickListener);
                videoTitleView.setOnClickListener(clickListener);
                // The root listener is cleared so that a listener left on this holder by a live
                // bind does not fire for a video row.
                rootView.setOnClickListener(null);
                break;
            // The live branch hides tagView and changes the time colour; the video branch
            // restores both on rebind.
            case 10: //直播
                title = ((LiveInfo)data2.data).title;
                int onlineCount = ((LiveInfo)data2.data).onlineCount;
                if(onlineCount>0){
                    playCount = this.itemView.getContext().getString(R.string.watch_count, onlineCount);
                }
                // Live rows take imageUrl directly, with no fallback, and their comment count
                // stays null.
                imgUrl = ((LiveInfo)data2.data).imageUrl;
                videoTitleView.setText(title);
                // This sets a left "live" label drawable that the video branch clears on
                // rebind.
                Drawable image = LabelDrawableFactory.createLabel(itemView.getContext().getString(R.string.live_title), R.color.color_0bc8a6, 3);
                videoTitleView.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
                tagView.setVisibility(View.GONE);
                timeView.setText(itemView.getContext().getString(R.string.live_in_progress));
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_f67b29));
                rootView.setOnClickListener(new InfoFlowVideoLiveClickListener(this));
                break;
        }

        // Only the text changes here, not the visibility; a null count empties the view.
        commentCountView.setText(commentCount);

        if (((BaseInfoFlowType) data2).isTop) {
            rootView.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_top).setVisibility(View.GONE);
        }

        // A null or empty play count hides its view, so rows with no positive count show nothing
        // there.
        if(TextUtils.isEmpty(playCount)) {
            playCountView.setVisibility(View.GONE);
        } else {
            playCountView.setVisibility(View.VISIBLE);
            playCountView.setText(playCount);
        }
        coverImageView.setImageURL(imgUrl, R.drawable.article_video_default_bg);

        // Nothing moves when no shared player exists.
        if(NativeGameDetail.sharedVideoView != null) {
            // Case one: the player sits in this root but plays another position, meaning the
            // holder now shows a different item, so the player is removed.
            if (rootView == NativeGameDetail.sharedVideoView.getParent()
                    && NativeGameDetail.currentPlayingPosition != position) {
                ((ViewGroup)rootView).removeView(NativeGameDetail.sharedVideoView);
            } else if (NativeGameDetail.sharedVideoView.getParent() == null
                    && position == NativeGameDetail.currentPlayingPosition) {
                // Case two: the player is detached and this row is the playing one, so it is added
                // at the cover's current size below the title; the RelativeLayout params with a
                // BELOW rule need the root to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(coverImageView.getWidth(), coverImageView.getHeight());
                lp.addRule(RelativeLayout.BELOW, videoTitleView.getId());
                ((ViewGroup)rootView).addView(NativeGameDetail.sharedVideoView, lp);
            }
        }

    }


}
