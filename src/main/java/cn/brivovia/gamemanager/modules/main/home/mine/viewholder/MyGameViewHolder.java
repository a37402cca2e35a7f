/*
 * Binds one entry of the user's played-games row: icon, name, optional played time and an action
 * area chosen by install state. If the item has game info and its package is not installed, a
 * download status button is shown, and its status callback drives a small network icon and an info
 * line. In every other case an open button launches the app. Tapping the card opens the game
 * detail page. The open button launches the game, records its open time and broadcasts a
 * notification. The more button shows a one-entry popup whose choice uninstalls the package.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyPlayingGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.util.GameOpenTimeStore;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.AppUtil;
import cn.elravo.svg.view.SVGImageView;

/**
 * 我的游戏-用户在玩游戏-each视图
 */
public class MyGameViewHolder extends BizLogItemViewHolder implements View.OnClickListener {
    public final static int LAYOUT_RES_ID = MainResources.LayoutRes.mygame_horizontal_item;

    public ImageLoadView appIcon;
    public TextView appNameText;
    private TextView playedTimeText;
    private GameStatusButton statusButton;
    private LinearLayout infoContainer;
    private SVGImageView downloadIcon;
    private TextView downloadInfoText;
    private TextView openButton;
    private View moreButton;

    /**
     * Untyped entry point from the base class. It casts to MyPlayingGameItem, so binding any other
     * data type throws ClassCastException.
     */
    @Override
    public void bindData(Object data) {
        bindData((MyPlayingGameItem) data);
    }

    public MyGameViewHolder(View itemView) {
        super(itemView);

        // Views are looked up once here and reused on every bind of this recycled holder.
        appIcon = (ImageLoadView) findView(MainResources.IdRes.ivAppIcon);
        appNameText = (TextView) findView(MainResources.IdRes.tvAppName);
        playedTimeText = (TextView) findView(MainResources.IdRes.tv_played_time_content);

        statusButton = ((GameStatusButton) findView(MainResources.IdRes.game_status));
        infoContainer = ((LinearLayout) findView(MainResources.IdRes.app_game_info_container2));
        downloadIcon = (SVGImageView) findView(MainResources.IdRes.iv_game_download_icon);
        downloadInfoText = (TextView) findView(MainResources.IdRes.tv_download_info);
        openButton = (TextView) findView(MainResources.IdRes.btn_open);
        moreButton = findView(MainResources.IdRes.btn_more);

        // The more button listener is set here and again on each bind. The open button gets its
        // listener only in bind, when it is made visible.
        moreButton.setOnClickListener(this);
    }

    public void bindData(final MyPlayingGameItem item) {
        // The item goes to the base class, and onClick and onStayVisible later read it back
        // through getData().
        super.bindData(item);
        // 图标
        ImageLoader.display(appIcon, item.iconUrl, ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 12.0f)));

        // 名字
        appNameText.setText(item.gameName);

        // 状态按钮
        openButton.setVisibility(View.GONE);
        // Together with the line above, this hides all three action views before choosing. A
        // reused holder would otherwise keep the previous item's button on screen.
        statusButton.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        // Game info present and installed gives the open button. Present but not installed gives
        // the download status. No game info gives the open button without an install check,
        // because bindGameStatus reads its package data from gameInfo.
        if (item.gameInfo != null) {
            if (AppUtil.isPackageInstalled(getContext(), item.packageName)) {
                openButton.setVisibility(View.VISIBLE);
                openButton.setText(MainResources.StringRes.mine_tab_open);
                openButton.setOnClickListener(this);
            } else {
                // 未安装时显示下载状态
                bindGameStatus(item);
            }
        } else {
            openButton.setVisibility(View.VISIBLE);
            openButton.setText(MainResources.StringRes.mine_tab_open);
            openButton.setOnClickListener(this);
        }

        // 更新游玩时间
        if (!TextUtils.isEmpty(item.playedTimeContent)) {
            playedTimeText.setText(item.playedTimeContent);
            playedTimeText.setVisibility(View.VISIBLE);
        } else {
            playedTimeText.setVisibility(View.GONE);
        }

        // 更多按钮
        moreButton.setOnClickListener(this);

        // 绑定Card的点击监听
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is rebuilt on each bind and captures this bind's item, so a
                // recycled card always opens the game it currently shows. The detail page receives
                // the id under the key gameId.
                UserCenterStat.reportGameButtonClick("", item.gameId, item.curpostion);
                Bundle bundle = new BundleBuilder().put("gameId", item.gameId).create();
                Navigation.navigate(PageType.GAME_DETAIL, bundle);
            }
        });
    }

    /**
     * Copies the base, package-base and package-data fields of gameInfo into a fresh Game and
     * gives it to the status button, with the item's column in a bundle. The listener acts only on
     * non-null text. Empty text hides the info container. Other text hides the network icon for
     * networkType -1, shows the wifi drawable for 0 and the mobile-data drawable for any other
     * value. The text is set in both non-null cases.
     */
    private void bindGameStatus(MyPlayingGameItem item) {
        Game game = new Game();
        game.pkgBase = item.gameInfo.pkgBase;
        game.base = item.gameInfo.base;
        game.pkgDatas = item.gameInfo.pkgDatas;


        Bundle bundle = new BundleBuilder().put("column_name", item.column).create();
        statusButton.setData(game,bundle, new StatusListener() {

            @Override
            public void onToggle(boolean isPause) {
            }

            @Override
            public void onStatusText(int networkType, CharSequence statusText) {
                if (statusText != null) {
                    if (TextUtils.isEmpty(statusText)) {
                        infoContainer.setVisibility(View.GONE);
                    } else {
                        downloadIcon.setVisibility(networkType == -1 ? View.GONE : View.VISIBLE);
                        downloadIcon.setSVGDrawable(networkType == 0 ? ResourceIds.DrawableRes.ng_list_download_net_wifi_icon
                                : ResourceIds.DrawableRes.ng_list_download_net_mobiledate_icon);
                    }
                    downloadInfoText.setText(statusText);
                }
            }
        });
        // The button and the info container are shown with an empty info line until the status
        // listener supplies text.
        statusButton.setVisibility(View.VISIBLE);
        downloadInfoText.setText(null);
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Shared by the open and more buttons. The item is read at click time, and nothing happens
        // if none is bound.
        MyPlayingGameItem item = (MyPlayingGameItem) getData();
        if (item == null) {
            return;
        }
        int resId = v.getId();
        // The order is report, launch, record the open time, then broadcast notify_open_one_game
        // carrying the gameId.
        if (resId == MainResources.IdRes.btn_open) {
            //打开游戏
            UserCenterStat.reportOpenGame(item.gameId);
            AppLaunchUtils.launchApp(getContext(), item.packageName);
            GameOpenTimeStore.getInstance().recordOpenTime(item.gameId);
            // 通知游戏拉活
            Notification2 n = Notification2.create("notify_open_one_game", new BundleBuilder()
                    .put("gameId", item.gameId)
                    .create());
            Framework.getInstance().getEnvironment().sendNotification(n);
        } else if (MainResources.IdRes.btn_more == resId) {
            //卸载游戏
            UserCenterStat.reportUninstallGame(item.gameId);
            // The popup hangs from the more button, 90dp wide and lifted 44dp. Any item click
            // uninstalls the package of the data bound at that moment, not the item from the time
            // the menu opened.
            PopupMenuHelper.showMenuFromBuilder(new PopupMenuHelper.PopupMenuBuilder()
                    .setContext(getContext())
                    .setItems(new String[]{""})
                    .setAnchorView(moreButton)
                    .setCancelable(true)
                    .setWidth(BackgroundHelper.dpToPx(getContext(), 90.0f))
                    .setYOffset(BackgroundHelper.dpToPx(getContext(), -44.0f))
                    .setBackgroundColor(Color.parseColor(""))
                    .setOnMenuItemClickListener(new PopupMenuHelper.OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(int position, String title, View v) {
                                AppLaunchUtils.uninstallApp(MyGameViewHolder.this.getContext(), ((MyPlayingGameItem) MyGameViewHolder.this.getData()).packageName);
                        }

                        @Override
                        public void onDismiss2() {

                        }
                    }));
        }
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Reports an exposure with the game id and list position each time the base class signals
        // the card stayed visible.
        UserCenterStat.reportGameShow("", ((MyPlayingGameItem) getData()).gameId, ((MyPlayingGameItem) getData()).curpostion);
    }
}
