/*
 * Builds a toolbar view from the sub_toolbar layout, keeps its buttons and SVG icons in fields,
 * and sends every click to one ToolBarActionListener. Each constructor runs initViews, so all view
 * fields are set before any setter can be called. setCurrentRatio drives the scroll-linked look:
 * one ratio goes into the shared ToolBarBackgroundDrawable, the divider, and the colour of the
 * icons and texts. The visibility setters each toggle one button and return this for chaining.
 * onClick maps view ids to listener calls and logs stat events for the more and message buttons
 * using the state and messageRefer strings.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.uilib.adapter.title.BadgeView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ColorUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * 子级toolbar的布局
 *
 */
public class SubToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Sent with the "btn_more" stat event in onClick. setStateA1 replaces it.
     */
    private String state = "qt_all";
    /**
     * Refer for the message screen and its stat event. When it is empty, onClick falls back to the
     * current fragment's class name for the stat and to "others" for the bundle.
     */
    private String messageRefer = "";

    private View rootView;

    /**
     * Holds either backgroundDrawable or a transparent ColorDrawable. On KitKat and later its
     * height also covers the status bar.
     */
    public View backgroundLayer;
    private View divider;


    /**
     * One instance is reused by every setCurrentRatio call, and its progress follows currentRatio.
     */
    private ToolBarBackgroundDrawable backgroundDrawable;
    private SvgDrawable backIcon;
    private SvgDrawable searchIcon;
    private SvgDrawable spareIcon;
    private SvgDrawable shareIcon;
    
    /**
     * setCurrentRatio recolours this field's drawable, so setMoreIcon keeps it in step with the
     * icon shown.
     */
    private SvgDrawable moreIcon;
    /**
     * Both stay null until an option icon is set, and setCurrentRatio skips them while they are
     * null.
     */
    private SvgDrawable optionIcon;
    private SvgDrawable optionIcon1;

    private ImageButton shareButton;
    private ImageButton backButton;
    private Button closeButton;
    public TextView titleView;
    private ImageButton searchButton;
    private ActionDownloadManagerButton downloadButton;
    /** The download manager button, under the name the fly animations read. */
    public ActionDownloadManagerButton downloadManagerButton;
    private Button optionTextButton;
    private NGBorderButton optionBorderButton;
    private ImageButton optionIconButton;
    private ImageButton optionIcon1Button;
    private NGMessageBoxButton messageButton;

    private BadgeView messageBadge;
    private ActionMoreView moreButton;

    private ToolBarActionListener actionListener;
    /**
     * Last ratio given to setCurrentRatio, after values above 1 are clamped to 1.
     */
    private float currentRatio = 0.0f;
    private boolean backgroundPending = true;
    private int statusBarHeight ;

    public SubToolBar(Context context) {
        this(context, null);
    }

    public SubToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates into this view itself, so findViewById finds the children directly. Each lookup is
     * cast to the type the rest of the class relies on.
     */
    private void initViews() {

        statusBarHeight = BackgroundHelper.getStatusBarHeight(getContext().getResources());

        rootView = LayoutInflater.from(getContext()).inflate(AppResources.layout.sub_toolbar, this);
        backgroundLayer = findViewById(AppResources.id.background_layer);
        // With a translucent status bar the layer sits behind it, so its height is toolbar_height
        // plus the status bar height. For example, 144 px plus 72 px gives 216 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = backgroundLayer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(AppResources.dimen.toolbar_height) + statusBarHeight;
            backgroundLayer.setLayoutParams(params);
        }
        backButton = (ImageButton) findViewById(AppResources.id.btn_back);
        closeButton = (Button) findViewById(AppResources.id.btn_close);
        titleView = (TextView) findViewById(AppResources.id.tv_title);
        searchButton = (ImageButton) findViewById(AppResources.id.btn_search);
        shareButton = (ImageButton) findViewById(AppResources.id.btn_share);
        downloadButton = (ActionDownloadManagerButton) findViewById(AppResources.id.btn_download_mananger);
        downloadManagerButton = downloadButton;
        moreButton = (ActionMoreView) findViewById(AppResources.id.btn_more);
        moreButton.setImageDrawable(SvgDrawables.getDrawable(AppResources.raw.ng_toolbar_more_icon));

        optionTextButton = (Button) findViewById(AppResources.id.btn_option_text_right);
        optionBorderButton = (NGBorderButton) findViewById(AppResources.id.btn_option_border_right);
        optionIconButton = (ImageButton) findViewById(AppResources.id.btn_option_icon_right);
        optionIcon1Button = (ImageButton) findViewById(AppResources.id.btn_option_icon_right1);
        messageButton = (NGMessageBoxButton) findViewById(AppResources.id.btn_im_message);

        // These four icons are kept in fields because setCurrentRatio recolours them on every
        // call.
        backgroundDrawable = new ToolBarBackgroundDrawable(getContext());
        backIcon = SvgDrawables.newDrawable(AppResources.raw.ng_toolbar_back_icon);
        searchIcon = SvgDrawables.newDrawable(AppResources.raw.ng_toolbar_search_icon);
        shareIcon = SvgDrawables.newDrawable(AppResources.raw.ng_toolbar_share_icon);
        moreIcon = SvgDrawables.newDrawable(AppResources.raw.ng_navbar_icon_more);

        backButton.setImageDrawable(backIcon);
        searchButton.setImageDrawable(searchIcon);

        shareButton.setImageDrawable(shareIcon);
        shareButton.setVisibility(View.GONE);

        moreButton.setImageDrawable(moreIcon);

        // All clickable children share this one listener, and onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        optionTextButton.setOnClickListener(this);
        optionBorderButton.setOnClickListener(this);
        optionIconButton.setOnClickListener(this);
        optionIcon1Button.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // The badge is attached to the message button and drawn with the ng_point_number SVG.
        // showBadge and hideBadge drive it.
        messageBadge = new BadgeView(getContext(), messageButton, new BadgeView.BadgeStyle(SvgDrawables.getDrawable(AppResources.raw.ng_point_number)));

        divider = findViewById(AppResources.id.subtoolbar_divider);
    }

    public void setMessageIcon(SvgDrawable svgDrawable) {
        messageButton.setIconDrawable(svgDrawable);
    }
    
    /**
     * Also stores the drawable, so later setCurrentRatio calls recolour the new icon instead of
     * the old one.
     */
    public void setMoreIcon(SvgDrawable svgDrawable) {
        moreButton.setImageDrawable(svgDrawable);
        moreIcon = svgDrawable;
    }

    public void setWhite() {
        setWhite(true);
    }

    /**
     * Swaps in a plain transparent drawable. The next setCurrentRatio call puts backgroundDrawable
     * back.
     */
    public void setTransparent() {
        backgroundLayer.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        divider.setVisibility(View.INVISIBLE);
    }

    /**
     * Forces the fully progressed look (ratio 1.0). Then the flag either shows the divider or
     * removes it from layout with GONE.
     */
    public void setWhite(boolean divider) {
        setCurrentRatio(1.0f);
        this.divider.setVisibility(divider ? VISIBLE : GONE);
    }

    /**
     * A ratio above 1.0 is clamped, so 1.4 becomes 1.0; values below 0 pass on unchanged. The same
     * ratio mixes the icon colour between #333333 and white, the divider colour between light grey
     * and transparent, the background progress and the divider alpha, so all parts move together.
     */
    public void setCurrentRatio(float currentRatio) {

        if (currentRatio > 1.0f) {
            currentRatio = 1.0f;
        }

        this.currentRatio = currentRatio;

        final int colorFrom = Color.parseColor("#FF333333");
        final int colorTo = Color.parseColor("#FFFFFFFF");
        final int dividerFrom = Color.parseColor("#FFF5F5F5");
        final int dividerTo = Color.TRANSPARENT;

        int iconColor = ColorUtils.blendColorsWithAlpha(colorFrom, colorTo, currentRatio);
        int dividerColor = ColorUtils.blendColorsWithAlpha(dividerFrom, dividerTo, currentRatio);

        // Reattached on each call, which also undoes setTransparent.
        backgroundLayer.setBackgroundDrawable(backgroundDrawable);
        backgroundDrawable.setProgress(currentRatio);
        backgroundDrawable.invalidateSelf();

        // The back icon, download button, title and message button are recoloured whatever their
        // visibility. The icons below change only while VISIBLE, so a button shown later keeps its
        // old colour until the next call.
        backIcon.setFirstColor(iconColor);
        backIcon.invalidateSelf();
        downloadButton.setColor(iconColor);
        titleView.setTextColor(iconColor);
        messageButton.setColor(iconColor);
        
        if (backgroundPending) {
            backgroundPending = false;
            backgroundLayer.setBackgroundDrawable(backgroundDrawable);
        }
        divider.setBackgroundColor(dividerColor);
        // Divider opacity follows the ratio: 0 hides it, 0.5 shows it at half strength, and 1
        // shows it fully.
        divider.setAlpha(currentRatio);

        // change some other
        if (searchButton.getVisibility() == VISIBLE) {
            searchIcon.setFirstColor(iconColor);
            searchIcon.invalidateSelf();
        }

        if (shareButton.getVisibility() == VISIBLE) {
            shareIcon.setFirstColor(iconColor);
            shareIcon.invalidateSelf();
        }

        if (optionTextButton.getVisibility() == VISIBLE) {
            optionTextButton.setTextColor(iconColor);
        }

        // The null checks are needed because only the option-icon setters fill optionIcon and
        // optionIcon1.
        if (optionIconButton.getVisibility() == VISIBLE && optionIcon != null) {
            optionIcon.setFirstColor(iconColor);
            optionIcon.invalidateSelf();
        }

        if (optionIcon1Button.getVisibility() == VISIBLE && optionIcon1 != null) {
            optionIcon1.setFirstColor(iconColor);
            optionIcon1.invalidateSelf();
        }

        closeButton.getVisibility();

        // moreIcon needs no null check because initViews sets it, assuming no caller passes null
        // to setMoreIcon.
        if (moreButton.getVisibility() == VISIBLE) {
            moreIcon.setFirstColor(iconColor);
            moreIcon.invalidateSelf();
        }

    }

    public void setIMRedPointEnable(boolean enable) {
        if (messageButton != null) {
            messageButton.setTipEnable(enable);
        }
    }

    /**
     * A count of zero or below hides the badge. Otherwise the count is shown as text, so 5 shows
     * "5".
     */
    public void showBadge(int count) {
        if (count <= 0) {
            hideBadge();
            return;
        }

        messageBadge.setText(String.valueOf(count));
        messageBadge.show();
    }

    public void hideBadge() {
        messageBadge.hide();
    }

    public void setStateA1(String stateA1) {
        this.state = stateA1;
    }

    public void setStateMsgA1(String stateForega) {
        this.messageRefer = stateForega;
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden button frees its layout space. Returns
     * this so calls can chain.
     */
    private SubToolBar setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Back to the buttons a new toolbar shows: back visible, the option buttons hidden and the
     * option text enabled again.
     */
    public void reset() {
        setBackVisible(true);
        setOptionTextVisible(false);
        setOptionBorderVisible(false);
        setOptionIconVisible(false);
        setOptionIcon1Visible(false);
        setOptionTextEnabled(true);
    }

    public void showMoreButton() {
        setMoreVisible(true);
    }

    public SubToolBar setBackVisible(boolean visible) {
        return setViewVisible(backButton, visible);
    }

    public SubToolBar setCloseVisible(boolean visible) {
        return setViewVisible(closeButton, visible);
    }

    public SubToolBar setSearchVisible(boolean visible) {
        return setViewVisible(searchButton, visible);
    }

    public SubToolBar setShareVisible(boolean visible) {
        shareButton.setVisibility(View.GONE);
        return this;
    }

    public void setBtnShareIcon(int resId) {
        shareButton.setImageResource(resId);
    }
    
    public SubToolBar setDownloadVisible(boolean visible) {
        return setViewVisible(downloadButton, visible);
    }

    public View getDownloadManangerBtn() {
        return downloadButton;
    }

    public SubToolBar setMoreVisible(boolean visible) {
        return setViewVisible(moreButton, visible);
    }

    public SubToolBar setOptionTextVisible(boolean visible) {
        return setViewVisible(optionTextButton, visible);
    }

    public SubToolBar setOptionBorderVisible(boolean visible) {
        return setViewVisible(optionBorderButton, visible);
    }

    /**
     * Only changes the enabled state; visibility stays as setOptionTextVisible left it.
     */
    public SubToolBar setOptionTextEnabled(boolean enable) {
        optionTextButton.setEnabled(enable);
        return this;
    }

    public SubToolBar setOptionIconVisible(boolean visible) {
        return setViewVisible(optionIconButton, visible);
    }

    public SubToolBar setOptionIcon1Visible(boolean visible) {
        return setViewVisible(optionIcon1Button, visible);
    }

    public SubToolBar setMessageVisible(boolean visible) {
        return setViewVisible(messageButton, visible);
    }

    // The names other screens call these setters by.

    public SubToolBar showMessageButton(boolean visible) {
        return setMessageVisible(visible);
    }

    public SubToolBar showMoreButton(boolean visible) {
        return setMoreVisible(visible);
    }

    public SubToolBar setMenuVisible(boolean visible) {
        return setMoreVisible(visible);
    }

    public SubToolBar showCloseButton(boolean visible) {
        return setCloseVisible(visible);
    }

    public SubToolBar showSearchButton(boolean visible) {
        return setSearchVisible(visible);
    }

    public SubToolBar showDownloadButton(boolean visible) {
        return setDownloadVisible(visible);
    }

    public SubToolBar setShareButtonVisible(boolean visible) {
        return setShareVisible(visible);
    }

    public SubToolBar showShareButton(boolean visible) {
        return setShareVisible(visible);
    }

    public SubToolBar showOptionButton(boolean visible) {
        return setOptionTextVisible(visible);
    }

    public SubToolBar enableOptionTextButton(boolean enable) {
        return setOptionTextEnabled(enable);
    }

    public SubToolBar showOptionTextButton(boolean visible) {
        return setOptionTextVisible(visible);
    }

    public SubToolBar showOptionIconButton(boolean visible) {
        return setOptionIconVisible(visible);
    }

    /**
     * The right-most option shown (icon, then text, else the more button).
     */
    public View getLastVisibleOption() {
        return getBtnOptionRight();
    }

    public void setBtnOptionText(CharSequence text) {
        optionTextButton.setText(text);
    }

    public void setBtnOptionBorderText(CharSequence text) {
        optionBorderButton.setText(text);
    }

    /**
     * Stores the SVG so setCurrentRatio can recolour it. The new icon keeps its own colour until
     * the next setCurrentRatio call.
     */
    public void setBtnOptionIcon(int resId) {
        optionIcon = SvgDrawables.getDrawable(resId);
        optionIconButton.setImageDrawable(optionIcon);
    }

    public void setBtnOptionIcon1(int resId) {
        optionIcon1 = SvgDrawables.getDrawable(resId);
        optionIcon1Button.setImageDrawable(optionIcon1);
    }

    /**
     * Only an SvgDrawable is kept for recolouring. Any other drawable is shown as is, and
     * optionIcon keeps its previous value.
     */
    public void setBtnOptionIcon(Drawable iconDrawable) {
        if (iconDrawable instanceof SvgDrawable) {
            optionIcon = (SvgDrawable)iconDrawable;
        }
        optionIconButton.setImageDrawable(iconDrawable);
    }

    /**
     * Unlike setMoreIcon, both overloads leave the moreIcon field unchanged, so setCurrentRatio
     * keeps recolouring that field's drawable.
     */
    public void setBtnMoreIcon(Drawable iconDrawable) {
        moreButton.setImageDrawable(iconDrawable);
    }

    public void setBtnMoreIcon(int iconResId) {
        moreButton.setImageResource(iconResId);
    }

    public void setMessageRawIcon(int messageIconRawRes) {
        messageButton.setMessageRawIcon(messageIconRawRes);
    }

    public ImageButton getBtnOptionIconRight() {
        return optionIconButton;
    }

    public ImageButton getBtnOptionIconRight1() {
        return optionIcon1Button;
    }

    /**
     * Checks the icon button first, then the text button. The border button and icon1 are never
     * returned, and moreButton is returned even when it is hidden.
     */
    public View getBtnOptionRight() {
        if (optionIconButton.getVisibility() == View.VISIBLE) {
            return optionIconButton;
        } else if (optionTextButton.getVisibility() == View.VISIBLE) {
            return optionTextButton;
        } else {
            return moreButton;
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setActionListener(ToolBarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public View getBackgroundLayerView() {
        return backgroundLayer;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setBtnMoreNeedShowRedIcon(boolean needNew) {
        moreButton.setShowRedIcon(needNew);
    }

    public void setBtnMoreNeedShowDownloadRedIcon(boolean needNew) {
        moreButton.setShowDownloadRedIcon(needNew);
    }

    public void setBtnMoreNeedShowForumRedIcon(boolean needNew) {
        moreButton.setShowForumRedIcon(needNew);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click is dropped entirely, including the stat events below.
        if (actionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == AppResources.id.btn_back) {
            actionListener.onBackClick();
        } else if (id == AppResources.id.btn_close) {
            actionListener.onCloseClick();
        } else if (id == AppResources.id.tv_title) {
            actionListener.onTitleClick();
        } else if (id == AppResources.id.btn_search) {
            actionListener.onSearchClick();
        } else if (id == AppResources.id.btn_share) {
            actionListener.onShareClick();
        } else if (id == AppResources.id.btn_download_mananger) {
            actionListener.onDownloadClick();
        } else if (id == AppResources.id.btn_more) {
            // The stat event goes out before the listener runs and is tagged with state, which
            // defaults to "qt_all".
            StatManager.getInstance().track("btn_more", state);
            actionListener.onMoreClick();
        } else if (id == AppResources.id.btn_option_text_right) {
            actionListener.onOptionTextClick();
        } else if (id == AppResources.id.btn_option_border_right) {
            // The border button reports through onOptionTextClick, the same callback as the text
            // button.
            actionListener.onOptionTextClick();
        } else if (id == AppResources.id.btn_option_icon_right) {
            actionListener.onOptionIconClick();
        } else if (id == AppResources.id.btn_im_message) {
            // The bundle always carries a "refer" key: messageRefer when it is non-empty,
            // otherwise "others". The login flag goes into the stat as "y" or "n".
            Bundle bundle = new Bundle();
            boolean isLogin = AccountFacade.getService().isLogin();
            if (!TextUtils.isEmpty(messageRefer)) {
                StatManager.getInstance().track("btn_entermsgbox", messageRefer,
                        isLogin ? "y" : "n", "");
                bundle.putString("refer", messageRefer);
            } else {
                // Without a refer, the stat uses the simple class name of the current fragment. It
                // is sent only when the current activity is a FragmentHost with a non-null
                // fragment, but the listener is called either way.
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                if (activity != null && activity instanceof FragmentHost) {
                    FragmentHost fragmentHost = (FragmentHost)activity;
                    Fragment fragment = fragmentHost.getCurrentFragment();
                    if (fragment != null && messageButton != null) {
                        StatManager.getInstance().track("btn_entermsgbox", fragment.getClass().getSimpleName(),
                                isLogin ? "y" : "n", "");
                    }
                }
                bundle.putString("refer", "others");
            }
            actionListener.onMessageClick(bundle);
        }
    }

    public NGMessageBoxButton getBtnMessage() {
        return messageButton;
    }

    public ActionMoreView getBtnMore() {
        return moreButton;
    }

    /**
     * One callback per toolbar button. onMessageClick receives the bundle with the "refer" entry
     * built in onClick.
     */
    public static interface ToolBarActionListener {
        public void onBackClick();
        public void onCloseClick();
        public void onTitleClick();
        public void onSearchClick();
        public void onShareClick();
        public void onDownloadClick();
        public void onMoreClick();
        public void onOptionTextClick();
        public void onOptionIconClick();
        public void onMessageClick(Bundle bundle);
    }
}
