/*
 * Combines refresh control, state switching, presenter hosting and the a_2 contract in one view
 * type. Its refresh controller and state switcher can be swapped at run time.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.ListViewController;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateSwitcher;
import cn.brivovia.sns.base.template.base.PresenterHost;

public interface ListDataView<Presenter extends DefaultListDataPresenter> extends ListViewController, StateSwitcher, PresenterHost<Presenter>, in.srain.cube.views.ptr.loadmore.a_2 {
    void setController(ListViewController controller);

    void setFragmentCallback(NGStateSwitcher switcher);
}
