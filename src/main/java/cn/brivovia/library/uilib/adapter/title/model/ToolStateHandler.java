package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Show and hide actions with an isShown query of the current state.
 */
public interface ToolStateHandler {
    boolean isShown();

    void show();

    void hide();
}
