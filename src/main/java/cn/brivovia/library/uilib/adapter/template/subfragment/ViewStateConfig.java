package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

/**
 * A page header's tool bar under the name some pages' setViewState2 hook takes (see
 * {@link SubFragmentWrapper#setupToolBar}).
 */
public interface ViewStateConfig<V extends View> extends ToolBarView<V> {
}
