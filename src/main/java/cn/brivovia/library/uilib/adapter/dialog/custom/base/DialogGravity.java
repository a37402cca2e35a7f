package cn.brivovia.library.uilib.adapter.dialog.custom.base;

/**
 * Where a CustomDialog built by DialogBuilder sits on the screen.
 */
public enum DialogGravity {
    TOP, CENTER, BOTTOM
}
