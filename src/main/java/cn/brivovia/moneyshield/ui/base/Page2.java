/*
 * Base for pages that share one container with sibling pages and build their views only when first
 * shown. A PageManager drives setShown, which makes the page's view the container's sole child or
 * takes it out. Hiding drops the view, so the next show calls onCreateView again. Subclasses
 * supply onCreateView and may override the callback hooks and isBusy.
 */
package cn.brivovia.moneyshield.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 由上层容器管理的页面，视图在显示时才创建
 *
 */
public abstract class Page2 {
    private Context context;
    private FrameLayout container;
    private PageManager manager;

    private View view;
    private View hiddenView;

    private Bundle arguments;

    private String tag;

    /**
     * 实例化
     * @param context 传入的上下文
     * @param container 传入的容纳的容器
     * @param manager 管理器
     * @param pageClass pageClass
     * @return page
     */
    public static Page2 create(Context context, FrameLayout container, PageManager manager,
                               Class<? extends Page2> pageClass) {
        Page2 page;
        try {
            // Needs an accessible no-argument constructor; if instantiation or access fails, the
            // stack trace is printed and null is returned.
            page = pageClass.newInstance();
            page.context = context;
            page.container = container;
            page.manager = manager;
            return page;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }



    public Context getContext3() {
        return this.context;
    }

    public Context getContext() {
        return this.context;
    }

    public Context getPageContext() {
        return this.context;
    }

    public PageManager getManager() {
        return this.manager;
    }

    public View getView() {
        return this.view != null ? this.view : this.hiddenView;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasView() {
        return this.view != null;
    }

    public void setShown(boolean shown) {
        if (this.container == null) {
            return;
        }
        if (shown) {
            this.inflateView();
            // Showing again while already the first child does nothing, so
            // onVisibilityChanged(true) fires only on a real switch, and it runs before the view
            // is attached.
            if (this.container.getChildAt(0) == this.view) {
                return;
            }
            this.onVisibilityChanged(true);
            // Clearing the container removes any sibling page's view; PageManager hides those
            // pages first so that each gets its own callback.
            this.container.removeAllViews();
            this.container.addView(this.view);
        } else {
            // Hiding does nothing unless this page's view is the one in the container, so a page
            // whose view is not there keeps its view.
            if (this.view == null || this.container.getChildAt(0) != this.view) {
                return;
            }
            // 回调期间getView()仍能取到即将移除的视图
            this.hiddenView = this.view;
            // Dropping the view here means the next show inflates a fresh one through
            // onCreateView.
            this.view = null;
            this.onVisibilityChanged(false);
            this.hiddenView = null;
            this.container.removeAllViews();
        }
    }

    protected void onVisibilityChanged(boolean shown) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setArguments(Bundle arguments) {
        // The check is by identity: passing the same Bundle again does not call
        // onArgumentsChanged, while an equal but different Bundle does.
        if (this.arguments == arguments) {
            return;
        }
        this.arguments = arguments;
        this.onArgumentsChanged();
    }

    public void onArgumentsChanged() {
    }

    public Bundle getArguments() {
        return this.arguments;
    }

    public boolean isBusy() {
        return false;
    }

    private void inflateView() {
        if (this.view == null) {
            this.view = this.onCreateView(LayoutInflater.from(this.context), this.container);
        }
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
