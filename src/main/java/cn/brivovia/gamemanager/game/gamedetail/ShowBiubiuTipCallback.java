/*
 * Shows the biubiu tip popup once a background result arrives. It shows nothing when the page has
 * no activity, the activity is finishing or the page is detached, and also when the item has a
 * download record or the game is installed and needs no upgrade. Otherwise it inflates the tip
 * layout and wires the body, close icon and download icon to listeners that share this callback's
 * wrapper, position and page. It then styles the card, shows a 360dp-wide popup at the bottom
 * centre raised by the footer height, and logs a block_show stat.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.home.index.view.card.CardStyleHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.async.ResultCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

final class ShowBiubiuTipCallback implements ResultCallback<Object> {

    final SubGameDetailNativePage page;
    final DownLoadItemDataWrapper wrapper;
    final int position;

    ShowBiubiuTipCallback(SubGameDetailNativePage page, DownLoadItemDataWrapper wrapper, int position) {
        this.page = page;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public final void onResult(Object result) {
        // needDownload is true when a download record exists, and items in that state get no tip.
        boolean needDownload = wrapper.getDownloadRecord() != null;
        if (page.getActivity() == null || page.getActivity().isFinishing() || page.isDetached() || needDownload || (wrapper.isInstalled() && !wrapper.needUpgrade())) {
            return;
        }

        // The popup is created first so that each listener can capture it and dismiss it on click.
        final PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(page.getContext()).inflate(R.layout.pop_biubiu_tip, null);
        view.setOnClickListener(new BiubiuTipOpenClickListener(this, popupWindow));
        View closeIcon = view.findViewById(R.id.biubiu_close_icon);
        closeIcon.setOnClickListener(new BiubiuTipCloseClickListener(this, popupWindow));
        View downloadIcon = view.findViewById(R.id.biubiu_download_icon);
        downloadIcon.setOnClickListener(new BiubiuTipDownloadClickListener(this, popupWindow));

        CardView cardView = (CardView) view.findViewById(R.id.card_view);
        CardStyleHelper.applyCardStyle(cardView);
        // 360 is in dp and is converted to pixels for the current screen; the height follows the
        // content.
        popupWindow.setWidth(DisplayUtil.dipToPx(page.getContext(), 360.0F));
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The y offset from the bottom equals the footer's height, so the popup sits just above
        // the footer; a footer that has not been laid out yet gives 0.
        popupWindow.showAtLocation(page.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, page.footerView.getHeight());

        StatManager.getInstance().addStat("block_show", "zq_bbtc");
    }
}
