/*
 * A toolbar search bar that shows a recommended keyword as its hint, opens the search page when
 * tapped, and fades its icon and background as the caller scrolls. At construction it asks the
 * framework synchronously for a recommended text. If none comes back, it starts a
 * RecommendHintRotator on the hint and sends an asynchronous request for keywords. The rotator is
 * stopped when the view leaves the window. setTransparent takes a fraction from 0 to 1 that drives
 * the icon colour, the container background alpha and the inverse alpha of a separate background
 * view.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.util.ColorUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * 首页工具栏
 */
public class SearchView extends FrameLayout implements View.OnClickListener {

    private TextView hintText;

    private RecommendHintRotator hintRotator;

    private View searchContainer;

    private View searchBgView;

    private SVGImageView iconView;

    private SvgDrawable iconDrawable;

    private Drawable searchBgDrawable;

    /**
     * Defaults to 0 and is passed to the search page as tab_index.
     */
    private int defaultTabIndex;

    private int hintColor;

    public SearchView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The hint colour is the first colour of the icon blend in setTransparent.
        hintColor = Color.parseColor("#C2C5CC");
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.uikit_tool_bar_in_main, this, true);

        hintText = (TextView) findViewById(AppResources.IdRes.tv_search_hint);

        searchContainer = findViewById(AppResources.IdRes.search_view);
        searchContainer.setOnClickListener(this);

        searchBgView = findViewById(AppResources.IdRes.view_search_bg);
        // It starts invisible until setTransparent sets its alpha to 1 minus the fraction.
        searchBgView.setAlpha(0);

        iconView = (SVGImageView) findViewById(AppResources.IdRes.iv_search_icon);
        iconDrawable = SvgDrawables.loadCopy(AppResources.DrawableRes.ng_home_searchbar_icon);
        iconView.setSVGDrawable(iconDrawable);
        // The drawable is kept so that setTransparent can change its alpha later.
        searchBgDrawable = getContext().getResources().getDrawable(AppResources.DrawableIds.ng_navbar_searchbar_bg);
        searchContainer.setBackground(searchBgDrawable);

        // The message name and the bundle key must match what the framework's handler uses.
        Bundle bundle = Framework.getInstance().getEnvironment().sendMessageSync("SEARCH_GET_RECOMMEND_TEXT");
        if (bundle != null) {
            String recommendText = bundle.getString("recommend_keyword_text");

            if (!TextUtils.isEmpty(recommendText)) {
                hintText.setText(recommendText);
            } else {
                // 未取到推荐词时主动请求
                startRecommendRequest();
            }
        } else {
            startRecommendRequest();
        }
    }

    private void startRecommendRequest() {
        // The rotator is created only on this path, so it stays null when a text was found.
        // onDetachedFromWindow checks for that.
        hintRotator = new RecommendHintRotator(hintText);
        hintRotator.start();

        // The reply is not handled here; refreshRecommendText can pick up the text later with a
        // fresh synchronous query.
        Framework.getInstance().getEnvironment().sendMessage("search_request_recommend_keywords");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (hintRotator != null) {
            hintRotator.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (searchContainer == v) {
            Bundle bundle = new Bundle();
            // Passes the text currently shown, which may be a text set by the rotator.
            if (hintText != null && hintText.getText() != null) {
                bundle.putString("recommend_keyword_text", hintText.getText().toString());
            }
            bundle.putInt("tab_index", defaultTabIndex);
            PageType.SEARCH.jumpTo(bundle);
        }
    }

    public void refreshRecommendText() {
        if (hintText != null) {
            String recommendText = BundleArgs.getString(Framework.getInstance().getEnvironment().sendMessageSync("SEARCH_GET_RECOMMEND_TEXT"), "recommend_keyword_text");
            // Unlike initView, an empty result leaves the current hint unchanged and starts no
            // rotator.
            if (!TextUtils.isEmpty(recommendText)) {
                hintText.setText(recommendText);
            }
        }
    }

    public void setSearchResultDefaultPostion(int tabIndex) {
        this.defaultTabIndex = tabIndex;
    }

    public void setSerchHintText(String hintTextStr){
        // Empty input is ignored, so the hint cannot be cleared through this method.
        if(hintText != null && !TextUtils.isEmpty(hintTextStr)){
            hintText.setText(hintTextStr);
        }
    }


    public void setTransparent(float offsetTransparent) {
        // Recolours part 0 of the icon with a blend of the hint colour and the secondary grey,
        // weighted by the fraction.
        iconDrawable.replaceRun(0, ColorUtils.blendColors(hintColor,ColorUtils.colorGrayTextSecondary,offsetTransparent)  );
        iconDrawable.invalidateSelf();

        // The fraction is expected to be from 0 to 1. For example, 0.5 gives a background alpha of
        // 127 and an overlay alpha of 0.5.
        searchBgDrawable.setAlpha((int)(255*offsetTransparent));
        searchBgDrawable.invalidateSelf();

        searchBgView.setAlpha(1 -  offsetTransparent);
    }
}
