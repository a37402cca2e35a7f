/*
 * Retry handler set by ToolsGameFragment; a tap runs the same game list load as the first one.
 */
package cn.brivovia.gamemanager.game.tools.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ToolsGameFragment fragment;

    RetryClickListener(ToolsGameFragment toolsGameFragment) {
        fragment = toolsGameFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadGameList();
    }
}
