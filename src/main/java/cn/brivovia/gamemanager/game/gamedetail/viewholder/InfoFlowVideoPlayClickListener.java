/*
 * Plays a video inline inside an info-flow item by moving the one VideoView shared through
 * NativeGameDetail.sharedVideoView into the tapped item. It detaches the player from its previous
 * parent and resets its playback state. It gives the player the URL and list position stored as
 * tags on the tapped view, adds it below the holder's title view at the tapped view's size, starts
 * playback, then records stats. Nothing happens if no shared view exists.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.gamemanager.video.VideoView;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

final class InfoFlowVideoPlayClickListener implements View.OnClickListener {

    final InfoFlowVideoViewHolder holder;

    InfoFlowVideoPlayClickListener(InfoFlowVideoViewHolder zqClubViewHolder) {
        holder = zqClubViewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (NativeGameDetail.sharedVideoView != null) {
            // A View can have only one parent, so the shared player must leave its old item before
            // the addView below, which throws IllegalStateException otherwise.
            if (NativeGameDetail.sharedVideoView.getParent() != null) {
                ((ViewGroup) NativeGameDetail.sharedVideoView.getParent()).removeView(NativeGameDetail.sharedVideoView);
            }
            // reset the shared player before moving it to this item
            VideoView videoView = NativeGameDetail.sharedVideoView;
            if (videoView.player != null) {
                videoView.player.stopPlayback();
                // The position is zeroed and saved so the previous video's progress is not carried
                // over to the new URL.
                videoView.currentPosition = 0;
                videoView.player.seekTo(videoView.currentPosition);
                videoView.savedPosition = videoView.currentPosition;
                videoView.currentSource = null;
                videoView.stopped = true;
                videoView.setStateView(PlayState.State.LOADING);
                videoView.coverView.setVisibility(View.GONE);
            }
            // The tapped view must carry the URL under tag_first and an Integer list position
            // under tag_second.
            NativeGameDetail.sharedVideoView.setUrl((String) v.getTag(R.id.tag_first));
            NativeGameDetail.currentPlayingPosition = (Integer) v.getTag(R.id.tag_second);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
            // These are RelativeLayout params using its BELOW rule, so the tapped view's parent is
            // expected to be a RelativeLayout that also contains the title view.
            lp.addRule(RelativeLayout.BELOW, holder.videoTitleView.getId());
            ((ViewGroup) v.getParent()).addView(NativeGameDetail.sharedVideoView, lp);
            NativeGameDetail.sharedVideoView.togglePlayback();
            String articleId = String.valueOf(((ArticleInfo) holder.data2.data).id);
            String gameId = String.valueOf(holder.info.gameId);
            StatManager.getInstance().recordWithThree("btn_playvideo", "zq_xxl-sp", articleId, gameId);
            StatManager.getInstance().recordWithThree("detail_news", "zq_xxl", articleId, gameId);
            StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "1" + "_" + articleId, gameId);

            StatHelper.sendRaw("infoflow", "zq_xxl", String.valueOf(holder.info.gameId), null, String.valueOf(holder.position));
        }
    }
}
