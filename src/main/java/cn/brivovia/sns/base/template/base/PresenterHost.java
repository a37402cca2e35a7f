/*
 * Lets a host expose the presenter it owns, typed by the caller.
 */
package cn.brivovia.sns.base.template.base;

public interface PresenterHost<Presenter> {

    Presenter getPresenter();
}
