/*
 * A game row variant for open-test listings that inflates its own layout and binds a wider set of
 * views, including a download info panel with a network type icon and extra info lines. init
 * replaces the parent's inflation entirely, so no layout attribute or auto-mode flag is read and
 * no default binder is created. bindItem and bindDownloadState are overridden to switch between
 * the recommend text line and the download info panel, then refresh the action button.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class HorizontalGameItemViewForOpentTest extends HorizontalGameItemView {

    /**
     * These fields have no initializers and must stay that way: init runs from the parent
     * constructor before this class's field initializers, so an explicit initializer such as =
     * null would erase the views found there.
     */
    public TextView gameInfoLabel;
    public TextView otherInfoView;
    public TextView otherInfoView2;
    public View downloadInfoPanel;
    public ImageView networkTypeIcon;
    public TextView downloadInfoView;
    public ImageLoaderBase.DisplayOptions coverOptions;
    public ImageView activityCornerIcon;
    public FrameLayout iconContainer;
    public TextView limitView;
    public TextView priceView;
    public TextView codeView;
    public NGAnimatedImageView recommendTagView;

    /**
     * The four-argument parent constructor is not overridden; all three constructors here reach
     * the init below through the parent.
     */
    public HorizontalGameItemViewForOpentTest(Context context) {
        super(context);
    }

    public HorizontalGameItemViewForOpentTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGameItemViewForOpentTest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected final void init(Context context, AttributeSet attrs) {
        // The delegate is created here because the parent's inflateItem, which normally creates
        // it, is not called.
        if (binder == null) {
            binder = new ItemDelegate(this);
        }
        LayoutInflater.from(context).inflate(R.layout.layout_open_test_game_item, this);

        appIcon = (CornerTitleImageView) findViewById(R.id.ivAppIcon);
        // The icon gets default_icon_9u as a background, set apart from any URL image loaded
        // later.
        UiUtils.setBackgroundCompat(appIcon, getResources().getDrawable(R.drawable.default_icon_9u));
        giftIcon = (NGImageView) findViewById(R.id.ivGiftIcon);
        activityIcon = (NGImageView) findViewById(R.id.ivActivityIcon);
        this.activityCornerIcon = (NGImageView) findViewById(R.id.ivActivityCornerIcon);
        appNameView = (TextView) findViewById(R.id.tvAppName);
        gameInfoLabel = (TextView) findViewById(R.id.tvGameInfo);
        otherInfoView = (TextView) findViewById(R.id.tvGameOtherInfo);
        otherInfoView2 = (TextView) findViewById(R.id.tvGameOtherInfo2);
        downloadInfoPanel = findViewById(R.id.llDownloadInfo);
        networkTypeIcon = (ImageView) findViewById(R.id.ivNetworkType);
        downloadInfoView = (TextView) findViewById(R.id.tvDownloadInfo);
        actionButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        progressView = (SmoothProgressTextView) findViewById(R.id.tvProgress);

        // coverOptions receives the game-icon options; the parent's imageOptions, which
        // bindCoreInfo reads, is not assigned by this init.
        coverOptions = ImageOptions.getGameIconOptions(context);
        activeIcon = (NGImageView) findViewById(R.id.ivActiveIcon);
        gameTypeView = (TextView) findViewById(R.id.tvGameType);
        statRankView = (TextView) findViewById(R.id.tv_stat_rank);
        hotDegreeView = (TextView) findViewById(R.id.tv_hot_degree);
        gameInfoView = (TextView) findViewById(R.id.tv_game_info);
        downloadIconView = (NGImageView) findViewById(R.id.iv_game_download_icon);
        dividerView = findViewById(R.id.tvDivider);
        iconContainer = (FrameLayout) findViewById(R.id.flIcon);

        limitView = (TextView) findViewById(R.id.limit_tv);
        codeView = (TextView) findViewById(R.id.code_tv);
        recommendTagView = (NGAnimatedImageView) findViewById(R.id.recommend_tv);

        Drawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_opendeta_recommend_tag_icon);
        int dimenPixelSize = DisplayUtil.dipToPx(getContext(), 10.0F);
        drawable.setBounds(0, 0, dimenPixelSize, dimenPixelSize);

        // priceView holds the view that the parent stores as originalPriceView; that parent field
        // stays unset here.
        priceView = (TextView) findViewById(R.id.tv_original_price);
    }

    /**
     * 只绑定下载状态
     */
    @Override
    public final void bindItem(DownLoadItemDataWrapper item) {
        // Binds only the download state, never the core info, with isEditorChoice false.
        bindDownloadState(item, false);
    }

    /**
     * 绑定下载状态
     */
    @Override
    public final void bindDownloadState(DownLoadItemDataWrapper item, boolean isEditorChoice) {
        // A null item changes nothing. Idle here requires downloadCheckStatus to be exactly 0,
        // unlike the parent's zero-or-below test, and isEditorChoice has no effect in this
        // override.
        if (item != null) {
            // 绑定游戏简介和下载状态

            // 脱离下载, 无下载速度, 隐藏
            if (item.getDownloadRecord() == null && item.downloadCheckStatus == 0) {
                // Sets the text and makes it visible again, in case an earlier download bind
                // hid it.
                otherInfoView2.setText(item.getRecommendContent());
                otherInfoView2.setVisibility(View.VISIBLE);
                downloadInfoPanel.setVisibility(View.GONE);

            } else {
                // 在下载流程中显示断网冻结, 等网络, 恢复下载的状态
                otherInfoView2.setVisibility(View.GONE);
                // During a download the panel replaces the info line, and its text and network
                // icon come from DownloadButtonHelper with the current speed.
                downloadInfoPanel.setVisibility(View.VISIBLE);

                DownloadButtonHelper.getInstance().updateTextAndIcon(
                        downloadInfoView,
                        networkTypeIcon,
                        item,
                        item.getCurSpeed());
            }

            // 绑定下载进度
            DownloadButtonHelper.getInstance().updateButtonState(
                    actionButton,
                    progressView,
                    item);
        }
    }
}
