package cn.brivovia.library.uilib.adapter.dialog.custom.builder;

/**
 * Where a CustomDialog built by DialogBuilder (field form) sits on the screen.
 */
public enum DialogGravity {
    TOP, CENTER, BOTTOM
}
