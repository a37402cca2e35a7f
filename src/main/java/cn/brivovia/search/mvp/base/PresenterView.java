/*
 * Base for views that wrap a root View and own a presenter. The constructor stores the root and
 * then calls bindView, which attaches the presenter to this view if one already exists.
 */
package cn.brivovia.search.mvp.base;

import android.content.Context;
import android.view.View;

/**
 * 显示相关类，负责原始View相关初始
 *
 */
public class PresenterView<Presenter extends BasePresenter> implements PresenterProvider {

    /**
     * 显示所基于view
     */
    protected View view;
    public Presenter presenter;

    public PresenterView(View v) {
        view = v;
        // bindView runs inside this constructor, before subclass field initializers, so a subclass
        // that sets presenter in its override before calling super gets it attached here.
        bindView(view);
    }

    /**
     * 获取视图
     */
    public final View getView2() {
        return view;
    }

    public View getView() {
        return view;
    }

    public View getContentView() {
        return view;
    }

    /**
     * 获取View的Context
     */
    public final Context getViewContext() {
        return view.getContext();
    }

    /**
     * 在基础view中查找view
     */
    @SuppressWarnings("unchecked")
    public final <V extends View> V findView(int id) {
        return (V) view.findViewById(id);
    }

    /**
     * 必需的重载、主要是初始化 presenter, model, view 这三者之间的关系
     *
     * @param v 基础view
     */
    public void bindView(View v) {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * 将 presenter层的对象暴露给外界
     */
    @Override
    public Presenter getPresenter() {
        return presenter;
    }
}
