/*
 * Builds and fills one card of a looping banner carousel. createView inflates the card, sizes it,
 * caches its child views and sets the image options; bind then shows one IndexBanner; release
 * unregisters the download holder's events. bind depends on createView having run first, because
 * it uses the views and options created there. A banner with a download wrapper shows a game row
 * with icon, score and download button, and one without shows a plain title and slogan row. A
 * click on the whole card opens the banner url, a click on either row opens its subUrl, and both
 * kinds of click record stat events through reportClick.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.view.DownloadButtonHolder;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexBanner;
import cn.brivovia.gamemanager.home.index.view.card.CardStyleHelper;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.device.ScreenUtil;
import cn.brivovia.library.graphics.drawable.builder.DrawableBuilder;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.generic.loopviewpager.ItemHolder;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

public final class IndexBannerItemHolder implements View.OnClickListener, ItemHolder {

    private FrameLayout mainLayout;
    private CardView cardView;
    private View videoLayout;
    private NGAnimatedImageView videoImage;

    private View gameLayout;
    private View notGameLayout;

    private NGImageView gameIcon;
    private TextView gameNameView;
    private TextView gameSloganView;
    private TextView gameScoreView;

    private TextView gameRecommendView;
    private View bottomMask;

    private CircularProgressButton progressButton;
    private SmoothProgressTextView progressText;

    private TextView notGameTitleView;
    private TextView notGameSloganView;

    private DisplayOptions displayOptions;

    /**
     * Created in createView and rebound on each bind of a banner that has a download wrapper;
     * release unregisters its home events.
     */
    DownloadButtonHolder downloadHolder;

    /**
     * Set by bind and read by onClick and openUrl, so a click always acts on the banner and
     * position most recently bound.
     */
    private IndexBanner currentBanner;
    private int position;

    @Override
    public final View createView(final Context context) {
        // Inflated without a parent, so no parent layout params come from the XML root; the height
        // is set in code below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_index_banner_item, null);
        mainLayout = (FrameLayout) view.findViewById(R.id.flyt_banner_main);
        cardView = (CardView) view.findViewById(R.id.cv_banner_main);
        CardStyleHelper.applyCardStyle(cardView);
        videoLayout = view.findViewById(R.id.video_main_ly);
        videoImage = (NGAnimatedImageView) view.findViewById(R.id.video_image);
        videoImage.setVisibility(View.VISIBLE);
        com.nineoldandroids.view.ViewHelper.setAlpha(videoImage, 1.0F);
        // Height is a 16:9 box over the screen width minus 29dp, in integer division. For example,
        // a 1080px screen at density 3 gives 29dp = 87px, and (1080 - 87) * 9 / 16 = 8937 / 16 =
        // 558px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtil.getScreenWidth(context) -
                        KeyboardUtil.dipToPx(context, 29.0F))  * 9 /16);
        mainLayout.setLayoutParams(layoutParams);

        // Background is shape 0, filled with black at an alpha of 0x1A out of 0xFF, with a 0.5dp
        // stroke.
        DrawableBuilder builder = new DrawableBuilder().setShape(0).setColor(Color.parseColor("#1A000000"))
                .setStrokeWidth((float) DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 0.5f));

        // 如果是LOLLIPOP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setRadius((float) DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 5.0F));
        }
        Drawable drawable = builder.build();
        UiUtils.setBackgroundCompat(mainLayout, drawable);

        gameLayout = view.findViewById(R.id.include_banner_game);
        notGameLayout = view.findViewById(R.id.include_banner_not_game);

        gameIcon = (NGImageView) view.findViewById(R.id.iv_game_icon);
        gameNameView = (TextView) view.findViewById(R.id.tv_game_name);
        gameSloganView = (TextView) view.findViewById(R.id.tv_game_slogan);
        gameScoreView = (TextView) view.findViewById(R.id.tv_game_score);

        notGameTitleView = (TextView) view.findViewById(R.id.tv_not_game_title);
        notGameSloganView = (TextView) view.findViewById(R.id.tv_not_game_slogan);

        gameRecommendView = (TextView) view.findViewById(R.id.tv_game_recommend);
        bottomMask = view.findViewById(R.id.tv_bottom_mask);

        progressButton = (CircularProgressButton) view.findViewById(R.id.btnItemButton);
        progressText = (SmoothProgressTextView) view.findViewById(R.id.tvProgress);
        downloadHolder = new DownloadButtonHolder(progressButton, progressText);

        // The same placeholder drawable is used for the failed, empty and loading states, and
        // images are cached on disk and in memory.
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.cacheOnDisk = true;
        displayOptions.cacheInMemory = true;
        displayOptions.failedResId = R.drawable.corner_bg_f5f5f5_5;
        displayOptions.emptyResId = R.drawable.corner_bg_f5f5f5_5;
        displayOptions.loadingResId = R.drawable.corner_bg_f5f5f5_5;
        this.displayOptions = displayOptions;

        return view;
    }

    @Override
    public final void release() {
        // The null check lets release run even if createView never ran.
        if (downloadHolder != null) {
            HomeEventBinder.unregisterEvents(downloadHolder);
        }
    }

    @Override
    public final void bind(Context context, int position, Object data) {
        // data must be an IndexBanner; any other type throws ClassCastException here.
        IndexBanner banner = (IndexBanner) data;
        this.position = position;
        currentBanner = banner;
        mainLayout.setOnClickListener(this);
        // The tag joins the banner's hashCode and the position with no separator, so a hashCode of
        // 12345 at position 2 gives "123452".
        videoLayout.setTag(String.valueOf(currentBanner.hashCode()) + position);

        String url = banner.imgUrl;
        // sAutoPlaying is a static flag shared through IndexBannerViewHolder. The first banner
        // bound with a gifUrl while the flag is false gets the animated image and sets the flag,
        // and while the flag stays true every later bind shows the static imgUrl.
        if (!IndexBannerViewHolder.sAutoPlaying && !TextUtils.isEmpty(banner.gifUrl)) {
            url = banner.gifUrl;
            IndexBannerViewHolder.sAutoPlaying = true;
        }
        videoImage.setImageURL(url, displayOptions);

        // The tag text and the bottom mask are shown or hidden together.
        boolean hasTag = !TextUtils.isEmpty(banner.tag);
        gameRecommendView.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        bottomMask.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        gameRecommendView.setText(banner.tag);

        // With no download wrapper the plain row is shown, and the game row with its download
        // button stays hidden.
        if (banner.downLoadItemDataWrapper == null) {
            gameLayout.setVisibility(View.GONE);
            notGameLayout.setVisibility(View.VISIBLE);
            notGameLayout.setOnClickListener(this);

            notGameTitleView.setText(banner.title);
            notGameSloganView.setText(banner.solgan);
        } else {
            // The holder is rebound to this banner's download data with a new AdDownloadListener
            // and the banner's stat value, and onAttach follows the bind.
            downloadHolder.bind(currentBanner.downLoadItemDataWrapper, new AdDownloadListener(this, banner), banner.getStatA1());
            downloadHolder.onAttach();
            gameLayout.setVisibility(View.VISIBLE);
            gameLayout.setOnClickListener(this);
            notGameLayout.setVisibility(View.GONE);

            gameIcon.setImageURL(banner.downLoadItemDataWrapper.getAppIconUrl(), R.drawable.default_icon_9u);
            gameNameView.setText(banner.title);
            gameSloganView.setText(banner.solgan);

            // The score is shown only when the expert score is non-empty. The early return skips
            // the final GONE, so both the plain-row branch and the empty-score case reach the hide
            // at the end.
            boolean isScoreValid = !TextUtils.isEmpty(banner.downLoadItemDataWrapper.getGame().getExpertScore());
            if (isScoreValid) {
                gameScoreView.setVisibility(View.VISIBLE);
                NumberFont numberFont = NumberFont.SingletonHolder.getInstance();
                gameScoreView.setTypeface(numberFont.numberTypeface);
                gameScoreView.setText(banner.downLoadItemDataWrapper.getGame().getExpertScore());
                return;
            }
        }
        gameScoreView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.flyt_banner_main) {
            // An empty or null url does nothing: there is no navigation and no stat.
            if (currentBanner != null && !TextUtils.isEmpty(currentBanner.url)) {
                openUrl(currentBanner.url);
                reportClick(currentBanner, position, true);
            }
        } else if (viewId == R.id.include_banner_game || viewId == R.id.include_banner_not_game) {
            if (currentBanner != null && !TextUtils.isEmpty(currentBanner.subUrl)) {
                openUrl(currentBanner.subUrl);
                // false marks a click on a row rather than on the whole card, which changes the
                // btn_click key in reportClick.
                reportClick(currentBanner, position, false);
            }
        }
    }

    /** 处理楼层内事件先关的TP跳转逻辑 */
    private void openUrl(String url) {
        // A share url that contains pageType=game_detail is not passed to UrlJumper. Instead it
        // sends a message through the biz center to GameDetailNativePage, with a stat bundle that
        // carries the carousel position and the banner's adpId and admId. The gameId is 0 when the
        // banner has no download wrapper.
        if (JumpUrl.isShareUrl(url)
                && url.contains("pageType=game_detail")) {
            int gameId = currentBanner != null && currentBanner.downLoadItemDataWrapper != null
                    ? currentBanner.downLoadItemDataWrapper.getGameId() : 0 ;
            String adpId = String.valueOf(this.currentBanner.adpId);
            String admId = String.valueOf(this.currentBanner.admId);
            Bundle bundle = GameDetailBundles.forGameStatExtended(gameId, "",
                    "", "sy_jdt_new", String.valueOf(position),
                    "", "sy_jdt_new",  adpId, admId,
                    "");
            GenericFramework.getInstance().getBizCenter().sendMessage(
                    GameDetailNativePage.class.getName(),
                    bundle);
        } else {
            // A video feed url gets gameId, admId and adpId appended with "&", because it already
            // contains a pageType= parameter. For example, "...pageType=video_feed_flow" becomes
            // "...pageType=video_feed_flow&gameId=100&admId=5&adpId=7".
            if (url.contains("pageType=video_feed_flow")
                    && currentBanner.downLoadItemDataWrapper != null) {
                url += "&gameId=" + currentBanner.downLoadItemDataWrapper.getGameId();
                url += "&admId=" + String.valueOf(currentBanner.admId);
                url += "&adpId=" + String.valueOf(currentBanner.adpId);
            }
            UrlJumper.jump(url);
        }
    }

    /**
     * Every click records ad_click with the banner's admId and adpId, then btn_click under a key
     * chosen by clickOnTP, with the position as an extra key. The gameId is 0 when no download
     * wrapper is present.
     */
    private static void reportClick(IndexBanner banner, int position, boolean clickOnTP) {
        int gameId = 0;
        if (banner.downLoadItemDataWrapper != null) {
            gameId = banner.downLoadItemDataWrapper.getGameId();
        }
        StatManager.getInstance().recordFields("ad_click", "sy_jdt_new",
                String.valueOf(gameId), "", String.valueOf(banner.admId), String.valueOf(banner.adpId));
        if (clickOnTP) {
            StatManager.getInstance().recordWithKeys("btn_click", "sy_jdt_new_tp", String.valueOf(gameId), "", new String[]{String.valueOf(position)});
        } else {
            StatManager.getInstance().recordWithKeys("btn_click", "sy_jdt_new_yx", String.valueOf(gameId), "", new String[]{String.valueOf(position)});
        }
    }
}
