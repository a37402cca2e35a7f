/*
 * Keeps one game's download or buy button, its progress text and its price, info and icon views in
 * step with a bound DownLoadItemDataWrapper. bind stores the item and installs the click handler.
 * onAttach registers for events, refreshes the item's download state and redraws. onNotify hands
 * each framework message to GameItemStateDispatcher, together with the bound item and a
 * StateChangeCallback wrapping this holder. refresh chooses between showing the price views and
 * drawing the download button.
 */
package cn.brivovia.gamemanager.game.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.ArrayList;
import java.util.List;

public final class DownloadButtonHolder implements NotifyListener {

    public NGImageView downloadIconView;

    public TextView originalPriceView;

    public TextView gameInfoView;

    public TextView costView;

    DownLoadItemDataWrapper item;

    CircularProgressButton progressButton;

    private SmoothProgressTextView progressText;

    public DownloadButtonHolder(CircularProgressButton progressButton, SmoothProgressTextView progressText) {
        this.progressButton = progressButton;
        this.progressText = progressText;
    }

    /**
     * Each call replaces the item and installs a new listener that captures pagePath and the
     * status view. The listener reads holder.item at click time, so a later bind changes which
     * item a click acts on.
     */
    public final void bind(DownLoadItemDataWrapper item, DownloadStateListener downloadStatusView, String pagePath) {
        this.item = item;

        progressButton.setOnClickListener(new DownloadClickListener(this, pagePath, downloadStatusView));
    }

    public final void refresh() {
        if (item != null) {
            // Does nothing while no item is bound. bindPriceViews runs only for purchasable items
            // because of the short-circuit &&. When it returns true, the price views are shown and
            // the progress text is hidden. Otherwise the button state, text and icon are drawn
            // from the item, including its current speed.
            boolean needRefreshDownloadButton = !(PayFirstHelper.isPurchasable(item) && PayFirstHelper.bindPriceViews(costView, originalPriceView, progressButton, item));
            if (needRefreshDownloadButton) {
                DownloadButtonHelper.getInstance().updateButtonState(this.progressButton, this.progressText, item);
                DownloadButtonHelper.getInstance().updateTextAndIcon(gameInfoView, downloadIconView, item, item.getCurSpeed());
            } else if (progressText != null) {
                progressText.setVisibility(View.GONE);
            }
        }
    }

    public final void onAttach() {
        // Registration comes before the refresh, so state changes sent after attach reach this
        // holder.
        HomeEventBinder.registerEvents(this);

        // The wrapper's download state is refreshed only when it carries a game, so refresh below
        // draws current state rather than what was stored at bind time.
        if (item != null && item.getGame() != null) {
            DownloadStateManager.getInstance().refreshWrapper(item);
        }

        refresh();
    }

    @Override
    public final void onNotify(BizMessage message) {
        // The dispatcher takes a list of targets; this holder only ever passes its own item, and an
        // empty list while no item is bound (the detail toolbar registers on attach, before its bind).
        List<DownLoadItemDataWrapper> ids = new ArrayList<>();
        if (item != null) {
            ids.add(item);
        }

        // A new StateChangeCallback is created for each message.
        GameItemStateDispatcher.getInstance().dispatchEvent(message,
                ids,
                new StateChangeCallback(this));
    }
}
