/*
 * Shows a game's videos as a capped row of video cards. When the list is long enough, a "more"
 * entry fills the last slot. getItemCount caps the list and getItemViewType turns the last capped
 * slot into type 3. onCreateViewHolder inflates the tag layout for type 3 and a video card for any
 * other type. onBindViewHolder fills only video cards, wiring a click listener by video kind and
 * logging an exposure event. Whether the list counts as live or on-demand depends only on the
 * first video's type.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameVideoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.LiveVideoClickListener;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.VideoListClickListener;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.VideoTagViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏视频
 */
public final class GameDetailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameVideoInfo> videoList = new ArrayList<>();
    private final Context context;
    private GameDetailParams callback;
    private List<ArticleTag> articleTags;

    public GameDetailVideoAdapter(Context context, List<ArticleTag> articleTags, List<GameVideoInfo> videoList, GameDetailParams callback) {
        this.context = context;
        this.videoList = videoList;
        this.callback = callback;
        this.articleTags = articleTags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        RecyclerView.ViewHolder genericHolder;
        // Type 3 only comes from the cap in getItemViewType; every other type, including 1 and 2,
        // gets a video card bound to the current game id.
        if (itemType == 3) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(elritia.wk.R.layout.layout_game_video_more, viewGroup, false);
            genericHolder = new VideoTagViewHolder(view, callback, articleTags);
        } else {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(elritia.wk.R.layout.layout_game_video_item, viewGroup, false);
            genericHolder = new GameVideoViewHolder(view, callback.gameId);
        }
        return genericHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof GameVideoViewHolder) {
            final GameVideoViewHolder videoViewHolder = (GameVideoViewHolder) viewHolder;
            // Each bind gives the holder the whole list, not just its own entry. The size check
            // below stops a position past the end from reading out of range.
            videoViewHolder.videoList = videoList;
            if (videoViewHolder.videoList != null && position < videoViewHolder.videoList.size()) {
                final GameVideoInfo videoInfo = videoViewHolder.videoList.get(position);
                videoViewHolder.titleText.setText(videoInfo.title);
                videoViewHolder.image.setImageURL(videoInfo.imgUrl, videoViewHolder.imageOptions);

                // Type 1 shows both the live-cast stub and the cover stub; type 2 hides the
                // live-cast stub. Any other type changes neither the stubs nor the listeners.
                switch (videoInfo.type) {
                    case 1: // 直播视频
                        GameVideoViewHolder.setStubVisible(videoViewHolder.webCastStub, true);
                        GameVideoViewHolder.setStubVisible(videoViewHolder.videoCoverStub, true);
                        final LiveVideoClickListener clickListener = new LiveVideoClickListener(videoViewHolder, videoInfo);
                        // The cover and the image share one listener, so a tap on either has the
                        // same effect.
                        videoViewHolder.videoCoverStub.setOnClickListener(clickListener);
                        videoViewHolder.image.setOnClickListener(clickListener);
                        break;
                    case 2:
                        GameVideoViewHolder.setStubVisible(videoViewHolder.webCastStub, false);
                        GameVideoViewHolder.setStubVisible(videoViewHolder.videoCoverStub, true);
                        final VideoListClickListener listClickListener =
                            new VideoListClickListener(videoViewHolder, position, videoInfo);
                        videoViewHolder.videoCoverStub.setOnClickListener(listClickListener);
                        videoViewHolder.image.setOnClickListener(listClickListener);
                        break;
                }

                // Recorded on every bind of a video card, with the video's id, the holder's own
                // position field and the time taken at bind.
                Map<String, String> params = new HashMap<>(2);
                params.put("businessId", "KHD");
                params.put("time", DateTimeUtil.currentDateTimeString());
                StatManager.getInstance().recordWithMap("expose_news",
                    "zq_yxzx",
                    String.valueOf(videoInfo.id),
                    String.valueOf(videoViewHolder.position),
                    params);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 live videos the count is 7: positions 0–5 keep their video type and position 6
        // becomes type 3. With 10 on-demand videos the count is 6 and position 5 becomes type 3.
        // Exactly 7 live videos also puts the entry in place of the seventh video.
        if (videoList.size() > 0 && videoList.get(0).type == 1) { // 直播视频
            // 直播视频 最多7个
            return position >= 6 ? 3 : videoList.get(position).type;
        } else { // 点播视频
            // 点播视频 最多6个
            return position >= 5 ? 3 : videoList.get(position).type;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list takes the on-demand branch and yields 0. A list of 3 stays at 3 with no
        // "more" entry, since every position is below the cap.
        if (videoList.size() > 0 && videoList.get(0).type == 1) { // 直播视频
            // 最多7个
            return videoList.size() > 7 ? 7 : videoList.size();
        } else { // 点播视频
            // 最多6个
            return videoList.size() > 6 ? 6 : videoList.size();
        }
    }


}
