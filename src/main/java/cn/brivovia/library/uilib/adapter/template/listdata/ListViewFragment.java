package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.template.DataSource;
import cn.brivovia.library.uilib.adapter.template.subfragment.PtrRefreshController;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadmore.a_2;

/**
 * List page on a {@link ListPresenter}: the content layout's pull-to-refresh frame, load-more
 * container and state view drive a presenter that loads the lazily created {@link DataSource}.
 */
public abstract class ListViewFragment extends SubFragmentWrapper {
    protected ListViewContract<ListPresenter> listView;
    private DataSource model;

    /**
     * Sets the content layout and binds its views to a presenter over the model; subclasses call
     * super first and then set up the list. A layout without a refresh frame or load-more
     * container gets neither.
     */
    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(getLayoutId());
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(AppResources.id.layout_frame_ptr);
        View loadMore = findViewById(AppResources.id.layout_list_load_more);
        listView = new ListViewDelegate(ptrFrameLayout != null ? new PtrRefreshController(ptrFrameLayout) : null,
                loadMore instanceof a_2 ? (a_2) loadMore : null, stateController);
        listView.getPresenter().setModel(getModel());
    }

    protected int getLayoutId() {
        return AppResources.layout.template_ptr_data_list;
    }

    /**
     * Creates the model on first use and returns the same instance after that.
     */
    protected DataSource getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    protected abstract DataSource createModel();
}
