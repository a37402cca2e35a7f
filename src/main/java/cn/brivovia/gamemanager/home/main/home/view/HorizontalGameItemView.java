/*
 * A game row that inflates a layout, caches each child view it may bind, and hands the binding
 * work to a GameItemBinder through an ItemDelegate. The layout comes from an XML attribute when
 * one is set; otherwise it is the default layout or a binder's layout from setViewProcessor, which
 * re-inflates in place. In auto mode, which is declared in XML, a DownloadButtonHolder wraps the
 * button, progress, price and info views; setData binds through it, and attach and detach register
 * and unregister it. Otherwise the binder calls back into ItemDelegate to fill the name, icon,
 * rank, activity icons and download state.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.view.DownloadButtonHolder;
import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.game.view.DownloadStateListener;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.home.view.item.BaseItemBinder;
import cn.brivovia.gamemanager.home.main.home.view.item.GameItemBinder;
import cn.brivovia.library.imageloader.BitmapDisplayerWrapper;
import com.alralix.export.NGFadeInBitmapDisplayer;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.uilib.generic.drawable.TagDrawableFactory;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

/**
 * 首页进入游戏详情的game item.
 */
public class HorizontalGameItemView extends RelativeLayout {


    /**
     * Read from XML only; when false, both setData overloads throw.
     */
    private boolean autoMode;
    public ImageLoaderBase.DisplayOptions imageOptions;

    public NGImageView appIcon;
    public TextView rankView;
    public View dividerView;
    public NGImageView activeIcon;
    public TextView appNameView;
    public TextView gameTypeView;
    TextView hotDegreeView;
    public TextView gameInfoView;
    public NGImageView downloadIconView;
    public CircularProgressButton actionButton;
    public SmoothProgressTextView progressView;
    public NGImageView activityIcon;
    public View giftIcon;
    TextView statRankView;
    public TextView costView;
    public TextView originalPriceView;
    /**
     * Created once per view and passed to every binder call; as an inner class it reaches this
     * view's fields directly.
     */
    protected ItemDelegate binder;
    public GameItemBinder viewProcessor;
    /**
     * Layout id from XML; a nonzero value wins over any layout passed to inflateItem and blocks
     * re-inflation in setViewProcessor.
     */
    private int layoutResId = 0;
    public DownloadButtonHolder autoHelper;

    public HorizontalGameItemView(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalGameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalGameItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Runs from the constructor, before any subclass field initializers. A subclass that overrides
     * it replaces all of inflateItem's work.
     */
    protected void init(Context context, AttributeSet attrs) {
        inflateItem(context, R.layout.home_page_horizontal_item_view, attrs);
    }

    private void inflateItem(Context context, int layoutId, AttributeSet attrs) {
        // Kept across re-inflation, so binders holding this delegate stay valid.
        if (binder == null) {
            binder = new ItemDelegate(this);
        }
        // Attribute index 0 is the layout id and index 1 is the auto-mode flag; with null attrs,
        // as on re-inflation, the earlier values are kept.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalGameItemView);
            layoutResId = a.getResourceId(0, 0);
            autoMode = a.getBoolean(1, false);
            // The TypedArray goes back to the framework here and must not be read afterwards.
            a.recycle();
        }
        // Example: if XML sets a layout, layoutResId is nonzero and layoutId is ignored; otherwise
        // the passed layout, either the default or the binder's, is inflated.
        if (layoutResId != 0) {
            LayoutInflater.from(context).inflate(layoutResId, this);
        } else {
            LayoutInflater.from(context).inflate(layoutId, this);
        }

        // A lookup returns null when the chosen layout lacks that id; the bind code checks the
        // divider, gift, game info and activity icons for null before using them.
        rankView = (TextView) findViewById(R.id.tvRank);
        appIcon = (NGImageView) findViewById(R.id.ivAppIcon);
        giftIcon = findViewById(R.id.ivGiftIcon);
        activityIcon = (NGImageView) findViewById(R.id.ivActivityIcon);
        appNameView = (TextView) findViewById(R.id.tvAppName);
        activeIcon = (NGImageView) findViewById(R.id.ivActiveIcon);
        gameTypeView = (TextView) findViewById(R.id.tvGameType);

        statRankView = (TextView) findViewById(R.id.tv_stat_rank);
        hotDegreeView = (TextView) findViewById(R.id.tv_hot_degree);
        gameInfoView = (TextView) findViewById(R.id.tv_game_info);
        downloadIconView = (NGImageView) findViewById(R.id.iv_game_download_icon);

        actionButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        progressView = (SmoothProgressTextView) findViewById(R.id.tvProgress);

        dividerView = findViewById(R.id.tvDivider);
        costView = (TextView) findViewById(R.id.game_cost_view);
        originalPriceView = (TextView) findViewById(R.id.tv_original_price);

        imageOptions = ImageOptions.getGameIconOptions(context);

        // Built on every inflation in auto mode, so it holds the current views; setData throws
        // unless auto mode was declared in XML.
        if (autoMode) {
            if (autoHelper != null) {
                HomeEventBinder.unregisterEvents(autoHelper);
            }
            autoHelper = new DownloadButtonHolder(actionButton, progressView);
            autoHelper.originalPriceView = originalPriceView;
            autoHelper.costView = costView;
            autoHelper.downloadIconView = downloadIconView;
            autoHelper.gameInfoView = gameInfoView;
            // A window token means the view is already attached, as when setViewProcessor
            // re-inflates, and onAttachedToWindow will not run again for the new helper.
            if (getWindowToken() != null) {
                autoHelper.onAttach();
            }
        }

        // Only the first inflation creates the default binder; a later re-inflation keeps
        // whichever binder is set.
        if (viewProcessor == null) {
            viewProcessor = new BaseItemBinder();
            viewProcessor.attachView(this);
        }
    }

    public void setData(DownLoadItemDataWrapper data, DownloadStateListener listener, String statPageName) {
        // autoHelper is created only in auto mode, so this guard stops calls on rows declared
        // without it.
        if (!autoMode) {
            throw new IllegalStateException("Must enable auto mode to call this method! Did you declare it in xml?");
        }
        if (autoHelper != null) {
            autoHelper.bind(data, listener, statPageName);
        }
    }

    public void setData(DownLoadItemDataWrapper data, String statPageName) {
        if (!autoMode) {
            throw new IllegalStateException("Must enable auto mode to call this method! Did you declare it in xml?");
        }
        if (autoHelper != null) {
            // This overload binds with a new DownloadButtonListener on each call.
            autoHelper.bind(data, new DownloadButtonListener(), statPageName);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with onDetachedFromWindow, so the helper registers again each time the view
        // returns to a window.
        if (autoHelper != null) {
            autoHelper.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoHelper != null) {
            HomeEventBinder.unregisterEvents(autoHelper);
        }
    }

    public final void bindData(DownLoadItemDataWrapper data, boolean isChoice, int indexInModule) {
        // Delegates entirely to the binder, which fills the views through the ItemDelegate;
        // indexInModule is passed on as is.
        viewProcessor.bindData(binder, data, isChoice, indexInModule);
    }

    @Deprecated
    public void bindItem(DownLoadItemDataWrapper data) {
        viewProcessor.bindItem(binder, data);
    }

    /**
     * 绑定下载状态
     */
    @Deprecated
    public void bindDownloadState(DownLoadItemDataWrapper item, boolean isChoice) {

        // A null item leaves every view unchanged.
        if (item != null) {

            // 绑定游戏简介和下载状态

            if (gameInfoView != null) {

                // 脱离下载, 无下载速度, 显示活动简介
                if (item.getDownloadRecord() == null && item.downloadCheckStatus <= 0) {
                    // Idle means no download record and a downloadCheckStatus of zero or below;
                    // the recommend text then shows only for a choice item, so with isChoice false
                    // the info line is hidden.
                    if (isChoice) {
                        gameInfoView.setText(item.getRecommendContent());
                        gameInfoView.setVisibility(View.VISIBLE);
                    } else {
                        gameInfoView.setVisibility(View.GONE);
                    }

                    downloadIconView.setVisibility(View.GONE);

                } else {
                    // 在下载流程中显示断网冻结, 等网络, 恢复下载的状态
                    gameInfoView.setVisibility(View.VISIBLE);

                    // The text and icon come from DownloadButtonHelper, using the item's current
                    // speed.
                    DownloadButtonHelper.getInstance().updateTextAndIcon(
                            gameInfoView,
                            downloadIconView,
                            item,
                            item.getCurSpeed());
                }
            }

            // 绑定下载进度
            DownloadButtonHelper.getInstance().updateButtonState(
                    actionButton,
                    progressView,
                    item);
        }
    }

    public void setViewProcessor(GameItemBinder viewProcessor) {
        // A null binder falls back to a BaseItemBinder without re-inflating.
        if (viewProcessor == null) {
            this.viewProcessor = new BaseItemBinder();
        } else {
            this.viewProcessor = viewProcessor;

            int newResId = viewProcessor.getLayoutId();
            // Re-inflates only when the binder names a layout and XML did not fix one.
            // removeAllViews comes first because inflate appends, which would otherwise stack two
            // copies. Example: layoutResId 0 with a nonzero binder layout rebuilds the views,
            // while an XML layout keeps the current ones.
            if (newResId != 0 && layoutResId == 0) {
                removeAllViews();
                inflateItem(getContext(), viewProcessor.getLayoutId(), null);
            }

            // attachView runs after any re-inflation, so the binder sees the new child views.
            this.viewProcessor.attachView(this);
        }
    }

    /**
     * ItemDelegate for what extends HorizontalGameItemView
     */
    public final class ItemDelegate {

        /**
         * Set to the enclosing view by the constructor call in inflateItem; the methods below use
         * the enclosing instance's fields directly.
         */
        public HorizontalGameItemView owner;

        public ItemDelegate(HorizontalGameItemView owner) {
            this.owner = owner;
        }

        /**
         * 绑定游戏基本信息
         */
        public final void bindCoreInfo(boolean isChoice, DownLoadItemDataWrapper item) {

            // 绑定分割线
            if (dividerView != null) {
                // Choice items hide the divider; all other items show it.
                dividerView.setVisibility(isChoice ? View.GONE : View.VISIBLE);
            }

            // 绑定礼包图标
            if (HorizontalGameItemView.this.giftIcon != null) {
                HorizontalGameItemView.this.giftIcon.setVisibility(item.hasGift() ? View.VISIBLE : View.GONE);
            }

            appNameView.setText(item.getGameName());
            // Sets or clears the try-play tag on the name's right-hand drawable.
            applyTryPlayTag(appNameView, item);

            // 绑定游戏图标
            appIcon.setImageURL(item.getAppIconUrl(), imageOptions);
            // Only CornerTitleImageView icons take the live-title flag; other icons skip it.
            if (appIcon instanceof CornerTitleImageView) {
                ((CornerTitleImageView) appIcon).needShowLiveTitle = item.needShowLiveTitle();
            }
        }

        /**
         * Bind download state actively
         */
        public final void bindOwnerDownloadState(DownLoadItemDataWrapper item, boolean isEditorChoice) {
            bindDownloadState(item, isEditorChoice);
        }

        /**
         * 绑定排名
         */
        public final void bindRank(int position) {
            // position is zero-based: 0 shows "1" in rank_top_1, 2 shows "3" in rank_top_3, and 3
            // or more use rank_normal.
            rankView.setText(String.valueOf(position + 1));
            if (position == 0) {
                rankView.setTextColor(getResources().getColor(R.color.rank_top_1));
            } else if (position == 1) {
                rankView.setTextColor(getResources().getColor(R.color.rank_top_2));
            } else if (position == 2) {
                rankView.setTextColor(getResources().getColor(R.color.rank_top_3));
            } else {
                rankView.setTextColor(getResources().getColor(R.color.rank_normal));
            }
        }

        public final <T extends View> T findChildView(int resId) {
            // Unchecked cast: the caller's target type decides T, and a mismatch fails with
            // ClassCastException at the caller's assignment.
            return (T) findViewById(resId);
        }

        /**
         * 绑定活动icon
         */
        public final void bindActivityIcons(DownLoadItemDataWrapper item) {
            // Try-play items are skipped so the tag from applyTryPlayTag stays; otherwise the
            // right drawable becomes the activation-code tag or null, and this call also clears
            // the left, top and bottom drawables.
            if (!item.hasTryPlay()) {
                Drawable tag = item.hasActiCode() ? TagDrawableFactory.createTagDrawable(getContext().getString(R.string.acti_code), R.color.label_red) : null;
                appNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, tag, null);
            }

            // 横向活动icon
            if (HorizontalGameItemView.this.activeIcon != null) {
                // Visible only for a non-empty horizontal icon URL; the URL is passed to
                // setImageURL in either case, along with activity_horizontal_icon.
                HorizontalGameItemView.this.activeIcon.setVisibility(TextUtils.isEmpty(item.getActivityIconUrl(false)) ? View.GONE : View.VISIBLE);
                activeIcon.setImageURL(item.getActivityIconUrl(false), R.drawable.activity_horizontal_icon);
            }

            // 纵向活动icon
            if (HorizontalGameItemView.this.activityIcon != null) {

                final String verticalIconUrl = item.getActivityIconUrl(true);
                HorizontalGameItemView.this.activityIcon.setVisibility(TextUtils.isEmpty(verticalIconUrl) ? View.GONE : View.VISIBLE);
                ImageLoaderBase.DisplayOptions options = ImageOptions.createFadeInOptions(R.drawable.activity_vertical_icon, R.drawable.activity_vertical_icon, R.drawable.activity_vertical_icon);
                // A fade-in displayer from createFadeInOptions is replaced by a new
                // NGFadeInBitmapDisplayer using BitmapDisplayerWrapper.fadeDuration and three
                // false flags.
                if (options.displayer instanceof NGFadeInBitmapDisplayer) {
                    options.displayer = new NGFadeInBitmapDisplayer(BitmapDisplayerWrapper.fadeDuration, false, false, false);
                }
                HorizontalGameItemView.this.activityIcon.setImageURL(verticalIconUrl, options);

                // 优先显示推荐标签
                if (item.getGame().op != null
                        && item.getGame().op.recommend) {
                    // The recommend flag overrides the URL result: the icon is forced visible, its
                    // URL is set to null, and the fixed category_rank_recommend drawable is
                    // applied.
                    HorizontalGameItemView.this.activityIcon.setVisibility(View.VISIBLE);
                    HorizontalGameItemView.this.activityIcon.setImageURL(null);
                    HorizontalGameItemView.this.activityIcon.setImageDrawable(BrivoViaClientApplication.getUpgradedApplication().getResources().getDrawable(R.drawable.category_rank_recommend));
                } else {
                    // Without the flag, visibility again follows the vertical URL, as set above.
                    HorizontalGameItemView.this.activityIcon.setVisibility(TextUtils.isEmpty(verticalIconUrl) ? View.GONE : View.VISIBLE);
                }
            }
        }

    }

    /**
     * Only an NGTextView is changed; getCompoundDrawables returns left, top, right and bottom, and
     * the left, top and bottom entries are put back unchanged.
     */
    public static void applyTryPlayTag(TextView textView, DownLoadItemDataWrapper item) {
        if (textView instanceof NGTextView) {
            NGTextView ngTextView = (NGTextView) textView;
            Drawable[] drawables = ngTextView.getCompoundDrawables();
            if (item.hasTryPlay()) {
                SvgDrawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_tag_try);
                // setCompoundDrawables needs bounds already set, so the SVG gets its intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ngTextView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
            } else {
                ngTextView.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
            }
        }
    }
}
