/*
 * A vertical game tile that shows a game's icon, name, type and gift badge with a download
 * progress button, and listens for framework notifications to keep that button current. bindData
 * stores the item and fills the views. bindClickStat and bindStatClick install a click listener on
 * the button and register the view for home events. Registration follows the window: it is dropped
 * on detach and restored on the next attach. Each notification goes to GameItemStateDispatcher
 * together with the bound item.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class VerticalGameItemView extends RelativeLayout implements NotifyListener {
    /**
     * 礼包图标
     */
    View giftIcon;
    /**
     * 游戏名
     */
    public TextView appName;
    /**
     * 类型标签
     */
    public TextView gameType;
    /**
     * 旁注
     */
    TextView gameMsg;
    /**
     * 应用图标
     */
    public NGImageView appIcon;
    /**
     * 下载进度按钮
     */
    public CircularProgressButton itemButton;

    /**
     * Set by bindData and read by onNotify, which wraps it in a one-element list.
     */
    public DownLoadItemDataWrapper itemData;
    /**
     * 应用显示图标
     */
    ImageLoaderBase.DisplayOptions imageOptions;
    DownloadActionListener downloadListener;

    /**
     * Becomes true on detach so that the next attach re-registers for home events. It starts
     * false, so the first attach registers nothing, and registration then comes only from the bind
     * methods.
     */
    private boolean reattachPending;

    /**
     * Stays null until setupFlyAnimationViewManager is called.
     */
    FlyAnimationStarter flyAnimationManager;

    public VerticalGameItemView(Context context) {
        super(context);
        initView(context);
    }

    public VerticalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerticalGameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalGameItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Bottom padding from the margin_6dip dimension is set before inflating and leaves space
        // under each tile.
        setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.margin_6dip));
        LayoutInflater.from(context).inflate(
                R.layout.home_page_veritcal_item_view, this);

        giftIcon = findViewById(R.id.ivGiftIcon);
        appIcon = (NGImageView) findViewById(R.id.ivAppIcon);
        appName = (TextView) findViewById(R.id.tvAppName);
        gameType = (TextView) findViewById(R.id.tvGameType);
        gameMsg = (TextView) findViewById(R.id.tvGameMsg);

        itemButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        imageOptions = ImageOptions.getGameIconOptions(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-registers only when a detach has unregistered the view; clearing the flag keeps a
        // later attach without a detach in between from registering again.
        if (reattachPending) {
            HomeEventBinder.registerEvents(this);
            reattachPending = false;
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Every detach unregisters the view, so a tile that is off screen or removed stops
        // receiving notifications.
        HomeEventBinder.unregisterEvents(this);
        reattachPending = true;
        super.onDetachedFromWindow();
    }

    public final void bindData(DownLoadItemDataWrapper item) {
        this.itemData = item;

        final String name;
        final String shortName = itemData.getGame().getShortName();
        // The short name wins when it is non-empty. Example: a null or empty shortName falls back
        // to getGameName(), and any other value is shown as it is.
        if (TextUtils.isEmpty(shortName)) {
            name = item.getGameName();
        } else {
            name = shortName;
        }
        appName.setText(name);

        giftIcon.setVisibility(item.hasGift() ? View.VISIBLE : View.GONE);
        appIcon.setImageURL(item.getAppIconUrl(), imageOptions);

        // appIcon is declared as NGImageView, so the live-title flag is set only when the inflated
        // icon is a CornerTitleImageView.
        if (appIcon instanceof CornerTitleImageView) {
            ((CornerTitleImageView) appIcon).showLiveTitle = item.needShowLiveTitle();
        }

        if (item.getDownloadRecord() != null &&
                item.getDownloadRecord().errorState == 100 &&
                item.getDownloadRecord().downloadState != 0 &&
                item.getDownloadRecord().downloadState != 7) {
            int downloadState = item.getDownloadRecord().downloadState;
        }
        gameType.setText(item.getTvGameTypeText(false));
        // bindData always hides the side-note label.
        gameMsg.setVisibility(View.GONE);
        updateDownloadState(item);
    }

    public final void updateDownloadState(DownLoadItemDataWrapper item) {
        // Passes null for the progress text view because this tile has no separate progress label,
        // only the button.
        DownloadButtonHelper.getInstance().updateButtonState(itemButton, null, item);
    }

    public final void bindClickStat(boolean isAdItem, StatInfo info, String tag, int position) {
        // Unregistering first means binding the same view again does not leave it registered
        // twice.
        HomeEventBinder.unregisterEvents(this);
        HomeEventBinder.registerEvents(this);
        // Replaces any earlier listener on the button with one that carries this view, the stat
        // info, tag, position and ad flag.
        itemButton.setOnClickListener(new PositionClickListener(this, info, tag, position, isAdItem));
    }

    public final void bindStatClick(StatInfo info, String where, int position, String adm, String adp) {
        HomeEventBinder.unregisterEvents(this);
        HomeEventBinder.registerEvents(this);
        // Uses the same re-registration pattern as bindClickStat, but installs a
        // RecStatClickListener, with null as its last argument.
        itemButton.setOnClickListener(new RecStatClickListener(this, info, position, where, adm, null));
    }

    public void setupFlyAnimationViewManager(FlyAnimationStarter flyAnimationManager) {
        this.flyAnimationManager = flyAnimationManager;
    }

    @Override
    public void onNotify(BizMessage msg) {

        // The dispatcher takes a list, so the one bound item is wrapped in a single-element list,
        // and DownloadStatusListener receives this view for the callback.
        List<DownLoadItemDataWrapper> ongoingList = new ArrayList<>();
        ongoingList.add(itemData);

        GameItemStateDispatcher.getInstance().dispatchEvent(msg, ongoingList,
                new DownloadStatusListener(this));
    }

    public void setDownloadListener(DownloadActionListener listener) {
        this.downloadListener = listener;
    }

    /**
     * A callback that receives the item and the button text type before and after a change.
     */
    public interface DownloadActionListener {
        void onDownloadAction(DownLoadItemDataWrapper itemData, DownloadButtonTextType previousStatus, DownloadButtonTextType status);
    }
}
