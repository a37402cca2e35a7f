/*
 * Contract for objects that set up and expose a presenter, as BaseView does.
 */
package cn.brivovia.search.base;

public interface PresenterHost {

    void init();

    BasePresenter getPresenter();
}
