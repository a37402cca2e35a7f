package cn.brivovia.gamemanager.activity;

import com.ishunwan.player.playinterface.IPlayCallback;

/**
 * Shows the picture quality the player switched to in the setting view.
 */
final class PlayPropertyListener implements IPlayCallback.IPlayPropertyChangedListener {
    final TryPlayActivity activity;

    PlayPropertyListener(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayLevelChanged(int level) {
        if (activity.settingView != null) {
            activity.settingView.setQualityUI(level, true);
        }
    }
}
