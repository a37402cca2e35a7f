/*
 * All three constructors inflate one layout into the view, look up its children and load the
 * tintable icons, then start at ratio 1 through setWhite. setCurrentRatio is the single place
 * colors are computed. It blends fixed endpoint colors by the ratio and pushes them into the
 * background, the always-tinted views and whichever optional buttons are visible at that moment.
 * The fluent setters toggle visibility or content and return this for chaining. onClick routes
 * every button by view id to the chosen listener, and adds stat tracking for the more and message
 * buttons.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * Title bar whose colors blend between a dark-on-white look at ratio 1 and a white-on-transparent
 * look at ratio 0, such as for scrolling over a header image; clicks go to a
 * SubToolBar.ToolBarActionListener.
 */
public class LightSubToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Last ratio given to setCurrentRatio; it is 1 after construction, because initViews ends with
     * setWhite.
     */
    private @FloatRange(from = 0.0, to = 1.0) float currentRatio;
    /**
     * Drawn behind backgroundLayer; its progress follows the same ratio as the icon and text
     * colors.
     */
    private ToolBarBackgroundDrawable backgroundDrawable;

    private ImageButton backButton;
    private NGMessageBoxButton messageButton;
    private TextView titleView;
    private ImageButton searchButton;
    private ImageButton shareButton;
    private ActionDownloadManagerButton downloadButton;
    private ActionMoreView moreButton;
    private Button optionTextButton;
    private ImageButton optionIconButton;
    private Button closeButton;
    private View backgroundLayer;
    private View divider;

    /**
     * Icons are kept as fields so setCurrentRatio can retint them; optionIcon stays null until
     * setOptionIcon is called.
     */
    private SvgDrawable backIcon;
    private SvgDrawable searchIcon;
    private SvgDrawable shareIcon;
    private SvgDrawable optionIcon;
    private SvgDrawable moreIcon;

    /**
     * Module name sent with the more-button stat event; it defaults to "qt_all" unless
     * setStatModule replaces it.
     */
    private String statModule = "qt_all";
    private SubToolBar.ToolBarActionListener listener;
    /** A listener set directly; used while none was given through setListener. */
    public SubToolBar.ToolBarActionListener toolbarListener;
    /** The download manager button. */
    public ActionDownloadManagerButton downloadEntry;

    /**
     * Empty by default; a null or empty value sends the message click down the fragment-name stat
     * path and uses the "others" refer.
     */
    private String refer = "";

    public LightSubToolBar(@NonNull Context context) {
        this(context, null);
    }

    public LightSubToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so inflation and wiring happen once per instance
     * whichever one is used.
     */
    public LightSubToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Must finish before any setter runs, since the setters and setCurrentRatio dereference the
     * views and drawables assigned here.
     */
    private void initViews() {

        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.sub_toolbar_light, this);

        backgroundLayer = findViewById(AppResources.IdRes.background_layer);
        // Android 4.4 以上，背景高度需要包含状态栏高度
        int statusBarH = KeyboardUtil.getStatusBarHeight();
        // Below KITKAT the layer keeps its inflated height; from KITKAT on, for example, a 144 px
        // toolbar_height plus a 72 px status bar gives a 216 px layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = backgroundLayer.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(AppResources.DimenRes.toolbar_height) + statusBarH;
            backgroundLayer.setLayoutParams(layoutParams);
        }
        divider = findViewById(AppResources.IdRes.divider);
        backButton = (ImageButton) findViewById(AppResources.IdRes.btn_back);
        closeButton = (Button) findViewById(AppResources.IdRes.btn_close);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        searchButton = (ImageButton) findViewById(AppResources.IdRes.btn_search);
        shareButton = (ImageButton) findViewById(AppResources.IdRes.btn_share);
        downloadButton = (ActionDownloadManagerButton) findViewById(AppResources.IdRes.btn_download_mananger);
        // Public alias of downloadButton, so callers reach the same button object that
        // getDownloadManagerBtn returns.
        downloadEntry = downloadButton;
        moreButton = (ActionMoreView) findViewById(AppResources.IdRes.btn_more);
        moreButton.setImageDrawable(SvgDrawables.loadVector(AppResources.SvgRes.ng_toolbar_more_icon));
        optionTextButton = (Button) findViewById(AppResources.IdRes.btn_option_text_right);
        optionIconButton = (ImageButton) findViewById(AppResources.IdRes.btn_option_icon_right);
        messageButton = (NGMessageBoxButton) findViewById(AppResources.IdRes.btn_im_message);
        backgroundDrawable = new ToolBarBackgroundDrawable(getContext());
        backIcon = SvgDrawables.loadCopy(AppResources.SvgRes.ng_toolbar_back_icon);
        searchIcon = SvgDrawables.loadCopy(AppResources.SvgRes.ng_toolbar_search_icon);
        shareIcon = SvgDrawables.loadCopy(AppResources.SvgRes.ng_toolbar_share_icon);
        moreIcon = SvgDrawables.loadCopy(AppResources.SvgRes.ng_navbar_icon_more);


        backgroundLayer.setBackgroundDrawable(backgroundDrawable);
        backButton.setImageDrawable(backIcon);
        searchButton.setImageDrawable(searchIcon);
        shareButton.setImageDrawable(shareIcon);
        // Replaces the drawable set on moreButton earlier, so the button shows moreIcon, the
        // drawable that setCurrentRatio tints.
        moreButton.setImageDrawable(moreIcon);


        // Every clickable child shares this one listener; onClick tells them apart by view id.
        backButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Share starts hidden, so setCurrentRatio's visibility check skips tinting shareIcon.
        shareButton.setVisibility(GONE);
        moreButton.setOnClickListener(this);
        optionTextButton.setOnClickListener(this);
        optionIconButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // Runs last because setCurrentRatio touches backgroundDrawable and the icons; calling it
        // before they are assigned would throw NullPointerException.
        setWhite();
    }

    /**
     * Shortcut for ratio 1, the state set at construction.
     */
    public void setWhite() {
        setCurrentRatio(1f);
    }

    /**
     * Shortcut for ratio 0, the opposite endpoint to setWhite.
     */
    public void setTransparent() {
        setCurrentRatio(0f);
    }

    /**
     * Stores the ratio and recolors from it with no clamping, so values outside 0 to 1 pass
     * straight to the blend and the background progress.
     */
    public void setCurrentRatio(float ratio) {
        this.currentRatio = ratio;

        // Fixed endpoints: dark grey against white for text and icons, light grey against fully
        // transparent for the divider.
        int color = Color.parseColor("#FF333333");
        int transparent = 0x00000000;
        int white = Color.WHITE;
        int textColor = ColorUtils.blendColorsWithAlpha(color, white, ratio);
        int dividerColor = ColorUtils.blendColorsWithAlpha(Color.parseColor("#FFF5F5F5"), transparent, ratio);
        backgroundDrawable.setProgress(ratio);
        // Back icon, download button, title, divider and message button are recolored whatever
        // their visibility.
        backIcon.setFirstColor(textColor);
        backIcon.invalidateSelf();
        downloadButton.setColor(textColor);
        titleView.setTextColor(textColor);
        divider.setBackgroundColor(dividerColor);
        messageButton.setColor(textColor);

        // Each optional button below is tinted only while VISIBLE; one shown later keeps its old
        // tint until setCurrentRatio runs again, for example with the stored currentRatio.
        if (searchButton.getVisibility() == View.VISIBLE) {
            searchIcon.setFirstColor(textColor);
            searchIcon.invalidateSelf();
        }
        if (shareButton.getVisibility() == View.VISIBLE) {
            shareIcon.setFirstColor(textColor);
            shareIcon.invalidateSelf();
        }
        if (optionTextButton.getVisibility() == View.VISIBLE) {
            optionTextButton.setTextColor(textColor);
        }
        // optionIcon is null until setOptionIcon, so a visible option icon button without one is
        // skipped rather than throwing.
        if (optionIconButton.getVisibility() == View.VISIBLE && optionIcon != null) {
            optionIcon.setFirstColor(textColor);
            optionIcon.invalidateSelf();
        }
        if (closeButton.getVisibility() == View.VISIBLE) {
        }
        if (moreButton.getVisibility() == View.VISIBLE) {
            moreIcon.setFirstColor(textColor);
            moreIcon.invalidateSelf();
        }
    }

    /**
     * 设置下载管理按钮是否显示
     */
    public LightSubToolBar setDownloadManagerVisible(boolean visible) {
        // GONE frees the button's layout space; this and the sibling setters return this so calls
        // can be chained.
        downloadButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Alias that delegates to setDownloadManagerVisible.
     */
    public LightSubToolBar setDownloadVisible(boolean visible) {
        return setDownloadManagerVisible(visible);
    }

    public LightSubToolBar setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setMoreVisible(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setMessageVisible(boolean visible) {
        messageButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setSearchVisible(boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setShareVisible(boolean visible) {
        shareButton.setVisibility(GONE);
        return this;
    }

    public LightSubToolBar setOptionIconVisible(boolean visible) {
        optionIconButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightSubToolBar setOptionTextVisible(boolean visible) {
        optionTextButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * The new icon is not tinted until the next setCurrentRatio, and then only while
     * optionIconButton is visible.
     */
    public LightSubToolBar setOptionIcon(int resId) {
        optionIcon = SvgDrawables.loadCopy(resId);
        optionIconButton.setImageDrawable(optionIcon);
        return this;
    }

    public LightSubToolBar setSubtitle(String subtitle) {
        return this;
    }

    public LightSubToolBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * When set, this listener takes precedence over the public toolbarListener field in onClick.
     */
    public LightSubToolBar setListener(SubToolBar.ToolBarActionListener listener) {
        this.listener = listener;
        return this;
    }

    public LightSubToolBar setStatModule(String statModule) {
        this.statModule = statModule;
        return this;
    }

    /**
     * A non-empty refer is sent with the message-box stat event and passed to the listener in the
     * bundle.
     */
    public LightSubToolBar setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With neither listener set, clicks return here, so no stat events are tracked either.
        SubToolBar.ToolBarActionListener listener = this.listener != null ? this.listener : toolbarListener;
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == AppResources.IdRes.btn_back) {
            listener.onBackClick();
        } else if (id == AppResources.IdRes.btn_close) {
            listener.onCloseClick();
        } else if (id == AppResources.IdRes.tv_title) {
            listener.onTitleClick();
        } else if (id == AppResources.IdRes.btn_search) {
            listener.onSearchClick();
        } else if (id == AppResources.IdRes.btn_share) {
            listener.onShareClick();
        } else if (id == AppResources.IdRes.btn_download_mananger) {
            listener.onDownloadClick();
        } else if (id == AppResources.IdRes.btn_more) {
            // The stat event is tracked before the listener runs, tagged with the current
            // statModule.
            StatManager.getInstance().track("btn_more", statModule);
            listener.onMoreClick();
        } else if (id == AppResources.IdRes.btn_option_text_right) {
            listener.onOptionTextClick();
        } else if (id == AppResources.IdRes.btn_option_icon_right) {
            listener.onOptionIconClick();
        } else if (id == AppResources.IdRes.btn_im_message) {
            // Builds the bundle for onMessageClick and records a message-box stat event tagged "y"
            // or "n" from the login state.
            Bundle bundle = new Bundle();
            boolean isLogin = AccountFacade.getService().isLogin();

            // TextUtils.isEmpty treats null like "", so only a non-empty refer takes this branch.
            if (!TextUtils.isEmpty(refer)) {
                StatManager.getInstance().track("btn_entermsgbox", refer, isLogin ? "y" : "n", "");
                bundle.putString("refer", refer);
            } else {
                // With no refer, the stat is tagged with the current fragment's simple class name,
                // but only when the current activity is a FragmentHost with a non-null fragment.
                // Otherwise no event is tracked, yet the bundle still gets "others".
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                if (activity != null && activity instanceof FragmentHost) {
                    Fragment fragment = ((FragmentHost) activity).getCurrentFragment();
                    if (null != fragment && null != messageButton) {
                        StatManager.getInstance()
                                .track("btn_entermsgbox", fragment.getClass().getSimpleName(), isLogin ? "y" : "n", "");
                    }
                }
                bundle.putString("refer", "others");

            }

            // Reached from both branches, so the listener always receives a bundle holding a
            // "refer" string.
            listener.onMessageClick(bundle);
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * Unlike the other setters this returns void, and it guards optionTextButton against null.
     */
    public void setOptionTextEnable(boolean isEnable) {
        if (optionTextButton != null) {
            optionTextButton.setEnabled(isEnable);
        }
    }

    /**
     * Sets the same download red-icon flag on moreButton as setMoreDownloadRedIcon.
     */
    public LightSubToolBar setMoreDownloadEnabled(boolean enabled) {
        moreButton.setShowDownloadRedIcon(enabled);
        return this;
    }

    public LightSubToolBar setMoreDownloadRedIcon(boolean isShowRedIcon) {
        moreButton.setShowDownloadRedIcon(isShowRedIcon);
        return this;
    }

    /**
     * Toggles the forum red icon on moreButton; it returns void, so it cannot be chained.
     */
    public void setBtnMoreNeedShowForumRedIcon(boolean isShow) {
        moreButton.setShowForumRedIcon(isShow);
    }

    /**
     * Returns the same object as the public downloadEntry field.
     */
    public View getDownloadManagerBtn() {
        return downloadButton;
    }
}
