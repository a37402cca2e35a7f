/*
 * Sub-fragment base that inflates a pull-to-refresh list layout on first initialization. It wraps
 * the pull frame, the load-more container and the state switcher in a ListDataViewWrapper, then
 * hands its lazily created model to that wrapper's presenter. Subclasses supply createModel and
 * may override getLayoutId, and reloadModel swaps in a fresh model.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;
import cn.brivovia.library.uilib.adapter.template.subfragment.PtrFrameHelper;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class AdapterViewFragment<Model extends PagedDataSource> extends SubFragmentWrapper {
    protected ListDataView<DefaultListDataPresenter> listView;
    private Model model;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The content view must be set first, because initViews finds its views by id.
        setContentView(getLayoutId());
        initViews();
    }

    protected int getLayoutId() {
        return AppResources.layout.template_ptr_data_list;
    }

    private void initViews() {
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(AppResources.id.layout_frame_ptr);
        // A layout without the pull frame leaves the controller null, so the wrapper skips
        // controller calls and runs state callbacks at once.
        PtrFrameHelper ptrFrameHelper = null;
        if (ptrFrameLayout != null) {
            ptrFrameHelper = new PtrFrameHelper(ptrFrameLayout);
        }
        ListDataViewWrapper presenter = new ListDataViewWrapper(
                ptrFrameHelper,
                ((in.srain.cube.views.ptr.loadmore.a_2) findViewById(AppResources.id.layout_list_load_more)),
                getStateSwitcher());

        this.listView = presenter;
        // getModel creates the model on first use, so the presenter has it before any load.
        listView.getPresenter().setModel(getModel());
    }

    protected Model getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    protected void reloadModel() {
        // Clearing the field makes getModel call createModel again.
        model = null;
        listView.getPresenter().setModel(getModel());
    }

    protected abstract Model createModel();
}
