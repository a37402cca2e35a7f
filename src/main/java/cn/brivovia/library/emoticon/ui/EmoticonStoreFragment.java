/*
 * Shows the emoticon store layout under a titled header with the more button hidden, and holds no
 * state or other logic.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;

public class EmoticonStoreFragment extends BizSubFragmentWraper {

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_emoticon_store);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getString(R.string.emoticon_store));
        headerBar.setMoreVisible(false);
    }
}
