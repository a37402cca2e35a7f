/*
 * A discovery-screen toolbar view that inflates its own layout, draws a status-bar-aware
 * background and sends taps on its back, search, download and message buttons to a host-supplied
 * ToolBarActionListener. The avatar button is handled here instead: it either records stats or
 * starts a login. When the avatar is visible at attach time, the view subscribes to three account
 * and user-info notifications and reloads the avatar image on each one. Detach undoes that
 * subscription by checking a flag. The measured height is increased by the status bar height, and
 * applySkin recolors the background, tabs and icons from skin resources.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.skin.theme.SkinResources;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.uilib.adapter.title.BadgeView;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class MainDiscoveryToolBar extends FrameLayout implements View.OnClickListener, NotifyListener {

    private ActionDownloadManagerButton downloadButton;

    private NGMessageBoxButton messageButton;

    private NGImageView searchButton;

    private ImageButton backButton;

    public TabLayout tabLayout;
    private View divider;

    private String stateMsg = "";

    /**
     * Stays null until setActionListener is called; every listener-based click branch checks for
     * null, so those taps do nothing until a listener is set.
     */
    private SubToolBar.ToolBarActionListener actionListener;

    private StatusBarDrawable backgroundDrawable;

    /**
     * Stays 0 below KitKat, so onMeasure then adds no extra height.
     */
    private int statusBarHeight = 0;

    private BadgeView badgeView;

    private RTRoundImageView avatarView;
    /**
     * Set only when onAttachedToWindow registers the notifications, so onDetachedFromWindow
     * unregisters only what was registered.
     */
    private boolean avatarNotificationsRegistered;
    /**
     * The same drawable is passed in all three option slots.
     */
    private ImageLoaderBase.DisplayOptions avatarOptions = ImageOptions.getAvatarImageOptions(
            R.drawable.icon_my_face,
            R.drawable.icon_my_face,
            R.drawable.icon_my_face);

    private SvgDrawable searchIcon;
    private SvgDrawable backIcon;

    public MainDiscoveryToolBar(Context context) {
        this(context, null);
    }

    public MainDiscoveryToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDiscoveryToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById lookups below depend on this call running first.
        LayoutInflater.from(getContext()).inflate(R.layout.main_discovery_toolbar, this);
        backgroundDrawable = new StatusBarDrawable(getContext());
        backgroundDrawable.setRatio(1.f);
        UiUtils.setBackgroundCompat(this, backgroundDrawable);

        messageButton = (NGMessageBoxButton) findViewById(R.id.btn_im_message);
        searchButton = (NGImageView) findViewById(R.id.btn_search);
        downloadButton = (ActionDownloadManagerButton) findViewById(R.id.btn_download_mananger);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        divider = findViewById(R.id.divider);

        //设置搜索图标
        searchIcon = SvgDrawables.createCachedDrawable(R.raw.ng_toolbar_search_icon);
        // The icon is recolored before it is handed to the button; applySkin may recolor it again
        // later.
        searchIcon.replaceFirstColorRun(getResources().getColor(R.color.color_333333));
        searchButton.setImageDrawable(searchIcon);

        downloadButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The status bar height is only read on KitKat and later; on older versions the field
        // keeps its default of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = UiUtils.getStatusBarHeight(getContext().getResources());
        }

        avatarView = (RTRoundImageView) findViewById(R.id.user_avatar);
        // Hidden by default, so onAttachedToWindow subscribes to nothing unless
        // setIvUserAvatarVisible(true) is called before the view is attached.
        avatarView.setVisibility(GONE);
        avatarView.setOnClickListener(this);

        // The badge is anchored to the message button and drawn with the numbered-point SVG.
        badgeView = new BadgeView(getContext(), messageButton, new BadgeView.BadgeStyle(SvgDrawables.createSvgDrawable(R.raw.ng_point_number)));

        //设置返回图标
        backIcon = SvgDrawables.createCachedDrawable(R.raw.ng_toolbar_back_icon);
        backIcon.replaceFirstColorRun(getResources().getColor(R.color.color_333333));
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setImageDrawable(backIcon);
        backButton.setOnClickListener(this);

        downloadButton.setTranslateColor(1.f);
        messageButton.setTranslateColor(1.f);
    }

    /**
     * Replaces the constructor's status-bar background with the skin drawable, or with the skin
     * color if no drawable is found. It also always hides the divider, whatever setDividerVisible
     * set earlier.
     */
    public final void applySkin() {
        Drawable drawable = SkinResources.getDrawable("@drawable/ng_skin_toolbar_bg");
        if (drawable != null) {
            UiUtils.setBackgroundCompat(this, drawable);
        } else {
            setBackgroundColor(SkinResources.getColor("@color/ng_skin_toolbar_bg_color"));
        }

        ColorStateList tabTextColor = SkinResources.getColorStateList("@color/ng_skin_toolbar_tab_text_color_selector");
        // Tab text colors change only when the skin supplies a selector; otherwise the current
        // colors stay.
        if (tabLayout != null && tabTextColor != null) {
            tabLayout.setTabTextColors(tabTextColor);
        }

        int iconColor = SkinResources.getColor("@color/ng_skin_toolbar_icon_color");

        // A color of 0 is taken as "no skin color", so none of the three icons is recolored in
        // that case; invalidateSelf makes the search icon redraw with the new color.
        if (searchIcon != null && iconColor != 0) {
            searchIcon.replaceFirstColorRun(iconColor);
            searchIcon.invalidateSelf();
        }
        if (downloadButton != null && iconColor != 0) {
            downloadButton.setColor(iconColor);
        }
        if (messageButton != null && iconColor != 0) {
            messageButton.setColor(iconColor);
        }

        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the avatar source: the user's avatar URL when logged in and the URL is non-empty,
     * otherwise a fixed local drawable URI. For example, a logged-in user whose info has not
     * loaded yet gets "", so the local drawable is shown.
     */
    private void updateAvatar() {
        if (AccountManagerProvider.getInstance().isLogin()) {
            UserCenterInfo info = UserCenterManager.getInstance().info;
            String url = "";
            // Either info or userInfo can be null before user info has loaded; url then stays "".
            if (info != null && info.userInfo != null) {
                url = info.userInfo.getUserAvatarUrl();
            }
            if (TextUtils.isEmpty(url)) {
                avatarView.setImageURL("drawable://2130837997", avatarOptions);
            } else {
                avatarView.setImageURL(url, avatarOptions);
            }
        } else {
            avatarView.setImageURL("drawable://2130837997", avatarOptions);
        }
    }

    /**
     * These setters assume the constructor found each view; none of them checks for null.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnBackVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void hideMessageBox(boolean shown) {
        messageButton.setVisibility(View.GONE);
    }

    public void setBtnSearchVisible(boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIvUserAvatarVisible(boolean visible) {
        avatarView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDownloadBtnVisible(boolean visible) {
        downloadButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStateMsgA1(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    /**
     * Visibility is checked only at attach time, so showing the avatar after attach does not
     * register the notifications until the next attach. updateAvatar runs at once so the image is
     * current without waiting for a notification.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (avatarView.getVisibility() == VISIBLE) {
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_get_user_info_complete", this);
            GenericFramework.getInstance().getEnvironment().registerNotification("im_user_info_edit", this);
            avatarNotificationsRegistered = true;
            updateAvatar();
        }
    }

    /**
     * Unregisters exactly when attach registered, regardless of later visibility changes.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared so a later attach can register again without the calls doubling up.
        if (avatarNotificationsRegistered) {
            avatarNotificationsRegistered = false;
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_get_user_info_complete", this);
            GenericFramework.getInstance().getEnvironment().unregisterNotification("im_user_info_edit", this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
                break;
            case R.id.btn_more:
                if (actionListener != null) {
                    actionListener.onMoreClick();
                }
                break;
            case R.id.btn_search:
                if (actionListener != null) {
                    actionListener.onSearchClick();
                }
                break;
            // This branch does not use actionListener. A logged-in tap only sends stats, while a
            // logged-out tap starts a login with source "grzy" and a MainDiscoveryToolBarListener
            // bound to this toolbar.
            case R.id.user_avatar:
                if (AccountManagerProvider.getInstance().isLogin()) {
                    ModuleStatSender.sendEmptyStat();
                    StatManager.getInstance().recordArgs("grzy", "index");
                } else {
                    AccountManagerProvider.getInstance().login(StatSource.create("grzy"), new MainDiscoveryToolBarListener(this));
                }
                break;
            case R.id.btn_download_mananger:
                if (actionListener != null) {
                    actionListener.onDownloadClick();
                }
                break;
            case R.id.btn_im_message:
                if (actionListener != null) {
                    // The listener receives an empty Bundle with no extras.
                    Bundle bundle = Bundle.EMPTY;
                    actionListener.onMessageClick(bundle);
                }
                break;
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        // All three subscribed message ids lead to the same avatar reload; any other id is
        // ignored.
        if ("base_biz_account_status_change".equals(msg.messageId) ||
                "base_biz_get_user_info_complete".equals(msg.messageId)) {
            updateAvatar();
        } else if ("im_user_info_edit".equals(msg.messageId)) {
            updateAvatar();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent measures the children first and then extra height is added for the status
        // bar. For example, a 144 px content height with a 72 px status bar measures as 216 px, so
        // the content can sit below the status bar.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
    }

    /**
     * Passing null is allowed; the listener-based clicks then do nothing, because each case checks
     * for null.
     */
    public void setActionListener(SubToolBar.ToolBarActionListener actionListener) {
        this.actionListener = actionListener;
    }

}
