/*
 * Keeps the bound host view until unbind, which runs the onUnbind hook first and then clears it,
 * so getView afterwards returns null.
 */
package cn.brivovia.sns.base.template.base;

public abstract class BasePresenter<U extends PresenterHost> {

    private U view;

    public void bind(U view) {
        this.view = view;
    }

    public final void unbind(U view) {
        this.onUnbind(view);
        this.view = null;
    }

    public void onUnbind(U view) {}

    public U getView() {
        return view;
    }
}
