/*
 * Picks a battery level state from the context's battery percentage and applies it to the view.
 */
package com.uc.apollo.default_shell;

final class BatteryUpdater implements Runnable {

    final BatteryView view;

    BatteryUpdater(BatteryView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        float percent = BatteryView.getBatteryPercent(view.getContext());
        // For example, 50 gives MEDIUM; a percentage of 0 or below shows ICON.
        int state = percent > 70 ? BatteryView.LevelState.FULL : percent > 30 ? BatteryView.LevelState.MEDIUM : percent > 0 ? BatteryView.LevelState.LOW : BatteryView.LevelState.ICON;
        view.setState(state);
    }

}
