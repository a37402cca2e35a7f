/*
 * Draws a title bar with a message-box button and help, settings and download icons, and blends
 * its colours as the page scrolls. setScrollProgress takes a value from 0 to 1 and recolours the
 * three SVG icons and the message button, while either the background alpha (dark mode) or the
 * background drawable and divider (otherwise) follow it. A set skinApplied flag cuts this down to
 * the message button alone. Clicks go through onClick, which logs stat events and then hands the
 * message click to the replaceable action listener or opens help, settings or downloads directly.
 * onMeasure adds the status bar height to whatever height the layout measures.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.legacy.AppResources.DrawableRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.IdRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.LayoutRes;
import cn.brivovia.gamemanager.settings.genericsetting.SettingsFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class MainSimpleToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Refer tag for message clicks; when left empty, onClick logs the current fragment's class
     * name instead and sends "others" as the refer.
     */
    private String messageRefer = "";
    private NGMessageBoxButton messageButton;
    /** The icon a skin recolours (the message button), its skin colour, and the bottom line. */
    public NGMessageBoxButton iconView;
    public int iconColor;
    public View bottomLine;
    /** Set while a skin gives the bar its background and icon colour. */
    public boolean skinApplied;
    private TextView titleView;
    private ToolBarActionListener actionListener;
    private View divider;
    /**
     * Stays 0 below KitKat, so onMeasure then adds nothing to the height.
     */
    private int statusBarHeight = 0;
    private ToolBarBackgroundDrawable backgroundDrawable;
    private NGImageView feedbackButton;
    private NGImageView settingButton;
    private NGImageView downloadButton;

    private SvgDrawable settingIcon;
    private SvgDrawable downloadIcon;
    private SvgDrawable helpIcon;

    private int transparentColor = Color.parseColor("#00000000");
    /**
     * darkTextColor and whiteColor are the two ends of every icon blend in setScrollProgress.
     */
    private int darkTextColor = Color.parseColor("#FF333333");
    private int whiteColor = Color.parseColor("#FFFFFFFF");
    /**
     * The divider blends between lightGrayColor and this fully transparent colour.
     */
    private int dividerTransparentColor = Color.parseColor("#00000000");
    private int lightGrayColor = Color.parseColor("#FFF5F5F5");

    public MainSimpleToolBar(Context context) {
        this(context, null);
    }

    public MainSimpleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs once per instance.
     */
    public MainSimpleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's views to the bar, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.main_simple_toolbar, this);
        messageButton = (NGMessageBoxButton) findViewById(IdRes.btn_im_message);
        titleView = (TextView) findViewById(IdRes.tv_title);
        divider = findViewById(IdRes.divider);
        feedbackButton = (NGImageView) findViewById(IdRes.btn_feedback);
        settingButton = (NGImageView) findViewById(IdRes.btn_setting);
        downloadButton = (NGImageView) findViewById(IdRes.btn_download);
        // iconView and bottomLine are the same objects as messageButton and divider, so changes
        // made through the public fields act on the views this class recolours.
        iconView = messageButton;
        bottomLine = divider;

        messageButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // A default listener is installed so the null check in onClick passes from the start;
        // setActionListener replaces it, and passing null there silences every button, not only
        // the message one.
        actionListener = new ToolBarActionListener() {
            @Override
            public void onActionClick(Bundle bundle) {
                Navigation.navigate("xxxxx", bundle);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = KeyboardUtil.getStatusBarHeight();
        }

        // initIcons uses the views found above, so it has to run after them.
        initIcons();
    }

    private void initIcons() {
        // Starts at progress 0, the low end of the range setScrollProgress later feeds it.
        backgroundDrawable = new ToolBarBackgroundDrawable(getContext());
        backgroundDrawable.setProgress(0);
        setBackgroundDrawable(backgroundDrawable);

        settingIcon = SvgDrawables.loadCopy(DrawableRes.ng_toolbar_setting_icon);
        // Icons start white and the divider transparent; setScrollProgress later blends these same
        // slots: the setting icon's first colour, the download icon's last colour and the help
        // icon's runs 0 and 2.
        settingIcon.setFirstColor(whiteColor);
        settingButton.setImageDrawable(settingIcon);

        downloadIcon = SvgDrawables.loadCopy(DrawableRes.ng_navbar_download_icon_dark);
        downloadIcon.setLastColor(whiteColor);
        downloadButton.setImageDrawable(downloadIcon);

        helpIcon = SvgDrawables.loadCopy(DrawableRes.ng_navbar_help_icon);
        helpIcon.replaceRun(0, whiteColor);
        helpIcon.replaceRun(2, whiteColor);
        feedbackButton.setImageDrawable(helpIcon);

        divider.setBackgroundColor(dividerTransparentColor);

    }

    /**
     * @param progress [0,1]
     */
    public void setScrollProgress(float progress) {
        // A skin keeps its background and divider; only the message icon still blends, toward the
        // skin's icon colour.
        if (skinApplied) {
            messageButton.setTranslateColor(progress);
            return;
        }

        if (isDarkMode) {
            // mutate() keeps the alpha change on this view's own drawable state instead of any
            // drawable sharing it; progress 0.5 gives (int) 127.5 = 127.
            getBackground().mutate().setAlpha((int) (255 * progress));
            settingIcon.setFirstColor(ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            // Setting a colour does not redraw the icon by itself, so each icon is invalidated
            // after its colours change.
            settingIcon.invalidateSelf();
            downloadIcon.setLastColor(ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            downloadIcon.invalidateSelf();
            helpIcon.replaceRun(0, ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            helpIcon.replaceRun(2, ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            helpIcon.invalidateSelf();
            messageButton.setTranslateColor(progress);
        } else {
            settingIcon.setFirstColor(ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            settingIcon.invalidateSelf();
            downloadIcon.setLastColor(ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            downloadIcon.invalidateSelf();
            helpIcon.replaceRun(0, ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            helpIcon.replaceRun(2, ColorUtils.blendColorsWithAlpha(darkTextColor, whiteColor, progress));
            helpIcon.invalidateSelf();
            // Outside dark mode the background drawable and the divider follow progress instead of
            // the background alpha.
            backgroundDrawable.setProgress(progress);
            messageButton.setTranslateColor(progress);
            divider.setBackgroundColor(ColorUtils.blendColorsWithAlpha(lightGrayColor, dividerTransparentColor, progress));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * An empty string switches message clicks back to the fragment-name fallback described on
     * messageRefer.
     */
    public void setStateMsgA1(String tag) {
        this.messageRefer = tag;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its space; returns this for
     * chaining.
     */
    private MainSimpleToolBar setViewVisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setActionListener(ToolBarActionListener listener) {
        this.actionListener = listener;
    }

    private boolean isDarkMode;

    @Override
    public void onClick(View view) {
        // The check covers every button, so with no listener even help, settings and download do
        // nothing.
        if (actionListener == null) {
            return;
        }
        int id = view.getId();
        if (id == IdRes.btn_im_message) {
            Bundle bundle = new Bundle();
            boolean isLogin = AccountFacade.getService().isLoggedIn();
            // With a refer tag set, it is both logged and passed in the bundle under "refer"; the
            // login state is logged as "y" or "n".
            if (!TextUtils.isEmpty(messageRefer)) {
                StatManager.getInstance().track("btn_entermsgbox", messageRefer, isLogin ? "y" : "n", "");
                bundle.putString("refer", messageRefer);
            } else {
                // Without a tag, the event is logged only when the top activity is a FragmentHost,
                // naming its current fragment's class, and the bundle carries "others".
                Activity activity = Framework.getInstance().getUiHost().getTopActivity();
                if (activity != null) {
                    if (activity instanceof FragmentHost) {
                        Fragment cur = ((FragmentHost) activity).getCurrentFragment();
                        StatManager.getInstance().track("btn_entermsgbox", cur.getClass().getSimpleName(), isLogin ? "y" : "n", "");
                    }
                }
                bundle.putString("refer", "others");
            }
            // The listener receives the bundle first; the second stat event is logged after it
            // returns.
            actionListener.onActionClick(bundle);
            StatManager.getInstance().track("btn_click", "my_message");
        } else if (id == IdRes.btn_feedback) {
            // Help opens a browser page, with its address passed under the "url" key.
            PageType.BROWSER.jumpTo(new BundleBuilder().put("url", "http://help.example/login").build());
        } else if (id == IdRes.btn_setting) {
            boolean isLogin = AccountFacade.getService().isLoggedIn();
            // Settings opens by fragment class name through the UI host, with no arguments.
            Framework.getInstance().getUiHost().openFragment(SettingsFragment.class.getName(), null);
            StatManager.getInstance().track("btn_setting", "wo", isLogin ? "y" : "n");
        } else if (id == IdRes.btn_download) {
            // Downloads are opened with tabIndex 1 in the bundle.
            Bundle bundle = new BundleBuilder().put("tabIndex", 1).build();
            Navigation.navigate("", bundle);
            StatManager.getInstance().track("btn_downmanager", "wo");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super measures the children first; the status bar height is then added on top, e.g. 56
        // px of content plus a 24 px status bar gives 80 px.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
    }

    public void release() {
    }

    /**
     * Receives the message click together with its "refer" bundle.
     */
    public interface ToolBarActionListener {
        void onActionClick(Bundle bundle);
    }

    public void setFeedbackVisible(boolean visible) {
        feedbackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
