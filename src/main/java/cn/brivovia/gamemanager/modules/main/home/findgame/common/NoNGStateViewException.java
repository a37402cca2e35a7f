/*
 * An IllegalStateException with one fixed message, for a tab that has no view with id state_view.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.common;

/**
 * 当不放置NGStateView或者没有将其ID设置为 state_view 时，抛出异常。
 */
public class NoNGStateViewException extends IllegalStateException {
    public NoNGStateViewException() {
        super("Your tab must have a NGStateView who's id is state_view");
    }
}
