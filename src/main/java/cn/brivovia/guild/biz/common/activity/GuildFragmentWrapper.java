/*
 * Builds a guild fragment's view from a shared base layout that holds a header toolbar, a state
 * view and a content container, then inflates the subclass's own layout into that container.
 * Toolbar clicks go to overridable hooks for back, title, menu and an extra option. The state
 * view's retry click calls onRetry. Subclasses supply the content layout id and initContent, and
 * list subclasses override scrollToTop and onRetry to make the title and retry hooks do work.
 */
package cn.brivovia.guild.biz.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.util.TitlePopupManager;

/**
 * Fragment 扩展
 * <p/>
 * 加入统一的headerbar 界面
 * <p/>
 * 自身无法触发后台请求
 */
public abstract class GuildFragmentWrapper extends GuildBaseFragment {

    private SubToolBar toolbar;


    /**
     * Builds the view tree only while mRootView is null, so a recreated view reuses the earlier
     * tree. Toolbar and state view are looked up before the content is inflated because both live
     * in the base layout. Inflating with content as the root attaches the subclass layout there,
     * so initContent can find its views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);

            initToolBar();
            initStateView();

            ViewGroup content = (ViewGroup) findViewById(GuildResources.IdRes.fragment_content);
            inflater.inflate(getContentLayoutId(), content);
            initContent(inflater, container, savedInstanceState);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int getLayoutId() {
        return GuildResources.LayoutRes.guild_base_fragment;
    }

    /**
     * Option-icon and search clicks keep the listener's default behaviour; the other four clicks
     * go to this fragment's hooks.
     */
    public void initToolBar() {
        toolbar = (SubToolBar) findViewById(GuildResources.IdRes.header_bar);
        toolbar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                GuildFragmentWrapper.this.onBackPressed();
            }

            @Override
            public void onTitleClick() {
                onHeaderTitleClick();
            }

            @Override
            public void onMoreClick() {
                showMenu();
            }

            @Override
            public void onOptionTextClick() {
                onHeaderExtraClick();
            }

            @Override
            public void onOptionIconClick() {
                super.onOptionIconClick();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
            }
        });
    }

    /**
     * Passing the view to setStateView lets later setViewState calls switch it; its error-retry
     * button calls onRetry, which is empty here.
     */
    private void initStateView() {
        NGStateView stateView = (NGStateView) findViewById(GuildResources.IdRes.special_container);

        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        setStateView(stateView);
    }

    /**
     * 当header 标题被点击的时候
     */
    protected void onHeaderTitleClick() {
        NgLog.d("onHeaderTitleClick");
        // Has no effect in this class, since the base scrollToTop is empty; list subclasses jump
        // to the first row.
        scrollToTop();
    }

    protected void onHeaderExtraClick() {

    }

    /**
     * Anchors the popup to the toolbar, using the menu info and items this fragment returns.
     */
    private void showMenu() {
        TitlePopupManager.getInstance().show(getContext(), toolbar,
                getMenuInfo(), getMenuList());
    }

    /**
     * 由子类实现具体的内容
     */
    protected abstract void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract int getContentLayoutId();

    public SubToolBar getToolbar() {
        return toolbar;
    }

    public void onRetry() {

    }
}
