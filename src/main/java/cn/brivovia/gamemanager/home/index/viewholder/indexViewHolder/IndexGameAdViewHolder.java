/*
 * Binds a game-ad panel of the home index: ad image, hand-laid title, compact game card and a
 * download button whose state follows download events. bindPanelData fills the views and posts
 * AdTitleLayoutTask. onRecycle registers for events, refreshes download state and records a
 * one-time impression; onDetach unregisters, and onNotify hands each message to an
 * AdDownloadStateListener. The download button's listener is wired once in the constructor, while
 * the item click is rewired on every bind with the current ad.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.index.view.VerticalGameView;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.MTextView;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class IndexGameAdViewHolder extends IndexBaseViewHolder implements NotifyListener {
    /**
     * titleView and videoIcon are read directly by AdTitleLayoutTask, and downloadButton by the ad
     * listeners in this package.
     */
    MTextView titleView;
    Drawable videoIcon;
    CircularProgressButton downloadButton;
    VerticalGameView gameView;
    private NGImageView iconView;

    @Override
    public final void bindPanelData(AbsPanelData data) {
        PanelGameAd item = (PanelGameAd) data;
        // A null item is still passed to the base class; everything below is skipped unless both
        // the item and its download wrapper exist.
        super.bindPanelData(item);
        if (item != null && item.downLoadItemDataWrapper != null) {
            DownLoadItemDataWrapper downLoadItemDataWrapper = item.downLoadItemDataWrapper;
            VerticalGameView verticalGameView = this.gameView;
            // For example, "ABCDEFGH" is shown as "ABCDE...", while a name of five or fewer
            // characters is shown unchanged.
            String gameName = downLoadItemDataWrapper.getGameName();
            // Names longer than five characters are cut and end with an ellipsis
            String shortName = !TextUtils.isEmpty(gameName) && gameName.length() > 5 ? gameName.substring(0, 5) + "..."
                    : gameName;
            verticalGameView.appNameView.setText(shortName);
            // Hiding uses View.GONE, so a game without a gift takes no
            // space.
            verticalGameView.giftIcon.setVisibility(downLoadItemDataWrapper.hasGift() ? View.VISIBLE : View.GONE);
            verticalGameView.appIcon.setImageURL(downLoadItemDataWrapper.getAppIconUrl(), verticalGameView.imageLoader);
            if (verticalGameView.appIcon instanceof CornerTitleImageView) {
                ((CornerTitleImageView) verticalGameView.appIcon).showLiveTitle = downLoadItemDataWrapper.needShowLiveTitle();
            }
            if (downLoadItemDataWrapper.getDownloadRecord() != null
                    && downLoadItemDataWrapper.getDownloadRecord().errorState == 100
                    && downLoadItemDataWrapper.getDownloadRecord().downloadState != 0
                    && downLoadItemDataWrapper.getDownloadRecord().downloadState != 7) {
                int downloadState = downLoadItemDataWrapper.getDownloadRecord().downloadState;
            }
            verticalGameView.gameTypeView.setText(downLoadItemDataWrapper.getTvGameTypeText(false));
            // A zero width means the view has not been laid out yet. Default rendering is used
            // until the posted task runs with a real width.
            if (this.titleView.getWidth() == 0) {
                this.titleView.setUseDefault(true);
            }
            if (!TextUtils.isEmpty(item.name)) {
                // Posting runs the task later on the UI thread, so AdTitleLayoutTask reads widths
                // from a laid-out view.
                this.titleView.post(new AdTitleLayoutTask(this, item));
            }
            this.iconView.setImageURL(item.imgUrl);
            DownloadButtonHelper.getInstance().updateButtonState(this.downloadButton, null, downLoadItemDataWrapper);
            // A new listener on each bind captures this item, so a recycled holder opens the ad it
            // currently shows.
            this.itemView.setOnClickListener(new AdItemClickListener(this, item));
        }
    }

    /**
     * Starts the fly animation from the given icon. It expects a rounded drawable and falls back
     * to the app icon bitmap when the view has none. It only animates when both the end point and
     * the anchor point exist.
     */
    protected final void applyRoundedIcon(ImageView source) {
        Bitmap defaultBitmap;
        NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) source.getDrawable();
        if (drawable == null) {
            defaultBitmap = BitmapFactory.decodeResource(this.itemView.getContext().getResources(), R.drawable.icon);
        } else {
            defaultBitmap = drawable.getBitmap();
        }
        this.endPoint = UiUtils.getOffsetFromCenter(source, this.locationX, this.locationY);
        if (this.endPoint != null && this.anchorPoint != null) {
            this.flyLayout.startFlyAnimation(this.endPoint, this.anchorPoint, defaultBitmap);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Pairs with the unregister call in onDetach.
        HomeEventBinder.registerEvents(this);
        if (this.panelData != null && ((PanelGameAd) this.panelData).downLoadItemDataWrapper != null) {
            // The wrapper's state is refreshed before the button is redrawn, so the button
            // reflects current download progress.
            DownloadStateManager.getInstance().refreshWrapper(((PanelGameAd) this.panelData).downLoadItemDataWrapper);
            DownloadButtonHelper.getInstance().updateButtonState(this.downloadButton, null, ((PanelGameAd) this.panelData).downLoadItemDataWrapper);
        }
        PanelGameAd ad = (PanelGameAd) this.panelData;
        // isShown lives on the data object, so the impression is recorded once per ad across
        // rebinds; a blockStat of "top" is recorded as "sy_top".
        if (ad != null && !ad.isShown) {
            ad.isShown = true;
            StatManager.getInstance().recordFields("ad_show", new StringBuffer().append("sy_").append(ad.blockStat).toString(), "", "", String.valueOf(ad.admIdMain), String.valueOf(ad.adpIdMain));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        HomeEventBinder.unregisterEvents(this);
    }

    @Override
    public final void onNotify(BizMessage msg) {
        PanelGameAd data = (PanelGameAd) this.panelData;
        if (data != null) {
            // The dispatcher takes a list, so the single wrapper is placed in one.
            List datas = new ArrayList();
            datas.add(data.downLoadItemDataWrapper);
            GameItemStateDispatcher.getInstance().dispatchEvent(msg, datas, new AdDownloadStateListener(this, data));
        }
    }

    /**
     * Passes a null view to the base class, so no views are looked up.
     */
    protected IndexGameAdViewHolder() {
        super(null);
    }

    /** The holder that IndexPanelAdapter builds for the game-ad panel (type 10) from its layout. */
    public IndexGameAdViewHolder(View itemView) {
        super(itemView);
        this.iconView = (NGImageView) itemView.findViewById(R.id.iv_game_ad_image);
        this.titleView = (MTextView) itemView.findViewById(R.id.tv_game_ad_title);
        this.gameView = (VerticalGameView) itemView.findViewById(R.id.game_ad_game_view);
        this.downloadButton = (CircularProgressButton) itemView.findViewById(R.id.btn_game_ad_download);
        this.videoIcon = itemView.getResources().getDrawable(R.drawable.icon_video);
        // An ImageSpan draws its drawable within the drawable's bounds, so the bounds are set here
        // to the intrinsic size.
        this.videoIcon.setBounds(0, 0, this.videoIcon.getIntrinsicWidth(), this.videoIcon.getIntrinsicHeight());
        // The listener reads holder.panelData at click time, so this one instance serves every
        // later bind.
        AdDetailClickListener downloadClick = new AdDetailClickListener();
        downloadClick.holder = this;
        this.downloadButton.setOnClickListener(downloadClick);
    }
}
