/*
 * Wraps an inflated root view and wires up its presenter during construction. The constructor
 * calls init() and then attach(), which attaches this view to the presenter only if one is set. A
 * subclass that assigns presenter inside init() therefore gets it attached automatically, and
 * destroy() detaches it.
 */
package cn.brivovia.search.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.view.View;

public class BaseView<Presenter extends BasePresenter> implements ViewFinder, ViewLifecycle, PresenterHost {

    protected View rootView;

    protected Presenter presenter;

    public BaseView(@NonNull View rootView) {
        this.rootView = rootView;
        // init() runs from this constructor, before any subclass field initializers or constructor
        // bodies. It must not rely on subclass state set there, and subclass fields that have
        // initializers are overwritten after it returns.
        init();
        attach(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public <V extends View> V findView(@IdRes int id) {
        // The return type is inferred from the caller's assignment, so a mismatched type fails
        // with a ClassCastException at the call site.
        return rootView.findViewById(id);
    }

    @Override
    public void attach(@NonNull View rootView) {
        // Does nothing when no presenter has been set.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }
}
