/*
 * Binds a video card: a 16:9 cover image with a play button, a container where the shared
 * VideoPlayerManager plays the video, and a game row with a download action. Tapping the cover or
 * the button starts playback of the bound panel's video in the container. Detaching stops playback
 * if this row's video is the one playing. onRecycle records recommendation, ad and block show
 * events for the bound game.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.index.view.card.CardStyleHelper;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.gamemanager.home.main.home.view.item.ScoreBinder;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.videoplayer.VideoPlayerManager;

import java.util.HashMap;

import elritia.wk.R;

public class IndexVideoViewHolder extends IndexBaseViewHolder<PanelVideo> implements View.OnClickListener {
    /**
     * These are the file suffixes handed to the player. A URL ending in ".mp4" gets mp4Suffix, and
     * every other URL gets gppSuffix.
     */
    private final String mp4Suffix = ".mp4";
    private final String gppSuffix = ".3gp";


    private FrameLayout mainLayout;
    private NGImageView videoImage;
    private View playButton;
    private FrameLayout videoContainer;
    private HorizontalGameItemView gameItemView;
    private ScoreBinder viewProcessor;


    public IndexVideoViewHolder(View view) {
        super(view);
        int screenWidth = NetworkChecker.getScreenWidth(itemView.getContext()) - DisplayUtil.dipToPx(itemView.getContext(), 30.0F);
        // For example, a 1080px screen at density 3 leaves 990px, and 990 * 9 / 16 = 556 with
        // integer division, so the video area is 990 by 556 px.
        int height = screenWidth * 9 / 16;
        CardView cardView = (CardView) findView(R.id.ll_index_video);
        CardStyleHelper.applyCardStyle(cardView);

        mainLayout = (FrameLayout) findView(R.id.video_main_ly);
        videoImage = (NGImageView) findView(R.id.video_image);
        playButton = findView(R.id.video_btn);
        videoContainer = (FrameLayout) findView(R.id.video_view);
        gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);

        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();

        params.width = screenWidth;
        params.height = height;

        playButton.setOnClickListener(this);
        videoImage.setOnClickListener(this);

        // The processor is kept as a ScoreBinder so each bind can set its displayMode.
        viewProcessor = (ScoreBinder) GameViewProcessorFactory.create(12);
        gameItemView.setViewProcessor(viewProcessor);


    }

    final String getDisplayName(PanelVideo panel) {
        return buildStatKey(panel);
    }

    private static String buildStatKey(PanelVideo panel) {
        return panel == null
                ? ""
                : panel.statPrefix +
                "feed_" +
                panel.blockStat;
    }

    @Override
    final public void bindPanelData(PanelVideo panelData) {
        super.bindPanelData(panelData);
        // An empty image URL leaves the cover as it was. The game row is bound, and given its
        // click listener, only when the panel has a download wrapper.
        if (!TextUtils.isEmpty(panelData.imgUrl)) {
            videoImage.setImageURL(panelData.imgUrl);
        }
        if (panelData.downLoadItemDataWrapper != null) {
            viewProcessor.displayMode = panelData.rightDisplayType;
            String statKey = buildStatKey(panelData);
            gameItemView.setData(panelData.downLoadItemDataWrapper, new VideoDownloadListener(this, panelData), statKey);
            gameItemView.bindData(panelData.downLoadItemDataWrapper, false, 0);
            gameItemView.setOnClickListener(new VideoClickListener(this, panelData, panelData.downLoadItemDataWrapper));
        }
    }

    @Override
    public void onClick(View v) {
        // Both the cover and the play button start playback as user-initiated, with isAuto false.
        switch (v.getId()) {
            case R.id.video_btn:
            case R.id.video_image:
                playVideo(false);
                break;
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Detaching stops playback for this row. stopVideo acts only if this URL and layout
        // position belong to the video that is playing.
        stopVideo();
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        PanelVideo feed = this.panelData;
        if (feed != null && feed.downLoadItemDataWrapper != null) {
            Game game = feed.downLoadItemDataWrapper.getGame();
            // recsys_show is recorded only when the panel has a recommendation id. block_show
            // takes its game id from the Game object, not from the wrapper.
            if (!TextUtils.isEmpty(feed.recId)) {
                StatManager.getInstance().recordArgs("recsys_show", feed.recId);
            }
            StatManager.getInstance().recordFields(
                    "ad_show",
                    buildStatKey(panelData),
                    feed.downLoadItemDataWrapper.getGameIdStr(),
                    "",
                    String.valueOf(feed.admId),
                    String.valueOf(feed.adpId));
            StatManager.getInstance().recordWithThree("block_show", buildStatKey(panelData), game.getGameIdStr(), String.valueOf(getAdapterPosition()));
        }

    }

    public void playVideo(boolean isAuto) {
        // The extra stat data holds game_id when a game exists, plus pag_col from the panel. This
        // method needs a bound panel with a non-null videoUrl, because endsWith is called on it.
        HashMap<String, String> data = new HashMap<String, String>();
        if (panelData.downLoadItemDataWrapper != null) {
            data.put("game_id", panelData.downLoadItemDataWrapper.getGameIdStr());
        }
        data.put("pag_col", panelData.getPanelStatA1());

        VideoPlayerManager.getInstance(itemView.getContext()).startPlay(videoContainer, "", panelData.videoUrl, panelData.videoUrl.endsWith(mp4Suffix) ? mp4Suffix : gppSuffix, null, getLayoutPosition(), isAuto, data);
    }

    public void stopVideo() {
        // peekInstance can return null when no player exists yet, and in that case there is
        // nothing to stop.
        VideoPlayerManager manager = VideoPlayerManager.peekInstance();
        if (manager != null) {
            manager.stopPlayIfCurrent(panelData.videoUrl, getLayoutPosition(), "normal");
        }
    }
}
