package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.DataSource;

/**
 * Holds the list view a presenter drives and the model it loads from; the model is set after the
 * view is built.
 */
public abstract class BasePresenter<AdapterView extends ListViewContract, Model extends DataSource> {
    protected AdapterView view;
    protected Model model;

    public BasePresenter(AdapterView view) {
        this.view = view;
    }

    public void setModel(Model model) {
        this.model = model;
    }
}
