/*
 * Base presenter that holds a view reference and a model, both supplied from outside. Subclasses
 * read them through getView() and getModel(), which return null before attachView or setModel and
 * after detachView or releaseModel.
 */
package cn.brivovia.search.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class BasePresenter<View, Model> implements PresenterLifecycle<View> {

    public interface PresenterProvider {
        BasePresenter getPresenter();
    }

    protected View view;

    protected Model model;

    public View getView() {
        return view;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public void releaseModel() {
        model = null;
    }

    /**
     * No-op hook that subclasses can override to read creation arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle args) {

    }

    @Override
    public void attachView(@Nullable View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
