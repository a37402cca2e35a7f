/*
 * Gives outside code access to the presenter that an object holds.
 */
package cn.brivovia.search.mvp.base;

/**
 * 用来暴露Presenter对象给外界
 *
 */
public interface PresenterProvider {

    BasePresenter getPresenter();
}
