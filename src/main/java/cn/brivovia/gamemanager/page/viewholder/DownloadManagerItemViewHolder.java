/*
 * Binds an ExDownloadItemPanelData to a download manager row, showing the icon, name, status
 * button and a network/status line. Row and more-button clicks are forwarded to the fragment's
 * ItemActionListener. The constructor looks up the child views once, and bindItem, which onRecycle
 * also reaches, rewires the listeners and content each time the row is reused.
 */
package cn.brivovia.gamemanager.page.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.page.fragment.DownloadManagerFragment;
import cn.brivovia.gamemanager.recommend.pojo.ExDownloadItemPanelData;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class DownloadManagerItemViewHolder extends BaseViewHolder {

    public static final int layoutId = ResourceIds.layout.layout_download_manager_item;
    /**
     * Holds the same layout id as layoutId.
     */
    public static final int LAYOUT_ID = layoutId;

    public LinearLayout gameItemLayout;
    public ImageLoadView appIcon;
    public TextView appName;
    public GameStatusButton statusButton;
    public SVGImageView downloadIcon;
    public TextView gameInfo;
    public Button moreButton;

    public DownloadManagerItemViewHolder(View itemView) {
        super(itemView);

        gameItemLayout = (LinearLayout) findView(ResourceIds.id.game_item_layout);
        appIcon = (ImageLoadView) findView(ResourceIds.id.ivAppIcon);
        appName = (TextView) findView(ResourceIds.id.tvAppName);
        statusButton = (GameStatusButton) findView(ResourceIds.id.btnItemButton);
        downloadIcon = (SVGImageView) findView(ResourceIds.id.iv_game_download_icon);
        gameInfo = (TextView) findView(ResourceIds.id.tv_game_info);
        moreButton = (Button) findView(ResourceIds.id.btn_more);
    }

    @Override
    public void onRecycle(Object data) {
        bindItem((ExDownloadItemPanelData) data);
    }

    public void bindItem(final ExDownloadItemPanelData item) {
        super.onRecycle(item);

        gameItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched at click time, not at bind time, and must be an
                // ItemActionListener. A null listener makes the click do nothing.
                DownloadManagerFragment.ItemActionListener listener = (DownloadManagerFragment.ItemActionListener) getListener();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManagerFragment.ItemActionListener listener = (DownloadManagerFragment.ItemActionListener) getListener();
                if (listener != null) {
                    // Hands the listener the more button's view together with the item.
                    listener.onItemMoreClick(item, moreButton);
                }
            }
        });

        // 图标
        ImageLoader.display(appIcon, item.getDataWrapper().getIconUrl(), ImageLoader.getDefaultOptions().setRadius(KeyboardUtil.dpToPx(getContext(), 9.0f)));

        // 名称
        appName.setText(item.getDataWrapper().getGameName());

        // Each bind posts another request to select the name view after 1500 ms.
        appName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appName != null) {
                    appName.setSelected(true);
                }
            }
        }, 1500);

        // 状态按钮
        statusButton.setData(item.getDataWrapper(), new Bundle(), new StatusListener() {
            @Override
            public void onToggle(boolean pause) {
            }

            // Shows the status text and picks the network icon. Empty text hides the icon.
            // Otherwise netType -1 hides it, 0 shows the wifi icon, and any other value shows the
            // mobile-data icon; -1 still gets the mobile-data drawable set while hidden.
            @Override
            public void onStatusText(int netType, CharSequence statusText) {

                if (TextUtils.isEmpty(statusText)) {
                    downloadIcon.setVisibility(View.GONE);
                } else {
                    downloadIcon.setVisibility(netType == -1 ? View.GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(netType == 0 ? ResourceIds.raw.ng_list_download_net_wifi_icon : ResourceIds.raw.ng_list_download_net_mobiledate_icon);
                }
                // The text is written in every case, including empty.
                gameInfo.setText(statusText);
            }
        });

    }
}
