/*
 * Single view interface the list presenter talks to, combining RefreshView, StateController,
 * PresenterProvider and a_2 so that one object can serve as all of them.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.RefreshView;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateController;
import cn.brivovia.sns.base.template.base.PresenterProvider;

import in.srain.cube.views.ptr.loadmore.a_2;

public interface ListViewContract<Presenter extends ListPresenter> extends RefreshView, StateController,
        PresenterProvider<Presenter>, a_2 {

}
