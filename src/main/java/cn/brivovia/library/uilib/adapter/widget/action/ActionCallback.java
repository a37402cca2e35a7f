package cn.brivovia.library.uilib.adapter.widget.action;

/**
 * The action callback under the package the dialog callers import; see title.model.ActionCallback.
 */
public interface ActionCallback extends cn.brivovia.library.uilib.adapter.title.model.ActionCallback {
}
