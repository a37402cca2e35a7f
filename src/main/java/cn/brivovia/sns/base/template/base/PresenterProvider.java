package cn.brivovia.sns.base.template.base;

/**
 * Supplies the presenter bound to a view.
 */
public interface PresenterProvider<Presenter> {

    /**
     * Returns the presenter for this view; the type is chosen by the implementor.
     */
    Presenter getPresenter();

}
