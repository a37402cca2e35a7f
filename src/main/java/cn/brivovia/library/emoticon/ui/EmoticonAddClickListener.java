/*
 * Confirms adding the emoticon held by the add screen: when the fragment has a uri, its path is
 * passed to EmoticonAddFragment.access$4900; without a uri the click does nothing.
 */
package cn.brivovia.library.emoticon.ui;

import android.view.View;

final class EmoticonAddClickListener implements View.OnClickListener {
    final EmoticonAddFragment fragment;

    EmoticonAddClickListener(EmoticonAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.uri != null) {
            EmoticonAddFragment.access$4900(this.fragment, this.fragment.uri.getPath());
        }
    }
}
