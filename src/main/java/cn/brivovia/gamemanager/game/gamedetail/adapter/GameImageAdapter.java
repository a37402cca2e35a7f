/*
 * Feeds a RecyclerView row of game media that mixes three kinds of GameImage entries: video tiles,
 * vendor screenshots and a player-screenshot tile. The constructor sorts the entries once, copying
 * vendor screenshots into vendorImages and noting whether player shots exist. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then classify each position by feedId and
 * playerImgCounts. Binding hands click and image-load work to small listener classes in this
 * package, which read the adapter's package-private fields as shared state.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameImageViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameVideoCountViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayImageViewHolder;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class GameImageAdapter extends RecyclerView.Adapter {
    private ImageLoaderBase.DisplayOptions vendorImageOptions;
    private ImageLoaderBase.DisplayOptions playerImageOptions;
    int gameId;
    final boolean vendorVertical;

    /**
     * The full list in display order; positions handed to listeners index into this list.
     */
    List<GameImage> images;
    /**
     * Holds only the entries with a negative playerImgCounts, in their original order; the gallery
     * and player-list pages receive this list.
     */
    List<GameImage> vendorImages = new ArrayList<>();
    /**
     * Set by the constructor: hasPlayerImages when any entry has a positive playerImgCounts, and
     * playerVertical copied from the last such entry.
     */
    boolean hasPlayerImages = false, playerVertical = false, hasForum = false;
    /**
     * Five dp converted to pixels once, shared by both option sets and the video tile corners.
     */
    int cornerRadius = KeyboardUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 5);

    public GameImageAdapter(List<GameImage> images, boolean vendorVertical, int gameId, boolean hasForum) {
        this.images = images;
        this.gameId = gameId;
        this.hasForum = hasForum;
        // A count of zero neither joins vendorImages nor sets hasPlayerImages, yet such an entry
        // still binds as the player tile with its upload prompt.
        for (GameImage image : images) {
            if (image.playerImgCounts >= 0) {
                if (image.playerImgCounts > 0) {
                    playerVertical = image.isVertical;
                    hasPlayerImages = true;
                }
            } else {
                vendorImages.add(image);
            }
        }
        this.vendorVertical = vendorVertical;
        // Vendor options use the video placeholder for two of the three drawables, while player
        // options use the screenshot placeholder for all three; both share the corner radius.
        vendorImageOptions = ImageOptions.createRoundedOptions(R.drawable.ng_gamezone_fivepic_default, R.drawable.ng_gamezone_video_default, R.drawable.ng_gamezone_video_default, cornerRadius);
        playerImageOptions = ImageOptions.createRoundedOptions(R.drawable.ng_gamezone_fivepic_default, R.drawable.ng_gamezone_fivepic_default, R.drawable.ng_gamezone_fivepic_default, cornerRadius);
    }

    @Override
    public final int getItemViewType(int position) {
        GameImage image = images.get(position);
        // feedId is checked first: feedId 7 with playerImgCounts 3 is type 2 (video), feedId 0
        // with count 3 is type 1 (player), and feedId 0 with count -1 is type 0 (vendor).
        return image.feedId > 0 ? 2 : (image.playerImgCounts >= 0 ? 1 : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both the vendor and player layouts are chosen from vendorVertical alone, and the video
        // and player holders also receive this flag.
        int videoType = vendorVertical ? 1 : 0;
        if (viewType == 2) {
            return new GameVideoCountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_image_video, parent, false), videoType);
        } else if (viewType == 0) {
            int layoutId = vendorVertical ? R.layout.layout_game_image_vertical : R.layout.layout_game_image_horizontal;
            return new GameImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        } else {
            int playerLayout;
            playerLayout = vendorVertical ? R.layout.layout_game_player_image_vertical : R.layout.layout_game_player_image_horizontal;
            return new PlayImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(playerLayout, parent, false), videoType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to GameImageViewHolder first, so each holder built in
        // onCreateViewHolder must be of that type or a subclass of it.
        final GameImageViewHolder imageVH = (GameImageViewHolder) holder;
        final GameImage image = images.get(position);
        if (image.feedId > 0) {//video
            GameVideoCountViewHolder videoVh = (GameVideoCountViewHolder) imageVH;
            // A count of zero or less hides the label instead of showing 0.
            if (image.totalCount > 0) {
                videoVh.videoCountText.setVisibility(View.VISIBLE);
                videoVh.videoCountText.setText(image.totalCount + "个悠悠小视频");
            } else {
                videoVh.videoCountText.setVisibility(View.GONE);
            }
            videoVh.gifImage.setCornersRadius(cornerRadius);
            videoVh.gifImage.setCorners(0);
            String url = image.gifUrl;
            // Only the tile at position 0 is switched to GIF mode here.
            if (position <= 0) {
                videoVh.gifImage.setGif(true);
            }
            // Without a GIF URL the still image loads and the play icon shows; with one, the
            // animation replaces the icon.
            if (TextUtils.isEmpty(url)) {
                url = image.imgUrl;
                videoVh.playIcon.setVisibility(View.VISIBLE);
            } else {
                videoVh.playIcon.setVisibility(View.GONE);
            }
            videoVh.gifImage.setImageURL(url, vendorImageOptions, true, new VideoImageSizeListener(this, videoVh));
            videoVh.setClickListener(new ImageLinkClickListener(this, image));
            // This stat fires on every bind, so a tile scrolled back into view is logged again.
            StatManager.getInstance().recordWithThree("block_yyxspshow", "zq_xq", String.valueOf(gameId), String.valueOf(image.feedId));
        } else { //game image
            // Any negative count is bound as a vendor image here, matching view type 0; zero or
            // positive counts go to the player branch.
            if (image.playerImgCounts < 0) {
                String url = image.imgUrl;
                // The loaded bitmap sets the tile width through ImageSizeListener.
                imageVH.gifImage.setImageURL(url, playerImageOptions, new ImageSizeListener(this, imageVH));
                // A screenshot carrying a video URL plays the row's videos from this position;
                // otherwise the tap opens the screenshot gallery.
                if (!TextUtils.isEmpty(image.videoUrl)) {
                    imageVH.setVideoCoverVisible(true);
                    imageVH.setClickListener(new VideoPlayAllClickListener(this, position));
                } else {
                    imageVH.setVideoCoverVisible(false);
                    imageVH.setClickListener(new GalleryOpenClickListener(this, image));
                }
            } else {
                //player image
                PlayImageViewHolder playImageVh = (PlayImageViewHolder) imageVH;
                // The whole tile opens the player-image list, whether or not any shots exist yet.
                playImageVh.itemView.setOnClickListener(new PlayerImageListClickListener(this, image));
                // With zero shots, the tile shows an upload prompt with an icon above the text and
                // hides the count.
                if (image.playerImgCounts == 0) {
                    playImageVh.imageDescView.setText(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.text_wait_for_upload_pic));
                    playImageVh.imageDescView.setTextColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.color_fff67b29));
                    Drawable img = BrivoViaClientApplication.getUpgradedApplication().getResources().getDrawable(R.drawable.ng_gamepage_playershot_empty_icon);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so its
                    // intrinsic size is applied first.
                    img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                    playImageVh.imageDescView.setCompoundDrawables(null, img, null, null);
                    playImageVh.imageDescView.setCompoundDrawablePadding(16);
                    playImageVh.imageCountView.setVisibility(View.GONE);
                    playImageVh.imageLayout.setBackgroundResource(R.drawable.corner_bg_fffaf0_5);
                } else {
                    playImageVh.imageDescView.setText(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.text_player_pic_shot));
                    playImageVh.gifImage.setImageURL(image.imgUrl, playerImageOptions, new PlayerImageSizeListener(this, playImageVh));
                    String s;
                    // Counts above 999 are capped for display: 1200 shows as 999+, while 42 shows
                    // as 42.
                    s = image.playerImgCounts > 999 ? "999+" : String.valueOf(image.playerImgCounts);
                    playImageVh.imageCountView.setText(s);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }
}
