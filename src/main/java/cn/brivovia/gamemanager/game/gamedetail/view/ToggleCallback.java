/*
 * Single-method callback that receives a boolean state when something is toggled.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

public interface ToggleCallback {
    void onToggled(boolean state);
}
