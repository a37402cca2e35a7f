/*
 * Binds a single new-game card in the discover feed and plays its video inline. bindItem stores
 * the item through the base class and runs the shared bind steps, with overrides here for the
 * event row and the reserve or play count. It then recolors the more icon and fills the
 * description. Playback goes through VideoPlayerManager.getInstance. enterFullScreen records
 * videoUrl, registers one reused callback and starts play into videoContainer. stopPlayback,
 * isFullScreen and onRecycle then use that videoUrl and the holder's play position to stop or
 * query the same playback.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerCallback;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.view.PlaybackControl;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener.NewGameItemListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view.EventBackgroundDrawable;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import java.util.HashMap;

public class NewGameSingleGameViewHolder extends BaseNewGameIndexViewHolder implements PlaybackControl {
    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_single_game;

    private final View eventContainer;
    private TextView descView;
    private FrameLayout videoContainer;
    /**
     * Set only by enterFullScreen. While it is empty, stopPlayback does nothing and isFullScreen
     * returns false.
     */
    private String videoUrl;
    /**
     * Created on the first enterFullScreen and reused afterwards, so the instance removed in
     * stopPlayback is the same one that was added.
     */
    private VideoPlayerCallback videoListener;

    public NewGameSingleGameViewHolder(View itemView) {
        super(itemView);
        eventContainer = findView(MainResources.IdRes.ll_event_container);
        descView = findView(MainResources.IdRes.tv_game_desc);
        videoContainer = findView(MainResources.IdRes.video_container);
    }

    @Override
    public void bind(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public void bindItem(NewGameIndexItem item) {
        super.bind(item);
        bindGameInfo(item);
        bindEventInfo(item);
        bindRankInfo(item);
        bindTagList(item);
        bindActionButton(item);
        // The more icon is recolored only when the earlier bind steps left it visible. Two color
        // runs of the drawable from loadCopy get an opaque and a translucent tint of one color,
        // and the drawable is invalidated so the new colors draw.
        if (moreIconView.getVisibility() == View.VISIBLE) {
            SvgDrawable drawable = SvgDrawables.loadCopy(MainResources.RawRes.ng_more_icon);
            drawable.replaceRun(0, Color.parseColor("#FFF96432"));
            drawable.replaceRun(1, Color.parseColor("#33F96432"));
            drawable.invalidateSelf();
            moreIconView.setSVGDrawable(drawable);
        }
        if (descView != null) {
            // Empty text is set explicitly so a recycled view does not keep the previous item's
            // description.
            if (!TextUtils.isEmpty(item.desc)) {
                descView.setText(item.desc);
            } else {
                descView.setText("");
            }
        }
    }

    @Override
    protected void bindEventInfo(NewGameIndexItem item) {
        super.bindEventInfo(item);

        // Without a time view the whole event row is left untouched, including eventContainer's
        // visibility.
        if (timeDescView == null) {
            return;
        }
        // The event row shows only when eventInfo has a non-empty desc, and the time text then
        // sits 4dp from it. Otherwise the margin is 8dp and the row is hidden.
        if (item.eventInfo != null && !TextUtils.isEmpty(item.eventInfo.desc)) {
            ((LinearLayout.LayoutParams) timeDescView.getLayoutParams()).leftMargin = KeyboardUtil.dp2px(getContext(), 4.0f);
            eventContainer.setVisibility(View.VISIBLE);
            // A plain resource background is used when there is no time text, and
            // EventBackgroundDrawable is used when there is.
            if (TextUtils.isEmpty(item.timeDesc)) {
                eventContainer.setBackgroundResource(MainResources.DrawableRes.ng_newgame_single_game_event_bg);
            } else {
                eventContainer.setBackground(new EventBackgroundDrawable());
            }

            if (eventIconView != null) {
                // An empty icon URL hides the icon view, so no stale image stays visible.
                if (TextUtils.isEmpty(item.eventInfo.icon)) {
                    eventIconView.setVisibility(View.GONE);
                } else {
                    eventIconView.setVisibility(View.VISIBLE);
                    ImageLoader.display(eventIconView, item.eventInfo.icon);
                }
            }
        } else {
            ((LinearLayout.LayoutParams) timeDescView.getLayoutParams()).leftMargin = KeyboardUtil.dp2px(getContext(), 8.0f);
            eventContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindReserveCount(NewGameIndexItem item) {
        // Any rank text hides the count row. The count is considered only when rankInfo is null or
        // has an empty desc.
        boolean displayCount = item.rankInfo == null || TextUtils.isEmpty(item.rankInfo.desc);
        long count;

        if (displayCount) {
            String countDesc = "";
            int tagBg;
            int tagTextColor;
            // Game type 0 shows the reserve count with the reservation background and green text.
            // Any other type, and a null gameInfo, shows the monthly play count with orange text.
            // Both counts go through formatWanCount with a fixed surrounding text.
            if (item.gameInfo != null && item.gameInfo.getGameType() == 0) {
                count = item.reserveCount;
                countDesc = TextFormatter.formatWanCount(count) + "人预约";
                tagBg = MainResources.DrawableRes.ng_home_gamelist_reservations_bg_img;
                tagTextColor = getContext().getResources().getColor(MainResources.ColorRes.color_main_green);
            } else {
                count = item.playCount;
                countDesc = "月在玩" + TextFormatter.formatWanCount(count) + "人";
                tagBg = MainResources.DrawableRes.ng_home_gamelist_monthplay_bg_img;
                tagTextColor = getContext().getResources().getColor(MainResources.ColorRes.color_main_orange);
            }

            // A zero or negative count hides the row. For example, type 0 with reserveCount 0
            // shows nothing even when there is no rank text.
            if (count > 0) {
                countTextView.setText(countDesc);
                countTextView.setBackgroundResource(tagBg);
                countTextView.setTextColor(tagTextColor);
                countContainer.setVisibility(View.VISIBLE);
            } else {
                countContainer.setVisibility(View.GONE);
            }
        } else {
            countContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void reportExposure() {
        super.reportExposure();
        // Exposure is forwarded with the item's feed index. Listeners of other types get only the
        // base report.
        Object listener = getListener();
        if (listener instanceof NewGameItemListener) {
            ((NewGameItemListener) listener).onItemExpose(getData(), ((NewGameIndexItem) getData()).index);
        }
    }

    @Override
    protected int getIndex() {
        // Feed-level index, unlike the banner holder, which uses mHorizontalIndex.
        return ((NewGameIndexItem) getData()).index;
    }

    // region Video playback
    @Override
    public void enterFullScreen() {
        // Starts inline playback of the bound item's video in videoContainer at this holder's play
        // position, tagging the stat map with the item's content id.
        NewGameIndexItem item = (NewGameIndexItem) getData();
        HashMap<Object, Object> statData = new HashMap<>();
        statData.put("content_id", item.contentId);
        statData.put("column_name", "xxl");
        // Resolved on every call so that a rebind to another item plays that item's URL. The
        // stored value is what stopPlayback and isFullScreen use later.
        videoUrl = VideoPlayerManager.getPlayableUrl(item.videoInfo);
        if (videoListener == null) {
            videoListener = new VideoPlayerManager.EmptyPlayerCallback() {
                @Override
                public void onVideoPrepared() {
                    super.onVideoPrepared();
                    int videoWidth = VideoPlayerManager.getInstance(getContext()).getVideoWidth();
                    int videoHeight = VideoPlayerManager.getInstance(getContext()).getVideoHeight();
                    // Portrait videos get a black backdrop. 720x1280 gives width < height and
                    // turns the container black, while 1280x720, or a width of 0, leaves it as it
                    // is.
                    if (videoWidth != 0 && videoWidth < videoHeight) {
                        videoContainer.setBackgroundColor(Color.BLACK);
                    }
                }
            };
        }
        // Paired with removeListener in stopPlayback, which drops this same instance.
        getVideoManager().addListener(videoListener);
        getVideoManager().startPlay(258, videoContainer, "", videoUrl, "", "", null, getPlayPosition(), true, statData, 1, 3);
        // isPlaying checks only that the bound item is a video item, so the cover is hidden for
        // any such item once startPlay has been called.
        if (isPlaying()) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopPlayback() {
        // Does nothing until enterFullScreen has set a URL. After that it stops the pre-play at
        // this position, clears the portrait black backdrop and detaches the callback.
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPlayerManager.stopPrePlay(videoUrl, getPlayPosition(), "normal");
            videoContainer.setBackgroundColor(Color.TRANSPARENT);
            VideoPlayerManager.getInstance(getContext()).removeListener(videoListener);
        }
    }

    @Override
    public boolean isFullScreen() {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // True only while the shared manager reports this exact URL playing at this holder's
        // position.
        return getVideoManager().isPlayingAt(videoUrl, getPlayPosition());
    }

    @Override
    public boolean isPlaying() {
        // Reads only the bound data, not the player state. It is true for a non-null item with
        // contentType 1 and non-null videoInfo.
        return getData() != null
            && ((NewGameIndexItem) getData()).contentType == 1
            && ((NewGameIndexItem) getData()).videoInfo != null;
    }

    private VideoPlayerManager getVideoManager() {
        return VideoPlayerManager.getInstance(getContext());
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        // Video items stop playback when recycled. The background is reset here too because
        // stopPlayback skips that step when no URL was ever set.
        if (isPlaying()) {
            stopPlayback();
            videoContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // endregion
}
