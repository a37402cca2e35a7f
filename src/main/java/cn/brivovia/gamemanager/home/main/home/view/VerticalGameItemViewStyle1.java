/*
 * A RelativeLayout row for one game. It inflates its own layout, exposes the icon, name, type,
 * message, background and download-button views for a binder to fill, and holds the bound
 * downloadItem. As a NotifyListener, it forwards each business message, together with that single
 * item and a StyleDownloadListener, to GameItemStateDispatcher. The StyleDownloadListener's
 * callbacks come back to startDownload to redraw the button. StyleClickListener reads downloadItem
 * and downloadListener when the button is clicked.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class VerticalGameItemViewStyle1 extends RelativeLayout implements NotifyListener {

    /**
     * 礼包标签
     */
    public View giftIcon;

    /**
     * 图标
     */
    public NGImageView appIcon;

    /**
     * 名字
     */
    public TextView appName;

    /**
     * 游戏类型
     */
    TextView gameType;

    /**
     * 信息
     */
    public TextView gameMsg;

    /**
     * 背景
     */
    public View background;

    /**
     * 状态文字和进度
     */
    public CircularProgressButton downloadButton;
    /**
     * The item shown by this row. onNotify, startDownload callers and StyleClickListener all read
     * it, so it must be set before they run.
     */
    public DownLoadItemDataWrapper downloadItem;

    public ImageLoaderBase.DisplayOptions imageLoader;
    /**
     * Set through setDownloadListener. It may stay null, in which case StyleClickListener skips
     * it.
     */
    DownloadListener2 downloadListener;

    public VerticalGameItemViewStyle1(Context context) {
        super(context);
        init(context);
    }

    public VerticalGameItemViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalGameItemViewStyle1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Bottom padding is set before inflating, which spaces each row from the next.
        setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.margin_6dip));
        // Passing this as the root attaches the inflated views directly to this layout, so v is
        // this view and the lookups search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.home_page_veritcal_item_view_style1, this);
        giftIcon = v.findViewById(R.id.ivGiftIcon);
        appIcon = (NGImageView) v.findViewById(R.id.ivAppIcon);
        appName = (TextView) v.findViewById(R.id.tvAppName);
        gameType = (TextView) v.findViewById(R.id.tvGameType);
        gameMsg = (TextView) v.findViewById(R.id.tvGameMsg);
        background = v.findViewById(R.id.vBg);
        downloadButton = (CircularProgressButton) v.findViewById(R.id.btnItemButton);
        imageLoader = ImageOptions.getGameIconOptions(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void startDownload(DownLoadItemDataWrapper itemData) {
        // Despite its name, this only asks DownloadButtonHelper to update the button's state for
        // the item.
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, itemData);
    }

    @Override
    public void onNotify(BizMessage msg) {
        // A one-element list holding downloadItem as it is, null included.
        List<DownLoadItemDataWrapper> dis = new ArrayList<>();
        dis.add(downloadItem);
        GameItemStateDispatcher.getInstance().dispatchEvent(msg, dis, new StyleDownloadListener(this));
    }

    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener2 {
        void onDownload(DownLoadItemDataWrapper itemData);
    }
}
