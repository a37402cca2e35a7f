/*
 * Holds a search-bar style toolbar with back, search text, search icon, download manager, more and
 * message-box buttons over a separate background layer. initView inflates the layout, gives the
 * layer a ToolBarBackgroundDrawable at progress 0, stretches that layer to toolbar height plus
 * status bar height, and wires the buttons to onClick. onClick turns each button into a call on
 * the ToolBarEventListener, logging stat events for the more and message buttons with the tags set
 * through setStateA1 and setStateMsgA1. The bar consumes every touch that reaches it.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources.DimenRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.DrawableRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.IdRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.LayoutRes;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawables;

/**
 * 工具栏Bar
 *
 */
public class MainToolBar extends FrameLayout implements View.OnClickListener {

    private ActionDownloadManagerButton downloadButton;
    private TextView searchText;
    private ToolBarEventListener listener;
    private NGMessageBoxButton messageButton;
    private ActionMoreView moreButton;
    private ImageButton searchButton;
    private ToolBarBackgroundDrawable backgroundDrawable;
    private View backgroundLayer;
    private NGImageButton backButton;
    /**
     * Tag logged with each "btn_more" click; "qt_all" until setStateA1 changes it.
     */
    private String statisticsTag = "qt_all";
    /**
     * Refer tag for message clicks; empty means onClick logs the current fragment's class name and
     * sends "others" as the refer.
     */
    private String messageRefer = "";

    public MainToolBar(Context context) {
        this(context, null);
    }

    public MainToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the views that the findViewById calls below look
        // up.
        LayoutInflater.from(getContext()).inflate(LayoutRes.main_toolbar, this);
        backgroundLayer = findViewById(IdRes.background_layer);

        backgroundDrawable = new ToolBarBackgroundDrawable(getContext());
        backgroundDrawable.setProgress(0);
        // The drawable sits on a separate layer view rather than on the bar itself;
        // getBackgroundLayerView hands that layer to callers.
        backgroundLayer.setBackgroundDrawable(backgroundDrawable);

        searchText = (TextView) findViewById(IdRes.tv_search_text);
        searchButton = (ImageButton) findViewById(IdRes.btn_search_keyword);
        searchButton.setImageDrawable(SvgDrawables.loadVector(DrawableRes.ng_home_searchbar_icon));

        downloadButton = (ActionDownloadManagerButton) findViewById(IdRes.btn_download_mananger);
        moreButton = (ActionMoreView) findViewById(IdRes.btn_more);
        moreButton.setImageDrawable(SvgDrawables.loadVector(DrawableRes.ng_toolbar_more_icon));
        messageButton = (NGMessageBoxButton) findViewById(IdRes.btn_message_box);
        backButton = (NGImageButton) findViewById(IdRes.btn_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layer covers the toolbar plus the status bar, e.g. a 48 px toolbar_height and a
            // 24 px status bar give 72 px.
            int height = getContext().getResources().getDimensionPixelSize(DimenRes.toolbar_height) + KeyboardUtil.getStatusBarHeight();
            ViewGroup.LayoutParams lp = backgroundLayer.getLayoutParams();
            // With no layout params yet, new ones are made at full width; otherwise only the
            // height is changed in place, and since this runs in the constructor the first layout
            // pass reads it.
            if(lp == null){
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                backgroundLayer.setLayoutParams(lp);
            } else {
                lp.height = height;
            }

        }

        searchText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // Both buttons start tinted black.
        downloadButton.setColor(Color.BLACK);
        messageButton.setColor(Color.BLACK);
    }

    public ActionDownloadManagerButton getBtnDownloadMananger() {
        return downloadButton;
    }

    public void setStateA1(String tag) {
        this.statisticsTag = tag;
    }

    public void setStateMsgA1(String tag) {
        this.messageRefer = tag;
    }

    /**
     * Returns this so setDownloadVisible can be chained; GONE also frees the view's space.
     */
    private MainToolBar setViewVisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MainToolBar setDownloadVisible(boolean show) {
        return setViewVisible(downloadButton, show);
    }

    /**
     * 设置搜索
     *
     * @param keyword 关键字
     */
    public void setSearchText(CharSequence keyword) {
        searchText.setText(keyword);
    }

    public String getSearchText() {
        return searchText.getText().toString();
    }

    public void setActionListener(ToolBarEventListener listener) {
        this.listener = listener;
    }

    public View getBackgroundLayerView() {
        return backgroundLayer;
    }

    public NGImageButton getBtnBack() {
        return backButton;
    }

    /**
     * super still runs its own handling, but returning true always consumes the event, so touches
     * on the bar's empty area do not reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onClick(View view) {
        // No listener means every click is ignored, including the stat events below.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == IdRes.tv_search_text) {
            listener.onSearchTextClick();
        } else if (id == IdRes.btn_search_keyword) {
            listener.onSearchIconClick();
        } else if (id == IdRes.search_view) {
            listener.onSearchIconClick();
        } else if (id == IdRes.btn_download_mananger) {
            listener.onDownloadClick();
        } else if (id == IdRes.btn_more) {
            // The stat event is logged before the listener runs.
            StatManager.getInstance().track("btn_more", statisticsTag);
            listener.onMoreClick();
        } else if (id == IdRes.btn_message_box) {
            Bundle bundle = new Bundle();
            boolean isLogin = AccountFacade.getService().isLoggedIn();
            // The refer tag, if set, is logged with the login state and sent under "refer";
            // otherwise the current fragment's class name is logged when the top activity is a
            // FragmentHost, and the refer is "others".
            if (!TextUtils.isEmpty(messageRefer)) {
                StatManager.getInstance().track("btn_entermsgbox", messageRefer, isLogin ? "y" : "n", "");
                bundle.putString("refer", messageRefer);
            } else {
                Activity activity = Framework.getInstance().getUiHost().getTopActivity();
                if (activity != null) {
                    if (activity instanceof FragmentHost) {
                        Fragment cur = ((FragmentHost) activity).getCurrentFragment();
                        StatManager.getInstance().track("btn_entermsgbox", cur.getClass().getSimpleName(), isLogin ? "y" : "n", "");
                    }
                }
                bundle.putString("refer", "others");
            }

            listener.onMessageClick(bundle);
        }

    }

    public void release() {
    }

    /**
     * Callbacks for the bar's buttons; onMessageClick gets the bundle holding "refer".
     */
    public interface ToolBarEventListener {
        void onSearchTextClick();

        void onSearchIconClick();

        void onDownloadClick();

        void onMoreClick();

        void onExtraClick();

        void onMessageClick(Bundle bundle);
    }

}
