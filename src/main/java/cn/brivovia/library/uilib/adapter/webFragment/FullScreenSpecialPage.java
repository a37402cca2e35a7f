/*
 * Starts a refresh of the SpecialPage as soon as its view has been created by the superclass, so
 * content loads with view creation.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FullScreenSpecialPage extends SpecialPage implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        onRefresh();
        return onCreateView;
    }
}
