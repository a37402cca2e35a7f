package cn.brivovia.search.mvp.base;

import android.os.Bundle;

/**
 * Presenter of the search panels: holds its view and its model. The helpers beside each
 * presenter (callbacks, observers, tasks) reach both directly.
 */
public class BasePresenter<V, M> {

    public V view;

    public M model;

    /**
     * Called once by the view that made the presenter, before attachView; subclasses create
     * their model and register their listeners here.
     */
    public void onCreate(Bundle args) {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    /**
     * Drops the view and the model; subclasses also unregister what they registered.
     */
    public void onDestroy() {
        view = null;
        model = null;
    }

    public void destroy() {
        onDestroy();
    }
}
