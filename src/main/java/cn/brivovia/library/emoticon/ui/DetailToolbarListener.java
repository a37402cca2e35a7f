/*
 * Toolbar handler for the emoticon detail screen. Back goes to handleBackPress, and the option
 * button sends a "collect_emoticon" message with the fragment's info under "emoticon_info" and
 * waits for no reply.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.toolbar.SimpleToolbarListener;

final class DetailToolbarListener extends SimpleToolbarListener {
    final EmoticonDetailFragment fragment;

    DetailToolbarListener(EmoticonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public final void onOptionClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("emoticon_info", this.fragment.info);
        GenericFramework.getInstance().getEnvironment().sendMessage("collect_emoticon", bundle);
    }
}
