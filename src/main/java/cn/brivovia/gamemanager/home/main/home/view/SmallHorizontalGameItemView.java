/*
 * A horizontal game row inflated from a layout resource that shows a game's icon, name and gift
 * badge, plus either type information or live download status. bind fills the fixed parts and
 * picks which info container is visible. updateDownloadState calls bind and then refreshes the
 * status text, icon and progress button through DownloadButtonHelper. bindPriceView runs the same
 * refresh and then binds the price views.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import elritia.wk.R;

public class SmallHorizontalGameItemView extends RelativeLayout {
    /**
     * 礼包图标
     */
    NGImageView giftIcon;
    /**
     * 游戏名
     */
    TextView appName;
    /**
     * 类型标签
     */
    TextView gameType;
    /**
     * 下载量，下载状态
     */
    TextView gameInfo;
    /**
     * 应用图标
     */
    public NGImageView appIcon;
    /**
     * 下载进度按钮
     */
    public CircularProgressButton itemButton;
    /**
     * 热度
     */
    TextView hotDegree;
    /**
     * 进度文字显示
     */
    SmoothProgressTextView progressText;
    /**
     * 应用显示图标
     */
    ImageLoaderBase.DisplayOptions imageOptions;
    /**
     * 下载状态图标
     */
    NGImageView downloadIcon;
    /**
     * Two alternative info rows: showDownloadState shows the second and hides the first while the
     * item is treated as downloading, and does the reverse otherwise.
     */
    View gameInfoContainer1;
    View gameInfoContainer2;
    /**
     * 原价
     */
    TextView originalPrice;
    /**
     * 游戏券
     */
    TextView gameCost;

    public SmallHorizontalGameItemView(Context context) {
        super(context);
        initView(context);
    }

    public SmallHorizontalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallHorizontalGameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmallHorizontalGameItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // each findViewById below searches that layout.
        LayoutInflater.from(context).inflate(
                R.layout.recommend_horizontal_game_item_view, this);

        // The cast requires the ivAppIcon view in the layout to be a CornerTitleImageView; any
        // other type throws ClassCastException during construction.
        appIcon = (CornerTitleImageView) findViewById(R.id.ivAppIcon);
        giftIcon = (NGImageView) findViewById(R.id.ivGiftIcon);
        appName = (TextView) findViewById(R.id.tvAppName);
        gameType = (TextView) findViewById(R.id.tvGameType);
        hotDegree = (TextView) findViewById(R.id.tv_hot_degree);
        gameInfo = (TextView) findViewById(R.id.tv_game_info);
        downloadIcon = (NGImageView) findViewById(R.id.iv_game_download_icon);

        itemButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        progressText = (SmoothProgressTextView) findViewById(R.id.tvProgress);
        gameInfoContainer1 = findViewById(R.id.app_game_info_container1);
        gameInfoContainer2 = findViewById(R.id.app_game_info_container2);
        // The icon display options are fetched once per view and reused for every bind.
        imageOptions = ImageOptions.getGameIconOptions(context);
        originalPrice = (TextView) findViewById(R.id.tv_original_price);
        gameCost = (TextView) findViewById(R.id.game_cost_view);

    }

    void bind(DownLoadItemDataWrapper item) {
        giftIcon.setVisibility(item.hasGift() ? View.VISIBLE : View.GONE);
        appName.setText(item.getGameName());

        appIcon.setImageURL(item.getAppIconUrl(), imageOptions);

        // Here only the presence of a download record decides the layout; downloadCheckStatus is
        // checked only in updateDownloadState.
        boolean isGameType = item.getDownloadRecord() != null;
        showDownloadState(isGameType);
    }

    public final void updateDownloadState(DownLoadItemDataWrapper item) {
        bind(item);
        // Either a download record or a positive downloadCheckStatus switches to the download row.
        // Example: with no record but downloadCheckStatus 1, bind has just hidden the download
        // row, and this branch shows it again and fills in the speed text.
        if (item.getDownloadRecord() != null || item.downloadCheckStatus > 0) {
            showDownloadState(true);
            DownloadButtonHelper.getInstance().updateTextAndIcon(gameInfo, downloadIcon, item, item.getCurSpeed());
        } else {
            // The type label is filled only on this branch, not in bind, and the hot-degree label
            // is hidden every time this branch runs.
            gameType.setText(item.getTvGameTypeText(true));
            hotDegree.setVisibility(View.GONE);
        }
        // The button state is refreshed on both branches, and progressText is passed so the helper
        // can update that text too.
        DownloadButtonHelper.getInstance().updateButtonState(itemButton, progressText, item);
    }


    public final void bindPriceView(DownLoadItemDataWrapper data) {

        updateDownloadState(data);
        // The price views are bound after the download refresh, so they are applied on top of the
        // button state that was just set.
        PayFirstHelper.bindPriceViews(gameCost, originalPrice, itemButton, data);
    }

    private void showDownloadState(boolean isGameType) {
        // isGameType true shows container 2 and the download icon and hides container 1; false
        // does the reverse.
        gameInfoContainer1.setVisibility(isGameType ? View.GONE : View.VISIBLE);
        gameInfoContainer2.setVisibility(isGameType ? View.VISIBLE : View.GONE);
        downloadIcon.setVisibility(isGameType ? View.VISIBLE : View.GONE);
    }
}
