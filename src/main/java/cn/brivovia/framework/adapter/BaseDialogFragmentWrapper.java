/*
 * Reports each dialog fragment to the page statistics tracker whenever its view is created, then
 * builds the view as the base class does.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.page.PageStatTracker;

public class BaseDialogFragmentWrapper extends BaseDialogFragment {

    public BaseDialogFragmentWrapper() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the base class inflates the view, once per onCreateView call, so a recreated
        // view is tracked again.
        PageStatTracker.getInstance().trackPage(this, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String pageName;

    public final String getPageName() {
        return pageName;
    }
}
