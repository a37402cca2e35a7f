package cn.brivovia.gamemanager.game.tools.fragment;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

final class ToolsSubFragmentCallback extends SubFragmentWrapper.ActionListener {
    final ToolsGameFragment fragment;

    ToolsSubFragmentCallback(ToolsGameFragment toolsGameFragment) {
        // ActionListener is an inner class, so it needs an enclosing fragment instance.
        toolsGameFragment.super();
        fragment = toolsGameFragment;
    }

    @Override
    public final void onBackClick() {
        // Keeps the default back behaviour unchanged.
        super.onBackClick();
    }
}
