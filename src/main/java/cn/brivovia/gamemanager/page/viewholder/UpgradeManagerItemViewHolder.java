/*
 * Binds an UpgradePanelData to an upgrade row: icon, name, new version, update time, a collapsible
 * update description and a GameStatusButton. Clicks go to the fragment's ItemClickListener, and
 * "block_click" stats are logged. bindUpgradeItem, which onRecycle also reaches, sets the content,
 * posts a check of the description's line count that decides whether the expand control shows, and
 * then wires the listeners. The expand control swaps between two listeners that toggle the
 * description between two lines and unlimited lines.
 */
package cn.brivovia.gamemanager.page.viewholder;

import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.download.fore.view.DownloadBtnConstant;
import cn.brivovia.gamemanager.DownloadBtnListener;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.page.fragment.UpgradeManagerFragment;
import cn.brivovia.gamemanager.recommend.pojo.UpgradePanelData;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.ContentTextView;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class UpgradeManagerItemViewHolder extends BaseViewHolder {

    private ImageLoadView appIcon;
    private TextView appName;
    private GameStatusButton statusButton;
    private TextView updateTime;
    private TextView newVersion;
    private ContentTextView updateDesc;
    private TextView expandAllButton;
    public Button moreButton;

    public static final int layoutId = ResourceIds.layout.layout_upgrade_manager_item;
    public static final String EXPAND_LABEL = "";
    public static final String COLLAPSE_LABEL = "";
    public static final int TYPE = 2;

    public UpgradeManagerItemViewHolder(View itemView) {
        super(itemView);

        appIcon = (ImageLoadView) findView(ResourceIds.id.ivAppIcon);
        appName = (TextView) findView(ResourceIds.id.tvAppName);
        statusButton = (GameStatusButton) findView(ResourceIds.id.btnItemButton);
        updateTime = (TextView) findView(ResourceIds.id.tv_game_update_time);
        newVersion = (TextView) findView(ResourceIds.id.tv_game_version_new);
        updateDesc = (ContentTextView) findView(ResourceIds.id.tv_game_desc);
        expandAllButton = (TextView) findView(ResourceIds.id.tv_expand_all);
        moreButton = (Button) findView(ResourceIds.id.btn_more);
    }

    @Override
    public void onRecycle(Object data) {
        bindUpgradeItem((UpgradePanelData) data);
    }

    public void bindUpgradeItem(final UpgradePanelData item) {
        super.onRecycle(item);

        // 图标
        ImageLoader.display(appIcon, item.getGameIcon(), ImageLoader.getDefaultOptions().setRadius(KeyboardUtil.dpToPx(getContext(), 9.0f)));

        // 名称
        appName.setText(item.getGameName());

        // 版本
        newVersion.setText(item.getNewVersion());

        // 更新时间
        updateTime.setText(item.getUpdateTime());

        // 更新内容
        updateDesc.setText(item.getUpdateDesc());

        // Posting waits until the view has been laid out, because getLayout returns null before
        // that. If it is still null, the expand control is left as it was.
        updateDesc.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = updateDesc.getLayout();
                if (layout == null) {
                    return;
                }

                // A description of fewer than two lines, such as a single line, needs no expand
                // control.
                if (layout.getLineCount() < 2) {
                    expandAllButton.setVisibility(View.GONE);
                } else {
                    // For longer text, the line limit follows the label the button currently
                    // shows: EXPAND_LABEL gives 2 lines, COLLAPSE_LABEL gives no limit, and any
                    // other label gives 2.
                    if (expandAllButton.getText().equals(EXPAND_LABEL)) {
                        updateDesc.setMaxLines(2);
                    } else if (expandAllButton.getText().equals(COLLAPSE_LABEL)) {
                        updateDesc.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        updateDesc.setMaxLines(2);
                    }
                    expandAllButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // 状态按钮
        statusButton.setData(item.mGame, new Bundle(), new StatusListener() {

            @Override
            public void onToggle(boolean pause) {

            }

            // This row never shows the status text, so the callback ignores it.
            @Override
            public void onStatusText(int netType, CharSequence statusText) {

            }
        });

        statusButton.setOnButtonClickListener(new DownloadBtnListener() {
            @Override
            public void onButtonStateChanged(DownloadBtnConstant btnTxt) {
                // Logs a click stat only when the button reports the upgrade state.
                if (btnTxt == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_UPGRADE) {
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "")
                            .put("column_element_name", "")
                            .put("game_id", item.gameId)
                            .commit();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched at click time and must be an ItemClickListener; the more
                // button's view is passed along with the item.
                UpgradeManagerFragment.ItemClickListener listener = (UpgradeManagerFragment.ItemClickListener) getListener();
                if (listener != null) {
                    listener.onItemViewClick(item, moreButton);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeManagerFragment.ItemClickListener listener = (UpgradeManagerFragment.ItemClickListener) getListener();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        expandAllButton.setOnClickListener(new View.OnClickListener() {
            // Keeps a reference to this expand listener so the collapse listener can put it back,
            // which makes clicks alternate between expanding and collapsing.
            private View.OnClickListener self = this;

            @Override
            public void onClick(View v) {
                // Expanding and collapsing log the same stat with the game id.
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "")
                        .put("column_element_name", "")
                        .put("game_id", item.gameId)
                        .commit();
                updateDesc.setMaxLines(Integer.MAX_VALUE);
                expandAllButton.setText(COLLAPSE_LABEL);
                expandAllButton.setVisibility(View.VISIBLE);
                // Replaces this listener with a collapse listener until the user clicks again.
                expandAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BizLogBuilder.ofStat("block_click")
                                .put("column_name", "")
                                .put("column_element_name", "")
                                .put("game_id", item.gameId)
                                .commit();
                        updateDesc.setMaxLines(2);
                        expandAllButton.setText(EXPAND_LABEL);
                        // Puts the expand listener back, so the next click expands again. A rebind
                        // installs a fresh expand listener either way.
                        expandAllButton.setOnClickListener(self);
                        expandAllButton.setVisibility(View.VISIBLE);
                    }
                });

                // Only expanding notifies the holder's listener, and only when it implements
                // ContentTextView.ExpandListener; collapsing sends no notice.
                if (getListener() instanceof ContentTextView.ExpandListener) {
                    ((ContentTextView.ExpandListener) getListener()).onExpand();
                }
            }
        });
    }
}
